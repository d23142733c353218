package com.mivorio.dev439549.app456342;

import android.app.Activity;

/**
 * Last setup step of every feed screen.
 */
final class UiHelper {

    static void setup(final Activity activity) {
        // Carries the stored analytics opt-in into the analytics library.
        AnalyticsUtils.syncOptOut(activity);
    }
}
