/*
 * Small extension helpers: short toasts from a Context or a Fragment, debug logs under one shared
 * tag, and a private reified launcher that starts an Activity with an optional bundle.
 */
package com.sina.lcs.stockcontest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Log
import android.widget.Toast

fun Context.toast(message: String, length: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, length).show()
}

fun Fragment.toast(message: String, length: Int = Toast.LENGTH_SHORT){
    // A detached fragment has a null activity, so the toast is silently skipped.
    activity?.let {
        Toast.makeText(it, message, length).show()
    }
}

fun Activity.log(message: String){
    Log.d("::LcsRouter", message)
}

fun Fragment.log(message: String){
    Log.d("::LcsRouter", message)
}

private inline fun <reified T: Activity> Context.startActivity(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java).apply {
        // The whole bundle goes in as one extra under the key "bundle"; when the bundle is null,
        // no extra is added.
        bundle?.let { putExtra("bundle", it) }
    }
    startActivity(intent)
}
