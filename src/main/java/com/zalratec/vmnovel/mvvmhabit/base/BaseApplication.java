/*
 * On creation the app stores itself in a static field and registers lifecycle callbacks that add
 * each created activity to AppManager and remove it when it is destroyed, so AppManager's list
 * follows the activities that exist. trackPage does nothing here; BaseAt calls it on resume and
 * pause when the page has a name.
 */
package com.zalratec.vmnovel.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** The app's Application: reachable from anywhere, and keeps AppManager's list of activities. */
public class BaseApplication extends Application {
    /**
     * Null until onCreate runs; BaseAt checks for null before it tracks a page.
     */
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing the activity on destroy keeps destroyed activities out of AppManager's
                // list.
                AppManager.getInstance().removeActivity(activity);
            }

            // The remaining callbacks are empty; only creation and destruction change the list.
            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Returns null if it is called before onCreate.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    /** A screen (page, by its name) is entered or left; the app's tracking overrides this. */
    public void trackPage(String page, boolean isEntry) {
    }
}
