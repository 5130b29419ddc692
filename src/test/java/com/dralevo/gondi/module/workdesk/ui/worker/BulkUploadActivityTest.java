/*
 * A single Robolectric test walks the bulk upload reached from the worker list. An empty submit is
 * refused, two of ten workers are picked, and a submit with a worker lacking a picture is refused.
 * The test then checks how many card pictures the stub server stored for each worker, including
 * one that was not picked.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.TitleBar;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The bulk upload of safety-education cards: picked workers, a picture each, one submit. */
@RunWith(RobolectricTestRunner.class)
public class BulkUploadActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /**
     * The fileUrls of the worker's second materias entry, where these tests count the submitted
     * card pictures.
     */
    private JsonArray cards(String worker) {
        return WorkerSteps.worker(server, worker).getAsJsonArray("materias").get(1).getAsJsonObject().getAsJsonArray("fileUrls");
    }

    @Test
    public void picksWorkersAndSubmitsACardForEach() throws Exception {
        WorkerMainActivity workers = WorkerSteps.openWorkers("zhangsan", "zs123456");
        Host.click(((TitleBar) workers.findViewById(R.id.titleBar)).getRightTextView());
        WorkerSteps.choose("三级安全教育");
        BulkUploadActivity upload = (BulkUploadActivity) Host.next();
        Host.click(upload.findViewById(R.id.tv_right_text));
        assertEquals("请先添加人员", Host.toast());

        Host.click(upload.findViewById(R.id.tv_add));
        Activity picker = Host.next();
        RecyclerView people = picker.findViewById(R.id.mRecylerview);
        // Rows 0 and 2 of the ten are ticked; in the upload list each name is followed by its "+"
        // picture tile.
        Host.waitUntil(() -> WorkerSteps.rows(people) == 10);
        Host.click(WorkerSteps.row(people, 0).findViewById(R.id.cb_select));
        Host.click(WorkerSteps.row(people, 2).findViewById(R.id.cb_select));
        WorkerSteps.close(upload, picker, picker.findViewById(R.id.mTvOk));
        RecyclerView rows = upload.findViewById(R.id.recylerview);
        assertEquals(Arrays.asList("刘建国", "+", "王志强", "+"), Host.texts(rows));

        WorkerSteps.takePhoto(upload, WorkerSteps.row(rows, 0).findViewById(R.id.multi_image_view));
        Host.click(upload.findViewById(R.id.tv_right_text));
        // Only the first worker has a picture yet, so the submit is refused: every picked worker
        // needs at least one.
        assertEquals("请上传材料", Host.toast());
        WorkerSteps.takePhoto(upload, WorkerSteps.row(rows, 1).findViewById(R.id.multi_image_view));
        WorkerSteps.takePhoto(upload, WorkerSteps.row(rows, 0).findViewById(R.id.multi_image_view));
        Host.click(upload.findViewById(R.id.tv_right_text));
        assertEquals("提交成功", Host.toast());
        assertTrue(upload.isFinishing());
        // w1 got two pictures and w3 one, while w2, who was not picked, stays at zero.
        assertEquals(2, cards("w1").size());
        assertEquals(0, cards("w2").size());
        assertEquals(1, cards("w3").size());
    }
}
