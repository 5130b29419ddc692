// The README's start command (mvn -B test -Dtest=AppStart): runs the app under Robolectric as the
// manifest says (MyApplication, then the launcher activity) against the stand-in server, prints
// the texts of the first screen and writes target/app-start.png. Not part of the app.
package com.dralevo.gondi.stub;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.prepare();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity first = Host.launch();
        Host.waitUntil(() -> true);
        System.out.println("first screen: " + first.getClass().getName());
        for (String text : Host.texts(first.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File("target/app-start.png");
        Host.png(first, png);
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
