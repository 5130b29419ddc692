/*
 * Retrofit declaration of a multipart POST to upload/log that sends one file part plus named text
 * parts and returns the raw body.
 */
package com.dralevo.gondi.file;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {
    @Multipart
    @POST("upload/log")
    Call<ResponseBody> uploadLog(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> params);
}
