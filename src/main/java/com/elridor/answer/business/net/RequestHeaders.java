/*
 * Builds request addresses from the server_host string resource and a path. Also builds the phead
 * JSON that NetRequest sends with each request: device id, stored and promotion channels, version
 * name, OS version and the cached permission flags.
 */
package com.elridor.answer.business.net;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.elridor.answer.base.utils.ContextHolder;
import com.elridor.answer.business.channel.ActivityChannelUtils;
import com.elridor.answer.business.channel.ChannelUtils;
import com.elridor.answer.business.config.PermissionStatus;
import com.elridor.answer.business.utils.DeviceUtils;
import com.obraren.stepaward.business.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's addresses, and the request head ("phead") that describes this app and device to it.
 */
public final class RequestHeaders {

    private RequestHeaders() {
    }

    /** The server address setting followed by the path. */
    public static String buildUrl(String path) {
        // No separator is added, so exactly one of host and path must supply the slash between
        // them.
        return ContextHolder.get().getString(R.string.server_host) + path;
    }

    public static JSONObject getPheadJson(Context context) {
        JSONObject phead = new JSONObject();
        try {
            phead.put("device_id", DeviceUtils.getDeviceId(context));
            // The first-run channel stored in preferences, which the first call writes.
            phead.put("channel", ChannelUtils.getChannel(context));
            phead.put("activity_channel", ActivityChannelUtils.getActivityChannel(context));
            phead.put("version_name", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            phead.put("platform", "android");
            phead.put("sys_ver", Build.VERSION.RELEASE);
            // The cached flags; PermissionStatus.refresh must run for them to be current.
            phead.put("phone_permission", PermissionStatus.hasPhoneState());
            phead.put("storage_permission", PermissionStatus.hasStorage());
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return phead;
    }
}
