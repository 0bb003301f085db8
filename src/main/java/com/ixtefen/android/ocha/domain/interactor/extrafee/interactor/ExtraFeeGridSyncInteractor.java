/*
 * Saves the fee given to setExtraFee, announces the saved list on the event bus, and can also
 * place that fee on the next free grid slot. createObservable builds the chain: saveAll, then a
 * map that posts a TaxListEvent, then a flatMap that either passes the list through or writes a
 * grid cell and maps the result back to the same list. setExtraFee and setGridEnabled must be
 * called before the task runs, since createObservable reads both fields; gridEnabled starts false.
 */
package com.ixtefen.android.ocha.domain.interactor.extrafee.interactor;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.TaxListEvent;
import com.ixtefen.android.ocha.domain.interactor.CommunicationTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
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

public class ExtraFeeGridSyncInteractor extends CommunicationTask<List<ExtraFee>> {
  private ExtraFeeRepository repository;
  private final SetGridItemUseCase gridRepository;
  private final GridState gridLayout;
  private boolean gridEnabled;

  /**
   * Holds at most one fee, because setExtraFee clears the list before adding, so each call
   * replaces the previous fee.
   */
  private List<ExtraFee> extraFees = new ArrayList<>();

  public ExtraFeeGridSyncInteractor(EventBus eventBus, ExtraFeeRepository repository,
      SetGridItemUseCase gridRepository, GridState gridLayout, JobExecutor jobExecutor, SchedulerProvider schedulerProvider) {
    super(eventBus, jobExecutor, schedulerProvider);
    this.repository = repository;
    this.gridLayout = gridLayout;
    this.gridRepository = gridRepository;
  }

  public void setExtraFee(ExtraFee extraFee) {
    extraFees.clear();
    extraFees.add(extraFee);
  }

  @Override protected Observable<List<ExtraFee>> createObservable() {
    return repository.saveAll(extraFees)
        .map(new Func1<List<ExtraFee>, List<ExtraFee>>() {
          @Override
          public List<ExtraFee> call(List<ExtraFee> extraFees) {
            // Posted inside map, so the event carries the list returned by saveAll and fires
            // before any grid write.
            getCommunication().post(new TaxListEvent(extraFees));
            return extraFees;
          }
        })
        .flatMap(new Func1<List<ExtraFee>, Observable<List<ExtraFee>>>() {
          @Override
          public Observable<List<ExtraFee>> call(final List<ExtraFee> extraFees) {
            // With the grid off, the saved list is emitted unchanged and no cell is written.
            if (! gridEnabled) {
              return Observable.just(extraFees);
            } else {
              int nextSequence = GridPageHelper.nextFreeSequence(gridLayout);
              // A negative sequence from nextFreeSequence skips the grid write, and the list is
              // emitted as is.
              if (nextSequence < 0) {
                return Observable.just(extraFees);
              }
              // Reads the outer field, not the lambda parameter, so the cell is keyed by the
              // clientId of the fee passed to setExtraFee; get(0) throws IndexOutOfBoundsException
              // if that list is empty.
              gridRepository.setItemData(nextSequence, ExtraFeeGridSyncInteractor.this.extraFees.get(0).clientId, GridLayoutObjectType.GRID_EXTRA_FEE);
              // The GridCell is dropped, so downstream subscribers still receive the saved fee
              // list.
              return gridRepository.createObservable().map(new Func1<GridCell, List<ExtraFee>>() {
                @Override
                public List<ExtraFee> call(GridCell gridCell) {
                  return extraFees;
                }
              });
            }
          }
        });
  }

  public void setGridEnabled(boolean gridEnabled) {
    this.gridEnabled = gridEnabled;
  }
}
