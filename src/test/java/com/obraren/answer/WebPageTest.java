/*
 * Drives the web page activity under Robolectric. Each test opens it through its ARouter route,
 * then acts as the page's script by calling the object registered as "_dsbridge", and checks
 * views, started intents, toasts and evaluated JavaScript. Some handlers answer with a return
 * value; others answer by evaluating a callback script, which is read with lastAnswer.
 * TestSupport.prepare has to run before the route is built.
 */
package com.obraren.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.business.view.XmailiHeader;
import com.elridor.answer.business.web.CommonWebViewActivity;
import com.obraren.stepaward.business.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import wendu.dsbridge.DWebView;

/**
 * /web/CommonWebViewPage and the calls that its page makes through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private static final String URL = "http://localhost:18733/page/task";

    private ActivityController<CommonWebViewActivity> controller;
    private CommonWebViewActivity page;
    private DWebView webView;

    @Before
    public void openPage() {
        TestSupport.prepare();
        // navigation only asks the application to start the activity, and Robolectric just records
        // that intent, so it is taken back and built with setup, which runs create through resume
        // with the title and html extras.
        ARouter.getInstance().build("/web/CommonWebViewPage").withString("title", "任务").withString("html", URL).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup();
        page = controller.get();
        webView = page.findViewById(R.id.web_view);
    }

    /** A call of the page, as its script makes it through the bridge object. */
    private String call(String method, String arg) {
        // The handler is invoked directly, as the page's script would do it. Idling afterwards
        // lets handlers that post work to the main thread finish before the caller checks the
        // result.
        DWebView bridge = (DWebView) shadowOf(webView).getJavascriptInterface("_dsbridge");
        String answer = bridge.call(method, arg);
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    private String lastAnswer() {
        // Only the latest evaluated script is kept, so each check must directly follow its own
        // call, before another evaluation replaces it.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private static Intent nextStarted() {
        // Each read takes the intent out of the queue, so successive calls see successive starts
        // in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void showsTheTitleAndLoadsTheAddressUnderTheAppsHeader() {
        assertEquals("任务", ((TextView) page.findViewById(R.id.title_tx)).getText().toString());
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        SmartRefreshLayout refreshLayout = page.findViewById(R.id.web_refresh_layout);
        XmailiHeader header = (XmailiHeader) refreshLayout.getRefreshHeader();
        TextView headerText = header.findViewById(R.id.tv_refresh_content);

        // The header is driven straight into ReleaseToRefresh to check its text without a real
        // drag.
        header.onStateChanged(refreshLayout, RefreshState.PullDownToRefresh, RefreshState.ReleaseToRefresh);
        assertEquals("松开立即刷新", headerText.getText().toString());
        // The reload count is read as a baseline first, so the check below only counts the reload
        // caused by this refresh.
        int reloads = ((ShadowWebView) shadowOf(webView)).getReloadInvocations();
        refreshLayout.autoRefresh();
        // Two seconds of looper time let the refresh reach its refreshing state and its listener
        // reload the web view.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("正在刷新", headerText.getText().toString());
        assertEquals(reloads + 1, shadowOf(webView).getReloadInvocations());

        page.findViewById(R.id.back_img).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void switchesAndButtonsReachThePage() {
        SmartRefreshLayout refreshLayout = page.findViewById(R.id.web_refresh_layout);
        // With refresh disabled by the page, autoRefresh reports that it did not start.
        call("enablePullToRefresh", "{\"enable\":false}");
        assertFalse(refreshLayout.autoRefresh());

        // Type 0 is a text button: its title fills right_text, redPoint shows the icon, and a
        // click opens the action's route.
        call("setActionButtons", "{\"type\":0,\"buttons\":[{\"title\":\"规则\",\"action\":\"/main/AboutusPage\",\"redPoint\":true}]}");
        assertEquals("规则", ((TextView) page.findViewById(R.id.right_text)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_text_icon).getVisibility());
        page.findViewById(R.id.right_text_layout).performClick();
        assertEquals("com.obraren.answer.module.aboutus.AboutusActivity", nextStarted().getComponent().getClassName());
        // Type 1 switches to the image buttons and hides the red point.
        call("setActionButtons", "{\"type\":1,\"buttons\":[{\"title\":\"a\"},{\"title\":\"b\"}]}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.right_image_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.right_text_icon).getVisibility());

        // Once enabled, pausing the activity is passed to the page as an evaluated "onPause"
        // script. In the same way, back presses go to the page and no longer finish the activity.
        call("enableOnResumeOnPause", "{\"enable\":true}");
        controller.pause();
        assertTrue(lastAnswer().contains("\"onPause\""));
        call("enableOnBackpressed", "{\"enable\":true}");
        page.onBackPressed();
        assertTrue(lastAnswer().contains("\"onBackPressed\""));
        assertFalse(page.isFinishing());

        // close is called with no argument at all.
        call("close", null);
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeCallsAnswerThePage() throws Exception {
        // getPheadString and getStatusBarHeight answer through their return values. The status bar
        // height is only checked to be non-negative.
        JSONObject phead = new JSONObject(call("getPheadString", "{}"));
        assertEquals("android", phead.getString("platform"));
        assertEquals("official", phead.getString("channel"));
        assertTrue(Integer.parseInt(call("getStatusBarHeight", "{}")) >= 0);

        call("toast", "{\"text\":\"你好\"}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        call("copyToClipboard", "{\"content\":\"邀请码\"}");
        // The clipboard text comes back through an evaluated callback, not through the return
        // value.
        call("getClipboardText", "{}");
        assertTrue(lastAnswer().contains("邀请码"));

        call("launchApp", "{\"pkgname\":\"com.tencent.mm\"}");
        // The status JSON is nested inside a string argument of the callback script, so its quotes
        // appear escaped, as {\"status\":0}.
        assertTrue(lastAnswer().contains("{\\\"status\\\":0}"));
        call("share", "{\"title\":\"走路赚钱\",\"url\":\"" + URL + "\"}");
        assertTrue(lastAnswer().startsWith("window.dsBridgeCallback(\"share\""));
        assertTrue(lastAnswer().contains("{\\\"status\\\":0}"));
        call("isNotificationEnabled", "{}");
        assertTrue(lastAnswer().contains("{\\\"status\\\":1}"));
        call("getLastPageInfo", "{}");
        assertTrue(lastAnswer().contains("title"));

        call("launch", "{\"param\":\"/main/AboutusPage\"}");
        assertEquals("com.obraren.answer.module.aboutus.AboutusActivity", nextStarted().getComponent().getClassName());
        call("openNotification", "{}");
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted().getAction());

        // downloadFile takes an array of address and file name. It should enqueue one download,
        // post one notification and show the start toast.
        call("downloadFile", "[\"http://localhost:18733/app.apk\",\"app.apk\"]");
        DownloadManager dm = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        NotificationManager nm = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("应用安装包已经开始下载，您可以在通知栏点击暂停", ShadowToast.getTextOfLatestToast());

        call("finish", "{}");
        assertTrue(page.isFinishing());
    }
}
