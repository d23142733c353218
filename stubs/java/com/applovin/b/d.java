// Stand-in for the AppLovin SDK's ad display listener (shrunk name "d").
package com.applovin.b;

public interface d {

    /** The ad was displayed. */
    void b(a ad);

    /** The ad was hidden. */
    void c(a ad);
}
