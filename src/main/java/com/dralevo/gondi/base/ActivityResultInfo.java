package com.dralevo.gondi.base;

import android.content.Intent;

/**
 * One activity result as AvoidOnResultFragment emits it.
 */
public class ActivityResultInfo {

    public final int resultCode;
    public final Intent data;

    public ActivityResultInfo(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }
}
