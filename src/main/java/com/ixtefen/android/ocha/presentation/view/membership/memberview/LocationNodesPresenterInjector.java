/*
 * Static setter that stores a LoadLocationNodesTask in a LocationNodesPresenter's task field, the
 * one its getter reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationNodesTask;

public final class LocationNodesPresenterInjector {
   public static void setLoadLocationNodesTask(LocationNodesPresenter presenter, LoadLocationNodesTask task) {
      presenter.loadLocationNodesTask = task;
   }
}
