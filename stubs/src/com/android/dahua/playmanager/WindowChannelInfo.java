// Stand-in for the video-surveillance platform SDK's window content (a device platform, not to be had here): the camera a play window shows.
package com.android.dahua.playmanager;

import com.mm.Api.Camera;

public class WindowChannelInfo {
    private final Camera camera;

    WindowChannelInfo(Camera camera) {
        this.camera = camera;
    }

    public Camera getCameraParam() {
        return camera;
    }
}
