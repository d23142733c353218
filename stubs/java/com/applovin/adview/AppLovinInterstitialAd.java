// Stand-in for the AppLovin SDK's interstitial factory; no ad is ever available unless a test says so.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.b.l;

public final class AppLovinInterstitialAd {

    static volatile boolean adAvailable = false;

    private AppLovinInterstitialAd() {
    }

    /** A new interstitial for the activity. */
    public static b a(l sdk, Activity activity) {
        return new b(sdk, activity);
    }

    /** For tests only: whether later loads find an ad (default false; stays set until changed). */
    public static void setAdAvailable(boolean available) {
        adAvailable = available;
    }
}
