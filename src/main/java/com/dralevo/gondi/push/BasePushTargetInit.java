/*
 * Base for the per-device push setups that PushTargetManager chooses. The constructor stores the
 * application and its context and registers a lifecycle callback. loginIn records the current
 * activity and setAlias stores an alias. loginOut and unBindPush do nothing here, so subclasses
 * override them when they need to act.
 */
package com.dralevo.gondi.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public abstract class BasePushTargetInit {

    protected static int MAX_RETRY_COUNT = 5;
    protected Context mContext;
    protected Application mApplication;
    /**
     * Set by loginIn and cleared when that same activity is destroyed, so it is null before login
     * and after the activity ends.
     */
    protected Activity mActivity;
    protected String mAlias;

    public BasePushTargetInit(Application application) {
        mApplication = application;
        mContext = mApplication.getApplicationContext();
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the stored activity is cleared; destroying any other activity leaves the
                // reference alone.
                if (mActivity == activity) {
                    mActivity = null;
                }
            }
        });
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void loginIn(Activity act) {
        mActivity = act;
    }

    public void loginOut(Context context) {

    }

    public void unBindPush(Context context) {
    }
}
