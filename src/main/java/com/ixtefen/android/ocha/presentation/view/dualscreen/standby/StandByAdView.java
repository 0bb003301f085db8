/*
 * Builds the standby ad screen by inflating its layout once. Through the AndroidAnnotations view
 * notifier, it binds the ad image view and then hands off to the inherited initView.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.standby;

import android.content.Context;
import android.view.View;

import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.view.OcStandByAdImageView;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StandByAdView extends DualScreenStandByView implements HasViews, OnViewChangedListener {
  private boolean alreadyInflated = false;

  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public StandByAdView(Context paramContext) {
    super(paramContext);
    initViewNotifier();
  }

  /**
   * Constructs the view and calls onFinishInflate itself, so the returned view is already inflated
   * and bound.
   */
  public static DualScreenStandByView build(Context paramContext) {
    StandByAdView standByAdView = new StandByAdView(paramContext);
    standByAdView.onFinishInflate();
    return (DualScreenStandByView)standByAdView;
  }

  @Override
  public void onFinishInflate() {
    // The flag stops the layout from being inflated twice if onFinishInflate is called again after
    // build. Super runs on every call.
    if (!this.alreadyInflated) {
      this.alreadyInflated = true;
      View.inflate(getContext(), R.layout.oc_view_dual_screen_standby_ad, this);
      this.onViewChangedNotifier.notifyViewChanged(this);
    } 
    super.onFinishInflate();
  }

  private void initViewNotifier() {
    // Makes this view's notifier current just long enough to register the view as its listener,
    // then restores the previous one. This is why notifyViewChanged in onFinishInflate reaches
    // onViewChanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int paramInt) {
    return (T)findViewById(paramInt);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs after inflation, so the image view exists by the time initView is called.
    this.standByAdImageView = (OcStandByAdImageView)hasViews.internalFindViewById(R.id.oc_iv_dual_screen_ad);
    initView();
  }
}
