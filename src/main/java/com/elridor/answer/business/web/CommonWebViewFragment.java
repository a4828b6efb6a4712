/*
 * Hosts a SceneSdkWebView inside a pager tab. onCreateView inflates the layout, reads the tab's
 * name and URL from the arguments, then sets up the web view and loads the URL. Pausing and
 * resuming the web view follow both the fragment lifecycle and the visibility hint, so a tab that
 * is off screen stays paused when its host resumes. onDestroyView destroys the web view and nulls
 * it, and every other callback checks for null before using it.
 */
package com.elridor.answer.business.web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.elridor.answer.business.fragment.BaseFragment;
import com.obraren.sceneadsdk.util.statusbar.StatusBarHelper;
import com.obraren.sceneadsdk.web.SceneSdkWebView;
import com.obraren.stepaward.business.R;

public class CommonWebViewFragment extends BaseFragment {

    View rootView;
    private String tabName;
    private String tabUrl;
    /**
     * Kept at true only when there are no arguments; otherwise readArguments sets it to true only
     * when the URL's withHead query value is exactly "true".
     */
    private boolean withHead = true;

    /**
     * Set once the web view is set up. The visibility hint can arrive before onCreateView, and
     * this flag keeps it from touching a web view that does not exist yet.
     */
    private boolean webViewReady;
    SceneSdkWebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_web, container, false);
        // Must run before initWebView, which uses tabName, tabUrl and withHead.
        readArguments();
        initWebView();
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (webViewReady && webView != null) {
            if (isVisibleToUser) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = findViewById(R.id.fade_status_bar);
        if (view != null && getActivity() != null) {
            StatusBarHelper.setStatusBarViewHeight(getActivity(), view);
            StatusBarHelper.setTranslucentStatusBar(getActivity());
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onLazyLoad() {

    }

    private void initWebView() {
        webViewReady = true;
        webView = rootView.findViewById(R.id.common_webview);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(tabName);
        rootView.findViewById(R.id.img_back).setVisibility(View.GONE);
        webView.enablePullToRefresh(true);
        //app中web界面接口
        webView.initWebViewInterface();

        //加载tab链接地址
        webView.loadWebUrl(tabUrl, withHead);
    }

    private void readArguments() {
        if (getArguments() != null) {
            tabName = getArguments().getString("key_tab_name");
            tabUrl = getArguments().getString("key_tab_url");
            // For example, "...?withHead=true" gives true, while "withHead=1" or a URL with no
            // such parameter gives false.
            withHead = TextUtils.equals(Uri.parse(tabUrl).getQueryParameter("withHead"), "true");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the tab is visible, so an off-screen pager page stays paused when the
        // activity resumes.
        if (webView != null && getUserVisibleHint()) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed with its view, which the pager may rebuild while the fragment stays; nulled so
        // later onPause and visibility calls skip it.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
