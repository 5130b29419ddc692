/*
 * Shows a remote file by downloading it from a URL passed in the starting intent into a folder on
 * external storage. It then displays it by extension: as an image, in a document view, or as a
 * text notice for archives and videos. init reads the extras written by the static show methods,
 * normalizes the URL into filePath and starts the download. downLoadFromNet reuses a cached copy
 * when it is at least fileSize bytes; otherwise it fetches the file with Retrofit and streams it
 * to disk. Cached files are named by the MD5 of the URL plus its extension, and fileN holds the
 * file being shown, which both the document view and the share button read.
 */
package com.dralevo.gondi.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralevo.gondi.R;
import com.dralevo.gondi.api.RequestApiInterface;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.retrofit.factory.MyGsonConverterFactory;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.CommonLoading;
import com.dralevo.gondi.view.SuperFileView2;
import com.dralevo.gondi.view.TitleBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 文档viewer
 */
public class FileDisplayActivity extends AppCompatActivity {

    private String TAG = "FileDisplayActivity";
    private boolean downloadFinish = false;
    private TextView zipText;
    private ImageView imageView;
    private SuperFileView2 fileView2;
    private TextView Submissiom;
    /**
     * Expected byte size from the intent, 0 when absent; a cached file at least this long counts
     * as complete.
     */
    private int fileSize;
    /**
     * Name shown in the archive notice.
     */
    private String folderName;
    private TitleBar titleBar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        imageView = (ImageView) findViewById(R.id.imageview);
        fileView2 = (SuperFileView2) findViewById(R.id.mSuperFileView);
        zipText = (TextView) findViewById(R.id.zipText);
        titleBar = (TitleBar) findViewById(R.id.customizeheardtestview);
        // When a title is given, the title bar's right text stays hidden until setShareEvent turns
        // it into the share button.
        Submissiom = titleBar.getRightTextView();
        init();
    }

    // 初始化
    public void init() {
        Intent data = getIntent();
        // The path extra is written with putSerializable by show, hence the serializable read.
        String path = (String) data.getSerializableExtra("path");
        String title = data.getStringExtra("title");
        fileSize = data.getIntExtra("fileSize", 0);
        folderName = data.getStringExtra("folderName");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitleText(title);
            Submissiom.setVisibility(View.GONE);
        }
        // setFilePath must run first because the download reads filePath through getFilePath.
        if (!TextUtils.isEmpty(path)) {
            setFilePath(path);
            getFilePathAndShowFile();
        } else {
            ToastUtil.showToast("文件链接为空");
        }
    }


    private void showView(String path) {
        // Kept in a field so onDestroy can stop the display.
        mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);

        //设置加载文件回调和监听   必要
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView) {
                mSuperFileView.displayFile(fileN);
            }
        });

        //文件显示根据后缀名(注意后缀名大小写)
        if (path.endsWith("png") || path.endsWith("jpg") || path.endsWith("gif") || path.endsWith("tif") || path.endsWith("bmp")) {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(getFilePath()).into(imageView);
            fileView2.setVisibility(View.GONE);
            zipText.setVisibility(View.GONE);
        } else if (path.endsWith("zip") || path.endsWith("rar")) {
            zipText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            fileView2.setVisibility(View.GONE);
            zipText.setText("压缩文件:" + folderName);
        } else if (path.endsWith("mp4") || path.endsWith("flv") || path.endsWith("avi") || path.endsWith("mov") || path.endsWith("wmv")) {
            zipText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            fileView2.setVisibility(View.GONE);
            zipText.setText("暂不支持预览视频");
        } else {
            imageView.setVisibility(View.GONE);
            fileView2.setVisibility(View.VISIBLE);
            zipText.setVisibility(View.GONE);
            mSuperFileView.show();
        }

        setShareEvent();
    }

    private File fileN;

    /**
     * Runs on every display; setOnClickListener replaces any earlier listener rather than adding
     * another.
     */
    private void setShareEvent() {
        TextView Submissiom = titleBar.getRightTextView();
        Submissiom.setText("分享");
        Submissiom.setVisibility(View.VISIBLE);
        Submissiom.setOnClickListener(view -> {

                    FileUtil.writeClickToFile("FileDisplayActivity:分享");
                    LogUtils.i("FileDisplayActivity:分享");

                    // The authority must match a provider declared by the app. The receiving app
                    // reads the file through this URI, while the MIME type comes from the
                    // extension of the locally built path.
                    Uri fileUri = FileProvider.getUriForFile(this, "com.dralevo.gondi", fileN);
                    if (fileUri != null) {

                        LogUtils.i("FileDisplayActivity:分享:fileUri:" + fileUri);
                        FileUtil.writeClickToFile("FileDisplayActivity:分享:fileUri:" + fileUri);

                        // Each step logs to logcat and to the click log file. A missing URI,
                        // extension or MIME type falls back to sharing the link instead of the
                        // file.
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
        );
    }

    /**
     * The read-permission flag lets the chosen app open the content URI through the provider.
     */
    private void shareFunc(String type, Uri imageUri) {
        LogUtils.i("分享文件:" + type);
        FileUtil.writeClickToFile("分享文件:" + type);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType(type); //分享的内容的类型，图片为"image/*"，文本为"text/plain"
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Shares the normalized URL as plain text when the file itself cannot be shared.
     */
    private void shareLink() {
        LogUtils.i("分享链接:" + filePath);
        FileUtil.writeClickToFile("分享链接:" + filePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, filePath);
        shareIntent.setType("text/plain"); //分享的内容的类型，图片为"image/*"，文本为"text/plain"
        startActivity(Intent.createChooser(shareIntent, null));
    }

    /**
     * Variant that downloads into a given view and calls displayFile directly instead of going
     * through showView.
     */
    private void getFilePathAndShowFile(SuperFileView2 superFileView2) {
        downLoadFromNet(getFilePath(), superFileView2);
    }

    private void getFilePathAndShowFile() {
        downLoadFromNet();
    }

    SuperFileView2 mSuperFileView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mSuperFileView is still null when no file was shown, for example after a failed download
        // or an empty path.
        if (mSuperFileView != null)
            mSuperFileView.onStopDisplay();
    }

    /**
     * The extras keys must match those read in init. This overload sets no title, so init leaves
     * the title bar and its right text as they are.
     */
    public static void show(Context context, String filePath, int fileSize, String folderName) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("path", filePath);
        data.putInt("fileSize", fileSize);
        data.putString("folderName", folderName);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    /**
     * With a title, init replaces the title text and hides the right text until the share button
     * is set up.
     */
    public static void show(Context context, String filePath, int fileSize, String folderName, String title) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle data = new Bundle();
        data.putSerializable("path", filePath);
        data.putInt("fileSize", fileSize);
        data.putString("folderName", folderName);
        data.putString("title", title);
        intent.putExtras(data);
        context.startActivity(intent);
    }

    String filePath;

    /**
     * 不在手机本地  从网络下载。
     */
    public void setFilePath(String filePath) {
        // The cache name, the download request and the shared link all use this normalized value
        // rather than the raw extra.
        this.filePath = CommonHelper.handleNetUrl(filePath);
    }

    private String getFilePath() {

        return filePath;
    }


    /**
     * Builds a fresh Retrofit client on each call with the image base URL from SpHelper. An empty
     * url enqueues nothing, so the callback is never invoked.
     */
    public void loadPdfFile(String url, retrofit2.Callback<ResponseBody> callback) {
        Retrofit retrofit = new retrofit2.Retrofit.Builder().baseUrl(SpHelper.getImgBaseUrl()).addConverterFactory(MyGsonConverterFactory.create()).build();
        RequestApiInterface api = retrofit.create(RequestApiInterface.class);
        if (!TextUtils.isEmpty(url)) {
            Call<ResponseBody> call = api.loadPdfFile(url);
            call.enqueue(callback);
        }
    }

    private void downLoadFromNet(final String dir, final SuperFileView2 mSuperFileView2) {

        //1.网络下载、存储路径、
        File cacheFile = getCacheFile(dir);
        // In this variant, an existing empty file is deleted and the method returns without
        // downloading, while a non-empty cached file is downloaded again.
        if (cacheFile.exists()) {
            if (cacheFile.length() <= 0) {
                cacheFile.delete();
                return;
            }
        }

        CommonLoading commonLoading = new CommonLoading(this, "网络加载中");
        commonLoading.showLoading();

        loadPdfFile(dir, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    ResponseBody body = response.body();
                    is = body.byteStream();
                    long total = body.contentLength();

                    // The cache directory ignores its argument, so every download goes into the
                    // same folder and files are told apart only by name.
                    File file = getCacheDir(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    fileN = getCacheFile(dir);
                    if (!fileN.exists()) {
                        fileN.createNewFile();
                    }
                    // Opening the stream truncates any old content, so an earlier copy is
                    // overwritten.
                    fos = new FileOutputStream(fileN);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    // closeLoading also runs in finally, so the dialog is closed on every exit
                    // from this callback.
                    mSuperFileView2.displayFile(fileN);
                    commonLoading.closeLoading();
                    return;

                } catch (Exception e) {
                } finally {
                    commonLoading.closeLoading();
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
                commonLoading.closeLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                File file = getCacheFile(dir);
                if (!file.exists()) {
                    file.delete();
                }
                commonLoading.closeLoading();
            }
        });
    }


    /**
     * Cache check: with fileSize 1000, a cached file of 1200 bytes is shown at once, while one of
     * 800 bytes is deleted and downloaded again. When fileSize is 0, any existing file, even an
     * empty one, is reused.
     */
    private void downLoadFromNet() {

        String path = getFilePath();
        //1.网络下载、存储路径、
        File cacheFile = getCacheFile(path);
        LogUtils.i("cacheFile:" + cacheFile.getAbsolutePath());
        if (cacheFile.exists()) {
            if (cacheFile.length() >= fileSize) {
                fileN = cacheFile;
                showView(filePath);
                return;
            } else {
                cacheFile.delete();
            }
        }

        CommonLoading commonLoading = new CommonLoading(this, "网络加载中");
        commonLoading.showLoading();

        loadPdfFile(path, new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(final Call<ResponseBody> call, final Response<ResponseBody> response) {

                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                try {
                    // A null body throws here and lands in the catch, which deletes the cache file
                    // and shows the failure toast.
                    ResponseBody body = response.body();
                    is = body.byteStream();
                    long total = body.contentLength();

                    File file = getCacheDir(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    fileN = getCacheFile(path);
                    if (!fileN.exists()) {
                        fileN.createNewFile();
                    }
                    fos = new FileOutputStream(fileN);
                    // Copies in 2048-byte chunks until read returns -1.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();

                    LogUtils.i("文件下载成功");
                    commonLoading.closeLoading();
                    // showView runs after the data is flushed; the streams themselves are closed
                    // afterwards in finally.
                    showView(filePath);
                    return;

                } catch (Exception e) {
                    LogUtils.i("exception:" + e);
                    // Deleting the partial file stops the next visit from reusing it as a cached
                    // copy when fileSize is 0 or small.
                    getCacheFile(path).delete();
                    ToastUtil.showToast("文件下载失败");
                } finally {
                    commonLoading.closeLoading();
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                    }
                }
                commonLoading.closeLoading();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No view is shown after a failure, so the share button never appears.
                LogUtils.i("onFailure:" + t);
                File file = getCacheFile(path);
                if (!file.exists()) {
                    file.delete();
                }
                commonLoading.closeLoading();
                ToastUtil.showToast("文件下载失败");
            }
        });
    }


    /**
     * Returns the same folder on external storage whatever path is given.
     */
    private File getCacheDir(final String path) {
        File cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/");
        return cacheFile;
    }

    private File getCacheFile(final String path) {
        File cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/007/" + getFileName(path));
        return cacheFile;
    }

    /**
     * The cache name is the hash of the URL plus the URL's extension; for example, a URL ending in
     * report.pdf maps to a 32-hex-digit MD5 name followed by .pdf.
     */
    private String getFileName(String path) {
        return hashKey(path) + "." + getFileType(path);
    }

    /**
     * Used only to derive the extension for the share MIME type, which is taken from the end of
     * the name.
     */
    private String getFilePathInPhone(String path) {
        return getCacheDir(path) + getFileName(path);
    }

    /**
     * Each byte is masked to 0 to 255 and written as two lowercase hex digits; for example, 10
     * becomes "0a" and -1 becomes "ff", so a 16-byte MD5 digest yields 32 characters.
     */
    private String bytesToHexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = 0; index < data.length; index++) {
            String hex = Integer.toHexString(data[index] & 0xFF);
            if (hex.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(hex);
        }
        return stringBuilder.toString();
    }

    /**
     * Falls back to the decimal String hashCode if MD5 is unavailable; getBytes uses the platform
     * default charset.
     */
    public String hashKey(String key) {
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * 获取文件的类型
     *
     * @param str
     * @return
     */
    private String getFileType(String str) {
        // Null or empty input gives "", so the cache name then ends in a bare dot.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Takes everything after the last dot. "a.final.pdf" gives "pdf" and "a.pdf?x=1" gives
        // "pdf?x=1". A string whose last segment has no dot gives "", making the cache name end in ".".
        int lastIndex = str.lastIndexOf(".");
        if (lastIndex > str.lastIndexOf("/")) {
            return str.substring(lastIndex + 1);
        } else {
            return "";
        }
    }

}
