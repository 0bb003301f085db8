/*
 * Streams the data of one table area, chosen by a key given at load time, from the table area
 * manager.
 */
package com.ixtefen.android.ocha.domain.interactor.cartsetup;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;

public class TableAreaDataTask extends BaseTask<TableAreaData> {

    private TableAreaManager dataSource;
    private String areaKey;

    protected TableAreaDataTask(TableAreaManager dataSource,
                                JobExecutor batchExecutor,
                                SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.dataSource = dataSource;
    }

    /**
     * The key must be stored before subscribeReplacing, because createObservable reads areaKey
     * when it builds the stream.
     */
    public void loadByKey(String key, Subscriber<TableAreaData> subscriber) {
        areaKey = key;
        subscribeReplacing(subscriber, true);
    }

    @Override
    protected Observable<TableAreaData> createObservable() {
        // If loadByKey has not been called, areaKey is still null and is passed through unchanged.
        return dataSource.observeTablesByAreaId(areaKey);
    }
}
