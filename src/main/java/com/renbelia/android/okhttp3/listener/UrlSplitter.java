/*
 * Default URL splitter for NetEventListener: cuts a URL at its first '?' into base and query.
 */
package com.renbelia.android.okhttp3.listener;

import com.dalveren.hamster.base.apm.api.network2.ParamTransformer;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class UrlSplitter implements ParamTransformer {
    UrlSplitter() {
    }

    @Override
    public Pair<String, String> transform(String urlWithParams) {
        // A URL with no '?' gives null; "a?b?c" gives ("a", "b?c").
        int separatorIndex = StringsKt.indexOf((CharSequence) urlWithParams, '?', 0, false);
        return separatorIndex < 0 ? null : new Pair<>(urlWithParams.substring(0, separatorIndex), urlWithParams.substring(separatorIndex + 1));
    }
}
