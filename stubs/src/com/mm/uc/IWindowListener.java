// Stand-in for the video-surveillance platform SDK's play-window listener types (a device platform, not to be had here).
package com.mm.uc;

public interface IWindowListener {

    enum ControlType {
        Control_Reflash
    }
}
