/*
 * A bean that Gson fills from the server's withdraw config, read only through getters. Its field
 * names match the JSON keys, so a missing key leaves null for objects, 0 for numbers and false for
 * booleans.
 */
package com.elridor.answer.business.net.bean.account;

import java.util.List;

/**
 * The withdraw options and the user's red-package ticket.
 */
public class WithdrawConfig {

    /**
     * Null when the server omits the list.
     */
    private List<WithdrawListBean> withdrawList;
    private TicketBean ticket;

    public List<WithdrawListBean> getWithdrawList() {
        return withdrawList;
    }

    public TicketBean getTicket() {
        return ticket;
    }

    public static class WithdrawListBean {
        /** Yuan. */
        private int money;
        /** The coins it costs. */
        private int coin;
        /** A new-user option. */
        private boolean show;

        public int getMoney() {
            return money;
        }

        public int getCoin() {
            return coin;
        }

        public boolean isShow() {
            return show;
        }
    }

    public static class TicketBean {
        /**
         * The status code as the server sends it, 0 when absent.
         */
        private int couponStatus;

        public int getCouponStatus() {
            return couponStatus;
        }
    }
}
