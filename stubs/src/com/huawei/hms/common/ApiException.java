// Stand-in for the Huawei HMS push service's error type (a push service, not to be had here).
package com.huawei.hms.common;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
