/*
 * Checks MainActivity once its four tabs are in place: taps and swipes, cached tabs with retry,
 * the launch page and page-view event, and the permission chain. Tab selection by intent extra,
 * the double-back exit and the jump to the earning tab are covered as well. Each test looks only
 * at events tracked after setUp.
 */
package com.obraren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.answer.module.main.MainActivity;
import com.obraren.answer.module.main.bean.NewUserDialogJumpEvent;
import com.obraren.answer.module.main.view.MainTabView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Size of the tracked-event list when the test starts; newEvents slices from here.
     */
    private int eventsBefore;

    @Before
    public void setUp() {
        TestSupport.prepare();
        eventsBefore = TestSupport.trackedEvents().size();
    }

    private List<String> newEvents() {
        List<String> events = TestSupport.trackedEvents();
        // A fresh slice is taken on each call, so events tracked since the previous call are
        // included.
        return events.subList(eventsBefore, events.size());
    }

    private static ActivityController<MainActivity> startMain(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainTabView tabBar = controller.get().findViewById(R.id.main_tablayout);
        // Waits for exactly four tab views, the count every test here relies on.
        TestSupport.waitUntil(() -> tabBar.getChildCount() == 4);
        return controller;
    }

    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.main_fragment_container);
    }

    @Test
    public void tabTapAndSwipeChangeThePageAndTheTapIsTracked() {
        MainActivity activity = startMain(new Intent()).get();
        MainTabView tabBar = activity.findViewById(R.id.main_tablayout);
        // Index 3 is the fourth tab, whose title the tab_click event must carry.
        tabBar.getChildAt(3).performClick();
        assertEquals(3, pager(activity).getCurrentItem());
        assertTrue(tabBar.getChildAt(3).isSelected());
        assertTrue(newEvents().contains("tab_click{\"tab_name\":\"我的\"}"));

        // Setting the pager directly stands for a swipe. The tab bar must follow the pager, and
        // the news wrapper fragment must exist once, not be added twice.
        pager(activity).setCurrentItem(1);
        assertTrue(tabBar.getChildAt(1).isSelected());
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("NewsWrapperFragment")).count());
    }

    @Test
    public void cachedTabsComeFirstAndAFailedLoadShowsTheRetry() {
        startMain(new Intent());
        // With the server stopped, a second MainActivity must still show the four tabs saved by
        // the first start. It then shows the no-network view when its own load fails.
        TestSupport.serverCall("stop");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The tabs kept from the last load show at once.
            assertEquals(4, ((MainTabView) activity.findViewById(R.id.main_tablayout)).getChildCount());
            View errorView = activity.findViewById(R.id.layout_no_network);
            TestSupport.waitUntil(() -> errorView.getVisibility() == View.VISIBLE);

            TestSupport.serverCall("start");
            // Retrying after the server restarts must hide both the error and loading views.
            activity.findViewById(R.id.no_network_retry_view).performClick();
            TestSupport.waitUntil(() -> errorView.getVisibility() == View.GONE);
            assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        } finally {
            // Restarts the server even when an assertion fails, so later tests still reach it.
            TestSupport.serverCall("start");
        }
    }

    @Test
    public void launchEndsWithoutAnAdAndTracksThePageView() {
        MainActivity activity = startMain(new Intent()).get();
        assertEquals(View.GONE, activity.findViewById(R.id.activity_main_startupview).getVisibility());
        assertTrue(newEvents().contains("page_view{\"page_name\":\"主页面\"}"));
    }

    @Test
    public void permissionChainAsksForPhoneStateThenStorage() {
        MainActivity activity = startMain(new Intent()).get();
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 1 is PermissionHelper.REQUEST_CODE. Granting phone state must track the
        // result and a device_info event. Storage must then be requested, second in the new
        // request's array.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(newEvents().contains("user_permission{\"is_user_permission\":true}"));
        assertTrue(newEvents().stream().anyMatch(e -> e.startsWith("device_info")));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[1]);

        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(newEvents().contains("user_permission{\"is_storage_permission\":false}"));
    }

    @Test
    public void tabIdSelectsTheTabAtStartAndOnANewIntent() {
        // Tab id 4 selects page index 2 and tab id 5 index 3, so the extra holds a tab id, not a
        // pager index.
        ActivityController<MainActivity> controller = startMain(new Intent().putExtra(MainActivity.TAB_ID_KEY, 4));
        MainActivity activity = controller.get();
        assertEquals(2, pager(activity).getCurrentItem());

        // Under Robolectric ARouter only records the started intent; newIntent hands it to the
        // running activity as onNewIntent.
        ARouter.getInstance().build("/main/MainPage").withInt(MainActivity.TAB_ID_KEY, 5).navigation();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller.newIntent(next);
        assertEquals(3, pager(activity).getCurrentItem());
    }

    /**
     * The back key reaches finish() through the framework's onBackPressed, which Robolectric's
     * ShadowActivity replaces with its own finish: the gate is driven through finish() here.
     */
    @Test
    public void leavingNeedsASecondBackWithinTwoSeconds() {
        // The first finish() is held back and shows the press-again toast; a second one within two
        // seconds really finishes.
        MainActivity activity = startMain(new Intent()).get();
        activity.finish();
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出快乐走路宝", ShadowToast.getTextOfLatestToast());
        activity.finish();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newUserJumpEventMovesToTheEarningTab() {
        MainActivity activity = startMain(new Intent()).get();
        // The assertion right after post expects the switch to index 2 to happen during the post
        // itself.
        EventBus.getDefault().post(new NewUserDialogJumpEvent());
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals("赚钱", ((TextView) ((MainTabView) activity.findViewById(R.id.main_tablayout)).getChildAt(2)).getText());
    }
}
