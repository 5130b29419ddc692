/*
 * Checks the app's photo flows end to end against the StubServer. The flows are a gallery picture
 * added to a worker's material, a photo taken for a worker's contract, and pictures the web page
 * asks to preview. An upload is checked as a file under StubServer.UPLOADS and as the URL stored
 * on worker w1, which w1() reads back. galleryHolds puts one 1600x1200 JPEG into the MediaStore,
 * so the gallery picker shows exactly one item.
 */
package com.dralevo.gondi.module.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;

import com.dralevo.gondi.R;
import com.dralevo.gondi.module.AndroidInterface;
import com.dralevo.gondi.module.project_mess.PreViewActivity;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerDetailsActivity;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.goyourfly.multi_picture.MultiPictureView;
import com.google.gson.JsonObject;
import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.enitity.IThumbViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.senab2.photoview2.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A picture picked from the gallery or taken, watermarked and uploaded, its URL handed back; the preview. */
@RunWith(RobolectricTestRunner.class)
public class AddPhotoSingletonTest {

    /**
     * The solid ARGB colour that fills the gallery photo.
     */
    private static final int PHOTO = 0xFF20407F;

    /**
     * The stub back end; w1() reads worker records from it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /**
     * Fetches worker w1 again on each call, so the result shows what the latest upload stored.
     */
    private JsonObject w1() {
        return WorkerSteps.worker(server, "w1");
    }

    /** A photo already in the device's gallery, as the camera app would have left it. */
    private static void galleryHolds(Activity activity) throws Exception {
        // 1600x1200 is larger than the upload size, so the scaling checked later can be seen.
        Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "site.jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The row is inserted first to get a URI, and the JPEG bytes are then written through that
        // URI; try-with-resources closes the stream, so the file is complete before the picker
        // reads it.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void aGalleryPictureIsScaledUploadedAndSavedAsAMaterial() throws Exception {
        // Signs in, opens the worker list and the details of its first worker, w1.
        WorkerDetailsActivity details = WorkerSteps.details(WorkerSteps.openWorkers("zhangsan", "zs123456"), 0);
        galleryHolds(details);
        // Row 0 of the materials list holds the ID-card pictures; its "+" tile starts adding one.
        MultiPictureView idCard = WorkerSteps.row(details.findViewById(R.id.recylerview_materias), 0).findViewById(R.id.multi_image_view);
        Host.click(Host.withText(idCard, "+"));
        // 选择图库 is the gallery choice in the sheet; it starts the picker activity taken next.
        WorkerSteps.choose("选择图库");
        Activity picker = Host.next();
        GridView grid = Host.find(picker.getWindow().getDecorView(), GridView.class);
        // The one photo that galleryHolds inserted.
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        // After one pick the done button reads 完成(1/1); WorkerSteps.close taps it and returns to
        // the details screen.
        WorkerSteps.close(details, picker, Host.withText(picker.getWindow().getDecorView(), "完成(1/1)"));
        assertEquals("修改成功", Host.toast());
        assertEquals(1, idCard.getCount());

        // The stored URL sits at materias[0].fileUrls[0].fileUrl of worker w1.
        String url = w1().getAsJsonArray("materias").get(0).getAsJsonObject().getAsJsonArray("fileUrls")
                .get(0).getAsJsonObject().get("fileUrl").getAsString();
        // the photo as the picker returned it, scaled down to the upload size (the date-time text that
        // WaterMask draws on it shows only with native graphics)
        Bitmap uploaded = BitmapFactory.decodeFile(new File(StubServer.UPLOADS, url).getPath());
        // Scaling keeps the 4:3 shape: the 1600 width goes down to 1280, and 1200 × 1280 / 1600 =
        // 960.
        assertEquals(1280, uploaded.getWidth());
        assertEquals(960, uploaded.getHeight());
    }

    @Test
    public void aTakenPhotoBecomesTheContractFileAndOpensInThePreview() throws Exception {
        WorkerDetailsActivity details = WorkerSteps.details(WorkerSteps.openWorkers("zhangsan", "zs123456"), 0);
        MultiPictureView contract = details.findViewById(R.id.contractFileMpv);
        // takePhoto takes a photo for the contract picture view; settle lets the upload and save
        // finish before w1 is read.
        WorkerSteps.takePhoto(details, contract);
        WorkerSteps.settle();
        String file = w1().getAsJsonObject("contract").get("contractFile").getAsString();
        assertTrue(file, new File(StubServer.UPLOADS, file).isFile());
        // The contract number is still HT-2026-001 after the contract file changed.
        assertEquals("HT-2026-001", w1().getAsJsonObject("contract").get("contractNo").getAsString());

        // Tapping the first picture opens GPreviewActivity; the wait lasts until its PhotoView has
        // a drawable.
        Host.click(contract.getChildAt(0));
        Activity preview = Host.next();
        assertEquals(GPreviewActivity.class, preview.getClass());
        PhotoView photo = Host.find(preview.getWindow().getDecorView(), PhotoView.class);
        Host.waitUntil(() -> photo.getDrawable() != null);
    }

    @Test
    public void thePagesPicturesOpenInThePreviewAndNoneIsRefused() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        // The main screen's fragment container holds the web page, so pageSays can reach its
        // WebView.
        View page = main.findViewById(R.id.fl_fragment_container);
        MainSteps.pageSays(page, "{\"previewImages\":\"uploads/a.jpg,http://area1.example/files/uploads/b.jpg\"}");
        Activity preview = Host.next();
        assertEquals(PreViewActivity.class, preview.getClass());
        // The only text on the preview is the position 1/2: first of two pictures.
        assertEquals(Arrays.asList("1/2"), Host.texts(preview.getWindow().getDecorView()));
        ArrayList<IThumbViewInfo> shown = preview.getIntent().getParcelableArrayListExtra("previewData");
        assertEquals("http://area1.example/files/uploads/a.jpg", shown.get(0).getUrl());
        assertEquals("http://area1.example/files/uploads/b.jpg", shown.get(1).getUrl());
        Host.click(preview.findViewById(R.id.preBack));
        assertTrue(preview.isFinishing());

        ((AndroidInterface) shadowOf(MainSteps.webView(page)).getJavascriptInterface("android")).previewImages("");
        assertEquals("没有图片", Host.toast());
        assertNull(Host.nextIntent());
    }
}
