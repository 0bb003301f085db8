/*
 * Inflates the pending layout into itself once and binds it. The constructor registers this view
 * on its own AndroidAnnotations notifier. create calls onFinishInflate, which inflates the layout
 * and fires the notifier, and onViewChanged then runs bindContent. Unlike the request card, no
 * click handler is wired here.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AirpayTcPendingViewImpl extends AirpayTcPendingView implements HasViews, OnViewChangedListener {
   private boolean injected = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   public AirpayTcPendingViewImpl(Context context) {
      super(context);
      this.registerInjector();
   }

   /**
    * Callers should use this factory, because the constructor alone neither inflates nor binds.
    */
   public static AirpayTcPendingView create(Context context) {
      AirpayTcPendingViewImpl view = new AirpayTcPendingViewImpl(context);
      view.onFinishInflate();
      return view;
   }

   @Override
   public void onFinishInflate() {
      // Guards against inflating and binding twice when onFinishInflate is called again.
      if (!this.injected) {
         this.injected = true;
         inflate(this.getContext(), R.layout.ocha_view_airpay_tc_pending, this);
         this.injector.notifyViewChanged((HasViews)this);
      }

      super.onFinishInflate();
   }

   private void registerInjector() {
      // Points the static registration at this view's notifier, then puts the previous one back.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      // The lookup that view-change listeners use through HasViews.
      return this.findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      this.bindContent();
   }
}
