/*
 * Saves a chosen table area through the repository and announces each saved result on the event
 * bus. load stores the area and then subscribes, and createObservable reads that area. With no
 * area set, it returns an empty stream. Otherwise, it posts a TableAreaEvent for every non-null
 * value the save emits before passing the value to the subscriber.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TableAreaEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaRepository;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;

public class TableAreaLoadTask extends CommunicationTask<TableAreaData> {

    /**
     * Set by load and read only when the observable is built; it keeps its value after the run.
     */
    private TableAreaData selectedArea;
    private TableAreaRepository tableAreaStore;

    public TableAreaLoadTask(TableAreaRepository tableAreaStore,
                             EventBus eventBus,
                             JobExecutor batchExecutor,
                             SchedulerProvider postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.tableAreaStore = tableAreaStore;
    }

    public void load(TableAreaData area, Subscriber<TableAreaData> subscriber) {
        this.selectedArea = area;
        super.subscribe(subscriber);
    }

    @Override
    protected Observable<TableAreaData> createObservable() {
        if (selectedArea == null) {
            return Observable.empty();
        }

        return tableAreaStore.saveArea(selectedArea).doOnNext(
            data -> {
                // Null results still go downstream but are not posted.
                if (data != null) {
                    getCommunication().post(new TableAreaEvent(data));
                }
            }
        );
    }
}
