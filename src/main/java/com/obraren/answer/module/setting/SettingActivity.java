/*
 * Settings screen. A ButterKnife-bound title and back button sit beside an onClick handler for the
 * feedback, common-questions and about-us entries. Feedback and questions open the common web view
 * route, passing a title and a URL built by RequestHeaders.buildUrl. About-us opens its own route
 * with no extras. Each matched entry records a click under the settings-center page label, and
 * every call into onClick also reports the view to the Sensors Data helper.
 */
package com.obraren.answer.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.business.activity.BaseActivity;
import com.elridor.answer.business.net.RequestHeaders;
import com.elridor.answer.business.statistics.StatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.answer.R;

@Route(path = "/main/SettingPage")
public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected boolean useDefaultStatusBar() {
        // Returning false turns off the base class's default status bar for this screen.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getText(R.string.setting_center));
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // These are separate if checks rather than else-if. A view has one id, so at most one
        // branch runs per click.
        if (v.getId() == R.id.activity_setting_feedback) {
            // The feedback and question URLs differ only in funid. Both go through
            // RequestHeaders.buildUrl.
            String url = RequestHeaders.buildUrl("scenead_frontend_service/common?funid=11&appid=1");
            // The web view route reads the page title from "title" and the address to load from
            // "html".
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.setting_feedback))
                    .withString("html", url)
                    .navigation();
            StatisticsUtil.trackClick("设置中心", "意见反馈");
        }
        if (v.getId() == R.id.activity_setting_question) {
            String url = RequestHeaders.buildUrl("scenead_frontend_service/common?funid=10&appid=1");
            ARouter.getInstance()
                    .build("/web/CommonWebViewPage")
                    .withString("title", getString(R.string.setting_question))
                    .withString("html", url)
                    .navigation();
            StatisticsUtil.trackClick("设置中心", "常见问题");
        }
        if (v.getId() == R.id.activity_setting_aboutus) {
            // The about-us route is opened without extras, so that page supplies its own content.
            ARouter.getInstance().build("/main/AboutusPage").navigation();
            StatisticsUtil.trackClick("设置中心", "关于我们");
        }
        // This runs for every view passed in, including ids that match no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
