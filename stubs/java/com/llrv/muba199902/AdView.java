// Stand-in for the Airpush SDK's banner view: an empty view whose loads always end with "no ad".
package com.llrv.muba199902;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private String bannerType;
    private String bannerAnimation;
    private boolean showMRinInApp;
    private AdListener listener;
    private Handler handler;
    private Runnable pending;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerType(String type) {
        bannerType = type;
    }

    public void setBannerAnimation(String animation) {
        bannerAnimation = animation;
    }

    public void showMRinInApp(boolean show) {
        showMRinInApp = show;
    }

    public void setNewAdListener(AdListener adListener) {
        listener = adListener;
    }

    /** Reports loading now, then (posted on the main thread) that no ad is available. */
    public void loadAd() {
        stopAd();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        final Runnable noAd = new Runnable() {
            @Override
            public void run() {
                if (pending == this) {
                    pending = null;
                    if (listener != null) {
                        listener.noAdListener();
                    }
                }
            }
        };
        pending = noAd;
        handler.post(noAd);
        if (listener != null) {
            listener.onAdLoadingListener();
        }
    }

    /** Cancels a pending load result; nothing is reported for it. */
    public void stopAd() {
        if (pending != null && handler != null) {
            handler.removeCallbacks(pending);
        }
        pending = null;
    }
}
