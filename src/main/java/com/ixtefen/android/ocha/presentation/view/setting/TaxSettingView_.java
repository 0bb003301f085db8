/*
 * Builds a tax settings screen by inflating its layout into this view and binding the parent's
 * widget fields and click handlers. Construction registers the view as a listener on its own
 * notifier. The first onFinishInflate call inflates the layout and fires that notifier, which runs
 * onViewChanged. onViewChanged looks up each widget by id, hooks the add-tax and print-report
 * buttons to their handlers, and finally calls setupViews once every field is set.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TaxSettingView_ extends TaxSettingView implements HasViews, OnViewChangedListener {
   /**
    * Guards onFinishInflate so the layout is inflated and fields are bound only on the first call;
    * later calls go straight to the parent.
    */
   private boolean injected = false;
   private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

   public TaxSettingView_(Context context) {
      super(context);
      this.registerInjector();
   }

   /**
    * A view built in code is not inflated from XML, so the framework does not call onFinishInflate
    * on it; calling it here does the inflation and binding before the view is returned.
    */
   public static TaxSettingView create(Context context) {
      TaxSettingView_ view = new TaxSettingView_(context);
      view.onFinishInflate();
      return view;
   }

   @Override
   public void onFinishInflate() {
      if (!this.injected) {
         this.injected = true;
         inflate(this.getContext(), R.layout.ocha_view_setting_tax, this);
         // Triggers onViewChanged on this view, because it is the only listener registered on this
         // instance's injector.
         this.injector.notifyViewChanged((HasViews)this);
      }

      super.onFinishInflate();
   }

   private void registerInjector() {
      // Swaps in this instance's notifier just long enough to register the listener, then restores
      // the previous one.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
      OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener)this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      // Any id absent from the layout yields null, which is why the two buttons below are
      // null-checked before listeners are attached.
      this.vatSwitch = (SwitchCompat)hasViews.internalFindViewById(R.id.oc_switch_vat_registered);
      this.taxDetailLayout = hasViews.internalFindViewById(R.id.oc_layout_tax_detail);
      this.taxIdView = (OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_tax_id);
      this.taxRegisterNumberView = (OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_tax_register_number);
      this.companyNameView = (OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_company_name);
      this.companyAddressView = (OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_company_address);
      this.branchView = (OcTitleEditRowView)hasViews.internalFindViewById(R.id.oc_edit_branch);
      this.taxTitleView = hasViews.internalFindViewById(R.id.oc_title_tax);
      this.taxRecyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.oc_recyclerview_tax);
      this.registeredInfoTitle = hasViews.internalFindViewById(R.id.oc_title_registered_information);
      this.taxBotHint = hasViews.internalFindViewById(R.id.oc_label_tax_bot_hint);
      this.addTaxButton = hasViews.internalFindViewById(R.id.oc_btn_add_tax);
      this.enableSettingHint = (TextView)hasViews.internalFindViewById(R.id.oc_text_enable_setting_hint);
      this.printReportButton = hasViews.internalFindViewById(R.id.oc_print_report);
      View button = this.addTaxButton;
      if (button != null) {
         button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               TaxSettingView_.this.onAddTaxClicked();
            }
         });
      }

      button = this.printReportButton;
      if (button != null) {
         button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
               TaxSettingView_.this.onPrintReportClicked();
            }
         });
      }

      this.setupViews();
   }
}
