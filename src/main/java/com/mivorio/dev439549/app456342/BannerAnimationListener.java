/*
 * Hides a view once its animation ends.
 */
package com.mivorio.dev439549.app456342;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the banner has slid away, it is gone.
 */
final class BannerAnimationListener implements Animation.AnimationListener {
    private final View view;

    BannerAnimationListener(final View view) {
        this.view = view;
    }

    /**
     * Start and repeat need no action.
     */
    @Override
    public void onAnimationStart(final Animation animation) {
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // GONE, unlike INVISIBLE, also gives up the banner's space in the layout.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }
}
