/*
 * Handles the analytics checkbox for the legacy tracker. When the box is unchecked, it logs the
 * disabled event and calls w.a().c() before opting out. When the box is checked, it clears the
 * opt-out first and logs the enabled event afterwards.
 */
package com.mivorio.dev439549.app456342;

import android.preference.Preference;

final class AnalyticsPrefListener implements Preference.OnPreferenceChangeListener {

    @Override
    public boolean onPreferenceChange(final Preference preference, final Object newValue) {
        boolean disabled = !((Boolean) newValue);
        if (disabled) {
            AnalyticsUtils.logEvent("Analytics", "Disabled in Prefs");
            com.google.analytics.tracking.android.w.a().c();
        }
        AnalyticsTracker.getInstance().setOptOut(disabled);
        if(!disabled) {
        	AnalyticsUtils.logEvent("Analytics", "Enabled in Prefs");
        }
        return true;
    }

}
