/*
 * Callbacks that a location-node presenter drives on its screen: report a failure, toggle a
 * loading indicator, and hand over nodes to display.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface LocationNodeListView extends BaseView {
   void showError(Throwable error);

   void showLoading(boolean loading);

   void showNodes(List<? extends LocationNode> nodes);
}
