/*
 * Wires TaxInvoiceActivity through AndroidAnnotations. It reads the shop and order values from the
 * launch intent's extras, binds the layout's views into the parent's fields, attaches click
 * handlers and then runs initPresenter. In onCreate, this instance's notifier is swapped in while
 * the extras are read and the parent's onCreate runs, then the previous notifier is put back.
 * setContentView then fires notifyViewChanged, which calls onViewChanged. A nested builder puts
 * the four extras into an intent and starts the screen.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class PrintTaxInvoiceActivity_ extends TaxInvoiceActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds this activity as a listener once onCreate registers it, and calls onViewChanged whenever
   * a content view is set.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceCache = new HashMap();

  /**
   * Entry point for starting this screen with typed extras.
   */
  public static PrintTaxInvoiceActivityBuilder intentBuilder(Context paramContext)
  {
    return new PrintTaxInvoiceActivityBuilder(paramContext);
  }

  /**
   * Registers this activity with the notifier that onCreate swapped in; the saved-state bundle is
   * not read, so values come only from the intent.
   */
  private void injectBundle(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readExtras();
  }

  /**
   * Copies each extra that is present into its field; a missing key leaves the field's current
   * value.
   */
  private void readExtras()
  {
    Bundle localBundle = getIntent().getExtras();
    if (localBundle != null)
    {
      if (localBundle.containsKey("shopRegisterNo"))
        this.shopRegisterNo = localBundle.getString("shopRegisterNo");
      if (localBundle.containsKey("shopTaxId"))
        this.shopTaxId = localBundle.getString("shopTaxId");
      // The memberId and mOrderId keys fill membershipId and orderId; the builder writes under the
      // same key strings.
      if (localBundle.containsKey("memberId"))
        this.membershipId = localBundle.getLong("memberId");
      if (localBundle.containsKey("mOrderId"))
        this.orderId = localBundle.getString("mOrderId");
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  public void onCreate(Bundle paramBundle)
  {
    // Registration and extras must happen while injectionHelper is the current notifier and before
    // the parent's onCreate, so the fields are set when it runs; the layout is set last, after the
    // old notifier is restored, and that triggers view binding.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
    injectBundle(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.ocha_activity_print_tax_invoice);
  }

  /**
   * Each setContentView overload notifies the listener, so the views are bound again against the
   * new content.
   */
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.injectionHelper.notifyViewChanged(this);
  }

  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.injectionHelper.notifyViewChanged(this);
  }

  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.injectionHelper.notifyViewChanged(this);
  }

  /**
   * Any view missing from the layout comes back null; listeners are attached only to views that
   * were found, and initPresenter runs last so it sees every bound field.
   */
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.customerNameView = ((OcTitleEditRowView)paramHasViews.internalFindViewById(R.id.oc_charge_customer_name));
    this.customerAddressView = ((OcTitleEditRowView)paramHasViews.internalFindViewById(R.id.oc_charge_customer_address));
    this.customerTaxIdView = ((OcTitleEditRowView)paramHasViews.internalFindViewById(R.id.oc_charge_customer_tax_id));
    this.progressView = paramHasViews.internalFindViewById(R.id.oc_loading_spinner);
    this.itemsContainer = ((ViewGroup)paramHasViews.internalFindViewById(R.id.oc_payment_list));
    this.navIcon = ((ImageView)paramHasViews.internalFindViewById(R.id.oc_btn_close));
    this.addItemView = paramHasViews.internalFindViewById(R.id.oc_charge_customer_info);
    this.footerView = paramHasViews.internalFindViewById(R.id.oc_layout_button);
    // The cancel and print buttons are looked up only to attach listeners and are not kept in
    // fields.
    View cancelButton = paramHasViews.internalFindViewById(R.id.oc_btn_cancel);
    View printButton = paramHasViews.internalFindViewById(R.id.oc_btn_print);
    if (this.navIcon != null)
    {
      this.navIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PrintTaxInvoiceActivity_.this.handleBackClick();
        }
      });
    }
    // Cancel behaves like the close icon: both call handleBackClick.
    if (cancelButton != null)
    {
      cancelButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PrintTaxInvoiceActivity_.this.handleBackClick();
        }
      });
    }
    if (printButton != null)
    {
      printButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          PrintTaxInvoiceActivity_.this.handlePrintClick();
        }
      });
    }
    initPresenter();
  }

  /**
   * Reads the extras again so a replaced intent updates the fields; keys absent from it keep their
   * old values.
   */
  public void setIntent(Intent paramIntent)
  {
    super.setIntent(paramIntent);
    readExtras();
  }

  /**
   * Builds the launch intent; each setter stores one extra under the key readExtras looks for.
   */
  public static class PrintTaxInvoiceActivityBuilder extends ActivityIntentBuilder<PrintTaxInvoiceActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public PrintTaxInvoiceActivityBuilder(Context paramContext)
    {
      super(paramContext, PrintTaxInvoiceActivity_.class);
    }

    /**
     * Starts from the most specific host: a support fragment, then a platform fragment, then an
     * Activity context; any other context starts the activity without a result, so the request
     * code is dropped.
     */
    @Override
    public PostActivityStarter startForResult(int paramInt)
    {
      if (this.supportFragment != null)
        this.supportFragment.startActivityForResult(this.intent, paramInt);
      else if (this.fragment != null)
        this.fragment.startActivityForResult(this.intent, paramInt, this.lastOptions);
      else if ((this.context instanceof Activity))
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, paramInt, this.lastOptions);
      else
        this.context.startActivity(this.intent, this.lastOptions);
      return new PostActivityStarter(this.context);
    }

    public PrintTaxInvoiceActivityBuilder mOrderId(String paramString)
    {
      return super.extra("mOrderId", paramString);
    }

    public PrintTaxInvoiceActivityBuilder memberId(long paramLong)
    {
      return super.extra("memberId", paramLong);
    }

    public PrintTaxInvoiceActivityBuilder shopRegisterNo(String paramString)
    {
      return super.extra("shopRegisterNo", paramString);
    }

    public PrintTaxInvoiceActivityBuilder shopTaxId(String paramString)
    {
      return super.extra("shopTaxId", paramString);
    }
  }
}
