/*
 * Checks the hot-work list, the apply form and the detail screen of the variant chosen when the
 * app restarts from a stored login. list() signs in, restarts, waits for the variant flag and the
 * cached engineering list, then taps the grid tile. The first test fills every field, picks
 * receivers and recipients, adds a photo and a signature, submits, then checks the refreshed list,
 * the detail screen and the server's stored application and messages. The second test checks the
 * pickers that need a project first, the ordering of start and end times, and the confirmation
 * asked on leaving the form.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire;

import android.app.Activity;
import android.content.DialogInterface;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.choose;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.desc;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.recipient;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.settle;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.tick;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Hot work, oct variant: the application list, applying (receivers, recipients, signature) and the read-only detail. */
@RunWith(RobolectricTestRunner.class)
public class MoveFireActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /** zhangsan's project p1 lies under the special org: started again from the stored login, the grid opens this variant. */
    private Activity list() throws Exception {
        MainActivity main = HotWorkSteps.startAgain();
        // The variant flag is set after launch, so tapping the tile before it is set could open a
        // different screen.
        Host.waitUntil(MyApplication::isOctArea);
        MainSteps.projectPageReports(main, "p1", "滨海花园项目");
        // The cached engineering list is what the apply form's project picker offers, so the tile
        // is not tapped until it is stored.
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare("engineeringList") != null);
        Activity list = HotWorkSteps.tile(main, "动火申请");
        assertTrue(list instanceof MoveFireActivity);
        settle();
        return list;
    }

    private static Activity add(Activity list) throws Exception {
        Host.click(list.findViewById(R.id.tv_add_apply));
        return Host.next();
    }

    private static TextView submit(Activity apply) {
        return apply.findViewById(R.id.tv_right_text);
    }

    @Test
    public void applicationIsSubmittedThenListedAndShown() throws Exception {
        Activity list = list();
        RecyclerView rows = list.findViewById(R.id.recylerview);
        // Three applications are already stored; after submitting, the count becomes 4.
        assertEquals(3, rows.getAdapter().getItemCount());
        Activity apply = add(list);
        assertEquals(Arrays.asList("张三", "滨海花园项目", "第一建设公司"), Arrays.asList(desc(apply, R.id.tv_name),
                desc(apply, R.id.tv_project_name), desc(apply, R.id.company)));

        Host.click(apply.findViewById(R.id.projectId));
        // Each choose() waits until loading ends, because the later pickers depend on the project
        // chosen first.
        choose("1号楼主体工程");
        Host.click(apply.findViewById(R.id.sumCompanyRi));
        choose("第三建设公司");
        Host.click(apply.findViewById(R.id.moveFireTeamRi));
        choose("焊工一班");
        Host.click(apply.findViewById(R.id.moveFireTypeRi));
        choose("电焊");
        ((TextView) apply.findViewById(R.id.tv_part)).setText("三层钢梁");
        // Values are year, month, day, hour, minute; 2027, 1, 10, 8, 30 is later shown as
        // 2027-01-10 08:30:00.
        time(apply, R.id.startTime, 2027, 1, 10, 8, 30);
        time(apply, R.id.endTime, 2027, 1, 10, 17, 0);
        ((TextView) apply.findViewById(R.id.tv_reason)).setText("钢梁焊接");

        RecyclerView people = HotWorkSteps.receivers(apply, R.id.recyclerView);
        tick(people, "王五");
        tick(people, "张三");
        // Picking oneself is refused with a toast and leaves the confirm button disabled.
        assertEquals("请不要选择自己", Host.toast());
        assertFalse(people.getRootView().findViewById(R.id.tv_ok).isEnabled());
        tick(people, "孙七");
        // Two people, because the signed-in user's own tick was refused.
        assertEquals("2人", ((TextView) people.getRootView().findViewById(R.id.tv_select_num)).getText().toString());
        HotWorkSteps.done(apply, people);
        assertEquals("王五,孙七", desc(apply, R.id.ct_receiver));

        recipient(apply, R.id.tutelageUserRi, "赵六");
        recipient(apply, R.id.auditUserRi, "钱八");
        recipient(apply, R.id.ct_engineer, "周九");
        // Submit stays disabled until the signature is added; receivers, recipients and the photo
        // are not enough on their own.
        assertFalse(submit(apply).isEnabled());
        WorkerSteps.takePhoto(apply, apply.findViewById(R.id.ll_upload_form));
        assertFalse(submit(apply).isEnabled());
        HotWorkSteps.sign(apply, R.id.signImgIv);
        assertTrue(submit(apply).isEnabled());
        Host.click(submit(apply));
        assertEquals("提交成功", Host.toast());
        assertTrue(apply.isFinishing());

        // The list reloads in onResume, so resuming it by hand does what returning from the apply
        // screen would do.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        settle();
        assertEquals(4, rows.getAdapter().getItemCount());
        // Child 0 holds the new application, so the list puts the newest first.
        List<String> newest = Host.texts(rows.getChildAt(0));
        assertTrue(newest.toString(), newest.containsAll(Arrays.asList("待监护人审核", "张三", "1号楼主体工程", "三层钢梁")));
        Host.click(rows.getChildAt(0));
        Activity detail = Host.next();
        assertTrue(detail instanceof MoveFireDetailsActivity);
        settle();
        List<String> shown = Host.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("1号楼主体工程", "第三建设公司", "焊工一班", "电焊",
                "2027-01-10 08:30:00", "2027-01-10 17:00:00", "钢梁焊接", "赵六", "钱八", "周九", "王五,孙七", "待监护人审核",
                "申请人", "提交申请")));
        // The message to user 1004 about the new application is stored unread.
        assertEquals(0, HotWorkSteps.messageTo(server, "1004", HotWorkSteps.newest(server)).get("hasRead").getAsInt());
        JsonArray applications = server.data.getAsJsonArray("hotWorkApplications");
        String photo = applications.get(applications.size() - 1).getAsJsonObject().get("fileUrl").getAsString();
        // One photo gives a single upload path, with no comma joining several.
        assertTrue(photo, photo.startsWith("uploads/") && !photo.contains(","));
    }

    @Test
    public void pickersWaitForTheEngineeringAndTimesKeepTheirOrder() throws Exception {
        Activity apply = add(list());
        Host.click(apply.findViewById(R.id.tutelageUserRi));
        // Without a project, the recipient picker and the company picker each refuse to open with
        // their own toast.
        assertEquals("请先选择项目名称", Host.toast());
        Host.click(apply.findViewById(R.id.sumCompanyRi));
        assertEquals("请先选择项目", Host.toast());
        time(apply, R.id.endTime, 2027, 1, 10, 17, 0);
        time(apply, R.id.startTime, 2027, 1, 10, 18, 0);
        // A start after the stored end is refused, and so is an end before the stored start.
        assertEquals("起始时间不能在截止时间之后", Host.toast());
        time(apply, R.id.startTime, 2027, 1, 10, 8, 0);
        time(apply, R.id.endTime, 2027, 1, 10, 7, 0);
        assertEquals("截止时间不能在起始时间之前", Host.toast());
        // The refused 07:00 end does not replace the earlier 17:00, and the field shows no
        // seconds.
        assertEquals("2027-01-10 17:00", desc(apply, R.id.endTime));
        assertFalse(submit(apply).isEnabled());

        apply.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button of the leave dialog keeps the form open; only the positive button
        // finishes it.
        Host.click(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(apply.isFinishing());
        apply.onBackPressed();
        Host.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(apply.isFinishing());
    }
}
