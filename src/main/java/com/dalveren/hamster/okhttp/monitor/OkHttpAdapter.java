/*
 * Implements the monitoring library's adapter interface by forwarding each call to the matching
 * OkHttp accessor on Request, Response or HttpUrl, so the library reads headers, URL, status code
 * and bodies through one interface.
 */
package com.dalveren.hamster.okhttp.monitor;

import com.renbelia.android.okhttp3.adapter.IOkHttpAdapter;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Exposes OkHttp request and response parts to the monitoring library.
 */
public final class OkHttpAdapter implements IOkHttpAdapter {

    @Override
    public Headers getRequestInfo(Request request) {
        return request.headers();
    }

    @Override
    public Headers getResponseInfo(Response response) {
        return response.headers();
    }

    @Override
    public HttpUrl getRequestUrl(Request request) {
        HttpUrl url = request.url();
        return url;
    }

    @Override
    public int getResponseCode(Response response) {
        return response.code();
    }

    @Override
    public RequestBody getRequestBody(Request request) {
        // OkHttp gives a null body for requests that carry none, such as GET.
        return request.body();
    }

    @Override
    public ResponseBody getResponseBody(Response response) {
        // The body object itself is returned, so reading it consumes the same one-shot stream the
        // response's own reader would use.
        return response.body();
    }


    /**
     * Both url accessors return null for a null argument instead of calling into it.
     */
    @Override
    public String getHost(HttpUrl value) {
        if (value != null) {
            return value.host();
        }
        return null;
    }

    @Override
    public String getUrlText(HttpUrl value) {
        if (value != null) {
            return value.toString();
        }
        return null;
    }
}
