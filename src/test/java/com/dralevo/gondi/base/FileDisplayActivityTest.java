/*
 * Robolectric tests of the file viewer opened from a project archive folder. setUp prepares the
 * stub server and opens the folder; onPictureServer puts a file where the stub serves uploads, and
 * view opens a file's detail row and taps its name to reach the viewer. The tests check the
 * download into the 007 cache folder on external storage, which view is shown for a document or a
 * picture, the share intent, and the failure toast.
 */
package com.dralevo.gondi.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.project_archive.ProjectArchiveTest;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.openRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The file viewer: an archive file downloaded from the picture server into the cache, shown, shared. */
@RunWith(RobolectricTestRunner.class)
public class FileDisplayActivityTest {

    private Activity folder;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Every test starts from the same archive folder screen.
        folder = ProjectArchiveTest.structure(ProjectArchiveTest.archive());
    }

    /** Opens the file's detail and taps its name, which opens the viewer. */
    private Activity view(String file, int nameRow) throws Exception {
        // openRow finds the row with this text in the folder list and opens its detail.
        Activity detail = openRow(folder, R.id.recylerview, file);
        Host.click(detail.findViewById(nameRow));
        return Host.next();
    }

    /** Stores a file on the picture server, as an earlier upload did. */
    private static byte[] onPictureServer(String path, String text) throws Exception {
        File file = new File(StubServer.UPLOADS, path);
        // Parent folders are created first, since the path holds subfolders such as archive/e1.
        file.getParentFile().mkdirs();
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), bytes);
        return bytes;
    }

    @Test
    public void archiveFileIsDownloadedShownAndShared() throws Exception {
        byte[] pdf = onPictureServer("archive/e1/gangjin.pdf", "%PDF-1.4 钢筋隐蔽验收记录");
        Activity viewer = view("钢筋隐蔽验收记录", R.id.projec_name_normal_file);
        TitleBar bar = viewer.findViewById(R.id.customizeheardtestview);
        // The share label is empty until the file has loaded (the missing-file test sees it stay
        // empty), so waiting for it waits for the download.
        Host.waitUntil(() -> "分享".contentEquals(bar.getRightTextView().getText()));
        File[] cached = new File(Environment.getExternalStorageDirectory(), "007").listFiles();
        // Exactly one cached copy, byte for byte what the server holds.
        assertEquals(1, cached.length);
        assertArrayEquals(pdf, Files.readAllBytes(cached[0].toPath()));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.mSuperFileView).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.imageview).getVisibility());

        Host.click(bar.getRightTextView());
        // The started intent wraps the actual send in EXTRA_INTENT, as a chooser intent does.
        Intent share = Host.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/pdf", share.getType());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.dralevo.gondi/external/007/" + cached[0].getName(), stream.toString());
        // Reading the content URI back through the resolver yields the same bytes, so it points at
        // the cached file.
        assertArrayEquals(pdf, readAll(viewer, stream));

        onPictureServer("archive/e1/bangza.png", "png");
        Activity picture = view("三层钢筋绑扎照片", R.id.projec_name_normal_file);
        Host.waitUntil(() -> picture.findViewById(R.id.imageview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, picture.findViewById(R.id.mSuperFileView).getVisibility());
        // The earlier PDF stays cached, so the folder now holds two files.
        assertEquals(2, new File(Environment.getExternalStorageDirectory(), "007").listFiles().length);
    }

    private static byte[] readAll(Activity activity, Uri uri) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // try-with-resources closes the stream even when a read fails.
        try (java.io.InputStream in = activity.getContentResolver().openInputStream(uri)) {
            // Copies byte by byte until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void fileMissingFromThePictureServerIsReported() throws Exception {
        // No file is put on the server for this row, so its download fails.
        Activity viewer = view("三层楼板浇筑方案", R.id.projec_name_new_document);
        assertEquals("文件下载失败", Host.toast());
        // A failed download leaves no cache folder behind.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "007").exists());
        assertEquals("", ((TitleBar) viewer.findViewById(R.id.customizeheardtestview)).getRightTextView().getText().toString());
    }
}
