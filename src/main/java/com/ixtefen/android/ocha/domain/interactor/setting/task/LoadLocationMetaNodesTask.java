package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Loads the levels an address is made of (the visible location meta nodes).
 */
public class LoadLocationMetaNodesTask extends BaseTask<List<MetaNode>> {

    private final ShopDataStore locationDataStore;

    public LoadLocationMetaNodesTask(ShopDataStore locationDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.locationDataStore = locationDataStore;
    }

    @Override
    protected Observable<List<MetaNode>> createObservable() {
        return locationDataStore.getLocationMetaNodes();
    }
}
