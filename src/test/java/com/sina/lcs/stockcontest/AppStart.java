/*
 * Runs an app screen under Robolectric and reports what it shows. The test opens the chosen
 * activity through TestHost with the host router installed and lets queued work run for three
 * seconds. It then prints every text TestHost.texts finds under the window's decor view and draws
 * that view into a PNG.
 */
package com.sina.lcs.stockcontest;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (see README): opens the launcher activity, or the one named by -Dactivity (relative to
 * com.sina.lcs.stockcontest) with -Dextras=key=value,..., prints its texts, saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "ui.activity.MainActivity");
        Intent intent = new Intent();
        // -Dextras=a=1,b=x=y gives a→1 and b→x=y, since only the first = splits; items without =
        // are skipped, so the empty default adds nothing.
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
        }
        TestHost.router();
        @SuppressWarnings("unchecked")
        Activity activity = TestHost.open((Class<? extends Activity>) Class.forName("com.sina.lcs.stockcontest." + name), intent);
        long end = System.currentTimeMillis() + 3000;
        // Idling every 50 ms for 3 s lets posted and background work reach the screen before it is
        // read.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            TestHost.idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + name + ":");
        for (String text : TestHost.texts(root)) System.out.println("  " + text);
        // The window must be laid out here, since a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
