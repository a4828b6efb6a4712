/*
 * Sends one-property analytics events through StatisticsUtil. Each public method fixes an event
 * name and property key, and track wraps the single key and value in a JSONObject. A JSONException
 * is printed, and the event is still sent.
 */
package com.obraren.answer.statistics;

import com.elridor.answer.business.statistics.StatisticsUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen's events.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackTabClick(String tabName) {
        track("tab_click", "tab_name", tabName);
    }

    public static void trackPageView(String pageName) {
        track("page_view", "page_name", pageName);
    }

    private static void track(String event, String key, String value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtil.track(event, properties);
    }
}
