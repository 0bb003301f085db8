package com.ixtefen.android.ocha.presentation.helper;

import android.content.Context;

/**
 * Builds SubscriptionAlertPrefs from a Context for the Companion's SafeLazy. (Implements Function1 directly:
 * FunctionReferenceImpl's raw Function base clashes with the parameterized one under javac.)
 */
final class ConstructorReference implements kotlin.jvm.functions.Function1<Context, SubscriptionAlertPrefs> {
    public static final ConstructorReference INSTANCE = new ConstructorReference();

    @Override
    public final SubscriptionAlertPrefs invoke(Context context) {
        return new SubscriptionAlertPrefs(context, null);
    }

    ConstructorReference() {
    }
}
