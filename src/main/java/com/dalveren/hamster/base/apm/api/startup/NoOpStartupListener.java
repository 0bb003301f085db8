/*
 * Implements StartupListener with callbacks that keep no state and report nothing.
 */
package com.dalveren.hamster.base.apm.api.startup;

import kotlin.jvm.internal.Intrinsics;

/** No-operation implementation of [StartupListener].
 * */
public final class NoOpStartupListener implements StartupListener {

    @Override
    public void onPageStart(String pageName) {
        // This null check is the callback's only effect: a null pageName throws even though
        // nothing is recorded.
        Intrinsics.checkNotNullParameter(pageName, "pageName");
    }

    @Override
    public void onPageStartAt(String pageName, long millis) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
    }

    @Override
    public void onSplashEnd(long millis) {
    }

    @Override
    public void onStartEnd(long millis) {
    }

    @Override
    public void onResumeEnd(long millis) {
    }
}
