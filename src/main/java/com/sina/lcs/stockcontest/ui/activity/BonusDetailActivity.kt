/*
 * Screen that hosts BonusDetailFragment below a toolbar titled with the bonus-detail string, and
 * adds nothing of its own.
 */
package com.sina.lcs.stockcontest.ui.activity

import android.os.Bundle
import android.support.v7.widget.Toolbar

import com.sina.lcs.stockcontest.BaseActivity
import com.sina.lcs.stockcontest.R
import com.sina.lcs.stockcontest.ui.fragment.BonusDetailFragment

/**
 * @Desc 邀请奖励详情
 */
class BonusDetailActivity : BaseActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_contest_bonus_detail)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        initToolbar(toolbar)
        title = getString(R.string.stock_contest_bonus_detail_title)
        // The fragment is added on every onCreate call, including one that restores saved state.
        supportFragmentManager.beginTransaction().add(R.id.fragment_container,
                BonusDetailFragment()).commit()
    }
    
}
