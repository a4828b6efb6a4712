/*
 * Tests the Mine tab inside MainActivity. setUp opens the fourth tab and waits for the coin count
 * and the three withdrawal options. Each test then taps options or buttons and checks the values
 * shown, the dialog or toast answering a withdrawal, the navigation triggered and the click events
 * tracked.
 */
package com.obraren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.answer.module.main.MainActivity;
import com.obraren.answer.module.main.view.MainTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Mine tab with the server stand-in: 120000 coins, options of 1 (new-user), 5 and 20 yuan, today's
 * limit 3 withdrawals and 6 yuan, a user who has signed in on 1 day.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private MainActivity activity;
    private TextView coin;
    /**
     * Holds one child view per withdrawal option, in the order the options are listed.
     */
    private LinearLayout options;

    @Before
    public void openMineTab() {
        TestSupport.prepare();
        activity = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        MainTabView tabBar = activity.findViewById(R.id.main_tablayout);
        TestSupport.waitUntil(() -> tabBar.getChildCount() == 4);
        tabBar.getChildAt(3).performClick();
        coin = activity.findViewById(R.id.tv_coin);
        options = activity.findViewById(R.id.ll_withdraw_content);
        // The coin text and the option rows load separately, so both are awaited.
        TestSupport.waitUntil(() -> coin.length() > 0 && options.getChildCount() == 3);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps an option and waits for the dialog or toast that answers it. */
    private Dialog tapOption(int index) {
        // Both shadows are reset first so the wait sees only what this tap produced; the result is
        // null when a toast answered.
        ShadowToast.reset();
        ShadowDialog.reset();
        options.getChildAt(index).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null || ShadowToast.getLatestToast() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsCoinsOptionsAndTicket() {
        // 120000 coins shown as about 12.00 yuan means 10000 coins per yuan, matching the 1-yuan
        // option's cost of 10000.
        assertEquals("120000", coin.getText().toString());
        assertEquals("+1200", text(activity.getWindow().getDecorView(), R.id.tv_today_coin));
        assertEquals("约12.00元", text(activity.getWindow().getDecorView(), R.id.tv_transfer_money));
        assertEquals("1", text(options.getChildAt(0), R.id.tv_withdraw_money));
        assertEquals("10000现金豆", text(options.getChildAt(0), R.id.tv_paid_coin));
        // Only the new-user option shows the corner mark; the second row keeps the mark's space
        // but hides it.
        assertEquals(View.VISIBLE, options.getChildAt(0).findViewById(R.id.iv_subscript).getVisibility());
        assertEquals(View.INVISIBLE, options.getChildAt(1).findViewById(R.id.iv_subscript).getVisibility());
        assertEquals(2, ((ImageView) activity.findViewById(R.id.iv_red_package)).getDrawable().getLevel());
        // The ad stand-in serves no ad: the slot stays empty.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.fl_ad_container)).getChildCount());
    }

    @Test
    public void newUserOptionOnlyShowsTheTip() {
        ShadowToast.reset();
        // This tap must only reveal the tip: no request, toast, dialog or coin change follows.
        options.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_new_user_withdraw_tips).getVisibility());
        // Time for a withdrawal's answer to arrive, had one been asked for.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(null, ShadowToast.getLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals("120000", coin.getText().toString());
    }

    @Test
    public void withdrawalTakesCoinsUntilTheDailyLimit() {
        // Worked numbers: the 5-yuan option costs 5 × 10000 = 50000 coins, so 120000 drops to
        // 70000. That uses 5 of today's 6 yuan, leaving 1. A second 5-yuan tap therefore gets the
        // limit dialog, showing 1 of 3 withdrawals done.
        tapOption(1);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        TestSupport.waitUntil(() -> coin.getText().toString().equals("70000"));

        Dialog limit = tapOption(1);
        assertEquals("剩余提现额度不满5元", text(limit.getWindow().getDecorView(), R.id.red_package_title));
        assertEquals("如需提现，请选择其他额度", text(limit.getWindow().getDecorView(), R.id.red_package_message));
        assertEquals("今日已提现1/3次", text(limit.getWindow().getDecorView(), R.id.red_package_count));
        // The dialog's button only closes it.
        limit.findViewById(R.id.red_package_button).performClick();
        assertTrue(!limit.isShowing());
    }

    @Test
    public void tooFewCoinsShowTheBalanceDialogWhoseButtonOpensTheEarningTab() {
        // The 20-yuan option needs 200000 coins, more than the 120000 held, so the balance dialog
        // appears. Its button starts MainActivity with tab id 4, which selects the earning page.
        Dialog balance = tapOption(2);
        assertEquals("余额不足", text(balance.getWindow().getDecorView(), R.id.dialog_title));
        balance.findViewById(R.id.dialog_positive).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(MainActivity.TAB_ID_KEY, -1));
    }

    @Test
    public void maintenanceAndNetworkFailure() {
        // With maintenance on, even the affordable 5-yuan option answers with the maintenance
        // dialog.
        TestSupport.setMaintenance(true);
        Dialog maintenance = tapOption(1);
        assertEquals("今日服务器维护中", text(maintenance.getWindow().getDecorView(), R.id.dialog_title));

        // With the server stopped the tap fails with the network toast; finally restarts the
        // server for later tests.
        TestSupport.serverCall("stop");
        try {
            tapOption(1);
            assertEquals("网络出错，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            TestSupport.serverCall("start");
        }
    }

    @Test
    public void clicksNavigateAndAreTracked() {
        activity.findViewById(R.id.iv_setting).performClick();
        Intent next = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obraren.answer.module.setting.SettingActivity", next.getComponent().getClassName());

        // ButterKnife's click debouncing lets the next click through once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_withdraw_records).performClick();
        activity.findViewById(R.id.iv_red_package).performClick();
        // Both events carry the page name and the clicked module's label as JSON, in that key
        // order.
        assertTrue(TestSupport.trackedEvents().contains("event_click{\"page_name\":\"我的\",\"ck_module\":\"提现明细\"}"));
        assertTrue(TestSupport.trackedEvents().contains("event_click{\"page_name\":\"我的\",\"ck_module\":\"5元红包券\"}"));
    }
}
