/*
 * Base fragment that inflates its layout once and caches the root view, then calls initView each
 * time a view is created. Subclasses supply getLayoutId, initView and reloadData. onResume and
 * onPause keep a visibility flag. findViewById looks inside the cached root view, so it can be
 * used only after onCreateView has run.
 */
package com.sina.lcs.stockcontest

import android.content.Context
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.qihoo360.replugin.RePlugin

abstract class BaseFragment : Fragment() {
    protected var mContext: Context? = null
    private var isFragmentVisible: Boolean? = false

    protected var rootView: View? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Layouts are inflated from mContext, so the plugin context is used first; the attaching
        // context is the fallback when RePlugin gives none.
        mContext = RePlugin.getPluginContext() ?: context
    }

    override fun onResume() {
        super.onResume()
        isFragmentVisible = true
    }

    override fun onPause() {
        super.onPause()
        isFragmentVisible = false
    }

    fun isFragmentVisible() = isFragmentVisible

    /**
     * The fragment's view; throws before onCreateView or after onDestroyView.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept after onDestroyView and handed back on re-creation, so initView runs
        // again on the same view objects.
        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    abstract fun initView()

    abstract fun reloadData()

    fun <T : View> findViewById(@IdRes id: Int): T {
        // Fails before the first onCreateView, because rootView is still null then.
        if (rootView == null) {
            throw NullPointerException("rootView = null")
        }
        return rootView!!.findViewById(id)
    }

    fun onBackPress(){
        activity?.finish()
    }
}
