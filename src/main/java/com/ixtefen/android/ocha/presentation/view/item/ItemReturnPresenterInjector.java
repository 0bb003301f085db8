/*
 * Static setters that put the four task dependencies into ItemReturnPresenter's package-private
 * fields. All four must run before the presenter is used. Its methods call their tasks without
 * null checks, and unsubscribeAll cancels every one of them.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartObjectActionTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartDetailTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask;

public final class ItemReturnPresenterInjector
{
  public static void injectItemNoteTask(ItemReturnPresenter presenter, LoadCartDetailTask task)
  {
    presenter.itemNoteTask = task;
  }
  
  public static void injectAddItemTask(ItemReturnPresenter presenter, AddItemWithStockCheckTask task)
  {
    presenter.addItemTask = task;
  }
  
  public static void injectReturnItemTask(ItemReturnPresenter presenter, CartObjectActionTask task)
  {
    presenter.returnItemTask = task;
  }
  
  public static void injectUpdateCartObjectTask(ItemReturnPresenter presenter, UpdateStagingItemsTask task)
  {
    presenter.updateCartObjectTask = task;
  }
}
