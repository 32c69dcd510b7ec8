/*
 * Holds the views of one bonus detail row, looked up once by id when the holder is created so that
 * BonusDetailIntermediary can set them directly on each bind.
 */
package com.sina.lcs.stockcontest.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sina.lcs.stockcontest.R

class BonusDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val item_img: ImageView = itemView.findViewById(R.id.item_img)
    val item_name: TextView = itemView.findViewById(R.id.item_name)
    val item_title: TextView = itemView.findViewById(R.id.item_title)
    val userLayout: View = itemView.findViewById(R.id.userLayout)
    val item_monry: TextView = itemView.findViewById(R.id.item_monry)
    val item_onlookers: TextView = itemView.findViewById(R.id.item_onlookers)
    val plannerIcon: ImageView = itemView.findViewById(R.id.plannerIcon)
}
