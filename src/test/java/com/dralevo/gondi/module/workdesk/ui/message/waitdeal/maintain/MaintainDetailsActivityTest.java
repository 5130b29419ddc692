/*
 * Checks the maintenance-record detail screen under Robolectric against a stub server: which
 * actions each role sees, and what a reply or a send-back stores. Each test signs in, opens a
 * message through open(), acts by clicking views, then checks both the activity's result intent
 * and the server's JSON record. Reopening the same message then checks the timeline and that the
 * bottom action bar is hidden once the user's turn has passed. main must be assigned by signing in
 * before open() runs, because the intent is built from it.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.message.MessageSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.goyourfly.multi_picture.MultiPictureView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Maintenance records: the receiver replies with text and photos, the creator sends the repair back or completes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaintainDetailsActivityTest {

    private StubServer server;
    /**
     * Null until a test signs in; open() uses it as the intent's context.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so a status changed in one test, such as m32 becoming 1, is not
        // seen by another.
        server = Host.prepare();
    }

    /** Opens the maintenance message of that id as the message centre's row does. */
    private Activity open(String messageId) throws Exception {
        Activity detail = Host.start(new Intent(main, MaintainDetailsActivity.class).putExtra("messageId", messageId));
        RecyclerView timeline = detail.findViewById(R.id.reply_recylerview);
        // A bound adapter means the detail request has been answered; reading texts before that
        // would find empty views.
        Host.waitUntil(() -> timeline.getAdapter() != null);
        return detail;
    }

    private static String text(Activity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void receiverRepliesWithTextAndPhotos() throws Exception {
        main = MainSteps.signIn("zhangsan", "zs123456");
        Activity detail = open("m32");
        assertEquals("地下车库工程水泵2号排水泵提交维修", text(detail, R.id.messageTitleTv));
        assertEquals("王五", text(detail, R.id.tvAddUserName));
        assertEquals("地下车库工程水泵2号排水泵排水泵不能启动", text(detail, R.id.tvMaintainContent));
        // The receivers text ends with a space after each name, so one receiver gives the name
        // plus a single space.
        assertEquals("张三 ", text(detail, R.id.tvReceivers));
        assertTrue(MessageSteps.shows(detail, R.id.btnSubmit));
        assertFalse(MessageSteps.shows(detail, R.id.btnCompleteMaintain));

        // The three toasts, in order, show the screen refusing an empty reply, then a reply
        // without photos, and accepting only once both text and photos are there.
        assertEquals(Arrays.asList("回复内容不能为空", "请上传维修图片", "操作成功"), MessageSteps.reply(detail, "已更换排水泵启动电容"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The status handed back to the caller matches the status the server stores, checked next.
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("messageStatus", 0));
        assertEquals(1, MessageSteps.record(server, "messages", "messageId", "m32").get("messageStatus").getAsInt());

        // opened again, the reply is in the timeline and the receiver waits for the creator
        Activity again = open("m32");
        RecyclerView timeline = again.findViewById(R.id.reply_recylerview);
        // Row 0 is the creator's original posting; only its first three texts are compared: role
        // label, name and action.
        assertEquals(Arrays.asList("发布人", "王五", "发布维修记录"), Host.texts(MessageSteps.row(timeline, 0)).subList(0, 3));
        assertEquals("回复维修记录", ((TextView) MessageSteps.row(timeline, 1).findViewById(R.id.messageStatusTv)).getText().toString());
        assertEquals("已更换排水泵启动电容", ((TextView) MessageSteps.row(timeline, 1).findViewById(R.id.rectificationContentTv)).getText().toString());
        // The reply row carries the two photos attached while replying.
        assertEquals(2, ((MultiPictureView) MessageSteps.row(timeline, 1).findViewById(R.id.rectificationImgMpv)).getCount());
        // With the reply sent, the receiver has nothing left to do, so no action bar shows.
        assertFalse(MessageSteps.shows(again, R.id.bottomView));
    }

    @Test
    public void creatorSendsTheRepairBackAfterAReply() throws Exception {
        main = MainSteps.signIn("zhangsan", "zs123456");
        Activity detail = open("m31");
        assertFalse(MessageSteps.shows(detail, R.id.clReplyContent));
        assertTrue(MessageSteps.shows(detail, R.id.btnCompleteMaintain));
        // Sending back is a single click with no text or photo, unlike the receiver's reply.
        Host.click(detail.findViewById(R.id.btnReMaintain));
        assertEquals("操作成功", Host.toast());
        // Status 3 is handed back here and stored both on the record and as its newest history
        // entry below.
        assertEquals(3, shadowOf(detail).getResultIntent().getIntExtra("messageStatus", 0));
        JsonObject record = MessageSteps.record(server, "maintains", "maintainId", "mt1");
        assertEquals(3, record.get("serviceStatus").getAsInt());
        JsonArray records = record.getAsJsonArray("records");
        assertEquals(3, records.get(records.size() - 1).getAsJsonObject().get("serviceStatus").getAsInt());

        // now it waits for the repair people: the creator has nothing to do
        Activity again = open("m31");
        // Row 2 comes after the posting and the reply, so it is the send-back entry.
        assertEquals("提交重新维修", ((TextView) MessageSteps.row(again.findViewById(R.id.reply_recylerview), 2)
                .findViewById(R.id.messageStatusTv)).getText().toString());
        assertFalse(MessageSteps.shows(again, R.id.bottomView));
    }

    @Test
    public void repairPersonWaitsForTheCreatorAndTheCreatorForTheRepair() throws Exception {
        // The same two messages seen from the other account: there it is the receiver of m31 and
        // the creator of m32.
        main = MainSteps.signIn("wangwu", "ww123456");
        // receiver of a replied record
        assertFalse(MessageSteps.shows(open("m31"), R.id.bottomView));
        // creator of an open record
        Activity created = open("m32");
        // The receiver list reads the same for the creator as for the receiver.
        assertEquals("张三 ", text(created, R.id.tvReceivers));
        assertFalse(MessageSteps.shows(created, R.id.bottomView));
    }
}
