/*
 * Keeps one process-wide list of open activities so they can all be closed at once; callers add
 * and remove entries, and popAllActivity finishes each one and then empties the list.
 */
package com.cyverel.dev.chezai.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的Activity的管理
 */
public class ActivityManager {

    private static final ActivityManager instance = new ActivityManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityManager getActivityManager() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void popAllActivity() {
        // Loops over a copy so the list may change while activities finish without disturbing the
        // loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
