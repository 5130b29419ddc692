// Stand-in for the video-surveillance platform SDK's window-operation listener (a device platform, not to be had here).
package com.android.dahua.playmanager;

import com.mm.uc.IWindowListener;

public interface IOperationListener {

    void onWindowSelected(int winIndex);

    void onPageChange(int totalPages, int curPage, int type);

    void onSplitNumber(int splitMode, int splitPage, int splitPages, int windowNums);

    void onControlClick(int winIndex, IWindowListener.ControlType controlType);

    void onSelectWinIndexChange(int prevSelectIndex, int curSelectIndex);

    void onWindowDBClick(int winIndex, int isFullScreen);

    void onMoveWindowBegin(int winIndex);

    void onMovingWindow(int winIndex, float x, float y);

    boolean onMoveWindowEnd(int winIndex, float x, float y);
}
