// Stand-in for Google Analytics v3's EasyTracker (shrunk name "p"): the per-app tracker.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class p extends bi {

    private static p instance;

    private p(ap owner) {
        super(owner);
    }

    /** The tracker for the context's application; a new one when the application changed. */
    public static synchronized p a(Context context) {
        ap current = ap.a(context);
        if (instance == null || instance.owner != current) {
            instance = new p(current);
        }
        return instance;
    }

    /** Ends the session. */
    public void a() {
        Map<String, String> hit = new HashMap<>();
        hit.put("&sc", "end");
        a(hit);
    }

    /** Sends a screen view named after the activity's class. */
    public void a(Activity activity) {
        if (activity == null) {
            return;
        }
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        hit.put("&cd", activity.getClass().getName());
        a(hit);
    }
}
