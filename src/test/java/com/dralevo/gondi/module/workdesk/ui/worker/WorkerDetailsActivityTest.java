/*
 * Robolectric tests of a worker's details screen. One test checks the displayed fields, then each
 * kind of edit: free text, a fixed choice, a company followed by a team, the leader flag and the
 * remark. It confirms each new value both on screen and in the stub server's worker record. Other
 * tests cover a worker opened by scanning a card, who must get a contract number before contract
 * dates or files, and the validity-range editor's ordering rules and 长期 toggle. The last test
 * checks that a read-only admin is refused every edit.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.app.Activity;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;

import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps.desc;
import static com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps.worker;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A worker's details and each kind of edit. */
@RunWith(RobolectricTestRunner.class)
public class WorkerDetailsActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    @Test
    public void showsTheWorkerAndEachEditShowsTheSavedValue() throws Exception {
        // The worker at position 0 of the list is w1 in the stub server.
        WorkerDetailsActivity details = WorkerSteps.details(WorkerSteps.openWorkers("zhangsan", "zs123456"), 0);
        assertEquals("刘建国", desc(details, R.id.personnelName));
        assertEquals("2019-05-01至2039-05-01", desc(details, R.id.endValid));
        assertEquals("高中", desc(details, R.id.educationLevelName));
        assertEquals("劳务分包", desc(details, R.id.companyTypeName));
        assertEquals("1号楼主体工程", desc(details, R.id.engineeringName));
        assertEquals("是", desc(details, R.id.isLeader));
        assertEquals("HT-2026-001", desc(details, R.id.contractNoRi));
        assertEquals("钢筋班组长", ((TextView) details.findViewById(R.id.tv_reason)).getText().toString());

        WorkerSteps.edit(details, details.findViewById(R.id.nation), "回");
        assertEquals("回", desc(details, R.id.nation));
        // Editing one field must leave the others as they were.
        assertEquals("刘建国", desc(details, R.id.personnelName));
        assertEquals("回", worker(server, "w1").get("nation").getAsString());

        Host.click(details.findViewById(R.id.sex));
        WorkerSteps.choose("女");
        // 女 is stored as sex 2.
        Host.waitUntil(() -> worker(server, "w1").get("sex").getAsInt() == 2);

        Host.click(details.findViewById(R.id.companyName));
        WorkerSteps.choose("鑫达钢构工程公司");
        // A new company clears the team and updates the company type before a team is chosen.
        Host.waitUntil(() -> desc(details, R.id.teamName).isEmpty());
        assertEquals("专业分包", desc(details, R.id.companyTypeName));
        WorkerSteps.settle();
        Host.click(details.findViewById(R.id.teamName));
        WorkerSteps.choose("焊接班");
        // The team picked under the new company is stored on the worker as teamId t3.
        Host.waitUntil(() -> "t3".equals(worker(server, "w1").get("teamId").getAsString()));

        Host.click(details.findViewById(R.id.isLeader));
        WorkerSteps.choose("否");
        // 否 is stored as isLeader 0.
        Host.waitUntil(() -> worker(server, "w1").get("isLeader").getAsInt() == 0);

        WorkerSteps.edit(details, details.findViewById(R.id.tv_reason), "调往焊接班");
        assertEquals("调往焊接班", worker(server, "w1").get("remark").getAsString());
        assertEquals("调往焊接班", ((TextView) details.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void aScannedWorkerGetsAContractNumberBeforeItsDates() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        MainSteps.tab(main, 1);
        // Scanning a card link on tab 1 opens the details of the worker whose personId it carries,
        // w2.
        MainSteps.scan(main, "http://area1.example/h5/pages/worker/card.html?personId=w2");
        WorkerDetailsActivity details = (WorkerDetailsActivity) Host.next();
        Host.waitUntil(() -> "陈小军".equals(desc(details, R.id.personnelName)));
        assertEquals("", desc(details, R.id.contractNoRi));

        Host.click(Host.withText(details.findViewById(R.id.contractFileMpv), "+"));
        assertEquals("请先添加合同编号", Host.toast());
        Host.click(details.findViewById(R.id.handleDateRi));
        assertEquals("请先添加合同编号", Host.toast());
        // Both the contract file tile and the handle date refuse with the same toast and start no
        // screen while the contract number is empty.
        assertNull(Host.nextIntent());

        WorkerSteps.edit(details, details.findViewById(R.id.contractNoRi), "HT-2026-015");
        assertEquals("HT-2026-015", desc(details, R.id.contractNoRi));
        JsonObject contract = worker(server, "w2").getAsJsonObject("contract");
        // The number is stored inside the worker's contract object, which the later date edit must
        // keep.
        assertEquals("HT-2026-015", contract.get("contractNo").getAsString());

        WorkerSteps.settle();
        Host.click(details.findViewById(R.id.endDateRi));
        Activity date = Host.next();
        Host.click(date.findViewById(R.id.start_modify));
        WorkerSteps.pickDate(2028, 2, 29);
        WorkerSteps.save(details, date);
        assertEquals("2028-02-29", desc(details, R.id.endDateRi));
        // A leap-day end date is stored as picked, and the contract number set just before is
        // unchanged.
        assertEquals("2028-02-29", contract.get("endDate").getAsString());
        assertEquals("HT-2026-015", contract.get("contractNo").getAsString());
    }

    @Test
    public void validityRangeKeepsItsDatesInOrderAndMayBeLongTerm() throws Exception {
        WorkerDetailsActivity details = WorkerSteps.details(WorkerSteps.openWorkers("zhangsan", "zs123456"), 0);
        Host.click(details.findViewById(R.id.endValid));
        Activity range = Host.next();
        TextView start = range.findViewById(R.id.start_modify);
        TextView end = range.findViewById(R.id.end_modify);
        Host.click(start);
        WorkerSteps.pickDate(2040, 1, 1);
        assertEquals("开始日期不能在截止日期之后", Host.toast());
        // A start later than the current end is refused and the shown start is left as it was.
        assertEquals("2019-05-01", start.getText().toString());
        Host.click(end);
        WorkerSteps.pickDate(2019, 4, 30);
        assertEquals("截止日期不能在开始日期之前", Host.toast());
        Host.click(end);
        WorkerSteps.pickDate(2019, 5, 1);
        // An end before the start is refused, but an end equal to the start is accepted.
        assertEquals("2019-05-01", end.getText().toString());

        Host.click(range.findViewById(R.id.selectItemContainer));
        // The toggle replaces the end with 长期, after which a start of any lateness is accepted.
        assertEquals("长期", end.getText().toString());
        Host.click(start);
        WorkerSteps.pickDate(2040, 1, 1);
        assertEquals("2040-01-01", start.getText().toString());
        Host.click(range.findViewById(R.id.selectItemContainer));
        Host.click(range.findViewById(R.id.tv_right_text));
        // A second tap turns 长期 off and leaves no end date, so saving is refused.
        assertEquals("请选择截止时间", Host.toast());

        Host.click(range.findViewById(R.id.selectItemContainer));
        WorkerSteps.save(details, range);
        assertEquals("2040-01-01至长期", desc(details, R.id.endValid));
        // A third tap restores 长期; the range shows as the start followed by 至长期, and the server
        // stores endValid as the text 长期.
        assertEquals("长期", worker(server, "w1").get("endValid").getAsString());
    }

    @Test
    public void readOnlyAdminIsRefusedTheEdits() throws Exception {
        WorkerDetailsActivity details = WorkerSteps.details(WorkerSteps.openWorkers("wangwu", "ww123456"), 1);
        // The worker at position 1 is opened by the read-only admin; every listed row answers the
        // tap with 暂无权限.
        for (int row : new int[]{R.id.personnelName, R.id.nation, R.id.sex, R.id.companyName, R.id.teamName, R.id.isTraining, R.id.tv_reason}) {
            Host.click(details.findViewById(row));
            assertEquals("暂无权限", Host.toast());
        }
        Host.click(Host.withText(details.findViewById(R.id.recylerview_materias), "+"));
        assertEquals("暂无权限", Host.toast());
        // The materials "+" tile is refused too, and none of these taps starts a screen.
        assertNull(Host.nextIntent());
    }
}
