/*
 * Ends grid editing. It checks each page against the current items, discounts and fees, marks
 * pages active or inactive, sorts them, and renumbers their display indexes with active pages
 * first. It then saves the active pages if the layout was flagged changed and switches the state
 * back to display mode. finishEditing runs both after success and on error, so edit mode is left
 * in either case.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.presentation.app.OchaConst.EditMode;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class SortGridPagesTask extends GridUseCase {
    private final GridRepository gridRepository;

    public SortGridPagesTask(
            GridState gridLayout,
            GridRepository gridRepository,
            EventBus eventBus,
            JobExecutor threadExecutor,
            SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);

        this.gridRepository = gridRepository;
    }

    @Override
    protected Observable createObservable() {
        return Observable.fromCallable(
                new Callable<List<GridPage>>() {
                    @Override
                    public List<GridPage> call() throws Exception {
                        // If pages are null, nothing is checked, sorted or renumbered, and the
                        // later steps still run.
                        if (gridLayout != null && gridLayout.pages != null) {
                            int activeCount = 0;

                            for (GridPage page : gridLayout.pages) {
                                GridPageHelper.disableUnavailableItems(page.pageContent, gridLayout.items, gridLayout.modifierMap.values(), gridLayout.ingredientMap.values());
                                // A page is active when isPageEmpty reports false after its
                                // unavailable items have been disabled, so disabling the last
                                // available item on a page can make the page inactive.
                                page.isActive = !GridPageHelper.isPageEmpty(page);

                                if (page.isActive) {
                                    activeCount++;
                                }
                            }

                            // Sorting by the old displayIndex keeps the existing order within each
                            // group before the renumbering below.
                            Collections.sort(gridLayout.pages, new Comparator<GridPage>() {
                                @Override
                                public int compare(GridPage gridSection, GridPage t1) {
                                    return gridSection.displayIndex - t1.displayIndex;
                                }
                            });

                            int activeIndex = 0;
                            int inactiveIndex = activeCount;

                            // active pages come first, inactive ones follow; the selection follows its page
                            for (int i = 0; i < gridLayout.pages.size(); i++) {
                                final GridPage page = gridLayout.pages.get(i);
                                final int oldIndex = page.displayIndex;

                                // For example, old indexes 0 active, 1 inactive and 2 active give
                                // activeCount 2 and become 0, 2 and 1. A selection on old index 2
                                // moves to 1, and a selection on a page that turned inactive
                                // resets to 0.
                                if (page.isActive) {
                                    page.displayIndex = activeIndex;
                                    activeIndex++;
                                } else {
                                    page.displayIndex = inactiveIndex;
                                    inactiveIndex++;
                                }

                                if (oldIndex == gridLayout.selectedIndex) {
                                    gridLayout.selectedIndex = page.isActive ? page.displayIndex : 0;
                                }
                            }

                            return gridLayout.pages;
                        }

                        return null;
                    }
                }
        ).flatMap(new Func1<List<GridPage>, Observable<List<GridPage>>>() {
            @Override
            public Observable<List<GridPage>> call(List<GridPage> gridPages) {
                if (gridLayout != null) {
                    // The changed flag is cleared before the save starts, and only the active
                    // pages copied by copyActivePages are written.
                    if (gridLayout.getChanged()) {
                        gridLayout.setChanged(false);

                        return gridRepository.saveAll(GridPageHelper.copyActivePages(gridLayout));
                    }
                }

                // When there is nothing to save, a null value is emitted so that the map below
                // still runs finishEditing.
                return Observable.just(null);
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object ignored) {
                // Runs on each value the save emits, so the mode switches only after the save has
                // produced a result.
                finishEditing();
                return null;
            }
        }).doOnError(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Editing is finished on failure too; the error still reaches the subscriber,
                // because doOnError does not consume it.
                finishEditing();
            }
        });
    }

    /**
     * Sets display mode first, then calls refreshGridList and refreshGridInfo on the updated
     * state.
     */
    private void finishEditing() {
        this.gridLayout.editMode = EditMode.DISPLAY;
        refreshGridList();
        refreshGridInfo();
    }
}
