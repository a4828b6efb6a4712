package com.obraren.answer.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.business.config.PermissionStatus;
import com.elridor.answer.business.fragment.BaseFragment;
import com.elridor.answer.business.net.NetRequest;
import com.elridor.answer.business.statistics.StatisticsUtil;
import com.elridor.answer.business.utils.DeviceUtils;
import com.elridor.answer.business.web.CommonWebViewFragment;
import com.elridor.answer.business.web.SceneSdkWebFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obraren.answer.module.main.MainActivity;
import com.obraren.answer.module.main.bean.MainTabBean;
import com.obraren.answer.module.main.view.MainTabsCallback;
import com.obraren.answer.module.mine.MineFragment;
import com.obraren.answer.module.news.NewsWrapperFragment;
import com.obraren.answer.statistics.EventTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the main screen's tabs, the list kept from the last load first and then the server's, and
 * makes a page for each.
 */
public class MainPresenter {

    private static final String PREFS = "main_page";
    private static final String KEY_TABS = "tabs";
    private static final String KEY_FLOAT_SHOW_COUNT = "float_show_count";
    private static final int EARN_TAB_ID = 4;

    private final Context context;
    private final MainTabsCallback callback;
    private final SharedPreferences prefs;
    private List<MainTabBean> tabs = new ArrayList<>();
    private int currentIndex;

    public MainPresenter(Context context, MainTabsCallback callback) {
        this.context = context;
        this.callback = callback;
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Refreshes the locally known permission grants, which the request head reports; after the
     * permission answer the device is reported once, its id now readable.
     */
    public void handleLocalData(boolean afterPermission) {
        PermissionStatus.refresh();
        if (afterPermission) {
            JSONObject properties = new JSONObject();
            try {
                properties.put("device_id", DeviceUtils.getDeviceId(context));
                properties.put("phone_permission", PermissionStatus.hasPhoneState());
                properties.put("storage_permission", PermissionStatus.hasStorage());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtil.track("device_info", properties);
        }
    }

    public void loadTabs() {
        reloadTabs(false);
    }

    /**
     * Loads the tabs from the server; unless skipCache, the list kept from the last load comes first.
     */
    public void reloadTabs(boolean skipCache) {
        if (!skipCache) {
            List<MainTabBean> cached = parseTabs(prefs.getString(KEY_TABS, null));
            if (cached != null) {
                tabs = cached;
                callback.onTabsLoaded(cached, true);
            }
        }
        NetRequest.get("api/tabs", new NetRequest.Callback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                List<MainTabBean> loaded = code == 0 ? parseTabs(data) : null;
                if (loaded != null && !loaded.isEmpty()) {
                    tabs = loaded;
                    prefs.edit().putString(KEY_TABS, data).apply();
                }
                callback.onTabsLoaded(loaded, false);
            }

            @Override
            public void onError(Exception e) {
                callback.onTabsLoaded(null, false);
            }
        });
    }

    private static List<MainTabBean> parseTabs(String json) {
        return json == null ? null : new Gson().fromJson(json, new TypeToken<List<MainTabBean>>() { }.getType());
    }

    /**
     * A page for each tab, by its type; an unknown type shows the tab's address.
     */
    public ArrayList<BaseFragment> createFragments(List<MainTabBean> tabList) {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (MainTabBean tab : tabList) {
            BaseFragment fragment;
            switch (tab.getType()) {
                case MainTabBean.TYPE_MINE:
                    fragment = new MineFragment();
                    break;
                case MainTabBean.TYPE_NEWS:
                    fragment = new NewsWrapperFragment();
                    break;
                case MainTabBean.TYPE_SDK_WEB:
                    fragment = new SceneSdkWebFragment();
                    break;
                default:
                    fragment = new CommonWebViewFragment();
                    break;
            }
            Bundle args = new Bundle();
            args.putInt("key_tab_id", tab.getId());
            args.putString("key_tab_name", tab.getTitle());
            args.putString("key_tab_url", tab.getUrl() == null ? "" : tab.getUrl());
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * A tab with a route opens that page instead of being shown.
     */
    public boolean shouldInterceptTab(Activity activity, int tabId) {
        MainTabBean tab = findTab(tabId);
        if (tab == null || TextUtils.isEmpty(tab.getRoute())) {
            return false;
        }
        ARouter.getInstance().build(tab.getRoute()).navigation(activity);
        return true;
    }

    /** The main page was opened for the earning tab. */
    public boolean shouldSelectTab4(Activity activity) {
        return activity.getIntent().getIntExtra(MainActivity.TAB_ID_KEY, -1) == EARN_TAB_ID;
    }

    /** Tracks the view of the tab that is shown once the tabs are in place. */
    public void onTabsReady(Activity activity) {
        if (currentIndex >= 0 && currentIndex < tabs.size()) {
            EventTracker.trackPageView(tabs.get(currentIndex).getTitle());
        }
    }

    public int getFloatShowCount() {
        return prefs.getInt(KEY_FLOAT_SHOW_COUNT, 0);
    }

    public void addFloatShowCount() {
        prefs.edit().putInt(KEY_FLOAT_SHOW_COUNT, getFloatShowCount() + 1).apply();
    }

    /** The index of the earning tab, where the new-user dialog sends the user, or -1. */
    public int getNewUserJumpIndex() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == EARN_TAB_ID) {
                return i;
            }
        }
        return -1;
    }

    private MainTabBean findTab(int tabId) {
        for (MainTabBean tab : tabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }
}
