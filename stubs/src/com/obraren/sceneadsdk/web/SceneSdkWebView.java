/*
 * Holds one web view inside a pull-to-refresh layout. A finished page load ends the refresh only
 * after initWebViewInterface has set its client.
 */
package com.obraren.sceneadsdk.web;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Stand-in for the ad SDK's web view: a plain web view inside a pull-to-refresh layout, pulling
 * reloads it. With the head asked for, the address is loaded with a "phead" request header that
 * describes this device.
 */
public class SceneSdkWebView extends SmartRefreshLayout {

    private final WebView webView;

    public SceneSdkWebView(Context context) {
        this(context, null);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(layout -> webView.reload());
    }

    public WebView getWebView() {
        return webView;
    }

    public void enablePullToRefresh(boolean enable) {
        setEnableRefresh(enable);
    }

    public void initWebViewInterface() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finishRefresh();
            }
        });
    }

    public void loadWebUrl(String url, boolean withHead) {
        if (!withHead) {
            webView.loadUrl(url);
            return;
        }
        JSONObject phead = new JSONObject();
        try {
            phead.put("platform", "android");
            phead.put("sys_ver", Build.VERSION.RELEASE);
            phead.put("model", Build.MODEL);
            phead.put("pkg", getContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        webView.loadUrl(url, Collections.singletonMap("phead", phead.toString()));
    }

    public void onResume() {
        webView.onResume();
    }

    public void onPause() {
        webView.onPause();
    }

    public void destroy() {
        webView.destroy();
    }
}
