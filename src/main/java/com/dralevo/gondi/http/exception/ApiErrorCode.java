package com.dralevo.gondi.http.exception;

/**
 * 接口返回 错误码
 */
public interface ApiErrorCode {
    /**未知异常*/
    int ERROR_OTHER = 10 ;
    /**参数错误，未检陪*/
    int ERROR_REQUEST_PARAM = 3 ;
    /**没有网络链接*/
    int ERROR_NO_INTERNET = 11 ;
    /**参数校验错误*/
    int ERROR_PARAM_CHECK = 4 ;
    /**app授权失败*/
    int ERROR_CLIENT_AUTHORIZED = 1 ;
    /**用户身份授权失败/秘钥过期*/
    int ERROR_USER_AUTHORIZED = 2 ;
}
