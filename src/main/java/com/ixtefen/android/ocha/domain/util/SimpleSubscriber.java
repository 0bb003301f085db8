/*
 * RxJava Subscriber with callbacks that do nothing, so subclasses override only the ones they
 * need. onError does nothing with the error beyond a null check.
 */
package com.ixtefen.android.ocha.domain.util;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscriber;

public abstract class SimpleSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "e");
    }
}
