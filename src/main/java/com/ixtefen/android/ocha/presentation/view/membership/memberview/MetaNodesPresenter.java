/*
 * Loads location meta nodes and passes them to a MetaNodeListView, filtering them by level when a
 * shared flag is on. loadMetaNodes turns the spinner on and subscribes to the injected task; a
 * result turns it off and shows the nodes, while an error is only logged and turns the spinner
 * off, because the view has no error callback. The task must be injected before loadMetaNodes or
 * unsubscribeAll, since its getter throws otherwise.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.domain.interactor.config.model.MetaNode;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationMetaNodesTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class MetaNodesPresenter extends BasePresenter<MetaNodeListView> {
   @Inject
   public LoadLocationMetaNodesTask loadLocationMetaNodesTask;

   public MetaNodesPresenter(MetaNodeListView view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
   }

   /**
    * Throws UninitializedPropertyAccessException while unset; the null return is unreachable.
    */
   public final LoadLocationMetaNodesTask getLoadLocationMetaNodesTask() {
      LoadLocationMetaNodesTask task = this.loadLocationMetaNodesTask;
      if (task != null) {
         return task;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mLoadLocationMetaNodesTask");
         return null;
      }
   }

   public final void loadMetaNodes() {
      ((MetaNodeListView)this.view).showLoading(true);
      this.getLoadLocationMetaNodesTask().subscribeReplacing(new rx.Subscriber() {
         @Override
         public void onNext(Object value) {
            this.onResult((List)value);
         }

         public void onResult(List<? extends MetaNode> nodes) {
            ((MetaNodeListView)MetaNodesPresenter.this.view).showLoading(false);
            // With the flag off the list is passed through as received, null included.
            if (!CommonUtils.isEnabledFlag()) {
               ((MetaNodeListView)MetaNodesPresenter.this.view).showMetaNodes(nodes);
            } else {
               MetaNodeListView metaNodeView = (MetaNodeListView)MetaNodesPresenter.this.view;
               List filtered;
               // With the flag on a null list stays null; otherwise only levels 3 and up survive,
               // so levels 1, 2, 3, 4 become 3, 4 in the same order.
               if (nodes == null) {
                  filtered = null;
               } else {
                  Collection collection = (Collection)(new ArrayList());
                  // keep only nodes whose level is above 2
                  for (Object node : nodes) {
                     if (((MetaNode)node).level > 2) {
                        collection.add(node);
                     }
                  }

                  filtered = (List)collection;
               }

               metaNodeView.showMetaNodes(filtered);
            }

         }

         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "e");
            AppLog.logException(error);
            ((MetaNodeListView)MetaNodesPresenter.this.view).showLoading(false);
         }
      }, true);
   }

   /**
    * Also cancels the load task after base teardown.
    */
   @Override
   public void unsubscribeAll() {
      super.unsubscribeAll();
      this.getLoadLocationMetaNodesTask().cancel();
   }
}
