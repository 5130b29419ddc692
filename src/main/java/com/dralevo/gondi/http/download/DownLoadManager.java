/*
 * Schedules downloads with at most maxThread running at once, keeping a running list and a
 * first-in first-out waiting list and reporting changes to a single NotifyObserver. start
 * normalizes an entry and hands it to startDownLoad, which either queues it or subscribes a
 * DownLoadOnSubscribe on the io scheduler with callbacks on the main thread; those callbacks set
 * curState and refill free slots through checkDownLoadSet, which pause, cancel and setMaxDownload
 * also call afterwards. Workers stop themselves by polling curState, so state is written before
 * each dispose. Entries are matched by DownLoadInfo.equals, so name, savePath and url must agree.
 */
package com.dralevo.gondi.http.download;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dralevo.gondi.utils.MD5;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 管理文件下载
 */
class DownLoadManager implements  FileDownLoad{
    // 最大的同时下载文件数
    private int maxThread = 3;
    // 客户端
    private OkHttpClient mClient = new OkHttpClient();
    // 待下载的实体集
    private List<DownLoadInfo> mWaitingList = new ArrayList<>();
    // 下载中的实体集
    private List<DownLoadInfo> mRunningList = new ArrayList<>();
    // 监听回调
    private NotifyObserver mObserver;

    /**
     * Normalizes name, savePath and curState first because the duplicate check that follows
     * compares entries with equals over those fields; an entry already running or waiting is left
     * as it is.
     */
    public void start(DownLoadInfo info) {
        if (info == null || TextUtils.isEmpty(info.url)) return;
        initDownLoadInfo(info);
        // 已经添加的不在重复添加
        if (mRunningList.contains(info) || mWaitingList.contains(info)) return;
        startDownLoad(info);
    }

    /**
     * Stops and reports the first queued entry equal to info, removing it from both lists but
     * keeping its temp file, so a later start resumes from the file length. The loop walks a copy
     * so removal is allowed.
     */
    public void pause(DownLoadInfo info) {
        if (info == null || TextUtils.isEmpty(info.url)) return;
        List<DownLoadInfo> mAllList = new ArrayList<>(mRunningList);
        mAllList.addAll(mWaitingList);
        for (DownLoadInfo m : mAllList) {
            if (!m.equals(info)) continue;
            // The state is written before dispose because the worker thread also polls curState
            // and breaks its read loop on it.
            m.curState = DownLoadState.STATE_PAUSE_DOWNLOAD;
            if (m.disposable != null && !m.disposable.isDisposed()) {
                m.disposable.dispose();
            }
            mRunningList.remove(m);
            mWaitingList.remove(m);
            if (null != mObserver) mObserver.invoke(m);
            break;
        }
        // Runs even when nothing matched; a freed slot lets the head of the waiting list start.
        checkDownLoadSet();
    }

    /**
     * Same as pause, but the temp file is deleted and the entry is reported as STATE_UN_DOWNLOAD,
     * so the next start begins at byte zero.
     */
    public void cancel(DownLoadInfo info) {
        if (info == null || TextUtils.isEmpty(info.url)) return;
        ArrayList<DownLoadInfo> list = new ArrayList<>(mRunningList);
        list.addAll(mWaitingList);
        for (DownLoadInfo m : list) {
            if (!info.equals(m)) continue;
            if (m.curState == DownLoadState.STATE_DOWNLOADING) {
                m.curState = DownLoadState.STATE_PAUSE_DOWNLOAD;
                if (m.disposable != null && !m.disposable.isDisposed()) {
                    m.disposable.dispose();
                }
            }
            mRunningList.remove(m);
            mWaitingList.remove(m);
            // The temp file name is derived from name, as in DownLoadOnSubscribe, so both must
            // agree.
            File file = new File(DownLoadUtils.getTmpDir(),
                    MD5.getMD5(m.name) + ".tmp");
            if (file.exists()) {
                file.delete();
            }
            m.curState = DownLoadState.STATE_UN_DOWNLOAD;
            if (null != mObserver) mObserver.invoke(m);
            break;
        }
        checkDownLoadSet();
    }

    /**
     * Recomputes the state from the lists and the temp file, filling defaults into the passed
     * entry; because only the temp file is checked, an entry whose file was already renamed to
     * savePath reports STATE_UN_DOWNLOAD.
     */
    public DownLoadState getDownLoadState(DownLoadInfo info) {
        initDownLoadInfo(info);
        return info.curState;
    }

