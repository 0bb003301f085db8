/*
 * Zero-argument factory that makes a new empty CopyOnWriteArrayList on each call. ListenerRegistry
 * hands the shared INSTANCE to a lazy delegate, so each registry builds its list on first access
 * and reuses it after that.
 */
package com.dalveren.hamster.base.apm.api.observer;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

/** 惰性创建监听器列表 */
final class CopyOnWriteListFactory extends Lambda implements Function0 {

    /**
     * One stateless instance is enough, because each call returns a fresh list.
     */
    public static final CopyOnWriteListFactory INSTANCE = new CopyOnWriteListFactory();

    @Override
    public Object invoke() {
        return this.createList();
    }

    @NotNull
    public final CopyOnWriteArrayList<Object> createList() {
        return new CopyOnWriteArrayList();
    }

    CopyOnWriteListFactory() {
        super(0);
    }
}
