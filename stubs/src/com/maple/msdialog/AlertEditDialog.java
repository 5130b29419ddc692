// Stand-in for the XStyleDialog library's AlertEditDialog (not served by any registry): a dialog with a title, a text field and two buttons.
package com.maple.msdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a plain Android Dialog in code: a bold title, hidden until setTitle, over a single-line
 * field and a row of two equal-width buttons, each hidden until its setter gives it text. A tapped
 * button closes the dialog, then passes the field's text to its listener; show sets the window to
 * 80% of the screen's width.
 */
public class AlertEditDialog {

    /** Receives the field's text when its button is tapped. */
    public interface EditTextCallListener {
        void callBack(String str);
    }

    private final Context context;
    private final Dialog dialog;
    private final TextView title;
    private final EditText edit;
    private final TextView leftButton;
    private final TextView rightButton;

    public AlertEditDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(Color.BLACK);
        title.setPadding(dp(16), dp(16), dp(16), dp(8));
        title.setVisibility(View.GONE);
        root.addView(title);

        edit = new EditText(context);
        edit.setSingleLine(true);
        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(-1, -2);
        editParams.setMargins(dp(16), dp(8), dp(16), dp(16));
        root.addView(edit, editParams);

        View line = new View(context);
        line.setBackgroundColor(0xFFE8E8E8);
        root.addView(line, new LinearLayout.LayoutParams(-1, 1));

        LinearLayout buttons = new LinearLayout(context);
        leftButton = button(buttons, Color.GRAY);
        rightButton = button(buttons, 0xFF3C7AFF);
        root.addView(buttons, new LinearLayout.LayoutParams(-1, dp(48)));
        dialog.setContentView(root);
    }

    private TextView button(LinearLayout row, int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setVisibility(View.GONE);
        row.addView(button, new LinearLayout.LayoutParams(0, -1, 1));
        return button;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public AlertEditDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertEditDialog setLeftButton(String text, EditTextCallListener listener) {
        setButton(leftButton, text, listener);
        return this;
    }

    public AlertEditDialog setRightButton(String text, EditTextCallListener listener) {
        setButton(rightButton, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, EditTextCallListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.callBack(edit.getText().toString());
            }
        });
    }

    public void show() {
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8), -2);
    }
}
