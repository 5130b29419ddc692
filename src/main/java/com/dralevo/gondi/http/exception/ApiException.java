package com.dralevo.gondi.http.exception;

/**
 * A failed request as ExceptionEngine classifies it: the cause, an error code and the message
 * shown to the user.
 */
public class ApiException extends Exception {

    private final int code;
    private String message;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
