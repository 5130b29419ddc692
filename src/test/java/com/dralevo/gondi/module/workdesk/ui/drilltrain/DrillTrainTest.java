/*
 * Robolectric tests that drive the drill-training screens of the oct variant against a stub server
 * and check both the screens and the JSON the server holds afterwards. setUp gets a fresh
 * StubServer from Host.prepare, and the helpers below either open screens the way the work desk or
 * the message centre would or read back the server's "drills" and "messages" arrays. Each test
 * signs in first, as the adder or as the auditor, and then works on drills the stub already seeds
 * (tr1, tr2, tr5, tr6) or on one it creates. Opening a detail always waits for it to load before
 * any assertion runs.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.utils.ThumbViewInfo;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drill training, oct variant: list, apply, detail, audit from the message centre, modify. */
@RunWith(RobolectricTestRunner.class)
public class DrillTrainTest {

    /**
     * Assigned in setUp before each test. The drill and lastMessage helpers read whichever server
     * the current test got.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /** The work desk's 演练培训 tile, which opens this variant's list in a project of the special org. */
    static Activity list(MainActivity main, int rows) throws Exception {
        // rows is the row count the caller expects on the list. Tests pass 5 before an apply and 6
        // after it, because the apply adds one drill.
        DrillSteps.function(main, "演练培训");
        Activity list = DrillSteps.list(rows);
        // This DrillTrainActivity is the class in this package. The 148 variant has a list class
        // with the same simple name, so this check catches the grid opening the wrong variant.
        assertTrue(list instanceof DrillTrainActivity);
        return list;
    }

