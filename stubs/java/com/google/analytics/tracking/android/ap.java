// Stand-in for Google Analytics v3's GoogleAnalytics (shrunk name "ap"): keeps the opt-out and the hits in memory; nothing is sent.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ap {

    private static ap instance;

    private final Context context;
    private final Map<String, bi> trackers = new HashMap<>();
    private volatile boolean optOut;

    /** Every hit sent while not opted out, oldest first (for tests to read). */
    public final List<Map<String, String>> hits =
            Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private ap(Context context) {
        this.context = context;
    }

    static Context appContext(Context context) {
        Context app = (context == null) ? null : context.getApplicationContext();
        return (app == null) ? context : app;
    }

    /** The instance for the context's application; a new one when the application changed. */
    public static synchronized ap a(Context context) {
        Context app = appContext(context);
        if (instance == null || instance.context != app) {
            instance = new ap(app);
        }
        return instance;
    }

    /** The tracker for a tracking id (one per id). */
    public synchronized bi a(String trackingId) {
        bi tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new bi(this);
            if (trackingId != null) {
                tracker.a("&tid", trackingId);
            }
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    /** Sets the app's opt-out. */
    public void b(boolean optOut) {
        this.optOut = optOut;
    }

    /** Whether the app is opted out. */
    public boolean c() {
        return optOut;
    }
}
