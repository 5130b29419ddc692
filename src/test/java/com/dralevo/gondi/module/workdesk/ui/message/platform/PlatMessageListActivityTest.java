/*
 * Drives the platform-message list end to end in Robolectric: each test signs in, moves to the
 * second main tab, taps the platform entry and works on the list the next activity shows, with
 * messages first written into the stub server's data. The fields list and rows are set only by
 * open, so any step that reads them must come after it. Rows are reached through MessageSteps.row,
 * which lays out the recycler so the holder exists. Readers are told apart by span colour, so a
 * blue name means that receiver has read the message.
 */
package com.dralevo.gondi.module.workdesk.ui.message.platform;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.message.MessageSteps;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessageDetailActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Platform messages: the work desk's platform row, the paged list and a message opened and read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlatMessageListActivityTest {

    private StubServer server;
    private Activity list;
    private RecyclerView rows;

    private MainActivity main;

    @Before
    public void openTheWorkDesk() throws Exception {
        server = Host.prepare();
        main = MainSteps.signIn("zhangsan", "zs123456");
        MainSteps.tab(main, 1);
    }

    /**
     * Must run after the server data is set up, since the list loads its rows when it starts; the
     * wait holds until the adapter is attached and at least one child is laid out.
     */
    private void open() throws Exception {
        Host.click(main.findViewById(R.id.platformNotification));
        list = Host.next();
        rows = list.findViewById(R.id.recylerview);
        Host.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
    }

    private View row(int position) {
        return MessageSteps.row(rows, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names shown in the readers' blue, space-joined. */
    private static String blue(TextView view) {
        Spanned text = (Spanned) view.getText();
        StringBuilder names = new StringBuilder();
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            // Every coloured span must be the readers' blue; a span of any other colour fails the
            // test rather than being skipped.
            assertEquals(Color.parseColor("#3C7AFF"), span.getForegroundColor());
            names.append(names.length() == 0 ? "" : " ").append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
        }
        return names.toString();
    }

    @Test
    public void newMessageOpensAndComesBackRead() throws Exception {
        // Type 2, sent to user ids 1001 and 1003. With messageClass 1 it appears in this list, and
        // category 1 comes back as the label 安全 on the row and in the detail intent.
        JsonObject sent = server.sendMessage(2, "临边防护整改通知", "5层临边防护栏杆缺失", server.account("lisi"), "p1", Arrays.asList("1001", "1003"));
        sent.addProperty("messageClass", 1);
        sent.addProperty("messageCategory", 1);
        open();

        View first = row(0);
        // The newest message is first: sender, unread dot, the send time stored on the stub
        // record, title, type label and value, then every receiver, read or not.
        assertEquals(Arrays.asList("李四", "●", sent.get("addTime").getAsString(), "临边防护整改通知", "类型: ", "安全", "阅读人: 张三 王五 "),
                Host.texts(first));
        // Nobody has read it yet, so the reader line has no blue span at all.
        assertEquals("", blue((TextView) first.findViewById(R.id.tv_noticeUsers)));
        View second = row(1);
        assertEquals("塔吊安全专项检查通知", text(second, R.id.tv_des));
        // This seeded message was already read by the signed-in user: the dot is INVISIBLE rather
        // than GONE, and only that reader is blue.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_dot).getVisibility());
        assertEquals("张三", blue((TextView) second.findViewById(R.id.tv_noticeUsers)));
        assertEquals("", text(row(3), R.id.tv_1));

        Host.click(row(0));
        // The tap only records the intent; the detail is started separately so its extras can be
        // checked first.
        Intent opened = Host.nextIntent();
        assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("通知消息", opened.getStringExtra("messgeTitle"));
        assertEquals("安全", opened.getStringExtra("messageCategory"));
        assertEquals("2", opened.getStringExtra("messageType"));
        Activity detail = Host.start(opened);
        // The detail gets the receiver's messageUserId, and once shown makes the server set
        // hasRead to 1 for that receiver; the wait polls the JsonObject the stub holds.
        String messageUserId = sent.getAsJsonArray("receivers").get(0).getAsJsonObject().get("messageUserId").getAsString();
        assertEquals(messageUserId, opened.getStringExtra("messageUserId"));
        Host.waitUntil(() -> sent.getAsJsonArray("receivers").get(0).getAsJsonObject().get("hasRead").getAsInt() == 1);
        detail.finish();
        // Returning the finished detail's result makes the list load again, which clears the dot
        // and turns the reader blue.
        Host.returnResult(list, detail);
        first = row(0);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_dot).getVisibility());
        assertEquals("张三", blue((TextView) first.findViewById(R.id.tv_noticeUsers)));

        // a message of another type is opened with the plain title and no category
        Host.click(row(3));
        // messageType is a string holding the type number, here 1 against 2 for the first message.
        Intent plain = Host.nextIntent();
        assertEquals("消息详情", plain.getStringExtra("messgeTitle"));
        assertEquals("", plain.getStringExtra("messageCategory"));
        assertEquals("1", plain.getStringExtra("messageType"));
    }

    @Test
    public void pagesOfTenLoadUntilTheTotal() throws Exception {
        // Ten class-1 messages fill exactly one page; together with the platform messages the
        // server already holds, the total is thirteen.
        for (int i = 1; i <= 10; i++) {
            server.sendMessage(2, "巡检通知" + i, "第" + i + "次巡检", server.account("lisi"), "p1", Collections.singletonList("1001"))
                    .addProperty("messageClass", 1);
        }
        open();
        assertEquals(10, rows.getAdapter().getItemCount());
        // Laying out row 9 reaches the end of the list. Idling the main looper for two seconds
        // lets the delayed next-page request run before the wait for thirteen rows.
        row(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 13);
        assertEquals("平台系统升级公告", text(row(12), R.id.tv_des));
        // Once the total is reached, reaching the end again must load nothing more, so the count
        // stays at thirteen.
        row(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Host.waitUntil(() -> true);
        assertEquals(13, rows.getAdapter().getItemCount());
    }
}
