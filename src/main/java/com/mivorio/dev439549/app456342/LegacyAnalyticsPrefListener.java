/*
 * Logs an analytics event for each change of the analytics checkbox and returns true so the new
 * value is stored.
 */
package com.mivorio.dev439549.app456342;

import android.preference.Preference;

/**
 * Same ordering as AnalyticsPrefListener, without the legacy tracker's opt-out between the two
 * events.
 */
final class LegacyAnalyticsPrefListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // 1 when the box was unchecked; casting a null value throws on unboxing.
        int isDisabled = ((!(boolean) newValue)?1:0);
        if (isDisabled != 0) {
            AnalyticsUtils.logEvent("Analytics", "Disabled in Prefs");
            com.google.analytics.tracking.android.w.a().c();
        }
        if(!(isDisabled != 0)) {
        	AnalyticsUtils.logEvent("Analytics", "Enabled in Prefs");
        }
        return true;
    }

}
