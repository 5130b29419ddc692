package com.dralevo.gondi.module.workdesk.ui.applyleave;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What users do with leave requests: apply on the work desk, and sign in on another phone to answer one. */
public final class LeaveSteps {

    private LeaveSteps() {
    }

    /** Taps 请假申请 in the work desk's grid and waits for the list. */
    public static ApplyApprovalActivity openList(MainActivity main) throws Exception {
        MainSteps.tapTile(main, "请假申请");
        ApplyApprovalActivity list = (ApplyApprovalActivity) Host.next();
        Host.waitUntil(() -> rows(list).getChildCount() > 0);
        return list;
    }

    public static RecyclerView rows(Activity list) {
        return list.findViewById(R.id.recylerview);
    }

    /** Comes back to a screen: it is paused and resumed, as when the screen above it closes. */
    public static void comeBack(Activity activity) throws InterruptedException {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
        Host.waitUntil(() -> true);
    }

    /** Taps a time row and picks that day and hour in the picker. */
    public static void pickTime(View row, int year, int month, int day, int hour) throws InterruptedException {
        Host.click(row);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> fields = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), fields);
        int[] values = {year, month, day, hour};
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setValue(values[i]);
        }
        for (TextView button : texts(picker.getWindow().getDecorView())) {
            if ("确定".contentEquals(button.getText())) {
                Host.click(button);
                return;
            }
        }
    }

    /** Taps the row of a bottom sheet or list dialog that shows this text. */
    public static void choose(String text) throws InterruptedException {
        for (TextView row : texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (text.contentEquals(row.getText())) {
                Host.click(row);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Fills the apply form, picking the approver in SelectPersonActivity. */
    public static void fill(AddApplyLeaveActivity add, String type, int day, int fromHour, int toHour,
                            String approver, String reason) throws Exception {
        pickTime(add.findViewById(R.id.start_time), 2026, 12, day, fromHour);
        pickTime(add.findViewById(R.id.end_time), 2026, 12, day, toHour);
        Host.click(add.findViewById(R.id.apply_leave_type));
        choose(type);
        Host.click(add.findViewById(R.id.approvers));
        Activity people = Host.next();
        RecyclerView list = people.findViewById(R.id.mRecylerview);
        Host.waitUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(approver)) {
                Host.click(list.getChildAt(i).findViewById(R.id.cb_select));
            }
        }
        Host.click(people.findViewById(R.id.mTvOk));
        Host.returnResult(add, people);
        ((TextView) add.findViewById(R.id.tv_reason)).setText(reason);
    }

    /** Opens the list and applies from it; returns the list once the request was taken. */
    public static ApplyApprovalActivity applyFromDesk(MainActivity main, String approver) throws Exception {
        ApplyApprovalActivity list = openList(main);
        Host.click(list.findViewById(R.id.tv_right_text));
        AddApplyLeaveActivity add = (AddApplyLeaveActivity) Host.next();
        fill(add, "事假", 22, 9, 12, approver, "孩子家长会");
        Host.click(add.findViewById(R.id.tv_right_text));
        Host.waitUntil(add::isFinishing);
        return list;
    }

    private static void collect(View view, List<NumberPicker> fields) {
        if (view instanceof NumberPicker) {
            fields.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    private static List<TextView> texts(View view) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
