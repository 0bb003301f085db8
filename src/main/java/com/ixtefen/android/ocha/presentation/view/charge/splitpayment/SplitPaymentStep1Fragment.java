/*
 * Makes SplitPaymentItemsFragment concrete. It inflates the step-one layout and, once the view is
 * created, uses the notifier to bind the four views, wire the split button to notifyNext and call
 * setupRecyclers. onDestroyView clears those references, so they are bound again whenever the view
 * is recreated.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class SplitPaymentStep1Fragment extends SplitPaymentItemsFragment implements HasViews, OnViewChangedListener {
   private View rootView;
   private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
   private final Map<Class<?>, Object> onViewChangedNotifierComponents_ = new HashMap<>();

   @Override
   public void onCreate(Bundle bundle) {
      // This instance's notifier is current only while init_ and the superclass's onCreate run;
      // the previous one is restored right after.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
      this.init_(bundle);
      super.onCreate(bundle);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      View root = this.rootView;
      // Returns null before onCreateView and after onDestroyView, and also when the id is not in
      // the layout.
      return root == null ? null : root.findViewById(id);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      // The superclass's view is used if it returns one; otherwise the step-one layout is inflated
      // without being attached, and the fragment system attaches it.
      this.rootView = super.onCreateView(inflater, container, bundle);
      if(this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.ocha_view_split_payment_step1, container, false);
      }

      return this.rootView;
   }

   @Override
   public void onDestroyView() {
      // After the superclass tears down, the root and the bound views are cleared so the fragment
      // holds no references to the destroyed view tree.
      super.onDestroyView();
      this.rootView = null;
      super.unpaidItems = null;
      super.paidSection = null;
      super.paidRecycler = null;
      super.splitButton = null;
   }

   private void init_(Bundle bundle) {
      OnViewChangedNotifier.registerOnViewChangedListener(this);
   }

   @Override
   public void onViewCreated(View view, Bundle bundle) {
      super.onViewCreated(view, bundle);
      // The notification runs after the superclass's onViewCreated, and leads to onViewChanged
      // with this fragment's root.
      this.onViewChangedNotifier_.notifyViewChanged(this);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      super.unpaidItems = (RecyclerView)hasViews.internalFindViewById(R.id.oc_recyclerview_unpaid_order);
      super.paidSection = (OcSectionView)hasViews.internalFindViewById(R.id.oc_section_paid_order);
      super.paidRecycler = (RecyclerView)hasViews.internalFindViewById(R.id.oc_recyclerview_paid_order);
      super.splitButton = (OcTextView)hasViews.internalFindViewById(R.id.oc_btn_split_payment);
      // The listener is attached only when the button exists in the inflated layout.
      if(super.splitButton != null) {
         super.splitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SplitPaymentStep1Fragment.this.notifyNext();
            }
         });
      }

      // setupRecyclers runs after the fields are assigned, because it configures them and shows
      // any ledger stored earlier.
      this.setupRecyclers();
   }
}
