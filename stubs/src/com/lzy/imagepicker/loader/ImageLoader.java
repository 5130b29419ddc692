// Stand-in for the imagepicker library (not served by any registry): draws a picture of the picker's grid.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {
    /**
     * Shows the picture at the file path in the view; width and height are the tile size, so a
     * loader may decode it smaller.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
