/*
 * Streams the grid section to display. On subscribe it first emits the active page built from the
 * shared grid state. It then forwards the section of each GridSectionEvent from the event bus,
 * including those posted by LoadStagingMenuDataTask.publishGridState. The bus subscription lasts
 * as long as the emitter and is removed on cancellation.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridSectionEvent;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class GridLayoutObserveTask extends GridUseCase<GridSection> {
    public GridLayoutObserveTask(
            GridState gridLayout,
            EventBus eventBus,
            JobExecutor threadExecutor,
            SchedulerProvider postExecutionThread) {

        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<GridSection> createObservable() {
        // BUFFER keeps every section that a slow subscriber has not yet taken, so none is dropped.
        return Observable.create(
                new Action1<Emitter<GridSection>>() {
                    @Override
                    public void call(final Emitter<GridSection> emitter) {
                        GridSection gridSection = GridPageHelper.buildActivePage(getGridLayout());
                        // buildActivePage may return null; in that case the first value is the
                        // next bus event rather than the current state.
                        if (gridSection != null) {
                            emitter.onNext(gridSection);
                        }

                        final Subscription subscription =
                                getCommunication().subscribe(
                                        GridSectionEvent.class,
                                        new Subscriber<GridSectionEvent>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            // Errors and completion from the bus are ignored, so
                                            // the emitter keeps running until it is unsubscribed.
                                            @Override
                                            public void onError(Throwable throwable) {
                                            }

                                            @Override
                                            public void onNext(GridSectionEvent gridSectionEvent) {
                                                // Only a null event is skipped; the event's section
                                                // is forwarded as it is.
                                                if (gridSectionEvent != null) {
                                                    emitter.onNext(gridSectionEvent.section);
                                                }
                                            }
                                        });

                        // Unsubscribing from the returned observable cancels the emitter, and the
                        // emitter then detaches this subscriber from the bus. Without this, each
                        // subscription would stay registered on the shared bus.
                        emitter.setCancellation(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                getCommunication().unsubscribe(GridSectionEvent.class, subscription);
                            }
                        });
                    }
                },
                Emitter.BackpressureMode.BUFFER
        );
    }
}
