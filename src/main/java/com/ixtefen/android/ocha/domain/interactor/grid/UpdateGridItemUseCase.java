/*
 * Renames a grid page and sets its icon type on the shared GridState when the observable is
 * subscribed, then posts a refreshed section event. The values come from setItemInfo, which must
 * be called before subscribing, because they are read at subscription time rather than captured
 * when the observable is built.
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
 * Updates the name and icon type of a grid page
 */

public class UpdateGridItemUseCase extends GridUseCase {
    private String name;
    private int iconType;
    private int sequence;

    /**
     * @param sequence   which page to change
     * @param name       name of the page
     * @param importType icon type of the page
     */
    public void setItemInfo(int sequence, String name, int importType) {
        this.sequence = sequence;
        this.name = name;
        this.iconType = importType;
    }


    public UpdateGridItemUseCase(GridState gridLayout, EventBus eventBus,
                                 JobExecutor threadExecutor,
                                 SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }

    @Override
    protected Observable createObservable() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                // The page is looked up by the sequence given to setItemInfo; if none matches, no
                // page changes, but the state is still marked changed and the section event is
                // still posted.
                GridPage page = GridPageHelper.getPageByIndex(gridLayout,
                        sequence);
                if (page != null) {
                    page.iconType = iconType;
                    page.name = name;
                    page.setDirty(true);
                }
                gridLayout.setChanged(true);
                refreshGridInfo();
            }
        });
    }
}
