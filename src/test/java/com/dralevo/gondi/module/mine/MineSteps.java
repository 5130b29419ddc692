package com.dralevo.gondi.module.mine;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.stub.Host;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on the Me tab and the screens it opens. */
final class MineSteps {

    private MineSteps() {
    }

    /** Signs in and opens the Me tab. */
    static MainActivity meTab(String account, String password) throws Exception {
        MainActivity main = MainSteps.signIn(account, password);
        MainSteps.tab(main, 3);
        return main;
    }

    /** The view of the latest dialog that shows this text. */
    static TextView inDialog(String text) {
        TextView found = Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        }
        return found;
    }

    /** The user comes back to an activity from the one it opened. */
    static void backTo(Activity activity) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Host.waitUntil(() -> true);
    }
}