    private void initDownLoadInfo(DownLoadInfo downLoadInfo) {
        if (TextUtils.isEmpty(downLoadInfo.name)) {
            downLoadInfo.name = MD5.getMD5(downLoadInfo.url);
        }
        if (TextUtils.isEmpty(downLoadInfo.savePath)) {
            downLoadInfo.savePath = DownLoadUtils.getFileDir(downLoadInfo.name).getAbsolutePath();
        }
        // The suffix is added even to a path the caller gave; e.g. a savePath of a.zip becomes
        // a.zip.apk.
        if (!downLoadInfo.savePath.endsWith(".apk")) {
            downLoadInfo.savePath += ".apk";
        }

        // Membership in the waiting list outranks the temp file, since a waiting entry may also
        // have a partial file.
        if (mWaitingList.contains(downLoadInfo)) {
            downLoadInfo.curState = DownLoadState.STATE_WAITING_DOWNLOAD;
            return;
        }

        File tmpdir = DownLoadUtils.getTmpDir();
        File file = new File(tmpdir, MD5.getMD5(downLoadInfo.name) + ".tmp");
        // A temp file means a partial download: running if the entry is in the running list,
        // otherwise paused, whatever state it held before.
        if (file.exists()) {
            if (mRunningList.contains(downLoadInfo)) {
                downLoadInfo.curState = DownLoadState.STATE_DOWNLOADING;
            }  else {
                downLoadInfo.curState = DownLoadState.STATE_PAUSE_DOWNLOAD;
            }
            downLoadInfo.curLength = file.length();
            if (downLoadInfo.maxLength == 0) {
                downLoadInfo.progress = 0;
            } else {
                // curLength is multiplied in long before dividing; e.g. 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                downLoadInfo.progress = (int)(downLoadInfo.curLength * 100 / downLoadInfo.maxLength);
            }
        }  else {
            downLoadInfo.curState = DownLoadState.STATE_UN_DOWNLOAD;
        }
    }

    /**
     * Marks every queued entry paused, stops its worker and empties both lists; unlike pause it
     * neither notifies the observer nor starts anything.
     */
    public void pauseAll() {
        // 取消下载
        for (DownLoadInfo info : mRunningList) {
            info.curState = DownLoadState.STATE_PAUSE_DOWNLOAD;
            // 取消下载
            if (info.disposable != null && !info.disposable.isDisposed()) {
                info.disposable.dispose();
            }
        }

        mRunningList.clear();

        // 等待下载中清理
        for (DownLoadInfo info : mWaitingList) {
            info.curState = DownLoadState.STATE_PAUSE_DOWNLOAD;
            // 取消下载
            if (info.disposable != null && !info.disposable.isDisposed()) {
                info.disposable.dispose();
            }
        }

        mWaitingList.clear();
    }

