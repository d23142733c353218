// Stand-in for the AppLovin SDK entry point (shrunk name "l"): one instance per application context.
package com.applovin.b;

import android.content.Context;

public class l {

    private static l instance;

    private final Context context;

    private l(Context context) {
        this.context = context;
    }

    /** Initializes the SDK for the context's application (again if the application changed). */
    public static synchronized void a(Context context) {
        Context app = (context == null) ? null : context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new l(app);
        }
    }

    /** The SDK instance for the context's application. */
    public static synchronized l b(Context context) {
        a(context);
        return instance;
    }
}
