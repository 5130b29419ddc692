/*
 * Puts an EditText with transparent text, background and cursor over a row of four boxes in the
 * same frame. Taps and typing go to the field, while the boxes show what it holds. After each
 * change the watcher redraws every box from the whole text and then calls the listener. The length
 * filter limits the text to LENGTH characters, so showCode never indexes past the boxes.
 */
package com.dralevo.gondi.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.gondi.R;

/**
 * Four-digit code input: four boxes that show the digits typed into a transparent number field
 * laid over them. Every edit calls onInput; the fourth digit also calls onSucess with the code.
 */
public class PhoneCode extends FrameLayout {

    /**
     * Sets the number of boxes, the input length limit and the completion check all at once.
     */
    private static final int LENGTH = 4;

    private final TextView[] boxes = new TextView[LENGTH];
    private final EditText input;
    private OnInputListener onInputListener;

    public PhoneCode(Context context) {
        this(context, null);
    }

    public PhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Box height is 48 dp, truncated. The width comes from the layout weight below.
        int size = (int) (48 * density);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // Width 0 with weight 1 splits the row equally among the boxes, after an 8 dp margin
            // on each side of every box.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1);
            params.leftMargin = params.rightMargin = (int) (8 * density);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, size));

        input = new EditText(context);
        // Brings up the numeric keyboard; this input type accepts digits only.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Typed or pasted text past four characters is cut off, so the watcher never sees more
        // than LENGTH.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        // Turning off long-press keeps the selection and paste menu from opening over the hidden
        // field.
        input.setLongClickable(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are redrawn before the listener runs, so the listener always sees the
                // display already updated.
                showCode(s.toString());
                if (onInputListener != null) {
                    onInputListener.onInput();
                    // onInput runs on every change, including deletions. onSucess runs each time
                    // the text reaches four digits, so deleting the last digit and typing it again
                    // reports the code again. With no listener set, only the boxes change.
                    if (s.length() == LENGTH) {
                        onInputListener.onSucess(s.toString());
                    }
                }
            }
        });
        // Added after the row so that it draws on top and receives touches. It has the same height
        // as the boxes.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, size));
        // Draws the empty frames before any input, with the first box outlined.
        showCode("");
        input.requestFocus();
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /** Puts each digit in its box and outlines the box that takes the next digit. */
    private void showCode(String code) {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LENGTH; i++) {
            // Box i shows character i of the code, or nothing once the code is shorter than i + 1.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(4 * density);
            // The outlined box is the one at index code length, capped at the last box. For "12",
            // box 2 (the third) is outlined; with all four digits, the fourth box stays outlined.
            boolean next = i == Math.min(code.length(), LENGTH - 1);
            // The stroke is 1 dp truncated to whole pixels: density 2.75 gives 2 px.
            frame.setStroke((int) density, next ? getResources().getColor(R.color._3C7AFF) : getResources().getColor(R.color._E8E8E8));
            boxes[i].setBackground(frame);
        }
    }

    public interface OnInputListener {
        void onSucess(String code);

        void onInput();
    }
}
