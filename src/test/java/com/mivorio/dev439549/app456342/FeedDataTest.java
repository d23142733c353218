/*
 * Drives YouTubeService against a local API server started for each test, then checks the rows it
 * leaves in YouTubeFeedProvider, the broadcasts it sends and the toasts it shows. Each load
 * inserts a channel row, starts the service with the URL and channel id, and runs the started
 * intents through AppStart.runStartedServices. Further tests check the provider's URI types, the
 * service's worker shutdown, the network check and DateFormatter's stored dates.
 */
package com.mivorio.dev439549.app456342;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import com.mivorio.dev439549.app456342.server.YouTubeApiServer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * YouTubeService loading feeds from the stand-in server into YouTubeFeedProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDataTest {
    private static final String API = "https://www.googleapis.com/youtube/v3/";
    /**
     * Appended to give a URL a key. URLs without it, or with a different key, fail in
     * eachFailureShowsTheErrorTextWithItsCode.
     */
    private static final String KEY = "&key=YOUR_YOUTUBE_API_KEY";

    private YouTubeApiServer server;
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        server = YouTubeApiServer.start();
        // Points the client at the local server before any service intent runs.
        System.setProperty("youtube.rootUrl", server.rootUrl());
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads the feed as the feed screens do: its channel row, then the service's intent. */
    private long load(final String url) throws Exception {
        final ContentValues channel = new ContentValues();
        channel.put("title", url);
        channel.put("link", url);
        // The provider returns the existing row's URI for a link already stored, so loading one
        // URL twice yields the same channel id.
        final long channelId = ContentUris.parseId(resolver.insert(ChannelsContract.CONTENT_URI, channel));
        final Intent intent = new Intent(app, YouTubeService.class);
        intent.putExtra("URL", url);
        intent.putExtra("CHANNEL_ID", channelId);
        app.startService(intent);
        // Runs the intent synchronously, so the rows are in place when load returns.
        AppStart.runStartedServices();
        return channelId;
    }

    private List<String[]> rows(final long channelId) {
        final List<String[]> rows = new ArrayList<String[]>();
        // No sort order is passed, so rows come in the provider's default order; each array holds
        // video_id, title, pubdate and thumb.
        final Cursor c = resolver.query(EntriesContract.ENTRIES_URI,
                new String[] { "video_id", "title", "pubdate", "thumb" }, "channel_id = ?",
                new String[] { Long.toString(channelId) }, null);
        while (c.moveToNext()) {
            rows.add(new String[] { c.getString(0), c.getString(1), c.getString(2), c.getString(3) });
        }
        c.close();
        return rows;
    }

    private boolean processed(final String url) {
        // Scans every broadcast sent so far, so a broadcast from an earlier load in the same test
        // also counts.
        for (final Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if (YouTubeService.ACTION_FEED_PROCESSED.equals(broadcast.getAction())
                    && url.equals(broadcast.getStringExtra("URL"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchPlaylistAndChannelUploadsLoadIntoTheProvider() throws Exception {
        final String search = API + "search?part=snippet&q=live" + KEY;
        List<String[]> rows = rows(load(search));
        // The search gives three entries. pubdate comes back in the stored UTC form with
        // milliseconds, and thumb points under the server's root.
        assertEquals(3, rows.size());
        assertEquals("mvVideo0009", rows.get(0)[0]);
        assertEquals("Live at the City Park", rows.get(0)[1]);
        assertEquals("2016-07-16T21:00:00.000Z", rows.get(0)[2]);
        assertEquals(server.rootUrl() + "thumbs/mvVideo0009.png", rows.get(0)[3]);
        assertTrue(processed(search));

        final String playlist = API + "playlistItems?part=snippet&playlistId=PLrecent" + KEY;
        rows = rows(load(playlist));
        assertEquals(3, rows.size());
        assertEquals("Making Music on Android", rows.get(0)[1]);
        assertTrue(processed(playlist));

        final String uploads = API + "channels?part=contentDetails&forUsername=mivoriomusic" + KEY;
        rows = rows(load(uploads));
        assertEquals(3, rows.size());
        // The channel lookup lists the same first video as the search.
        assertEquals("mvVideo0009", rows.get(0)[0]);
        assertEquals("mvVideo0006", rows.get(2)[0]);
        assertTrue(processed(uploads));
        // None of the three loads showed a toast.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadingAgainUpdatesTheRowsInsteadOfAddingMore() throws Exception {
        final String url = API + "playlistItems?playlistId=PLfavorites" + KEY;
        final long channelId = load(url);
        final ContentValues stale = new ContentValues();
        stale.put("title", "Old title");
        // Marks the row read and changes its title, so the second load's effect on each field can
        // be seen.
        stale.put("has_been_read", true);
        resolver.update(EntriesContract.ENTRIES_URI, stale, "video_id = ?", new String[] { "mvVideo0006" });

        // The same URL gives the same channel row, and the existing entries are updated rather
        // than duplicated. The result is still three rows, with titles as the feed gives them and
        // has_been_read of mvVideo0006 kept at 1.
        assertEquals(channelId, load(url));
        final List<String[]> rows = rows(channelId);
        assertEquals(3, rows.size());
        assertEquals("Acoustic Session in the Studio", rows.get(1)[1]);
        final Cursor c = resolver.query(EntriesContract.ENTRIES_URI, new String[] { "has_been_read" },
                "video_id = ?", new String[] { "mvVideo0006" }, null);
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getInt(0));
        c.close();
    }

    @Test
    public void onlyASuccessfulRefreshRemovesTheEntriesNotInTheFeed() throws Exception {
        final String url = API + "playlistItems?playlistId=PLfavorites" + KEY;
        final long channelId = load(url);
        final ContentValues old = new ContentValues();
        old.put("channel_id", channelId);
        old.put("video_id", "mvVideoGone");
        // An entry that the feed does not contain.
        old.put("last_update", "2000-01-01T00:00:00.000Z");
        resolver.insert(EntriesContract.ENTRIES_URI, old);

        final Intent refresh = new Intent(app, YouTubeService.class);
        refresh.putExtra("CHANNEL_ID", channelId);
        refresh.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true);
        // This URL has no key, so the fetch fails as in eachFailureShowsTheErrorTextWithItsCode,
        // and the extra entry stays: 3 + 1 = 4 rows.
        refresh.putExtra("URL", API + "playlistItems?playlistId=PLfavorites");
        app.startService(refresh);
        AppStart.runStartedServices();
        assertEquals(4, rows(channelId).size());

        // The same intent with the keyed URL succeeds and removes mvVideoGone, leaving 3 rows.
        refresh.putExtra("URL", url);
        app.startService(refresh);
        AppStart.runStartedServices();
        assertEquals(3, rows(channelId).size());
    }

    @Test
    public void destroyingTheServiceEndsItsWorkerThread() throws Exception {
        final ServiceController<YouTubeService> service = Robolectric.buildService(YouTubeService.class).create();
        // Reads IntentService's private worker looper by reflection before destroy ends it.
        final Looper worker = ReflectionHelpers.getField(service.get(), "mServiceLooper");
        service.destroy();
        // Waits up to 5 seconds for the worker thread to end.
        worker.getThread().join(5000);
        assertFalse(worker.getThread().isAlive());
    }

    private String toastFor(final String url) throws Exception {
        // Clears toasts from earlier calls, so only this load's toast is read.
        ShadowToast.reset();
        load(url);
        // Idles the main looper once more, so any toast posted there has been shown.
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing toast into the text null, so the assertion shows it
        // instead of throwing.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachFailureShowsTheErrorTextWithItsCode() throws Exception {
        final String error = app.getString(R.string.feed_fetch_error);
        // Each URL differs from a working one in one part: no q, no key, a key other than KEY, an
        // unknown playlist id, an unknown user name, and the videos endpoint. The number in
        // brackets is the code the toast appends for that case.
        assertEquals(error + " (52)", toastFor(API + "search?part=snippet" + KEY));
        assertEquals(error + " (52)", toastFor(API + "playlistItems?playlistId=PLrecent"));
        assertEquals(error + " (53)", toastFor(API + "search?q=live&key=NOT_A_KEY"));
        assertEquals(error + " (54)", toastFor(API + "playlistItems?playlistId=PLnothing" + KEY));
        assertEquals(error + " (55)", toastFor(API + "channels?forUsername=nobody" + KEY));
        assertEquals(error + " (51)", toastFor(API + "videos?id=mvVideo0001" + KEY));
    }

    @Test
    public void withoutNetworkTheNoNetworkTextIsShown() throws Exception {
        final ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the service shows the no_network text and still broadcasts the
        // URL as processed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final String url = API + "search?q=live" + KEY;
        assertEquals(app.getString(R.string.no_network), toastFor(url));
        assertTrue(processed(url));
    }

    @Test
    public void networkCheckIsSkippedOnlyForUrlsThatNeedNoNetwork() {
        assertFalse(NetworkHelper.isAlwaysAvailable("http://www.youtube.com/"));
        // A private address is not loopback, so it still needs the network check.
        assertFalse(NetworkHelper.isAlwaysAvailable("https://10.0.0.2/feed"));
        assertTrue(NetworkHelper.isAlwaysAvailable("http://127.0.0.1:8080/"));
        assertTrue(NetworkHelper.isAlwaysAvailable("http://localhost/"));
        assertTrue(NetworkHelper.isAlwaysAvailable("file:///sdcard/feed.json"));
    }

    @Test
    public void providerReturnsAnExistingChannelAndKnowsItsTypes() {
        final ContentValues channel = new ContentValues();
        channel.put("title", "Feed");
        channel.put("link", "http://example.com/feed");
        final Uri first = resolver.insert(ChannelsContract.CONTENT_URI, channel);
        // The same link again returns the first row's URI, while a new link makes a new row.
        assertEquals(first, resolver.insert(ChannelsContract.CONTENT_URI, channel));
        channel.put("link", "http://example.com/other");
        assertFalse(first.equals(resolver.insert(ChannelsContract.CONTENT_URI, channel)));

        assertEquals(ChannelsContract.CONTENT_TYPE, resolver.getType(ChannelsContract.CONTENT_URI));
        assertEquals(ChannelsContract.CONTENT_ITEM_TYPE, resolver.getType(first));
        assertEquals(EntriesContract.CONTENT_TYPE, resolver.getType(EntriesContract.ENTRIES_URI));
        assertEquals(EntriesContract.CONTENT_ITEM_TYPE, resolver.getType(ContentUris.withAppendedId(EntriesContract.ENTRIES_URI, 1)));
        // The entries list URI with an id appended still names a list of entries, not one entry.
        assertEquals(EntriesContract.CONTENT_TYPE, resolver.getType(ContentUris.withAppendedId(EntriesContract.ENTRIES_LIST_URI, 1)));
        final Uri unknown = Uri.parse("content://" + FeedAuthority.AUTHORITY + "/videos");
        try {
            // An unknown path throws IllegalArgumentException instead of returning a cursor.
            resolver.query(unknown, null, null, null, null);
            fail("unknown URI queried");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("Unknown URI"));
        }
    }

    @Test
    public void storedDatesReadBackAndSortAsTimeDoes() throws Exception {
        final String earlier = DateFormatter.getCurrentFormattedDate();
        final Date read = DateFormatter.parse(earlier);
        assertNotNull(read);
        assertTrue(Math.abs(read.getTime() - System.currentTimeMillis()) < 5000);
        // Sleeping 5 ms makes the next stamp later by at least a millisecond, and the text
        // comparison must see it as greater.
        Thread.sleep(5);
        assertTrue(earlier.compareTo(DateFormatter.getCurrentFormattedDate()) < 0);

        // The same time written with and without milliseconds parses to the same instant.
        assertEquals(DateFormatter.parse("2016-05-01T12:00:00.000Z"), DateFormatter.parse("2016-05-01T12:00:00Z"));
        // 14:00 at +02:00 is 12:00 UTC, which is 1462104000000 ms after the epoch.
        assertEquals(1462104000000L, DateFormatter.parse("2016-05-01T14:00:00.000+02:00").getTime());
        // Text that matches neither pattern gives null.
        assertEquals(null, DateFormatter.parse("yesterday"));
    }
}
