/*
 * Streams a file into an OkHttp request in 8 KB chunks. Listener calls go through a Handler on the
 * main looper, so listeners may touch views. Only writeTo fires callbacks. contentType guesses the
 * MIME type from the file name and falls back to application/octet-stream, and contentLength gives
 * the file size, so the body is sent with a fixed length.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file upload body that reports how much of the file has been written, as a percentage, to its
 * listener on the main thread, then onFinish, or onError when the file cannot be sent.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long written = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                // Reported only when the whole percentage changes.
                int percent = total > 0 ? (int) (written * 100 / total) : 100;
                // With a total of 20000 bytes, reads of 8192, 8192 and 3616 give 40, 81 and 100,
                // and each is posted once. An empty file posts no progress, only onFinish.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    handler.post(() -> listener.onProgressUpdate(percent));
                }
            }
        } catch (IOException e) {
            handler.post(listener::onError);
            // onError is queued before the exception is rethrown, so OkHttp still sees the failure
            // and onFinish below is skipped.
            throw e;
        }
        handler.post(listener::onFinish);
    }
}
