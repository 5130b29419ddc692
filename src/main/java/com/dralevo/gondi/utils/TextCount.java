package com.dralevo.gondi.utils;

import android.app.Activity;
import android.widget.TextView;

import com.dralevo.gondi.module.login.MyCountDownTimer;

/**
 * The code-resend countdown of MyCountDownTimer ("N秒", then "重新获取") for a screen that may
 * close while it runs: once the activity is finishing, the timer stops touching its view.
 */
public class TextCount extends MyCountDownTimer {

    private final Activity activity;

    public TextCount(TextView textView, long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval, textView);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.isFinishing()) {
            cancel();
            return;
        }
        super.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing()) {
            super.onFinish();
        }
    }
}
