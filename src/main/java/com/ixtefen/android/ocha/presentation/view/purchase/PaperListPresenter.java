/*
 * Fetches paper products with the PosMallItems use case for a PaperListView. Progress is turned on
 * before the request and off on a result or an error. Errors reach the view as text built by
 * ErrorMessages. loadPapersUseCase must be injected through PaperListPresenterInjector before
 * loadPapers or unsubscribeAll runs.
 */
package com.ixtefen.android.ocha.presentation.view.purchase;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PosMallItems;
import com.ixtefen.android.ocha.domain.interactor.posmall.model.ProductDetail;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class PaperListPresenter extends BasePresenter<PaperListView> {

  PosMallItems loadPapersUseCase;

  public PaperListPresenter(PaperListView view) {
    super(view);
  }

  public void loadPapers() {
    view.setInProgress(true);

    executeAndTrack(loadPapersUseCase, new rx.Subscriber<List<ProductDetail>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.setInProgress(false);
        view.showMessage(ErrorMessages.getErrorMessage(e));
      }

      @Override
      public void onNext(List<ProductDetail> papers) {
        view.setInProgress(false);
        view.setOrderPapers(papers);
      }
    }, true);
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    // Also cancels the use case itself, beyond the subscriptions the base class tracks.
    loadPapersUseCase.cancel();
  }
}
