// Stand-in for the ZoomPreviewPicture library (not served by any registry): loads the pictures of the preview screen.
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    /** Shows the picture at path (a URL, file path or Uri string) in the view. */
    void displayImage(Context context, String path, ImageView imageView);
}
