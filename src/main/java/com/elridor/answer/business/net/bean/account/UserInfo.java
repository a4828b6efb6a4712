package com.elridor.answer.business.net.bean.account;

/**
 * The user's coins as the server gives them.
 */
public class UserInfo {

    private int coin;
    private int todayCoin;
    private int signCount;

    public int getCoin() {
        return coin;
    }

    public int getTodayCoin() {
        return todayCoin;
    }

    /** Days signed in a row. */
    public int getSignCount() {
        return signCount;
    }
}
