/*
 * Static holder for the settings NetQualityManager.init stores: the enabled flag, the app context
 * and the IO dispatcher. The instance accessors read and write static fields, so all callers share
 * one state. getAppContext and getIoDispatcher throw UninitializedPropertyAccessException until
 * their setters have run, so init must come first.
 */
package com.dalveren.hamster.netquality;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;

public final  class NetQualityConfig {
    
    /**
     * False until setEnabled runs.
     */
    private static boolean enabled;
    public static final NetQualityConfig instance;

    private NetQualityConfig() {

    }


    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        NetQualityConfig.enabled = enabled;
    }

    public final Context getAppContext() {
            Context context = appContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("appContext");
            }
            return context;
    }

    public final void setAppContext( Context context) {
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            appContext = context;

    }

    public final  CoroutineDispatcher getIoDispatcher() {
       CoroutineDispatcher dispatcher = ioDispatcher;

        if (dispatcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ioDispatcher");
        }
        return dispatcher;
    }

    public final void setIoDispatcher( CoroutineDispatcher dispatcher) {
            Intrinsics.checkNotNullParameter(dispatcher, "<set-?>");
            ioDispatcher = dispatcher;
    }

    /**
     * Public and static, so they can be used without the accessors; a direct read gives null
     * instead of throwing.
     */
    public static Context appContext;
    public static CoroutineDispatcher ioDispatcher;

        static {
            instance = new NetQualityConfig();

        }
}
