/*
 * Saves the discount chosen by the caller, posts the saved list on the event bus, and optionally
 * places that discount on the next free grid cell. The caller sets state first: selectDiscount
 * fills the one-item list that createObservable saves, and setGridEnabled decides whether the grid
 * step runs. The stream emits the saved list either way; the grid step only delays emission until
 * its own observable emits.
 */
package com.ixtefen.android.ocha.domain.interactor.discount.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ServiceListEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.GridPageHelper;
import com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridCell;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DiscountListInteractor extends CommunicationTask<List<Discount>>
{
    private DiscountRepository repository;
    /**
     * Holds at most one discount, replaced on each selectDiscount call.
     */
    private List<Discount> selectedDiscounts = new ArrayList<>();
    /**
     * False until setGridEnabled(true); while false the grid step is skipped.
     */
    private boolean gridEnabled;
    private final GridState gridModel;
    private final SetGridItemUseCase gridInteractor;

    public DiscountListInteractor(EventBus eventBus, DiscountRepository repository, SetGridItemUseCase setGridItemUseCase, GridState gridModel,
                                  JobExecutor jobExecutor, SchedulerProvider schedulerProvider)
    {
        super(eventBus, jobExecutor, schedulerProvider);
        this.repository = repository;
        this.gridModel = gridModel;
        this.gridInteractor = setGridItemUseCase;
    }

    public void selectDiscount(Discount discount)
    {
        // Clearing first keeps the list to a single entry, which the grid step reads at index 0.
        selectedDiscounts.clear();
        selectedDiscounts.add(discount);
    }

    @Override
    protected Observable<List<Discount>> createObservable()
    {
        return repository.saveAll(selectedDiscounts).map(new Func1<List<Discount>, List<Discount>>() {
            public List<Discount> call(List<Discount> discounts) {
                // The event carries the list returned by saveAll, not the list that was passed in.
                publishDiscounts(discounts);
                return discounts;
            }

            private List<Discount> publishDiscounts(List<Discount> discounts) {
                getCommunication().post(new ServiceListEvent(discounts));
                return discounts;
            }
        }).flatMap(new Func1<List<Discount>, Observable<List<Discount>>>() {
            @Override
            public Observable<List<Discount>> call(final List<Discount> discounts) {
                if (gridEnabled) {
                    // Reads the shared grid state when the stream runs, not when it is built.
                    int sequence = GridPageHelper.nextFreeSequence(gridModel);
                    if (sequence < 0) return Observable.just(discounts); // no free grid slot, skip saving the grid item
                    // place the first selected discount on the grid
                    gridInteractor.setItemData(sequence, selectedDiscounts.get(0).clientId, GridLayoutObjectType.GRID_DISCOUNT);

                    // The emitted grid cell is discarded and replaced by the saved list, so
                    // subscribers get the same type whether or not the grid step ran.
                    return gridInteractor.createObservable().map(new Func1<GridCell, List<Discount>>() {
                        @Override
                        public List<Discount> call(GridCell gridCell) {
                            return discounts;
                        }
                    });
                }
                return Observable.just(discounts);
            }
        });
    }

    public void setGridEnabled(boolean gridEnabled)
    {
        this.gridEnabled = gridEnabled;
    }
}
