package com.mivorio.dev439549.app456342;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads the app's flags from the default shared preferences.
 */
final class AppPrefs {

    /**
     * The boolean stored under the key, false when it is unset.
     */
    boolean getBoolean(final Context context, final String key) {
        // A missing key reads as false, so a flag is off until stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
