package com.renbelia.android.okhttp3.process;

import com.dalveren.hamster.base.apm.api.network2.ErrorCodeMapper;
import com.dalveren.hamster.net.process.RequestProcess;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the business return code from a JSON response body into the call's metrics; the body
 * itself reaches the caller untouched.
 */
public final class NetInterceptor implements Interceptor {
    /** Bodies above this size are not scanned for a return code. */
    static final long MAX_PEEK_BYTES = 64 * 1024;

    private final ProcessManager processManager;
    private final ErrorCodeMapper errorCodeMapper;

    public NetInterceptor(ProcessManager processManager, ErrorCodeMapper errorCodeMapper) {
        this.processManager = processManager;
        this.errorCodeMapper = errorCodeMapper;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        RequestProcess process = processManager.getProcess(chain.call());
        ResponseBody body = response.body();
        if (process == null || body == null || !isJson(body.contentType())) {
            return response;
        }
        String text = response.peekBody(MAX_PEEK_BYTES).string();
        if (!text.isEmpty()) {
            process.getMetrics().setReturnCode(errorCodeMapper.mapCode(text));
        }
        return response;
    }

    private static boolean isJson(MediaType type) {
        return type != null && "json".equalsIgnoreCase(type.subtype());
    }
}
