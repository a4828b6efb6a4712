package com.obraren.answer.module.main.view;

import com.obraren.answer.module.main.bean.MainTabBean;

import java.util.List;

public interface MainTabsCallback {
    /** The tabs, or null when none could be loaded; isFromCache for the list kept from the last load. */
    void onTabsLoaded(List<MainTabBean> tabList, boolean isFromCache);
}
