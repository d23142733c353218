/*
 * Shows AppLovin interstitials through the InterstitialHelperBase flow. loadAd creates the ad and
 * registers this object for both of its listener interfaces. The callbacks then log status, clear
 * interstitialAd and report back with onAdFailed or onAdClosed. showAd displays the ad only once
 * it reports ready, and release and destroy dispose of it.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;

public final class AppLovinInterstitialHelper extends InterstitialHelperBase implements com.applovin.b.c,
        com.applovin.b.d {
    private static final String TAG = "AppLovinInterstitialHelper ";
    private static final boolean mAdsEnabled = true;
    private com.applovin.adview.b interstitialAd;
    private String appKey = null;

    public AppLovinInterstitialHelper(final String appkey) {
        appKey = appkey;
    }

    private void logStatus(final String action) {
        // An empty key logs one legacy event; any other key, null included, also logs a regular
        // event.
        if ("".equals(appKey)) {
            AnalyticsUtils.trackLegacyEvent("AppLovin Interstitial (Mivorio Pool)", action);
        } else {
            AnalyticsUtils.trackLegacyEvent("AppLovin Interstitial (User Pool)", action);
            AnalyticsUtils.trackEvent("AppLovin Interstitial", action);
            AnalyticsUtils.onAppStopped();
        }
    }

    @Override
    public void a(final int code) {
        logStatus("Failed");
        interstitialAd = null;
        onAdFailed();
    }

    @Override
    public void b(final com.applovin.b.a ad) {
    }

    @Override
    protected InterstitialRunMode getRunMode() {
        return InterstitialRunMode.RUN_ON_CLOSED;
    }

    @Override
    public void a(final com.applovin.b.a ad) {
        logStatus("Received");
    }

    @Override
    protected boolean loadAd(final Activity activity) {
        boolean result = false;
        if (activity != null) {
            com.applovin.b.l.a(activity);
            interstitialAd = AppLovinInterstitialAd.a(com.applovin.b.l.b(activity), activity);

            if (interstitialAd != null) {
                // The casts pick the overload, since this class implements both listener types.
                interstitialAd.a((com.applovin.b.d) this);
                interstitialAd.a((com.applovin.b.c) this);
            }
            // True means the ad object exists, not that it has loaded; isAdReady checks the loaded
            // state.
            result = (interstitialAd != null);
        }
        return result;
    }

    @Override
    protected void release(final Activity activity) {
        super.release(activity);
        if (interstitialAd != null) {
            // Same disposal as destroy, run after the base class step.
            interstitialAd.c();
            interstitialAd = null;
        }
    }

    @Override
    protected boolean isAdReady() {
        return (interstitialAd != null && interstitialAd.b());
    }

    @Override
    public void destroy(final Activity activity) {
        super.destroy(activity);
        if (interstitialAd != null) {
            interstitialAd.c();
            interstitialAd = null;
        }
    }

    @Override
    public void c(final com.applovin.b.a ad) {
        interstitialAd = null;
        // Clears the static context shared through the base class before reporting the close.
        InterstitialHelperBase.currentContext = null;
        onAdClosed();
    }

    @Override
    protected boolean showAd() {
        boolean result = false;
        // The two warnings tell a created but unloaded ad apart from no ad at all.
        if (interstitialAd != null) {
            if (interstitialAd.b()) {
                interstitialAd.a();
                result = true;
            } else {
                Log.w(TAG, "AppLovin interstitial not shown - ad not loaded.");
            }
        } else {
            Log.w(TAG, "AppLovin interstitial not shown - mInterstitial is null.");
        }
        return result;
    }

}
