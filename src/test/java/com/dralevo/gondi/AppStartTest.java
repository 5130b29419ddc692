/*
 * Robolectric tests of app start: the application's setup and default crash handler, the
 * launcher's permission request and sign-in form, and how an uncaught exception is written to the
 * log file before being passed on. Each test starts from Host.prepare.
 */
package com.dralevo.gondi;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.dralevo.gondi.module.login.LoginActivity;
import com.dralevo.gondi.stub.Host;
import com.lzy.imagepicker.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App start and crash logging. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    public void startShowsSignInFormAfterPermissions() throws Exception {
        // MyApplication.onCreate ran to its end: its last steps set up the image picker
        assertEquals(1, ImagePicker.getInstance().getSelectLimit());
        // The application has replaced the default uncaught-exception handler during start.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashExceptionHandler);

        Activity login = Host.launch();
        assertTrue(login instanceof LoginActivity);
        assertFalse(login.isFinishing());
        assertTrue(Host.granted(Manifest.permission.CAMERA));
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_account).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_pwd).getVisibility());
        // The sign-in button starts disabled on the fresh form.
        assertFalse(login.findViewById(R.id.blackBtn).isEnabled());
        // versionCheck: the sign-in service's flag shows the register link
        Host.waitUntil(() -> login.findViewById(R.id.registerView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deniedPermissionClosesTheLauncher() {
        // Built directly rather than through Host.launch, so the test answers the permission
        // request itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(login).getLastRequestedPermission();
        assertEquals(911, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        // A new int array is all zeros, which is PERMISSION_GRANTED, and -1 is PERMISSION_DENIED,
        // so only the third requested permission is refused; the request must ask for at least
        // three.
        int[] results = new int[request.requestedPermissions.length];
        results[2] = -1;
        login.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        assertTrue(login.isFinishing());
    }

    @Test
    public void uncaughtExceptionIsLoggedThenPassedOn() throws Exception {
        // One-element array so the handler lambda can hand the exception back to the test thread.
        Throwable[] passedOn = new Throwable[1];
        // the runtime's handler, there before the app's own
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        // Set up after the recording handler is in place, so that handler is the one the crash is
        // handed on to, as the last assertion checks.
        CrashExceptionHandler.getInstance().init(RuntimeEnvironment.getApplication());

        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash for the log");
        });
        thread.start();
        // join waits for the thread to end, so both handlers have run before the log is read.
        thread.join();

        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), "log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("java.lang.IllegalStateException: crash for the log"));
        // The logged text carries the stack trace, whose frames include this test's lambda.
        assertTrue(text.contains("at com.dralevo.gondi.AppStartTest"));
        assertEquals("crash for the log", passedOn[0].getMessage());
    }
}
