/*
 * Robolectric tests walk the project archive from the work desk. setUp prepares the stub and opens
 * 王五's engineering list in 滨海花园项目. From there, each level opens the next through openRow on the
 * shared recylerview id. The first test goes down four levels, renames a folder by long press,
 * then uploads a file picked from the device and finds it in its folder and its detail. The second
 * test shows a folder type without view right refusing a file, and a document's details. archive
 * and structure are public static, so they can be called from outside this class as starting
 * points.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.openRow;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.pick;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.tapRow;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.tile;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.workDesk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The project archive: engineering, folder type, folders level by level, rename, upload, file detail. */
@RunWith(RobolectricTestRunner.class)
public class ProjectArchiveTest {

    /**
     * The engineering list opened by setUp; each test starts its walk from here.
     */
    private Activity engineerings;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Opened fresh for each test, after the stub is prepared.
        engineerings = archive();
    }

    /** 王五, an org admin, works on 滨海花园项目 and opens 工程档案: its engineerings. */
    public static Activity archive() throws Exception {
        MainActivity main = workDesk("wangwu", "ww123456", "p1", "滨海花园项目");
        tile(main, "工程档案");
        return Host.next();
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.recylerview);
    }

    static Activity open(Activity list, String row) throws Exception {
        return openRow(list, R.id.recylerview, row);
    }

    /** Down to 主体结构, the third level of 1号楼主体工程's 施工资料. */
    public static Activity structure(Activity engineerings) throws Exception {
        // Four hops: engineering, folder type, then the first and second folder levels.
        return open(open(open(open(engineerings, "1号楼主体工程"), "施工资料"), "土建"), "主体结构");
    }

    @Test
    public void foldersOpenLevelByLevelAndAnUploadedFileJoinsItsFolder() throws Exception {
        assertEquals(Arrays.asList("1号楼主体工程", "地下车库工程"), Host.texts(rows(engineerings)));
        Activity types = open(engineerings, "1号楼主体工程");
        // Rows load after the screen opens, so each level waits for its expected count before
        // reading texts.
        Host.waitUntil(() -> rows(types).getChildCount() == 2);
        assertEquals(Arrays.asList("施工资料", "设计图纸"), Host.texts(rows(types)));

        Activity top = open(types, "施工资料");
        Host.waitUntil(() -> rows(top).getChildCount() == 2);
        assertEquals(Arrays.asList("土建", "安装"), Host.texts(rows(top)));
        // A long press on the second folder opens the rename dialog; its only EditText takes the
        // new name.
        rows(top).getChildAt(1).performLongClick();
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("机电安装");
        pick("确定");
        assertEquals("修改成功", Host.toast());
        // The list reloads after the rename, so the test waits until it shows the new name in
        // place of 安装.
        Host.waitUntil(() -> Host.texts(rows(top)).equals(Arrays.asList("土建", "机电安装")));

        Activity second = open(top, "土建");
        Host.waitUntil(() -> rows(second).getChildCount() == 2);
        assertEquals(Arrays.asList("主体结构", "基础工程"), Host.texts(rows(second)));
        // Empty right text in the title bar: there is no upload action at the second level.
        assertEquals("", ((TitleBar) second.findViewById(R.id.title_bar)).getRightTextView().getText().toString());
        Activity third = open(second, "主体结构");
        Host.waitUntil(() -> rows(third).getChildCount() == 3);
        assertEquals(Arrays.asList("钢筋隐蔽验收记录", "张三", "2026-11-02 10:20:00"), Host.texts(rows(third).getChildAt(0)));

        // 上传资料 at the third level: a file from the phone, uploaded with its progress shown
        Host.click(((TitleBar) third.findViewById(R.id.title_bar)).getRightTextView());
        pick("选择文件");
        File report = new File(third.getCacheDir(), "混凝土强度报告.pdf");
        // 50000 zero bytes; the detail later shows 50000 / 1024 = 48.828…, rounded to 48.83KB.
        Files.write(report.toPath(), new byte[50000]);
        Intent chooser = Host.nextIntent();
        // Hands the chooser's result back to the third-level screen as if the user had picked this
        // file; the screen then opens the upload screen.
        shadowOf(third).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(report)));
        Activity upload = Host.next();
        assertEquals("混凝土强度报告.pdf", Host.texts(upload.findViewById(R.id.tv_fileName)).get(0));
        // Tapping bt_canle starts the upload; the screen toasts success and finishes with its
        // progress at 100.
        Host.click(upload.findViewById(R.id.bt_canle));
        assertEquals("上传成功", Host.toast());
        assertTrue(upload.isFinishing());
        assertEquals(100, ((ProgressBar) upload.findViewById(R.id.progressBar)).getProgress());
        assertEquals("100%", Host.texts(upload.findViewById(R.id.tv_progressNum)).get(0));

        // Resuming the folder reloads it: the new file becomes the fourth row, uploaded by the
        // signed-in 王五.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(third);
        Host.waitUntil(() -> rows(third).getChildCount() == 4);
        assertEquals(Arrays.asList("混凝土强度报告.pdf", "王五"), Host.texts(rows(third).getChildAt(3)).subList(0, 2));
        Activity detail = open(third, "混凝土强度报告.pdf");
        assertEquals(Arrays.asList("混凝土强度报告.pdf", "48.83KB", "1号楼主体工程", "主体结构", "王五"), descs(detail,
                R.id.projec_name_normal_file, R.id.file_size_normal_file, R.id.position_normal_file, R.id.folder_normal_file, R.id.upload_name_normal_file));
    }

    /**
     * Reads the description text of each RelativeItem, in the order of the ids given, for a single
     * list assertion.
     */
    private static List<String> descs(Activity detail, int... ids) {
        List<String> texts = new ArrayList<>();
        for (int id : ids) {
            texts.add(((RelativeItem) detail.findViewById(id)).getDescText().getText().toString());
        }
        return texts;
    }

    @Test
    public void aFolderTypeWithoutViewRightKeepsItsFilesClosed() throws Exception {
        Activity types = open(engineerings, "1号楼主体工程");
        Activity drawings = open(open(types, "设计图纸"), "结构施工图");
        // A file under 设计图纸 is refused with 没有权限, and no intent is started to open it.
        tapRow(rows(drawings), "1号楼结构平面图");
        assertEquals("没有权限", Host.toast());
        assertEquals(null, Host.nextIntent());

        // A document in 主体结构 opens the document detail, whose fields hold name, uploader and
        // filer, plus a remark.
        Activity document = open(structure(engineerings), "三层楼板浇筑方案");
        assertEquals(Arrays.asList("三层楼板浇筑方案", "张三", "李工"), descs(document,
                R.id.projec_name_new_document, R.id.upload_name_new_document, R.id.filer_new_document));
        assertEquals("已按监理意见修改", Host.texts(document.findViewById(R.id.et_remark_new_document)).get(0));
    }
}
