/*
 * Retrofit endpoints that take their full URL per call; both POST overloads set an X-SPC-DF header
 * and differ only in body type, a Gson tree or a raw OkHttp body.
 */
package com.dalveren.shopeetracker.api;

import com.google.gson.JsonElement;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SendEventAPI {
    @POST Call<ResponseBody> send(@Url String url, @Header("X-SPC-DF") String str, @Body JsonElement jsonArray);

    @POST Call<ResponseBody> send(@Url String url, @Header("X-SPC-DF") String str, @Body RequestBody requestBody);

    @GET Call<ResponseBody> sendGet(@Url String url);
}
