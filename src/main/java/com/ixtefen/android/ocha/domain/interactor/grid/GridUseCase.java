/*
 * Base for grid use cases that share one mutable GridState and tell the view about changes by
 * posting events on the bus from CommunicationTask. Subclasses edit gridLayout first, then call
 * refreshGridList or refreshGridInfo, which rebuild a view model from the current state through
 * GridPageHelper and post it.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.GridItemsChangedEvent;
import com.ixtefen.android.ocha.domain.communication.event.GridSectionEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Provides methods for refreshing the grid state for use cases that requires the grid to be shown
 */

public abstract class GridUseCase<T> extends CommunicationTask<T> {
    protected GridState gridLayout;

    public GridUseCase(GridState gridLayout,
                       EventBus eventBus,
                       Executor threadExecutor,
                       SchedulerProvider postExecutionThread) {
        super(eventBus, threadExecutor, postExecutionThread);
        this.gridLayout = gridLayout;
    }

    protected GridState getGridLayout() {
        return gridLayout;
    }

    /**
     * Builds the item list from the current state, posts it as a GridItemsChangedEvent and returns
     * the same list, so it must run after the state edits it should show.
     */
    protected List<GridObject> refreshGridList() {
        List<GridObject> objects = GridPageHelper.getPageItems(gridLayout);
        getCommunication().post(new GridItemsChangedEvent(objects));
        return objects;
    }

    /**
     * Same pattern for the active page section, posted as a GridSectionEvent.
     */
    protected GridSection refreshGridInfo() {
        GridSection info = GridPageHelper.buildActivePage(gridLayout);
        getCommunication().post(new GridSectionEvent(info));
        return info;
    }
}
