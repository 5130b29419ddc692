// Stand-in for the Huawei scan kit's result (a camera scanner, not to be had here): the text of one scanned code.
package com.huawei.hms.ml.scan;

import android.os.Parcel;
import android.os.Parcelable;

public class HmsScan implements Parcelable {
    public static final int QRCODE_SCAN_TYPE = 1;
    public static final int DATAMATRIX_SCAN_TYPE = 1 << 1;

    public static final Creator<HmsScan> CREATOR = new Creator<HmsScan>() {
        @Override
        public HmsScan createFromParcel(Parcel in) {
            return new HmsScan(in.readString());
        }

        @Override
        public HmsScan[] newArray(int size) {
            return new HmsScan[size];
        }
    };

    private final String originalValue;

    public HmsScan(String originalValue) {
        this.originalValue = originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalValue);
    }
}
