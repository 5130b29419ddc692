/*
 * Robolectric tests of the action log in the app's files folder and its upload to the stub's log
 * receiver. setUp signs in and checks that the login click was logged, so both tests can look for
 * that entry in the uploaded copy.
 */
package com.dralevo.gondi.file;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.login.LoginSteps;
import com.dralevo.gondi.module.login.QuickLoginActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.BottomBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The action log and its upload to the log receiver. */
@RunWith(RobolectricTestRunner.class)
public class ActionLogTest {

    private StubServer server;
    private File log;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log.txt");
        LoginSteps.signIn("zhangsan", "zs123456");
        assertTrue(read(log).contains("click事件:LoginActivity:登录"));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void logOverTheLimitIsUploadedAtStart() throws Exception {
        // Waits until sign-in has opened its next screen.
        Host.waitUntil(() -> Host.nextIntent() != null);
        // Each writeFile call adds the 72-character line, growing the log past 200000 bytes.
        while (log.length() < 200000) {
            FileUtil.writeFile("0123456789abcdefghijklmnopqrstuvwxyz0123456789abcdefghijklmnopqrstuvwxyz");
        }
        Host.launch();
        Host.waitUntil(() -> Host.nextIntent() != null);
        // The relaunch uploads the oversized log once, keeping the earlier entries, and the local
        // log then starts over small.
        assertEquals(1, server.uploadedLogs.size());
        assertTrue(read(server.uploadedLogs.get(0)).contains("click事件:LoginActivity:登录"));
        assertTrue(log.length() < 1000);
    }

    @Test
    public void logOutUploadsTheLogByHand() throws Exception {
        Activity main = Host.awaitNext();
        assertTrue(main instanceof MainActivity);
        BottomBar tabs = main.findViewById(R.id.bottomBar);
        Host.click(tabs.getChildAt(3));
        Host.click(main.findViewById(R.id.cl_Logout));
        // Confirms the log-out dialog with its positive button.
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));

        Host.waitUntil(() -> server.uploadedLogs.size() == 1);
        assertTrue(read(server.uploadedLogs.get(0)).contains("click事件:LoginActivity:登录"));
        Activity next = Host.awaitNext();
        assertTrue(next instanceof QuickLoginActivity);
    }
}
