// Stand-in for Google Analytics v3's ExceptionReporter (shrunk name "t"): records a crash hit, then hands on.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class t implements Thread.UncaughtExceptionHandler {

    private final bi tracker;
    private final w dispatcher;
    private final Thread.UncaughtExceptionHandler previous;
    private final Context context;

    public t(bi tracker, w dispatcher, Thread.UncaughtExceptionHandler previous, Context context) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
        this.previous = previous;
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try {
            Map<String, String> hit = new HashMap<>();
            hit.put("&t", "exception");
            String message = (error == null) ? null : error.getMessage();
            String name = (error == null) ? "null" : error.getClass().getName();
            hit.put("&exd", (message == null) ? name : name + ": " + message);
            hit.put("&exf", "1");
            if (tracker != null) {
                tracker.a(hit);
            }
            if (dispatcher != null) {
                dispatcher.c();
            }
        } finally {
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
