package com.mivorio.dev439549.app456342;

import android.app.Activity;

/**
 * Decides whether a banner's slide-away animation runs.
 */
final class BannerAnimations {

    /**
     * Whether a shown banner slides away after its delay; not for an activity that is finishing.
     */
    static boolean shouldAnimate(final Activity activity) {
        // A finishing activity's banner is not animated.
        return !activity.isFinishing();
    }
}
