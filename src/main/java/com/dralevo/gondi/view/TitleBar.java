/*
 * Lays out three TextViews in a 48 dp tall RelativeLayout. The left and right views are pinned to
 * the sides. The title spans the full width between 80 dp margins, so it stays centred whatever
 * the sides hold. XML attributes are read only after all views and the right-hand watcher exist.
 * Clicking the left side walks the context's wrappers to find the activity to finish.
 */
package com.dralevo.gondi.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.gondi.R;

/**
 * Screen title bar: a back control on the left, the centred title and an action text on the right.
 * XML: android:text is the title, app:rightText the right action and app:leftText a text that
 * replaces the back arrow. The left side finishes the hosting activity until a caller sets its own
 * listener on getLeftTextView(). The right text is shown only while it holds text, so setting a
 * text in code shows it.
 */
public class TitleBar extends RelativeLayout {

    private final TextView leftTextView;
    private final TextView titleTextView;
    private final TextView rightTextView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set after super has applied the XML attributes, so it replaces any background given in
        // the layout.
        setBackgroundColor(Color.WHITE);
        int height = dp(48);
        int side = dp(16);

        leftTextView = new TextView(context);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftTextView.setPadding(side, 0, side, 0);
        leftTextView.setTextColor(Color.parseColor("#333333"));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // This is the default action. A View holds only one click listener, so setting another
        // through getLeftTextView replaces it.
        leftTextView.setOnClickListener(v -> {
            // The context is looked up at click time and unwrapped by findActivity. When no
            // activity is found, the click does nothing.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.finish();
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftTextView, leftParams);

        titleTextView = new TextView(context);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setMaxLines(1);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The 80 dp margins on both sides leave room for the side views. A longer title stays on
        // one line and ends with an ellipsis.
        titleParams.leftMargin = dp(80);
        titleParams.rightMargin = dp(80);
        addView(titleTextView, titleParams);

        rightTextView = new TextView(context);
        // This is the only one of the three views given an id, so findViewById can reach it from
        // outside.
        rightTextView.setId(R.id.tv_right_text);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView.setPadding(side, 0, side, 0);
        rightTextView.setTextColor(getResources().getColor(R.color._3C7AFF));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Hidden at the start; the watcher below shows it once it holds text.
        rightTextView.setVisibility(GONE);
        rightTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text sets it to GONE, so it takes no space; any text makes it visible.
                rightTextView.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightTextView, rightParams);

        // The one-argument constructor passes null attrs. The attributes then come back unset, and
        // the setText calls below receive null, which TextView shows as empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        titleTextView.setText(a.getString(R.styleable.TitleBar_android_text));
        String leftText = a.getString(R.styleable.TitleBar_leftText);
        if (TextUtils.isEmpty(leftText)) {
            // With no leftText, the back arrow is shown as the left compound drawable. With
            // leftText, the text is shown instead of the arrow.
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_back, 0, 0, 0);
        } else {
            leftTextView.setText(leftText);
        }
        // The watcher is already attached when this runs, so a right text set in XML makes the
        // view visible at once.
        rightTextView.setText(a.getString(R.styleable.TitleBar_rightText));
        // A TypedArray must be recycled after use so the framework can reuse it.
        a.recycle();
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        // An Activity is itself a ContextWrapper, so it is checked before unwrapping. The loop
        // ends at the first context that is not a wrapper; for the application context, for
        // example, it returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
