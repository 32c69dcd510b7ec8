package com.sina.lcs.stockcontest.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.replugin.RePlugin;

/**
 * A pager page that builds itself the first time the user sees it: lazyInit runs once, when the
 * page is made visible after its view exists or its view is made while it is visible, and
 * hasLoaded is true from then on. A new view (after the old one was destroyed) is built again.
 */
public abstract class BaseLazyFragment extends Fragment {
    protected boolean hasLoaded = false;
    private View rootView;
    private Bundle savedState;

    public abstract int getLayoutId();

    public abstract void lazyInit(View rootView, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Like BaseFragment: the plug-in's own context inflates when the framework gives one.
        Context pluginContext = RePlugin.getPluginContext();
        rootView = LayoutInflater.from(pluginContext != null ? pluginContext : getContext())
                .inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        if (getUserVisibleHint()) {
            loadOnce();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            loadOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        hasLoaded = false;
    }

    private void loadOnce() {
        if (!hasLoaded) {
            hasLoaded = true;
            lazyInit(rootView, savedState);
        }
    }
}
