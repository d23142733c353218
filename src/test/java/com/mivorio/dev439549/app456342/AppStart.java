package com.mivorio.dev439549.app456342;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivorio.dev439549.app456342.server.YouTubeApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start here, with Robolectric as its host: mvn -q test -Dtest=AppStart [-Dactivity=Youtube134020].
 * Starts the YouTube API stand-in server, points the client at it, launches the screen, runs the
 * service intents it started as the system would, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        final YouTubeApiServer server = YouTubeApiServer.start();
        // Set before any screen is built, so the feed requests go to the local server.
        System.setProperty("youtube.rootUrl", server.rootUrl());
        try {
            // Youtube134017 unless -Dactivity names another screen.
            final String name = System.getProperty("activity", "Youtube134017");
            final Class<? extends YouTubeActivityBase> screen =
                    Class.forName(getClass().getPackage().getName() + "." + name).asSubclass(YouTubeActivityBase.class);
            // setup() runs create through visible. Service starts are only recorded there, and
            // runStartedServices runs them.
            final YouTubeActivityBase activity = Robolectric.buildActivity(screen).setup().get();
            runStartedServices();
            print(activity);
        } finally {
            // Stopped even when the screen fails, which frees the server's port.
            server.stop();
        }
    }

    /**
     * Runs the YouTubeService intents that were started, one at a time as the service's worker
     * would, and lets the broadcasts and toasts arrive.
     */
    static void runStartedServices() throws Exception {
        // The permissions the manifest asks for are granted at install, as the system does
        final Application app = RuntimeEnvironment.getApplication();
        // Without these grants the service's network-state check would fail.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent;
        // Loops until none are left, including services started while an earlier one was handled.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Each intent gets a new service instance, and handleIntent runs it on this thread.
            Robolectric.buildIntentService(YouTubeService.class, intent).create().handleIntent();
            // Delivers the toasts and broadcasts the service posted before the next intent runs.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(final YouTubeActivityBase activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + YouTubeActivityBase.feedUrl);
        final ListView list = activity.getListView();
        final YouTubeCursorAdapter adapter = activity.getAdapter();
        // A screen with no adapter prints no rows.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView builds each row afresh.
            final View row = adapter.getView(i, null, list);
            System.out.println((i + 1) + ". " + text(row, R.id.tvTitle) + " | " + text(row, R.id.tvDate)
                    + " | " + text(row, R.id.tvDescription));
        }
        System.out.println("rows: " + (adapter == null ? 0 : adapter.getCount()));
        final CharSequence toast = ShadowToast.getTextOfLatestToast();
        // Only the latest toast is shown; earlier ones are not printed.
        System.out.println("toast: " + (toast == null ? "none" : toast));
        final ViewGroup adRoot = (ViewGroup) activity.findViewById(R.id.AdRoot);
        final View banner = adRoot.findViewById(R.id.banner);
        System.out.println("banner area: " + (banner == null ? "empty"
                : "holds a banner, " + (banner.getVisibility() == View.VISIBLE ? "shown" : "hidden (no ad)")));
    }

    private static String text(final View row, final int id) {
        final TextView view = (TextView) row.findViewById(id);
        // Hidden views print as empty text.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }
}
