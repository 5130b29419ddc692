// Stand-in for the video-surveillance platform SDK's player (a device platform, not to be had here): playing a camera with a channel id starts at once and is reported to the listener; no picture is decoded.
package com.android.dahua.playmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.mm.Api.Camera;
import com.mm.Api.DPSRTCamera;
import com.mm.uc.IWindowListener;
import com.mm.uc.PlayWindow;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PlayManager {

    private static class Cell {
        Camera camera;
        boolean playing;
        boolean audio;
        boolean needAudio;
        boolean ptz;
        boolean resume;
    }

    private Cell[] cells = new Cell[0];
    private int pageCellNumber;
    private int selected;
    private int maximized = -1;
    private IMediaPlayListener mediaPlayListener;
    private IOperationListener operationListener;

    /** A tap on the window selects it, or asks for a replay when its play failed. */
    public void init(Context context, int windowCount, int pageCellNumber, PlayWindow window) {
        cells = new Cell[windowCount];
        for (int i = 0; i < windowCount; i++) {
            cells[i] = new Cell();
        }
        this.pageCellNumber = pageCellNumber;
        window.setOnClickListener(v -> {
            if (operationListener == null) {
                return;
            }
            Cell cell = cells[selected];
            if (cell.camera != null && !cell.playing) {
                operationListener.onControlClick(selected, IWindowListener.ControlType.Control_Reflash);
            } else {
                operationListener.onWindowSelected(selected);
            }
        });
    }

    /** Play starts at once here, so it never times out. */
    public void setVideoTimeOut(int seconds) {
    }

    public void setOnMediaPlayListener(IMediaPlayListener listener) {
        mediaPlayListener = listener;
    }

    public void setOnOperationListener(IOperationListener listener) {
        operationListener = listener;
    }

    public int getSelectedWindowIndex() {
        return selected;
    }

    public int getPageCellNumber() {
        return pageCellNumber;
    }

    public void playBatch(List<Camera> cameras) {
        for (int i = 0; i < cameras.size() && i < cells.length; i++) {
            playSingle(i, cameras.get(i));
        }
    }

    public void playSingle(int index, Camera camera) {
        cells[index].camera = camera;
        play(index);
    }

    /** Plays the window's camera: it starts if the camera names a channel, else the play fails. */
    public void play(int index) {
        Cell cell = cells[index];
        cell.playing = cell.camera instanceof DPSRTCamera
                && !TextUtils.isEmpty(((DPSRTCamera) cell.camera).getCameraParam().getCameraID());
        if (cell.playing) {
            report(index, IMediaPlayListener.PlayStatusType.eStreamPlayed);
            report(index, IMediaPlayListener.PlayStatusType.ePlayFirstFrame);
        } else {
            report(index, IMediaPlayListener.PlayStatusType.ePlayFailed);
        }
    }

    public void stop(int index) {
        Cell cell = cells[index];
        cell.playing = false;
        cell.audio = false;
        cell.ptz = false;
    }

    /** Stops every window; with clear, also forgets their cameras. */
    public void stopAll(boolean clear) {
        for (int i = 0; i < cells.length; i++) {
            stop(i);
            if (clear) {
                cells[i].camera = null;
            }
        }
    }

    public boolean isPlayed(int index) {
        return cells[index].playing;
    }

    public boolean isPlaying(int index) {
        return cells[index].playing;
    }

    public WindowChannelInfo getWindowChannelInfo(int index) {
        Camera camera = cells[index].camera;
        return camera == null ? null : new WindowChannelInfo(camera);
    }

    public void maximizeWindow(int index) {
        maximized = index;
    }

    public void resumeWindow(int index) {
        if (maximized == index) {
            maximized = -1;
        }
    }

    public boolean isWindowMax() {
        return maximized >= 0;
    }

    /** The window shows no picture, so there is nothing to zoom. */
    public void setEnableElectronZoom(int index, boolean enable) {
    }

    public int openAudio(int index) {
        if (!cells[index].playing) {
            return -1;
        }
        cells[index].audio = true;
        return 0;
    }

    public int closeAudio(int index) {
        cells[index].audio = false;
        return 0;
    }

    public boolean isOpenAudio(int index) {
        return cells[index].audio;
    }

    public boolean isNeedOpenAudio(int index) {
        return cells[index].needAudio;
    }

    public void setNeedOpenAudio(int index, boolean need) {
        cells[index].needAudio = need;
    }

    /** No talk can be started through this player. */
    public boolean hasTalking() {
        return false;
    }

    public int setEnablePtz(int index, boolean enable) {
        if (!cells[index].playing) {
            return -1;
        }
        cells[index].ptz = enable;
        return 0;
    }

    public boolean isOpenPtz(int index) {
        return cells[index].ptz;
    }

    public boolean isResumeFlag(int index) {
        return cells[index].resume;
    }

    public void setResumeFlag(int index, boolean resume) {
        cells[index].resume = resume;
    }

    /** Writes a small black picture of a playing window to path; 0 on success. The folder must exist. */
    public int snapShot(int index, String path, boolean jpeg) {
        if (!cells[index].playing) {
            return -1;
        }
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            bitmap.recycle();
        }
    }

    private void report(int index, IMediaPlayListener.PlayStatusType type) {
        if (mediaPlayListener != null) {
            mediaPlayListener.onPlayeStatusCallback(index, type);
        }
    }
}
