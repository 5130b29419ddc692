// The host's part of running the app under Robolectric as a device would: starting the launcher
// activity the manifest names, answering the permission prompt, starting the activities the app
// asks for, letting the main looper run while the network answers. Not part of the app.
package com.dralevo.gondi.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    private Host() {
    }

    /**
     * Starts a fresh stand-in server. Retrofit chooses its platform once, from java.vm.name: on a
     * device ("Dalvik") it hands callbacks to the main looper, so that is the platform it gets here.
     * FileProvider keeps the folders it shares for the whole process, and each test gets new ones.
     */
    public static StubServer prepare() throws Exception {
        String vm = System.getProperty("java.vm.name");
        Class.forName("okhttp3.internal.platform.Platform");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        // FileProvider keeps the folders it resolved in a static map; each test has new folders
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        // The app installs its crash handler over the one it finds, once per process; each test
        // starts the app again in the same process, so the handler is set up as on a fresh start.
        Thread.setDefaultUncaughtExceptionHandler(null);
        com.dralevo.gondi.CrashExceptionHandler.getInstance().init(RuntimeEnvironment.getApplication());
        return StubServer.start();
    }

    /** Starts the activity the manifest names as launcher, as the home screen does, and allows its permissions. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return allowPermissions(start(intent));
    }

    /** Starts the activity an intent names. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next activity the app asked to start, or null if it asked for none. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the next activity the app asked for (it must have asked for one). */
    public static Activity next() throws Exception {
        return start(nextIntent());
    }

    /** Waits until the app asks to start an activity, then starts it. */
    public static Activity awaitNext() throws Exception {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = nextIntent()) != null);
        return start(intent[0]);
    }

    /**
     * Hands the result a finished activity set back to the activity that started it for a result;
     * as on a device, the result data arrives as a copy (through a Parcel), not as the same objects.
     */
    public static void returnResult(Activity caller, Activity finished) throws InterruptedException {
        Intent data = shadowOf(finished).getResultIntent();
        if (data != null) {
            Parcel parcel = Parcel.obtain();
            data.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            data = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
        }
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
        waitUntil(() -> true);
    }

    /**
     * Answers the camera that the activity asked for (the next started activity must be one): a photo
     * is written where it asked, and "OK" goes back to it.
     */
    public static void takePhoto(Activity asker) throws Exception {
        Intent camera = nextIntent();
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            throw new AssertionError("no camera asked for: " + camera);
        }
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF4E8A3C);
        try (OutputStream out = asker.getContentResolver().openOutputStream(output)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(asker).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> true);
    }

    /** A tap on a view: toasts shown before it are forgotten, and the main looper runs after it. */
    public static void click(View view) throws InterruptedException {
        if (!view.isShown()) {
            throw new AssertionError("a user cannot tap a view that is not shown: " + view);
        }
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> true);
    }

    /** Answers the activity's permission prompt as a user tapping "allow". */
    public static Activity allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            // the system's permission screen, answered above
            Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (prompt != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(prompt.getAction())) {
                nextIntent();
            }
        }
        return activity;
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for a toast shown since the last click and returns its text. */
    public static String toast() throws InterruptedException {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first view of that type under this view, in screen order, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under this view, in screen order, that shows exactly this text, or null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts and hints of the visible text views, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file (needs @GraphicsMode(NATIVE)). */
    public static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static boolean granted(String permission) {
        return RuntimeEnvironment.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
