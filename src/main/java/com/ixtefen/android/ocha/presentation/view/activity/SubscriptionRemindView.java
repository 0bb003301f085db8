/*
 * Builds an expiry reminder panel whose content depends on restrictionType. Type 0 uses the
 * subscription expiry and shop name, type 1 the device rental expiry and device id, and any other
 * value the free-trial expiry. Data comes through the constructor or setters, and bindContent
 * reads it once to fill the title, description, days-left number and day label and to wire the
 * buttons. SubscriptionRemindViewImpl inflates the layout and triggers bindContent. Setters do not
 * rebind, but click listeners are read at click time, so a new listener works without rebinding.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.device.DeviceIdProvider;
import com.ochapos.vn.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class SubscriptionRemindView extends FrameLayout {

  // Views already looked up by id
  public Map<Integer, View> viewCache = new LinkedHashMap<>();
  /**
   * Selects the branch in bindContent and setTitleText; bindContent tests only 0 and 1, so every
   * other value takes the free-trial branch.
   */
  private int restrictionType;
  private SubscriptionV2Data subscription;
  private ImsDeviceData deviceRental;
  private FreeTrialData freeTrial;
  /**
   * Bolded inside the title in the subscription and free-trial branches.
   */
  private String shopName = "";
  private OnClickListener onExtendButtonClicked;
  private OnClickListener onAlreadyPaidButtonClicked;
  private OnClickListener onBackPressed;

  public final OnClickListener getOnExtendButtonClicked() {
    return this.onExtendButtonClicked;
  }

  public final void setOnExtendButtonClicked(OnClickListener listener) {
    this.onExtendButtonClicked = listener;
  }

  public final OnClickListener getOnAlreadyPaidButtonClicked() {
    return this.onAlreadyPaidButtonClicked;
  }

  public final void setOnAlreadyPaidButtonClicked(OnClickListener listener) {
    this.onAlreadyPaidButtonClicked = listener;
  }

  public final OnClickListener getOnBackPressed() {
    return this.onBackPressed;
  }

  public final void setOnBackPressed(OnClickListener listener) {
    this.onBackPressed = listener;
  }

  public final int getRestrictionType() {
    return this.restrictionType;
  }

  public final void setRestrictionType(int restrictionType) {
    this.restrictionType = restrictionType;
  }

  public final SubscriptionV2Data getSubscription() {
    return this.subscription;
  }

  public final void setSubscription(SubscriptionV2Data subscription) {
    this.subscription = subscription;
  }

  public final ImsDeviceData getDeviceRental() {
    return this.deviceRental;
  }

  public final void setDeviceRental(ImsDeviceData deviceRental) {
    this.deviceRental = deviceRental;
  }

  public final FreeTrialData getFreeTrial() {
    return this.freeTrial;
  }

  public final void setFreeTrial(FreeTrialData freeTrial) {
    this.freeTrial = freeTrial;
  }

  public final String getShopName() {
    return this.shopName;
  }

  public final void setShopName(String shopName) {
    this.shopName = shopName;
  }

  /**
   * Returns the cached view for id, or looks it up with findViewById on a miss. Only non-null
   * results are cached, so a missing id is searched again on every call and yields null.
   * bindContent uses these results without null checks, so the layout must already be inflated.
   */
  public View _$_findCachedViewById(int id) {
    Map<Integer, View> cache = this.viewCache;
    View cached = cache.get(Integer.valueOf(id));
    View result = cached;
    if (cached == null) {
      View found = this.findViewById(id);
      result = found;
      if (found != null) {
        cache.put(Integer.valueOf(id), found);
        result = found;
      }
    }

    return result;
  }

  public void bindContent() {
    OcTextView extendNowView = (OcTextView) this._$_findCachedViewById(R.id.tvExtendNow);
    // Each listener field is read when the click happens, so setters called after binding still
    // apply; a null listener makes the click do nothing.
    extendNowView.setOnClickListener(view -> {
      OnClickListener listener = this.onExtendButtonClicked;
      if (listener != null) {
        listener.onClick(view);
      }
    });
    ImageView backView = (ImageView) this._$_findCachedViewById(R.id.ivBack);
    backView.setOnClickListener(view -> {
      OnClickListener listener = this.onBackPressed;
      if (listener != null) {
        listener.onClick(view);
      }
    });
    // "Remind later" dismisses the view through the back listener
    ((OcTextView) this._$_findCachedViewById(R.id.tvRemindLater)).setOnClickListener(view -> {
      OnClickListener listener = this.onBackPressed;
      if (listener != null) {
        listener.onClick(view);
      }
    });
    long days;
    // Days left are measured from the subscription expiry against server time, and a missing
    // subscription gives 0. The title combines the your-account label with the shop name and bolds
    // the name.
    if (this.restrictionType == 0) {
      SubscriptionV2Data subscriptionData = this.subscription;
      if (subscriptionData != null) {
        days = DateTimeUtils.getDaysFromServerTime(subscriptionData.getExpiry());
      } else {
        days = 0L;
      }

      OcTextView titleView = (OcTextView) this._$_findCachedViewById(R.id.tvTitle);
      String title = this.getContext().getString(R.string.oc_gonna_expired_alert_title);
      Object[] titleArgs = new Object[]{this.getContext().getString(R.string.oc_label_your_account), this.shopName};
      title = String.format(title, Arrays.copyOf(titleArgs, titleArgs.length));
      titleView.setText((CharSequence) CommonUtils.boldSubstring(title, this.shopName));
      ((OcTextView) this._$_findCachedViewById(R.id.tvDescription)).setText((CharSequence) this.getContext().getString(R.string.oc_extend_alert_des));
      ((OcTextView) this._$_findCachedViewById(R.id.tvDayNumber)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.oc_text_dark));
    } else if (this.restrictionType == 1) {
      // Mirrors the subscription branch but uses the device rental expiry, and puts the device id
      // in the title, where it is bolded.
      ImsDeviceData deviceData = this.deviceRental;
      if (deviceData != null) {
        days = DateTimeUtils.getDaysFromServerTime(deviceData.getExpiry());
      } else {
        days = 0L;
      }

      OcTextView titleView = (OcTextView) this._$_findCachedViewById(R.id.tvTitle);
      String title = this.getContext().getString(R.string.oc_gonna_expired_alert_title);
      Object[] titleArgs = new Object[]{this.getContext().getString(R.string.oc_label_your_device), DeviceIdProvider.getDeviceId()};
      title = String.format(title, Arrays.copyOf(titleArgs, titleArgs.length));
      titleView.setText((CharSequence) CommonUtils.boldSubstring(title, DeviceIdProvider.getDeviceId()));
      ((OcTextView) this._$_findCachedViewById(R.id.tvDescription)).setText((CharSequence) this.getContext().getString(R.string.oc_extend_alert_des));
      ((OcTextView) this._$_findCachedViewById(R.id.tvDayNumber)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.oc_text_dark));
    } else {
      // Any type other than 0 or 1 lands here. Days are measured against device time instead of
      // server time, the description is formatted with a fixed argument, and the day number uses
      // the extend-day color instead of dark text.
      FreeTrialData trialData = this.freeTrial;
      if (trialData != null) {
        days = DateTimeUtils.getDaysFromDeviceTime(trialData.getExpiry());
      } else {
        days = 0L;
      }

      OcTextView titleView = (OcTextView) this._$_findCachedViewById(R.id.tvTitle);
      String title = this.getContext().getString(R.string.oc_title_free_trial_gonna_expired_alert);
      Object[] titleArgs = new Object[]{this.shopName};
      title = String.format(title, Arrays.copyOf(titleArgs, titleArgs.length));
      titleView.setText((CharSequence) CommonUtils.boldSubstring(title, this.shopName));
      OcTextView descriptionView = (OcTextView) this._$_findCachedViewById(R.id.tvDescription);
      String description = this.getContext().getString(R.string.oc_free_trial_extend_alert_des);
      Object[] descriptionArgs = new Object[]{"https://help.support.example/portal/category/530?source=103"};
      description = String.format(description, Arrays.copyOf(descriptionArgs, descriptionArgs.length));
      descriptionView.setText((CharSequence) description);
      ((OcTextView) this._$_findCachedViewById(R.id.tvDayNumber)).setTextColor(ContextCompat.getColor(this.getContext(), R.color.oc_extend_day_color));
    }

    ((OcTextView) this._$_findCachedViewById(R.id.tvDayNumber)).setText((CharSequence) String.valueOf(days));
    OcTextView dayLabelView = (OcTextView) this._$_findCachedViewById(R.id.tvDayLabel);
    String dayLabel;
    // Only a count of exactly 1 uses the singular label; 0, larger counts and negative counts all
    // use the plural.
    if (days == 1L) {
      dayLabel = this.getContext().getString(R.string.oc_label_alert_day);
    } else {
      dayLabel = this.getContext().getString(R.string.oc_label_alert_days);
    }

    dayLabelView.setText((CharSequence) dayLabel);
    // The extend button is hidden when the logged-in role cannot extend a subscription; the back
    // and remind-later buttons stay.
    if (!LoginSession.getRoleType().canExtendSubscription()) {
      ((OcTextView) this._$_findCachedViewById(R.id.tvExtendNow)).setVisibility(8);
    }

  }

  /**
   * Refreshes only the title of an already bound view, using the given name without storing it, so
   * a later bindContent goes back to the shopName field. Only types 0 and 2 are handled: type 1
   * keeps its device title, and other values that bindContent treats as a free trial are left
   * unchanged.
   */
  public void setTitleText(String shopName) {
    int type = this.restrictionType;
    if (type == 0) {
      OcTextView titleView = (OcTextView) this._$_findCachedViewById(R.id.tvTitle);
      String title = this.getContext().getString(R.string.oc_gonna_expired_alert_title);
      Object[] titleArgs = new Object[]{this.getContext().getString(R.string.oc_label_your_account), shopName};
      title = String.format(title, Arrays.copyOf(titleArgs, titleArgs.length));
      titleView.setText((CharSequence) CommonUtils.boldSubstring(title, shopName));
    } else if (type == 2) {
      OcTextView titleView = (OcTextView) this._$_findCachedViewById(R.id.tvTitle);
      String title = this.getContext().getString(R.string.oc_title_free_trial_gonna_expired_alert);
      Object[] titleArgs = new Object[]{shopName};
      title = String.format(title, Arrays.copyOf(titleArgs, titleArgs.length));
      titleView.setText((CharSequence) CommonUtils.boldSubstring(title, shopName));
    }

  }

  /**
   * Only stores the arguments; inflation and binding happen later through
   * SubscriptionRemindViewImpl.create.
   */
  public SubscriptionRemindView(Context context, int restrictionType, SubscriptionV2Data subscription, ImsDeviceData deviceRental, FreeTrialData freeTrial, String shopName, OnClickListener onExtendButtonClicked, OnClickListener onAlreadyPaidButtonClicked, OnClickListener onBackPressed) {
    super(context);
    this.restrictionType = restrictionType;
    this.subscription = subscription;
    this.deviceRental = deviceRental;
    this.freeTrial = freeTrial;
    this.shopName = shopName;
    this.onExtendButtonClicked = onExtendButtonClicked;
    this.onAlreadyPaidButtonClicked = onAlreadyPaidButtonClicked;
    this.onBackPressed = onBackPressed;
  }
}
