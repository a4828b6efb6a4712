package com.elridor.answer.business.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads files through the system's download manager into the app's download folder.
 */
public class DownloadManager {

    private final Context context;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The manager for this context's app; it keeps no state of its own, the system's service does. */
    public static DownloadManager getInstance(Context context) {
        return new DownloadManager(context);
    }

    /**
     * Queues the download and returns its id; a null description shows the address.
     */
    public long startDownload(String url, String fileName, String description, boolean wifiOnly) {
        android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setDescription(description == null ? url : description)
                .setAllowedNetworkTypes(wifiOnly ? android.app.DownloadManager.Request.NETWORK_WIFI
                        : android.app.DownloadManager.Request.NETWORK_WIFI | android.app.DownloadManager.Request.NETWORK_MOBILE)
                .setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        android.app.DownloadManager dm = (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return dm.enqueue(request);
    }
}
