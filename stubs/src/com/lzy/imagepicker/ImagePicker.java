// Stand-in for the imagepicker library (not served by any registry): the picker's settings, read by ImageGridActivity.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * This stand-in does not crop: the app turns cropping off, so crop, saveRectangle and style are
 * only kept.
 */
public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    private ImageLoader imageLoader;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    private int selectLimit = 1;
    private CropImageView.Style style;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }
}
