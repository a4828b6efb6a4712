/*
 * Launch screen laid over the main page. startLaunch makes it visible and loads the launch ad into
 * it, showing the ad as soon as it loads. A failed, closed or finished ad calls finishLaunch,
 * which hides the view, destroys the loader and notifies the callback. The host must forward
 * onPause and onResume, so that a launch ending in the background is finished only on return.
 */
package com.obraren.answer.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.AdParams;

/**
 * The launch screen over the main page: it shows the launch ad when there is one and then goes away
 * and reports the launch finished. A launch that ends while the page is paused is reported on resume.
 */
public class StartupView extends FrameLayout {

    private static final String LAUNCH_AD_POSITION = "1";

    private LaunchFinishCallback callback;
    private AdLoader adLoader;
    private boolean paused;
    private boolean finishPending;
    private boolean finished;

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishLaunchCallback(LaunchFinishCallback callback) {
        this.callback = callback;
    }

    /**
     * The loader is kept in a field because the listener calls show on it and finishLaunch
     * destroys it. The ad is shown inside this view.
     */
    public void startLaunch(Activity activity) {
        setVisibility(VISIBLE);
        AdParams params = new AdParams();
        params.setAdContainer(this);
        adLoader = new AdLoader(activity, LAUNCH_AD_POSITION, params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                adLoader.show();
            }

            @Override
            public void onAdFailed(String msg) {
                finishLaunch();
            }

            @Override
            public void onAdClosed() {
                finishLaunch();
            }

            @Override
            public void onVideoFinished() {
                finishLaunch();
            }
        });
        adLoader.load();
    }

    public void onResume() {
        paused = false;
        if (finishPending) {
            finishLaunch();
        }
    }

    public void onPause() {
        paused = true;
    }

    /**
     * finished makes this run once, even though a video can finish and then the ad close. Example:
     * the ad closes while paused, so finishPending is set; the next onResume calls back in, and
     * now the view hides and the callback fires.
     */
    private void finishLaunch() {
        if (finished) {
            return;
        }
        if (paused) {
            finishPending = true;
            return;
        }
        finished = true;
        finishPending = false;
        setVisibility(GONE);
        adLoader.destroy();
        if (callback != null) {
            callback.onLaunchFinished();
        }
    }
}
