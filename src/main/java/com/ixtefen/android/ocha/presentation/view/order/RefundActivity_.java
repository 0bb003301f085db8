/*
 * Wires RefundActivity through AndroidAnnotations. It reads the refund data and secondary flag
 * from the launch intent, binds the refund layout's views into the parent's fields, routes clicks
 * to the parent's handlers and finally calls setupViews. onCreate swaps this instance's notifier
 * in while registering and reading extras, runs the parent's onCreate, restores the earlier
 * notifier and sets the layout. The layout's setContentView then triggers onViewChanged. A nested
 * builder carries the same two extras and starts the screen, for a result when its host allows it.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSelectionTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.order.summary.RefundInfo;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class RefundActivity_ extends RefundActivity
  implements HasViews, OnViewChangedListener
{
  /**
   * Holds this activity as a listener once onCreate registers it, and calls onViewChanged whenever
   * a content view is set.
   */
  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();
  private final Map<Class<?>, Object> instanceCache = new HashMap();

  /**
   * Entry point for starting the refund screen with typed extras.
   */
  public static RefundActivityBuilder intentBuilder(Context paramContext)
  {
    return new RefundActivityBuilder(paramContext);
  }

  /**
   * Registers with the notifier swapped in by onCreate; the saved-state bundle is ignored and
   * values come only from the intent.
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
      // Read with getSerializable and cast, so the extra must hold a RefundInfo; any other
      // Serializable under this key fails the cast.
      if (localBundle.containsKey("refundData"))
        this.refundInfo = ((RefundInfo)localBundle.getSerializable("refundData"));
      if (localBundle.containsKey("isSecondary"))
        this.isSecondary = localBundle.getBoolean("isSecondary");
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt)
  {
    return findViewById(paramInt);
  }

  /**
   * Registration and extras happen before the parent's onCreate so refundInfo and isSecondary are
   * set when it runs; the layout comes last, after the old notifier is restored, and setting it
   * binds the views.
   */
  public void onCreate(Bundle paramBundle)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
    injectBundle(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.ocha_activity_refund);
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
   * Binds all fifteen views, each of them null if missing from the layout, and attaches listeners
   * only to views that were found.
   */
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    this.actionBar = ((OcActionBar)paramHasViews.internalFindViewById(R.id.oc_action_bar));
    this.reasonSection = paramHasViews.internalFindViewById(R.id.oc_reason_section);
    this.reasonContainer = paramHasViews.internalFindViewById(R.id.oc_reason_container);
    this.returnGoodsReason = ((OcSelectionTextView)paramHasViews.internalFindViewById(R.id.oc_text_reason_return_goods));
    this.accidentalChargeReason = ((OcSelectionTextView)paramHasViews.internalFindViewById(R.id.oc_text_reason_accidental_charge));
    this.cancelledOrderReason = ((OcSelectionTextView)paramHasViews.internalFindViewById(R.id.oc_text_reason_cancelled_order));
    this.otherReasonEdit = ((OcSelectionEditText)paramHasViews.internalFindViewById(R.id.oc_edit_reason_other));
    this.amountSection = paramHasViews.internalFindViewById(R.id.oc_amount_section);
    this.amountContainer = paramHasViews.internalFindViewById(R.id.oc_amount_container);
    this.refundPriceEdit = ((OcPriceEditText)paramHasViews.internalFindViewById(R.id.oc_edit_refund_price));
    this.refundPaymentSection = paramHasViews.internalFindViewById(R.id.oc_refund_payment_section);
    this.refundPaymentContainer = ((LinearLayout)paramHasViews.internalFindViewById(R.id.oc_refund_payment_container));
    this.refundButton = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_btn_refund));
    this.selectRefundMethodButton = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_btn_select_refund_method));
    this.refundHint = ((OcTextView)paramHasViews.internalFindViewById(R.id.oc_refund_hint));
    // The four reason views share onReasonClicked and pass the clicked view along, including the
    // editable other-reason field.
    if (this.returnGoodsReason != null)
    {
      this.returnGoodsReason.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RefundActivity_.this.onReasonClicked(view);
        }
      });
    }
    if (this.accidentalChargeReason != null)
    {
      this.accidentalChargeReason.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RefundActivity_.this.onReasonClicked(view);
        }
      });
    }
    if (this.cancelledOrderReason != null)
    {
      this.cancelledOrderReason.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RefundActivity_.this.onReasonClicked(view);
        }
      });
    }
    if (this.otherReasonEdit != null)
    {
      this.otherReasonEdit.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RefundActivity_.this.onReasonClicked(view);
        }
      });
    }
    // The refund and refund-method buttons call handlers that take no view.
    if (this.refundButton != null)
    {
      this.refundButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RefundActivity_.this.onRefundClicked();
        }
      });
    }
    if (this.selectRefundMethodButton != null)
    {
      this.selectRefundMethodButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          RefundActivity_.this.onSelectRefundMethodClicked();
        }
      });
    }
    // Runs last, so setupViews sees every bound field and listener.
    setupViews();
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
  public static class RefundActivityBuilder extends ActivityIntentBuilder<RefundActivityBuilder>
  {
    private Fragment fragment;
    private androidx.fragment.app.Fragment supportFragment;

    public RefundActivityBuilder(Context paramContext)
    {
      super(paramContext, RefundActivity_.class);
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

    public RefundActivityBuilder isSecondary(boolean paramBoolean)
    {
      return super.extra("isSecondary", paramBoolean);
    }

    /**
     * Stored as a Serializable extra, matching the getSerializable read in readExtras.
     */
    public RefundActivityBuilder refundData(RefundInfo paramRefundInfo)
    {
      return super.extra("refundData", paramRefundInfo);
    }
  }
}
