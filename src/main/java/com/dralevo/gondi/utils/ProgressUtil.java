/*
 * Keeps at most one loading dialog in a static field. showProgressDialog first closes and forgets
 * any earlier dialog, then builds a white horizontal row holding a spinner and the loading text
 * and shows it over the given activity. dismissProgressDialog closes that dialog and clears the
 * field.
 */
package com.dralevo.gondi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One shared "加载中..." dialog for the sign-in requests. Showing it again replaces the one shown;
 * dismissing it when none is shown does nothing.
 */
public class ProgressUtil {

    private static Dialog dialog;

    public static void showProgressDialog(Activity activity) {
        // Closing first means a second call never leaves the earlier dialog on screen with nothing
        // left to close it.
        dismissProgressDialog();
        // A finishing activity gets no dialog; the field is already null from the call above, so a
        // later dismiss does nothing.
        if (activity.isFinishing()) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 20 dp in pixels, rounded to the nearest: density 1.5 gives 30 and density 2.75 gives 55.
        int padding = Math.round(20 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("加载中...");
        text.setTextSize(15);
        text.setPadding(padding, 0, 0, 0);
        content.addView(text);

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(content);
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its activity's window is already gone
            }
        }
        // Cleared even when the dialog was not showing, so the static field stops holding the
        // dialog and, through it, its activity.
        dialog = null;
    }
}
