package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;

/**
 * Stand-in for the ad SDK's ad loader. No ad service can be had here, so every load ends, on the main
 * thread as the real SDK's callbacks do, in onAdFailed and no ad is ever shown.
 */
public class AdLoader {

    private final String position;
    private SimpleAdListener listener;

    public AdLoader(Activity activity, String position, AdParams params, SimpleAdListener listener) {
        this.position = position;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailed("no ad for position " + position);
            }
        });
    }

    /** Shows a loaded ad; this stand-in never loads one. */
    public void show() {
        throw new IllegalStateException("no ad loaded for position " + position);
    }

    public void destroy() {
        listener = null;
    }
}
