/*
 * Opens the HTTP history view when its debug menu item is clicked. On every click it resolves
 * DebugViewApi through the service loader and throws a RuntimeException if none is registered,
 * then shows the history using HamsterApm's context.
 */
package com.renbelia.android.okhttp3;

import android.view.View;

import com.dalveren.android.spear.SpearServiceLoader;
import com.dalveren.hamster.base.HamsterApm;
import com.dalveren.hamster.base.apm.api.debug.DebugViewApi;

final class HistoryClickListener implements View.OnClickListener {
    public static final HistoryClickListener INSTANCE = new HistoryClickListener();

    @Override
    public final void onClick(View it) {
        Object debugViewApi = SpearServiceLoader.getService(DebugViewApi.class);
        if (debugViewApi == null) {
            throw new RuntimeException("get " + DebugViewApi.class.getName()
                + " before init, please check your init logic, and ensure deploy by reflect in HamsterSpearCollector");
        }
        ((DebugViewApi) debugViewApi).showHttpHistory(HamsterApm.INSTANCE.getContext());
    }
}
