/*
 * Runs one download as the body of an RxJava Observable: it reads the temp file in the shared temp
 * directory to find where to resume, issues a blocking OkHttp GET, appends to or rewrites the temp
 * file while updating the shared DownLoadInfo, and renames the temp file to savePath once the
 * stream ends complete. DownLoadManager subscribes it on the io scheduler and stops it by changing
 * curState and disposing the subscription.
 */
package com.dralevo.gondi.http.download;

import com.dralevo.gondi.utils.MD5;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 具体下载文件
 */
class DownLoadOnSubscribe implements ObservableOnSubscribe<Boolean> {

    private OkHttpClient mClient;
    private DownLoadInfo mInfo;

    DownLoadOnSubscribe(OkHttpClient client, DownLoadInfo info) {
        this.mClient = client;
        this.mInfo = info;
    }

    /**
     * curLength starts at the existing temp-file length, and new bytes are appended to that file
     * when the server honours the range request.
     * Emits false on each whole-percent change, true when stopped by a pause, and completes once
     * the file is renamed to savePath.
     */
    @Override
    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
        File tmpDownDir = DownLoadUtils.getTmpDir();
        File tmp = new File(tmpDownDir, MD5.getMD5(mInfo.name) + ".tmp");
        if (tmp.exists()) {
            mInfo.curLength = tmp.length();
        }
        else {
            mInfo.curLength = 0;
        }

        Request.Builder builder = new Request.Builder().get().url(mInfo.url);
        // Asks only for the bytes after those already on disk; e.g. a 4000-byte temp file sends
        // bytes=4000-.
        if (mInfo.curLength > 0) builder.header("Range", "bytes=" + mInfo.curLength + "-");
        Request reqeust = builder.build();

        Response response = mClient.newCall(reqeust).execute();
        ResponseBody body = response.body();

        // A non-2xx status or a missing body fails the download without touching the temp file.
        if (!response.isSuccessful() || null == body) {
            if (!e.isDisposed()) e.onError(new Exception(response.toString()));
            response.close();
            return;
        }

        boolean pause = false;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            // Any reply other than 206 is taken as the whole file, so the offset drops to zero and
            // the stream below opens without append, overwriting the old temp file.
            if (mInfo.curLength > 0 && response.code() != 206) mInfo.curLength = 0;
            // An unknown total stays unknown, since contentLength is then -1; when known, the body
            // holds only the rest, e.g. offset 4000 plus 6000 gives 10000.
            if (mInfo.maxLength == 0 && body.contentLength() >= 0) mInfo.maxLength = mInfo.curLength + body.contentLength();
            is = body.byteStream();
            fos = new FileOutputStream(tmp, mInfo.curLength > 0);
            int len = 0;
            byte buff[] = new byte[1024];

            // 测试速度使用
            long sum = 0;              // 本次统计的下载字节数
            long oldTime, thisTime;    // 开始的时间戳
            oldTime = System.currentTimeMillis();
            while ((mInfo.maxLength <= 0 || mInfo.curLength < mInfo.maxLength) && (len = is.read(buff)) != -1) {
                // 判断当前是否被暂停
                if (mInfo.curState == DownLoadState.STATE_PAUSE_DOWNLOAD ||
                        mInfo.curState == DownLoadState.STATE_WAITING_DOWNLOAD) {
                    // Reached after a read but before the chunk is counted or written, so the
                    // discarded chunk leaves curLength equal to the temp file length for the next
                    // resume.
                    pause = true;
                    break;
                }
                mInfo.curLength += len;
                int progress;
                if (mInfo.maxLength <= 0) progress = 0;
                else progress = (int)(mInfo.curLength * 100 / mInfo.maxLength);
                // 更新当前速度
                sum += len;
                thisTime = System.currentTimeMillis();
                if (thisTime - oldTime > 500) {
                    // Bytes per millisecond, truncated, times 1000; e.g. 2048 bytes in 600 ms
                    // gives 3 and then 3000.
                    mInfo.speed = sum / (thisTime - oldTime) * 1000;
                    sum = 0;
                    oldTime = thisTime;
                }
                // Emits only when the whole percent changes, not for every 1024-byte chunk.
                if (mInfo.progress != progress) {
                    mInfo.progress = progress;
                    if (!e.isDisposed()) e.onNext(false);
                }
                fos.write(buff, 0, len);
            }
        } catch (Exception e1) {
            // 出错时保留临时文件并按下载失败处理
            if (!e.isDisposed()) e.onError(e1);
            return;
        } finally {
            DownLoadUtils.IOSafeClose(fos);
            body.close();
        }

        boolean renamed = false;
        if (!pause) {
            // A stream that ended before maxLength bytes fails and leaves the temp file for a
            // later resume.
            if (mInfo.maxLength > 0 && mInfo.curLength < mInfo.maxLength) {
                mInfo.speed = 0;
                if (!e.isDisposed()) e.onError(new Exception("download incomplete"));
                return;
            }
            File fName = new File(mInfo.savePath);
            // When the size was unknown, the received count becomes maxLength so the finished
            // entry reports a full size.
            if (mInfo.maxLength > 0) mInfo.curLength = mInfo.maxLength;
            else mInfo.maxLength = mInfo.curLength;
            mInfo.speed = 0;
            mInfo.progress = 100;
            renamed = (tmp.renameTo(fName));
            if (renamed) {
                if (!e.isDisposed()) e.onComplete();
            }
            else {
                if (!e.isDisposed()) e.onError(new Exception("copy file failed"));
            }
        }
        else {
            mInfo.speed = 0;
            if (!e.isDisposed()) e.onNext(true);
        }
    }
}
