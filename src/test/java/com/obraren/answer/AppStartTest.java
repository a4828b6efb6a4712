/*
 * Boots the app through its launcher entry and checks the main screen it lands on. The tab bar
 * must fill from the server's tab list and loading must finish. The activity must be MainActivity
 * with no network error shown.
 */
package com.obraren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obraren.answer.module.main.MainActivity;
import com.obraren.answer.module.main.view.MainTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: the manifest's application and launcher activity, with the server stand-in running.
 * Prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheServersTabs() throws Exception {
        TestSupport.prepare();
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest;
        // if none exists the intent is null and the next line fails.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start, resume and the first layout, so the views below exist.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        MainTabView tabBar = activity.findViewById(R.id.main_tablayout);
        // Tabs arrive asynchronously, so the test polls until at least one tab view exists and the
        // loading layout is gone before reading anything.
        TestSupport.waitUntil(() -> tabBar.getChildCount() > 0 && activity.findViewById(R.id.layout_loading).getVisibility() == View.GONE);

        List<String> titles = new ArrayList<>();
        // Each tab bar child is expected to be a TextView; the cast fails otherwise.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            titles.add(((TextView) tabBar.getChildAt(i)).getText().toString());
        }
        ViewPager pager = activity.findViewById(R.id.main_fragment_container);
        System.out.println("Main screen of " + app.getString(R.string.app_name) + " (" + activity.getClass().getSimpleName() + ")");
        System.out.println("  tabs: " + titles);
        // instantiateItem returns the object the adapter supplies for the current index, which
        // gives the class name of the page on show.
        System.out.println("  page shown: " + titles.get(pager.getCurrentItem()) + " ("
                + pager.getAdapter().instantiateItem(pager, pager.getCurrentItem()).getClass().getSimpleName() + ")");
        System.out.println("  launch screen: " + (activity.findViewById(R.id.activity_main_startupview).getVisibility() == View.VISIBLE ? "shown" : "done"));

        assertTrue(activity instanceof MainActivity);
        assertEquals("[首页, 阅读赚钱, 赚钱, 我的]", titles.toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_network).getVisibility());
    }
}
