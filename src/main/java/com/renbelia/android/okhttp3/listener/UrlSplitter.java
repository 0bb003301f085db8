package com.renbelia.android.okhttp3.listener;

import com.dalveren.hamster.base.apm.api.network2.ParamTransformer;

import kotlin.l;
import kotlin.text.g;

/**
 * Fallback splitter used when no ParamTransformer is given or the given one returns null.
 */
public final class UrlSplitter implements ParamTransformer {
    UrlSplitter() {
    }

    @Override
    public l<String, String> transform(String urlWithParams) {
        int separatorIndex = g.a(urlWithParams, '?', 0, false, 6, null);
        // A negative index means there is nothing to split, so null is returned. Otherwise the
        // character at the index is dropped and the two sides are returned.
        return separatorIndex < 0 ? null : new l<>(urlWithParams.substring(0, separatorIndex), urlWithParams.substring(separatorIndex + 1));
    }
}
