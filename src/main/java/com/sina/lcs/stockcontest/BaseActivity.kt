/*
 * Base activity with one helper, initToolbar, which makes a toolbar the action bar and shows its
 * up arrow.
 */
package com.sina.lcs.stockcontest

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar

abstract class BaseActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun initToolbar(toolbar: Toolbar){
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The navigation (up) click does the same as the back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
