package com.renbelia.android.okhttp3.adapter;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.aa;
import okhttp3.ac;
import okhttp3.s;
import okhttp3.t;
import okhttp3.v;

/**
 * Resolved through SpearServiceLoader. OkHttpModule.release throws when no implementation exists.
 */
public interface IOkHttpAdapter {
    String getHost(v url);

    String getUrlText(v url);

    t getRequestUrl(Request request);

    aa getRequestBody(Request request);

    s getRequestInfo(Request request);

    int getResponseCode(Response response);

    ac getResponseBody(Response response);

    s getResponseInfo(Response response);
}
