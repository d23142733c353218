/*
 * Keeps the app's banner helpers in static slots, fans activity lifecycle events out to them, and
 * acts as the fallback listener that picks the next banner network. Pause, resume and destroy each
 * pass the activity to every non-null slot, in slot order 01 to 15. All slot and index state is
 * static, so every BannerChooser instance and every activity share one fallback chain.
 * resetFallbackIndex restarts the chain, and each loadNextFallback call moves it one step.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.view.View;

public final class BannerChooser implements BannerFallbackListener {

    private static final String TAG = "MivorioBannerChooser";

    /**
     * Per-network switches. As static final false constants they make every branch they guard
     * constant, so with these values the fallback loop never selects a network.
     */
    private static final boolean mStaticAdEnabled = false;
    private static final boolean mAdMobEnabled = false;
    private static final boolean mAmazonEnabled = false;
    private static final boolean mMillennialMediaEnabled = false;
    private static final boolean mAirpushEnabled = false;
    private static final boolean mAirpush360Enabled = false;
    private static final boolean mLeadBoltEnabled = false;
    private static final boolean mFacebookEnabled = false;
    private static final boolean mAdZerkEnabled = false;
    private static final boolean mJavascriptAdEnabled = false;
    private static final boolean mSamsungAdHubEnabled = false;
    private static final boolean mMobPartnerEnabled = false;
    private static final boolean mStartAppEnabled = false;
    private static final boolean mAppLovinEnabled = false;
    private static final boolean mAdIQuityEnabled = false;
    private static final boolean mIsMivorioAd = true;

    /**
     * A blank final set in the static block rather than at its declaration, so it is not a
     * compile-time constant.
     */
    private static final boolean mAdsEnabled;

    static {
        // Not Enabled, set mAdsEnabled to false
        mAdsEnabled = false;
    }

    /**
     * Slots stay null until assigned, and the lifecycle methods skip null slots; bannerSlot07 is
     * the slot loadNextFallback fills. The fan-out methods visit slots by their number, not by
     * declaration order.
     */
    private static BlankBannerHelperOne bannerSlot08;

    private static BlankBannerHelperTwo bannerSlot01;

    private static BlankBannerHelperThree bannerSlot05;

    private static BlankBannerHelperFour bannerSlot14;

    private static BlankBannerHelperFive bannerSlot09;

    private static BannerHelperBlank bannerSlot02;

    private static BannerHelperBlank bannerSlot03;

    private static BannerHelperBlank bannerSlot06;

    private static BannerHelperBlank bannerSlot07;

    private static BannerHelperBlank bannerSlot04;

    private static BannerHelperBlank bannerSlot10;

    private static BannerHelperBlank bannerSlot11;

    private static BannerHelperBlank bannerSlot12;

    private static AirpushBannerHelper bannerSlot13;

    private static BannerHelperBlank bannerSlot15;

    private static int networkIndex01 = -1;

    private static int networkIndex02 = -1;

    private static int networkIndex03 = -1;
    private static int networkIndex04 = -1;

    private static int networkIndex05 = -1;
    private static int networkIndex06 = -1;
    private static int networkIndex07 = 0;
    private static int networkIndex08 = -1;
    private static int networkIndex09 = -1;
    private static int networkIndex10 = -1;
    private static int networkIndex11 = -1;
    private static int networkIndex12 = -1;
    private static int networkIndex13 = -1;

    private static int networkIndex14 = -1;
    private static int networkIndex15 = -1;
    private static int networkIndex16 = -1;
    private static int networkIndex17 = -1;
    private static int networkIndex18 = -1;
    private static int networkIndex19 = -1;
    private static int networkIndex20 = -1;
    private static int networkIndex21 = -1;
    private static int networkIndex22 = -1;

    private static int networkIndex23 = -1;
    private static int networkIndex24 = -1;
    private static int networkIndex25 = -1;
    private static int networkIndex26 = -1;
    private static int networkIndex27 = -1;

    private static int networkIndex28 = -1;
    private static int networkIndex29 = -1;
    private static int networkIndex30 = -1;

    /**
     * Evaluates to 9 either way: max(1, 9) with LeadBolt on, max(0, 9) with it off.
     */
    private static final int MAX_FALLBACK_INDEX
            = Math.max((mLeadBoltEnabled ? 1 : 0), 9);

    private static boolean bannerLoaded = false;

    /**
     * Starts at 0 by default; loadNextFallback advances it and resetFallbackIndex returns it to 0.
     */
    private static int currentFallbackIndex;

    /**
     * Calls onDetached on each non-null slot; for BannerHelperBlank slots this is the base no-op.
     */
    static void onPauseBanners(final Activity a) {
        if (bannerSlot01 != null) {
            bannerSlot01.onDetached(a);
        }
        if (bannerSlot02 != null) {
            bannerSlot02.onDetached(a);
        }
        if (bannerSlot03 != null) {
            bannerSlot03.onDetached(a);
        }
        if (bannerSlot04 != null) {
            bannerSlot04.onDetached(a);
        }
        if (bannerSlot05 != null) {
            bannerSlot05.onDetached(a);
        }
        if (bannerSlot06 != null) {
            bannerSlot06.onDetached(a);
        }
        if (bannerSlot07 != null) {
            bannerSlot07.onDetached(a);
        }
        if (bannerSlot08 != null) {
            bannerSlot08.onDetached(a);
        }
        if (bannerSlot09 != null) {
            bannerSlot09.onDetached(a);
        }
        if (bannerSlot10 != null) {
            bannerSlot10.onDetached(a);
        }
        if (bannerSlot11 != null) {
            bannerSlot11.onDetached(a);
        }
        if (bannerSlot12 != null) {
            bannerSlot12.onDetached(a);
        }
        if (bannerSlot13 != null) {
            bannerSlot13.onDetached(a);
        }
        if (bannerSlot14 != null) {
            bannerSlot14.onDetached(a);
        }
        if (bannerSlot15 != null) {
            bannerSlot15.onDetached(a);
        }
    }

    /**
     * Mirror of onPauseBanners using onAttached, with the same null checks and order.
     */
    static void onResumeBanners(final Activity a) {
        if (bannerSlot01 != null) {
            bannerSlot01.onAttached(a);
        }
        if (bannerSlot02 != null) {
            bannerSlot02.onAttached(a);
        }
        if (bannerSlot03 != null) {
            bannerSlot03.onAttached(a);
        }
        if (bannerSlot04 != null) {
            bannerSlot04.onAttached(a);
        }
        if (bannerSlot05 != null) {
            bannerSlot05.onAttached(a);
        }
        if (bannerSlot06 != null) {
            bannerSlot06.onAttached(a);
        }
        if (bannerSlot07 != null) {
            bannerSlot07.onAttached(a);
        }
        if (bannerSlot08 != null) {
            bannerSlot08.onAttached(a);
        }
        if (bannerSlot09 != null) {
            bannerSlot09.onAttached(a);
        }
        if (bannerSlot10 != null) {
            bannerSlot10.onAttached(a);
        }
        if (bannerSlot11 != null) {
            bannerSlot11.onAttached(a);
        }
        if (bannerSlot12 != null) {
            bannerSlot12.onAttached(a);
        }
        if (bannerSlot13 != null) {
            bannerSlot13.onAttached(a);
        }
        if (bannerSlot14 != null) {
            bannerSlot14.onAttached(a);
        }
        if (bannerSlot15 != null) {
            bannerSlot15.onAttached(a);
        }
    }

    /**
     * Calls onDestroyed on each slot; the base implementation does nothing.
     */
    static void onDestroyBanners(final Activity a) {
        if (bannerSlot01 != null) {
            bannerSlot01.onDestroyed(a);
        }
        if (bannerSlot02 != null) {
            bannerSlot02.onDestroyed(a);
        }
        if (bannerSlot03 != null) {
            bannerSlot03.onDestroyed(a);
        }
        if (bannerSlot04 != null) {
            bannerSlot04.onDestroyed(a);
        }
        if (bannerSlot05 != null) {
            bannerSlot05.onDestroyed(a);
        }
        if (bannerSlot06 != null) {
            bannerSlot06.onDestroyed(a);
        }
        if (bannerSlot07 != null) {
            bannerSlot07.onDestroyed(a);
        }
        if (bannerSlot08 != null) {
            bannerSlot08.onDestroyed(a);
        }
        if (bannerSlot09 != null) {
            bannerSlot09.onDestroyed(a);
        }
        if (bannerSlot10 != null) {
            bannerSlot10.onDestroyed(a);
        }
        if (bannerSlot11 != null) {
            bannerSlot11.onDestroyed(a);
        }
        if (bannerSlot12 != null) {
            bannerSlot12.onDestroyed(a);
        }
        if (bannerSlot13 != null) {
            bannerSlot13.onDestroyed(a);
        }
        if (bannerSlot14 != null) {
            bannerSlot14.onDestroyed(a);
        }
        if (bannerSlot15 != null) {
            bannerSlot15.onDestroyed(a);
        }
    }

    static void prepare() {
    }

    @Override
    public final void resetFallbackIndex() {
        // Resetting the fallback chain
        currentFallbackIndex = 0;
    }

    @Override
    public final void loadNextFallback(final Activity activity, final View root) {
		// With a null root nothing happens and the index does not move.
		if(root != null) {
	        // The pre-increment runs once per call, even when nothing is picked. After a reset,
	        // the first call scans 1 to 9 and the second 2 to 9. From the tenth call on, the start
	        // passes MAX_FALLBACK_INDEX and the loop body does not run.
	        BannerHelperBase adNetwork = null;
	        // LeadBolt is the only network the fallback chain can pick
	        for (int index = ++currentFallbackIndex; index <= MAX_FALLBACK_INDEX; ++index) {
	            if (mLeadBoltEnabled && index == -1) {
	                if (bannerSlot07 == null) {
	                    bannerSlot07 = new BannerHelperBlank();
	                }
	                adNetwork = bannerSlot07;
	                break;
	            }
	        }
	        if(adNetwork != null) {
	        	// Setting callback makes the chosen helper's notifyViewReady come back here,
	        	// advancing the chain again.
	        	adNetwork.callback = this;
	        }
	        if(adNetwork != null) {
	        	adNetwork.ready = true;
	        }
	        if (adNetwork != null) {
	            // loadAd runs only when BannerViewUtils returns a view for the helper's layout id
	            // under root.
	            final View layout = BannerViewUtils
	                    .getBannerView(root, adNetwork.getLayoutId());
	            if (layout != null) {
	                adNetwork.loadAd(activity, layout);
	            }
	        }
		}
    }

}
