/*
 * Loads the grid's objects for one position, as a deferred rx stream. The caller stores a position
 * with setPosition. On subscription, that position is written into the shared GridState's
 * selectedIndex, and then the inherited refreshGridList builds the list that is emitted.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

public class GridLoadInteractor extends GridUseCase<List<GridObject>> {

    /**
     * Read only when the callable runs, so setPosition must be called before subscribing for the
     * new value to take effect.
     */
    private int position;

    public void setPosition(int position) {
        this.position = position;
    }

    public GridLoadInteractor(GridState gridLayout, EventBus eventBus, ThreadExecutor threadExecutor, SchedulerProvider postExecutionThread) {

        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable<List<GridObject>> createObservable() {
        // fromCallable defers the work until subscription and emits the single list the callable
        // returns; any exception it throws is delivered to the subscriber's onError.
        return Observable.fromCallable(new Callable() {
            @Override
            public Object call() throws Exception {
                return loadGridObjects();
            }

            public List<GridObject> loadGridObjects() throws Exception {
                // The selected index is set before refreshGridList runs, so the rebuild sees the
                // requested position rather than the previous one.
                gridLayout.selectedIndex = position;
                final List<GridObject> gridObjectList = refreshGridList();
                return gridObjectList;
            }
        });
    }
}
