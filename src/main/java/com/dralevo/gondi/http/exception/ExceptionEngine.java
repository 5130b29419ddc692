/*
 * Turns any Throwable raised by a request into an ApiException carrying a numeric code and a
 * readable message. handleException checks the type in a fixed order: Retrofit HTTP errors,
 * server-reported errors, JSON or parse errors, connection failures, SSL handshake failures, and
 * finally everything else. Local codes come from the nested ERROR constants, while server errors
 * keep the code the server sent.
 */
package com.dralevo.gondi.http.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int UNAUTHORIZED = 401;


    /**
     * Never returns null; each branch builds a new ApiException that is given the original
     * throwable.
     */
    public static ApiException handleException(Throwable e){
        ApiException ex;
        if(e instanceof HttpException){             //HTTP错误
            HttpException httpExc = (HttpException) e;
            ex = new ApiException(e, ERROR.HTTP_ERROR);
            // Every listed status falls through to default, so all HTTP codes get the same message
            // shape and only the text from getServerCode differs; for example 404 gives "网络错误:404
            // NOT_FOUND" and 418 gives "网络错误:其他".
            switch (httpExc.code()){
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.setMessage("网络错误:"+getServerCode(httpExc.code()));    //均视为网络错误
                    break;
            }
            return ex;

        }else if (e instanceof ServerException){    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            // Unlike the other branches, the code here is the server's own code rather than one of
            // the ERROR constants.
            ex = new ApiException(resultException, resultException.getCode());
            ex.setMessage(resultException.getMsg());
            return ex;

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, ERROR.PARSE_ERROR);
            ex.setMessage("ParseException解析错误");            //均视为解析错误
            return ex;

        } else if(e instanceof ConnectException){
            ex = new ApiException(e, ERROR.NETWORD_ERROR);
            ex.setMessage("连接失败");  //均视为网络错误
            return ex;

        } else if(e instanceof javax.net.ssl.SSLHandshakeException){
            ex = new ApiException(e, ERROR.SSL_ERROR);
            ex.setMessage("证书验证失败");
            return ex;

        } else {
            ex = new ApiException(e, ERROR.UNKNOWN);
            ex.setMessage("ExceptionEngine 未知错误");
            return ex;
        }
    }


    /**
     * Maps the eight known HTTP statuses to "code NAME" labels; any other status becomes "其他".
     */
    private static String getServerCode(int code){
        String serverCode ;
        switch(code) {
            case UNAUTHORIZED:
                serverCode = "401 UNAUTHORIZED";
                break;
            case FORBIDDEN:
                serverCode = "403 FORBIDDEN";
                break;
            case NOT_FOUND:
                serverCode = "404 NOT_FOUND";
                break;
            case REQUEST_TIMEOUT:
                serverCode = "408 REQUEST_TIMEOUT";
                break;
            case GATEWAY_TIMEOUT:
                serverCode = "504 GATEWAY_TIMEOUT";
                break;
            case INTERNAL_SERVER_ERROR:
                serverCode = "500 INTERNAL_SERVER_ERROR";
                break;
            case BAD_GATEWAY:
                serverCode = "502 BAD_GATEWAY";
                break;
            case SERVICE_UNAVAILABLE:
                serverCode = "503 SERVICE_UNAVAILABLE";
                break;
            default:
                serverCode = "其他";
                break;
        }
        return serverCode ;
    }


    /**
     * Local error codes used by handleException for failures that carry no server code.
     */
    private class ERROR {

        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        public static final int SSL_ERROR = 1005;

    }
}
