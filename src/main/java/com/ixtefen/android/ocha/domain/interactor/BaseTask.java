/*
 * Base for background tasks built on RxJava 1. A subclass supplies the Observable, and subscribe
 * or execute run it on the given Executor, delivering results on the scheduler from the
 * SchedulerProvider. Each run stores its Subscription in one field, so cancel and the replacing
 * variants act only on the most recent run. A static initializer installs a global
 * observable-start hook when the class loads. execute runs without a caller subscriber, so errors
 * go to a shared logging observer.
 */
package com.ixtefen.android.ocha.domain.interactor;

import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.concurrent.Executor;

import rx.Observer;
import rx.Subscription;
import rx.plugins.RxJavaHooks;
import rx.Observable;
import rx.functions.Func2;
import rx.subscriptions.Subscriptions;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public abstract class BaseTask<T> {
    public static final LoggingObserver LOGGING_OBSERVER = new LoggingObserver();
    private static final IdentityFunc IDENTITY_FUNC = new IdentityFunc("null");

    static {
        // Installs the hook process-wide at class load. It replaces any start hook set elsewhere
        // and returns each OnSubscribe unchanged.
        RxJavaHooks.setOnObservableStart(IDENTITY_FUNC);
    }

    private final Executor executor;
    private final SchedulerProvider tracker;

    /**
     * Starts as an empty subscription so cancel works before any run. Each subscribe or execute
     * overwrites it without unsubscribing the earlier run.
     */
    private Subscription subscription = Subscriptions.empty();

    protected BaseTask(Executor executor, SchedulerProvider tracker) {
        this.executor = executor;
        this.tracker = tracker;
    }

    private Observable<T> buildObservable() {
        // The hook instance is shared by every task, so this tag holds whichever task built last.
        IDENTITY_FUNC.setTag(getClass().getName());
        return createObservable();
    }

    public Subscription subscribe(Subscriber<T> subscriber) {
        // subscribeOn runs the source on the executor, and observeOn moves onNext, onError and
        // onCompleted to the provider's scheduler.
        subscription = buildObservable()
                .subscribeOn(Schedulers.from(executor))
                .observeOn(tracker.getScheduler())
                .subscribe(subscriber);

        return subscription;
    }

    public Subscription subscribeReplacing(Subscriber<T> subscriber, boolean replaceSubscription) {
        // With replaceSubscription false, the earlier run keeps going alongside the new one.
        if (replaceSubscription && subscription != null) {
            AppLog.logDebug("[task][unsubscribe]: " + getClass().getName());
            subscription.unsubscribe();
        }
        return subscribe(subscriber);
    }

    public Subscription execute() {
        AppLog.logDebug("[task][execute]: " + getClass().getName());

        // Emitted values are discarded; only errors surface, logged by the shared observer.
        subscription = buildObservable()
                .subscribeOn(Schedulers.from(executor))
                .observeOn(tracker.getScheduler())
                .subscribe(LOGGING_OBSERVER);

        return subscription;
    }

    public Subscription executeReplacing(boolean replaceSubscription) {
        if (replaceSubscription) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        return execute();
    }

    public void cancel() {
        // The isUnsubscribed check makes repeated calls no-ops. Only the latest stored run is
        // stopped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Called anew on each subscribe or execute.
     */
    protected abstract Observable<T> createObservable();

    /**
     * Raw observer used by execute. onNext and onCompleted do nothing, and onError passes the
     * throwable to AppLog.
     */
    private static class LoggingObserver implements Observer {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            AppLog.logException(e);
        }

        @Override
        public void onNext(Object o) {

        }
    }

    // Hook that hands every subscription function back unchanged.
    private static class IdentityFunc implements Func2 {
        private String tag;

        @Override
        public Object call(Object observable, Object onSubscribe) {
            return this.identity((Observable) observable, (Observable.OnSubscribe) onSubscribe);
        }

        IdentityFunc(String tag) {
            this.tag = tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public Observable.OnSubscribe identity(Observable observable, Observable.OnSubscribe operation) {
            return operation;
        }
    }
}
