/*
 * Passes each activity lifecycle step on to the banner choosers and keeps one interstitial helper
 * for the whole app. beforeNavigation creates that helper on first use, and navigate sends a
 * launch through it. The back and destroy steps hand the activity to the helper.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Ties the banners and the interstitial to the activities' lifecycle and navigation.
 */
final class ActivityLifecycle {

    /**
     * Static, so one helper serves every activity; it stays null until beforeNavigation runs.
     */
    private static InterstitialHelperBase interstitial;

    static void attachBanner(final Activity activity, final LinearLayout adRoot) {
        // Each attach makes a new pick, and a null pick leaves adRoot empty.
        final BannerHelperBase helper = new UserBannerChooser().pickRandomNetwork();
        if (helper != null) {
            helper.show(activity, adRoot, BannerContainer.DOWN);
        }
    }

    static void onStarted(final Activity a) {
        UserBannerChooser.onStartNetworks(a);
    }

    static void onResumed(final Activity a) {
        UserBannerChooser.onResumeNetworks(a);
        BannerChooser.onResumeBanners(a);
    }

    static void onPaused(final Activity a) {
        UserBannerChooser.onPauseNetworks(a);
        BannerChooser.onPauseBanners(a);
    }

    static void onStopped(final Activity a) {
        UserBannerChooser.onStopNetworks();
    }

    static void onDestroyed(final Activity a) {
        UserBannerChooser.onDestroyNetworks();
        BannerChooser.onDestroyBanners(a);
        if (interstitial != null) {
            interstitial.destroy(a);
        }
    }

    static void onBackPressed(final Activity a) {
        if (interstitial != null) {
            interstitial.release(a);
        }
    }

    static void beforeNavigation() {
        if (interstitial == null) {
            interstitial = new AppLovinNetworkEntry(0, "AppLovin").createHelper();
        }
    }

    static void navigate(final Activity activity, final Runnable launcher) {
        if (interstitial != null) {
            interstitial.showBefore(activity, launcher);
        } else {
            // Without a helper, the launch is not delayed.
            launcher.run();
        }
    }
}
