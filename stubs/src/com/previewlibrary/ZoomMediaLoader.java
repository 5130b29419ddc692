// Stand-in for the ZoomPreviewPicture library (not served by any registry): holds the loader the preview screen uses.
package com.previewlibrary;

import com.previewlibrary.loader.IZoomMediaLoader;

public class ZoomMediaLoader {
    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    private IZoomMediaLoader loader;

    private ZoomMediaLoader() {
    }

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    public IZoomMediaLoader getLoader() {
        return loader;
    }
}
