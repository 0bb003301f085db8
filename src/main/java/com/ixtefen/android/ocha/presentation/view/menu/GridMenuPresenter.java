/*
 * Presents the grid menu by subscribing two injected interactors and handing grid object lists to
 * a GridMenuView. GridMenuPresenterInjector fills both interactor fields. Both must be set before
 * either load method or unsubscribeAll runs, since none of them checks for null. Failures in
 * either stream are logged and shown through the view's Context.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import com.ixtefen.android.ocha.domain.interactor.grid.GridUpdateObservable;
import com.ixtefen.android.ocha.domain.interactor.grid.SortGridPagesTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.List;

public class GridMenuPresenter extends BasePresenter<GridMenuView> {
  SortGridPagesTask gridModelsInteractor;
  GridUpdateObservable gridItemsInteractor;

  public GridMenuPresenter(GridMenuView view) {
    super(view);
  }

  public void loadGridItems() {
    // Each emitted list is forwarded to the view; errors are logged and passed to MessageHelper.
    gridItemsInteractor.subscribe(new rx.Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

        AppLog.logException(e);
        MessageHelper.ignore(view.getContext(), e.getMessage());
      }

      @Override
      public void onNext(Object o) {
        // The emitted object is cast unchecked to a raw List, so the interactor must emit lists of
        // GridObject.
        onItems((List) o);
      }

      public void onItems(List<GridObject> pages) {
        view.showGridItems(pages);
      }
    });
  }

  public void loadGridModels() {
   gridModelsInteractor.subscribe(new rx.Subscriber() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {

        AppLog.logException(e);
        MessageHelper.ignore(view.getContext(), e.getMessage());
      }

      @Override
      public void onNext(Object o) {
        onPages((List) o);
      }

      public void onPages(List<GridPage> pages) {

      }
    });

  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    // Both interactors are cancelled even if only one was subscribed, so both must have been
    // injected.
    gridModelsInteractor.cancel();
    gridItemsInteractor.cancel();
  }
}
