/*
 * Robolectric tests of a worker's work-type form, opened from worker details. Adding a type marked
 * special keeps submit disabled until the certificate number, first issue date, validity range and
 * certificate file are all set. Changing an existing type updates it in place. pickType does the
 * round trip through the work-type list, and certificate opens a certificate row's editor, runs a
 * step on it and saves the result back to the form. Each test ends by checking both the details
 * screen and the worker's record in the stub server.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps.desc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A worker's work type: added as a special one with its certificate, or changed. */
@RunWith(RobolectricTestRunner.class)
public class WorkTypeUpdataActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /** Taps 所属工种 and picks that type from the list. */
    private static void pickType(Activity form, String typeName) throws Exception {
        Host.click(form.findViewById(R.id.perWorkType));
        WorkTypeListAcitivty types = (WorkTypeListAcitivty) Host.next();
        Host.waitUntil(() -> WorkerSteps.rows(types.findViewById(R.id.recylerview)) == 5);
        // Every one of the 5 rows is checked without stopping at the first match, so each row
        // whose texts contain the name is clicked.
        for (int i = 0; i < 5; i++) {
            View row = WorkerSteps.row(types.findViewById(R.id.recylerview), i);
            if (Host.texts(row).contains(typeName)) {
                Host.click(row);
            }
        }
        // The picked type reaches the form only through this returned result.
        Host.returnResult(form, types);
    }

    /** Taps a certificate row of the form and, in the editor it opens, does what the step says. */
    private interface Step {
        void on(Activity editor) throws Exception;
    }

    /**
     * Click the row, act in the editor it opens, then save the editor's result back into the form.
     */
    private static void certificate(Activity form, int row, Step step) throws Exception {
        Host.click(form.findViewById(row));
        Activity editor = Host.next();
        step.on(editor);
        WorkerSteps.save(form, editor);
    }

    @Test
    public void addsASpecialWorkTypeOnlyWithItsWholeCertificate() throws Exception {
        WorkerDetailsActivity details = WorkerSteps.details(WorkerSteps.openWorkers("zhangsan", "zs123456"), 2);
        Host.click(details.findViewById(R.id.tv_add_addWorkType));
        WorkTypeUpdataActivity form = (WorkTypeUpdataActivity) Host.next();
        View submit = form.findViewById(R.id.tv_right_text);
        // Submit starts disabled and is enabled by picking a type.
        assertFalse(submit.isEnabled());
        pickType(form, "电焊工");
        assertEquals("电焊工", desc(form, R.id.perWorkType));
        assertTrue(submit.isEnabled());

        Host.click(form.findViewById(R.id.isSpecial));
        WorkerSteps.choose("是");
        assertEquals(View.VISIBLE, form.findViewById(R.id.specialTypeView).getVisibility());
        // Choosing 是 shows the certificate section and disables submit again until every
        // certificate part is filled.
        assertFalse(submit.isEnabled());
        certificate(form, R.id.certNumberRi, editor -> ((EditText) editor.findViewById(R.id.et_modify)).setText("T452122199211080053"));
        certificate(form, R.id.firstTimeRi, editor -> {
            Host.click(editor.findViewById(R.id.start_modify));
            WorkerSteps.pickDate(2020, 7, 15);
        });
        // The validity range is done by hand rather than through certificate, so that a save with
        // only a start date can be seen refused.
        Host.click(form.findViewById(R.id.validTimeRi));
        Activity range = Host.next();
        Host.click(range.findViewById(R.id.start_modify));
        WorkerSteps.pickDate(2026, 7, 15);
        Host.click(range.findViewById(R.id.tv_right_text));
        assertEquals("请选择截止时间", Host.toast());
        Host.click(range.findViewById(R.id.end_modify));
        WorkerSteps.pickDate(2032, 7, 14);
        WorkerSteps.save(form, range);
        assertEquals("2026-07-15至2032-07-14", desc(form, R.id.validTimeRi));
        // The number, first date and range are set, but without the certificate file submit stays
        // disabled.
        assertFalse(submit.isEnabled());

        WorkerSteps.takePhoto(form, form.findViewById(R.id.certFileMpv));
        assertTrue(submit.isEnabled());
        // Saving hands the form's result to the details screen, which must then show the special
        // section with the saved number and first date.
        WorkerSteps.save(details, form);
        assertEquals("更新成功", Host.toast());
        Host.waitUntil(() -> details.findViewById(R.id.specialTypeView).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("工种:电焊工"), Host.texts(details.findViewById(R.id.recylerview)));
        assertEquals("T452122199211080053", desc(details, R.id.certNumberRi));
        assertEquals("2020-07-15", desc(details, R.id.firstTimeRi));
        // The worker opened at position 2 is checked as w3; its certificate file was uploaded, so
        // it is stored under uploads/.
        JsonObject cert = WorkerSteps.worker(server, "w3").getAsJsonArray("workTypes").get(0).getAsJsonObject().getAsJsonObject("personCert");
        assertTrue(cert.get("certFile").getAsString().startsWith("uploads/"));
    }

    @Test
    public void changesAWorkersTypeInPlace() throws Exception {
        WorkerDetailsActivity details = WorkerSteps.details(WorkerSteps.openWorkers("zhangsan", "zs123456"), 0);
        // The modify icon of the first type row opens the form already filled with that type and 否
        // for special.
        Host.click(WorkerSteps.row(details.findViewById(R.id.recylerview), 0).findViewById(R.id.iv_modify));
        WorkTypeUpdataActivity form = (WorkTypeUpdataActivity) Host.next();
        assertEquals("钢筋工", desc(form, R.id.perWorkType));
        assertEquals("否", desc(form, R.id.isSpecial));
        pickType(form, "木工");
        Host.click(form.findViewById(R.id.isMain));
        WorkerSteps.choose("是");
        WorkerSteps.save(details, form);
        Host.waitUntil(() -> Host.texts(details.findViewById(R.id.recylerview)).equals(Arrays.asList("工种:木工")));
        // Choosing 是 for main is stored as 1 on the worker's first work type.
        assertEquals(1, WorkerSteps.worker(server, "w1").getAsJsonArray("workTypes").get(0).getAsJsonObject().get("isMain").getAsInt());
        assertEquals(View.GONE, details.findViewById(R.id.tv_add_addWorkType).getVisibility());
    }
}
