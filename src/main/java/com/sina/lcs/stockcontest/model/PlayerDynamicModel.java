package com.sina.lcs.stockcontest.model;

import java.util.List;

/**
 * A page of one player's trades; hasBuy 1 when the user has bought the player's dynamics.
 */
public class PlayerDynamicModel {
    private int hasBuy;
    private List<DynamicsBean> dynamics;

    public int getHasBuy() {
        return hasBuy;
    }

    public List<DynamicsBean> getDynamics() {
        return dynamics;
    }

    /**
     * One trade: category "2" closes or cuts a position, others open or add to one. Weights and
     * profit_rate are fractions; type is the row type the list sets.
     */
    public static class DynamicsBean {
        private String category;
        private String name;
        private String symbol;
        private String wgt_before;
        private String wgt_after;
        private String deal_amount;
        private String deal_price;
        private double profit_rate;
        private String deal_time;
        private int type;

        public String getCategory() {
            return category;
        }

        public String getName() {
            return name;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getWgt_before() {
            return wgt_before;
        }

        public String getWgt_after() {
            return wgt_after;
        }

        public String getDeal_amount() {
            return deal_amount;
        }

        public String getDeal_price() {
            return deal_price;
        }

        public double getProfit_rate() {
            return profit_rate;
        }

        public String getDeal_time() {
            return deal_time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
