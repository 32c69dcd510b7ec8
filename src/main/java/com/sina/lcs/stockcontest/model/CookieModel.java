package com.sina.lcs.stockcontest.model;

/**
 * The cookies for the player page, as one JSON object of name to value.
 */
public class CookieModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
