// Stand-in for the plug-in framework's (RePlugin) base of plain activities, named as the app
// calls it; the framework can't be had here, so it is a plain Activity.
package com.qihoo360.replugin.b.a;

import android.app.Activity;

public class a extends Activity {
}
