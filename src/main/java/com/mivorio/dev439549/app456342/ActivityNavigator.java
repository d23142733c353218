/*
 * Starts another screen from an activity in one of two ways. launchIntent and the Activity branch
 * of launchActivityByName both wrap an Intent in an IntentLauncher and pass it to
 * ActivityLifecycle.navigate right after ActivityLifecycle.beforeNavigation. When the named class
 * is not an Activity, launchActivityByName instead creates it, calls its runIntent methods and
 * records the screen name through AnalyticsUtils.trackScreen.
 */
package com.mivorio.dev439549.app456342;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityNavigator {

    private static final String TAG = "MivorioUtils";

    public static void launchIntent(final Activity activity, final Intent intent) {
        ActivityLifecycle.beforeNavigation();
        ActivityLifecycle.navigate(activity, new IntentLauncher(activity, intent));
    }

    public static void launchActivityByName(final Activity activity,
            final String activityClassName,
            final String activityName) {
        // The simple name is appended to the app's package: package com.example and name Settings
        // give com.example.Settings.
        final String fullClassName = activity.getPackageName() + "." + activityClassName;
        try {
            final Class<?> activityClass = Activity.class;
            final Class<?> clazz = Class.forName(fullClassName);
            if (activityClass.isAssignableFrom(clazz)) {
                final Intent intent = new Intent(activity, clazz);
                // FLAG_ACTIVITY_CLEAR_TOP makes Android close the activities above an existing
                // instance of the target rather than stack a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLifecycle.beforeNavigation();
                ActivityLifecycle.navigate(activity, new IntentLauncher(activity, intent));
            } else {
                // Needs an accessible no-argument constructor. Every declared method named
                // runIntent is called with the activity, and trackScreen runs only after a call
                // returns normally. Lookup, creation, access and runIntent failures are caught and
                // dropped, so an unknown name does nothing.
                final Object object = clazz.newInstance();
                final Method[] methods = clazz.getDeclaredMethods();
                for (Method method : methods) {
                    if (method.getName().equals("runIntent")) {
                        try {
                            method.invoke(object, activity);
                            AnalyticsUtils.trackScreen(activityName);
                        } catch (InvocationTargetException e) {
                            // Intentionally empty
                        }
                    }
                }
            }
        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
            // Intentionally empty
        } catch (IllegalAccessException e) {
            // Intentionally empty
        }
    }
}
