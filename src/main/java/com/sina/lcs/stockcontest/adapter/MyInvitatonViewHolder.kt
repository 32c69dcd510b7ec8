/*
 * Caches the views of one invitation row, found by id at construction. MyInvitationIntermediary
 * sets the name, avatar, phone number, date line, planner icon and action button from each
 * invitation's status.
 */
package com.sina.lcs.stockcontest.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sina.lcs.stockcontest.R

class MyInvitatonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val item_img: ImageView = itemView.findViewById(R.id.item_img)
    val item_name: TextView = itemView.findViewById(R.id.item_name)
    val item_number: TextView = itemView.findViewById(R.id.item_number)
    val item_date: TextView = itemView.findViewById(R.id.item_date)
    val item_remind: TextView = itemView.findViewById(R.id.item_remind)
    val plannerIcon: ImageView = itemView.findViewById(R.id.plannerIcon)
}
