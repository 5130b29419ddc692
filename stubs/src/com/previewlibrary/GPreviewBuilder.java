// Stand-in for the ZoomPreviewPicture library (not served by any registry): starts a preview screen with its pictures.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

public class GPreviewBuilder {
    static final String KEY_DATA = "previewData";
    static final String KEY_INDEX = "previewIndex";
    static final String KEY_SINGLE_FLING = "previewSingleFling";
    static final String KEY_TYPE = "previewType";
    /** The string given to to(Class, String); no screen of the app reads it. */
    static final String KEY_CHANNEL = "previewChannelId";

    private final Activity activity;
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /** Opens the pictures in a subclass of GPreviewActivity instead of GPreviewActivity. */
    public GPreviewBuilder to(Class<? extends GPreviewActivity> className) {
        intent.setClass(activity, className);
        return this;
    }

    public GPreviewBuilder to(Class<? extends GPreviewActivity> className, String channelId) {
        intent.putExtra(KEY_CHANNEL, channelId);
        return to(className);
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> data) {
        intent.putParcelableArrayListExtra(KEY_DATA, new ArrayList<IThumbViewInfo>(data));
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(KEY_INDEX, index);
        return this;
    }

    /** With true, a single tap on a picture closes the preview. */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        intent.putExtra(KEY_TYPE, type);
        return this;
    }

    public void start() {
        activity.startActivity(intent);
    }

    /** How the preview shows which picture is on screen: Number shows "2/5". */
    public enum IndicatorType {
        Number
    }
}
