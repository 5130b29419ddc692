package com.dralevo.gondi.http.data;

/**
 * Envelope of every site back-end answer: code 0 means success and data holds the payload;
 * otherwise msg says why.
 */
public class BaseResponse<T> {

    public int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
