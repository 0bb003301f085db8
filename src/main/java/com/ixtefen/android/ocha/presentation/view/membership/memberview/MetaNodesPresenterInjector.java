/*
 * Static setter that stores a LoadLocationMetaNodesTask in a MetaNodesPresenter's task field, the
 * one loadMetaNodes reads.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationMetaNodesTask;

public final class MetaNodesPresenterInjector {
   public static void setLoadLocationMetaNodesTask(MetaNodesPresenter presenter, LoadLocationMetaNodesTask task) {
      presenter.loadLocationMetaNodesTask = task;
   }
}
