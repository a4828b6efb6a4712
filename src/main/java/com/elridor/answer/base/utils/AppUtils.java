/*
 * Static Android helpers that share no state except the channel id. One finds the current
 * process's name by matching this process's pid in the running-process list. One checks whether a
 * package is installed by asking the package manager for it. One posts an auto-cancelling
 * notification, on the "app" channel on Android O and later.
 */
package com.elridor.answer.base.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.List;

public final class AppUtils {

    /**
     * Used both to create the channel and to build on it; creating a channel again with the same
     * id does not add a second channel.
     */
    private static final String CHANNEL_ID = "app";

    private AppUtils() {
    }

    /**
     * The name of the process this code runs in, or null when the system does not list it.
     */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        // Each RunningAppProcessInfo carries its pid, so the entry whose pid equals
        // Process.myPid() is this process.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only whether the package exists; a NameNotFoundException means it is
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts a notification whose id follows from its title, so a second one with the same title
     * replaces the first.
     */
    public static void showNotification(int iconRes, Context context, String title, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel takes the app's label as its user-visible name.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(iconRes).setContentTitle(title).setContentText(content).setAutoCancel(true);
        // A null title uses id 0; two different titles with equal hashCode values would also
        // replace each other.
        nm.notify(title == null ? 0 : title.hashCode(), builder.build());
    }
}
