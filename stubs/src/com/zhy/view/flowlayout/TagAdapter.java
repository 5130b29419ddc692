// Stand-in for the flowlayout library (not served by any registry): makes one tag view per item for a TagFlowLayout.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
