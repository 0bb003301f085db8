/*
 * Builds the membership setting view from its layout and binds mLoading and mEnableSwitch through
 * the AndroidAnnotations view-change notifier. build creates the instance and calls
 * onFinishInflate, which inflates once and then notifies listeners so that onViewChanged looks up
 * the two children.
 */
package com.ixtefen.android.ocha.presentation.view.setting.membership;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MembershipSettingViewImpl extends MembershipSettingView implements HasViews, OnViewChangedListener {
  private boolean inflated = false;

  private final OnViewChangedNotifier binder = new OnViewChangedNotifier();

  public MembershipSettingViewImpl(Context context) {
    super(context);
    injectDependencies();
  }

  private void injectDependencies() {
    // This view's own notifier is swapped in only while registering, so the listener lands on
    // binder and the previous notifier is put back.
    OnViewChangedNotifier previousBinder = OnViewChangedNotifier.replaceNotifier(binder);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousBinder);
  }

  public static MembershipSettingView build(Context context) {
    MembershipSettingViewImpl view = new MembershipSettingViewImpl(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    // The inflated flag stops a second onFinishInflate call from inflating the layout again and
    // adding duplicate children.
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.ocha_view_setting_member_ship, this);
      binder.notifyViewChanged((HasViews) this);
    }
    super.onFinishInflate();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    mLoading = finder.internalFindViewById(R.id.oc_loading_spinner);
    // The cast throws ClassCastException if the layout's oc_switch_mode is not a SwitchCompat.
    mEnableSwitch = (SwitchCompat) finder.internalFindViewById(R.id.oc_switch_mode);
    return;
  }
}
