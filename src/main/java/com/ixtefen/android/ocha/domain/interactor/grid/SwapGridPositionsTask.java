/*
 * Moves a cell on the current page from one sequence slot to another and swaps it with any cell
 * already there. The slots come from setSequences and are read when the observable is subscribed.
 * The page content is rebuilt from a map keyed by sequence and marked dirty, and the layout is
 * flagged changed before refreshGridList is called.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class SwapGridPositionsTask extends GridUseCase {
    private int fromSequence;
    private int toSequence;

    public void setSequences(int fromSequence, int toSequence) {
        this.fromSequence = fromSequence;
        this.toSequence = toSequence;
    }

    public SwapGridPositionsTask(
            GridState gridLayout,
            EventBus eventBus,
            JobExecutor threadExecutor,
            SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable createObservable() {
        return Observable.create(
                new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {
                        final GridPage currentPage = GridPageHelper.getCurrentPage(gridLayout);

                        // Cells are keyed by sequence, so if two cells share a sequence, only the
                        // later one survives the rebuild.
                        final HashMap<Integer, GridCell> indexedItems = new HashMap<>();
                        if (currentPage.pageContent != null) {
                            for (GridCell gridCell : currentPage.pageContent) {
                                indexedItems.put(gridCell.sequence, gridCell);
                            }
                        }

                        final GridCell fromCell = indexedItems.get(fromSequence);
                        final GridCell toCell = indexedItems.get(toSequence);
                        // Example with from 3 and to 7, cell A at 3 and cell B at 7: B takes
                        // sequence 3 with a new clientId, and a copy of A is placed at 7, so the
                        // original A object is dropped. If 7 was empty, A stays at 3, disabled and
                        // dirty, while its copy goes to 7. If nothing is at 3, nothing moves.
                        if (fromCell != null) {
                            if (toCell != null) {
                                toCell.sequence = fromSequence;
                                toCell.generateClientId(currentPage.sequence);
                                toCell.setDirty(true);

                                indexedItems.put(fromSequence, toCell);
                            } else {
                                fromCell.enabled = false;
                                fromCell.setDirty(true);
                            }

                            // The copy, not fromCell itself, takes the new slot, so when the
                            // target slot was empty the disabled original stays behind at the old
                            // slot.
                            final GridCell newPosCell = new GridCell(fromCell);
                            newPosCell.sequence = toSequence;
                            newPosCell.generateClientId(currentPage.sequence);
                            newPosCell.setDirty(true);

                            indexedItems.put(toSequence, newPosCell);
                        }

                        // The list is rebuilt from the map's values in the map's iteration order.
                        currentPage.pageContent = new ArrayList<>(indexedItems.values());
                        currentPage.setDirty(true);

                        gridLayout.setChanged(true);

                        refreshGridList();
                    }
                }
        );
    }
}
