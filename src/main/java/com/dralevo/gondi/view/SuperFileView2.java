package com.dralevo.gondi.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dralevo.gondi.utils.LogUtils;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Document viewer on the X5 TbsReaderView. show() asks the listener for the file, which it passes
 * back through displayFile. A file the reader cannot open, or a device without the X5 reader,
 * gets a plain message instead.
 */
public class SuperFileView2 extends FrameLayout {

    private final TextView message;
    private TbsReaderView readerView;
    private OnGetFilePathListener onGetFilePathListener;

    public SuperFileView2(Context context) {
        this(context, null);
    }

    public SuperFileView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(Color.parseColor("#999999"));
        message.setVisibility(GONE);
        addView(message, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnGetFilePathListener(OnGetFilePathListener onGetFilePathListener) {
        this.onGetFilePathListener = onGetFilePathListener;
    }

    public void show() {
        if (onGetFilePathListener != null) {
            onGetFilePathListener.onGetFilePath(this);
        }
    }

    public void displayFile(File file) {
        onStopDisplay();
        if (file == null || !file.exists()) {
            showMessage("文件不存在");
            return;
        }
        String name = file.getName();
        String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        try {
            TbsReaderView reader = new TbsReaderView(getContext(), (actionType, args, result) -> {
            });
            if (!reader.preOpen(type, false)) {
                showMessage("暂不支持预览该文件");
                return;
            }
            // the reader keeps its working files in a folder of its own, which must exist
            File temp = new File(getContext().getCacheDir(), "TbsReaderTemp");
            temp.mkdirs();
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getPath());
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, temp.getPath());
            readerView = reader;
            message.setVisibility(GONE);
            addView(reader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            reader.openFile(bundle);
        } catch (RuntimeException | LinkageError e) {
            LogUtils.e("TbsReaderView: " + e);
            onStopDisplay();
            showMessage("暂不支持预览该文件");
        }
    }

    /** Stops the reader and drops it; safe to call when nothing is shown. */
    public void onStopDisplay() {
        if (readerView != null) {
            TbsReaderView reader = readerView;
            readerView = null;
            removeView(reader);
            try {
                reader.onStop();
            } catch (RuntimeException e) {
                LogUtils.e("TbsReaderView: " + e);
            }
        }
    }

    private void showMessage(String text) {
        message.setText(text);
        message.setVisibility(VISIBLE);
    }

    public interface OnGetFilePathListener {
        void onGetFilePath(SuperFileView2 superFileView2);
    }
}
