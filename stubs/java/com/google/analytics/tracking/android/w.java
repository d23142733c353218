// Stand-in for Google Analytics v3's GAServiceManager (shrunk name "w"): there is nothing to dispatch.
package com.google.analytics.tracking.android;

public class w {

    private static w instance;

    private volatile int dispatchPeriod = 1800;
    private volatile long lastDispatch;

    private w() {
    }

    /** The instance. */
    public static synchronized w a() {
        if (instance == null) {
            instance = new w();
        }
        return instance;
    }

    /** Sets the dispatch period in seconds. */
    public void a(int seconds) {
        dispatchPeriod = seconds;
    }

    /** Dispatches now: nothing leaves the process, so it only notes the time. */
    public void c() {
        lastDispatch = System.currentTimeMillis();
    }
}
