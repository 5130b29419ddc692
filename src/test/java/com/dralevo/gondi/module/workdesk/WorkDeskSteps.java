package com.dralevo.gondi.module.workdesk;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** What a user does to reach the work desk and its functions. */
public final class WorkDeskSteps {

    private WorkDeskSteps() {
    }

    /** Signs in, lets the project page report its project and opens the work desk tab. */
    public static MainActivity workDesk(String account, String password, String projectId, String projectName) throws Exception {
        MainActivity main = MainSteps.signIn(account, password);
        MainSteps.projectPageReports(main, projectId, projectName);
        MainSteps.tab(main, 1);
        return main;
    }

    /** Taps the function-grid tile with this label. */
    public static void tile(MainActivity main, String label) throws InterruptedException {
        RecyclerView grid = main.findViewById(R.id.functionRecycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Host.texts(grid.getChildAt(i)).contains(label)) {
                Host.click(grid.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }

    /** Taps the row of the list that shows this text, once it is there. */
    public static void tapRow(RecyclerView list, String text) throws InterruptedException {
        Host.waitUntil(() -> Host.texts(list).contains(text));
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        Host.click(list.findContainingItemView(found.get(0)));
    }

    /** Taps the row of the screen's list that shows this text and starts the screen it opens. */
    public static Activity openRow(Activity screen, int list, String text) throws Exception {
        tapRow(screen.findViewById(list), text);
        return Host.next();
    }

    /** Taps the item with this text in the dialog shown last (a bottom sheet, a dialog's button). */
    public static void pick(String item) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        Host.click(found.get(0));
    }
}
