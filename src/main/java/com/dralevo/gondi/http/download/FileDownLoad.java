package com.dralevo.gondi.http.download;

public interface FileDownLoad {
    /**
     * 设置最大并行下载数目
     * @param maxDownload
     */
    void setMaxDownload(int maxDownload);

    /**
     * 设置下载状态
     * @param notifyObserver
     */
    void setNotifyObserver(NotifyObserver notifyObserver);

    /**
     * 开始下载
     * @param info
     */
    void start(DownLoadInfo info);

    void pause(DownLoadInfo info);

    void pauseAll();

    void cancel(DownLoadInfo info);

    void cancelAll();

    /**
     * 获取当前下载任务的状态
     * @param info
     * @return
     */
    DownLoadState getDownLoadState(DownLoadInfo info);
}
