/*
 * View contract for a list of meta nodes: toggle loading and show the nodes, with no error
 * callback.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface MetaNodeListView extends BaseView {
   void showLoading(boolean loading);

   void showMetaNodes(List<? extends MetaNode> nodes);
}
