/*
 * Tests the settings, about and personal-info pages, each opened through its ARouter path. The
 * helpers turn the intent ARouter records into a started activity, read TextViews by id, and idle
 * the looper after each click so repeated taps get through. The personal-info tests depend on the
 * server answering, or being stopped, around the presenter's two requests.
 */
package com.obraren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutPersonalTest {

    @Before
    public void setUp() {
        TestSupport.prepare();
    }

    /** Opens a route as the app does and starts the activity it asked for. */
    private static Activity open(String path) throws Exception {
        // Under Robolectric navigation only records the intent, so open starts the activity
        // itself.
        ARouter.getInstance().build(path).navigation();
        return start(nextStarted());
    }

    private static Intent nextStarted() {
        // getNextStartedActivity consumes the recorded intent, so each call returns the next one
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        // The activity class comes from the intent's component, so any page a route resolves to
        // can be started without naming it.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** ButterKnife's click debouncing lets the next click through once the main looper has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void settingsRowsOpenTheirPages() throws Exception {
        Activity settings = open("/main/SettingPage");
        assertEquals("设置中心", text(settings, R.id.tv_title));

        // Each row tap is followed by nextStarted, so that row's intent is consumed before the
        // next row is tapped.
        click(settings, R.id.activity_setting_feedback);
        Intent web = nextStarted();
        assertEquals("意见反馈", web.getStringExtra("title"));
        assertEquals("http://localhost:18733/scenead_frontend_service/common?funid=11&appid=1", web.getStringExtra("html"));
        Activity webPage = start(web);
        // The title id is looked up in the business package's R class, where the web page layout's
        // ids live.
        assertEquals("意见反馈", ((TextView) webPage.findViewById(com.obraren.stepaward.business.R.id.title_tx)).getText().toString());

        click(settings, R.id.activity_setting_aboutus);
        assertEquals("com.obraren.answer.module.aboutus.AboutusActivity", nextStarted().getComponent().getClassName());
        click(settings, R.id.img_back);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutUsCountsDownToTheChannelLine() throws Exception {
        Activity about = open("/main/AboutusPage");
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("快乐走路宝V1.0.0", text(about, R.id.activity_aboutus_version));
        // The toast counts down 8 minus the taps so far. Tap 5 shows 3 and tap 8 shows 0, with the
        // line still hidden; only the 9th tap reveals it.
        for (int tap = 1; tap <= 8; tap++) {
            click(about, R.id.activity_aboutus_title);
            if (tap == 5) {
                assertEquals("再点击3次显示渠道信息", ShadowToast.getTextOfLatestToast());
            }
        }
        assertEquals("再点击0次显示渠道信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, about.findViewById(R.id.activity_info_title).getVisibility());
        click(about, R.id.activity_aboutus_title);
        String line = text(about, R.id.activity_info_title);
        // Only the start and the end of the line are fixed; the device part in between varies.
        assertTrue(line, line.startsWith("渠道：official==official 活动渠道：official 设备:") && line.endsWith("sdk版本：278"));

        // Tapping the channel line copies its whole text to the clipboard.
        click(about, R.id.activity_info_title);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(line, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        click(about, R.id.privacy_policy_tv);
        Intent web = nextStarted();
        assertEquals("隐私政策", web.getStringExtra("title"));
        assertTrue(web.getStringExtra("html").endsWith("funid=30&appid=1&prdid=18300&type=2"));

        // With no chat app installed, starting it fails as on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, starting an unresolvable activity throws. The page must still
        // copy the app name to the clipboard and show the install toast.
        click(about, R.id.activity_aboutus_focus_wechat);
        assertEquals("快乐走路宝", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(ShadowToast.showedToast("请安装微信"));
    }

    @Test
    public void personalInfoLoadsTheProfileAndLogsOut() throws Exception {
        Activity info = open("/personal/personalInfoActivity");
        // The profile arrives asynchronously; the nickname filling in signals it.
        TestSupport.waitUntil(() -> text(info, R.id.nickname_tv).length() > 0);
        assertEquals("个人信息", text(info, R.id.tv_title));
        assertEquals("走路达人", text(info, R.id.nickname_tv));
        assertEquals("男", text(info, R.id.sex_tv));
        assertEquals("已绑定", text(info, R.id.wechat_num_tv));

        click(info, R.id.logout_btn);
        // A successful logout finishes the page.
        TestSupport.waitUntil(info::isFinishing);
    }

    @Test
    public void personalInfoToastsWhenTheServerFails() throws Exception {
        // With the server stopped, the presenter hands the view a null profile and then a false
        // logout result. These show as the two failure toasts, and the page stays open.
        TestSupport.serverCall("stop");
        try {
            Activity info = open("/personal/personalInfoActivity");
            TestSupport.waitUntil(() -> "获取用户信息失败".equals(ShadowToast.getTextOfLatestToast()));
            click(info, R.id.logout_btn);
            TestSupport.waitUntil(() -> "退出登录失败".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(!info.isFinishing());
        } finally {
            TestSupport.serverCall("start");
        }
    }
}
