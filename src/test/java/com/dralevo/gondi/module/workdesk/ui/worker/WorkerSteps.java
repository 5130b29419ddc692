package com.dralevo.gondi.module.workdesk.ui.worker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.RelativeItem;
import com.goyourfly.multi_picture.MultiPictureView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What a user does to reach the workers, and on the screens around them. */
public final class WorkerSteps {

    private WorkerSteps() {
    }

    /** Signs in, opens the work desk and taps its "工人信息" tile. */
    public static WorkerMainActivity openWorkers(String account, String password) throws Exception {
        MainActivity main = MainSteps.signIn(account, password);
        MainSteps.tab(main, 1);
        RecyclerView grid = main.findViewById(R.id.functionRecycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Host.texts(grid.getChildAt(i)).contains("工人信息")) {
                Host.click(grid.getChildAt(i));
                break;
            }
        }
        WorkerMainActivity workers = (WorkerMainActivity) Host.next();
        Host.waitUntil(() -> rows(workers.findViewById(R.id.recylerview)) > 0);
        return workers;
    }

    public static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The row of a list at that position, scrolled to and laid out (as the next frame would). */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until no request of the screen is loading (its loading dialog is closed). */
    public static void settle() throws InterruptedException {
        Host.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && loading(dialog)) {
                    return false;
                }
            }
            return true;
        });
    }

    private static boolean loading(Dialog dialog) {
        return Host.texts(dialog.getWindow().getDecorView()).contains(BaseProjectConfig.loadingMessage);
    }

    /** Taps the row with that text in the dialog on screen (a bottom sheet or a list dialog). */
    public static void choose(String text) throws InterruptedException {
        settle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        Dialog dialog = shown.get(shown.size() - 1);
        for (int i = shown.size() - 1; !dialog.isShowing() && i > 0; i--) {
            dialog = shown.get(i - 1);
        }
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
            ListView items = ((AlertDialog) dialog).getListView();
            for (int i = 0; i < items.getCount(); i++) {
                if (text.equals(items.getItemAtPosition(i).toString())) {
                    items.performItemClick(null, i, i);
                    Host.waitUntil(() -> true);
                    return;
                }
            }
        }
        View found = Host.withText(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + Host.texts(dialog.getWindow().getDecorView()));
        }
        Host.click(found);
    }

    /** The views of that type under this view, in screen order. */
    static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The worker record of that id as the stand-in server holds it. */
    public static JsonObject worker(StubServer server, String personnelId) {
        for (JsonElement worker : server.data.getAsJsonArray("workers")) {
            if (worker.getAsJsonObject().get("personnelId").getAsString().equals(personnelId)) {
                return worker.getAsJsonObject();
            }
        }
        throw new AssertionError("no worker " + personnelId);
    }

    /** Opens the worker in that row of the list and waits for its details. */
    public static WorkerDetailsActivity details(WorkerMainActivity workers, int row) throws Exception {
        Host.click(row(workers.findViewById(R.id.recylerview), row));
        WorkerDetailsActivity details = (WorkerDetailsActivity) Host.next();
        Host.waitUntil(() -> !desc(details, R.id.personnelName).isEmpty());
        return details;
    }

    /** The value a detail row shows. */
    public static String desc(Activity activity, int id) {
        return ((RelativeItem) activity.findViewById(id)).getDescText().getText().toString();
    }

    /** Taps a row that opens ModifyWorkerActivity, types the text there, saves, and hands the result back. */
    public static void edit(Activity caller, View row, String text) throws Exception {
        Host.click(row);
        Activity modify = Host.next();
        ((EditText) modify.findViewById(R.id.et_modify)).setText(text);
        save(caller, modify);
    }

    /** Taps the title bar's right text (保存, 提交, 确定) and, once the screen closes, hands its result back. */
    public static void save(Activity caller, Activity screen) throws Exception {
        close(caller, screen, screen.findViewById(R.id.tv_right_text));
    }

    /** Taps the button that closes the screen with its result and hands the result back. */
    public static void close(Activity caller, Activity screen, View button) throws Exception {
        Host.click(button);
        Host.waitUntil(screen::isFinishing);
        Host.returnResult(caller, screen);
    }

    /** Taps a picture grid's "+", chooses the camera, takes a photo and waits until its upload is done. */
    public static void takePhoto(Activity caller, MultiPictureView pictures) throws Exception {
        int count = pictures.getCount();
        Host.click(Host.withText(pictures, "+"));
        choose("拍照");
        Activity picker = Host.next();
        Host.takePhoto(picker);
        Host.returnResult(caller, picker);
        Host.waitUntil(() -> pictures.getCount() > count);
    }

    /** Sets the date picker on screen to that day and taps 确定. */
    public static void pickDate(int year, int month, int day) throws InterruptedException {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> fields = views(picker, NumberPicker.class);
        fields.get(0).setValue(year);
        fields.get(1).setValue(month);
        fields.get(2).setValue(day);
        Host.click(Host.withText(picker, "确定"));
    }

    /** Types into a search field; with enter, presses the keyboard's search key after. */
    public static void type(FairySearchView search, String text, boolean enter) throws InterruptedException {
        EditText edit = Host.find(search, EditText.class);
        edit.setText(text);
        if (enter) {
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        Host.waitUntil(() -> true);
    }
}
