/*
 * Singleton, reached through AnalyticsTrackerHolder, around the ap and bi objects it keeps in
 * tracker and defaultTracker. initialize fills them from a context. On its first call with a
 * context, it also writes the library's stored choice into preferences and installs an uncaught
 * exception handler. The send methods do nothing until defaultTracker is set and the static
 * initialized flag is true. The screen and pending paths also stay silent while the static
 * disabled flag is true.
 */
package com.mivorio.dev439549.app456342;

import android.content.Context;

public final class AnalyticsTracker {

    private static final String GLOBAL_TRACKING_ID = "UA-00000000-0";

    private static final String TAG = "MivorioAnalytics";

    private static boolean initialized = false;

    /**
     * Starts true; isDisabled exposes it to AnalyticsUtils.trackLegacyEvent.
     */
    private static boolean disabled = true;

    private Context context;

    private com.google.analytics.tracking.android.bi defaultTracker;

    private com.google.analytics.tracking.android.ap tracker;

    AnalyticsTracker() {
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static AnalyticsTracker getInstance() {
        return AnalyticsTrackerHolder.instance;
    }

    public void initialize(final Context context) {
        // Taken before this.context is assigned, so it holds only while no earlier call has stored
        // a context; later calls skip the extra setup and do not stack another exception handler.
        boolean isFirstTimeInitialized = (this.context == null);
        if (context != null && initialized) {
            // Save the application context
            this.context = context.getApplicationContext();
            tracker = com.google.analytics.tracking.android.ap.a(context);
            defaultTracker = tracker.a(GLOBAL_TRACKING_ID);
            defaultTracker.a("&aip", "1");
            defaultTracker.a("&av", "4.6.0");
        }

        // Set up extra tracking if we are initializing for the first time.
        if (isFirstTimeInitialized && defaultTracker != null) {

            // The negation of c() is written to the enable_analytics preference through
            // AnalyticsUtils.
            final boolean optOut = com.google.analytics.tracking.android.ap.a(this.context).c();
            AnalyticsUtils.setAnalyticsEnabled(this.context, !optOut);

            com.google.analytics.tracking.android.w.a().a(300);

            // The previous default handler is passed into the new one, together with
            // defaultTracker, w.a() and the stored context.
            Thread.setDefaultUncaughtExceptionHandler(
                    new com.google.analytics.tracking.android.t(
                            defaultTracker,
                            com.google.analytics.tracking.android.w.a(),
                            Thread.getDefaultUncaughtExceptionHandler(),
                            this.context
                    ));

        }
    }

    public void trackScreen(final String name) {
        if (!disabled) {
            sendScreenView(name);
        }
    }

    public void sendEvent(final String category,
            final String action,
            final String label,
            final Long value) {
        if (defaultTracker != null && initialized) {
            // A null label becomes the package name string.
            final String actualLabel = (label != null ? label : "com.mivorio.dev439549.app456342");
            defaultTracker.a(com.google.analytics.tracking.android.av.a(category, action, actualLabel, value).a());
        }
    }

    public void setOptOut(final boolean optOut) {
        if (tracker != null) {
            tracker.b(optOut);
        }
    }

    public void sendScreenView(final String name) {
        if (defaultTracker != null && initialized) {
            if (!disabled) {
                defaultTracker.a("&cd", name);
                defaultTracker.a(com.google.analytics.tracking.android.av.b().a());
            }
        }
    }

    public void sendPendingEvent() {
        if (!disabled) {
            sendEvent("", "", "", 0L);
        }
    }

}
