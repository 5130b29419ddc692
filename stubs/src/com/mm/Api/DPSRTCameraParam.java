// Stand-in for the video-surveillance platform SDK's real-time camera parameters (a device platform, not to be had here).
package com.mm.Api;

/**
 * Keeps what is set on it; only cameraID and mediaType can be read back, and this stub checks none
 * of the values.
 */
public class DPSRTCameraParam {
    private String cameraID;
    private String dpHandle;
    private int streamType;
    private int mediaType;
    private boolean checkPermission;
    private int startChannleIndex;
    private int separateNum;
    private String trackID;

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public void setStartChannleIndex(int startChannleIndex) {
        this.startChannleIndex = startChannleIndex;
    }

    public void setSeparateNum(int separateNum) {
        this.separateNum = separateNum;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }
}
