// Stand-in for the Airpush SDK's ad event listener interface.
package com.llrv.muba199902;

public interface AdListener {

    void noAdListener();

    void onAdCached(AdConfig.AdType adType);

    void onAdClickedListener();

    void onAdClosed();

    void onAdError(String message);

    void onAdExpandedListner();

    void onAdLoadedListener();

    void onAdLoadingListener();

    void onAdShowing();

    void onCloseListener();

    void onIntegrationError(String message);
}
