/*
 * Counts down on a TextView, showing whole seconds left and blocking clicks on every tick, then
 * shows a retry label and makes the view clickable again.
 */
package com.dralevo.gondi.module.login;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {

	private TextView textView;

	public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setClickable(false);
		// Integer division floors the value: 59,500 ms left shows 59.
		textView.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		textView.setText("重新获取");
		textView.setClickable(true);
	}
}
