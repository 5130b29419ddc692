/*
 * ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically farther than the system touch slop. Each constructor reads the slop before any touch
 * can arrive, and interception compares each move against the position stored at the down event.
 */
package com.dralevo.gondi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView  extends ScrollView{

    /**
     * Raw screen Y of the last down event; screen coordinates stay steady while this view scrolls.
     */
    private int touch;
    private int slop;
    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only vertical distance counts: with slop 8, a down at 100 and a move to 109
                // gives 9 and intercepts.
                int part = Math.abs((int) ev.getRawY() - touch);
                if(part > slop) {
                    return true;
                }
                break;

        }
        return super.onInterceptTouchEvent(ev);
    }
    private void setSlop(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        slop = configuration.getScaledTouchSlop();
    }
}
