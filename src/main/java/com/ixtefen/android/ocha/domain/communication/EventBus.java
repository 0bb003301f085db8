package com.ixtefen.android.ocha.domain.communication;

import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;

/**
 * Event bus that tasks and repositories post events to and subscribe on by event class.
 */
public interface EventBus {
    void post(Object event);

    <T> Subscription subscribe(Class<T> clazz, Subscriber<T> subscriber);

    <T> Subscription subscribe(Class<T> clazz, Scheduler subscribeOnScheduler, Scheduler observeOnScheduler, Subscriber<T> subscriber);

    void unsubscribe(Class<?> clazz, Subscription subscription);
}
