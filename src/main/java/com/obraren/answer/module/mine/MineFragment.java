/*
 * Shows the user's coin balance, its rough cash value and a row of withdrawal amounts, keeps an ad
 * in a container, and sends taps to the sign-in, settings and withdrawal-record pages. Data goes
 * one way: refreshData asks MinePresenter for the coin balance and the withdraw config. The
 * presenter answers through MineView callbacks such as showUserInfo and showWithdrawConfig, which
 * fill the bound views. The userInfo stored by showUserInfo is read later when a withdrawal item
 * is tapped, to choose between a tip, a balance dialog or a withdraw request. showWithdrawConfig
 * and loadAd rely on initView having set dinTypeface and adParams.
 */
package com.obraren.answer.module.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elridor.answer.base.utils.ToastUtil;
import com.elridor.answer.base.view.dialog.CommonDialogBuilder;
import com.elridor.answer.base.view.dialog.DialogClickListener;
import com.elridor.answer.business.config.DebugConfig;
import com.elridor.answer.business.fragment.BaseSimpleFragment;
import com.elridor.answer.business.net.bean.account.UserInfo;
import com.elridor.answer.business.net.bean.account.WithdrawConfig;
import com.elridor.answer.business.statistics.StatisticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.answer.R;
import com.obraren.answer.module.dialog.view.RedPackageDialog;
import com.obraren.answer.module.mine.presenter.MinePresenter;
import com.obraren.answer.module.mine.view.MineView;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.AdParams;
import com.obraren.sceneadsdk.util.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseSimpleFragment<MinePresenter> implements MineView {

    @BindView(R.id.ll_withdraw_content)
    LinearLayout llWithdrawContent;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_today_coin)
    TextView tvTodayCoin;
    @BindView(R.id.rl_new_user_withdraw_tips)
    RelativeLayout rlNewUserWithdrawTips;
    @BindView(R.id.tv_go_sign)
    TextView tvGoSign;
    @BindView(R.id.tv_transfer_money)
    TextView tvTransferMoney;
    @BindView(R.id.tv_new_user_sign_tips)
    TextView tvNewUserSignTips;
    @BindView(R.id.iv_red_package)
    ImageView ivRedPackage;
    @BindView(R.id.tv_mine_title)
    TextView tvMineTitle;
    @BindView(R.id.fl_ad_container)
    FrameLayout flAdContainer;

    /**
     * Raised in getLayoutId and cleared in onDestroy. setUserVisibleHint can fire before the view
     * exists, so this flag keeps it from refreshing data or loading ads against views that are not
     * bound yet.
     */
    boolean viewCreated = false;

    Typeface dinTypeface;

    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * 广告加载对象
     */
    private AdLoader adLoader;

    /**
     * 广告参数
     */
    private AdParams adParams;

    @Override
    protected int getLayoutId() {
        // Asking for the layout id is taken as the sign that the view is being built, so the flag
        // is raised here.
        viewCreated = true;
        return R.layout.fragment_mine;
    }

    @Override
    protected MinePresenter newPresenter() {
        return new MinePresenter(getContext(), this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initStatusBar();
    }

    /**
     * 初始化状态栏
     */
    private void initStatusBar() {
        View statusBarView = findView(R.id.fade_status_bar);
        if (statusBarView != null && getActivity() != null) {
            StatusBarHelper.setStatusBarViewHeight(getActivity(), statusBarView);
            StatusBarHelper.setTranslucentStatusBar(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coins and withdraw config are reloaded on every resume, but the ad is not; the ad
        // reloads only when the fragment becomes visible.
        refreshData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Both data and a fresh ad are loaded only when the fragment is visible and its view
            // is created.
            if (viewCreated) {
                refreshData();
                loadAd();
            }
        }
    }

    private void refreshData() {
        presenter.loadCoin();
        presenter.loadWithdrawConfig();
    }


    /**
     * 加载广告，加载成功后移除之前的广告视图并展示新的广告
     */
    private void loadAd() {
        // The children already in the container are recorded before the new loader starts. They
        // are removed only when the new ad has loaded, so a failed or slow load leaves the old ad
        // showing. On the first call the list stays empty.
        final List<View> childViews = new ArrayList<>();
        if (adLoader != null) {
            adLoader.destroy();
            for (int index = 0; index < flAdContainer.getChildCount(); index++) {
                childViews.add(flAdContainer.getChildAt(index));
            }
        }

        adLoader = new AdLoader(getActivity(), "147", adParams, new SimpleAdListener() {
            @Override
            public void onAdFailed(String msg) {
                // 广告加载失败

            }

            @Override
            public void onAdLoaded() {
                for (int childIndex = 0; childIndex < childViews.size(); childIndex++) {
                    flAdContainer.removeView(childViews.get(childIndex));
                }
                // By the time this runs, the adLoader field points to the loader created in this
                // call, so the new ad is the one shown.
                adLoader.show();

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onVideoFinished() {
                super.onVideoFinished();

            }
        });
        adLoader.load();

    }


    @Override
    public void refreshCoin() {

    }

    @Override
    public void refreshWithdraw() {

    }

    @Override
    public void onDestroy() {
        // Cleared so that later visibility changes do no work after destruction.
        viewCreated = false;
        super.onDestroy();
    }

    @Override
    public void initView() {
        // Kept in a field because showWithdrawConfig applies the same typeface to every withdrawal
        // amount it inflates.
        dinTypeface = Typeface.createFromAsset(getContext().getAssets(), "DIN Alternate Bold.ttf");
        tvCoin.setTypeface(dinTypeface);
        tvTodayCoin.setTypeface(dinTypeface);

        SpannableStringBuilder spannableString = new SpannableStringBuilder("新手连续签到2天即可提现");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF6A16"));
        // Indices 6 to 8 cover the two characters "2天" in the tip text, so only that part gets the
        // highlight color.
        spannableString.setSpan(span, 6, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvNewUserSignTips.setText(spannableString);

        if (DebugConfig.isDebug()) {
            // In debug builds only, the title shows whether the test server or the production
            // server is in use.
            tvMineTitle.setText(DebugConfig.isTestServer() ? "我的(测试服 点击切换)" : "我的(正式服 点击切换)");
        }

        // 初始化广告参数
        adParams = new AdParams();

        // loadAd passes adParams to AdLoader, so the container must be set here before any ad is
        // loaded.
        adParams.setAdContainer(flAdContainer);
    }

    @Override
    public void showNetworkError() {
        ToastUtil.show(getContext(), "网络出错，请稍后再试");
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Saved for onWithdrawItemClick, which checks the sign-in count and the coin balance
        // against it.
        this.userInfo = userInfo;
        tvCoin.setText(userInfo.getCoin() + "");
        tvTodayCoin.setText("+" + userInfo.getTodayCoin());
        // Multiplying by 1F forces float division. For example, 12345 coins gives 1.2345, which is
        // shown as "约1.23元".
        float transferMoney = 1F * userInfo.getCoin() / 10000;
        tvTransferMoney.setText("约" + String.format("%.2f", transferMoney) + "元");
    }

    @Override
    public void showWithdrawConfig(WithdrawConfig config) {
        final List<WithdrawConfig.WithdrawListBean> withdrawList = config.getWithdrawList();
        // With no list, the method returns before it touches the ticket or the existing items, so
        // the views shown before stay as they are.
        if (withdrawList == null) {
            return;
        }
        if (config.getTicket() != null) {
            // The image level is the coupon status plus one, so status 0 selects level 1. A click
            // listener is attached only for status 0 or 1.
            ivRedPackage.setImageLevel(config.getTicket().getCouponStatus() + 1);
            if (config.getTicket().getCouponStatus() < 2) {
                ivRedPackage.setOnClickListener(v -> {
                    StatisticsUtil.trackEvent("我的", "5元红包券");
                    ARouter.getInstance().build("/main/SignPage")
                            .withString("entry", "我的5元红包券").navigation();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        // Old items are cleared so that repeated config callbacks do not stack duplicate rows.
        llWithdrawContent.removeAllViews();
        for (int index = 0; index < withdrawList.size(); index++) {
            final WithdrawConfig.WithdrawListBean bean = withdrawList.get(index);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_withdraw_money, llWithdrawContent, false);
            // 设置布局params
            if (index == 0) {
                // Only the first item loses its layout margins, so the row starts flush and the
                // other items keep the spacing from the item layout.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
            // INVISIBLE rather than GONE keeps the badge's space, so items stay the same size.
            view.findViewById(R.id.iv_subscript).setVisibility(bean.isShow() ? View.VISIBLE : View.INVISIBLE);

            // A final copy of the loop index is needed for the lambda to capture it.
            final int position = index;
            view.setOnClickListener(v -> onWithdrawItemClick(bean, withdrawList, position, v));

            TextView tvWithdrawMoney = view.findViewById(R.id.tv_withdraw_money);
            tvWithdrawMoney.setTypeface(dinTypeface);
            tvWithdrawMoney.setText(bean.getMoney() + "");
            TextView tvPaidCoin = view.findViewById(R.id.tv_paid_coin);
            tvPaidCoin.setText(bean.getCoin() + "现金豆");
            llWithdrawContent.addView(view);
        }
    }

    /**
     * Handles a tap on one withdrawal item: it updates the new-user tip, selects only the tapped
     * view, and then either warns, does nothing, checks the balance or asks the presenter to
     * withdraw. When userInfo is null the else branch hides the tip and a toast is shown. The
     * analytics event is sent in every case.
     */
    private void onWithdrawItemClick(WithdrawConfig.WithdrawListBean bean, List<WithdrawConfig.WithdrawListBean> withdrawList, int index, View v) {
        if (bean.isShow() && userInfo != null && userInfo.getSignCount() < 2) {
            // A second tap on an item that is already selected leaves the tip as it is, instead of
            // showing it again.
            if (!v.isSelected()) {
                rlNewUserWithdrawTips.setVisibility(View.VISIBLE);
            }
        } else {
            rlNewUserWithdrawTips.setVisibility(View.GONE);
        }

        // Every child is deselected first, so exactly one item is selected after the tap.
        for (int i = 0; i < llWithdrawContent.getChildCount(); i++) {
            llWithdrawContent.getChildAt(i).setSelected(false);
        }
        v.setSelected(true);

        if (userInfo == null) {
            ToastUtil.show(getContext(), "获取数据失败，请稍后重试");
        } else {
            // A new-user item with fewer than 2 sign-ins ends here, with only the tip shown and no
            // withdraw request.
            if (bean.isShow() && userInfo.getSignCount() < 2) {
            } else {
                // The balance is compared with the item's coin price. For example, a balance of
                // 3000 against a price of 5000 opens the balance dialog instead of a withdraw
                // request.
                if (userInfo.getCoin() >= withdrawList.get(index).getCoin()) {
                    presenter.withdraw(withdrawList.get(index).getMoney());
                } else {
                    showBalanceDialog("余额不足", "去首页赚取更多金豆");
                }
            }
        }

        StatisticsUtil.trackEvent("我的", bean.getMoney() + "元提现");
    }

    @Override
    public void showBalanceDialog(String title, String msg) {
        new CommonDialogBuilder(getContext())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("更多赚钱任务", new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed before navigating, so it does not stay on top of
                        // the page it opens.
                        ARouter.getInstance().build("/main/MainPage")
                                .withInt("tabId", 4)
                                .navigation();
                        StatisticsUtil.trackEvent("余额不足", "更多赚钱任务");
                    }
                })
                .create().show();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void showWithdrawLimit(int withdrawMoney, int withdrawCount, int totalCount) {
        String title;
        String btn;
        // A positive withdrawCount selects the message that the remaining quota is below
        // withdrawMoney. Zero or less selects the message that today's quota is used up.
        if (withdrawCount > 0) {
            title = "剩余提现额度不满" + withdrawMoney + "元";
            btn = "如需提现，请选择其他额度";
        } else {
            title = "今日提现额度已使用完";
            btn = "如需提现，请明日再来";
        }

        // The dialog receives totalCount minus withdrawCount along with totalCount. For example, a
        // total of 3 with a withdrawCount of 1 passes 2 and 3.
        RedPackageDialog dialog = new RedPackageDialog(getContext(), title, btn, totalCount - withdrawCount, totalCount, "我知道了", null);

        dialog.show();
    }

    @Override
    public void showServerMaintenance() {
        // The dialog cannot be cancelled, so only the button with a null listener closes it.
        CommonDialogBuilder builder = new CommonDialogBuilder(getContext())
                .setTitle("今日服务器维护中")
                .setMessage("如需提现，请明日再来")
                .setCancelable(false)
                .setPositiveButton("我知道了", null);
        builder.create().show();
    }

    @Override
    public void hideLoading() {

    }

    @OnClick({R.id.tv_go_sign, R.id.tv_new_user_sign, R.id.tv_mine_title, R.id.tv_withdraw_records, R.id.iv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_go_sign:
                // Both sign-in entries open the same page and send the same event, but they pass
                // different entry strings to tell the two sources apart.
                ARouter.getInstance().build("/main/SignPage")
                        .withString("entry", "我的连续7天签到").navigation();
                StatisticsUtil.trackEvent("我的", "去签到赚钱");
                break;
            case R.id.tv_new_user_sign:
                ARouter.getInstance().build("/main/SignPage")
                        .withString("entry", "我的去签到").navigation();
                StatisticsUtil.trackEvent("我的", "去签到赚钱");
                break;
            case R.id.tv_withdraw_records:
                ARouter.getInstance().build("/withdraw/detail")
                        .navigation();
                StatisticsUtil.trackEvent("我的", "提现明细");
                break;
            case R.id.iv_setting:
                ARouter.getInstance().build("/main/SettingPage")
                        .navigation();
                StatisticsUtil.trackEvent("我的", "设置");
                break;
            default:
                break;
        }
    }
}
