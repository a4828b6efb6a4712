/*
 * Tests the pages behind the first three tabs and their life cycle. page() asks the pager's
 * adapter for the fragment at an index, so the tests reach each tab's fragment directly. The web
 * tab loads at once, while the news and SDK web tabs build their child fragments only when their
 * tab is first tapped.
 */
package com.obraren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obraren.answer.module.main.MainActivity;
import com.obraren.answer.module.main.view.MainTabView;
import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;
import com.obraren.sceneadsdk.web.SceneSdkWebView;
import com.obraren.sceneadsdk.web.SceneWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The web and news tabs: the server stand-in's tabs are a web page asking for the request head, the
 * news feed, the ad SDK's web page and the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {

    private static Fragment page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.main_fragment_container);
        // The cast assumes the adapter serves Fragments.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    @Test
    public void eachTabPageLoadsWhatItsTabAsksFor() {
        TestSupport.prepare();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        MainTabView tabBar = activity.findViewById(R.id.main_tablayout);
        TestSupport.waitUntil(() -> tabBar.getChildCount() == 4);

        SceneSdkWebView webTab = page(activity, 0).getView().findViewById(com.obraren.stepaward.business.R.id.common_webview);
        // The tab asks for the request head, so the load must carry a phead header whose JSON
        // names the android platform.
        assertEquals("http://localhost:18733/page/home?withHead=true", shadowOf(webTab.getWebView()).getLastLoadedUrl());
        assertTrue(shadowOf(webTab.getWebView()).getLastAdditionalHttpHeaders().get("phead").contains("\"platform\":\"android\""));

        Fragment news = page(activity, 1);
        // No news child exists before the tab is tapped; after the tap it is found under the tag
        // "news".
        assertNull(news.getChildFragmentManager().findFragmentByTag("news"));
        tabBar.getChildAt(1).performClick();
        NewsHomeFragment feed = (NewsHomeFragment) news.getChildFragmentManager().findFragmentByTag("news");
        // The feed's first row must be hidden inside the tab.
        assertEquals(View.GONE, ((LinearLayout) feed.getView()).getChildAt(0).getVisibility());

        Fragment sdkWeb = page(activity, 2);
        assertTrue(sdkWeb.getChildFragmentManager().getFragments().isEmpty());
        tabBar.getChildAt(2).performClick();
        // Unlike the news child, the SDK web child is only added once the main looper runs, so the
        // test idles it before reading.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SceneWebFragment child = (SceneWebFragment) sdkWeb.getChildFragmentManager().getFragments().get(0);
        assertEquals("http://localhost:18733/page/task", shadowOf(((SceneSdkWebView) child.getView()).getWebView()).getLastLoadedUrl());
    }

    /**
     * The cached tabs show while the server is down; the retry's tabs rebuild the pages' views, the
     * fragments staying.
     */
    @Test
    public void tabPagesResumeAndOutliveTheirViews() {
        TestSupport.prepare();
        // A first start stores the tab list; the second start runs with the server stopped and
        // shows those cached tabs.
        MainTabView firstBar = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get().findViewById(R.id.main_tablayout);
        TestSupport.waitUntil(() -> firstBar.getChildCount() == 4);
        TestSupport.serverCall("stop");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
            MainActivity activity = controller.get();
            SceneSdkWebView webTab = page(activity, 0).getView().findViewById(com.obraren.stepaward.business.R.id.common_webview);
            // Pausing and resuming the activity must pass resume on to the web tab's WebView.
            controller.pause().resume();
            assertTrue(shadowOf(webTab.getWebView()).wasOnResumeCalled());

            MainTabView tabBar = activity.findViewById(R.id.main_tablayout);
            tabBar.getChildAt(1).performClick();
            View errorView = activity.findViewById(R.id.layout_no_network);
            TestSupport.waitUntil(() -> errorView.getVisibility() == View.VISIBLE);
            TestSupport.serverCall("start");
            activity.findViewById(R.id.no_network_retry_view).performClick();
            TestSupport.waitUntil(() -> errorView.getVisibility() == View.GONE);
            // The retry's tab list rebuilds the page views, so the old WebView must have been
            // destroyed.
            assertTrue(shadowOf(webTab.getWebView()).wasDestroyCalled());

            // Tapping the news tab again must not add a second child to the kept news page.
            tabBar.getChildAt(1).performClick();
            assertEquals(1, page(activity, 1).getChildFragmentManager().getFragments().size());
        } finally {
            TestSupport.serverCall("start");
        }
    }
}
