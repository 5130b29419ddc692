// Stand-in for the Huawei scan kit's entry point (a camera scanner, not to be had here): startScan opens ScanCodeActivity, where the code's text is typed in instead of read by the camera.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    /** The result extra: an HmsScan. */
    public static final String RESULT = "SCAN_RESULT";

    /** The code types in the options cannot be told apart in typed text, so every code is taken. */
    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanCodeActivity.class), requestCode);
    }
}
