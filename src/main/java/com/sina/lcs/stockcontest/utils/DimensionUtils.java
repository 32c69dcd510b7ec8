package com.sina.lcs.stockcontest.utils;

import android.content.Context;

public class DimensionUtils {
    /**
     * Converts dp to whole pixels, rounded to the nearest: 0.5 dp is 1 px at xhdpi (density 2).
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
