/*
 * Disables the grid cell at the sequence given through setSequence, working on the shared grid
 * state held by GridUseCase. The work runs when the observable is subscribed: the cell and the
 * current page are flagged dirty, the layout is flagged changed, refreshGridList is called, and
 * the one value emitted is the string "done".
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Callable;

import rx.Observable;

public class DisableGridItemTask extends GridUseCase {
    private int sequence;

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public DisableGridItemTask(
            GridState gridLayout,
            EventBus eventBus,
            JobExecutor threadExecutor,
            SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable createObservable() {
        // The sequence is read when the observable is built, so a setSequence call made after
        // createObservable does not change which cell this run disables.
        final int targetSequence = sequence;
        return Observable.fromCallable(
                new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        final GridCell gridCell = GridPageHelper.findItemBySequence(getGridLayout(), targetSequence);
                        if (gridCell != null) {
                            gridCell.enabled = false;
                            gridCell.setDirty(true);

                            final GridPage currentPage = GridPageHelper.getCurrentPage(getGridLayout());
                            currentPage.setDirty(true);
                        }

                        // This is set even when no cell has that sequence, so a lookup that finds
                        // nothing still counts as a change.
                        gridLayout.setChanged(true);

                        refreshGridList();
                        return "done";
                    }
                }
        );
    }
}
