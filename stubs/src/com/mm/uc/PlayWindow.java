// Stand-in for the video-surveillance platform SDK's play window (a device platform, not to be had here): a black area where the video would be.
package com.mm.uc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class PlayWindow extends View {

    public PlayWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    /** Lays the window out again at the given size. */
    public void forceLayout(int width, int height) {
        setMinimumWidth(width);
        setMinimumHeight(height);
        requestLayout();
    }
}
