package com.sensorsdata.analytics.android.sdk;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Sensors Analytics' click auto-tracking: a click becomes an "$AppClick" event with the
 * view's id name.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        if (view == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            String elementId = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            properties.put("$element_id", elementId);
        } catch (JSONException | RuntimeException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }
}
