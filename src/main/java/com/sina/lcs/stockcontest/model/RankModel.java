package com.sina.lcs.stockcontest.model;

import java.io.Serializable;

/**
 * Base of every ranking row. rank_type picks the row's view holder; begin and end are the range
 * that a divider or end row shows.
 */
public class RankModel implements Serializable {
    private int rank_type;
    private String begin;
    private String end;

    public int getRank_type() {
        return rank_type;
    }

    public void setRank_type(int rank_type) {
        this.rank_type = rank_type;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
