package com.elridor.answer.business.utils;

import android.os.SystemClock;

import com.elridor.answer.business.statistics.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks the app's switches between foreground and background.
 */
public final class AppStatusHelper {

    /** The activity the app came back to is the main page. */
    public static boolean backToMainActivity;
    /** The app has come back from the background at least once. */
    public static boolean backFromBackground;

    private static long backgroundSince;

    private AppStatusHelper() {
    }

    public static void onAppEnterBackground() {
        backgroundSince = SystemClock.elapsedRealtime();
        StatisticsUtil.track("app_background", new JSONObject());
    }

    public static void onAppEnterForeground() {
        JSONObject properties = new JSONObject();
        try {
            properties.put("back_to_main", backToMainActivity);
            properties.put("background_seconds", (SystemClock.elapsedRealtime() - backgroundSince) / 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtil.track("app_foreground", properties);
    }
}
