/*
 * Callback through which download state changes are reported for a DownLoadInfo.
 */
package com.dralevo.gondi.http.download;

public interface NotifyObserver {
    /**
     * 回调通知下载的状态
     * @param info
     */
    public void invoke(DownLoadInfo info);
}
