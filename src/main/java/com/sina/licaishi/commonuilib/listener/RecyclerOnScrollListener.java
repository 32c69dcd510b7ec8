package com.sina.licaishi.commonuilib.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onBottom once each time a scroll down brings the list's last row into sight. Layout
 * passes (no movement) never call it, so a short first page does not load the next one by
 * itself.
 */
public class RecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private boolean atBottom;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        boolean bottom = count > 0 && manager.findLastVisibleItemPosition() == count - 1;
        if (bottom && !atBottom && dy > 0) {
            atBottom = true;
            onBottom();
        } else if (!bottom) {
            atBottom = false;
        }
    }

    public void onBottom() {
    }
}
