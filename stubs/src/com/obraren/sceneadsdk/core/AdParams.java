package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's ad parameters: the container an ad is shown in.
 */
public class AdParams {

    private ViewGroup adContainer;

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }
}
