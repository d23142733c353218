/*
 * Helper that never shows a banner: show returns false without inflating anything, isAvailable and
 * loadAd return false, and the layout id is 0.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class BannerHelperBlank extends BannerHelperBase {

    private static final String TAG = "BannerHelperBaseBlank";
    
    @Override
    protected boolean loadAd(final Activity activity, final View view) {
        return false;
    }
    
    /**
     * Overriding show keeps the base from inflating layout id 0.
     */
    @Override
    public boolean show(final Activity activity, final ViewGroup parent,
            final BannerContainer container) {
        return false;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

}
