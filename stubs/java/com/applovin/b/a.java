// Stand-in for the AppLovin SDK's ad object (shrunk name "a"): a plain marker for one ad.
package com.applovin.b;

public class a {
}
