/*
 * Turns login token events from the shared event bus into an RxJava stream of login token models.
 * createObservable wraps the registration in Observable.create with BUFFER backpressure, so tokens
 * that arrive faster than the subscriber consumes them are queued rather than dropped. Each
 * downstream subscription registers its own bus subscriber, and the emitter's cancellation
 * unregisters it, so a bus registration lasts as long as the downstream subscription.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.LoginTokenEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public final class LoginEventTask extends CommunicationTask<GetLoginTokenResponseModel> {

    public LoginEventTask(
            EventBus eventBus,
            JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread
    ) {
        super(eventBus, batchExecutor, postExecutionThread);
    }

    @Override
    protected Observable<GetLoginTokenResponseModel> createObservable() {
        // Captured in a local so the static registration helper can reach this task's event bus
        // from inside the lambda.
        LoginEventTask task = this;
        return Observable.create(
                emitter -> registerLoginTokenObserver(task, emitter), Emitter.BackpressureMode.BUFFER);
    }

    // forwards login token events to the emitter until it is cancelled
    private static void registerLoginTokenObserver(LoginEventTask task, Emitter<GetLoginTokenResponseModel> emitter) {
        Subscription subscription = task.getCommunication().subscribe(LoginTokenEvent.class, new Subscriber() {
            @Override
            public void onNext(Object event) {
                handleEvent((LoginTokenEvent) event);
            }

            @Override
            public void onCompleted() {
                emitter.onCompleted();
            }

            @Override
            public void onError(Throwable throwable) {
                emitter.onError(throwable);
            }

            public void handleEvent(LoginTokenEvent event) {
                // A null event is forwarded as a null emission rather than as an error, so
                // subscribers must tolerate null tokens.
                if (event != null) {
                    emitter.onNext(event.loginToken);
                } else {
                    emitter.onNext(null);
                }
            }
        });
        // Set after subscribe returns; without it the bus would keep this subscriber registered
        // after downstream unsubscribes.
        emitter.setCancellation(() -> unregisterLoginTokenObserver(task, subscription));
    }

    private static void unregisterLoginTokenObserver(LoginEventTask task, Subscription subscription) {
        task.getCommunication().unsubscribe(LoginTokenEvent.class, subscription);
    }
}
