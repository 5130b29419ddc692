/*
 * Binds the PlayOnlineActivity layout's views to the activity's fields and routes clicks on the
 * voice, capture and stream-type icons to the activity's onClick, with DebouncingOnClickListener
 * filtering rapid repeats. The constructor looks up each view in the given root and throws if a
 * required id is missing or has the wrong type. unbind later nulls those fields and detaches the
 * three listeners, and it can succeed only once.
 */
package com.dralevo.gondi.module.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mm.uc.PlayWindow;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.WheelView;

public class PlayOnlineActivity_ViewBinding implements Unbinder {

    private PlayOnlineActivity target;
    /**
     * Kept so unbind can remove the click listeners from the three clickable views.
     */
    private View            voiceView;
    private View            captureView;
    private View            streamTypeView;

    @UiThread
    public PlayOnlineActivity_ViewBinding(PlayOnlineActivity target) {
        // Uses the activity's decor view as the root, so lookups search the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayOnlineActivity_ViewBinding(final PlayOnlineActivity target, View source) {

        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.mPlayWin = Utils.findRequiredViewAsType(source, R.id.play_window, "field 'mPlayWin'", PlayWindow.class);


        target.ctrls = Utils.findRequiredViewAsType(source, R.id.ctrls, "field 'ctrls'", WheelView.class);
        target.iv_full = Utils.findRequiredViewAsType(source, R.id.iv_full, "field 'iv_full'", ImageView.class);
        // Reused for each of the three clickable views in turn; each one is also stored in its own
        // field for unbind.
        View view;
        //语音
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'mIvVoice' and method 'onClick'");
        target.mIvVoice = Utils.castView(view, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
        this.voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        //抓图
        view = Utils.findRequiredView(source, R.id.iv_capture, "field 'mIvCapture' and method 'onClick'");
        target.mIvCapture = Utils.castView(view, R.id.iv_capture, "field 'mIvCapture'", ImageView.class);
        this.captureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        //码流
        view = Utils.findRequiredView(source, R.id.iv_stream_type, "field 'mIvStreamType' and method 'onClick'");
        target.mIvStreamType = Utils.castView(view, R.id.iv_stream_type, "field 'mIvStreamType'", ImageView.class);
        this.streamTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayOnlineActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes a second unbind fall into the exception
        // above.
        this.target = null;

        target.titleBar = null;
        target.mPlayWin = null;

        target.ctrls = null;
        target.iv_full = null;

        target.mIvVoice = null;
        target.mIvCapture = null;

        target.mIvStreamType = null;


        // The listeners capture the activity, so removing them lets the views drop that reference.
        voiceView.setOnClickListener(null);
        voiceView = null;
        captureView.setOnClickListener(null);
        captureView = null;
        streamTypeView.setOnClickListener(null);
        streamTypeView = null;
    }
}
