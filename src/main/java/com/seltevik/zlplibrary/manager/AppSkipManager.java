package com.seltevik.zlplibrary.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, and a separate list of the login-flow screens, which register
 * themselves (addLoginActivity) and are all closed once login is done (finishLoginActivity).
 */
public class AppSkipManager {

    private static final AppSkipManager INSTANCE = new AppSkipManager();
    private static final List<Activity> loginActivities = new ArrayList<>();
    private final List<Activity> activities = new ArrayList<>();

    public static AppSkipManager getAppSkipManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** The most recently added activity still open, or null. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
        loginActivities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }

    public void finishAllActivity() {
        finishAll(activities);
    }

    /** Closes every activity; the process itself is left to the system. */
    public void AppExit(Activity activity) {
        finishAllActivity();
    }

    public static void addLoginActivity(Activity activity) {
        loginActivities.add(activity);
    }

    public static void finishLoginActivity() {
        finishAll(loginActivities);
    }

    private static void finishAll(List<Activity> list) {
        List<Activity> copy = new ArrayList<>(list);
        list.clear();
        for (Activity a : copy) {
            if (!a.isFinishing()) a.finish();
        }
    }
}
