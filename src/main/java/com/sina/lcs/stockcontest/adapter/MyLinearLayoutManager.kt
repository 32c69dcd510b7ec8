package com.sina.lcs.stockcontest.adapter

import android.content.Context
import android.support.v7.widget.LinearLayoutManager

/**
 * The vertical layout of the paged lists.
 */
class MyLinearLayoutManager(context: Context?) : LinearLayoutManager(context)
