package com.ixtefen.android.ocha.presentation.helper;

import android.content.Context;

/**
 * Builds SubscriptionAlertPrefs from a Context for the Companion's SafeLazy. The super call
 * describes the referenced constructor as taking one argument.
 */
final class ConstructorReference extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1<Context, SubscriptionAlertPrefs> {
    public static final ConstructorReference INSTANCE = new ConstructorReference();

    @Override
    public final SubscriptionAlertPrefs invoke(Context context) {
        return new SubscriptionAlertPrefs(context, null);
    }

    ConstructorReference() {
        super(1, SubscriptionAlertPrefs.class, "<init>", "<init>(Landroid/content/Context;)V", 0);
    }
}
