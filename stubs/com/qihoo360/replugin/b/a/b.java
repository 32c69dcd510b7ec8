// Stand-in for the plug-in framework's (RePlugin) base of AppCompat activities, named as the app
// calls it; the framework can't be had here, so it is a plain AppCompatActivity.
package com.qihoo360.replugin.b.a;

import android.support.v7.app.AppCompatActivity;

public class b extends AppCompatActivity {
}
