/*
 * Runs the main screen: a ViewPager of tab fragments whose tabs arrive asynchronously from
 * MainPresenter through onTabsLoaded, while a StartupView plays its launch content and reports
 * back through onLaunchFinished. A loading layout shows until tabs arrive, and an empty network
 * result swaps in an error layout whose retry button asks the presenter to reload. currentTabIndex
 * holds the last accepted page, so a tab switch the presenter intercepts can be rolled back. Back
 * presses go first to the current fragment, then through a two-press exit check in finish.
 * Permission requests are chained: phone state is requested in onCreate, and storage is requested
 * once that result arrives.
 */
package com.obraren.answer.module.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.business.activity.BaseActivity;
import com.elridor.answer.business.config.DebugConfig;
import com.elridor.answer.business.config.PermissionStatus;
import com.elridor.answer.business.fragment.BaseFragment;
import com.elridor.answer.business.guide.floating.FloatGuideHelper;
import com.elridor.answer.business.guide.floating.FloatGuideManager;
import com.elridor.answer.business.statistics.StatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.obraren.answer.R;
import com.obraren.answer.module.main.adapter.MainSectionsPagerAdapter;
import com.obraren.answer.module.main.bean.MainTabBean;
import com.obraren.answer.module.main.bean.NewUserDialogJumpEvent;
import com.obraren.answer.module.main.presenter.MainPresenter;
import com.obraren.answer.module.main.view.LaunchFinishCallback;
import com.obraren.answer.module.main.view.MainTabView;
import com.obraren.answer.module.main.view.MainTabsCallback;
import com.obraren.answer.module.main.view.StartupView;
import com.obraren.answer.module.permission.PermissionHelper;
import com.obraren.answer.statistics.EventTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

@Route(path = "/main/MainPage")
public class MainActivity extends BaseActivity implements LaunchFinishCallback, MainTabsCallback {

    /**
     * Extra key whose value ARouter injects into tabId; onNewIntent then selects the tab whose
     * fragment carries that id.
     */
    public static final String TAB_ID_KEY = "tabId";
    public static final String SUB_TAB_ID_KEY = "subTabId";

    /**
     * Injected by ARouter; selectTabFromIntent reads it after onNewIntent re-injects from the new
     * intent.
     */
    @Autowired(name = TAB_ID_KEY)
    protected int tabId;

    @Autowired(name = SUB_TAB_ID_KEY)
    protected int subTabId;

    @BindView(R.id.main_fragment_container)
    ViewPager mViewPager;

    @BindView(R.id.main_tablayout)
    MainTabView mTabView;

    /**
     * 首页悬浮View
     */
    @BindView(R.id.iv_float)
    ImageView ivMoneyFloat;

    @BindView(R.id.left_guideline)
    Guideline leftGuideline;

    @BindView(R.id.right_guideline)
    Guideline rightGuideline;

    /**
     * Empty until tabs load, then replaced by the presenter's list; before that, getFragmentAt and
     * getCurrentFragment return null.
     */
    private ArrayList<BaseFragment> fragments;
    private MainSectionsPagerAdapter sectionsPagerAdapter;
    private MainPresenter presenter;

    @BindView(R.id.activity_main_startupview)
    StartupView mStartupView;

    @BindView(R.id.layout_loading)
    FrameLayout mLoadingLayout;

    @BindView(R.id.layout_no_network)
    FrameLayout mErrorLayout;

    @BindView(R.id.container_main)
    ConstraintLayout mContainerMain;

    /**
     * Makes onLaunchFinished run its body at most once, even if the callback fires again.
     */
    private boolean pageViewTracked;
    /**
     * 是否已经处理过本地滚屏数据
     */
    private boolean storageHandled = false;
    /**
     * Set when a tab load returns no tabs, whether from cache or network.
     */
    private boolean loadFailed = false;
    // 下标：id为3的Tab
    private int tab3Index = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useImmersiveStatusBar() {
        return true;
    }

