/*
 * Reaches the person picker through the worker screen's bulk upload and filters it by one
 * character. People are ticked and unticked while the count label and the OK button follow the
 * ticks. The chosen person must come back in the selectdata extra and be ticked again when the
 * picker is reopened from the same upload screen.
 */
package com.dralevo.gondi.module.workdesk.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerMainActivity;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The person picker, as the bulk upload opens it ("选择工人", several people). */
@RunWith(RobolectricTestRunner.class)
public class SelectPersonActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.prepare();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void searchesByNameTicksSeveralAndReturnsThemPreTickedNextTime() throws Exception {
        WorkerMainActivity workers = WorkerSteps.openWorkers("zhangsan", "zs123456");
        // The title bar's right text opens a choice dialog; choosing the education item there
        // starts the upload screen.
        Host.click(((TitleBar) workers.findViewById(R.id.titleBar)).getRightTextView());
        WorkerSteps.choose("三级安全教育");
        Activity upload = Host.next();
        Host.click(upload.findViewById(R.id.tv_add));
        Activity picker = Host.next();
        RecyclerView people = picker.findViewById(R.id.mRecylerview);
        TextView count = picker.findViewById(R.id.mTvSelectNum);
        Host.waitUntil(() -> WorkerSteps.rows(people) == 10);
        assertEquals("选择工人", ((TextView) picker.findViewById(R.id.tv_list_title)).getText().toString());
        // OK stays disabled until at least one person is ticked.
        assertFalse(picker.findViewById(R.id.mTvOk).isEnabled());

        FairySearchView search = picker.findViewById(R.id.icet_search);
        // Filtering by one character leaves two rows, with the matching person first.
        WorkerSteps.type(search, "王", false);
        assertEquals(Arrays.asList("王志强"), Host.texts(WorkerSteps.row(people, 0)));
        assertEquals(2, WorkerSteps.rows(people));
        Host.click(WorkerSteps.row(people, 0).findViewById(R.id.cb_select));
        assertEquals("1人", count.getText().toString());
        assertTrue(picker.findViewById(R.id.mTvOk).isEnabled());
        // Clearing the filter brings back all ten rows, and the tick made while filtered is kept
        // in the count.
        WorkerSteps.type(search, "", false);
        assertEquals(10, WorkerSteps.rows(people));
        Host.click(WorkerSteps.row(people, 0).findViewById(R.id.cb_select));
        assertEquals("2人", count.getText().toString());
        // Ticking and then unticking the first full-list row returns the count to one, so only the
        // pick made while filtered is returned.
        Host.click(WorkerSteps.row(people, 0).findViewById(R.id.cb_select));
        assertEquals("1人", count.getText().toString());
        Host.click(picker.findViewById(R.id.mTvOk));
        ArrayList<SelectReceiverEntity> chosen = (ArrayList<SelectReceiverEntity>) shadowOf(picker).getResultIntent().getSerializableExtra("selectdata");
        assertEquals(1, chosen.size());
        assertEquals("w3", chosen.get(0).getPersonnelId());
        // Hands the picker's result to the upload screen, which passes the earlier choice back in
        // when the picker is reopened.
        Host.returnResult(upload, picker);

        Host.click(upload.findViewById(R.id.tv_add));
        Activity again = Host.next();
        RecyclerView rows = again.findViewById(R.id.mRecylerview);
        Host.waitUntil(() -> WorkerSteps.rows(rows) == 10);
        // The earlier pick sits in the third row of the full list, so its box is ticked while the
        // first row's is not.
        assertTrue(((CheckBox) WorkerSteps.row(rows, 2).findViewById(R.id.cb_select)).isChecked());
        assertFalse(((CheckBox) WorkerSteps.row(rows, 0).findViewById(R.id.cb_select)).isChecked());
        assertEquals("1人", ((TextView) again.findViewById(R.id.mTvSelectNum)).getText().toString());
        assertTrue(again.findViewById(R.id.mTvOk).isEnabled());
    }
}
