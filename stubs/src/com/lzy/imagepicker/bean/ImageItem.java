// Stand-in for the imagepicker library (not served by any registry): one picked or taken picture.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    /** Absolute file path of the picture. */
    public String path;
}
