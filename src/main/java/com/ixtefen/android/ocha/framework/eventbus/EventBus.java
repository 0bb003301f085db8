/*
 * Provides an in-process publish/subscribe bus built on one serialized RxJava subject. post pushes
 * an event into the subject. Each subscribe overload filters the stream down to one type and
 * records the resulting subscription under that type's class name. unsubscribe uses the same key
 * to drop a subscription, and removes the whole entry once a type has no subscriptions left.
 * Subscribers see only events posted after they subscribe.
 */
package com.ixtefen.android.ocha.framework.eventbus;

import com.ixtefen.android.ocha.domain.util.AppLog;

import java.util.HashMap;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.subjects.PublishSubject;
import rx.functions.Func1;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import rx.subjects.SerializedSubject;
import rx.subscriptions.CompositeSubscription;

public class EventBus implements com.ixtefen.android.ocha.domain.communication.EventBus {

    /**
     * Keyed by Class.getName(); every read and write of the map happens while holding a lock on
     * the map itself.
     */
    private final HashMap<String, CompositeSubscription> subjectsByName = new HashMap<>(32);
    /**
     * The SerializedSubject wrapper lets post be called from several threads without interleaving
     * onNext calls.
     */
    private SerializedSubject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    @Override
    public void post(final Object event) {
        // event.getClass() is called before onNext, so post(null) throws NullPointerException and
        // nothing is delivered.
        AppLog.logDebug("[event][bus]: " + event.getClass().getName());
        subject.onNext(event);
    }

    @Override
    public <T> Subscription subscribe(final Class<T> clazz, final Subscriber<T> subscriber) {
        // ofType also passes subclasses of clazz; excess events are buffered rather than failing
        // with a backpressure error.
        final Subscription _subscription = observeType(clazz)
                .onBackpressureBuffer()
                .subscribe(subscriber);
        addSubscription(clazz, _subscription);
        return _subscription;
    }

    @Override
    public <T> Subscription subscribe(
            final Class<T> clazz,
            final Scheduler subscribeOnScheduler,
            final Scheduler observeOnScheduler,
            final Subscriber<T> subscriber) {
        final Subscription _subscription = subject
                .filter(new Func1<Object, Boolean>() {
                    public Boolean call(final Object object) {
                        // Matches on the exact class name, so, unlike the other overload, subclass
                        // instances are not delivered here.
                        return object != null && object.getClass().getName().equals(clazz.getName());
                    }
                })
                .map(new Func1<Object, T>() {
                    public T call(final Object o) {
                        return (T) o;
                    }
                })
                .subscribeOn(subscribeOnScheduler)
                .observeOn(observeOnScheduler)
                .subscribe(subscriber);
        addSubscription(clazz, _subscription);
        return _subscription;
    }

    private void addSubscription(final Class<?> clazz, final Subscription _subscription) {
        String className = clazz.getName();
        CompositeSubscription compositeSubscription;
        // Lookup and lazy creation share one lock, so two first subscribers of the same type end
        // up sharing one composite.
        synchronized (subjectsByName) {
            compositeSubscription = subjectsByName.get(className);
            if (compositeSubscription == null) {
                subjectsByName.put(className, compositeSubscription = new CompositeSubscription());
            }
        }
        compositeSubscription.add(_subscription);
    }

    @Override
    public void unsubscribe(final Class<?> clazz, final Subscription _subscription) {
        if (subjectsByName == null) {
            return;
        }
        String className = clazz.getName();
        synchronized (subjectsByName) {
            CompositeSubscription compositeSubscription = subjectsByName.get(className);
            if (compositeSubscription != null) {
                // In RxJava 1, remove also unsubscribes the removed subscription.
                compositeSubscription.remove(_subscription);
                // Dropping the emptied entry lets the next addSubscription for this type start a
                // new composite.
                if (!compositeSubscription.hasSubscriptions()) {
                    compositeSubscription.clear();
                    subjectsByName.remove(className);
                }
            }
        }
    }

    private <T> Observable<T> observeType(final Class<T> clazz) {
        return subject.ofType(clazz).subscribeOn(Schedulers.computation());
    }
}
