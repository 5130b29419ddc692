package com.dralevo.gondi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Photo editing for uploads: scale a photo down, draw a text as a bitmap, and stamp one bitmap on
 * another as a watermark.
 */
public class ImageUtils {

    /** Longest side of a scaled-down photo, in pixels. */
    private static final int THUMBNAIL_SIDE = 1280;
    /** Size of watermark text, in pixels of the scaled-down photo. */
    private static final float TEXT_SIZE = 40;

    /**
     * The photo scaled so that its longer side is at most THUMBNAIL_SIDE, keeping its shape; a
     * smaller photo comes back as it is. With needRecycle the source is recycled once copied.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = (float) THUMBNAIL_SIDE / Math.max(width, height);
        if (scale >= 1) {
            return bitmap;
        }
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale), Math.round(height * scale), true);
        if (needRecycle && thumbnail != bitmap) {
            bitmap.recycle();
        }
        return thumbnail;
    }

    /** The text in white with a dark shadow on a transparent bitmap just large enough for it. */
    public static Bitmap fromText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE);
        paint.setShadowLayer(3, 1, 1, Color.BLACK);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int padding = 4;
        int width = (int) Math.ceil(paint.measureText(text)) + 2 * padding;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * padding;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, padding, padding - metrics.ascent, paint);
        return bitmap;
    }

    /**
     * A copy of src with mark drawn at its bottom-left corner, 10dp in from the edges; a mark wider
     * than the room left is scaled down to fit.
     */
    public static Bitmap WaterMask(Context context, Bitmap src, Bitmap mark) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        int margin = Math.round(10 * context.getResources().getDisplayMetrics().density);
        float scale = Math.min(1f, (float) (result.getWidth() - 2 * margin) / mark.getWidth());
        int markWidth = Math.round(mark.getWidth() * scale);
        int markHeight = Math.round(mark.getHeight() * scale);
        int bottom = result.getHeight() - margin;
        Rect target = new Rect(margin, bottom - markHeight, margin + markWidth, bottom);
        new Canvas(result).drawBitmap(mark, null, target, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
