/*
 * Launches and prepares the cash drawer session detail screen: the IntentBuilder puts a session id
 * and a flag into the intent, and the activity reads them back into sessionId and
 * showSalesBreakdown. In onCreate the activity registers itself with annotationHelper and reads
 * the extras before the superclass runs, then sets the layout. Each setContentView variant
 * notifies annotationHelper, so onViewChanged binds the row views, wires the two buttons and calls
 * setupViews once the layout exists.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentQtyRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class DrawerSessionDetailActivity_ extends DrawerSessionDetailActivity implements HasViews, OnViewChangedListener {
   private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
   private final Map<Class<?>, Object> instances = new HashMap<>();

   public void onCreate(Bundle savedInstanceState) {
      // Swapping in this activity's notifier makes the registration in init go to
      // annotationHelper; the previous notifier is restored after super.onCreate.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
      // Extras are injected before super.onCreate, so sessionId and
      // showSalesBreakdown are already set when the superclass runs.
      this.init(savedInstanceState);
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
      // Setting the layout triggers onViewChanged, so setupViews runs after super.onCreate and
      // after the extras are read.
      this.setContentView(R.layout.ocha_activity_drawer_session_detail);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   /**
    * Registers this activity as the view-changed listener and reads the intent extras; it must run
    * while annotationHelper is the current notifier.
    */
   private void init(Bundle savedInstanceState) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      this.injectExtras();
   }

   /**
    * Every setContentView overload notifies, so the views are bound again whenever the content is
    * replaced.
    */
   public void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      this.annotationHelper.notifyViewChanged(this);
   }

   public void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.annotationHelper.notifyViewChanged(this);
   }

   public void setContentView(View view) {
      super.setContentView(view);
      this.annotationHelper.notifyViewChanged(this);
   }

   /**
    * Typical use is
    * intent(context).setCashDrawerSessionId(id).setShowRecordCashDelivery(flag).startForResult(code).
    */
   public static DrawerSessionDetailActivity_.IntentBuilder intent(Context context) {
      return new DrawerSessionDetailActivity_.IntentBuilder(context);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Each field gets whatever findViewById returns for its id, which is null when the layout
      // lacks that view.
      this.actionBar = (OcActionBar)hasViews.internalFindViewById(R.id.oc_action_bar);
      this.progressView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
      this.scrollView = (NestedScrollView)hasViews.internalFindViewById(R.id.ocha_scroll_drawer_session);
      this.startTimeRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_start_of_drawer);
      this.endTimeRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_end_of_drawer);
      this.openingCashRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_starting_cash);
      this.totalSalesRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_cash_sale);
      this.cashSalesShopRow = (OcTitleContentQtyRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_cash_sale_shop);
      this.cashSalesDeliveryRow = (OcTitleContentQtyRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_cash_sale_delivery);
      this.refundRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_cash_refund);
      this.salesToggleRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_pay_in_out);
      this.recyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.oc_recycleview_pay_in_out_items);
      this.cashInRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_tips);
      this.cashOutRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_expected_in_drawer);
      this.actualCashRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_view_actual_in_drawer);
      this.differenceRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_difference);
      this.cashInputRow = (OcTitlePriceEditRowView)hasViews.internalFindViewById(R.id.oc_drawer_session_actual_in_drawer);
      this.unclosedHintOne = (OcTextView)hasViews.internalFindViewById(R.id.oc_drawer_session_unclosed_hint_one);
      this.unclosedHintTwo = (OcTextView)hasViews.internalFindViewById(R.id.oc_drawer_session_unclosed_hint_two);
      // The buttons are kept as locals rather than fields, and each gets a click listener only if
      // the layout contains it.
      OcTextView saveButton = (OcTextView)hasViews.internalFindViewById(R.id.oc_btn_save);
      OcTextView saveAndPrintButton = (OcTextView)hasViews.internalFindViewById(R.id.oc_btn_save_and_print);
      if(saveButton != null) {
         saveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               DrawerSessionDetailActivity_.this.submitOrFinish();
            }
         });
      }

      if(saveAndPrintButton != null) {
         saveAndPrintButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
               // The save-and-print button calls saveAndPrint, not submitOrFinish.
               DrawerSessionDetailActivity_.this.saveAndPrint();
            }
         });
      }

      // setupViews runs after every field is bound and both listeners are set, so it can use any
      // of the views.
      this.setupViews();
   }

   /**
    * A key missing from the extras, or no extras at all, leaves the field at its current value.
    */
   private void injectExtras() {
      Bundle extras = this.getIntent().getExtras();
      if(extras != null) {
         if(extras.containsKey("cashDrawerSessionId")) {
            this.sessionId = extras.getString("cashDrawerSessionId");
         }

         if(extras.containsKey("showRecordCashDelivery")) {
            // The showRecordCashDelivery extra is stored as showSalesBreakdown.
            this.showSalesBreakdown = extras.getBoolean("showRecordCashDelivery");
         }
      }

   }

   /**
    * Re-reading the extras here lets a replacement intent overwrite sessionId and
    * showSalesBreakdown.
    */
   public void setIntent(Intent intent) {
      super.setIntent(intent);
      this.injectExtras();
   }

   /**
    * Builds the intent for this activity; its setters add extras under the same keys that
    * injectExtras reads.
    */
   public static class IntentBuilder extends ActivityIntentBuilder<DrawerSessionDetailActivity_.IntentBuilder> {
      private Fragment fragment;
      private androidx.fragment.app.Fragment supportFragment;

      public IntentBuilder(Context context) {
         super(context, DrawerSessionDetailActivity_.class);
      }

      @Override
      public PostActivityStarter startForResult(int requestCode) {
         // Starts from the support fragment if one is set, else the framework fragment, else an
         // Activity context; a non-Activity context starts the screen without any result coming
         // back.
         if(this.supportFragment != null) {
            this.supportFragment.startActivityForResult(this.intent, requestCode);
         } else if(this.fragment != null) {
            // The framework fragment overload passes lastOptions, but the support fragment call
            // does not.
            this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
         } else if(this.context instanceof Activity) {
            // ActivityCompat delivers the result to that Activity's onActivityResult with the
            // given request code.
            ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
         } else {
            this.context.startActivity(this.intent, this.lastOptions);
         }

         return new PostActivityStarter(this.context);
      }

      public DrawerSessionDetailActivity_.IntentBuilder setCashDrawerSessionId(String cashDrawerSessionId) {
         return super.extra("cashDrawerSessionId", cashDrawerSessionId);
      }

      /**
       * Read back by injectExtras into showSalesBreakdown; DrawerHistoryView passes false here
       * until showLoading sets its flag.
       */
      public DrawerSessionDetailActivity_.IntentBuilder setShowRecordCashDelivery(boolean showRecordCashDelivery) {
         return super.extra("showRecordCashDelivery", showRecordCashDelivery);
      }
   }
}
