/*
 * Callbacks for the Mine page. They cover coin and withdrawal refreshes, the profile and
 * withdrawal options, and each way a withdrawal can end: balance dialog, limit, maintenance,
 * network error, toast, or loading hidden.
 */
package com.obraren.answer.module.mine.view;

import com.elridor.answer.business.net.bean.account.UserInfo;
import com.elridor.answer.business.net.bean.account.WithdrawConfig;

public interface MineView {

    void refreshCoin();

    void refreshWithdraw();

    void showNetworkError();

    void showUserInfo(UserInfo userInfo);

    void showWithdrawConfig(WithdrawConfig config);

    void showBalanceDialog(String title, String msg);

    void showToast(String msg);

    /** The withdrawal would pass today's limit: withdrawCount withdrawals of totalCount are left. */
    void showWithdrawLimit(int withdrawMoney, int withdrawCount, int totalCount);

    void showServerMaintenance();

    void hideLoading();
}
