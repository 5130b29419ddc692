/*
 * Chooses the directories used for downloads, preferring external storage when it is mounted and
 * falling back to internal storage. Temp files all go flat into getTmpDir, and getFileDir supplies
 * the default final path for a name.
 */
package com.dralevo.gondi.http.download;

import android.content.Context;
import android.os.Environment;

import com.dralevo.gondi.MyApplication;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

class DownLoadUtils {
    private DownLoadUtils() {

    }

    // 安全关闭IO流
    static void IOSafeClose(Closeable closeable) {
        // Null is allowed, and an IOException from close is swallowed, so callers in finally
        // blocks do not have to catch it.
        if (null == closeable) return;
        try {
            closeable.close();
        } catch (IOException e) { }
    }

    /**
     * 创建应用文件包
     * 获取下载SD卡路径
     */
    static File getFilePackage() {
        File file;
        Context context = MyApplication.getInstance();
        // Mounted external storage uses the app's external files directory, or a path built by
        // hand under Android/data if that call returns null; otherwise the internal files
        // directory is used. The directory is created when missing.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = context.getExternalFilesDir(null);
            if (null == file) {
                file = new File(Environment.getExternalStorageDirectory().getPath() +
                        "/Android/data/" + context.getPackageName() + "/files");
            }
        } else {
            file = context.getFilesDir();
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * 获取下载临时路径
     */
    static File getTmpDir() {
        File file;
        Context context = MyApplication.getInstance();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = context.getExternalFilesDir(null);
            if (null == file) {
                file = new File(Environment.getExternalStorageDirectory().getPath() +
                        "/Android/data/" + context.getPackageName() + "/");
            }
        } else {
            // Unlike getFilePackage, the hand-built fallback is the package folder itself and the
            // unmounted case uses the cache directory.
            file = context.getCacheDir();
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    static File getFileDir(String name) {
        File file = null;
        Context context = MyApplication.getInstance();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(),
                    "/Android/data/" + MyApplication.getInstance().getPackageName());
            // Only the parent is created here; if the package folder itself is still absent, the
            // code below switches to the app's external files directory or its download subfolder.
            if (!file.exists()) file.getParentFile().mkdirs();
            // A plain file at the package folder path is replaced by a directory.
            if (file.isFile()) {
                file.delete();
                file.mkdirs();
            }
            if (!file.exists()) {
                file = context.getExternalFilesDir(null);
                if (null == file) {
                    file = new File(Environment.getExternalStorageDirectory().getPath() +
                            "/Android/data/" + context.getPackageName() +
                            "/download");
                }
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            // The returned path names the file itself and is not created; DownLoadManager adds
            // .apk to it.
            file = new File(file, name);
        } else {
            file = new File(context.getCacheDir(), name);
        }
        return file;
    }
}
