/*
 * Downloads a file named by a path on the image server, caches it on external storage, and offers
 * it to other apps through the system share chooser. startDownload stores the path and either
 * reuses an existing cache file or fetches the file with Retrofit while a loading dialog shows.
 * Both routes end in setShareEvent, which shares the file with its MIME type when one can be found
 * and otherwise shares the path as plain text. filePath, downloadedFile and context are shared
 * across these steps, and clear nulls the context and file that they use.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.dralevo.gondi.api.RequestApiInterface;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.retrofit.factory.MyGsonConverterFactory;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.CommonLoading;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DownloadUtil {
    /**
     * Used to show the loading dialog, build the FileProvider URI and start the chooser.
     */
    private Context context;
    /**
     * The path as given to startDownload; it is the request path, the cache key, and the text
     * shared as a fallback.
     */
    String filePath;

    public DownloadUtil(Context context) {
        this.context = context;
    }

    public void clear() {
        context = null;
        downloadedFile = null;
    }

    public void startDownload(String filePath) {
        this.filePath = filePath;
        downLoadFromNet();
    }


    private void downLoadFromNet() {
        final String url = getFilePath();
        // Any existing file at the computed path counts as a cache hit, so the network request and
        // the loading dialog are skipped.
        final File cacheFile = getCacheFile(url);
        LogUtils.i("cacheFile:" + cacheFile.getAbsolutePath());
        if (cacheFile.exists()) {
            downloadedFile = cacheFile;
            setShareEvent();
            return;
        }
        final CommonLoading commonLoading = new CommonLoading(context, "网络加载中");
        commonLoading.showLoading();
        // The callback is enqueued, so the copy and the sharing below happen later, inside the
        // Retrofit callback.
        loadPdfFile(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                byte[] buffer = new byte[2 * 1024];
                InputStream input = null;
                FileOutputStream output = null;
                try {
                    // For an unsuccessful HTTP response body() is null; the resulting exception
                    // falls into the catch below and is handled like a download failure.
                    ResponseBody body = response.body();
                    int length = -1;
                    input = body.byteStream();
                    body.contentLength();

                    // 缓存文件夹
                    File cacheDir = getCacheDir(url);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // 下载到缓存文件夹
                    downloadedFile = getCacheFile(url);

                    if (!downloadedFile.exists()) {
                        downloadedFile.createNewFile();
                    }
                    output = new FileOutputStream(downloadedFile);

                    // Copies in 2 KB chunks until read returns -1 at end of stream.
                    while ((length = input.read(buffer)) != -1) {
                        output.write(buffer, 0, length);
                    }
                    output.flush();

                    LogUtils.i("文件下载成功");

                    commonLoading.closeLoading();
                    setShareEvent();
                } catch (Exception e1) {
                    LogUtils.i("exception:" + e1);
                    ToastUtil.showToast("文件下载失败");
                    // A partly written file is removed so the next call does not take it for a
                    // cached copy.
                    File file = getCacheFile(url);
                    if (file.exists()) {
                        file.delete();
                    }
                    commonLoading.closeLoading();
                } finally {
                    // The dialog close and the stream closes run on every path; errors from close
                    // are ignored.
                    commonLoading.closeLoading();
                    try {
                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtils.i("onFailure:" + t);
                // Same cleanup as the catch block, for failures where no response arrived.
                File file = getCacheFile(url);
                if (file.exists()) {
                    file.delete();
                }
                commonLoading.closeLoading();
                ToastUtil.showToast("文件下载失败");
            }
        });
    }

    /**
     * Set by a cache hit or by the download; setShareEvent builds its URI from it.
     */
    private File downloadedFile;

    private void loadPdfFile(String fileUrl, Callback<ResponseBody> callback) {

        // A new Retrofit client is built on each call, with the base URL read from SpHelper at
        // that moment and fileUrl resolved against it.
        RequestApiInterface service = new Retrofit.Builder()
                .baseUrl(SpHelper.getImgBaseUrl())
                .addConverterFactory(MyGsonConverterFactory.create())
                .build()
                .create(RequestApiInterface.class);


        // With an empty path nothing is enqueued, so neither callback runs.
        if (!TextUtils.isEmpty(fileUrl)) {
            service.loadPdfFile(fileUrl).enqueue(callback);
        }
    }

    ///---------------------分享----------------------------------

    private void setShareEvent() {
        FileUtil.writeClickToFile("FileDisplayActivity:分享");
        LogUtils.i("FileDisplayActivity:分享");

        // The URI refers to downloadedFile, which the cache hit or the download must already have
        // set.
        Uri fileUri = FileProvider.getUriForFile(context, "com.dralevo.gondi", downloadedFile);
        if (fileUri != null) {
            LogUtils.i("FileDisplayActivity:分享:fileUri:" + fileUri);
            FileUtil.writeClickToFile("FileDisplayActivity:分享:fileUri:" + fileUri);
            // The extension comes from the local file name, which keeps the extension of the
            // requested path. If the URI, the extension or the MIME type is missing, the path is
            // shared as text instead.
            String path = getFilePathInPhone(getFilePath());
            LogUtils.i("FileDisplayActivity:分享:path:" + path);
            FileUtil.writeClickToFile("FileDisplayActivity:分享:path:" + path);
            String extension = MimeTypeMap.getFileExtensionFromUrl(path);
            if (extension != null) {
                LogUtils.i("FileDisplayActivity:分享:extension:" + extension);
                FileUtil.writeClickToFile("FileDisplayActivity:分享:extension:" + extension);
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (type != null) {
                    LogUtils.i("FileDisplayActivity:分享:type:" + type);
                    FileUtil.writeClickToFile("FileDisplayActivity:分享:type:" + type);
                    shareFunc(type, fileUri);

                } else {
                    LogUtils.i("FileDisplayActivity:分享:type:null");
                    FileUtil.writeClickToFile("FileDisplayActivity:分享:type:null");
                    shareLink();
                }
            } else {
                LogUtils.i("FileDisplayActivity:分享:extension:null");
                FileUtil.writeClickToFile("FileDisplayActivity:分享:type:null");
                shareLink();
            }
        } else {
            LogUtils.i("FileDisplayActivity:分享:fileUri:null");
            FileUtil.writeClickToFile("FileDisplayActivity:分享:fileUri:null");
            shareLink();
        }
    }

    private void shareFunc(String typeStr, Uri fileUri) {
        LogUtils.i("分享文件:" + typeStr);
        FileUtil.writeClickToFile("分享文件:" + typeStr);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        shareIntent.setType(typeStr);
        // Read permission is granted so the app chosen in the chooser can open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent chooserIntent = Intent.createChooser(shareIntent, null);
        context.startActivity(chooserIntent);
    }

    private void shareLink() {
        LogUtils.i("分享链接:" + filePath);
        FileUtil.writeClickToFile("分享链接:" + filePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The fallback shares only the path text, not the file.
        shareIntent.putExtra(Intent.EXTRA_TEXT, filePath);
        shareIntent.setType("text/plain");
        Intent chooserIntent = Intent.createChooser(shareIntent, null);
        context.startActivity(chooserIntent);
    }

    private String getFilePathInPhone(String url) {
        // Used only for its extension in setShareEvent.
        return getCacheDir(url) + getFileName(url);
    }

    private File getCacheDir(String url) {
        // A fixed folder on external storage; the url argument does not change it.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/");
        return file;

    }


    private String getFilePath() {
        return filePath;
    }

    private File getCacheFile(String url) {
        // The same folder as getCacheDir plus getFileName, so a given path always maps to the same
        // cache file.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/" + getFileName(url));
        return file;
    }

    private String getFileName(String url) {
        // Example: for "docs/plan.pdf" the name is the 32-character MD5 hex of the path followed
        // by ".pdf"; a path with no dot gives the hash followed by a bare ".".
        return hashKey(url) + "." + getFileType(url);
    }


    /**
     * 使用MD5算法对传入的key进行加密并返回。
     */
    public String hashKey(String key) {
        String cacheKey;
        try {
            // key.getBytes uses the platform default charset. If MD5 is unavailable, the decimal
            // String.hashCode is used instead, which can be negative.
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * 将字节数组转换为十六进制字符串。
     */
    private String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // 0xFF & widens the byte without sign extension, so byte -1 gives "ff". Single-digit
            // results are padded, so 0x0A gives "0a". Sixteen MD5 bytes give 32 characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    private String getFileType(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Takes the text after the last dot, e.g. "a/report.v2.pdf" gives "pdf"; null, empty or
        // dotless input gives "".
        int pointPos = url.lastIndexOf('.');
        if (pointPos <= -1) {
            return "";
        }
        return url.substring(pointPos + 1);
    }
}
