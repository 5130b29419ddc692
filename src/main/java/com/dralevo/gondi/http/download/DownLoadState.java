/*
 * States DownLoadManager assigns to an entry; PAUSE and WAITING also tell a running
 * DownLoadOnSubscribe to stop reading.
 */
package com.dralevo.gondi.http.download;

import java.io.Serializable;

/**
 * 当前下载文件的状态
 */
public enum DownLoadState implements Serializable {
    STATE_UN_DOWNLOAD,          // 未下载
    STATE_DOWNLOADING,          // 正在下载
    STATE_PAUSE_DOWNLOAD,       // 手动取消下载
    STATE_WAITING_DOWNLOAD,     // 等待下载中
    STATE_DOWNLOAD_FAILED,      // 下载失败
    STATE_DOWNLOADED,           // 下载结束
}
