/*
 * A banner helper that never shows anything: isAvailable and loadAd return false and the layout id
 * is 0.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class BlankBannerHelperTwo extends BannerHelperBase
{
    private static final String TAG = "BannerHelperBaseBlank";

    @Override
    protected final boolean isAvailable()
    {
        return false;
    }

    @Override
    protected final boolean loadAd(Activity activity, View view)
    {
        return false;
    }

    /**
     * The inherited show is replaced by a plain false, so nothing is added to the container.
     */
    @Override
    public final boolean show(Activity activity, ViewGroup bannerContainer, BannerContainer bannerInterface)
    {
        return false;
    }

    @Override
    protected final int getLayoutId()
    {
        return 0;
    }
}
