/*
 * Switches the shared grid into edit mode and chains the add-page use case, then posts fresh item
 * and section events for each value the chained observable emits.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.presentation.app.OchaConst.EditMode;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;
import rx.functions.Func1;

public class SetEditModeUseCase extends GridUseCase {
    private final AddGridPageUseCase gridAddUseCase;

    public SetEditModeUseCase(AddGridPageUseCase gridAddUseCase, GridState gridLayout, EventBus eventBus,
                              JobExecutor threadExecutor,
                              SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
        this.gridAddUseCase = gridAddUseCase;
    }

    @Override
    protected Observable createObservable() {
        return Observable.just("1").flatMap(new Func1<String, Observable<?>>() {
            @Override
            public Observable<?> call(String s) {
                // The mode is set inside flatMap, so it changes only when the observable is
                // subscribed, not when it is built.
                gridLayout.editMode = EditMode.EDIT;
                // Must come before createObservable, which copies the flag; true keeps the current
                // selection instead of selecting the added page.
                gridAddUseCase.setSelectAfterAdd(true);
                return gridAddUseCase.createObservable();
            }
        }).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                refreshGridList();
                refreshGridInfo();
                return null;
            }
        });
    }
}
