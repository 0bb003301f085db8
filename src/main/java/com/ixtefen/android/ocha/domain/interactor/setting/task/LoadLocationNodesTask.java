package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;

import rx.Observable;

/**
 * Loads the location nodes to pick from: the children of the parent node, or every node of the
 * level (the parent type) when no parent is given, sorted by their names in the app's language.
 */
public class LoadLocationNodesTask extends BaseTask<List<LocationNode>> {

    private final ShopDataStore locationDataStore;
    private int parentType;
    private String parentId;
    private String language;

    public LoadLocationNodesTask(ShopDataStore locationDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.locationDataStore = locationDataStore;
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected Observable<List<LocationNode>> createObservable() {
        // any language but English shows the local names
        return locationDataStore.getLocationNodes(parentType, parentId, !"en".equals(language));
    }
}
