/*
 * Abstracts reading OkHttp request and response fields. NetEventListener gets the URL, header byte
 * counts and status code through it, and OkHttpModule.release checks how many implementations are
 * registered.
 */
package com.renbelia.android.okhttp3.adapter;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;

public interface IOkHttpAdapter {
    String getHost(HttpUrl url);

    String getUrlText(HttpUrl url);

    HttpUrl getRequestUrl(Request request);

    RequestBody getRequestBody(Request request);

    Headers getRequestInfo(Request request);

    int getResponseCode(Response response);

    ResponseBody getResponseBody(Response response);

    Headers getResponseInfo(Response response);
}
