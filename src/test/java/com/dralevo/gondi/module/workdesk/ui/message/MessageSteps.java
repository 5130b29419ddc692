package com.dralevo.gondi.module.workdesk.ui.message;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.goyourfly.multi_picture.MultiPictureView;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

/** What a user does on the message screens (rows, photos, signatures, coming back to a list), and the server's records they show. */
public final class MessageSteps {

    private MessageSteps() {
    }

    /** The row at that position, scrolled into view and laid out as the next frame would. */
    public static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the view of that id shows once the screen is laid out again (groups apply their visibility then). */
    public static boolean shows(Activity activity, int id) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return activity.findViewById(id).isShown();
    }

    /** The screen on top has closed: the one below comes to the front again, as after the back key. */
    public static void backTo(Activity below) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        Host.waitUntil(() -> true);
    }

    /**
     * Fills a detail's reply form as a user would: submits it empty, then with the text only, then
     * with two photos taken; returns the toast each submission gave.
     */
    public static List<String> reply(Activity detail, String text) throws Exception {
        List<String> toasts = new ArrayList<>();
        Host.click(detail.findViewById(R.id.btnSubmit));
        toasts.add(Host.toast());
        ((EditText) detail.findViewById(R.id.etReplyContent)).setText(text);
        Host.click(detail.findViewById(R.id.btnSubmit));
        toasts.add(Host.toast());
        MultiPictureView photos = detail.findViewById(R.id.mpvUploadPhoto);
        WorkerSteps.takePhoto(detail, photos);
        WorkerSteps.takePhoto(detail, photos);
        Host.click(detail.findViewById(R.id.btnSubmit));
        toasts.add(Host.toast());
        return toasts;
    }

    /** Signs on the signature screen the caller opened: a stroke drawn on the pad, 确定, the uploaded signature handed back. */
    public static void sign(Activity caller) throws Exception {
        Activity pad = Host.next();
        View view = pad.findViewById(R.id.signature_pad);
        float[][] stroke = {{40, 60}, {90, 110}, {150, 80}, {220, 140}, {260, 90}};
        long start = SystemClock.uptimeMillis();
        for (int i = 0; i < stroke.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == stroke.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + 30L * i, action, stroke[i][0], stroke[i][1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        Host.click(pad.findViewById(R.id.confirmBtn));
        Host.waitUntil(pad::isFinishing);
        Host.returnResult(caller, pad);
    }

    /** The record of that data list whose field has that value. */
    public static JsonObject record(StubServer server, String list, String field, String value) {
        for (JsonElement record : server.data.getAsJsonArray(list)) {
            if (record.getAsJsonObject().get(field).getAsString().equals(value)) {
                return record.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + field + " " + value + " in " + list);
    }
}
