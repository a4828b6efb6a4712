package com.elridor.answer.business.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the tracked activities in the order they were created, so a page can ask about the page
 * below it.
 */
public class ActivityTracker {

    private static final ActivityTracker INSTANCE = new ActivityTracker();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity tracked = iterator.next().get();
            if (tracked == null || tracked == activity) {
                iterator.remove();
            }
        }
    }

    /** The page below the top one, or null. */
    private synchronized Activity getLastPage() {
        int size = activities.size();
        return size < 2 ? null : activities.get(size - 2).get();
    }

    public String getLastPageTitle() {
        Activity last = getLastPage();
        return last == null || last.getTitle() == null ? "" : last.getTitle().toString();
    }

    /** The web address that the page below was opened with ("html" extra), or "". */
    public String getLastPageUrl() {
        Activity last = getLastPage();
        String url = last == null ? null : last.getIntent().getStringExtra("html");
        return url == null ? "" : url;
    }
}
