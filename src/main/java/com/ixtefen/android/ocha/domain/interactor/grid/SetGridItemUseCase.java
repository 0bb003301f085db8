package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;

/**
 * Usecase to set an icon to the grid
 * If the icon clientId was used at a particular position, clear it from that position first
 */

public class SetGridItemUseCase extends GridUseCase<GridCell> {
    private int position;
    private String clientId;
    private GridLayoutObjectType type;

    public void setItemData(int sequence, String clientId, GridLayoutObjectType type) {
        this.position = sequence;
        this.clientId = clientId;
        this.type = type;
    }

    public SetGridItemUseCase(GridState gridLayout, EventBus eventBus,
                              JobExecutor threadExecutor,
                              SchedulerProvider postExecutionThread) {
        super(gridLayout, eventBus, threadExecutor, postExecutionThread);
    }

    @Override
    public Observable<GridCell> createObservable() {
        // Inputs are copied when built, so later setItemData calls do not change a pending
        // subscription.
        final String clientId = this.clientId;
        final GridLayoutObjectType type = this.type;
        final int position = this.position;
        return Observable.create(new Observable.OnSubscribe<GridCell>() {
            @Override
            public void call(Subscriber<? super GridCell> subscriber) {
                // With no current page the subscriber receives null and nothing changes.
                GridPage page = GridPageHelper.getCurrentPage(gridLayout);
                GridCell found = null;
                if (page != null) {
                    /*
                     * 1) Remove from old position if used beforehand
                     * 2) Set new position
                     * 3) Refresh view
                     */
                    found = new GridCell(page.sequence, position, clientId);
                    if (page.pageContent != null) {
                        // Only the first cell with the same icon id is removed, so an item
                        // appears at most once on the page; the loop stops right after removal,
                        // which avoids iterating a modified list.
                        for (GridCell item : page.pageContent) {
                            if (found.itemId.equals(item.itemId)) {
                                page.pageContent.remove(item);
                                break;
                            }
                        }
                    } else {
                        page.pageContent = new ArrayList<>();
                    }
                    // type must be non-null here or this throws.
                    found.itemType = type.id;
                    found.pageId = page.clientId;
                    found.generateClientId(page.sequence);
                    // Both the cell and its page are flagged so the change is stored;
                    // gridLayout.setChanged marks the whole layout as modified.
                    found.setDirty(true); //new item, flag for insert
                    page.pageContent.add(found);
                    page.setDirty(true);
                    gridLayout.setChanged(true);
                    //send event to view
                    refreshGridList();
                }
                subscriber.onNext(found);
                subscriber.onCompleted();
            }
        });
    }
}
