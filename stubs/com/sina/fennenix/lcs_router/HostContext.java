// Stand-in for the host app's context (the host app that loads this plug-in can't be had here):
// the app fetches the host's router from it by reflection through getLcsRouterManager.
package com.sina.fennenix.lcs_router;

import android.content.ContextWrapper;

public class HostContext extends ContextWrapper {
    private static final HostContext INSTANCE = new HostContext();
    private final RouterManager routerManager = new RouterManager();

    private HostContext() {
        super(null);
    }

    public static HostContext get() {
        return INSTANCE;
    }

    public RouterManager getLcsRouterManager() {
        return routerManager;
    }
}
