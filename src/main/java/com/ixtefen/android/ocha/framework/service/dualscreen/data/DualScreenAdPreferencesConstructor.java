/*
 * Function object that the SafeLazy in DualScreenAdPreferences.Companion calls to build the single
 * preferences instance. It rejects a null context, then calls the public marker constructor.
 */
package com.ixtefen.android.ocha.framework.service.dualscreen.data;

import android.content.Context;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Constructor reference that creates the preferences from a context.
final class DualScreenAdPreferencesConstructor implements Function1<Context, DualScreenAdPreferences> {
    public static final DualScreenAdPreferencesConstructor INSTANCE = new DualScreenAdPreferencesConstructor();

    @Override
    public final DualScreenAdPreferences invoke(Context context) {
        Intrinsics.checkNotNullParameter(context, "p0");
        return new DualScreenAdPreferences(context, null);
    }

    DualScreenAdPreferencesConstructor() {
    }
}
