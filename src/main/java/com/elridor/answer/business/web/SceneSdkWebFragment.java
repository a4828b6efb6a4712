/*
 * Embeds the SDK's SceneWebFragment as a child fragment. The child is created only once this tab
 * is both visible and has a view. It may be created in onActivityCreated, when the tab is already
 * visible, or in setUserVisibleHint, when the tab is shown later. The null check in
 * initSdkWebFragment makes whichever call comes first win. Visibility hints are passed on to the
 * child once it exists, and each onResume reports a page_view statistics event with the tab name.
 */
package com.elridor.answer.business.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elridor.answer.business.fragment.BaseFragment;
import com.elridor.answer.business.statistics.StatisticsUtil;
import com.obraren.sceneadsdk.util.statusbar.StatusBarHelper;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.obraren.stepaward.business.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneSdkWebFragment extends BaseFragment {

    private SceneWebFragment sdkWebFragment;

    private String tabName;
    private String tabUrl;

    /**
     * Set in onCreateView and never reset. It stops setUserVisibleHint from adding the child
     * before the fl_fragment container has been inflated.
     */
    private boolean viewCreated = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        StatusBarHelper.setTranslucentStatusBar(getActivity());
        // Read here as well, so that onResume reports the tab's name before the child exists.
        readArguments();
        viewCreated = true;
        return inflater.inflate(R.layout.fragment_sdk_web, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //页面已可见时，在此初始化webfragment
        if(getUserVisibleHint()&&viewCreated){
            initSdkWebFragment();
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser&&viewCreated){
            initSdkWebFragment();
        }
        // Passed on every time, including on the call that has just created the child.
        if(sdkWebFragment!=null){
            sdkWebFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * 初始化SdkWebFragment
     */
    private void initSdkWebFragment() {
        if (sdkWebFragment == null) {
            sdkWebFragment = SceneWebFragment.newInstance();
            readArguments();
            sdkWebFragment.setUrl(tabUrl);
            // commitAllowingStateLoss lets the add go ahead even after the host's state has been
            // saved, but the change may then be missing after a state restore.
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, sdkWebFragment).commitAllowingStateLoss();
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            tabName = getArguments().getString("key_tab_name", "");
            tabUrl = getArguments().getString("key_tab_url");
        }
    }

    /**
     * Posted so it runs after layout, when getHeight() returns the measured height. It shifts the
     * container up by the status bar height and grows it by the same amount, so the bottom edge
     * stays put. For example, margin 0, height 1000 and a status bar of 60 become margin -60 and
     * height 1060. The parent must lay the container out with RelativeLayout.LayoutParams.
     */
    private void adjustLayoutForStatusBar() {
        View flFragment = findViewById(R.id.fl_fragment);
        flFragment.post(new Runnable() {
            @Override
            public void run() {
                int statusBarHeight = StatusBarHelper.getStatusBarHeight(getResources());
                //容器向上延伸状态栏的高度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flFragment.getLayoutParams();
                layoutParams.topMargin -= statusBarHeight;
                layoutParams.height = flFragment.getHeight() + statusBarHeight;
                flFragment.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // tabName is null if there were no arguments; reportPageView sends "" in that case.
        reportPageView(tabName);
    }

    /**
     * 页面访问统计上报
     *
     * @param pageName 页面名字
     */
    private void reportPageView(String pageName) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", pageName == null ? "" : pageName);
        } catch (JSONException ignore) {
        }

        StatisticsUtil.trackEvent("page_view", jsonObject);
    }

}
