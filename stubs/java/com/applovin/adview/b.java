// Stand-in for the AppLovin SDK's interstitial (shrunk name "b"): loads fail with no fill unless a test made an ad available.
package com.applovin.adview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.b.c;
import com.applovin.b.d;
import com.applovin.b.l;

public class b {

    /** Error code for "no ad to serve". */
    public static final int NO_FILL = 204;

    private final l sdk;
    private final Activity activity;
    private d displayListener;
    private com.applovin.b.a ad;
    private boolean ready;
    private boolean showing;

    b(l sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    /** Sets the display listener. */
    public void a(d listener) {
        displayListener = listener;
    }

    /** Sets the load listener and starts a load; its result is posted on the main thread. */
    public void a(final c listener) {
        // The flag is read now, so a later setAdAvailable leaves this pending load unchanged. The
        // real SDK fetches over the network instead.
        final boolean available = AppLovinInterstitialAd.adAvailable;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    ad = new com.applovin.b.a();
                    ready = true;
                    if (listener != null) {
                        listener.a(ad);
                    }
                } else if (listener != null) {
                    listener.a(NO_FILL);
                }
            }
        });
    }

    /** Whether an ad is ready to show. */
    public boolean b() {
        return ready;
    }

    /** Shows the ready ad, if any. */
    public void a() {
        if (ready) {
            ready = false;
            showing = true;
            if (displayListener != null) {
                displayListener.b(ad);
            }
        }
    }

    /** Dismisses the ad if it is showing. */
    public void c() {
        if (showing) {
            showing = false;
            if (displayListener != null) {
                displayListener.c(ad);
            }
        }
    }
}
