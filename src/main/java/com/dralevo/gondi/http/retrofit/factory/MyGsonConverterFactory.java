package com.dralevo.gondi.http.retrofit.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads answers with Gson into the type the endpoint declares. A ResponseBody answer (a file
 * download) never reaches it: Retrofit hands those over as they are.
 */
public class MyGsonConverterFactory extends Converter.Factory {

    private final Gson gson = new Gson();

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    private MyGsonConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return body -> {
            try {
                return adapter.fromJson(body.charStream());
            } finally {
                body.close();
            }
        };
    }
}
