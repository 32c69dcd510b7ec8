/*
 * Application entry point. It first gets the host's router manager through reflection and stores
 * it in HostRouterHolder, then runs StockContestInitHelper. The reflective lookup asks the host
 * context's runtime class for getLcsRouterManager. Any failure is printed and swallowed, so
 * startup goes on with no router set.
 */
package com.sina.lcs.stockcontest

import android.app.Application
import android.util.Log
import com.qihoo360.replugin.RePlugin
import com.sina.lcs.stockcontest.router.HostRouterHolder
import com.sina.fennenix.lcs_router.RouterManager
import java.lang.reflect.InvocationTargetException

class StockContestApp : Application() {
    private val TAG = "::StockContestApp"
    override fun onCreate() {
        super.onCreate()
        initRouter()
        StockContestInitHelper.init(this)
    }

    private fun initRouter(){
        val hostContext = RePlugin.getHostContext()
        try {
            Log.d(TAG, "------->RePlugin.getHostContext() = $hostContext")
            // With no host context the router step is skipped without logging an error.
            if (hostContext != null) {
                // getDeclaredMethod finds only methods declared on that exact class, not inherited
                // ones, and it throws NoSuchMethodException otherwise.
                val method = hostContext::class.java.getDeclaredMethod("getLcsRouterManager")
                // If the result is some other type, the ClassCastException is caught by the final
                // generic catch.
                val routerManager = method.invoke(hostContext) as RouterManager
                HostRouterHolder.getInstance().setHostRouterManager(routerManager)
                Log.d("::LcsRouter#SCP", "routerManager=$routerManager")
            }
        } catch (e: NoSuchMethodException){
            e.printStackTrace()
        } catch (e: InvocationTargetException){
            e.printStackTrace()
        } catch (e: IllegalAccessException){
            e.printStackTrace()
        } catch (e: Exception){
            e.printStackTrace()
            Log.d("::LcsRouter", "routerManager=${e.message}")
        }
    }
}
