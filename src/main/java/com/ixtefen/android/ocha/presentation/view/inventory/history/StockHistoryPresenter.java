/*
 * Fetches one page of stock-change history per call and hands it to the view. It raises the view's
 * in-progress flag before the request and lowers it when a page or an error arrives. The use case
 * must be injected before loadStockLogs or unsubscribeAll is called, since both use it.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.history;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientHistory;
import com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

import rx.Subscriber;

public class StockHistoryPresenter extends BasePresenter<StockHistoryView> {

  IngredientHistoryUseCase interactor;

  public StockHistoryPresenter(StockHistoryView view) {
    super(view);
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    interactor.cancel();
  }

  /**
   * Zero time, zero server id and a null ingredient id request the first page; otherwise the
   * arguments are the cursor taken from the last row shown.
   */
  public void loadStockLogs(long timeStamp, long serverId, String ingredientCid) {
    view.setInProgress(true);
    interactor.setParams(timeStamp, serverId, ingredientCid);
    interactor.subscribeReplacing(new Subscriber<List<IngredientHistory>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
        // Clearing the flag here lets a later scroll request the same page again.
        view.setInProgress(false);
      }

      @Override
      public void onNext(List<IngredientHistory> history) {
        showLogs(history);
      }

      void showLogs(List<IngredientHistory> history) {
        view.showStockLogs(history);
        view.setInProgress(false);
      }
    }, true);
  }

}
