// Stand-in for the Android-PickerView library (not served by any registry): collects the options of a TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, true, true, true};
    private boolean outSideCancelable;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Which of year, month, day, hours, minutes and seconds the picker shows, in that order.
     */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.outSideCancelable = cancelable;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(context, listener, type, outSideCancelable);
    }
}
