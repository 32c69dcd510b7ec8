/*
 * Merges an intermediary's rows with a list of footer views into one adapter: every count, view
 * type and bind is split at the intermediary's item count, so positions below it pass through
 * unchanged and the rest index the footers list.
 */
package com.sina.licaishi.commonuilib.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the intermediary's rows, then the footer views. A footer row is a frame that takes its
 * view when bound, so a footer view is only ever in one row. In a GridLayoutManager a footer fills
 * the whole width.
 */
public class RecyclerViewHeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view types from the intermediary must differ from this value, or a row would get a
     * footer frame and a full-width span.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final IRecyclerViewIntermediary intermediary;
    private final List<View> footers = new ArrayList<>();

    public RecyclerViewHeaderFooterAdapter(RecyclerView.LayoutManager layoutManager,
                                           IRecyclerViewIntermediary intermediary) {
        this.intermediary = intermediary;
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // This replaces any span lookup the grid already had. With a span count of 3, each
            // footer row takes 3 spans and each other row takes 1.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void addFooter(View footer) {
        if (footer != null && !footers.contains(footer)) {
            footers.add(footer);
            // The new footer is the last item, so with 10 rows and no earlier footers it is
            // inserted at position 10.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return intermediary.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < intermediary.getItemCount() ? intermediary.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return intermediary.getViewHolder(parent, viewType);
        }
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int count = intermediary.getItemCount();
        if (position < count) {
            intermediary.onBindViewHolder(holder, position);
            return;
        }
        // With 10 rows, position 11 maps to footers index 1.
        View footer = footers.get(position - count);
        FrameLayout frame = (FrameLayout) holder.itemView;
        // A view can have only one parent, so a footer still held by another recycled frame is
        // detached first, or addView would throw. removeAllViews drops the footer this frame
        // showed before.
        if (footer.getParent() != frame) {
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            frame.removeAllViews();
            frame.addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
