package com.dralevo.gondi.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's internal cache folder.
 */
public class DataCleanManager {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** Deletes everything inside the app's internal cache folder, keeping the folder itself. */
    public static void cleanInternalCache(Context context) {
        deleteContents(context.getCacheDir());
    }

    /** The total size of the file or folder, formatted by getFormatSize. */
    public static String getCacheSize(File file) {
        return getFormatSize(sizeOf(file));
    }

    /** A byte count in the largest unit it reaches, with up to two decimals: 1536 gives "1.5KB". */
    public static String getFormatSize(double size) {
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        BigDecimal value = new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.toPlainString() + UNITS[unit];
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
