// Stand-in for the AppLovin SDK's ad load listener (shrunk name "c").
package com.applovin.b;

public interface c {

    /** An ad was received. */
    void a(a ad);

    /** No ad was received; errorCode 204 means no fill. */
    void a(int errorCode);
}
