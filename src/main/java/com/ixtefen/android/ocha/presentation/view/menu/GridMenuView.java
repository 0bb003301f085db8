/*
 * Contract the grid menu presenter drives: it receives grid object lists and supplies the Context
 * used for error messages.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridObject;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface GridMenuView extends BaseView {
  void showGridItems(List<GridObject> pages);

  Context getContext();
}
