// Stand-in for the plug-in framework's (RePlugin) context helpers, named as the app calls them:
// both hand out the host's context, here the stand-in host's.
package com.qihoo360.replugin;

import android.content.Context;

public class a_2 {

    public static Context a() {
        return RePlugin.getHostContext();
    }

    public static Context b() {
        return RePlugin.getHostContext();
    }
}