    /**
     * 保存当前的Tab对应的下标
     */
    private int currentTabIndex = 0;
    /**
     * Time of the last back press that showed the exit toast; starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets newUserDialogJumpTab receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // First step of the permission chain; its result triggers the storage request in
        // onRequestPermissionsResult.
        PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // StartupView receives the activity's resume and pause so its launch content follows the
        // activity lifecycle.
        mStartupView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mStartupView.onPause();
    }

    @Override
    protected void initView() {
        // Loading shows and error hides until onTabsLoaded decides which layout to show.
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);

        fragments = new ArrayList<>();

        if (mViewPager != null) {
            mTabView.setupWithViewPager(mViewPager);
            // The listener uses presenter, which is created further down; this works because the
            // pager has no adapter, and so selects no page, until onTabsLoaded.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // getTabBean may return null; id then stays -1, which matches none of the
                    // special ids checked below.
                    MainTabBean tabInfo = mTabView.getTabBean(position);
                    int id = -1;
                    if (tabInfo != null) {
                        id = tabInfo.getId();
                    }
                    presenter.setCurrentIndex(position);
                    updateWindowInsets(id);
                    // When intercepted, the pager jumps back to currentTabIndex. That reselection
                    // runs this listener again for the old position, so the presenter index set
                    // just above is set back. Example: on tab 0, an intercepted tab 2 first
                    // records index 2, then tab 0 is reselected and records 0.
                    if (presenter.shouldInterceptTab(MainActivity.this, id)) {
                        mViewPager.setCurrentItem(currentTabIndex);
                    } else {
                        currentTabIndex = position;
                    }

                    if (tabInfo != null) {
                        // Visiting the tab with id 4 marks the float guide's tab as seen.
                        if (tabInfo.getId() == 4) {
                            FloatGuideManager.setTabVisited(true);
                        }
                        EventTracker.trackTabClick(tabInfo.getTitle());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        // The presenter must exist before startLaunch and loadTabs, since both can call back into
        // this activity.
        presenter = new MainPresenter(this, this);
        presenter.handleLocalData(false);

        mStartupView.setOnFinishLaunchCallback(MainActivity.this);
        /*启动广告*/
        mStartupView.startLaunch(MainActivity.this);
        // Tabs arrive through onTabsLoaded, possibly once from cache and again from the network.
        presenter.loadTabs();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The route's extras of the new intent fill the tabId field.
        setIntent(intent);
        // Re-injects the route extras so tabId reflects the new intent before the tab is selected.
        ARouter.getInstance().inject(this);

