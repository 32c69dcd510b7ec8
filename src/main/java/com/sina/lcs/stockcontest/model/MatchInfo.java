package com.sina.lcs.stockcontest.model;

/**
 * The contest's state: play_status 1 not started, 2 running, 3 ended; the start time
 * ("yyyy-MM-dd HH:mm:ss") and the WeChat code image shown when it has ended.
 */
public class MatchInfo {
    private int play_status;
    private String play_start_time;
    private String img;

    public int getPlay_status() {
        return play_status;
    }

    public String getPlay_start_time() {
        return play_start_time;
    }

    public String getImg() {
        return img;
    }
}
