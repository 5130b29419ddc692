/*
 * Drives the worker list screen under Robolectric, one step after another on the same activity.
 * The first test signs in, reads the full list, searches by name and then by company, cancels back
 * to the full list, opens a worker and then opens the bulk upload entry. Each step relies on the
 * state the one before left: the chosen search type, for example, decides what the company query
 * matches. The second test signs in as another account and checks that the same list shows with
 * the title bar's upload text hidden.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps.rows;
import static org.junit.Assert.assertEquals;

/** The worker list: search by text and type, cancel, a row's details, the bulk upload entry. */
@RunWith(RobolectricTestRunner.class)
public class WorkerMainActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; this class drops the StubServer it returns, while PushTest keeps
        // it.
        Host.prepare();
    }

    @Test
    public void searchesByNameAndCompanyCancelsAndOpensAWorker() throws Exception {
        // openWorkers returns only once the list has at least one row, so the count below reads a
        // loaded list rather than an empty adapter.
        WorkerMainActivity workers = WorkerSteps.openWorkers("zhangsan", "zs123456");
        RecyclerView list = workers.findViewById(R.id.recylerview);
        // rows counts the adapter's items, not the laid-out children, so 10 holds even if only
        // part of the list fits on screen.
        assertEquals(10, rows(list));
        // row forces a measure and layout of the root after scrolling, because
        // findViewHolderForAdapterPosition finds no holder for a position that has not been laid
        // out yet.
        assertEquals(Arrays.asList("刘建国", "单位名称: 华建劳务有限公司", "班组名称: 钢筋班", "身份证号: 441421198503120011"),
                Host.texts(WorkerSteps.row(list, 0)));

        Host.click(workers.findViewById(R.id.edit_search));
        // Tapping the search entry empties the list before any text is typed.
        assertEquals(0, rows(list));
        FairySearchView search = workers.findViewById(R.id.searchView);
        // With true, type also fires IME_ACTION_SEARCH; results come back later, so the next line
        // polls instead of asserting at once.
        WorkerSteps.type(search, "陈", true);
        Host.waitUntil(() -> rows(list) == 1);
        assertEquals("陈小军", Host.texts(WorkerSteps.row(list, 0)).get(0));

        Host.click(workers.findViewById(R.id.rl_companyName));
        WorkerSteps.choose("单位名称");
        assertEquals("单位名称", ((TextView) workers.findViewById(R.id.tv_companyName)).getText().toString());
        // Choosing the company type clears the rows again, and the old "陈" results are gone before
        // the new query.
        Host.waitUntil(() -> rows(list) == 0);
        WorkerSteps.type(search, "华建", true);
        // Searched as a company, "华建" matches two workers.
        Host.waitUntil(() -> rows(list) == 2);
        assertEquals("王志强", Host.texts(WorkerSteps.row(list, 1)).get(0));

        Host.click(Host.withText(search, "取消"));
        // Cancel brings back all 10 rows and shows ll_search again.
        Host.waitUntil(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, workers.findViewById(R.id.ll_search).getVisibility());

        Host.click(WorkerSteps.row(list, 1));
        Intent details = Host.nextIntent();
        assertEquals(WorkerDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The second row of the full list carries personnelId "w2", which the details screen
        // receives as a string extra.
        assertEquals("w2", details.getStringExtra("personnelId"));

        Host.click(((TitleBar) workers.findViewById(R.id.titleBar)).getRightTextView());
        // The right text opens a dialog, and only the "三级安全教育" choice is checked to lead to
        // BulkUploadActivity.
        WorkerSteps.choose("三级安全教育");
        assertEquals(BulkUploadActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }

    @Test
    public void readOnlyAdminSeesTheWorkersWithoutUpload() throws Exception {
        WorkerMainActivity workers = WorkerSteps.openWorkers("wangwu", "ww123456");
        assertEquals(10, rows(workers.findViewById(R.id.recylerview)));
        // The account wangwu sees all 10 rows, but the upload entry in the title bar is GONE.
        assertEquals(View.GONE, ((TitleBar) workers.findViewById(R.id.titleBar)).getRightTextView().getVisibility());
    }
}
