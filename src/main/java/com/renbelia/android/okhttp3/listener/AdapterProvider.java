/*
 * Supplies the IOkHttpAdapter for NetEventListener's lazy field. invoke resolves the registered
 * service and throws a RuntimeException if none is registered yet, so that failure surfaces on a
 * listener's first adapter use.
 */
package com.renbelia.android.okhttp3.listener;

import com.renbelia.android.okhttp3.adapter.IOkHttpAdapter;
import com.dalveren.android.spear.SpearServiceLoader;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AdapterProvider extends Lambda implements Function0 {
    public static final AdapterProvider INSTANCE = new AdapterProvider();

    public final IOkHttpAdapter resolveAdapter() {
        Object adapter = SpearServiceLoader.getService(IOkHttpAdapter.class);
        if (adapter == null) {
            throw new RuntimeException("get " + IOkHttpAdapter.class.getName()
                + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        return (IOkHttpAdapter) adapter;
    }

    AdapterProvider() {
        // Arity 0, matching Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        return this.resolveAdapter();
    }
}
