/*
 * Retrofit declarations for the registration and login endpoints, each a multipart POST whose form
 * parts come from a map. Paths that begin with "/" replace the base URL's path, so "/worksite/..."
 * on a base ending in "/octlogin/" goes to the host's /worksite/ path.
 */
package com.dralevo.gondi.http.register;

import com.dralevo.gondi.entity.NeedCodeEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public interface RegisterService {

    /**
     * Called through RegisterBusiness.versionCheck, so it resolves against the register instance's
     * base URL.
     */
    @Multipart
    @POST("/worksite/app/user/versionCheck.do")
    Call<VersionBean> versionCheck(@PartMap Map<String, RequestBody> params);

    /**
     * 注册
     */
    @Multipart
    @POST("/worksite/app/user/register.do")
    Call<RegisterBean> register(@PartMap Map<String, RequestBody> params);

    /**
     * 注册获取验证码
     */
    @Multipart
    @POST("/worksite/app/user/registerCode.do")
    Call<RegisterBean> getRegisterCaptcha(@PartMap Map<String, RequestBody> params);

    /**
     * 验证手机号码是否注册
     */
    @Multipart
    @POST("/octlogin/sys/user/app/validate/telephone/code")
    Call<RegisterBean<NeedCodeEntity>> validateTelephoneCode(@PartMap Map<String, RequestBody> params);

    /**
     * 获取验证码
     */
    @Multipart
    @POST("/octlogin/sys/user/app/validate/telephone")
    Call<RegisterBean> getValidateCode(@PartMap Map<String, RequestBody> params);


    /**
     * 忘记密码
     */
    @Multipart
    @POST("/octlogin/sys/user/app/retrieve/password")
    Call<RegisterBean> retrievePassword(@PartMap Map<String, RequestBody> params);


    /**
     * 获取登录接口登录信息
     */
    @Multipart
    @POST("/octlogin/sys/user/app/login")
    Call<OctLoginBean> octLogin(@PartMap Map<String, RequestBody> params);


    /**
     * 生成登录信息接口
     */
    @Multipart
    @POST("/octlogin/sys/user/app/login/code")
    Call<LoginCodeBean> getLoginCode(@PartMap Map<String, RequestBody> params);

    /**
     * Used by BindRegIdBusiness through the login instance; the reply is checked only through
     * isSuccess.
     */
    @Multipart
    @POST("/octlogin/sys/user/app/bind/reg/id")
    Call<RegisterBean> bindRegId(@PartMap Map<String, RequestBody> params);

    /**
     * Unlike the others this path has no leading slash, so it is appended to the base URL's path,
     * giving ".../octlogin/dev/project/account/app/get.do" on the login base.
     */
    @Multipart
    @POST("dev/project/account/app/get.do")
    Call<DHSdkAccountBean> getDHSdkAccount(@PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("/octlogin/sys/user/app/unbind/reg/id")
    Call<RegisterBean> unBindRegId(@PartMap Map<String, RequestBody> params);
}
