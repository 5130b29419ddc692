package com.dralevo.gondi.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the Uri a file chooser returns into a path of a readable file.
 */
public class FileChooseUtil {

    private static FileChooseUtil instance;

    private final Context context;

    private FileChooseUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FileChooseUtil getInstance(Context context) {
        if (instance == null) {
            instance = new FileChooseUtil(context);
        }
        return instance;
    }

    /**
     * A file:// Uri gives its path; a content:// Uri gives the file its provider names in _data
     * when that file can be read, otherwise a copy in the cache folder under the display name.
     * Null if the content cannot be read.
     */
    public String getChooseFileResultPath(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = query(uri, MediaStore.MediaColumns.DATA);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        String name = query(uri, OpenableColumns.DISPLAY_NAME);
        if (name != null) {
            name = new File(name).getName();
            if (name.isEmpty() || name.equals(".") || name.equals("..")) {
                name = null;
            }
        }
        File dir = new File(context.getCacheDir(), "choose");
        dir.mkdirs();
        File file = new File(dir, name != null ? name : "file_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            LogUtils.e("getChooseFileResultPath: " + uri + " " + e);
            return null;
        }
    }

    /** The column's text in the Uri's first row, or null when the provider has no such column. */
    private String query(Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // providers may refuse columns they do not know
        }
        return null;
    }
}
