/*
 * Serves as a launcher screen whose buttons each open another contest screen through an explicit
 * Intent. onCreate wires the invitation button in code. The other public methods each take a
 * single View, which is the signature that Android's layout onClick attribute expects. No state is
 * kept, so the handlers can run in any order.
 */
package com.sina.lcs.stockcontest.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import com.sina.lcs.stockcontest.R
import com.sina.lcs.stockcontest.business.listrank.PlayerListRankActivity
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicActivity
import com.sina.lcs.stockcontest.business.playerdynamic.PlayerDynamicH5Activity

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stock_contest_activity_main)
        // The view is cast to Button, so the cast throws if that id belongs to another widget
        // type.
        val myInvitation = findViewById<View>(R.id.myInvitationPage) as Button
        myInvitation.setOnClickListener {
            val intent = Intent(this@MainActivity, ContestInvitationActivity::class.java)
            // The invitation screen receives the whole range as one string under the key "date".
            intent.putExtra("date", "2018-07-23 2018-08-23")
            startActivity(intent)
        }
    }

    fun jumpToMatch(view: View) {
        val bundle = Bundle()
        bundle.putLong("startTime", System.currentTimeMillis() + 259200000 + 12312312312L)
        startActivity(Intent(this, MatchActivity::class.java))
    }

    fun turn2PlayerDyanmic(v: View) {
        val intent = Intent()
        intent.setClass(this, PlayerDynamicActivity::class.java)
        startActivity(intent)
    }

    fun turn2PlayerDyanmicH5(v: View) {
        val intent = Intent()
        intent.setClass(this, PlayerDynamicH5Activity::class.java)
        startActivity(intent)
    }

    fun turn2about(v: View) {
        val intent = Intent()
        intent.setClass(this, PlayerDynamicH5Activity::class.java)
        startActivity(intent)
    }

    fun turn2Rank(v: View) {
        val intent = Intent()
        intent.setClass(this,PlayerListRankActivity::class.java)
        startActivity(intent)
    }
}
