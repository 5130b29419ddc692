// Stand-in for the video-surveillance platform SDK's play-status listener (a device platform, not to be had here).
package com.android.dahua.playmanager;

public interface IMediaPlayListener {

    enum PlayStatusType {
        eStreamPlayed, ePlayFirstFrame, eNetworkaAbort, ePlayFailed
    }

    void onPlayeStatusCallback(int winIndex, PlayStatusType playStatusType);
}
