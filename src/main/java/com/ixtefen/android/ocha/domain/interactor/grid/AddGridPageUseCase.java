/*
 * Activates the grid page right after the highest active display index, resets its name, icon and
 * content, then posts refreshed section and item events through the inherited helpers. The shared
 * GridState is changed in place when the observable is subscribed, not when it is built, and a
 * flag read at build time decides whether the selection moves to the new page.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.Subscriber;

/**
 * Usecase to activate the grid page after the last active one
 * It will not add a page beyond display index 24
 */

public class AddGridPageUseCase extends GridUseCase {
    /**
     * When true, the added page is not made the selected page; the edit-mode use case sets it
     * before building the observable.
     */
    private boolean selectAfterAdd = false;

    public AddGridPageUseCase(GridState gridLayout, EventBus eventBus,
                              JobExecutor threadExecutor,
                              SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }


    public void setSelectAfterAdd(boolean selectAfterAdd) {
        this.selectAfterAdd = selectAfterAdd;
    }

    @Override
    protected Observable createObservable() {
        // Copied here so that a setter call after createObservable does not change an already
        // built observable.
        final boolean auto = selectAfterAdd;
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                if (gridLayout != null) {
                    // Starts at -1 so that with no active page the index to activate is 0.
                    int lastActive = -1;
                    for (GridPage page : gridLayout.pages) {
                        if (page.isActive) {
                            if (page.displayIndex > lastActive) {
                                lastActive = page.displayIndex;
                            }
                        }
                    }
                    int selectIndex;
                    // Caps the grid at 25 pages: last active 23 gives index 24, but last active 24
                    // gives 25, so nothing changes and no event is posted.
                    if (lastActive + 1 < 25) {
                        selectIndex = lastActive + 1;
                        for (GridPage page : gridLayout.pages) {
                            if (page.displayIndex == selectIndex) {
                                page.isActive = true;
                                page.name = "";
                                page.iconType = 0;
                                if (page.pageContent != null) {
                                    page.pageContent.clear();
                                }
                            }
                        }
                        if (!auto) {
                            gridLayout.selectedIndex = selectIndex;
                        }
                        refreshGridInfo();
                        refreshGridList();
                    }
                }
            }
        });
    }
}
