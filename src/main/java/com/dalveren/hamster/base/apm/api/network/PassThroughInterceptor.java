/*
 * Forwards each request unchanged to the rest of the chain and returns the response it gets back.
 */
package com.dalveren.hamster.base.apm.api.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class PassThroughInterceptor implements Interceptor {

    public final static PassThroughInterceptor INSTANCE = new PassThroughInterceptor();

    /**
     * Any IOException thrown by proceed reaches the caller unchanged.
     */
    @Override public final Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