    /** The detail as the message centre opens a drill message (type 8) for a result. */
    private static Activity fromMessage(String trainingId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrillTrainDetailActivity.class);
        intent.putExtra("trainingId", trainingId);
        // The fromMessage flag is what separates this path from a tap on a list row. Opened this
        // way, the detail shows the auditor's or the adder's buttons, while from the list they
        // stay GONE.
        intent.putExtra("fromMessage", true);
        Activity detail = Host.start(intent);
        // The project name fills in only once the detail has loaded the drill, so waiting here
        // keeps later field and visibility checks from racing that load.
        Host.waitUntil(() -> !DrillSteps.desc(detail, R.id.projectNameRi).isEmpty());
        return detail;
    }

    private static int messageStatus(Activity detail) {
        // The finishing state and RESULT_OK are checked first, so a detail that stayed open or was
        // cancelled fails here rather than giving a default status.
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Falls back to 0 when the extra is missing, which fails every caller, since they expect 1
        // (passed), 2 (refused) or 3 (modified). These match the auditStatus the server stores.
        return shadowOf(detail).getResultIntent().getIntExtra("messageStatus", 0);
    }

    private JsonObject drill(String trainingId) {
        // Linear search by trainingId. If no drill matches, the AssertionError below names the id
        // instead of letting the test hit a NullPointerException.
        for (JsonElement drill : server.data.getAsJsonArray("drills")) {
            if (drill.getAsJsonObject().get("trainingId").getAsString().equals(trainingId)) {
                return drill.getAsJsonObject();
            }
        }
        throw new AssertionError("no drill " + trainingId);
    }

    /** The last message sent, as [receiver id, relaId]. */
    private String[] lastMessage() {
        // Takes the last element of "messages", so at least one message must exist; on an empty
        // array, get(-1) throws.
        JsonObject message = server.data.getAsJsonArray("messages").get(server.data.getAsJsonArray("messages").size() - 1).getAsJsonObject();
        // Only the first receiver is read, so a message with several receivers is checked by its
        // first one alone.
        return new String[]{message.getAsJsonArray("receivers").get(0).getAsJsonObject().get("userId").getAsString(),
                message.get("relaId").getAsString()};
    }

    @Test
    public void appliedDrillIsListedAndShownInDetail() throws Exception {
        // Signs in as the adder and picks project p1 before the work desk opens.
        MainActivity main = DrillSteps.workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
        Activity list = list(main, 5);
        Host.click(list.findViewById(R.id.tv_add_apply));
        Activity apply = Host.next();
        // Choosing the type 班前教育 is what makes the team field appear, so the team can be chosen
        // only after describe.
        DrillSteps.describe(apply, "1号楼主体工程", "第一建设公司", "项目级", "班前教育");
        DrillSteps.choose(apply, R.id.train_team, "钢筋班");
        // The three-argument form sets a time on today's date. 08:00 to 09:30 is what the detail
        // later shows as the duration 1小时30分.
        DrillSteps.time(apply, R.id.start_time, 8, 0);
        DrillSteps.time(apply, R.id.end_time, 9, 30);
        // Picks the auditor and fills the title, place and content, then picks two people. The two
        // lines below check that the people are joined with a comma and that the auditor is shown.
        DrillSteps.complete(apply, "王五", "钢筋绑扎班前教育", "1号楼钢筋加工场", "钢筋加工机械的安全操作和个人防护", "赵铁柱", "钱大海");
        assertEquals("赵铁柱,钱大海", DrillSteps.desc(apply, R.id.select_name));
        assertEquals("王五", DrillSteps.desc(apply, R.id.auditorRi));
        // The title bar's right text acts as the submit button.
        Host.click(((TitleBar) apply.findViewById(R.id.title_bar)).getRightTextView());
        assertEquals("提交成功", Host.toast());
        assertTrue(apply.isFinishing());
        // the auditor is asked by a drill message
        String trainingId = server.data.getAsJsonArray("drills").get(6).getAsJsonObject().get("trainingId").getAsString();
        // The receiver is the chosen auditor, user 1003, and relaId ties the message to the new
        // drill's trainingId.
        assertEquals(Arrays.asList("1003", trainingId), Arrays.asList(lastMessage()));

        list = list(main, 6);
        RecyclerView rows = list.findViewById(R.id.recylerview);
        // Row 0 is the new drill. Its first three texts are the prefixed title, the content and
        // the prefixed team, and text 4 is the pending-audit status.
        assertEquals(Arrays.asList("培训标题：钢筋绑扎班前教育", "钢筋加工机械的安全操作和个人防护", "培训班组：钢筋班"),
                Host.texts(rows.getChildAt(0)).subList(0, 3));
        assertEquals("待审核", Host.texts(rows.getChildAt(0)).get(4));
        // Tapping a row's icon opens GPreviewActivity with the drill's two uploaded pictures in
        // "previewData".
        Host.click(rows.getChildAt(0).findViewById(R.id.iv_icon));
        Intent preview = Host.nextIntent();
        assertEquals(GPreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<ThumbViewInfo> pictures = preview.getParcelableArrayListExtra("previewData");
        assertEquals(2, pictures.size());
        assertTrue(pictures.get(0).getUrl().startsWith("http://area1.example/files/uploads/"));
        // A row whose drill has no pictures shows a toast instead of opening the preview.
        Host.click(rows.getChildAt(1).findViewById(R.id.iv_icon));
        assertEquals("无图片", Host.toast());

        Host.click(rows.getChildAt(0));
        Activity detail = Host.next();
        Host.waitUntil(() -> !DrillSteps.desc(detail, R.id.projectNameRi).isEmpty());
        // The times were set without a day offset, so the detail shows them on today's date in
        // this format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(Arrays.asList("1号楼主体工程", "第一建设公司", "1号楼钢筋加工场", "项目级", "1小时30分", "班前教育", "钢筋班",
                        today + " 08:00:00", today + " 09:30:00"),
                Arrays.asList(DrillSteps.desc(detail, R.id.projectNameRi), DrillSteps.desc(detail, R.id.company),
                        DrillSteps.desc(detail, R.id.locale), DrillSteps.desc(detail, R.id.level), DrillSteps.desc(detail, R.id.duration),
                        DrillSteps.desc(detail, R.id.train_type), DrillSteps.desc(detail, R.id.train_team),
                        DrillSteps.desc(detail, R.id.startTimeRi), DrillSteps.desc(detail, R.id.endTimeRi)));
        // The parent of the count view holds the count "2人" and then each person's name.
        assertEquals(Arrays.asList("2人", "赵铁柱", "钱大海"), Host.texts((View) detail.findViewById(R.id.tv_select_num).getParent()));
        // The first audit record is the submit step: its action, who did it and its status.
        assertEquals(Arrays.asList("提交申请", "张三", "已提交"), Host.texts(detail.findViewById(R.id.auditRecordRv)).subList(0, 3));
        // opened from the list, the auditor's and the adder's actions stay hidden
        assertEquals(View.GONE, detail.findViewById(R.id.operationActionView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.modifyRecordView).getVisibility());
    }

    @Test
    public void formRefusesChoicesOutOfOrderAndTimesThatBreakItsRules() throws Exception {
        MainActivity main = DrillSteps.workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
        Host.click(list(main, 5).findViewById(R.id.tv_add_apply));
        Activity apply = Host.next();
        // The team field stays hidden until a type that needs it is chosen.
        assertEquals(View.GONE, apply.findViewById(R.id.train_team).getVisibility());
        DrillSteps.choose(apply, R.id.train_type, "班前教育");
        assertEquals(View.VISIBLE, apply.findViewById(R.id.train_team).getVisibility());
        // The picks must follow a fixed order: project, then company, then team, then people. Each
        // step tapped too early shows its own toast, as checked below.
        Host.click(apply.findViewById(R.id.train_team));
        assertEquals("请先选择工程", Host.toast());
        Host.click(apply.findViewById(R.id.select_name));
        assertEquals("还未选择工程", Host.toast());
        DrillSteps.choose(apply, R.id.projec_name, "1号楼主体工程");
        Host.click(apply.findViewById(R.id.train_team));
        assertEquals("请先选择单位", Host.toast());
        DrillSteps.choose(apply, R.id.company, "第三建设公司");
        Host.click(apply.findViewById(R.id.select_name));
        assertEquals("还未选择班组", Host.toast());

        // 班前教育 is held today, start before end
        DrillSteps.time(apply, R.id.start_time, 1, 8, 0);
        assertEquals("班前教育只能选择当天时间", Host.toast());
        assertEquals("", DrillSteps.desc(apply, R.id.start_time));
        // A start of 10:00 with an end of 9:00 breaks the start-before-end rule, so the end is
        // refused and cleared.
        DrillSteps.time(apply, R.id.start_time, 10, 0);
        DrillSteps.time(apply, R.id.end_time, 9, 0);
        assertEquals("开始时间不能大于结束时间", Host.toast());
        assertEquals("", DrillSteps.desc(apply, R.id.end_time));
        // another type hides the team and clears the times; it may be held on another day
        DrillSteps.choose(apply, R.id.train_type, "消防演练");
        assertEquals(View.GONE, apply.findViewById(R.id.train_team).getVisibility());
        assertEquals("", DrillSteps.desc(apply, R.id.start_time));
        // Under 消防演练, the same next-day start that was refused before is now accepted.
        DrillSteps.time(apply, R.id.start_time, 1, 8, 0);
        assertFalse(DrillSteps.desc(apply, R.id.start_time).isEmpty());

        // Tapping the title's description opens a separate text editor.
        Host.click(((RelativeItem) apply.findViewById(R.id.rl_title)).getDescText());
        Activity editor = Host.next();
        ((EditText) editor.findViewById(R.id.et_modify)).setText("   ");
        Host.click(((TitleBar) editor.findViewById(R.id.mTitleBar)).getRightTextView());
        assertEquals("输入不能为空", Host.toast());
        assertFalse(editor.isFinishing());
        // The form is still incomplete, so submit remains disabled.
        assertFalse(((TitleBar) apply.findViewById(R.id.title_bar)).getRightTextView().isEnabled());
    }

    @Test
    public void auditorRefusesWithRectifyTextOrPassesFromTheMessage() throws Exception {
        // Signs in as the auditor through MainSteps, without choosing a project.
        MainSteps.signIn("wangwu", "ww123456");
        // The detail is opened only after sign-in has stored train_type in SPEngine.
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare("train_type") != null);
        // tr2 is waiting for its audit, so the auditor sees pass and refuse but no modify button.
        Activity detail = fromMessage("tr2");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.operationActionView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.modifyRecordView).getVisibility());
        // Refuse swaps the pass and refuse buttons for the rectify input.
        Host.click(detail.findViewById(R.id.refuseBtn));
        assertEquals(View.GONE, detail.findViewById(R.id.operationActionView).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.refuseView).getVisibility());
        // Sending with no rectify text shows a toast and leaves the drill's auditStatus at 0 on
        // the server.
        Host.click(detail.findViewById(R.id.sendBtn));
        assertEquals("请先输入整改内容", Host.toast());
        assertEquals(0, drill("tr2").get("auditStatus").getAsInt());
        ((EditText) detail.findViewById(R.id.rectifyContentEt)).setText("签到表缺少两名参训人员");
        // With rectify text, the detail finishes with status 2, and the server stores 2 as well.
        Host.click(detail.findViewById(R.id.sendBtn));
        Host.waitUntil(detail::isFinishing);
        assertEquals(2, messageStatus(detail));
        assertEquals(2, drill("tr2").get("auditStatus").getAsInt());
        // the adder hears of it by a drill message
        assertEquals(Arrays.asList("1001", "tr2"), Arrays.asList(lastMessage()));

        // tr6 has been modified and waits for the audit again, and passing it gives status 1.
        Activity modified = fromMessage("tr6");
        Host.click(modified.findViewById(R.id.passBtn));
        Host.waitUntil(modified::isFinishing);
        assertEquals(1, messageStatus(modified));
        assertEquals(1, drill("tr6").get("auditStatus").getAsInt());

        // tr1 is already passed, so it shows no actions. Each audit record row gives the action,
        // the person, the result and the time.
        Activity passed = fromMessage("tr1");
        assertEquals(View.GONE, passed.findViewById(R.id.operationActionView).getVisibility());
        assertEquals(Arrays.asList("提交申请", "张三", "已提交", "2026-12-11 12:05:00", "审核", "王五", "已通过", "2026-12-11 15:20:00"),
                Host.texts(passed.findViewById(R.id.auditRecordRv)));
    }

    @Test
    public void adderModifiesARefusedDrillWhichThenWaitsForTheAuditAgain() throws Exception {
        // Signs in as the adder on project p1.
        DrillSteps.workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
        // To the adder, a drill that is still waiting for its audit offers neither the audit
        // buttons nor modify.
        Activity waiting = fromMessage("tr2");
        assertEquals(View.GONE, waiting.findViewById(R.id.operationActionView).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.modifyRecordView).getVisibility());

        // tr5 was refused. Its record carries the rectify text, and the adder gets the modify
        // button.
        Activity detail = fromMessage("tr5");
        assertTrue(Host.texts(detail.findViewById(R.id.auditRecordRv)).contains("培训照片看不清参训人员，请补拍"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.modifyRecordView).getVisibility());
        Host.click(detail.findViewById(R.id.modifyRecordBtn));
        Activity modify = Host.next();
        TextView title = modify.findViewById(R.id.tv_title);
        // The modify form loads the drill asynchronously, so the title it loaded is waited for
        // before any edit is made.
        Host.waitUntil(() -> "混凝土浇筑安全培训".contentEquals(title.getText()));
        assertEquals("王五", DrillSteps.desc(modify, R.id.auditorRi));
        DrillSteps.edit(modify, modify.findViewById(R.id.rl_title), "混凝土浇筑及养护安全培训");
        DrillSteps.choose(modify, R.id.level, "公司级");
        Host.click(((TitleBar) modify.findViewById(R.id.title_bar)).getRightTextView());
        assertEquals("操作成功", Host.toast());
        // Hands the modify screen's result back to the detail, which then finishes with status 3.
        Host.returnResult(detail, modify);
        assertEquals(3, messageStatus(detail));

        JsonObject drill = drill("tr5");
        // 公司级 is stored as levelType "1", and auditStatus 3 means the drill is waiting for the
        // audit again.
        assertEquals(Arrays.asList("混凝土浇筑及养护安全培训", "1", "3"),
                Arrays.asList(drill.get("title").getAsString(), drill.get("levelType").getAsString(), drill.get("auditStatus").getAsString()));
        // The auditor, user 1003, is told of the modified drill by a new message.
        assertEquals(Arrays.asList("1003", "tr5"), Arrays.asList(lastMessage()));
    }

    @Test
    public void gridOpensThisVariantForAProjectOfTheSpecialOrg() throws Exception {
        // Switches to project p3, which belongs to the special org, so the grid opens this
        // package's list.
        MainActivity main = DrillSteps.startAgainWith(DrillSteps.workDesk("zhangsan", "zs123456", "p1", "滨海花园项目"), "p3", "西丽旧改项目");
        DrillSteps.function(main, "演练培训");
        assertTrue(Host.next() instanceof DrillTrainActivity);
    }
}
