/*
 * Builds the history view, inflates its layout once, and binds the list widgets before calling
 * setupList. create runs onFinishInflate itself because the constructor does not inflate.
 * Inflating notifies annotationHelper, whose listener onViewChanged looks up the views.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DrawerHistoryView_ extends DrawerHistoryView implements HasViews, OnViewChangedListener {
   private boolean inflated = false;
   private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

   public DrawerHistoryView_(Context context) {
      super(context);
      this.init();
   }

   public static DrawerHistoryView create(Context context) {
      DrawerHistoryView_ view = new DrawerHistoryView_(context);
      view.onFinishInflate();
      return view;
   }

   public void onFinishInflate() {
      // The flag keeps the layout from being inflated twice when onFinishInflate is called again.
      if(!this.inflated) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.ocha_view_drawer_history, this);
         this.annotationHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   private void init() {
      // Registration goes to whichever notifier is current, so this one is swapped in briefly and
      // the previous one is restored.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.recyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.oc_recyclerview_drawer_session);
      this.stickyView = hasViews.internalFindViewById(R.id.oc_sticky_view_drawer_session);
      // setupList runs last because it uses recyclerView.
      this.emptyView = hasViews.internalFindViewById(R.id.oc_layout_empty);
      this.setupList();
   }
}