    /**
     * Stops running workers right away, then deletes temp files on the io scheduler and, on the
     * main thread, marks each entry STATE_UN_DOWNLOAD and notifies. The lists are cleared only in
     * onComplete, so until then the cancelled entries still count as running or waiting and start
     * ignores them.
     */
    @SuppressLint("CheckResult")
    public void cancelAll() {
        final ArrayList<DownLoadInfo> list = new ArrayList<>(mRunningList);
        list.addAll(mWaitingList);
        for (DownLoadInfo m : list) {
            if (m.curState == DownLoadState.STATE_DOWNLOADING) {
                m.curState = DownLoadState.STATE_PAUSE_DOWNLOAD;
                if (m.disposable != null && !m.disposable.isDisposed()) {
                    m.disposable.dispose();
                }
            }
        }
        Observable.create(new ObservableOnSubscribe<DownLoadInfo>() {
            @Override
            public void subscribe(ObservableEmitter<DownLoadInfo> e) {
                for (DownLoadInfo m : list) {
                    File file = new File(DownLoadUtils.getTmpDir(),
                            MD5.getMD5(m.name) + ".tmp");
                    if (file.exists()) {
                        file.delete();
                    }
                    if (!e.isDisposed()) e.onNext(m);
                }
                if (!e.isDisposed()) e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Consumer<DownLoadInfo>() {
            @Override
            public void accept(DownLoadInfo m) {
                m.curState = DownLoadState.STATE_UN_DOWNLOAD;
                if (null != mObserver) mObserver.invoke(m);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        }, new Action() {
            @Override
            public void run() {
                mRunningList.clear();
                mWaitingList.clear();
            }
        });
    }

    /**
     * 设置状态变化
     */
    public void setNotifyObserver(NotifyObserver observer) {
        this.mObserver = observer;
    }

    /**
     * 设置最多同时下载的数量
     */
    public void setMaxDownload(int maxThread) {
        if (this.maxThread == maxThread) return;
        this.maxThread = maxThread;
        checkDownLoadSet();
    }

    /**
     * Synchronized on the manager; tops the running list up from the head of the waiting list or,
     * when maxThread was lowered, moves the newest running entries back to waiting.
     */
    private synchronized void checkDownLoadSet() {
        if (mRunningList.size() <= maxThread) {
            // e.g. maxThread 3, running 1, waiting x, y, z: the loop starts x at i = 1 and y at i
            // = 2, and z keeps waiting; startDownLoad adds each to the running list itself.
            if (mWaitingList.size() == 0) return;
            // 把等待下载的加到下载中下载
            for (int  i = mRunningList.size(); i < maxThread; i++) {
                if (mWaitingList.isEmpty()) return;
                DownLoadInfo info = mWaitingList.get(0);
                if (info == null) return;
                mWaitingList.remove(info);
                startDownLoad(info);
            }
        } else {
            // 把下载中取消下载
            for (int i = mRunningList.size() - 1; i >= 0; i--) {
                // e.g. maxThread lowered to 1 with running a, b, c: c and then b get
                // STATE_WAITING_DOWNLOAD, which also stops their workers, and are appended to
                // waiting, and the loop returns at a.
                if (i <= maxThread - 1) return;
                DownLoadInfo info = mRunningList.get(i);
                info.curState = DownLoadState.STATE_WAITING_DOWNLOAD;
                if (info.disposable != null && !info.disposable.isDisposed()) {
                    info.disposable.dispose();
                }
                mRunningList.remove(info);
                mWaitingList.add(info);
                if (null != mObserver) mObserver.invoke(info);
            }
        }
    }

    /**
     * An entry already downloading or downloaded is only reported again. Otherwise a full running
     * list queues it at the tail without duplicates, and a free slot adds it to running before
     * subscribing, so the count includes it at once.
     */
    private void startDownLoad(final DownLoadInfo downLoadInfo) {
        if (downLoadInfo.curState == DownLoadState.STATE_DOWNLOADED || downLoadInfo.curState ==
                DownLoadState.STATE_DOWNLOADING) {
            if (null != mObserver) mObserver.invoke(downLoadInfo);
            return;
        }

        if (mRunningList.size() == maxThread) {
            downLoadInfo.curState = DownLoadState.STATE_WAITING_DOWNLOAD;
            if (!mWaitingList.contains(downLoadInfo)) mWaitingList.add
                    (downLoadInfo);
            if (null != mObserver) mObserver.invoke(downLoadInfo);
        }  else {
            mRunningList.add(downLoadInfo);
            Observable.create(new DownLoadOnSubscribe(mClient, downLoadInfo))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The Disposable is kept so pause, cancel and the demotion in
                            // checkDownLoadSet can stop this worker.
                            downLoadInfo.disposable = d;
                            downLoadInfo.curState = DownLoadState.STATE_DOWNLOADING;
                            if (null != mObserver) mObserver.invoke(downLoadInfo);
                        }

                        @Override
                        public void onNext(Boolean finished) {
                            // true comes only from a worker that saw a pause, so the state set by
                            // the pausing call is left as it is.
                            if (!finished) {
                                downLoadInfo.curState = DownLoadState.STATE_DOWNLOADING;
                            }
                            if (null != mObserver) mObserver.invoke(downLoadInfo);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The entry frees its slot and its temp file stays, so a new start
                            // resumes; the next waiting entry is then started.
                            downLoadInfo.curState = DownLoadState.STATE_DOWNLOAD_FAILED;
                            if (mRunningList.contains(downLoadInfo)) mRunningList.remove
                                    (downLoadInfo);
                            if (null != mObserver) mObserver.invoke(downLoadInfo);
                            checkDownLoadSet();
                        }

                        @Override
                        public void onComplete() {
                            downLoadInfo.curState = DownLoadState.STATE_DOWNLOADED;
                            if (mRunningList.contains(downLoadInfo)) mRunningList.remove
                                    (downLoadInfo);
                            if (null != mObserver) mObserver.invoke(downLoadInfo);
                            checkDownLoadSet();
                        }
                    });
        }
    }
}
