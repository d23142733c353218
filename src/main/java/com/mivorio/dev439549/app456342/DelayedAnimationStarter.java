/*
 * Runnable posted with a delay to start an animation on a view; it holds the view weakly so the
 * pending post does not keep the view alive.
 */
package com.mivorio.dev439549.app456342;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class DelayedAnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public DelayedAnimationStarter(View view, Animation animation) {
        this.viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        final View view = viewRef.get();
        final Animation animation = this.animation;
        // Skips the start if the view was collected or set to GONE.
        if ((view != null) && (animation != null) && (view.getVisibility() != View.GONE)) {
            view.startAnimation(animation);
        }
    }

}
