/*
 * Adds layout inflation and view-change notification to SubscriptionRemindView. The constructor
 * registers the view with its own OnViewChangedNotifier. create then calls onFinishInflate, which
 * inflates the layout into the view and notifies, so onViewChanged runs bindContent. Instances
 * should come from create, since the constructor alone neither inflates nor binds.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SubscriptionRemindViewImpl extends SubscriptionRemindView implements HasViews, OnViewChangedListener {

  private boolean hasInflated;
  private final OnViewChangedNotifier viewHelper;

  private void initAnnotations() {
    // The view's notifier is active only for the registration call, so the listener is recorded on
    // viewHelper; the previously active notifier is then restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static SubscriptionRemindView create(Context context, int restrictionType, SubscriptionV2Data subscription, ImsDeviceData deviceRental, FreeTrialData freeTrial, String shopName, OnClickListener onExtendButtonClicked, OnClickListener onAlreadyPaidButtonClicked, OnClickListener onBackPressed) {
    SubscriptionRemindViewImpl view = new SubscriptionRemindViewImpl(context, restrictionType, subscription, deviceRental, freeTrial, shopName, onExtendButtonClicked, onAlreadyPaidButtonClicked, onBackPressed);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    // hasInflated keeps inflation and notification to a single run if onFinishInflate is called
    // again.
    if (!this.hasInflated) {
      this.hasInflated = true;
      inflate(this.getContext(), R.layout.ocha_subscription_remind_layout, this);
      this.viewHelper.notifyViewChanged(this);
    }

    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.bindContent();
  }

  public SubscriptionRemindViewImpl(Context context, int restrictionType, SubscriptionV2Data subscription, ImsDeviceData deviceRental, FreeTrialData freeTrial, String shopName, OnClickListener onExtendButtonClicked, OnClickListener onAlreadyPaidButtonClicked, OnClickListener onBackPressed) {
    super(context, restrictionType, subscription, deviceRental, freeTrial, shopName, onExtendButtonClicked, onAlreadyPaidButtonClicked, onBackPressed);
    this.hasInflated = false;
    // viewHelper must exist before initAnnotations registers against it, which is why it is
    // assigned first.
    this.viewHelper = new OnViewChangedNotifier();
    this.initAnnotations();
  }
}
