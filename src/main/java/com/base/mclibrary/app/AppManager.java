/*
 * Keeps one app-wide stack of open activities. Activities are pushed with addActivity and taken
 * off with removeActivity. finishAllActivity finishes each one that is not already finishing, then
 * empties the stack.
 */
package com.base.mclibrary.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities, so the app can close them all at once.
 */
public class AppManager {
    /**
     * Created lazily on the first getAppManager call and kept for the life of the process.
     */
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Synchronized so that two threads making the first call at the same moment cannot create two
     * instances.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy, so removeActivity calls made while activities finish cannot change
        // the collection the loop is walking.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
