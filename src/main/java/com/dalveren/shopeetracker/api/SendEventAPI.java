package com.dalveren.shopeetracker.api;

import com.google.gson.i;

import okhttp3.aa;
import okhttp3.ac;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SendEventAPI {
    @POST Call<ac> send(@Url String url, @Header("X-SPC-DF") String str, @Body i jsonArray);

    /**
     * Same endpoint as the JSON overload but with a prebuilt body, so the caller picks the
     * encoding and content type.
     */
    @POST Call<ac> send(@Url String url, @Header("X-SPC-DF") String str, @Body aa requestBody);

    @GET Call<ac> sendGet(@Url String url);
}
