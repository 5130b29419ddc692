// Stand-in for the MultiPictureView library (not served by any registry): draws one picture of the grid.
package com.goyourfly.multi_picture;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, Uri uri);
}
