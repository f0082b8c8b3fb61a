/*
 * Keeps one process-wide list of activities. Callers register each activity with add. closeAll
 * finishes every registered activity that is not already finishing, then empties the list, so
 * later adds start a new set.
 */
package com.example.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open activities so that logout can finish them all at once.
 */
public class ActivityControl {

    private static ActivityControl instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityControl getInstance() {
        if (instance == null) {
            instance = new ActivityControl();
        }
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void closeAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
