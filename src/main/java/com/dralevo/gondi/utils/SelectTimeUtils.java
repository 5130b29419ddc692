package com.dralevo.gondi.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date-and-time picker whose answer is text in the form the drill screens store and compare,
 * "yyyy-MM-dd HH:mm:ss".
 */
public class SelectTimeUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    public interface Cb {
        void onTime(String time);
    }

    /** Opens the picker at the current time. */
    public static void setData(Activity activity, Cb cb) {
        setData(activity, "", cb);
    }

    /** Opens the picker at initial (in FORMAT), or at the current time when it is empty or unreadable. */
    public static void setData(Activity activity, String initial, Cb cb) {
        SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.getDefault());
        TimePickerView picker = new TimePickerBuilder(activity, (date, v) -> cb.onTime(format.format(date))).build();
        if (!TextUtils.isEmpty(initial)) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(format.parse(initial));
                picker.setDate(calendar);
            } catch (ParseException e) {
                LogUtils.w("SelectTimeUtils: unreadable time " + initial);
            }
        }
        picker.show();
    }
}
