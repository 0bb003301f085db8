/*
 * Android view for the membership setting. When attached, it creates and injects its own
 * MembershipPresenter, starts the settings load, wires the switch to the presenter and builds a
 * hint whose clickable part opens the membership screen. The presenter calls back into
 * showSettings, setInProgress and showError, and detaching ends the presenter's subscriptions.
 * mLoading and mEnableSwitch are filled by a subclass after inflation, so they must be set before
 * onAttachedToWindow runs. Child views that are found get memoized in viewCache by id.
 */
package com.ixtefen.android.ocha.presentation.view.setting.membership;

import android.content.Context;
import android.graphics.Typeface;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcClickSpannableBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingLoader;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ochapos.vn.R;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class MembershipSettingView extends FrameLayout implements MembershipView {
  /**
   * Maps a view id to its found child; only non-null lookups are stored.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  private boolean init;

  /**
   * A new presenter is created on each attach, so a re-attached view injects again and reloads its
   * settings.
   */
  private MembershipPresenter presenter;

  public MembershipSettingView(Context context) {
    super(context);
  }

  public View getMLoading() {
    return this.mLoading;
  }

  public void setMLoading(View view) {
    this.mLoading = view;
  }

  public SwitchCompat getMEnableSwitch() {
    return this.mEnableSwitch;
  }

  public void setMEnableSwitch(SwitchCompat switchCompat) {
    this.mEnableSwitch = switchCompat;
  }

  public boolean getInit() {
    return this.init;
  }

  public void setInit(boolean init) {
    this.init = init;
  }

  @Override
  public void onSettingsLoaded() {}

  @Override
  public boolean isInProgress() {
    return false;
  }

  @Override
  public void setSettingsEnabled(boolean enabled) {
  }

  @Override
  public boolean hasUnsavedChanges() {
    return false;
  }

  @Override
  public void setSettingSaveListener(BooleanCallback booleanCallback) {
  }

  @Override
  public void setSettingLoader(SettingLoader settingLoader) {
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The presenter has to be injected before loadSetting runs, since loadSetting calls the
    // injected load task.
    presenter = new MembershipPresenter(this);
    ApplicationInjector injectors = OchaApp.getInstance().getUserComponent();
    injectors.inject(presenter);

    presenter.loadSetting();

    // setChecked in showSettings also fires this listener. On the first load settingData is still
    // null at that moment, so no update is sent.
    getMEnableSwitch().setOnCheckedChangeListener((button, isChecked) -> {
      presenter.updateMembershipEnabled(isChecked);
    });

    // Whether the app language equals "th" picks the typeface used for the clickable span.
    Typeface appTypeface = CommonUtils.getAppTypeface(getContext(),
        Intrinsics.areEqual(OchaApp.getInstance().getLanguage(), "th"));

    String string = getContext().getString(R.string.oc_label_membership_setting_hint);
    Object[] objArr = new Object[1];
    objArr[0] = getContext().getString(R.string.oc_label_membership_point_settings);
    // The hint's placeholder is filled with the point-settings label, so the same label text can
    // then be found in the result and made clickable.
    String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
    OcClickSpannableBuilder spannableBuilder = new OcClickSpannableBuilder(format);
    // The "point settings" part of the hint opens the membership screen
    spannableBuilder.setClickableSpan(getContext().getString(R.string.oc_label_membership_point_settings), false, ContextCompat.getColor(getContext(), R.color.oc_new_green), appTypeface, () -> {
      // Opens MembershipActivity_ with tab index 1 selected.
      MembershipActivity_.intentBuilder(getContext()).tabSelectedIndex(1).start();
    });

    ((OcTextView) getCachedView(R.id.oc_hint_text)).setText(spannableBuilder);
    ((OcTextView) getCachedView(R.id.oc_hint_text)).setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void setInProgress(boolean inProgress) {
    // GONE rather than INVISIBLE, so the spinner takes no layout space when idle.
    getMLoading().setVisibility(inProgress ? View.VISIBLE : View.GONE);
  }

  @Override
  public void showError(Throwable e) {
    MessageHelper.showError(e);
  }

  @Override
  public void showSettings(ShopSettings data) {
    // Only the exact string "1" turns the switch on; null or any other value leaves it off. The
    // hint container is then shown only while the switch is on.
    getMEnableSwitch().setChecked(Intrinsics.areEqual("1", data.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED)));
    ((RelativeLayout) getCachedView(R.id.oc_hint_container)).setVisibility(getMEnableSwitch().isChecked() ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // presenter is only set in onAttachedToWindow, so a detach must follow an attach.
    presenter.unsubscribeAll();
  }

  /**
   * Returns the cached child for id, or looks it up with findViewById on a miss. A missing view
   * yields null and is not cached, so the next call searches again; for example, the first call
   * for oc_hint_text searches and stores it, and the second returns the map entry.
   */
  public View getCachedView(int id) {
    Map<Integer, View> map = this.viewCache;
    Integer valueOf = id;
    View view = map.get(valueOf);
    if (view == null) {
      View it = findViewById(id);
      if (it == null) {
        view = null;
      } else {
        map.put(valueOf, it);
        view = it;
      }
    }
    return view;
  }

  /**
   * Assigned by the subclass's onViewChanged after inflation and null before then.
   */
  public View mLoading;
  public SwitchCompat mEnableSwitch;
}
