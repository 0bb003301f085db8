/*
 * Moves one page to a new slot in the shared GridState's page list, as an rx stream that emits the
 * GridState once and then completes. The caller sets the range with setSwapRange before
 * subscribing. The move is a chain of adjacent swaps, and each swap also exchanges the two pages'
 * displayIndex values and marks both pages dirty. After the move, selectedIndex is set to the
 * target and the state is flagged as changed.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.Subscriber;

public final class GridMoveInteractor extends GridUseCase<Object> {

    /**
     * Both bounds default to -1, so if setSwapRange is never called, from equals to and no page is
     * moved.
     */
    private int fromIndex = -1;

    private int toIndex = -1;

    /**
     * Written to selectedIndex after the move; it is not used to choose which pages are swapped.
     */
    private int targetIndex;

    public GridMoveInteractor(
            GridState gridCache,
            EventBus eventBus,
            JobExecutor jobExecutor,
            SchedulerProvider postExecutionThread) {
        super(gridCache, eventBus, (Executor) jobExecutor, postExecutionThread);
    }

    public final void setSwapRange(int fromIndex, int toIndex, int targetIndex) {
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
        this.targetIndex = targetIndex;
    }

    @Override
    protected Observable<Object> createObservable() {

        // Runs the whole move synchronously inside the subscribe call, then emits the mutated
        // GridState itself rather than a copy.
        Observable<Object> observable = Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            moveItems(this, subscriber);
            subscriber.onNext(gridLayout);
            subscriber.onCompleted();
        });

        return observable;
    }

    // Moves the page at fromIndex to toIndex by swapping neighbours one step at a time
    private static final void moveItems(GridMoveInteractor interactor, Subscriber subscriber) {
        int index = interactor.fromIndex;
        int toIndex = interactor.toIndex;
        // Forward case: with from 1 and to 3, this swaps (1,2) and then (2,3), so the page that
        // started at 1 ends at 3 and the pages in between shift down by one.
        if (index < toIndex) {
            while (index < toIndex) {
                int next = index + 1;
                interactor.swapDisplayIndexes(index, next);
                Collections.swap(interactor.gridLayout.pages, index, next);
                index = next;
            }
        } else if (toIndex + 1 <= index) {
            while (true) {
                interactor.swapDisplayIndexes(index, index - 1);
                Collections.swap(interactor.gridLayout.pages, index, index - 1);
                if (index == toIndex + 1) {
                    break;
                }
                index--;
            }
        }
        // Runs even when no swap happened, so selectedIndex and the changed flag are always
        // updated.
        interactor.gridLayout.selectedIndex = interactor.targetIndex;
        interactor.gridLayout.setChanged(true);
    }

    /**
     * Must be called before Collections.swap. Each page gets the index it is about to move into,
     * so after the list swap the page at second has displayIndex second and the page at first has
     * displayIndex first.
     */
    private void swapDisplayIndexes(int first, int second) {

        gridLayout.pages.get(first).displayIndex = second;
        gridLayout.pages.get(second).displayIndex = first;
        gridLayout.pages.get(first).setDirty(true);
        gridLayout.pages.get(second).setDirty(true);
    }
}
