/*
 * Builds a SceneSdkWebView for each view, loading any address set earlier by setUrl.
 */
package com.obraren.sceneadsdk.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the ad SDK's web fragment: a web view that loads the address it was given.
 */
public class SceneWebFragment extends Fragment {

    private String url;
    private SceneSdkWebView webView;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new SceneSdkWebView(inflater.getContext());
        webView.initWebViewInterface();
        if (url != null) {
            webView.loadWebUrl(url, false);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView.destroy();
    }
}
