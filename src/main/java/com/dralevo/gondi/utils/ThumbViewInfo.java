/*
 * A Parcelable value for the picture preview. The URL is fixed when the object is built and the
 * bounds are added later through setBounds. writeToParcel and CREATOR write and read the two
 * fields in the same order.
 */
package com.dralevo.gondi.utils;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One picture handed to the preview screen: its URL and the on-screen bounds of its thumbnail.
 */
public class ThumbViewInfo implements IThumbViewInfo {

    private final String url;
    /**
     * Null until setBounds is called. A null Rect is written as null and read back as null.
     */
    private Rect bounds;

    public ThumbViewInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        // createFromParcel must read the fields in this order: the URL string first, then the
        // bounds.
        dest.writeParcelable(bounds, flags);
    }

    public static final Parcelable.Creator<ThumbViewInfo> CREATOR = new Parcelable.Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel source) {
            ThumbViewInfo info = new ThumbViewInfo(source.readString());
            // Rect's class loader is needed to rebuild the bounds. The private field can be set
            // directly because CREATOR is inside the class.
            info.bounds = source.readParcelable(Rect.class.getClassLoader());
            return info;
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };
}
