/*
 * Drives the feed activity end to end against a local API server, whose root URL is passed through
 * a system property before the activity is built, so its first load reads the three rows the tests
 * check. Shadows record started activities and services rather than running them. Tests therefore
 * check the intents the screen emits, and call AppStart.runStartedServices to let a queued load
 * finish. List-click positions run one ahead of the activity adapter's row positions, because the
 * list's own adapter puts the pull-to-refresh header at position 0.
 */
package com.mivorio.dev439549.app456342;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.ap;
import com.mivorio.dev439549.app456342.server.YouTubeApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The feed screens, through the real activities.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedScreenTest {
    /**
     * A fresh server for each test, stopped in tearDown, so no served state carries over between
     * tests.
     */
    private YouTubeApiServer server;
    /**
     * Kept so tests can drive later lifecycle steps, such as the pause and resume in the refresh
     * test.
     */
    private ActivityController<Youtube134020> controller;
    private Youtube134020 activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        server = YouTubeApiServer.start();
        // Must be set before the activity is built, since setup() runs creation and the first load
        // right away.
        System.setProperty("youtube.rootUrl", server.rootUrl());
        controller = Robolectric.buildActivity(Youtube134020.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
        // Runs the services the launch started, so the rows are in the adapter before any test
        // reads them; the loop below then discards the activities started along the way.
        AppStart.runStartedServices();
        while (shadow.getNextStartedActivity() != null) {
            // only what the test does counts
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String title(final int position) {
        // Builds a new row view (null convertView) from the activity's adapter, so the text comes
        // from the current data and not from a recycled view.
        final View row = activity.getAdapter().getView(position, null, activity.getListView());
        return ((TextView) row.findViewById(R.id.tvTitle)).getText().toString();
    }

    private boolean serviceStarted() {
        // Peeks without consuming, so calling it twice still sees the same started service.
        return shadowOf(activity.getApplication()).peekNextStartedService() != null;
    }

    @Test
    public void screenShowsTheRowsTheServerServed() {
        assertEquals(3, activity.getAdapter().getCount());
        assertEquals("Making Music on Android", title(0));
        assertEquals("Acoustic Session in the Studio", title(1));
        assertEquals("Android Studio Setup Tutorial", title(2));
        final View row = activity.getAdapter().getView(0, null, activity.getListView());
        // Only the year is checked, so the assertion does not depend on how the date is formatted.
        assertTrue(((TextView) row.findViewById(R.id.tvDate)).getText().toString().contains("2016"));
    }

    @Test
    public void tappingARowOpensTheVideoInTheAppThatTakesItElseOnItsPage() {
        final ListView list = activity.getListView();
        // List position 1 is the first data row; with no app resolving the vnd.youtube URI yet,
        // the tap falls back to the watch page URL.
        list.performItemClick(null, 1, 0);
        assertEquals(Uri.parse("http://www.youtube.com/watch?v=mvVideo0010"), shadow.getNextStartedActivity().getData());

        final Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:mvVideo0006"));
        final ResolveInfo player = new ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "Player";
        // Registering a resolver for exactly this intent makes the app intent resolvable, so the
        // next tap, at list position 2, starts it instead of the page.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(app, player);
        list.performItemClick(null, 2, 0);
        final Intent started = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("vnd.youtube:mvVideo0006"), started.getData());
    }

    @Test
    public void longPressSharesTheWatchPage() {
        final ListView list = activity.getListView();
        // Calls the listener directly; list position 3 is the third row, whose video id appears in
        // the shared text followed by the colon-space separator.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 3, 0);
        final Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://www.youtube.com/watch?v=mvVideo0001: ", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refreshItemReloadsWithinFiveMinutesWhileAResumeDoesNot() {
        // Pausing and resuming right after the initial load must not start a reload, while the
        // refresh item must start one even though the data is fresh.
        controller.pause().resume();
        assertFalse(serviceStarted());
        shadow.clickMenuItem(R.id.menu_item_refresh);
        assertTrue(serviceStarted());
    }

    @Test
    public void pullingTheListDownReloads() throws Exception {
        final PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list);
        final long now = SystemClock.uptimeMillis();
        // A 195px downward drag from near the top, lasting 300 ms, is what sets off the pull
        // refresh.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 5, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 200, 0));
        assertTrue(serviceStarted());
        // The header view is kept and read again after the services run, because the same view
        // instance changes its text back once the load completes.
        final TextView header = (TextView) activity.getListView().getAdapter().getView(0, null, activity.getListView());
        assertEquals(activity.getString(R.string.refreshing), header.getText().toString());

        AppStart.runStartedServices();
        assertEquals(activity.getString(R.string.pull_to_refresh), header.getText().toString());
    }

    @Test
    public void pickingAnotherScreenInTheNavigationListStartsIt() {
        activity.getSupportActionBar().setSelectedNavigationItem(5);
        // Idling runs whatever the selection posted to the main looper, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent started = shadow.getNextStartedActivity();
        assertEquals(Youtube134022.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionAndItsButtonsOpenTheirPages() {
        shadow.clickMenuItem(R.id.menu_about);
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 4.6.0", ((TextView) dialog.findViewById(R.id.version)).getText().toString());

        assertTrue(dialog.findViewById(R.id.author_website).isShown());
        assertTrue(dialog.findViewById(R.id.more_apps_button).isShown());
        // Each button fires its own intent, and they are read back in click order.
        dialog.findViewById(R.id.author_website).performClick();
        assertEquals(Uri.parse("http://www.mivorio.com/profiles/sampleauthor"), shadow.getNextStartedActivity().getData());
        dialog.findViewById(R.id.more_apps_button).performClick();
        final Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }

    @Test
    public void untickingAnalyticsInSettingsOptsOut() {
        shadow.clickMenuItem(R.id.menu_settings);
        final Intent intent = shadow.getNextStartedActivity();
        // Builds the settings screen from the exact intent the menu fired, so any extras it
        // carries reach the activity.
        final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        final CheckBoxPreference analytics = (CheckBoxPreference) settings.findPreference("enable_analytics");
        assertTrue(analytics.isChecked());
        // Analytics starts enabled, so the instance for this application is not opted out.
        assertFalse(ap.a(settings).c());

        // Row 0 of the preference list is the analytics checkbox; clicking it unticks the box, and
        // the opt-out must follow at once.
        settings.getListView().performItemClick(null, 0, 0);
        assertFalse(analytics.isChecked());
        assertTrue(ap.a(settings).c());
    }
}
