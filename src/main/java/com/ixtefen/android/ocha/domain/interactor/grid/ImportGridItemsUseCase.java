package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Usecase to import alotto of grid positions to the grid
 * The list of positions imported is a list of arrays in the sequence: String[] => {CellID, ItemType }
 */

public class ImportGridItemsUseCase extends GridUseCase<String> {
    private int startSequence;
    private List<String[]> rows;

    public ImportGridItemsUseCase(GridState gridLayout, EventBus eventBus,
                                  JobExecutor threadExecutor,
                                  SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }

    /**
     * Set both startsequence and rows to import as a single call
     *
     * @param startSequence beginning search position
     * @param rows          list of {CellID, ItemType } corresponding to cellID => icon type to add
     */
    public void setImportData(int startSequence, List<String[]> rows) {
        this.startSequence = startSequence;
        this.rows = rows;
    }

    private static boolean hasFreeSlot(boolean[] used) {
        for (boolean slot : used) {
            if (!slot) {
                return true;
            }
        }
        return false;
    }

    // The slot after index, wrapping past 59 back to 0 while rows remain and a slot is free.
    private static int nextIndex(int index, List<String[]> rows, boolean[] used) {
        return index + 1 == 60 && !rows.isEmpty() && hasFreeSlot(used) ? 0 : index + 1;
    }

    @Override
    public Observable<String> createObservable() {
        // rows is not copied; entries are removed from the caller's list as they are placed.
        final int startSequence = this.startSequence;
        return Observable.just(rows).map(new Func1<List<String[]>, String>() {
            @Override
            public String call(List<String[]> strings) {
                GridPage page = GridPageHelper.getCurrentPage(gridLayout);
                int index = startSequence;
                //get all used indexes
                boolean[] used = new boolean[60];
                for (int i = 0; i < used.length; i++) {
                    used[i] = false;
                }
                Map<String, GridCell> existing = new HashMap<>();
                // A page without content starts placing at slot 0 whatever start sequence was set.
                if (page.pageContent == null) {
                    page.pageContent = new ArrayList<>();
                    index = 0;
                } else {
                    for (GridCell item : page.pageContent) {
                        if (item != null && item.sequence != null) {
                            existing.put(item.clientId, item);
                            if (item.enabled) {
                                used[item.sequence] = true;
                            }
                        }
                    }
                }
                // Rows are placed into free slots from the start sequence onward, wrapping past 59
                // back to 0.
                for (; index < 60 && !strings.isEmpty(); index = nextIndex(index, strings, used)) {
                    if (!used[index]) {
                        String[] values = strings.remove(0);
                        // A null row, a row with fewer than two values or a null id is dropped,
                        // and its slot stays free.
                        if (values == null || values.length <= 1 || values[0] == null) {
                            continue;
                        }
                        GridCell found = new GridCell(page.sequence, index, values[0]);
                        // A non-numeric type throws NumberFormatException and ends the whole
                        // import with an error.
                        int type = Integer.valueOf(values[1]);
                        // Re-importing an id replaces the earlier cell, so an id never appears
                        // twice.
                        if (existing.containsKey(found.clientId)) {
                            page.pageContent.remove(existing.get(found.clientId));
                        }
                        found.itemType = type;
                        found.pageId = page.clientId;
                        found.generateClientId(page.sequence);
                        found.setDirty(true); //new item, flag for insert
                        page.pageContent.add(found);
                        existing.put(found.clientId, found);
                        used[index] = true;
                    }
                }
                page.setDirty(true);
                gridLayout.setChanged(true);
                //send event to view
                refreshGridList();
                return "Done";
            }
        });
    }
}
