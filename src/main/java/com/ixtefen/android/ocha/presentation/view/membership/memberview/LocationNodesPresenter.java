/*
 * Fetches the child location nodes of one parent for a LocationNodeListView. loadNodes turns the
 * spinner on, sets the parent type, parent id and app language on the injected
 * LoadLocationNodesTask, and subscribes; either outcome turns the spinner off, then a non-null
 * list goes to showNodes or the error to showError. The task field must be injected, through the
 * activity component or LocationNodesPresenterInjector, before loadNodes or unsubscribeAll runs.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.config.model.LocationNode;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationNodesTask;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;

import java.util.List;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class LocationNodesPresenter extends BasePresenter<LocationNodeListView> {
   @Inject
   public LoadLocationNodesTask loadLocationNodesTask;

   public LocationNodesPresenter(LocationNodeListView view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
   }

   /**
    * Throws UninitializedPropertyAccessException when the task was never injected; the null return
    * is never reached.
    */
   public final LoadLocationNodesTask getLoadLocationNodesTask() {
      LoadLocationNodesTask task = this.loadLocationNodesTask;
      if (task != null) {
         return task;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mLoadLocationNodesTask");
         return null;
      }
   }

   public final void loadNodes(int parentType, String parentId) {
      ((LocationNodeListView)this.view).showLoading(true);
      this.getLoadLocationNodesTask().setParentType(parentType);
      this.getLoadLocationNodesTask().setParentId(parentId);
      this.getLoadLocationNodesTask().setLanguage(OchaApp.getInstance().getLanguage());
      this.getLoadLocationNodesTask().subscribeReplacing(new ViewSubscriber() {
         @Override
         public void onNext(Object value) {
            this.onResult((List)value);
         }

         public void onResult(List<? extends LocationNode> nodes) {
            ((LocationNodeListView)LocationNodesPresenter.this.view).showLoading(false);
            // A null list only hides the spinner, and the view keeps what it already shows.
            if (nodes != null) {
               ((LocationNodeListView)LocationNodesPresenter.this.view).showNodes(nodes);
            }

         }

         @Override
         public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "e");
            ((LocationNodeListView)LocationNodesPresenter.this.view).showLoading(false);
            ((LocationNodeListView)LocationNodesPresenter.this.view).showError(error);
         }
      }, true);
   }

   /**
    * Also cancels the load task after base teardown, and throws if the task was never injected.
    */
   @Override
   public void unsubscribeAll() {
      super.unsubscribeAll();
      this.getLoadLocationNodesTask().cancel();
   }
}
