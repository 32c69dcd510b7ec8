package com.sina.licaishi.commonuilib.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * The rows of a list, given to a RecyclerViewHeaderFooterAdapter, which adds its footers below
 * them. Positions count the rows only.
 */
public interface IRecyclerViewIntermediary {
    int getItemCount();

    Object getItem(int position);

    int getItemViewType(int position);

    RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
