/*
 * Turns touches on a round pad into direction codes and draws the pad to match. onTouchEvent maps
 * the touch point through directionAt to a quarter, keeps it in pressed and calls invalidate, and
 * onDraw reads pressed to tint that quarter and its arrow. Both use the same centre, the same
 * radius (half the shorter side) and the same centre disc of a third of it, so the drawn zones and
 * the touch zones line up. A release or cancel reports only while a quarter is held, and clears it
 * before calling the listener.
 */
package com.dralevo.gondi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round pan/tilt wheel with four arrows. Pressing a direction reports 0 right, 1 down, 2 left or
 * 3 up; lifting the finger (or a cancelled touch) reports the same direction plus 4. Touches in
 * the centre disc or outside the wheel report nothing.
 */
public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    /** Direction held down, or -1. */
    private int pressed = -1;
    /**
     * Optional; with none set, touches still highlight the wheel but report nothing.
     */
    private WheelClickListener wheelClickListener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelClickListener(WheelClickListener wheelClickListener) {
        this.wheelClickListener = wheelClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius comes from the shorter half-side so the wheel fits: a 300 by 200 view gives
        // centre (150, 100) and radius 100.
        float radius = Math.min(cx, cy);
        paint.setColor(Color.parseColor("#EEEEEE"));
        canvas.drawCircle(cx, cy, radius, paint);
        if (pressed >= 0) {
            // the pressed quarter, centred on its direction
            paint.setColor(Color.parseColor("#D6E4FF"));
            // Arcs start at three o'clock and run clockwise, so pressed 1 (down) spans 45 to 135
            // degrees, centred on straight down.
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, pressed * 90 - 45, 90, true, paint);
        }
        paint.setColor(Color.WHITE);
        // Drawn after the arc so the centre stays white, marking the dead zone that directionAt
        // rejects.
        canvas.drawCircle(cx, cy, radius / 3, paint);

        float tip = radius * 0.85f;
        float base = radius * 0.6f;
        float half = radius * 0.15f;
        // Each pass builds one right-pointing triangle and rotates it clockwise by direction times
        // 90 degrees about the centre; save and restore keep the rotations from adding up.
        for (int direction = 0; direction < 4; direction++) {
            arrow.reset();
            arrow.moveTo(cx + tip, cy);
            arrow.lineTo(cx + base, cy - half);
            arrow.lineTo(cx + base, cy + half);
            arrow.close();
            paint.setColor(direction == pressed ? Color.parseColor("#3C7AFF") : Color.parseColor("#888888"));
            canvas.save();
            canvas.rotate(direction * 90, cx, cy);
            canvas.drawPath(arrow, paint);
            canvas.restore();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = directionAt(event.getX(), event.getY());
                if (pressed < 0) {
                    // Returning false for a press in the dead zone or outside means the rest of
                    // the gesture is not delivered here, so no release code follows.
                    return false;
                }
                invalidate();
                if (wheelClickListener != null) {
                    wheelClickListener.onWheelClick(pressed);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressed >= 0) {
                    int released = pressed;
                    pressed = -1;
                    invalidate();
                    if (wheelClickListener != null) {
                        // Release code is the held direction plus 4: a held left (2) reports 6.
                        wheelClickListener.onWheelClick(released + 4);
                    }
                }
                return true;
            default:
                // Moves keep the gesture but never change the held quarter, so sliding onto
                // another arrow still releases the first one.
                return true;
        }
    }

    /** 0 right, 1 down, 2 left, 3 up, or -1 in the centre disc or outside the wheel. */
    private int directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        double distance = Math.hypot(dx, dy);
        // A distance equal to the radius still counts, so the rim belongs to the wheel.
        if (distance < radius / 3 || distance > radius) {
            return -1;
        }
        // screen angle: 0 points right and grows clockwise, since y grows downwards
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // atan2 gives -180 to 180 degrees; adding 45 makes each quarter start at a multiple of 90,
        // and adding 360 before the modulo keeps the value non-negative and under 360, so the
        // result is 0 to 3. A touch straight above gives -90, then 315, then 3 (up); a touch
        // exactly 45 degrees below the right lands on 90 and counts as down.
        return (int) Math.floor(((angle + 45 + 360) % 360) / 90);
    }

    public interface WheelClickListener {
        void onWheelClick(int index);
    }
}
