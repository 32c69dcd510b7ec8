// Stand-in for the plug-in framework (RePlugin) that loads this app into its host; the framework
// can't be had here. It hands out the stand-in host's context and no plug-in context.
package com.qihoo360.replugin;

import android.content.Context;

import com.sina.fennenix.lcs_router.HostContext;

public class RePlugin {

    /** The host app's context: here the stand-in host, whose router the app fetches at start. */
    public static Context getHostContext() {
        return HostContext.get();
    }

    /** No plug-in context of its own here, so callers fall back to their own context. */
    public static Context getPluginContext() {
        return null;
    }
}
