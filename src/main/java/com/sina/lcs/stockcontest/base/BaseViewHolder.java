/*
 * Base for the rank list's item holders: PlayerListRankAdapter casts each holder to its concrete
 * subclass and calls renderView with the context, the whole row list and the item's position.
 */
package com.sina.lcs.stockcontest.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sina.lcs.stockcontest.model.RankModel;

import java.util.List;

/**
 * 类描述：ViewHolder基类, 所有的具体ViewHolder需实现该类的renderView方法进渲染item，这是模板方法：
 * 定义一个操作中的算法骨架，而将一些步骤延迟到子类中，
 * 使得子类可以不改变一个算法的结构即可重定义该算法的某些特定步骤
 */
public abstract class BaseViewHolder<T extends RankModel> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void renderView(Context context, List<T> list, int position);
}
