/*
 * Each instance builds a single dialog once, in the constructor: a rounded, translucent black card
 * with a spinner above white text, on a transparent window. When the context is an activity, the
 * dialog records it as its owner. showLoading checks the owner so that nothing is shown for a
 * finishing activity. closeLoading swallows the exception dismiss throws once the window is
 * detached, so a late close after a finished request does no harm.
 */
package com.dralevo.gondi.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Small modal loading dialog: a spinner over a message. showLoading and closeLoading may be called
 * any number of times, in any order, also after the activity has finished.
 */
public class CommonLoading {

    private final Dialog dialog;

    public CommonLoading(Context context) {
        this(context, "加载中...");
    }

    public CommonLoading(Context context, String msg) {
        dialog = new Dialog(context);
        if (context instanceof Activity) {
            // Only an Activity context sets an owner. With any other context getOwnerActivity
            // returns null, and showLoading skips the finishing check.
            dialog.setOwnerActivity((Activity) context);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp, truncated rather than rounded: density 2.625 gives 52.5, which becomes 52 px.
        int pad = (int) (20 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        content.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        // An alpha of CC is 204 of 255, so the card is black at 80% opacity.
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        int wrap = LinearLayout.LayoutParams.WRAP_CONTENT;
        content.addView(new ProgressBar(context), wrap, wrap);
        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextColor(Color.WHITE);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The space between spinner and text is half the card padding.
        message.setPadding(0, pad / 2, 0, 0);
        content.addView(message, wrap, wrap);
        dialog.setContentView(content);
        // Clears the window's default background, so only the rounded card is visible around the
        // content.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void showLoading() {
        Activity owner = dialog.getOwnerActivity();
        // A call made while the dialog is already showing is skipped, so repeated calls never
        // stack dialogs.
        if (dialog.isShowing() || (owner != null && owner.isFinishing())) {
            return;
        }
        dialog.show();
    }

    public void closeLoading() {
        if (!dialog.isShowing()) {
            return;
        }
        // dismiss throws IllegalArgumentException when the window has already gone with its
        // activity; catching it lets closeLoading be called at any time.
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // the window went away with its activity
        }
    }
}
