// Stand-in for the video-surveillance platform SDK's camera channel (a device platform, not to be had here): only the pan/tilt operations are used.
package com.android.business.entity;

public class ChannelInfo {

    public enum PtzOperation {
        stop, up, down, left, right, leftUp, leftDown, rightUp, rightDown
    }
}
