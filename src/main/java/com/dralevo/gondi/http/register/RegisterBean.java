package com.dralevo.gondi.http.register;

/**
 * Envelope of the sign-in server answers: success, msg and an optional payload.
 */
public class RegisterBean<T> {

    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
