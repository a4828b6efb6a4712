package com.elridor.answer.business.channel;

import android.content.Context;
import android.text.TextUtils;

/**
 * The promotion channel (manifest meta-data "ACTIVITY_CHANNEL"); without one, the app's channel.
 */
public final class ActivityChannelUtils {

    private ActivityChannelUtils() {
    }

    public static String getActivityChannel(Context context) {
        String activityChannel = ChannelUtils.getMetaData(context, "ACTIVITY_CHANNEL");
        return TextUtils.isEmpty(activityChannel) ? ChannelUtils.getChannel(context) : activityChannel;
    }
}
