/*
 * Routes analytics calls to up to two back ends chosen by static flags: p.a(...) when enabled is
 * set, and the AnalyticsTracker singleton when legacyEnabled is set. init must run first, since
 * trackScreen and trackEvent need the stored context. The enable_analytics key in the default
 * shared preferences holds the user's choice. setAnalyticsEnabled writes it, isOptedIn reads it,
 * syncOptOut passes it to the library, and bindPreferences attaches a listener to its checkbox.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

public final class AnalyticsUtils {

    private static Context appContext;

    private static final String ENABLE_ANALYTICS = "enable_analytics";

    private static final String TAG = "AnalyticsUtils";

    /**
     * Defaults are enabled true and legacyEnabled and markerEnabled false, so only the non-legacy
     * paths send data.
     */
    private static boolean enabled = true;

    private static boolean legacyEnabled = false;

    private static boolean markerEnabled = false;

    /**
     * Each enabled back end gets its session end; with the default flags only the first branch
     * runs.
     */
    static void endSession(final Activity activity) {
        if (enabled) {
            com.google.analytics.tracking.android.p.a((Context) activity).a();
        }
        if (legacyEnabled) {
            AnalyticsTracker.getInstance().sendPendingEvent();
        }
    }

    static void trackScreenWithActivity(final Activity activity, final String name) {
        if (enabled) {
            // The activity itself is passed here, so name is used only by the legacy path.
            com.google.analytics.tracking.android.p.a((Context) activity).a(activity);
        }
        if (legacyEnabled) {
            AnalyticsTracker.getInstance().trackScreen(name);
        }
    }

    static void syncOptOut(final Context context) {
        if (isEnabled()) {
            final boolean optIn = isOptedIn(context);
            // A stored value of true sends false to the library, and a stored false sends true.
            com.google.analytics.tracking.android.ap.a(context).b(!optIn);
        }
    }

    static void setAnalyticsEnabled(final Context context, final boolean optIn) {
        if (context != null) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null) {
                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(ENABLE_ANALYTICS, optIn);
                // commit writes synchronously; a null context or missing preferences skips the
                // write.
                editor.commit();
            }
        }
    }

    static void bindPreferences(final SherlockPreferenceActivity activity) {
        if (isEnabled()) {
            activity.addPreferencesFromResource(R.xml.preferences_default);

            // The preference under enable_analytics must be a CheckBoxPreference, or the cast
            // throws.
            final CheckBoxPreference prefEnableAnalytics = (CheckBoxPreference) activity.findPreference(ENABLE_ANALYTICS);
            if (prefEnableAnalytics != null) {
                // The preferences object is fetched only as a non-null check before the listeners
                // are set.
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                if (sharedPreferences != null) {
                    // Each setOnPreferenceChangeListener call replaces the previous listener.
                    // AnalyticsOptOutListener stays only when legacyEnabled and markerEnabled are
                    // both false, and legacyEnabled wins over markerEnabled.
                    prefEnableAnalytics.setOnPreferenceChangeListener(new AnalyticsOptOutListener(activity));
                    if (legacyEnabled) {
                        prefEnableAnalytics.setOnPreferenceChangeListener(new AnalyticsPrefListener());
                    } else if (markerEnabled) {
                        prefEnableAnalytics.setOnPreferenceChangeListener(new LegacyAnalyticsPrefListener());
                    }
                }
            }
        }
    }

    static void trackScreen(final String name) {
        // Skips silently until init has stored a context.
        if (enabled && appContext != null) {
            com.google.analytics.tracking.android.bi tracker = com.google.analytics.tracking.android.p.a(appContext);
            // The name is set under "&cd" before the map built from av.b() is sent.
            tracker.a("&cd", name);
            tracker.a(com.google.analytics.tracking.android.av.b().a());
        }
    }

    static void trackEvent(final String category, final String action) {
        if (enabled && appContext != null) {
            com.google.analytics.tracking.android.p.a(appContext)
                    .a(com.google.analytics.tracking.android.av.a(category, action, null, null).a());
        }
    }

    static boolean isEnabled() {
        // True when any flag is set, so it is true with the defaults.
        return (enabled || legacyEnabled || markerEnabled);
    }

    static void init(final Context context) {
        appContext = context;
        // The legacy tracker is initialized only when its flag is set.
        if (legacyEnabled) {
            final AnalyticsTracker analytics = AnalyticsTracker.getInstance();
            analytics.initialize(context);
        }
    }

    static void trackLegacyScreen(final String name) {
        if (legacyEnabled) {
            AnalyticsTracker.getInstance().sendScreenView(name);
        }
    }

    static void trackLegacyEvent(final String category, final String action) {
        if (legacyEnabled) {
            AnalyticsTracker.getInstance();
            // Also requires the tracker's static disabled flag to be false.
            if (!AnalyticsTracker.isDisabled()) {
                AnalyticsTracker.getInstance().sendEvent(category, action, null, null);
            }
        }
    }

    static void onAppStopped() {
    }

    static boolean isOptedIn(final Context context) {
        boolean optIn = false;
        if (context != null) {
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            if (prefs != null) {
                // A missing key counts as opted in; a null context gives false.
                optIn = prefs.getBoolean(ENABLE_ANALYTICS, true);
            }
        }
        return optIn;
    }

    static void logEvent(final String category, final String action) {
        // Sends to both paths; each path checks its own flag.
        trackEvent(category, action);
        trackLegacyEvent(category, action);
        onAppStopped();
    }
}
