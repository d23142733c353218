package com.mivorio.dev439549.app456342;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.analytics.tracking.android.ap;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Banners, interstitials and analytics as the feed screens drive them. */
@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {

    @After
    public void noInterstitialAds() {
        // The available flag is static, and resetting it keeps one test's ready ad out of the
        // next.
        AppLovinInterstitialAd.setAdAvailable(false);
    }

    @Test
    public void bannerWithNoAdFallsBackUntilTheChainEndsThenHides() {
        // The banner must already be inflated into AdRoot by the end of onCreate.
        final View banner = ((ViewGroup) screen().findViewById(R.id.AdRoot)).findViewById(R.id.banner);
        assertNotNull("banner inflated into AdRoot", banner);
        // Every network reports no ad, so the chain has to reach its end within the looper limit.
        assertTrue("fallback chain ends", runMainLooper());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void newPickRestartsTheEndedFallbackChain() {
        final Context context = screen();
        assertTrue(runMainLooper());
        // &ea is the event action of a hit. This counts the no-ad events sent before the second
        // screen.
        final int before = count(context, "&ea", "No ad available");
        screen(); // its banner comes from a new pick
        runMainLooper();
        // More than one new event: the new banner's own no-ad plus at least one fallback after it.
        assertTrue("chain loads again after the new banner's own no-ad",
                count(context, "&ea", "No ad available") - before > 1);
    }

    @Test
    public void readyInterstitialHoldsNavigationUntilClosed() {
        // An ad is available from the start, but the interstitial has none loaded until the first
        // navigation asks for one.
        AppLovinInterstitialAd.setAdAvailable(true);
        final Youtube134017 activity = navigatingScreen();
        ActivityNavigator.launchIntent(activity, new Intent(activity, Youtube134018.class));
        // With none loaded, the first navigation starts at once and starts a load.
        assertNotNull("none ready yet: started at once", shadowOf(activity).getNextStartedActivity());
        runMainLooper(); // the ad for next time arrives
        final Intent held = new Intent(activity, Youtube134019.class);
        ActivityNavigator.launchIntent(activity, held);
        // Now an ad is ready, and RUN_ON_CLOSED holds the start.
        assertNull("held while the ad shows", shadowOf(activity).getNextStartedActivity());
        // A back press releases the ad, and closing it runs the held launcher.
        activity.onBackPressed(); // closes the ad
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull("started once the ad closed", started);
        // Compared by component, since Intent does not override equals.
        assertEquals(held.getComponent(), started.getComponent());
    }

    @Test
    public void feedScreenSendsScreenViewUnlessOptedOut() {
        final Context context = screen();
        // &t is the hit type; every feed screen sends a screenview.
        final int sent = count(context, "&t", "screenview");
        assertTrue(sent > 0);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("enable_analytics", false).commit();
        screen();
        // The opted-out screen added no screenview.
        assertEquals(sent, count(context, "&t", "screenview"));
    }

    /**
     * A feed screen, started and resumed as setup() does but without its visible() step, which
     * idles the main looper: the banner's posted no-ads wait for runMainLooper, where a chain that
     * never ends fails the test instead of hanging it.
     */
    private static ActivityController<Youtube134017> open() {
        return Robolectric.buildActivity(Youtube134017.class).create().start().postCreate(null)
                .resume().postResume();
    }

    private static Youtube134017 screen() {
        return open().get();
    }

    /** A screen to navigate from, after an earlier screen's close emptied the shared interstitial. */
    private static Youtube134017 navigatingScreen() {
        // The earlier screen's destroy runs the shared interstitial's destroy.
        open().pause().stop().destroy();
        return screen();
    }

    /** Runs the main looper's due tasks, at most 200; whether it went idle. */
    private static boolean runMainLooper() {
        final ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Capped at 200 tasks, so a chain that keeps posting fails the test instead of hanging it.
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        return looper.isIdle();
    }

    private static int count(final Context context, final String field, final String value) {
        int n = 0;
        // Each hit is a map from field name to value.
        for (final Map<String, String> hit : ap.a(context).hits) {
            if (value.equals(hit.get(field))) {
                n++;
            }
        }
        return n;
    }
}
