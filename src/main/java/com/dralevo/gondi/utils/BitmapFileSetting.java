package com.dralevo.gondi.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dralevo.gondi.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads photos into bitmaps small enough to edit, and writes bitmaps to JPEG files for upload.
 */
public class BitmapFileSetting {

    /** Longest side a decoded photo keeps at most, in pixels (halved until it fits). */
    private static final int MAX_DECODE_SIDE = 2560;

    /**
     * The picture at path, sampled down by powers of two until its longer side is at most
     * MAX_DECODE_SIDE; null if the file is not a picture.
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as a new JPEG in the app's cache folder and returns the file. A write
     * failure is only logged, so the upload of the file fails later with its own message.
     */
    public static File saveBitmapFile(Bitmap bitmap) {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "images");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtils.e("saveBitmapFile: " + e);
        }
        return file;
    }
}
