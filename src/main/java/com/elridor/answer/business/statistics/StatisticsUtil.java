/*
 * Sends the app's analytics events through the SensorsDataAPI shared instance. Every public method
 * ends in track; the element helpers build a properties object with page_name and ck_module and
 * differ only in the event name they pass: "event_click", "app_click" or "button_click".
 */
package com.elridor.answer.business.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the app's events to the analytics SDK.
 */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    public static void track(String event, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(event, properties);
    }

    /**
     * Does the same as track; it shares its name with the two-string overload below, which builds
     * its own properties instead.
     */
    public static void trackEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    /** An event on a page, such as a tapped entry: "event_click" with page_name and ck_module. */
    public static void trackEvent(String pageName, String element) {
        trackElement("event_click", pageName, element);
    }

    public static void trackClick(String pageName, String element) {
        trackElement("app_click", pageName, element);
    }

    public static void trackButtonClick(String pageName, String element) {
        trackElement("button_click", pageName, element);
    }

    /**
     * Example: trackClick("home", "banner") sends "app_click" with
     * {"page_name":"home","ck_module":"banner"}. If a put fails, the event still goes out with
     * whatever was put before the failure.
     */
    private static void trackElement(String event, String pageName, String element) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page_name", pageName);
            properties.put("ck_module", element);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(event, properties);
    }
}
