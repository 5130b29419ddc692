// Stand-in for the video-surveillance platform SDK's real-time camera (a device platform, not to be had here).
package com.mm.Api;

public class DPSRTCamera extends Camera {
    private final DPSRTCameraParam param;

    public DPSRTCamera(DPSRTCameraParam param) {
        this.param = param;
    }

    public DPSRTCameraParam getCameraParam() {
        return param;
    }
}
