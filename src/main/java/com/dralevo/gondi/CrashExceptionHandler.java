/*
 * Installs one process-wide handler for uncaught exceptions. It writes each crash's stack trace
 * through FileUtil, then passes the throwable on to the default handler that was installed before
 * init ran, so the platform's normal crash handling still follows.
 */
package com.dralevo.gondi;

import android.content.Context;

import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.utils.LogUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public class CrashExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashExceptionHandler";
	/**
	 * Created eagerly when the class loads, so getInstance returns the same object on every call.
	 */
	private static CrashExceptionHandler handler = new CrashExceptionHandler();
	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Map<String, String> paramsMap = new HashMap<String, String>();
	private String msg;

	private CrashExceptionHandler() {

	}

	public static CrashExceptionHandler getInstance() {
		return handler;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext();
		// Read before the next line replaces it; in the other order this field would hold this
		// handler and the earlier one would be lost.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		LogUtils.i("UncaughtCrashException:" + throwable.toString());
		if (save2file(throwable)) {
			if (null != mDefaultHandler) {
				mDefaultHandler.uncaughtException(thread, throwable);
			}
		} else {
			if (null != mDefaultHandler) {
				mDefaultHandler.uncaughtException(thread, throwable);
			}
		}
	}

	private boolean save2file(Throwable throwable) {

		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		// The stack trace is rendered into memory first, so FileUtil receives one complete string.
		throwable.printStackTrace(printWriter);
		printWriter.close();
		String info = stringWriter.toString();
		return FileUtil.writeFile(info);

	}
}
