package com.obraren.sceneadsdk.ad.listener;

/**
 * Stand-in for the ad SDK's ad callback, an adapter whose callers override what they need.
 */
public class SimpleAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdClicked() {
    }

    public void onAdShowed() {
    }

    public void onAdClosed() {
    }

    public void onVideoFinished() {
    }
}
