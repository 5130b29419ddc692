package com.dralevo.gondi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralevo.gondi.configs.KeyConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.module.workdesk.ui.gis.GisDetailsActivity;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's choice dialogs, built in code: a bottom sheet of rows, a confirm dialog and a list
 * dialog. Each answers through a DialogCallBack.
 */
public class DialogUtils {

    /**
     * A bottom-sheet answer named by row position. It is an abstract class, not a second
     * interface, so a bare lambda passed to showBottomSelectDialog stays a DialogCallBack.
     */
    public abstract static class BottomOperateClick implements DialogCallBack {

        public abstract void onClickPosition(int position);

        @Override
        public void onClick(int which) {
            onClickPosition(which);
        }
    }

    /**
     * Shows a sheet at the bottom of the screen with one row per item and a "取消" row. A tapped
     * row closes the sheet, then the callback gets its index. Returns the dialog, already shown.
     */
    public static Dialog showBottomSelectDialog(Context context, List<String> items, DialogCallBack callBack) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView row = row(context, items.get(i));
            row.setOnClickListener(v -> {
                dialog.dismiss();
                callBack.onClick(position);
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            // The 1px gap shows the grey background as a divider.
            params.topMargin = i == 0 ? 0 : 1;
            rows.addView(row, params);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFEEEEEE);
        // Weight 1 lets a long list shrink and scroll while the cancel row stays on screen.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, -2, 1));
        TextView cancel = row(context, "取消");
        cancel.setOnClickListener(v -> dialog.dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(-1, -2);
        cancelParams.topMargin = dp(context, 8);
        root.addView(cancel, cancelParams);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * The bottom sheet for the map: one row per engineering that GisMainActivity stored under
     * KeyConfig.ENGINEERINGs just before. A row opens that engineering's detail page, then tells
     * the callback, if any, its index.
     */
    @SuppressWarnings("unchecked")
    public static Dialog showBottomSelectDialog(Activity activity, DialogCallBack callBack) {
        List<EngineerListEntity> engineerings = (List<EngineerListEntity>) SPEngine.getSPEngine()
                .getObjectFromShare(KeyConfig.ENGINEERINGs);
        List<String> names = new ArrayList<>();
        for (EngineerListEntity engineering : engineerings) {
            names.add(engineering.getEngineeringName());
        }
        return showBottomSelectDialog(activity, names, position -> {
            String url = "/pages/project/list_details.html?engineeringId=" + engineerings.get(position).getEngineeringId();
            Intent intent = new Intent(activity, GisDetailsActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
            if (callBack != null) {
                callBack.onClick(position);
            }
        });
    }

    /**
     * A confirm dialog. Each button closes it and passes its DialogInterface code to the callback:
     * BUTTON_POSITIVE (-1) for positive, BUTTON_NEGATIVE (-2) for negative. An empty title shows
     * no title line.
     */
    public static void showChooseDialog(Context context, String title, String message, String negative,
                                        String positive, DialogCallBack callBack) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negative, (dialog, which) -> callBack.onClick(which))
                .setPositiveButton(positive, (dialog, which) -> callBack.onClick(which))
                .show();
    }

    /** A centred list dialog; a tapped item closes it and the callback gets its index. */
    public static void showSelectDialog(Activity activity, List<String> items, DialogCallBack callBack) {
        new AlertDialog.Builder(activity)
                .setItems(items.toArray(new String[0]), (dialog, which) -> callBack.onClick(which))
                .show();
    }

    private static TextView row(Context context, String text) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF333333);
        row.setGravity(Gravity.CENTER);
        row.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 14);
        row.setPadding(padding, padding, padding, padding);
        return row;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
