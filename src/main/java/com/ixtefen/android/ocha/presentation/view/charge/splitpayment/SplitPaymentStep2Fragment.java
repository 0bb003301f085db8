/*
 * Makes PaymentSummaryFragment concrete. It inflates the step-two layout and, after the view is
 * created, binds the charge button, list and total row through the notifier. It then wires the
 * charge button to notifyCharge and calls setupRecycler. onDestroyView clears these references so
 * they are bound again when the view is recreated.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SplitPaymentStep2Fragment extends PaymentSummaryFragment implements HasViews, OnViewChangedListener {
   private View rootView;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   private final Map<Class<?>, Object> onViewChangedNotifierComponents_ = new HashMap<>();

   @Override
   public void onCreate(Bundle bundle) {
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(bundle);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      View root = this.rootView;
      // Returns null while no view exists or when the id is not in the layout.
      return root == null ? null : root.findViewById(id);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // The step-two layout is inflated only when the superclass returns no view, and it is not
      // attached to the container here.
      this.rootView = super.onCreateView(inflater, container, bundle);
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.ocha_view_split_payment_step2, container, false);
      }

      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      // Clearing the root and the bound views after teardown leaves no references to the old view
      // tree.
      super.onDestroyView();
      this.rootView = null;
      super.chargeButton = null;
      super.paymentRecycler = null;
      super.totalRow = null;
   }

   private void init_(Bundle bundle) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // Firing after the superclass's onViewCreated means the root is already set when
      // onViewChanged looks views up.
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      super.chargeButton = (OcTextView)hasViews.internalFindViewById(R.id.oc_btn_charge);
      super.paymentRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.oc_recyclerview_payment);
      super.totalRow = (OcTitleContentRowView)hasViews.internalFindViewById(R.id.oc_row_total);
      // The click listener is attached only when the button was found.
      if(super.chargeButton != null) {
         super.chargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SplitPaymentStep2Fragment.this.notifyCharge();
            }
         });
      }

      // setupRecycler runs after the three fields are assigned; showPaymentSummary can only be
      // used after this.
      this.setupRecycler();
   }
}
