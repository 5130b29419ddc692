// Stand-in for the Android-PickerView library (not served by any registry): a date/time picker dialog built in code.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * One NumberPicker per field that setType enabled; hidden fields keep the value of the preset
 * date (now, unless setDate is called). "确定" passes the chosen date to the listener.
 */
public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
    private Calendar date = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, boolean outSideCancelable) {
        // The stub shows a centered Dialog of NumberPickers, unlike the library, which by default
        // slides wheel views up from the bottom of the activity's content view.
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button(context, "取消", Gravity.START);
        TextView confirm = button(context, "确定", Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setOnValueChangedListener((picker, oldVal, newVal) -> updateDayRange());
            if (i < type.length && type[i]) {
                row.addView(pickers[i], new LinearLayout.LayoutParams(0, -2, 1));
                TextView unit = new TextView(context);
                unit.setText(UNITS[i]);
                row.addView(unit);
            }
        }
        pickers[0].setMinValue(1900);
        pickers[0].setMaxValue(2100);
        pickers[1].setMinValue(1);
        pickers[1].setMaxValue(12);
        pickers[2].setMinValue(1);
        pickers[3].setMaxValue(23);
        pickers[4].setMaxValue(59);
        pickers[5].setMaxValue(59);
        root.addView(row);

        cancel.setOnClickListener(v -> dialog.dismiss());
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onTimeSelect(selected().getTime(), v);
        });
        dialog.setContentView(root, new ViewGroup.LayoutParams(-1, -2));
        setDate(date);
    }

    private static TextView button(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(0xFF3C7AFF);
        view.setGravity(gravity | Gravity.CENTER_VERTICAL);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
        pickers[0].setValue(date.get(Calendar.YEAR));
        pickers[1].setValue(date.get(Calendar.MONTH) + 1);
        updateDayRange();
        for (int i = 2; i < FIELDS.length; i++) {
            pickers[i].setValue(date.get(FIELDS[i]));
        }
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar selected() {
        Calendar result = (Calendar) date.clone();
        result.set(Calendar.MILLISECOND, 0);
        result.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                pickers[3].getValue(), pickers[4].getValue(), pickers[5].getValue());
        return result;
    }

    public void show() {
        dialog.show();
    }
}
