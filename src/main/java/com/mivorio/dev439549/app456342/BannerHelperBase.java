/*
 * Base for banner helpers. show inflates the subclass's layout, lets loadAd fill it, adds it to
 * the parent and, for UP and DOWN containers, schedules a slide animation. Subclasses supply
 * getLayoutId, isAvailable and loadAd, and the lifecycle hooks default to no-ops. The ready and
 * callback fields are set from outside by the fallback chain, and notifyViewReady hands control
 * back to that chain.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class BannerHelperBase {

    private static final String TAG = "BannerHelperBase";
    /**
     * Set to true when this helper is chosen as a fallback network
     */
    boolean ready = false;

    private boolean started = false;

    /**
     * used for fallback listener callbacks
     */
    BannerFallbackListener callback;

    /**
     * Each helper override this method to attach the view described
     */
    protected abstract boolean loadAd(final Activity activity,
            final View view);

    /**
     * Common configuration code
     */
    public boolean show(final Activity activity,
            final ViewGroup parent,
            final BannerContainer container) {
        // Returns false with a null activity or parent. It also returns false when no view is
        // inflated, because isAvailable is false or there is no inflater. loadAd's own result does
        // not change the outcome.
        boolean result = false;
        if ((activity != null) && (parent != null)) {
            View view = null;
            final LayoutInflater inflater = activity.getLayoutInflater();
            final int bannerLayoutId = getLayoutId();
            if (isAvailable() && (inflater != null)) {
                // Inflating without a parent leaves the layout root's params unapplied; addView
                // then supplies the parent's defaults.
                view = inflater.inflate(bannerLayoutId, null);
                if (view != null) {
                    loadAd(activity, view);
                }
            }
            
            // The view is added even if loadAd returned false.
            if (view != null) {
                parent.addView(view);
                result = true;
                switch (container) {
                    case UP:
                        if (BannerAnimations.shouldAnimate(activity)) {
                            // new Handler() binds to the calling thread's Looper, so show must run
                            // on a thread that has one, normally the UI thread.
                            final Handler handler = new Handler();
                            // Moves the view one full height upward over 500 ms, starting 20,000
                            // ms after show returns; the DOWN case uses +1.0 to move it downward.
                            final Animation slideUpAnimation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF,
                                    0.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    -1.0f);
                            slideUpAnimation.setDuration(500);
                            slideUpAnimation
                                    .setInterpolator(new AccelerateInterpolator(1.0f));
                            slideUpAnimation.setAnimationListener(new BannerAnimationListener(view));
                            // DelayedAnimationStarter holds the view weakly and skips the
                            // animation if the view is gone or collected by then.
                            handler.postDelayed(new DelayedAnimationStarter(view,
                                            slideUpAnimation), 20000L);
                        }
                        break;
                    case DOWN:
                        if (BannerAnimations.shouldAnimate(activity)) {
                            final Handler handler = new Handler();
                            final Animation slideDownAnimation = new TranslateAnimation(
                                    Animation.RELATIVE_TO_SELF,
                                    0.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.0f,
                                    Animation.RELATIVE_TO_SELF,
                                    1.0f);
                            slideDownAnimation.setDuration(500);
                            slideDownAnimation
                                    .setInterpolator(new AccelerateInterpolator(1.0f));
                            slideDownAnimation.setAnimationListener(new BannerAnimationListener(view));
                            handler.postDelayed(new DelayedAnimationStarter(
                                            view, slideDownAnimation), 20000L);
                            // Returns the same true that result already holds.
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        
        return result;
    }

    /**
     * A resource is necessary for banners.
     */
    protected abstract int getLayoutId();

    /**
     * BannerChooser.onPauseBanners calls this hook, and onResumeBanners calls onAttached.
     */
    protected void onDetached(final Activity a) {
        // Default to no additional implementation
    }

    protected void onAttached(final Activity a) {
        // Default to no additional implementation
    }

    protected void onDestroyed(final Activity a) {
        // Default to no additional implementation
    }

    protected void onStart(final Activity a) {
        // Default to no additional implementation
    }

    protected abstract boolean isAvailable();

    /**
     * Hands the view to the fallback listener, if one is set
     */
    protected final void notifyViewReady(final Activity activity, final View root) {
        // With BannerChooser as callback, this moves its fallback index one step.
        if (callback != null) {
            callback.loadNextFallback(activity, root);
        }
    }

}
