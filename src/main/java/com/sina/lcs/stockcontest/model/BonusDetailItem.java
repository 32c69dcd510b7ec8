package com.sina.lcs.stockcontest.model;

/**
 * One reward: its reason and amount in yuan; type 0 is a reward of the user's own, other types
 * name the invited user (name, image, trade_id).
 */
public class BonusDetailItem {
    private int type;
    private String reason;
    private String money;
    private int fennenix_u_type;
    private String name;
    private String image;
    private String trade_id;

    public int getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public String getMoney() {
        return money;
    }

    public int getFennenix_u_type() {
        return fennenix_u_type;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getTrade_id() {
        return trade_id;
    }
}
