// Stand-in for the ZoomPreviewPicture library (not served by any registry): one picture handed to the preview screen.
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    String getUrl();
}
