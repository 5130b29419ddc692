/*
 * Captures a handwritten signature, uploads it, and returns its URL. When the caller passes a
 * previewUrl, the existing signature image is shown first. Otherwise a blank SignaturePad is
 * shown. Re-sign switches from the preview to the pad, or clears a pad that is already visible.
 * Confirm takes the pad's bitmap and draws it on white. It saves the result as a JPEG under the
 * app's external DCIM cache/signature folder, then uploads it through AddPhotoSingleton. The
 * uploaded URL is returned as "signatureUrl" with RESULT_OK. Both buttons follow the pad's signed
 * state, so confirm works only after something has been drawn.
 */
package com.dralevo.gondi.common.signature;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import uk.co.senab2.photoview2.PhotoView;

public class SignatureActivity extends AppCompatActivity {

    @BindView(R.id.signature_pad)
    SignaturePad signaturePad;
    @BindView(R.id.signature_img)
    PhotoView signatureImg;
    @BindView(R.id.resignBtn)
    TextView resignBtn;
    @BindView(R.id.confirmBtn)
    TextView confirmBtn;

    private Unbinder unbinder;

    /**
     * Folder under the app-specific external DCIM directory where signature JPEGs are written.
     */
    private File fileDir;

    /**
     * True while the preview image is shown instead of the pad; it decides what the re-sign button
     * does.
     */
    private boolean isShowImg;
    /**
     * The JPEG most recently written by saveBitmapToJpeg, which the confirm handler then checks
     * and uploads.
     */
    private File file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Views must be bound before initView and initData, because both touch the bound fields.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        bindEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected int getLayoutResId() {
        return R.layout.activity_signature;
    }

    protected void initView() {
        // Both buttons stay disabled until the pad reports a signature through onSigned.
        resignBtn.setEnabled(false);
        confirmBtn.setEnabled(false);
    }

    protected void initData() {
        initFileDir();
        String previewUrl = getIntent().getStringExtra("previewUrl");
        // In preview mode only re-sign is enabled. Confirm stays disabled, so the user must draw a
        // new signature before anything can be uploaded.
        if (!TextUtils.isEmpty(previewUrl)) {
            isShowImg = true;
            resignBtn.setEnabled(true);
            signatureImg.setVisibility(View.VISIBLE);
            signaturePad.setVisibility(View.GONE);
            Glide.with(signatureImg.getContext())
                    .load(previewUrl)
                    .placeholder(R.drawable.pic_nopic)
                    .into(signatureImg);
        } else {
            isShowImg = false;
            signatureImg.setVisibility(View.GONE);
            signaturePad.setVisibility(View.VISIBLE);
        }
    }

    private void initFileDir() {
        fileDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_DCIM), "cache/signature");
        // mkdirs also returns false when the folder already exists, so this log line does not by
        // itself mean the folder is missing.
        if (!fileDir.mkdirs()) {
            LogUtils.i("未创建文件夹");
        }
        LogUtils.i("fileDir.path -> " + fileDir.getAbsolutePath());
    }

    protected void bindEvent() {
        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                LogUtils.i("开始签名");
            }

            @Override
            public void onSigned() {
                // Something is now drawn, so it can be cleared or confirmed.
                resignBtn.setEnabled(true);
                confirmBtn.setEnabled(true);
            }

            @Override
            public void onClear() {
                // The pad is empty again, so there is nothing to clear or upload.
                resignBtn.setEnabled(false);
                confirmBtn.setEnabled(false);
            }
        });
        resignBtn.setOnClickListener(v -> {
            // The first tap in preview mode only swaps in the pad; it clears nothing, and confirm
            // stays disabled until the user signs.
            if (isShowImg) {
                isShowImg = false;
                signatureImg.setVisibility(View.GONE);
                signaturePad.setVisibility(View.VISIBLE);
            } else {
                // Clearing the pad triggers onClear above, which disables both buttons again.
                signaturePad.clear();
            }
        });
        confirmBtn.setOnClickListener(v -> {
            // The bitmap is transparent where nothing was drawn; saveBitmapToJpeg fills that area
            // with white.
            Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();
            try {
                saveBitmapToJpeg(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "签名保存失败", Toast.LENGTH_SHORT).show();
                return;
            }

            // The result is set and the screen closed only inside the upload callback, after a URL
            // has come back.
            if (file.exists()) {
                AddPhotoSingleton.INSTANCE.uploadImg(file, this, (url, fileName) -> {
                    Intent intent = new Intent();
                    intent.putExtra("signatureUrl", url);
                    setResult(RESULT_OK, intent);
                    finish();
                });
            }
        });
    }

    private void saveBitmapToJpeg(Bitmap mBitmap) throws IOException {
        // The millisecond timestamp in the name makes each confirm write a new file instead of
        // overwriting the last one.
        file = new File(fileDir,
                String.format("Signature_%d.jpg", System.currentTimeMillis()));

        // JPEG has no alpha channel, so draw the signature onto a white background
        Bitmap newBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // White is painted first and the signature drawn over it, so transparent pixels come out
        // white rather than black.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(file);
        // Compresses at JPEG quality 80 out of 100.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);

        stream.close();
    }
}
