package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.goyourfly.multi_picture.MultiPictureView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What a user does around the message screens: reach them from the work desk, tap rows, add photos. */
public final class MessageSteps {

    private MessageSteps() {
    }

    /** zhangsan asks lisi (org admin) for a leave of this many seconds; then lisi signs in. */
    public static MainActivity lisiWithALeave(StubServer server, long seconds) throws Exception {
        askLisiForALeave(server, seconds);
        return MainSteps.signIn("lisi", "ls654321");
    }

    /** zhangsan asks lisi (org admin) for a leave of this many seconds. */
    public static void askLisiForALeave(StubServer server, long seconds) {
        server.sendMessage(4, "请假", "{\"askForLeaveId\":42,\"startTime\":\"2026-12-24 08:00\",\"endTime\":\"2026-12-24 10:00\"}",
                server.account("zhangsan"), "p2", Collections.singletonList("1002")).addProperty("duration", seconds);
    }

    /** Taps a row of the work desk tab and starts the screen it opens. */
    public static Activity deskRow(MainActivity main, int rowId) throws Exception {
        MainSteps.tab(main, 1);
        Host.click(main.findViewById(rowId));
        return Host.awaitNext();
    }

    /** Opens the message centre from the work desk's to-do row. */
    public static Activity centre(MainActivity main) throws Exception {
        Activity centre = deskRow(main, R.id.workToDeal);
        // its pages load as it opens: a page selected before its load is answered would load twice at once
        WorkerSteps.settle();
        return centre;
    }

    /** Selects the centre's tab (0 全部, 1 任务信息, 2 请假审批, 3 动火监管, 4 维修记录) and waits for its rows. */
    public static RecyclerView page(Activity centre, int tab, int count) throws InterruptedException {
        ((TabLayout) centre.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        for (Fragment page : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("position") == tab) {
                return rows(page.getView().findViewById(R.id.recycler), count);
            }
        }
        throw new AssertionError("no page " + tab);
    }

    /** Waits until the list holds at least this many rows and shows the first, and returns it. */
    public static RecyclerView rows(View list, int count) throws InterruptedException {
        RecyclerView rows = (RecyclerView) list;
        Host.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= count && row(rows, 0) != null);
        later(100);
        return rows;
    }

    /** Lets this much time pass on the main thread: posted delays and the next frames run. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row at this adapter position (it must be laid out). */
    public static View row(RecyclerView rows, int position) {
        return rows.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the row at this position of the list (scrolled to) and returns what it asked to open. */
    public static Intent tap(RecyclerView rows, int position) throws Exception {
        rows.scrollToPosition(position);
        later(100);
        Host.click(row(rows, position));
        return Host.nextIntent();
    }

    /** The title bar's texts. */
    public static String title(Activity activity) {
        return String.join(" ", Host.texts(activity.findViewById(R.id.title_bar)));
    }

    /** The screen comes to the front again, as when the user goes back to it. */
    public static void resume(Activity activity) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        Host.waitUntil(() -> true);
    }

    /** The visible text view under this view that reads exactly this text, or null. */
    public static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds a photo to the picture grid: "+", "拍照", the camera answers, the upload is stored. */
    public static void addPhoto(Activity activity, MultiPictureView pictures) throws Exception {
        // FileProvider keeps the folders of the first test in this JVM; a fresh app finds its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        int before = pictures.getCount();
        Host.click(pictures.getChildAt(pictures.getChildCount() - 1));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Host.click(text(sheet.getWindow().getDecorView(), "拍照"));
        Activity picker = Host.next();
        Host.takePhoto(picker);
        Host.returnResult(activity, picker);
        Host.waitUntil(() -> pictures.getCount() == before + 1);
    }
}
