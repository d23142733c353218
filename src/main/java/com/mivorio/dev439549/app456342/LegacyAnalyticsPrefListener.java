package com.mivorio.dev439549.app456342;

import android.preference.Preference;

/**
 * Same ordering as AnalyticsPrefListener, but the marker instance stands where the legacy opt-out
 * call was.
 */
final class LegacyAnalyticsPrefListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        // 1 means the checkbox was cleared, 0 means it was checked.
        int isDisabled = ((!(boolean) newValue)?1:0);
        if (isDisabled != 0) {
            AnalyticsUtils.logEvent("Analytics", "Disabled in Prefs");
            com.google.analytics.tracking.android.w.a().c();
        }
        AnalyticsMarker marker = AnalyticsMarkerHolder.instance;
        if(!(isDisabled != 0)) {
        	AnalyticsUtils.logEvent("Analytics", "Enabled in Prefs");
        }
        return true;
    }

}
