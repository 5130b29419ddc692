// Stand-in for the MultiPictureView library (not served by any registry): a grid of pictures with an add tile.
package com.goyourfly.multi_picture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows the added pictures as square tiles, four to a row. The add tile is shown only while an
 * AddClickCallback is set and each tile's delete mark only while a DeleteClickCallback is set, so
 * a view without them is read-only. Deleting is left to the callback (it calls removeItem).
 */
public class MultiPictureView extends ViewGroup {
    private static final int COLUMNS = 4;
    private static ImageLoader imageLoader;

    private final ArrayList<Uri> items = new ArrayList<>();
    private final int spacing;
    private AddClickCallback addClickCallback;
    private DeleteClickCallback deleteClickCallback;
    private ItemClickCallback itemClickCallback;

    public MultiPictureView(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no custom XML attributes from attrs, so the column count, the spacing and
     * the picture limit are fixed in code; the library takes such settings, including its span and
     * max, from layout attributes.
     */
    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(6);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public void addItem(Uri uri) {
        items.add(uri);
        rebuild();
    }

    public void removeItem(int index) {
        items.remove(index);
        rebuild();
    }

    public void clearItem() {
        items.clear();
        rebuild();
    }

    public ArrayList<Uri> getList() {
        return new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public AddClickCallback getAddClickCallback() {
        return addClickCallback;
    }

    public void setAddClickCallback(AddClickCallback callback) {
        addClickCallback = callback;
        rebuild();
    }

    public DeleteClickCallback getDeleteClickCallback() {
        return deleteClickCallback;
    }

    public void setDeleteClickCallback(DeleteClickCallback callback) {
        deleteClickCallback = callback;
        rebuild();
    }

    public ItemClickCallback getItemClickCallback() {
        return itemClickCallback;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    private void rebuild() {
        removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final FrameLayout tile = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(0xFFEEEEEE);
            tile.addView(image, new FrameLayout.LayoutParams(-1, -1));
            if (imageLoader != null) {
                imageLoader.loadImage(image, items.get(i));
            }
            tile.setOnClickListener(v -> {
                if (itemClickCallback != null) {
                    itemClickCallback.onItemClicked(tile, index, getList());
                }
            });
            if (deleteClickCallback != null) {
                TextView delete = new TextView(getContext());
                delete.setText("×");
                delete.setTextColor(Color.WHITE);
                delete.setGravity(Gravity.CENTER);
                delete.setBackground(circle(0x99000000));
                delete.setOnClickListener(v -> deleteClickCallback.onDeleted(tile, index));
                tile.addView(delete, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
            }
            addView(tile);
        }
        if (addClickCallback != null) {
            TextView add = new TextView(getContext());
            add.setText("+");
            add.setTextSize(28);
            add.setTextColor(0xFF999999);
            add.setGravity(Gravity.CENTER);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), 0xFFCCCCCC);
            add.setBackground(border);
            add.setOnClickListener(v -> addClickCallback.onAddClick(v));
            addView(add);
        }
    }

    private GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int side = tileSide(width);
        int spec = MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * side + (rows - 1) * spacing;
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int side = tileSide(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (side + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (side + spacing);
            getChildAt(i).layout(left, top, left + side, top + side);
        }
    }

    private int tileSide(int width) {
        int inner = width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * spacing;
        return Math.max(0, inner / COLUMNS);
    }

    public interface AddClickCallback {
        void onAddClick(View view);
    }

    public interface DeleteClickCallback {
        void onDeleted(View view, int index);
    }

    public interface ItemClickCallback {
        void onItemClicked(View view, int index, ArrayList<Uri> list);
    }
}
