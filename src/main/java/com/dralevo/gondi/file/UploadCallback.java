/*
 * Callback uploadLog invokes once an upload is skipped, answered or failed.
 */
package com.dralevo.gondi.file;

public interface UploadCallback {
    void onFinish();
}
