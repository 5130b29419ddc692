// Stand-in for the imagepicker library (not served by any registry): picks pictures from the device or takes one with the camera.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the device's pictures (MediaStore), newest first, and lets the user tick up to the
 * picker's select limit; "完成" returns them. With the boolean extra "TAKE" it opens the camera
 * at once and returns the photo. Results come with code 1004 and the ArrayList of ImageItem under
 * "extra_result_items". The photo file goes to the app's pictures folder through the app's
 * FileProvider, whose authority is the package name.
 */
public class ImageGridActivity extends Activity {
    private static final int RESULT_CODE_ITEMS = 1004;
    private static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    private static final int REQUEST_TAKE = 1001;
    private static final int COLUMNS = 3;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean takeOnly;
    private String photoPath;
    private TextView done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeOnly = getIntent().getBooleanExtra("TAKE", false);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        if (takeOnly) {
            if (savedInstanceState == null) {
                takePhoto();
            }
            return;
        }
        loadPaths();
        setContentView(buildContent());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    /**
     * Builds one grid of every picture, with no folder switcher and no full-screen preview,
     * whereas the library's screen lets the user change folder and preview pictures before
     * confirming.
     */
    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF303030);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = barText("返回");
        back.setOnClickListener(v -> finish());
        TextView title = barText("图片");
        title.setGravity(Gravity.CENTER);
        done = barText("");
        done.setOnClickListener(v -> {
            if (!selected.isEmpty()) {
                finishWith(selected);
            }
        });
        bar.addView(back);
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setBackgroundColor(Color.BLACK);
        final int side = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size() + (picker.isShowCamera() ? 1 : 0);
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return tile(position - (picker.isShowCamera() ? 1 : 0), side);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            int index = position - (picker.isShowCamera() ? 1 : 0);
            if (index < 0) {
                takePhoto();
            } else {
                toggle(paths.get(index));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        updateDone();
        return root;
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        int pad = Math.round(12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    /** A camera tile for index -1, else the picture at index with its tick when selected. */
    private View tile(int index, int side) {
        FrameLayout tile = new FrameLayout(this);
        tile.setLayoutParams(new AbsListView.LayoutParams(side, side));
        tile.setPadding(2, 2, 2, 2);
        if (index < 0) {
            TextView camera = barText("拍照");
            camera.setGravity(Gravity.CENTER);
            tile.addView(camera, new FrameLayout.LayoutParams(-1, -1));
            return tile;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(-1, -1));
        if (picker.getImageLoader() != null) {
            picker.getImageLoader().displayImage(this, paths.get(index), image, side, side);
        }
        int order = selected.indexOf(paths.get(index));
        if (order >= 0) {
            TextView tick = barText(String.valueOf(order + 1));
            tick.setBackgroundColor(0xCC3C7AFF);
            tile.addView(tick, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return tile;
    }

    private void toggle(String path) {
        int limit = picker.getSelectLimit();
        if (!selected.remove(path)) {
            if (selected.size() < limit) {
                selected.add(path);
            } else if (limit == 1) {
                selected.set(0, path);
            } else {
                Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            }
        }
        adapter.notifyDataSetChanged();
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        done.setEnabled(!selected.isEmpty());
    }

    /**
     * Queries MediaStore on the main thread and asks for no storage permission, so without one the
     * grid stays empty after the toast; the library's screen requests the permission at runtime
     * and loads pictures in the background.
     */
    private void loadPaths() {
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null) {
                    paths.add(cursor.getString(0));
                }
            }
        } catch (SecurityException e) {
            Toast.makeText(this, "没有读取图片的权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No camera permission is requested here, unlike the library's screen, which asks for it
     * before opening the camera.
     */
    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        photoPath = photo.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, getPackageName(), photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (takeOnly) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) {
            return;
        }
        if (resultCode == RESULT_OK && photoPath != null && new File(photoPath).exists()) {
            ArrayList<String> taken = new ArrayList<>();
            taken.add(photoPath);
            finishWith(taken);
        } else if (takeOnly) {
            finish();
        }
    }

    private void finishWith(ArrayList<String> chosen) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : chosen) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, data);
        finish();
    }
}
