package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.content.Context;

/**
 * Base for interstitial helpers: shows a ready ad before a navigation, or lets the navigation
 * run at once and loads an ad for next time.
 */
abstract class InterstitialHelperBase {

    /**
     * The context of the ad on show.
     */
    static Context currentContext;

    /**
     * Holds at most one navigation. It is cleared before it runs, so a close after a failure
     * cannot start it twice.
     */
    private Runnable pendingLauncher;

    protected abstract boolean loadAd(Activity activity);

    protected abstract InterstitialRunMode getRunMode();

    protected abstract boolean isAdReady();

    protected abstract boolean showAd();

    protected void release(final Activity activity) {
        // Default to no additional implementation
    }

    public void destroy(final Activity activity) {
        // A navigation held while an ad shows is dropped and never starts.
        pendingLauncher = null;
    }

    protected final void onAdFailed() {
        runPendingLauncher();
    }

    protected final void onAdClosed() {
        runPendingLauncher();
    }

    /**
     * A ready ad is shown and the launcher runs as the run mode says; with none ready the
     * launcher runs at once and an ad is loaded for next time.
     */
    final void showBefore(final Activity activity, final Runnable launcher) {
        if (isAdReady()) {
            currentContext = activity;
            pendingLauncher = launcher;
            // showAd is only called in RUN_ON_CLOSED. A false return starts the held navigation
            // now.
            if (getRunMode() != InterstitialRunMode.RUN_ON_CLOSED || !showAd()) {
                runPendingLauncher();
            }
        } else {
            // Navigation never waits for an ad that is not ready. The load result is not used.
            launcher.run();
            loadAd(activity);
        }
    }

    private void runPendingLauncher() {
        // Cleared before running, so a callback reached from inside run finds nothing to start
        // again.
        final Runnable launcher = pendingLauncher;
        pendingLauncher = null;
        if (launcher != null) {
            launcher.run();
        }
    }
}
