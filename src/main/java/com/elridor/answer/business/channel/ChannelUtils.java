package com.elridor.answer.business.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The app's channel. The raw channel is the one this build carries (manifest meta-data "CHANNEL");
 * the channel is the raw channel of the first run, kept across updates.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static String getRawChannel(Context context) {
        return getMetaData(context, "CHANNEL");
    }

    static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? "" : info.metaData.getString(name, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getChannel(Context context) {
        SharedPreferences sp = context.getSharedPreferences("channel", Context.MODE_PRIVATE);
        String channel = sp.getString("channel", null);
        if (TextUtils.isEmpty(channel)) {
            channel = getRawChannel(context);
            sp.edit().putString("channel", channel).apply();
        }
        return channel;
    }
}
