// Stand-in for the AppUpdate library (not served by any registry): offers a newer APK, downloads it with OkHttp and hands it to the installer.
package com.azhon.appupdate.manager;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {
    private static final String CHANNEL = "app_update";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String apkName;
    private String apkUrl;
    private String apkVersionName;
    private String apkDescription;
    private boolean showNewerToast;
    private int smallIcon;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private boolean downloading;
    private File downloaded;

    /** The context should be an activity: the update dialog is shown in it. */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        instance.context = context;
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Toasts when the offered version is not newer than the installed one. */
    public DownloadManager setShowNewerToast(boolean showNewerToast) {
        this.showNewerToast = showNewerToast;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Offers the version in a dialog if it is newer than the installed one; the download starts from its button. */
    public void download() {
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            Toast.makeText(context, "更新地址无效", Toast.LENGTH_SHORT).show();
            return;
        }
        if (downloading) {
            Toast.makeText(context, "新版本正在下载中", Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike the library, which shows the dialog only when an APK version code set by the
        // caller is above the installed version code, this stub decides by comparing the dotted
        // version names in isNewer.
        if (!isNewer(apkVersionName, installedVersionName())) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        downloaded = null;
        showDialog();
    }

    private String installedVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Compares the numbers of two dotted version names; an unknown offered version counts as newer. */
    static boolean isNewer(String offered, String installed) {
        if (TextUtils.isEmpty(offered) || TextUtils.isEmpty(installed)) {
            return true;
        }
        String[] a = offered.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = installed.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /**
     * The dialog is built in code here, with fixed Chinese texts, while the library inflates a
     * layout and string resources of its own.
     */
    private void showDialog() {
        boolean forced = configuration.isForcedUpgrade();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(!forced);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);
        if (configuration.getDialogImage() != 0) {
            ImageView image = new ImageView(context);
            image.setAdjustViewBounds(true);
            image.setImageResource(configuration.getDialogImage());
            root.addView(image, new LinearLayout.LayoutParams(-1, -2));
        }
        TextView title = new TextView(context);
        title.setText(TextUtils.isEmpty(apkVersionName) ? "发现新版本" : "发现新版本 v" + apkVersionName);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        title.setPadding(pad, pad, pad, pad / 2);
        root.addView(title);
        if (!TextUtils.isEmpty(apkDescription)) {
            TextView description = new TextView(context);
            description.setText(apkDescription);
            description.setPadding(pad, 0, pad, pad / 2);
            root.addView(description);
        }

        TextView button = new TextView(context);
        button.setText("立即升级");
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        GradientDrawable buttonBg = new GradientDrawable();
        buttonBg.setColor(configuration.getDialogButtonColor() != 0 ? configuration.getDialogButtonColor() : 0xFF3C7AFF);
        buttonBg.setCornerRadius(20 * density);
        button.setBackground(buttonBg);
        button.setTextColor(configuration.getDialogButtonTextColor() != 0 ? configuration.getDialogButtonTextColor() : Color.WHITE);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(-1, (int) (40 * density));
        buttonParams.setMargins(pad, pad / 2, pad, forced ? pad : 0);
        root.addView(button, buttonParams);
        button.setOnClickListener(v -> {
            if (downloaded != null) {
                install(downloaded);
            } else if (forced) {
                // A forced update shows its progress only as the button's text in this stub, where
                // the library's forced dialog shows a progress bar.
                button.setEnabled(false);
                start(button);
            } else {
                dialog.dismiss();
                start(null);
            }
        });
        if (!forced) {
            TextView later = new TextView(context);
            later.setText("以后再说");
            later.setGravity(Gravity.CENTER);
            later.setPadding(pad, pad / 2, pad, pad);
            later.setOnClickListener(v -> dialog.dismiss());
            root.addView(later, new LinearLayout.LayoutParams(-1, -2));
        }

        dialog.setContentView(root);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), -2);
    }

    /** Downloads on a thread; a forced update shows its progress on the dialog's button. */
    private void start(TextView button) {
        Context app = context.getApplicationContext();
        File dir = app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir();
        File file = new File(dir, apkName);
        String url = apkUrl;
        downloading = true;
        if (button == null && configuration.isShowBgdToast()) {
            Toast.makeText(app, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        notify(app, "正在下载", 0, null);
        new Thread(() -> {
            // The file is fetched with OkHttp on a plain thread here, unlike the library, which
            // runs the download from a service of its own.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int last = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (percent != last) {
                            last = percent;
                            main.post(() -> progress(app, button, percent));
                        }
                    }
                }
                main.post(() -> finished(app, button, file));
            } catch (IOException | IllegalArgumentException e) {
                file.delete();
                main.post(() -> failed(app, button));
            }
        }).start();
    }

    private void progress(Context app, TextView button, int percent) {
        String text = percent < 0 ? "正在下载" : "正在下载 " + percent + "%";
        notify(app, text, percent, null);
        if (button != null) {
            button.setText(text);
        }
    }

    private void finished(Context app, TextView button, File file) {
        downloading = false;
        downloaded = file;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        notify(app, "下载完成，点击安装", 100, PendingIntent.getActivity(app, 0, installIntent(app, file), flags));
        if (button != null) {
            button.setText("立即安装");
            button.setEnabled(true);
        }
        if (configuration.isJumpInstallPage()) {
            install(file);
        }
    }

    private void failed(Context app, TextView button) {
        downloading = false;
        notify(app, "下载失败", 0, null);
        Toast.makeText(app, "新版本下载失败", Toast.LENGTH_SHORT).show();
        if (button != null) {
            button.setText("重新下载");
            button.setEnabled(true);
        }
    }

    private void install(File file) {
        Context app = context.getApplicationContext();
        app.startActivity(installIntent(app, file));
    }

    private Intent installIntent(Context app, File file) {
        // The stub looks up a FileProvider whose authority is the bare package name, so the app
        // must declare such a provider; the library ships its own provider for the downloaded APK.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), file);
        return new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /** percent below 0 shows a running bar without a number; an intent ends the progress and is opened by a tap. */
    private void notify(Context app, String text, int percent, PendingIntent intent) {
        if (!configuration.isShowNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(smallIcon != 0 ? smallIcon : android.R.drawable.stat_sys_download)
                .setContentTitle(TextUtils.isEmpty(apkVersionName) ? "新版本" : "新版本 v" + apkVersionName)
                .setContentText(text)
                .setOnlyAlertOnce(true);
        if (intent != null) {
            builder.setContentIntent(intent).setAutoCancel(true);
        } else if (downloading) {
            builder.setProgress(100, Math.max(percent, 0), percent < 0).setOngoing(true);
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
