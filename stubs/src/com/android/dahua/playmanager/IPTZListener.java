// Stand-in for the video-surveillance platform SDK's pan/tilt listener types (a device platform, not to be had here).
package com.android.dahua.playmanager;

public interface IPTZListener {

    enum PtzOperation {
        up, down, left, right, leftUp, leftDown, rightUp, rightDown
    }
}
