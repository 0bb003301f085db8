/*
 * Dagger factory for SchedulerProvider: get builds a new provider on each call, and getInstance
 * returns one shared factory created when Holder is first used.
 */
package com.ixtefen.android.ocha.presentation.scheduler;

public final class SchedulerProviderFactory implements dagger.internal.Factory<SchedulerProvider> {

    @Override
    public SchedulerProvider get() {
        return newInstance();
    }

    public static SchedulerProviderFactory getInstance() {
        return Holder.INSTANCE;
    }

    public static SchedulerProvider newInstance() {
        return new SchedulerProvider();
    }

    private static final class Holder {
        private static final SchedulerProviderFactory INSTANCE = new SchedulerProviderFactory();
    }
}
