// Stand-in for the FairySearchView library (not served by any registry): a search field with a cancel button, built in code.
package com.codingending.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FairySearchView extends LinearLayout {

    public interface OnEnterClickListener {
        void onEnterClick(String content);
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnEditChangeListener {
        void onEditChanged(String content);
    }

    private final EditText edit;
    private OnEnterClickListener enterListener;
    private OnCancelClickListener cancelListener;
    private OnEditChangeListener editChangeListener;

    /**
     * This stub hands attrs only to LinearLayout and reads none of its own XML attributes, so the
     * hint and the cancel text are always the fixed strings below; the library takes settings such
     * as these from layout attributes.
     */
    public FairySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        edit = new EditText(context);
        edit.setHint("搜索");
        edit.setTextSize(14);
        edit.setSingleLine(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFF2F2F2);
        bg.setCornerRadius(16 * density);
        edit.setBackground(bg);
        edit.setOnEditorActionListener((v, actionId, event) -> {
            boolean enter = actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
            if (enter && enterListener != null) {
                enterListener.onEnterClick(getSearchText());
            }
            return enter;
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editChangeListener != null) {
                    editChangeListener.onEditChanged(s.toString());
                }
            }
        });
        addView(edit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(14);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(v -> {
            edit.setText("");
            if (cancelListener != null) {
                cancelListener.onCancelClick();
            }
        });
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public String getSearchText() {
        return edit.getText().toString();
    }

    public void setSearchText(String text) {
        edit.setText(text);
    }

    public void setOnEnterClickListener(OnEnterClickListener listener) {
        enterListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        cancelListener = listener;
    }

    public void setOnEditChangeListener(OnEditChangeListener listener) {
        editChangeListener = listener;
    }
}
