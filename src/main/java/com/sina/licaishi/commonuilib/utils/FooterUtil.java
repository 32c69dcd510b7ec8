package com.sina.licaishi.commonuilib.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The footer row of a paged list: a small spinner while the next page loads, and one line of
 * text.
 */
public class FooterUtil {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    private final LinearLayout footerView;
    private final ProgressBar progressBar;
    private final TextView textView;

    public FooterUtil(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        footerView = new LinearLayout(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        progressBar = new ProgressBar(context);
        int size = (int) (16 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = (int) (8 * density);
        footerView.addView(progressBar, params);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerView.addView(textView);
        setFooterState(STATE_NORMAL, "");
    }

    public View getFooterView() {
        return footerView;
    }

    /** Shows the spinner and "正在加载..." while a page loads; false only hides the spinner. */
    public void setLoading(boolean loading) {
        if (loading) {
            setFooterState(STATE_LOADING, "正在加载...");
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    public void showLoadMoreText() {
        setFooterState(STATE_NORMAL, "上拉加载更多");
    }

    /** STATE_LOADING shows the spinner beside the text; any other state shows the text alone. */
    public void setFooterState(int state, String text) {
        progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        textView.setText(text);
    }
}
