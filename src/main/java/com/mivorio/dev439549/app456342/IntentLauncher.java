package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts an intent from an activity when it is run.
 */
final class IntentLauncher implements Runnable {
    /**
     * As a Runnable, the start can wait behind an interstitial until the ad closes.
     */
    private final Activity activity;
    private final Intent intent;

    IntentLauncher(final Activity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        activity.startActivity(intent);
    }
}