        selectTabFromIntent();
    }

    @Override
    protected void onDestroy() {
        // Float guide state is released so it does not outlive this screen.
        super.onDestroy();
        //首页的浮层动画移除
        FloatGuideManager.release();
        FloatGuideHelper.release();

        EventBus.getDefault().unregister(this);
    }

    private void selectTabFromIntent() {
        selectTabById(tabId);
    }

    /**
     * 根据id选择tab
     */
    private void selectTabById(int tabId) {
        // Before tabs load there is no adapter, so the request is dropped rather than queued.
        if (mViewPager == null || sectionsPagerAdapter == null) {
            return;
        }
        for (int i = 0; i < sectionsPagerAdapter.getCount(); i++) {
            // Matches on each fragment's "key_tab_id" argument; the first match wins and no match
            // leaves the selection unchanged.
            if (sectionsPagerAdapter.getItem(i).getArguments().getInt("key_tab_id") == tabId) {
                if (presenter != null) {
                    presenter.setCurrentIndex(i);
                }
                mViewPager.setCurrentItem(i, true);
                break;
            }
        }
    }

    @Override
    public void onTabsLoaded(List<MainTabBean> tabList, boolean isFromCache) {
        // Called by the presenter for cached and network results alike.
        if (mViewPager == null) {
            return;
        }

        // A null or empty cached result keeps the loading view, since a network result may follow;
        // an empty network result shows the error layout.
        if (tabList == null || tabList.size() < 1) {
            loadFailed = true;
            if (!isFromCache) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }
            return;
        }

        mTabView.setTabs(tabList);

        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.GONE);

        // Each load builds a new fragment list and a new adapter, replacing any earlier ones.
        fragments = presenter.createFragments(tabList);
        sectionsPagerAdapter = new MainSectionsPagerAdapter(getSupportFragmentManager());
        sectionsPagerAdapter.setFragments(fragments);
        mTabView.setFragmentAdapter(sectionsPagerAdapter);
        mViewPager.setAdapter(sectionsPagerAdapter);
        // The offscreen limit equals the tab count, so every tab's fragment stays created while
        // others are shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        sectionsPagerAdapter.notifyDataSetChanged();
        mTabView.updateTabs(tabList);
        // The pager starts on page 0, so insets follow the first tab's id.
        updateWindowInsets(tabList.get(0).getId());
        // Each tab's share of the bar's width. Example: with 5 tabs it is 0.2, and a tab with id 3
        // at index 2 puts the guidelines at 0.4 and 0.6, framing that tab's slot.
        float itemWidthSize = 1.0f / tabList.size();

        int tab4Index = -1;
        int index = 0;
        // If several tabs share id 3 or id 4, the last one wins.
        for (MainTabBean mainTabBean : tabList) {
            if (mainTabBean.getId() == 3) {
                ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) leftGuideline.getLayoutParams();
                leftParams.guidePercent = index * itemWidthSize;
                leftGuideline.setLayoutParams(leftParams);
                ConstraintLayout.LayoutParams rightParams = (ConstraintLayout.LayoutParams) rightGuideline.getLayoutParams();
                rightParams.guidePercent = (index + 1) * itemWidthSize;
                rightGuideline.setLayoutParams(rightParams);
                tab3Index = index;
            } else if (mainTabBean.getId() == 4) {
                tab4Index = index;
            }
            index++;
        }
        if (presenter != null) {
            // The presenter's index is reset to 0 to match the pager's first page.
            presenter.setCurrentIndex(0);
            if (presenter.shouldSelectTab4(this)) {
                selectTabById(4);
                FloatGuideManager.setTabVisited(true);
            } else if (tab4Index == 0) {
                FloatGuideManager.setTabVisited(true);
            }
            presenter.onTabsReady(this);
        }

    }

    private void startMoneyFloatAnimation() {
        // The offset is relative to the view's own size: it slides down by 30% of its height over
        // 450 ms and reverses forever, easing out each way.
        AnimationSet as = new AnimationSet(true);//同一个动画集里面的动画共用一个插值
        TranslateAnimation taArrow = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.3f);//位移动画
        taArrow.setDuration(450);
        taArrow.setRepeatCount(Animation.INFINITE);
        taArrow.setInterpolator(new DecelerateInterpolator());
        taArrow.setRepeatMode(Animation.REVERSE);

        ivMoneyFloat.setVisibility(View.VISIBLE);
        as.addAnimation(taArrow);
        ivMoneyFloat.setAnimation(as);
    }

    /**
     * 根据次数设置Float Icon是否显示
     */
    private boolean refreshMoneyFloat() {
        // Shows the icon and bumps the stored count while the count is at most 2, so counts 0, 1
        // and 2 each show it; past that the animation is cleared and the icon hidden.
        if (presenter.getFloatShowCount() <= 2) {
            ivMoneyFloat.setVisibility(View.VISIBLE);
            presenter.addFloatShowCount();
            return true;
        } else {
            ivMoneyFloat.clearAnimation();
            ivMoneyFloat.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * 处理沉浸式状态栏 fitWindows的设置
     *
     * @param tabId tab的id
     */
    private void updateWindowInsets(int tabId) {
        // Below KitKat nothing changes, so the layout keeps its existing inset behaviour.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        // The tab with id 6 lets the content fit system windows, so its insets are applied as
        // padding.
        if (tabId == 6) {
            View contentView = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
            if (contentView != null) {
                contentView.setFitsSystemWindows(true);
                ViewCompat.requestApplyInsets(contentView);
            }
        } else {
            View contentView = ((ViewGroup) getWindow().findViewById(android.R.id.content)).getChildAt(0);
            if (contentView != null) {
                // Clears the top padding that fitting system windows may have added on the tab
                // with id 6, so other tabs start under the status bar.
                contentView.setPadding(contentView.getPaddingLeft(), 0, contentView.getPaddingRight(),
                        contentView.getPaddingBottom());
                contentView.setFitsSystemWindows(false);
                ViewCompat.requestApplyInsets(contentView);
            }
        }
    }

    /**
     * 启动页结束后回调
     */
    @Override
    public void onLaunchFinished() {
        // Guards against repeat calls so the page-view event is sent once.
        if (pageViewTracked) {
            return;
        }
        pageViewTracked = true;

        // Only fragments present at this moment are told the page is shown; tabs that load after
        // launch finishes are not notified here.
        if(sectionsPagerAdapter != null){
            for(int i=0;i<sectionsPagerAdapter.getCount();i++){
                if(getFragmentAt(i) != null){
                    getFragmentAt(i).onMainPageShown();
                }
            }
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", "主页面");
            StatisticsUtil.track("page_view", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both flags tell the float guide that launch is done and the main page is ready.
        FloatGuideManager.setLaunchFinished(true);

        FloatGuideManager.setMainPageReady(true);
    }

    public BaseFragment getCurrentFragment() {
        // Returns null before tabs load or if currentTabIndex is past the list's end.
        return getFragmentAt(currentTabIndex);
    }

    private BaseFragment getFragmentAt(int position){
        // Null when there are no fragments or position is at least the size. Example: with 3
        // fragments, position 3 gives null.
        if (fragments == null || fragments.size() <= 0) {
            return null;
        }

        if(fragments.size() < position + 1){
            return null;
        }

        return fragments.get(position);
    }

    /**
     * 若进入首页获取权限时需要确保已获取IMEI，则需要保证先获取IMEI再获取
     * 存储权限，且确保StartupView内容播放完毕后再数据请求埋点
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results of PermissionHelper's requests are handled.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                // Storage grants are tracked. In debug builds local data is handled once, which
                // storageHandled guards.
                if (permissions[i].equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                        || permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    trackUserPermission("is_storage_permission", grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    if (DebugConfig.isDebug() && !storageHandled) {
                        if (presenter != null) {
                            //处理本地滚屏数据
                            presenter.handleLocalData(true);
                            storageHandled = true;
                        }
                    }
                } else if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
                    // Outside debug builds local data is handled after the phone-state result,
                    // then storage is requested next, continuing the chain.
                    if (!DebugConfig.isDebug() && presenter != null) {
                        presenter.handleLocalData(true);
                    }
                    trackUserPermission("is_user_permission", grantResults[i] == PackageManager.PERMISSION_GRANTED);
                    PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }
                // Runs once per returned permission, after each entry is handled.
                PermissionStatus.refresh();
            }
        }
    }

    private void trackUserPermission(String key, boolean permissionResult) {
        // A JSONException only prints its stack trace, and no event is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(key, permissionResult);
            StatisticsUtil.track("user_permission", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the UMShare SDK so share and login flows started here receive
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        BaseFragment fragment = getCurrentFragment();

        // A fragment that consumes the press stops it; otherwise the default handling leads to
        // finish.
        if (fragment != null && fragment.handleBackPressed()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void finish() {

        BaseFragment fragment = getCurrentFragment();
        // A fragment may veto closing. Otherwise presses more than 2000 ms apart only show the
        // toast: a press at t=0 shows it, and a press at t=1500 finishes the activity, while a
        // press at t=2500 would show it again.
        if(fragment == null || fragment.canFinish()){

            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                super.finish();
                FloatGuideManager.release();
                FloatGuideHelper.release();
            }
        }
    }
    @OnClick({R.id.no_network_retry_view})
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.no_network_retry_view) {
            // Reloads tabs from the error layout's retry view; the result comes back through
            // onTabsLoaded.
            presenter.reloadTabs(true);
        }
        // Reports the click to the Sensors Data tracker after handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setTabViewVisible(boolean visible) {
        if (mTabView != null) {
            // GONE removes the tab bar from layout, not just from sight.
            mTabView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newUserDialogJumpTab(NewUserDialogJumpEvent event) {
        // A jump index of -1 means the presenter has no tab to jump to.
        if (presenter != null && presenter.getNewUserJumpIndex() != -1 && mViewPager != null) {
            presenter.setCurrentIndex(presenter.getNewUserJumpIndex());
            mViewPager.setCurrentItem(presenter.getNewUserJumpIndex());
        }

    }
}
