/*
 * Talks to the server for the mine page and turns each answer into calls on MineView. loadCoin and
 * loadWithdrawConfig fetch and parse a bean, then show it and refresh the view, or show the
 * network error. withdraw posts the amount, hides the loading view on any answer, and branches on
 * the server code. Every request uses ViewCallback, so a failed request always hides the loading
 * view and shows the network error.
 */
package com.obraren.answer.module.mine.presenter;

import android.content.Context;

import com.elridor.answer.business.net.NetRequest;
import com.elridor.answer.business.net.bean.account.UserInfo;
import com.elridor.answer.business.net.bean.account.WithdrawConfig;
import com.obraren.answer.module.mine.view.MineView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's coins and the withdraw options, and asks the server for withdrawals.
 */
public class MinePresenter {

    /** The server's answers to a withdrawal. */
    static final int CODE_DAILY_LIMIT = 1001;
    /**
     * These codes are checked after 0 (success); any other code only shows the server's message as
     * a toast.
     */
    static final int CODE_MAINTENANCE = 1002;
    static final int CODE_NOT_ENOUGH_COINS = 1003;

    private final MineView view;

    public MinePresenter(Context context, MineView view) {
        this.view = view;
    }

    public void loadCoin() {
        NetRequest.get("api/user/info", new ViewCallback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // A non-zero code, or a parse that yields null, is treated like a network failure.
                // The user info is shown before the coin refresh runs.
                UserInfo userInfo = code == 0 ? NetRequest.parse(data, UserInfo.class) : null;
                if (userInfo == null) {
                    view.showNetworkError();
                } else {
                    view.showUserInfo(userInfo);
                    view.refreshCoin();
                }
            }
        });
    }

    public void loadWithdrawConfig() {
        NetRequest.get("api/withdraw/config", new ViewCallback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                WithdrawConfig config = code == 0 ? NetRequest.parse(data, WithdrawConfig.class) : null;
                if (config == null) {
                    view.showNetworkError();
                } else {
                    view.showWithdrawConfig(config);
                    view.refreshWithdraw();
                }
            }
        });
    }

    /** Asks to withdraw this many yuan; on success the coins are loaded again. */
    public void withdraw(int money) {
        JSONObject body = new JSONObject();
        try {
            body.put("money", money);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest.post("api/withdraw", body, new ViewCallback() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // Runs first for every answer, so each branch below starts with the loading view
                // hidden.
                view.hideLoading();
                if (code == 0) {
                    view.showToast(msg);
                    loadCoin();
                } else if (code == CODE_DAILY_LIMIT) {
                    // The limit data is read leniently: a missing field gives 0 through optInt.
                    // Null or malformed data gives an empty object, so the dialog gets 0 for all
                    // three values.
                    JSONObject limit = parseObject(data);
                    view.showWithdrawLimit(limit.optInt("withdrawMoney"), limit.optInt("withdrawCount"), limit.optInt("totalCount"));
                } else if (code == CODE_MAINTENANCE) {
                    view.showServerMaintenance();
                } else if (code == CODE_NOT_ENOUGH_COINS) {
                    view.showBalanceDialog("余额不足", "去首页赚取更多金豆");
                } else {
                    view.showToast(msg);
                }
            }
        });
    }

    /**
     * Catches NullPointerException as well as JSONException, so a null data string becomes an
     * empty object instead of throwing.
     */
    private static JSONObject parseObject(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    /** A failed request shows the network error. */
    private abstract class ViewCallback implements NetRequest.Callback {
        /**
         * Shared failure handling for every request here; subclasses supply only onResponse. Being
         * an inner class, it reaches the presenter's view.
         */
        @Override
        public void onError(Exception e) {
            view.hideLoading();
            view.showNetworkError();
        }
    }
}
