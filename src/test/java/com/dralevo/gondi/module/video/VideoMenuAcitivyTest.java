/*
 * Robolectric tests of the camera menu opened from the video tab. openMenu and confirm drive
 * MainActivity's lifecycle by hand through Instrumentation, which stands for it going to the
 * background and coming back. The menu's ticks are saved through SPEngine under the account name
 * as a set of camera ids, and the grid then shows only those cameras. Reopening the menu restores
 * the saved ticks, and select-all ticks every row again.
 */
package com.dralevo.gondi.module.video;

import android.app.Activity;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.view.TitleBar;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choosing the cameras the video tab shows. */
@RunWith(RobolectricTestRunner.class)
public class VideoMenuAcitivyTest {

    /**
     * Set in setUp with the grid already open. openMenu and confirm change its lifecycle around
     * every menu visit.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        main = VideoSteps.openGrid("zhangsan", "zs123456", 4);
    }

    /** Opens the camera menu from the video tab, as the main screen goes to the background. */
    private Activity openMenu() throws Exception {
        Host.click(main.findViewById(R.id.iv_menu));
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Pause and then stop, the order Android uses when another activity covers this one.
        host.callActivityOnPause(main);
        host.callActivityOnStop(main);
        return Host.next();
    }

    /** Taps 确定 on the menu, and the main screen comes back to the foreground. */
    private void confirm(Activity menu) throws InterruptedException {
        Host.click(((TitleBar) menu.findViewById(R.id.titleBar)).getRightTextView());
        assertTrue(menu.isFinishing());
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        // Restart, start, then resume, the order Android uses when a stopped activity returns. The
        // resume step lets the grid reload from the saved choice.
        host.callActivityOnRestart(main);
        host.callActivityOnStart(main);
        host.callActivityOnResume(main);
        Host.waitUntil(() -> true);
    }

    /** The ticks of the menu's rows, in order. */
    private static List<Boolean> ticks(Activity menu) {
        RecyclerView rows = menu.findViewById(R.id.recylerview);
        List<Boolean> ticks = new ArrayList<>();
        // Walks only the row views currently attached to the RecyclerView, which is all four rows
        // in these tests.
        for (int i = 0; i < rows.getChildCount(); i++) {
            ticks.add(((CheckBox) rows.getChildAt(i).findViewById(R.id.cb_select)).isChecked());
        }
        return ticks;
    }

    @Test
    public void chosenCamerasAreStoredForTheUserAndTheGridShowsOnlyThem() throws Exception {
        Activity menu = openMenu();
        RecyclerView rows = menu.findViewById(R.id.recylerview);
        Host.waitUntil(() -> rows.getChildCount() == 4);
        assertEquals(Arrays.asList("1号楼东侧塔吊", "1号楼大门", "1号楼西侧塔吊", "车库入口"), Host.texts(rows));
        assertEquals(Arrays.asList(true, true, true, true), ticks(menu));
        CheckBox all = menu.findViewById(R.id.selectAll);
        assertTrue(all.isChecked());

        // Indices 1 and 3 are the second and fourth rows. Unticking them also clears the
        // select-all box.
        Host.click(rows.getChildAt(1));
        Host.click(rows.getChildAt(3));
        assertEquals(Arrays.asList(true, false, true, false), ticks(menu));
        assertFalse(all.isChecked());
        confirm(menu);
        // The first and third rows are saved as ids c1 and c3 under the account name. A TreeSet
        // equals any Set holding the same elements.
        assertEquals(new TreeSet<>(Arrays.asList("c1", "c3")), SPEngine.getSPEngine().getObjectFromShare("zhangsan"));
        Host.waitUntil(() -> VideoSteps.grid(main).getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("1号楼", "1号楼东侧塔吊", "在线", "1号楼", "1号楼西侧塔吊", "离线"), VideoSteps.shown(main));

        menu = openMenu();
        Host.waitUntil(() -> true);
        // The reopened menu shows the saved choice before anything is tapped.
        assertEquals(Arrays.asList(true, false, true, false), ticks(menu));
        // Tapping the select-all row ticks all four rows, and confirming brings the grid back to
        // four cameras.
        Host.click(menu.findViewById(R.id.allSelectLayout));
        assertEquals(Arrays.asList(true, true, true, true), ticks(menu));
        confirm(menu);
        Host.waitUntil(() -> VideoSteps.grid(main).getAdapter().getItemCount() == 4);
    }
}
