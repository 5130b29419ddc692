/*
 * Shows the welcome layout, calls FileUtil.deleteFile, and then uploads the log on a new
 * background thread with an empty parameter map, only logging when the upload callback finishes.
 */
package com.dralevo.gondi;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.file.UploadCallback;
import com.dralevo.gondi.utils.LogUtils;

import java.util.HashMap;

public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        FileUtil.deleteFile();
        // The upload runs off the main thread, so onCreate returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("thread:"+Thread.currentThread().getName());
                FileUtil.uploadLog(false, new HashMap<>(), new UploadCallback() {
                    @Override
                    public void onFinish() {
                        LogUtils.d("finish");
                    }
                });
            }
        }).start();

    }
}
