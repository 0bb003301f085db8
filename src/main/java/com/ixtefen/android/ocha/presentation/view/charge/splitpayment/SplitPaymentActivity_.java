/*
 * Extends SplitPaymentActivity using AndroidAnnotations' view-change notifier: it copies intent
 * extras into superclass fields, sets the split payment layout, then binds three views and calls
 * initViews. During onCreate, this instance's notifier is installed while init_ registers the
 * activity and the superclass runs, and the previous notifier is restored afterwards. Each
 * setContentView overload fires notifyViewChanged, which leads to onViewChanged. The nested
 * builder puts the same three extra keys that readExtras reads into the intent and starts the
 * activity.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SplitPaymentActivity_ extends SplitPaymentActivity implements HasViews, OnViewChangedListener {
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   private final Map<Class<?>, Object> onViewChangedNotifierComponents_ = new HashMap<>();

   @Override
   public void onCreate(Bundle bundle) {
      // replaceNotifier returns the notifier that was current before, so it can be put back once
      // onCreate is done; registration inside init_ goes to this instance's notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      // init_ runs before super.onCreate, so printCount, cartId and dualScreenBillData are already
      // filled when the superclass's onCreate uses them.
      this.init_(bundle);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Setting the layout goes through the override below, which triggers onViewChanged and so
      // binds the views and runs initViews.
      this.setContentView(R.layout.ocha_activity_split_payment);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      // The cast to T is unchecked; a view of the wrong type only fails at the caller's
      // assignment, with a ClassCastException.
      return (T)this.findViewById(id);
   }

   private void init_(Bundle bundle) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.readExtras();
   }

   @Override
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   public static SplitPaymentActivity_.SplitPaymentIntentBuilder builder(Context context) {
      return new SplitPaymentActivity_.SplitPaymentIntentBuilder(context);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Views are written into the superclass fields, and initViews runs only once all
      // three are set.
      super.actionBar = (OcActionBar)hasViews.internalFindViewById(R.id.oc_action_bar);
      super.viewPager = (OcViewPager)hasViews.internalFindViewById(R.id.oc_viewpager_payment);
      super.overlayView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
      super.initViews();
   }

   /**
    * A key overwrites its field only when it is present. Missing keys, or a null extras bundle,
    * leave the current field values unchanged.
    */
   private void readExtras() {
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         if(extras.containsKey("currentBillPrintCount")) {
            super.printCount = extras.getInt("currentBillPrintCount");
         }

         if(extras.containsKey("cartId")) {
            super.cartId = extras.getString("cartId");
         }

         if(extras.containsKey("dualScreenChargeInfoData")) {
            super.dualScreenBillData = (DualScreenBillData)extras.getSerializable("dualScreenChargeInfoData");
         }

      }
   }

   @Override
   public void setIntent(Intent intent) {
      // Reading the extras again makes values from a newly set intent replace the fields; keys
      // absent from the new intent keep their old values.
      super.setIntent(intent);
      this.readExtras();
   }

   public static class SplitPaymentIntentBuilder extends ActivityIntentBuilder<SplitPaymentActivity_.SplitPaymentIntentBuilder> {
      private Fragment fragment_;
      private androidx.fragment.app.Fragment supportFragment_;

      public SplitPaymentIntentBuilder(Context context) {
         super(context, SplitPaymentActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         androidx.fragment.app.Fragment supportFragment = this.supportFragment_;
         if(supportFragment != null) {
            supportFragment.startActivityForResult(this.intent, requestCode);
         } else {
            Fragment fragment = this.fragment_;
            if(fragment != null) {
               fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else {
               if(this.context instanceof Activity) {
                  ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
                  return new PostActivityStarter(this.context);
               }

               this.context.startActivity(this.intent, this.lastOptions);
            }
         }

         return new PostActivityStarter(this.context);
      }

      public SplitPaymentActivity_.SplitPaymentIntentBuilder billPrintCount(int billPrintCount) {
         // Uses the same key that readExtras reads into printCount.
         return super.extra("currentBillPrintCount", billPrintCount);
      }

      public SplitPaymentActivity_.SplitPaymentIntentBuilder cartId(String cartId) {
         return super.extra("cartId", cartId);
      }

      public SplitPaymentActivity_.SplitPaymentIntentBuilder dualScreenChargeInfo(DualScreenBillData chargeInfo) {
         return super.extra("dualScreenChargeInfoData", chargeInfo);
      }
   }
}
