package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.view.View;

/**
 * Told by a banner helper when its ad loaded, or when it failed and the next network should try.
 */
interface BannerFallbackListener {
    /**
     * Called once a network's ad has loaded.
     */
    void resetFallbackIndex();

    /**
     * Called after a failure, so the next network tries in the same view.
     */
    void loadNextFallback(Activity activity, View view);
}
