// Stand-in for the video-surveillance platform SDK's error type (a device platform, not to be had here).
package com.android.business.exception;

public class BusinessException extends Exception {
    public String errorDescription;

    public BusinessException(String errorDescription) {
        super(errorDescription);
        this.errorDescription = errorDescription;
    }
}
