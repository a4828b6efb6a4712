/*
 * Connects MineFragment's annotated fields to views found under a root view, and gives five of
 * those views debouncing click listeners that all call onViewClicked. The constructor does every
 * lookup at once, and a required id that is missing makes the lookup throw. unbind undoes the work
 * by nulling the fragment's fields and detaching the listeners, and it may run only once.
 */
package com.obraren.answer.module.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obraren.answer.R;

public class MineFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private MineFragment target;
    /**
     * The clickable views are kept here only so that unbind can remove their listeners.
     */
    private View viewGoSign;
    private View viewMineTitle;
    private View viewWithdrawRecords;
    private View viewNewUserSign;
    private View viewSetting;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.llWithdrawContent = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_content, "field 'llWithdrawContent'", LinearLayout.class);
        target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
        target.tvTodayCoin = Utils.findRequiredViewAsType(source, R.id.tv_today_coin, "field 'tvTodayCoin'", TextView.class);
        target.rlNewUserWithdrawTips = Utils.findRequiredViewAsType(source, R.id.rl_new_user_withdraw_tips, "field 'rlNewUserWithdrawTips'", RelativeLayout.class);
        // One lookup serves both the field and the click listener. castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_go_sign, "field 'tvGoSign' and method 'onViewClicked'");
        target.tvGoSign = Utils.castView(view, R.id.tv_go_sign, "field 'tvGoSign'", TextView.class);
        viewGoSign = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTransferMoney = Utils.findRequiredViewAsType(source, R.id.tv_transfer_money, "field 'tvTransferMoney'", TextView.class);
        target.tvNewUserSignTips = Utils.findRequiredViewAsType(source, R.id.tv_new_user_sign_tips, "field 'tvNewUserSignTips'", TextView.class);
        target.ivRedPackage = Utils.findRequiredViewAsType(source, R.id.iv_red_package, "field 'ivRedPackage'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_mine_title, "field 'tvMineTitle' and method 'onViewClicked'");
        target.tvMineTitle = Utils.castView(view, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
        viewMineTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flAdContainer'", FrameLayout.class);
        // The view is bound only for its click, with no fragment field, so this reference exists
        // only for unbind.
        view = Utils.findRequiredView(source, R.id.tv_withdraw_records, "method 'onViewClicked'");
        viewWithdrawRecords = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_user_sign, "method 'onViewClicked'");
        viewNewUserSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Guards against a second unbind, which would otherwise dereference views that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llWithdrawContent = null;
        target.tvCoin = null;
        target.tvTodayCoin = null;
        target.rlNewUserWithdrawTips = null;
        target.tvGoSign = null;
        target.tvTransferMoney = null;
        target.tvNewUserSignTips = null;
        target.ivRedPackage = null;
        target.tvMineTitle = null;
        target.flAdContainer = null;

        // Listeners are removed so the views no longer hold the fragment through the anonymous
        // classes.
        viewGoSign.setOnClickListener(null);
        viewGoSign = null;
        viewMineTitle.setOnClickListener(null);
        viewMineTitle = null;
        viewWithdrawRecords.setOnClickListener(null);
        viewWithdrawRecords = null;
        viewNewUserSign.setOnClickListener(null);
        viewNewUserSign = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
