/*
 * About screen. It shows the app name with a fixed version string and opens the user agreement and
 * privacy policy through the "/web/CommonWebViewPage" route. Tapping the title enough times
 * reveals a hidden diagnostic line. Tapping that line copies its text to the clipboard.
 * onViewClicked handles the ButterKnife-bound ids. onClick handles the WeChat follow button and
 * passes every view it receives to the Sensors Data click tracker.
 */
package com.obraren.answer.module.aboutus;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.base.utils.StatusBarUtils;
import com.elridor.answer.base.utils.ToastUtil;
import com.elridor.answer.business.activity.BaseActivity;
import com.elridor.answer.business.channel.ActivityChannelUtils;
import com.elridor.answer.business.channel.ChannelUtils;
import com.elridor.answer.business.net.RequestHeaders;
import com.elridor.answer.business.statistics.StatisticsUtil;
import com.elridor.answer.business.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.answer.R;

import java.util.Locale;

/**
 * 关于我们
 */
@Route(path = "/main/AboutusPage")
public class AboutusActivity extends BaseActivity {

    @BindView(R.id.activity_info_title)
    TextView mAppNameTitle;

    @BindView(R.id.bar_status_bar)
    View mStatusBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.activity_aboutus_version)
    TextView mVersion;

    /**
     * Taps left on the title before the hidden line is shown. It starts at 8, only goes down, and
     * is never reset.
     */
    private int clickCountdown = 8;

    @Override
    protected void initView() {
        StatusBarUtils.setStatusBarHeight(this, mStatusBar);

        mTvTitle.setText(R.string.setting_aboutus);

        String currentVersion = "1.0.0";

        String appName = getResources().getString(R.string.app_name);
        // For example, an app name "X" gives "XV1.0.0".
        mVersion.setText(String.format(Locale.CHINA, appName + "V%s", currentVersion));
    }

    @Override
    protected boolean useStatusBarPadding() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }

    private void showToast(String s) {
        ToastUtil.showToast(getApplicationContext(), s);
    }

    @OnClick({
            R.id.img_back,
            R.id.activity_aboutus_title, R.id.activity_info_title,
            R.id.user_agreement_tv, R.id.privacy_policy_tv
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.activity_aboutus_title:
                // Trace: each tap lowers the countdown from 8. The fifth tap brings it to 3 and
                // starts the toasts, and the eighth brings it to 0. The ninth tap reveals the
                // line, and later taps redraw it without counting.
                if (clickCountdown == 0) {
                    mAppNameTitle.setVisibility(View.VISIBLE);
                    mAppNameTitle.setText(String.format("渠道：%s==%s 活动渠道：%s 设备:%s sdk版本：%s", ChannelUtils.getChannel(this), ChannelUtils.getRawChannel(this)
                            , ActivityChannelUtils.getActivityChannel(this), DeviceUtils.getDeviceId(this), 278));
                    return;
                }
                clickCountdown--;
                if (clickCountdown <= 3) {
                    String content = getString(R.string.show_channel_count);
                    showToast(String.format(content, clickCountdown));
                }

                break;
            case R.id.activity_info_title:
                // Copies only when the line has text.
                if (!TextUtils.isEmpty(mAppNameTitle.getText())) {
                    StatusBarUtils.copyToClipboard(this, mAppNameTitle.getText().toString());
                    showToast(getString(R.string.copy_success));
                }
                break;
            case R.id.user_agreement_tv:   //用户协议
                // The two entries differ only in type=1 versus type=2. buildUrl turns the path
                // into a full URL, which is sent as the "html" extra together with a title.
                String userAgreementUrl = RequestHeaders.buildUrl("scenead_frontend_service/common?funid=30&appid=1&prdid=18300&type=1");
                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.user_agreement))
                        .withString("html", userAgreementUrl)
                        .navigation();
                break;

            case R.id.privacy_policy_tv:    //隐私政策
                String privacyUrl = RequestHeaders.buildUrl("scenead_frontend_service/common?funid=30&appid=1&prdid=18300&type=2");
                ARouter.getInstance()
                        .build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.privacy_policy))
                        .withString("html", privacyUrl)
                        .navigation();
                break;


        }
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Puts the account name on the clipboard before opening WeChat, so the user can paste it
        // there. The success toast is shown whether or not WeChat opens; openWechat shows its own
        // toast if it fails.
        if (v.getId() == R.id.activity_aboutus_focus_wechat) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, "快乐走路宝"));
            openWechat();
            ToastUtil.showToast(this, "复制公众号成功");
            StatisticsUtil.trackButtonClick("关于我们", "关注“快乐走路宝”公众号");
        }
        // Reached for every view passed in, not just the follow button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    /**
     * Launches WeChat's launcher activity by its explicit component. NEW_TASK starts it in its own
     * task. If WeChat is not installed, ActivityNotFoundException leads to an install prompt
     * toast.
     */
    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "请安装微信");
        }
    }
}
