/*
 * Fills a banner slot from a third-party ad SDK and reacts to the SDK's callbacks. loadAd sets the
 * SDK's global config, finds the banner view, sets this object as its listener, makes the slot
 * visible and starts a load. On a load, the banner is shown and the callback's fallback index is
 * reset. On no ad, an error or an integration error, the ad is stopped, the base is told through
 * notifyViewReady and the banner is hidden. hostActivity is shared between loadAd and those
 * callbacks.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.view.View;

import com.llrv.muba199902.AdConfig;
import com.llrv.muba199902.AdListener;
import com.llrv.muba199902.AdView;

public final class AirpushBannerHelper extends BannerHelperBase implements AdListener
{
    private static final String TAG = "AirpushHelper";
    /**
     * isAvailable returns this constant, so this helper always reports itself available.
     */
    private static final boolean mUseAirpush = true;

    private AdView adView = null;
    private String apiKey = null;
    private int appId = 0;

    /**
     * Kept from loadAd so that later SDK callbacks, which carry no activity, can pass it to
     * notifyViewReady.
     */
    private Activity hostActivity = null;

    public AirpushBannerHelper(String apiKey)
    {
        this.apiKey = apiKey;
        this.appId = 0; // Airpush app id placeholder
    }

    /**
     * The inherited ready flag picks the category. When it is false, the event is also sent to
     * trackEvent and AnalyticsUtils.onAppStopped is called after it.
     */
    private void logEvent(final String label)
    {
        if (ready)
        {
            AnalyticsUtils.trackLegacyEvent("Airpush Banner (Mivorio Pool)", label);
        }
        else
        {
            AnalyticsUtils.trackLegacyEvent("Airpush Banner (User Pool)", label);
            AnalyticsUtils.trackEvent("Airpush Banner", label);
            AnalyticsUtils.onAppStopped();
        }
    }

    @Override
    protected final void onAttached(Activity activity)
    {
    }

    @Override
    protected final boolean isAvailable()
    {
        return mUseAirpush;
    }

    @Override
    protected final boolean loadAd(Activity activity, View view)
    {
        // The result depends only on view being non-null. It is true even when no banner child is
        // found and nothing is loaded.
        boolean success = false;
        hostActivity = activity;

        if (view != null)
        {
            // The app id, key and test mode are set on the SDK's static config before each load,
            // so they are in place before adView.loadAd runs.
            AdConfig.setAppId(appId);
            AdConfig.setApiKey(apiKey);
            AdConfig.setTestMode(false);

            adView = (AdView)view.findViewById(R.id.banner);

            if(adView != null)
            {
                adView.setBannerType("inappad");
                adView.setBannerAnimation("fade");
                adView.showMRinInApp(false);
                adView.setNewAdListener(this);

                // The slot is shown before loading starts; the failure callbacks hide the banner
                // again.
                view.setVisibility(View.VISIBLE);
                adView.loadAd();
            }

            success = true;
        }

        return success;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.banner_airpush;
    }

    @Override
    protected final void onDetached(Activity activity)
    {
    }

    @Override
    protected final void onDestroyed(Activity activity)
    {
        // The reference is cleared only when the activity being destroyed is the exact instance
        // stored in loadAd; destroying any other activity leaves it as is.
        if ((activity != null) && (hostActivity != null) && (activity == hostActivity))
            hostActivity = null;
    }

    @Override
    public final void noAdListener()
    {
        logEvent("No ad available");

        // The failure path stops the ad, reports the view to the base through notifyViewReady,
        // then hides the banner; onAdError and onIntegrationError repeat it.
        if (adView != null)
        {
            adView.stopAd();
            notifyViewReady(hostActivity, adView);
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdCached(AdConfig.AdType bannerType)
    {
    }

    @Override
    public final void onAdClickedListener()
    {
        logEvent( "Ad clicked");
    }

    @Override
    public final void onAdClosed()
    {
        logEvent( "Ad closed");
    }

    @Override
    public final void onAdError(String message)
    {

        logEvent( "Ad failed");

        if (adView != null)
        {
            adView.stopAd();
            notifyViewReady(hostActivity, adView);
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdExpandedListner()
    {
    }

    @Override
    public final void onAdLoadedListener()
    {
        if (adView != null)
            adView.setVisibility(View.VISIBLE);
        // callback is inherited and may be null. A successful load resets its fallback index.
        if (callback != null)
            callback.resetFallbackIndex();
        logEvent( "Ad loaded");
    }

    @Override
    public final void onAdLoadingListener()
    {
        logEvent( "Ad loading");
    }

    @Override
    public final void onAdShowing()
    {
        logEvent( "Ad showing");
    }

    @Override
    public final void onCloseListener()
    {
        logEvent( "Ad closed");
    }

    @Override
    public final void onIntegrationError(String message)
    {

        // Unlike onAdError, this path logs nothing; it only runs the same stop, notify and hide
        // steps.
        if (adView != null)
        {
            adView.stopAd();
            notifyViewReady(hostActivity, adView);
            adView.setVisibility(View.GONE);
        }
    }
}
