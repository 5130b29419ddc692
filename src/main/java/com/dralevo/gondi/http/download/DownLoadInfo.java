/*
 * Describes one download: the url, file name and save path set through Builder, plus the expected
 * size and the live fields (current length, state, progress, speed and the RxJava Disposable) that
 * DownLoadManager and DownLoadOnSubscribe write directly through package access. Equality covers
 * only name, savePath and url, so a copy with different progress still matches the same list
 * entry.
 */
package com.dralevo.gondi.http.download;

import android.support.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

/**
 * 下载文件的信息
 */
public class DownLoadInfo implements Serializable {
    // 保存名称
    String name;
    // 保存路径
    String savePath;
    // 下载的地址
    String url;
    // 文件大小
    long maxLength;

    // 当前文件大小
    long curLength;
    // 下载状态
    DownLoadState curState;
    // 下载句柄
    Disposable disposable;
    // 当前进度
    int progress;
    // 当前速度
    long speed;

    /**
     * Copies only the four configured fields; curState starts null and curLength, progress and
     * speed start at zero until DownLoadManager inspects the temp file.
     */
    DownLoadInfo(Builder builder) {
        this.name = builder.name;
        this.savePath = builder.savePath;
        this.url = builder.url;
        this.maxLength = builder.maxLength;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public long getCurLength() {
        return curLength;
    }

    public long getMaxLength() {
        return maxLength;
    }

    public String getUrl() {
        return url;
    }

    public DownLoadState getCurState() {
        return curState;
    }

    public int getProgress() {
        return progress;
    }

    public long getSpeed() {
        return speed;
    }

    /**
     * The new Builder carries url, name, savePath and maxLength only, so an entry built from it
     * has no state, progress or Disposable.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "DownLoadInfo{" +
                "name='" + name + '\'' +
                ", savePath='" + savePath + '\'' +
                ", url='" + url + '\'' +
                ", maxLength=" + maxLength +
                ", curLength=" + curLength +
                ", curState=" + curState +
                ", disposable=" + disposable +
                ", progress=" + progress +
                ", speed=" + speed +
                '}';
    }

    /**
     * Compares name, savePath and url and nothing else; DownLoadManager relies on this for its
     * contains and remove calls, so both sides need the same three values to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DownLoadInfo that = (DownLoadInfo) o;

        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (savePath != null ? !savePath.equals(that.savePath) : that.savePath != null)
            return false;
        return url != null ? url.equals(that.url) : that.url == null;
    }

    /**
     * Built from the same three fields as equals, so equal entries hash alike.
     */
    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (savePath != null ? savePath.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /**
     * Collects only the configuration; url is fixed at creation, and name and savePath may stay
     * null, in which case DownLoadManager fills them in.
     */
    public static class Builder {
        String name;
        String savePath;
        String url;
        long maxLength;

        Builder(String url) {
            this.url = url;
        }

        Builder(DownLoadInfo info) {
            this.url = info.getUrl();
            this.name = info.getName();
            this.savePath = info.getSavePath();
            this.maxLength = info.getMaxLength();
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder maxLength(long maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public DownLoadInfo build() {
            return new DownLoadInfo(this);
        }
    }

    public static Builder newBuilder(@NonNull String url) {
        return new Builder(url);
    }
}
