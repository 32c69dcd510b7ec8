package com.sina.lcs.stockcontest.model;

/**
 * One invited user. status 0 showed interest (WeChat name and image), 1 signed up, 2 is in the
 * match (trade_id opens the player's page).
 */
public class InvitationItem {
    private String time;
    private int status;
    private int fennenix_u_type;
    private String wechat_name;
    private String wechat_img;
    private String phone_number;
    private String name;
    private String image;
    private String trade_id;

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public int getFennenix_u_type() {
        return fennenix_u_type;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public String getWechat_img() {
        return wechat_img;
    }

    public String getPhone_number() {
        return phone_number;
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
