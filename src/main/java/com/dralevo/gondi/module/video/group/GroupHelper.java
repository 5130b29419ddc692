package com.dralevo.gondi.module.video.group;

import android.content.Context;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.exception.BusinessException;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.utils.LogUtils;

/**
 * Camera groups of the video platform account that VideoMainFragment has just signed in, loaded on
 * the sign-in thread. The cameras shown and played come from the site back end
 * (queryCameraByEngineering), so nothing on screen waits for this.
 */
public class GroupHelper {
    private static final GroupHelper INSTANCE = new GroupHelper();

    private Context context;

    private GroupHelper() {
    }

    public static GroupHelper getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The groups belong to the signed-in SDK session: this checks that session and logs it, or
     * logs why there is none (a failed or dropped sign-in). The SDK gives no group list to keep.
     */
    public synchronized void LoadAllGroup() {
        if (context == null) {
            return;
        }
        try {
            int handle = DataAdapteeImpl.getInstance().getDPSDKEntityHandle();
            LogUtils.i("DHSdk groups of session " + handle);
        } catch (BusinessException e) {
            LogUtils.e("DHSdk groups:" + e.errorDescription);
            FileUtil.writeFile("加载大华分组失败：" + e.errorDescription);
        }
    }
}
