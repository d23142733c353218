/*
 * Chooses which banner helper shows an ad, and steps through a fixed order of backup helpers when
 * one fails. pickRandomNetwork draws a number from 0 to 99, splits 100 among the counted networks
 * as percentages, turns these into cumulative cutoffs and returns the helper whose range holds the
 * draw. loadNextFallback, reached through BannerFallbackListener, walks numbered slots from the
 * stored fallback index and loads the first helper it finds into a container under the given view.
 * All state is static, so every instance shares the percentages, cutoffs, fallback index and
 * lazily created helpers, and the lifecycle forwarders reach only helpers already built.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class UserBannerChooser implements BannerFallbackListener {

    /**
     * These are compile-time switches. pickRandomNetwork returns null when mAdsEnabled is false,
     * and the counting, weighting and fallback code consults only mLeadBoltEnabled, counting the
     * airpush entry without its flag.
     */
    private static final boolean mAdsEnabled = true;

    private static final boolean mIsMivorioAd = false;

    private static final boolean mAdMobEnabled = false;
    private static final boolean mFacebookEnabled = false;
    private static final boolean mMillennialMediaEnabled = false;
    private static final boolean mMobPartnerEnabled = false;
    private static final boolean mAdZerkEnabled = false;
    private static final boolean mJavascriptAdEnabled = false;
    private static final boolean mLeadBoltEnabled = false;
    private static final boolean mAdIQuityEnabled = false;
    private static final boolean mAmazonEnabled = false;
    private static final boolean mSamsungAdHubEnabled = false;
    private static final boolean mAppLovinEnabled = false;
    private static final boolean mStartAppEnabled = false;
    private static final boolean mAirpushEnabled = true;
    private static final boolean mAirpush360Enabled = false;
    private static final boolean mStaticAdEnabled = false;

    // percentages for showing each ad network, relative to each other and expressed as a number between 0 and 100
    private static int adMobPercentage = -1;
    private static int facebookPercentage = -1;
    private static int millennialPercentage = -1;
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int javascriptAdPercentage = -1;
    private static int staticAdPercentage = -1;
    private static int leadBoltPercentage = -1;
    private static int adIQuityPercentage = -1;
    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;
    private static int startAppPercentage = -1;
    /**
     * This starts at -1, so the first pick sees a sum other than 100 and sets it to 100 when it is
     * the only counted network.
     */
    private static int airpushPercentage = -1;
    private static int airpush360Percentage = -1;

    // cumulative upper bounds for the random number (0-99); a network is chosen when the number is below its cutoff
    private static int adMobCutOff = -1;
    private static int facebookCutOff = -1;
    private static int millennialCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int javascriptAdCutOff = -1;
    private static int leadBoltCutOff = -1;
    private static int adIQuityCutOff = -1;
    private static int amazonCutOff = -1;
    private static int samsungAdHubCutOff = -1;
    private static int appLovinCutOff = -1;
    private static int startAppCutOff = -1;
    /**
     * While this is -1 no draw can fall below it, so it must be rebuilt before selection; as the
     * only counted network it becomes 100 and covers every draw.
     */
    private static int airpushCutOff = -1;
    private static int airpush360CutOff = -1;
    private static int staticAdCutOff = -1;
    /**
     * While false, pickRandomNetwork rebuilds the cutoffs from the percentages; resetCutOffs sets
     * it back to false.
     */
    private static boolean percentagesInitialized = false;

    private static final String TAG = "UserBannerChooser";
    /**
     * Gates resetCutOffs: the cutoffs are cleared only while this is true, and that call always
     * leaves it false.
     */
    private static boolean adsInitialized = false;

    /**
     * Each helper stays null until created, and the lifecycle forwarders skip null ones;
     * getLeadBoltNetwork and getAirpushNetwork create theirs on first use.
     */
    private static BlankBannerHelperTwo adMobNetwork;
    private static BannerHelperBlank facebookNetwork;
    private static BannerHelperBlank millennialNetwork;
    private static BannerHelperBlank mobPartnerNetwork;
    private static BlankBannerHelperThree adZerkNetwork;
    private static BannerHelperBlank javascriptAdNetwork;
    private static BannerHelperBlank leadBoltNetwork;
    private static BlankBannerHelperOne adIQuityNetwork;
    private static BlankBannerHelperFive amazonNetwork;
    private static BannerHelperBlank samsungAdHubNetwork;
    private static BannerHelperBlank appLovinNetwork;
    private static BannerHelperBlank startAppNetwork;
    private static AirpushBannerHelper airpushNetwork;
    private static BlankBannerHelperFour airpush360Network;
    private static BannerHelperBlank staticAdNetwork;

    /**
     * Passes onStart to each helper that exists, in field order; a helper created later misses
     * this call.
     */
    static void onStartNetworks(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.onStart(activity);
        }
        if (facebookNetwork != null) {
            facebookNetwork.onStart(activity);
        }
        if (millennialNetwork != null) {
            millennialNetwork.onStart(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onStart(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onStart(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.onStart(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onStart(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onStart(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onStart(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onStart(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onStart(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onStart(activity);
        }
        if (airpushNetwork != null) {
            airpushNetwork.onStart(activity);
        }
        if (airpush360Network != null) {
            airpush360Network.onStart(activity);
        }
        if (staticAdNetwork != null) {
            staticAdNetwork.onStart(activity);
        }
    }

    /**
     * Clearing percentagesInitialized makes the next pick rebuild the cutoffs, while the
     * percentages themselves are kept, so the same split is reused.
     */
    static void resetCutOffs() {
        if (adsInitialized) {
            percentagesInitialized = false;
            adMobCutOff = -1;
            facebookCutOff = -1;
            millennialCutOff = -1;
            mobPartnerCutOff = -1;
            adZerkCutOff = -1;
            javascriptAdCutOff = -1;
            leadBoltCutOff = -1;
            adIQuityCutOff = -1;
            amazonCutOff = -1;
            samsungAdHubCutOff = -1;
            appLovinCutOff = -1;
            startAppCutOff = -1;
            airpushCutOff = -1;
            airpush360CutOff = -1;
            staticAdCutOff = -1;
        }
        adsInitialized = false;
    }

    /**
     * Activity pause maps to onDetached on each existing helper, and onResumeNetworks makes the
     * matching onAttached call.
     */
    static void onPauseNetworks(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.onDetached(activity);
        }
        if (facebookNetwork != null) {
            facebookNetwork.onDetached(activity);
        }
        if (millennialNetwork != null) {
            millennialNetwork.onDetached(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onDetached(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onDetached(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.onDetached(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onDetached(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onDetached(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onDetached(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onDetached(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onDetached(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onDetached(activity);
        }
        if (airpushNetwork != null) {
            airpushNetwork.onDetached(activity);
        }
        if (airpush360Network != null) {
            airpush360Network.onDetached(activity);
        }
        if (staticAdNetwork != null) {
            staticAdNetwork.onDetached(activity);
        }
    }

    static void onResumeNetworks(Activity activity) {
        if (adMobNetwork != null) {
            adMobNetwork.onAttached(activity);
        }
        if (facebookNetwork != null) {
            facebookNetwork.onAttached(activity);
        }
        if (millennialNetwork != null) {
            millennialNetwork.onAttached(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onAttached(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onAttached(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.onAttached(activity);
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.onAttached(activity);
        }
        if (adIQuityNetwork != null) {
            adIQuityNetwork.onAttached(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onAttached(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onAttached(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onAttached(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onAttached(activity);
        }
        if (airpushNetwork != null) {
            airpushNetwork.onAttached(activity);
        }
        if (airpush360Network != null) {
            airpush360Network.onAttached(activity);
        }
        if (staticAdNetwork != null) {
            staticAdNetwork.onAttached(activity);
        }
    }

    static void onDestroyNetworks() {
    }

    static void onStopNetworks() {
    }

    static void onRestartNetworks() {
    }

    /**
     * Counts the networks taking part in weighting: 1 when mLeadBoltEnabled is set, plus the
     * airpush entry, so 1 with the flags as shown and never more than 2.
     */
    private static int computeEnabledNetworkCount() {
        int networkCount = 0;
        if (mLeadBoltEnabled) {
            networkCount = 1;
        }
        // Airpush is always enabled
        networkCount++;
        return networkCount;
    }

    /**
     * Starting slot for the next fallback search, shared across instances; resetFallbackIndex and
     * a successful pick set it to 0.
     */
    private static int currentFallbackIndex = 0;

    /**
     * Evaluated once at class load from compile-time flags; the count never exceeds 2, so this is
     * 9, the airpush slot.
     */
    private static final int MAX_FALLBACK_INDEX = Math.max(computeEnabledNetworkCount(), 9);

    /**
     * Creates the helper once and returns the same instance afterwards, so picks and fallbacks
     * share it; getAirpushNetwork follows the same pattern.
     */
    private static BannerHelperBase getLeadBoltNetwork() {
        if (leadBoltNetwork == null) {
            leadBoltNetwork = new BannerHelperBlank();
        }
        return leadBoltNetwork;
    }

    private static BannerHelperBase getAirpushNetwork() {
        if (airpushNetwork == null) {
            airpushNetwork = new AirpushBannerHelper("YOUR_AIRPUSH_APP_ID");
        }
        return airpushNetwork;
    }

    /**
     * Makes the next loadNextFallback search start again from slot 1.
     */
    @Override
    public final void resetFallbackIndex() {
        currentFallbackIndex = 0;
    }

    /**
     * Searches slots from one past the stored index up to MAX_FALLBACK_INDEX and loads the first
     * helper found. Slot 5 holds leadBoltNetwork when enabled and slot 9 airpushNetwork; the other
     * slots hold nothing.
     */
    @Override
    public final void loadNextFallback(Activity activity, View view) {
        // When the view is null, nothing is loaded and the index is not advanced.
        if (view != null) {
            BannerHelperBase bhb = null;
            // Only the starting slot is stored, not the slot where a helper is found, so each call
            // moves the start by one. From 0, nine calls in a row each reach slot 9, and the tenth
            // skips the loop and loads nothing.
            int i = currentFallbackIndex + 1;
            currentFallbackIndex = i;
            while (i <= MAX_FALLBACK_INDEX) {
                switch (i) {
                    case 5:
                        if (mLeadBoltEnabled) {
                            bhb = getLeadBoltNetwork();
                        }
                        break;
                    case 9:
                        bhb = getAirpushNetwork();
                        break;
                    default:
                        break;
                }
                // The first helper found ends the scan, so slot order sets the fallback priority.
                if (bhb != null) {
                    break;
                }
                i++;
            }
            BannerHelperBase bannerHelperBase = bhb;
            if (bannerHelperBase != null) {
                // This chooser becomes the helper's callback, and ready is cleared before loading.
                bannerHelperBase.callback = this;
                bannerHelperBase.ready = false;
            }
            if (bannerHelperBase != null) {
                // loadAd runs only when getBannerView returns a container for the helper's layout
                // id; otherwise the call ends with nothing loaded.
                View container = BannerViewUtils.getBannerView(view, bannerHelperBase.getLayoutId());
                if (container != null) {
                    bannerHelperBase.loadAd(activity, container);
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Makes a weighted random choice: the draw is compared with cumulative cutoffs, and a helper
     * is returned only if the draw falls under one of them.
     */
    public final BannerHelperBase pickRandomNetwork() {
        BannerHelperBase bannerHelper = null;
        if (!mAdsEnabled) {
            return null;
        }
        int index = new Random().nextInt(100);
        int numEnabledNetworks = computeEnabledNetworkCount();
        // Percentages are normalised whenever the counted ones do not total 100, including the
        // first call, when they are still -1.
        int sum = (mLeadBoltEnabled ? leadBoltPercentage : 0) + airpushPercentage;
        if (sum != 100 && numEnabledNetworks > 0) {
            // Even split with the remainder going to the first network: 2 networks give 50 each
            // with remainder 0, and 1 network gives airpushPercentage 100.
            int remainder = 100 % numEnabledNetworks;
            int newPercent = numEnabledNetworks != 1 ? 100 / numEnabledNetworks : 100;
            if (mLeadBoltEnabled) {
                // leadBoltPercentage absorbs the remainder, which is then zeroed so
                // airpushPercentage gets only the even share.
                leadBoltPercentage = remainder + newPercent;
                remainder = 0;
            }
            airpushPercentage = remainder + newPercent;
        }
        // Cutoffs are cumulative: with both networks at 50, leadBoltCutOff is 50 and airpushCutOff
        // is 50 + 50 = 100, so draws 0 to 49 and 50 to 99 split between them.
        if (!percentagesInitialized) {
            int cutOffAccumulator = 0;
            if (mLeadBoltEnabled) {
                leadBoltCutOff = leadBoltPercentage;
                cutOffAccumulator = leadBoltPercentage;
            }
            airpushCutOff = cutOffAccumulator + airpushPercentage;
        }
        BannerHelperBase bhb = null;
        // Under a 50/50 split a draw of 37 picks leadBoltNetwork and 72 picks airpushNetwork; with
        // airpush alone, every draw is below 100.
        if (mLeadBoltEnabled && index < leadBoltCutOff) {
            bhb = getLeadBoltNetwork();
        } else if (index < airpushCutOff) {
            bhb = getAirpushNetwork();
        }
        if (bhb != null) {
            bhb.callback = this;
            bhb.ready = false;
        }
        bannerHelper = bhb;
        // A successful pick restarts the fallback order from the first slot.
        if (bannerHelper != null) {
            currentFallbackIndex = 0;
        }
        return bannerHelper;
    }
}
