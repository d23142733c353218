/*
 * Preference screen whose preferences AnalyticsUtils binds once the base activity has been
 * created.
 */
package com.mivorio.dev439549.app456342;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

/**
 * The settings screen: the analytics opt-in.
 */
public class SettingsActivity extends SherlockPreferenceActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.bindPreferences(this);
    }
}
