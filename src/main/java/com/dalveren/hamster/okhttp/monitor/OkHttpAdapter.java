package com.dalveren.hamster.okhttp.monitor;

import com.renbelia.android.okhttp3.a.a_2;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.v;

/**
 * Exposes OkHttp request and response parts to the monitoring library through its one- and
 * two-letter interface methods, which are overloaded by argument type.
 */
public final class OkHttpAdapter implements a_2 {

    @Override
    public Headers a(Request request) {
        Headers headers = request.headers();
        return headers;
    }

    @Override
    public Headers a(Response response) {
        Headers headers = response.headers();
        return headers;
    }

    @Override
    public HttpUrl b(Request request) {
        HttpUrl url = request.url();
        return url;
    }

    @Override
    public int b(Response response) {
        return response.code();
    }

    @Override
    public RequestBody c(Request request) {
        return request.body();
    }

    @Override
    public ResponseBody c(Response response) {
        return response.body();
    }


    /**
     * Both v accessors return null for a null argument instead of calling into it.
     */
    @Override
    public String a(v value) {
        if (value != null) {
            return value.a();
        }
        return null;
    }

    @Override
    public String b(v value) {
        if (value != null) {
            return value.b();
        }
        return null;
    }
}
