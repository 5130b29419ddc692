// Stand-in for the imagepicker library (not served by any registry): only the crop-frame shape the app names.
package com.lzy.imagepicker.view;

public class CropImageView {
    public enum Style {
        RECTANGLE
    }
}
