package com.dralevo.gondi.module.workdesk.ui.move_fire;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.ProgressBar;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.RelativeItem;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What users do on the hot-work screens: reaching them, picking, drawing a signature, taking photos. */
public final class HotWorkSteps {

    private HotWorkSteps() {
    }

    /** zhangsan signs in, then starts the app again from the stored login, which decides the hot-work variant. */
    public static MainActivity startAgain() throws Exception {
        MainSteps.signIn("zhangsan", "zs123456");
        Host.launch();
        return (MainActivity) Host.awaitNext();
    }

    /** Taps the work-desk grid tile with this title and returns the screen it opens. */
    public static Activity tile(MainActivity main, String title) throws Exception {
        MainSteps.tapTile(main, title);
        return Host.next();
    }

    /** Waits until no loading dialog is showing, that is, until the requests have been answered. */
    public static void settle() throws InterruptedException {
        Host.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && Host.find(dialog.getWindow().getDecorView(), ProgressBar.class) != null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The row of the list that shows this text. */
    public static View row(ViewGroup list, String text) {
        View row = Host.withText(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the item with this text on the dialog showing now (a bottom sheet), and waits for what it loads. */
    public static void choose(String text) throws InterruptedException {
        Host.click(Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
        settle();
    }

    /** Taps the text view that shows this text on the screen. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        Host.click(Host.withText(activity.getWindow().getDecorView(), text));
    }

    /** Taps the time field, sets its picker (year, month, day, hour, minute) and confirms it. */
    public static void time(Activity form, int field, int... values) throws InterruptedException {
        Host.click(form.findViewById(field));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, wheels);
        for (int i = 0; i < values.length; i++) {
            wheels.get(i).setValue(values[i]);
        }
        Host.click(Host.withText(picker, "确定"));
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** Opens the receiver picker of the apply screen and expands its 监理 and 安全员 groups. */
    public static RecyclerView receivers(Activity apply, int list) throws Exception {
        Host.click(apply.findViewById(R.id.ct_receiver));
        Activity picker = Host.next();
        settle();
        RecyclerView people = picker.findViewById(list);
        Host.click(row(people, "监理"));
        Host.click(row(people, "安全员"));
        return people;
    }

    /** Ticks the person's box on the receiver picker. */
    public static void tick(RecyclerView people, String name) throws InterruptedException {
        Host.click(row(people, name).findViewById(R.id.cb_select));
    }

    /** Taps "完成" on the receiver picker and hands the choice back to the apply screen. */
    public static void done(Activity apply, RecyclerView people) throws InterruptedException {
        Activity picker = (Activity) people.getContext();
        Host.click(picker.findViewById(R.id.tv_ok));
        Host.returnResult(apply, picker);
    }

    /** Taps the field, picks the person with this name on the recipient picker and returns. */
    public static void recipient(Activity caller, int field, String name) throws Exception {
        Host.click(caller.findViewById(field));
        Activity picker = Host.next();
        settle();
        Host.click(row(picker.findViewById(R.id.recyclerView), name));
        Host.returnResult(caller, picker);
    }

    /** Draws a stroke on the signature pad of the screen. */
    public static void draw(Activity signature) {
        View pad = signature.findViewById(R.id.signature_pad);
        long start = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, 40, 60, 0));
        for (int i = 1; i <= 10; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, MotionEvent.ACTION_MOVE, 40 + i * 15, 60 + (i % 3) * 20, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(start, start + 240, MotionEvent.ACTION_UP, 200, 80, 0));
    }

    /** Taps the signature field, signs, confirms and hands the uploaded signature back. */
    public static void sign(Activity caller, int field) throws Exception {
        Host.click(caller.findViewById(field));
        Activity signature = Host.next();
        draw(signature);
        Host.click(signature.findViewById(R.id.confirmBtn));
        settle();
        Host.returnResult(caller, signature);
    }

    /** The receiver row of the newest message this user got about the application. */
    public static JsonObject messageTo(StubServer server, String userId, String useFireId) {
        JsonObject found = null;
        for (JsonElement message : server.data.getAsJsonArray("messages")) {
            if (message.getAsJsonObject().has("relaId") && message.getAsJsonObject().get("relaId").getAsString().equals(useFireId)) {
                for (JsonElement receiver : message.getAsJsonObject().getAsJsonArray("receivers")) {
                    if (receiver.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                        found = receiver.getAsJsonObject();
                    }
                }
            }
        }
        return found;
    }

    /** The id of the application the stand-in received last. */
    public static String newest(StubServer server) {
        JsonArray all = server.data.getAsJsonArray("hotWorkApplications");
        return all.get(all.size() - 1).getAsJsonObject().get("useFireId").getAsString();
    }

    /** The text a form row shows. */
    public static String desc(Activity activity, int item) {
        return ((RelativeItem) activity.findViewById(item)).getDescText().getText().toString();
    }

    /** The application as the stand-in holds it. */
    public static JsonObject application(StubServer server, String useFireId) {
        for (JsonElement application : server.data.getAsJsonArray("hotWorkApplications")) {
            if (application.getAsJsonObject().get("useFireId").getAsString().equals(useFireId)) {
                return application.getAsJsonObject();
            }
        }
        return null;
    }

    /** Opens the screen the message centre or the hot-work message list opens for a hot-work message. */
    public static Activity open(Class<? extends Activity> screen, JsonObject receiver, String useFireId) throws Exception {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen);
        if (receiver != null) {
            intent.putExtra("messageUserId", receiver.get("messageUserId").getAsString());
        }
        intent.putExtra("useFireId", useFireId);
        Activity activity = Host.start(intent);
        settle();
        return activity;
    }

    /** The messageStatus (or other int) the finished screen handed back, or -1 if it set no OK result. */
    public static int result(Activity finished, String key) {
        Intent data = shadowOf(finished).getResultIntent();
        return shadowOf(finished).getResultCode() == Activity.RESULT_OK && data != null ? data.getIntExtra(key, -1) : -1;
    }
}
