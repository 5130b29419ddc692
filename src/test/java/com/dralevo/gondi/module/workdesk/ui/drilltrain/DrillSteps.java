package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** What a user does on the drill screens and the dialogs they open. */
public final class DrillSteps {

    private DrillSteps() {
    }

    /** Signs in, lets the project page report its project and shows the work desk. */
    public static MainActivity workDesk(String account, String password, String projectId, String projectName) throws Exception {
        return showWorkDesk(MainSteps.signIn(account, password), projectId, projectName);
    }

    /**
     * The project page reports another project, then the app starts again from the launcher and
     * signs in from the stored login, now with that project; returns its work desk.
     */
    public static MainActivity startAgainWith(MainActivity main, String projectId, String projectName) throws Exception {
        MainSteps.projectPageReports(main, projectId, projectName);
        Host.waitUntil(() -> projectId.equals(SpHelper.getLoginEntity().getProjectId()));
        Host.launch();
        MainActivity again = (MainActivity) Host.awaitNext();
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare("train_type") != null);
        return showWorkDesk(again, projectId, projectName);
    }

    private static MainActivity showWorkDesk(MainActivity main, String projectId, String projectName) throws Exception {
        // forgotten first, so that the wait below sees the list stored for this project
        SPEngine.getSPEngine().setObjectToShare("engineeringList", null);
        MainSteps.projectPageReports(main, projectId, projectName);
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare("engineeringList") != null);
        MainSteps.tab(main, 1);
        return main;
    }

    /** The drill list that a tap opened, once it shows this many drills. */
    public static Activity list(int rows) throws Exception {
        Activity list = Host.next();
        RecyclerView recycler = list.findViewById(R.id.recylerview);
        Host.waitUntil(() -> recycler.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Taps the tile of the work desk's function grid that shows this text. */
    public static void function(MainActivity main, String text) throws InterruptedException {
        RecyclerView grid = main.findViewById(R.id.functionRecycler);
        View tile = Host.withText(grid, text);
        while (tile.getParent() != grid) {
            tile = (View) tile.getParent();
        }
        Host.click(tile);
    }

    /** Taps the row of the latest dialog that shows this text. */
    public static void pick(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View row = Host.withText(dialog.getWindow().getDecorView(), text);
        if (row == null) {
            throw new AssertionError("no \"" + text + "\" in " + Host.texts(dialog.getWindow().getDecorView()));
        }
        Host.click(row);
    }

    /** Taps a row of the form, then picks this text in the dialog it opens (once its list has loaded). */
    public static void choose(Activity activity, int row, String text) throws InterruptedException {
        Host.click(activity.findViewById(row));
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        pick(text);
        settle();
    }

    /** Picks the engineering, the company, the level and the type on the drill form. */
    public static void describe(Activity apply, String engineering, String company, String level, String type) throws InterruptedException {
        choose(apply, R.id.projec_name, engineering);
        choose(apply, R.id.company, company);
        choose(apply, R.id.level, level);
        choose(apply, R.id.train_type, type);
    }

    /** Completes the drill form: the people, the auditor, title and place, both pictures and the content. */
    public static void complete(Activity apply, String auditor, String title, String place, String content, String... names) throws Exception {
        people(apply, R.id.select_name, names);
        Host.returnResult(apply, recipient(apply, R.id.auditorRi, auditor));
        edit(apply, ((RelativeItem) apply.findViewById(R.id.rl_title)).getDescText(), title);
        edit(apply, ((RelativeItem) apply.findViewById(R.id.rl_drilltrain_locale)).getDescText(), place);
        WorkerSteps.takePhoto(apply, apply.findViewById(R.id.multi_image_view));
        WorkerSteps.takePhoto(apply, apply.findViewById(R.id.multi_image_view1));
        ((EditText) apply.findViewById(R.id.et_content)).setText(content);
    }

    /** Waits until no dialog shows (a request's loading dialog closes when it is answered). */
    public static void settle() throws InterruptedException {
        Host.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Taps a text row, types the text in the editor it opens and saves it. */
    public static void edit(Activity form, View row, String text) throws Exception {
        Host.click(row);
        Activity editor = Host.next();
        ((EditText) editor.findViewById(R.id.et_modify)).setText(text);
        Host.click(((TitleBar) editor.findViewById(R.id.mTitleBar)).getRightTextView());
        Host.returnResult(form, editor);
    }

    /** Opens the person picker from a row, ticks these people and confirms. */
    public static Activity people(Activity form, int row, String... names) throws Exception {
        Host.click(form.findViewById(row));
        Activity picker = Host.next();
        RecyclerView list = picker.findViewById(R.id.mRecylerview);
        Host.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        for (String name : names) {
            View person = Host.withText(list, name);
            Host.click(((ViewGroup) person.getParent()).findViewById(R.id.cb_select));
        }
        Host.click(picker.findViewById(R.id.mTvOk));
        Host.returnResult(form, picker);
        return picker;
    }

    /** Opens the recipient picker from a row and taps this person, and returns the picker. */
    public static Activity recipient(Activity form, int row, String name) throws Exception {
        Host.click(form.findViewById(row));
        Activity picker = Host.next();
        tapRecipient(picker, name);
        return picker;
    }

    /** Taps this person in the recipient picker, once its list shows. */
    public static void tapRecipient(Activity picker, String name) throws Exception {
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        Host.waitUntil(() -> Host.withText(list, name) != null);
        View person = Host.withText(list, name);
        while (person.getParent() != list) {
            person = (View) person.getParent();
        }
        Host.click(person);
    }

    /** Taps a time row, sets the picker to today at this hour and minute, and confirms. */
    public static void time(Activity activity, int row, int hour, int minute) throws InterruptedException {
        time(activity, row, 0, hour, minute);
    }

    /** Taps a time row, sets the picker to that many days from today at this hour and minute, and confirms. */
    public static void time(Activity activity, int row, int days, int hour, int minute) throws InterruptedException {
        Host.click(activity.findViewById(row));
        List<View> pickers = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>());
        pickers.removeIf(view -> !(view instanceof NumberPicker));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute, 0};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) pickers.get(i)).setValue(values[i]);
        }
        pick("确定");
    }

    /** The description text of a RelativeItem row. */
    public static String desc(Activity activity, int row) {
        return ((RelativeItem) activity.findViewById(row)).getDescText().getText().toString();
    }

    /** This view and all views under it, in screen order. */
    private static List<View> all(View view, List<View> views) {
        views.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), views);
        }
        return views;
    }
}
