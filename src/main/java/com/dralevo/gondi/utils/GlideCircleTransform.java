/*
 * Glide calls transform with a loaded bitmap. It cuts out the centred square and paints it through
 * a circle onto a bitmap taken from the pool. equals, hashCode and updateDiskCacheKey all depend
 * only on ID, so every instance counts as the same transformation in Glide's memory and disk
 * caches.
 */
package com.dralevo.gondi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops a picture to the largest centred circle, outside it
 * transparent (for round head pictures).
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.dralevo.gondi.utils.GlideCircleTransform";

    /**
     * The context is not used; the transformation keeps no state.
     */
    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored. For a 300×200 source, size is 200, left is 50 and
        // top is 0, so the result is 200×200 and shows source columns 50 to 249.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int left = (toTransform.getWidth() - size) / 2;
        int top = (toTransform.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Shifting the shader by -left, -top puts the corner of the centred square at the canvas
        // origin.
        matrix.setTranslate(-left, -top);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        // Detaches the pooled bitmap from the canvas before it is handed back.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // If the drawing changes, ID must change too, or results cached on disk from the old
        // drawing are reused.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }
}
