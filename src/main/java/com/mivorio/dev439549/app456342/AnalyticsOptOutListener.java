/*
 * Reacts to the analytics checkbox by passing the negated new value to b on ap.a for the stored
 * activity, and returns true so the change is kept.
 */
package com.mivorio.dev439549.app456342;

import android.preference.Preference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

final class AnalyticsOptOutListener implements Preference.OnPreferenceChangeListener {

    final SherlockPreferenceActivity activity;

    AnalyticsOptOutListener(final SherlockPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // A null value fails on unboxing.
        final boolean optIn = (Boolean) newValue;
        com.google.analytics.tracking.android.ap.a(activity).b(!optIn);
        return true;
    }

}
