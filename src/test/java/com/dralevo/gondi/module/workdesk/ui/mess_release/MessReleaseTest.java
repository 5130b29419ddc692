/*
 * Robolectric tests of the list of messages the signed-in user has released and of the form that
 * releases one. setUp signs in, picks project p4, switches to tab 1 and opens the tile, keeping
 * the list activity. add and takePicture drive the picture grid, where the picture is uploaded
 * before it is shown. The tests check when submit is enabled, what the server's last message holds
 * and that the list and the message detail show the new message.
 */
package com.dralevo.gondi.module.workdesk.ui.mess_release;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessageDetailActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.TitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.pick;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My released messages and releasing one with a picture and a file. */
@RunWith(RobolectricTestRunner.class)
public class MessReleaseTest {

    private StubServer server;
    private Activity list;

    /** 李四, a special account, signs in to 深广云区域, works on 福田中心项目 and opens 信息发布. */
    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        // Signs in directly through MainSteps with this account, and not through
        // WorkDeskSteps.workDesk.
        MainActivity main = MainSteps.signIn("lisi", "ls654321");
        MainSteps.projectPageReports(main, "p4", "福田中心项目");
        MainSteps.tab(main, 1);
        tile(main, "信息发布");
        list = Host.next();
    }

    /** Taps the picture grid's "+" and picks a source. */
    private static void add(Activity form, String source) throws InterruptedException {
        ViewGroup pictures = form.findViewById(R.id.multi_image_view);
        // The grid's last child is the "+" cell, however many pictures it already holds.
        Host.click(pictures.getChildAt(pictures.getChildCount() - 1));
        pick(source);
    }

    /** Adds a picture taken with the camera; it is uploaded at once and then shown. */
    private static void takePicture(Activity form) throws Exception {
        add(form, "拍照");
        Activity camera = Host.next();
        Host.takePhoto(camera);
        // Hands the camera's photo back to the form. The grid then holds two children, the picture
        // and the "+" cell.
        Host.returnResult(form, camera);
        Host.waitUntil(() -> ((ViewGroup) form.findViewById(R.id.multi_image_view)).getChildCount() == 2);
    }

    @Test
    public void releasedMessageJoinsMyList() throws Exception {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The adapter is attached only once loading starts, so it is checked for null before its
        // count.
        Host.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals(Arrays.asList("李四", "2026-12-15 14:10:00", "安全", "3号楼外脚手架连墙件缺失，请整改", "项目：", "滨海花园项目", "阅读人：", "张三 李四"),
                Host.texts(rows.getChildAt(0)));

        Host.click(list.findViewById(R.id.releaseMsgImg));
        Activity form = Host.next();
        TextView submit = ((TitleBar) form.findViewById(R.id.titleBar)).getRightTextView();
        Host.click(form.findViewById(R.id.rl_mess_type));
        pick("安全");
        takePicture(form);
        // A type and a picture are not enough for submit while the title is still empty.
        assertFalse(submit.isEnabled());

        ((TextView) form.findViewById(R.id.et_title)).setText("基坑周边堆载");
        // Once the title is filled, the form can be submitted even though the content is still
        // empty.
        assertTrue(submit.isEnabled());
        ((TextView) form.findViewById(R.id.et_content)).setText("基坑边2米内禁止堆放钢筋");
        // Writes a small real file into the form's cache dir so the chooser result below has a
        // file Uri that can be read.
        File plan = new File(form.getCacheDir(), "整改通知.pdf");
        Files.write(plan.toPath(), "%PDF-1.4 整改通知".getBytes(StandardCharsets.UTF_8));
        add(form, "选择文件");
        Intent chooser = Host.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser result is delivered straight to the form as RESULT_OK with the file's Uri.
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plan)));
        // Submit is enabled again only after the form has handled the picked file.
        Host.waitUntil(submit::isEnabled);
        assertEquals(Arrays.asList("整改通知.pdf"), Host.texts(form.findViewById(R.id.recylerview)));

        Host.click(submit);
        assertEquals("提交成功", Host.toast());
        assertTrue(form.isFinishing());
        JsonArray messages = server.data.getAsJsonArray("messages");
        JsonObject sent = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("基坑周边堆载", sent.get("messageTitle").getAsString());
        // The category 安全 is sent as 1.
        assertEquals(1, sent.get("messageCategory").getAsInt());
        assertEquals("p4", sent.get("projectId").getAsString());
        // fileUrl joins the uploads with commas, the picture first as a .jpg and then the file,
        // whose original name follows a hyphen.
        assertTrue(sent.get("fileUrl").getAsString().matches("uploads/[^,]+\\.jpg,uploads/[^,]+-整改通知\\.pdf"));
        assertEquals("1001", sent.getAsJsonArray("receivers").get(0).getAsJsonObject().get("userId").getAsString());

        // Resuming the list makes it reload, which is how the new message appears as a fourth row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 4);
        // The list row shows the message's content instead of its title, along with the project it
        // was sent from.
        assertEquals(Arrays.asList("李四", sent.get("addTime").getAsString(), "安全", "基坑边2米内禁止堆放钢筋", "项目：", "福田中心项目", "阅读人：", "张三"),
                Host.texts(rows.getChildAt(0)));
        Host.click(rows.getChildAt(0));
        Activity detail = Host.next();
        assertEquals(MessageDetailActivity.class, detail.getClass());
        assertEquals(sent.get("messageId").getAsString(), detail.getIntent().getStringExtra("messageId"));
        // A released message opens MessageDetailActivity with messageType "2".
        assertEquals("2", detail.getIntent().getStringExtra("messageType"));
        // the detail lists the released picture and file
        RecyclerView files = detail.findViewById(R.id.recylerview);
        // The detail loads its files asynchronously, so it waits for the picture and the file
        // before reading them.
        Host.waitUntil(() -> Host.texts(files).size() == 2);
        assertTrue(Host.texts(files).get(0).endsWith(".jpg"));
        assertEquals("整改通知.pdf", Host.texts(files).get(1));
    }

    @Test
    public void submitWaitsForTheType() throws Exception {
        Host.click(list.findViewById(R.id.releaseMsgImg));
        Activity form = Host.next();
        ((TextView) form.findViewById(R.id.et_title)).setText("基坑周边堆载");
        takePicture(form);
        TextView submit = ((TitleBar) form.findViewById(R.id.titleBar)).getRightTextView();
        // A title and a picture are present, yet submit stays disabled until a type is chosen.
        assertFalse(submit.isEnabled());
        Host.click(form.findViewById(R.id.rl_mess_type));
        pick("质量");
        assertTrue(submit.isEnabled());
    }
}
