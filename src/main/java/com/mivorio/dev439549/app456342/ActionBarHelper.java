/*
 * Sets up the ActionBarSherlock bar of the feed screens and answers their menu.
 * applyNavigationMode fills a drop-down from two string arrays read side by side: screen_names
 * gives the labels and screen_classes gives simple class names. It selects the running activity
 * and passes a pick of any other screen to ActivityNavigator. onItemSelected handles the home,
 * About and Settings items and returns false for the rest, so a caller can go on with its own
 * handling.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.util.Arrays;

/**
 * The action bar of the feed screens: list navigation over the seven screens, and the common
 * About and Settings menu.
 */
final class ActionBarHelper {

    /**
     * The activity is not consulted, so every screen gets list mode.
     */
    static int getNavigationMode(final Activity activity) {
        return ActionBar.NAVIGATION_MODE_LIST;
    }

    static void configure(final ActionBar bar, final boolean showTitle, final boolean homeUp) {
        bar.setDisplayShowTitleEnabled(showTitle);
        bar.setDisplayHomeAsUpEnabled(homeUp);
    }

    /**
     * In list mode the bar lists the screens, with the current one selected; picking another
     * launches it.
     */
    static void applyNavigationMode(final Activity activity, final ActionBar bar, final int mode) {
        bar.setNavigationMode(mode);
        if (mode == ActionBar.NAVIGATION_MODE_LIST) {
            final String[] names = activity.getResources().getStringArray(R.array.screen_names);
            final String[] classNames = activity.getResources().getStringArray(R.array.screen_classes);
            // Finds the running screen by its simple class name; the result is -1 when the array
            // does not list it.
            final int current = Arrays.asList(classNames).indexOf(activity.getClass().getSimpleName());
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(bar.getThemedContext(),
                    R.layout.sherlock_spinner_item, names);
            adapter.setDropDownViewResource(R.layout.sherlock_spinner_dropdown_item);
            bar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
                @Override
                public boolean onNavigationItemSelected(final int position, final long itemId) {
                    // Picking the screen that is already shown does nothing.
                    if (position != current) {
                        // Both arrays are indexed by the same position, so they must list the
                        // screens in the same order.
                        ActivityNavigator.launchActivityByName(activity, classNames[position], names[position]);
                    }
                    return true;
                }
            });
            // With -1, this code selects no item.
            if (current >= 0) {
                bar.setSelectedNavigationItem(current);
            }
        }
    }

    static void restoreNavigationMode(final ActionBar bar, final int mode) {
        // A mode of -1 means no saved mode, and the bar is left as it is.
        if (bar != null && mode != -1) {
            bar.setNavigationMode(mode);
        }
    }

    static void inflateMenu(final MenuInflater inflater, final Menu menu) {
        inflater.inflate(R.menu.common, menu);
    }

    /**
     * @return whether the item was handled here
     */
    static boolean onItemSelected(final Activity activity, final MenuItem item) {
        switch (item.getItemId()) {
            // The home item closes the screen rather than starting a parent.
            case android.R.id.home:
                activity.finish();
                return true;
            case R.id.menu_about:
                activity.showDialog(YouTubeActivityBase.DIALOG_ABOUT);
                return true;
            case R.id.menu_settings:
                ActivityNavigator.launchIntent(activity, new Intent(activity, SettingsActivity.class));
                return true;
            default:
                return false;
        }
    }
}
