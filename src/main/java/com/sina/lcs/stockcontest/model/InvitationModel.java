package com.sina.lcs.stockcontest.model;

/**
 * The user's invitation totals: reward in yuan, the share of invited users who joined, their
 * count, the user's invitation rank, whether the trial card was gained and its owner's id.
 */
public class InvitationModel {
    private String reward;
    private String invited_percent;
    private int invited_num;
    private int rank;
    private int is_gain;
    private String tmd_id;

    public String getReward() {
        return reward;
    }

    public String getInvited_percent() {
        return invited_percent;
    }

    public int getInvited_num() {
        return invited_num;
    }

    public int getRank() {
        return rank;
    }

    public int getIs_gain() {
        return is_gain;
    }

    public String getTmd_id() {
        return tmd_id;
    }
}
