/*
 * Loads shop settings for the membership screen, shows them through the view and keeps the loaded
 * copy, then sends a single membership-enabled flag through the update task when the user asks for
 * a value different from that copy. loadSetting must have delivered data before
 * updateMembershipEnabled does anything, because the update compares against the kept copy. Both
 * tasks are placed into the public fields from outside after construction, and unsubscribeAll
 * cancels them together.
 */
package com.ixtefen.android.ocha.presentation.view.setting.membership;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.ViewSubscriber;
import com.ochapos.vn.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscriber;

public final class MembershipPresenter extends BasePresenter<MembershipView> {

  /**
   * Assigned through MembershipPresenterInjector after construction and null until then, so
   * loadSetting and unsubscribeAll need it set first.
   */
  public LoadSettingWithNotifyTask mLoadSettingTask;

  public UpdateShopSettingTask mUpdateSettingTask;

  private final MembershipView view;

  /**
   * The last settings delivered by the load task; it is null until the first onNext, and while it
   * is null updateMembershipEnabled does nothing.
   */
  private ShopSettings settingData;

  public MembershipPresenter(MembershipView view) {
    super(view);
    this.view = view;
  }

  public final UpdateShopSettingTask getUpdateSettingTask() {
    return this.mUpdateSettingTask;
  }

  public final LoadSettingWithNotifyTask getLoadSettingTask() {
    return this.mLoadSettingTask;
  }

  public final void loadSetting() {
    getLoadSettingTask().subscribe(new ViewSubscriber<ShopSettings>() {
      @Override
      public void onNext(ShopSettings data) { onSettingLoaded(data); }

      // The view is updated before settingData is stored, so any callback fired while the view
      // applies the data still sees the previous settingData.
      public void onSettingLoaded(ShopSettings data) {
        view.showSettings(data);
        settingData = data;
      }

      @Override
      public void onError(Throwable e) {
        view.showError(e);
      }
    });
  }

  public final void updateMembershipEnabled(boolean enabled) {
    ShopSettings shopSettings = this.settingData;
    // Only send an update once settings are loaded and the stored state differs from the requested one
    if (shopSettings != null
        && Intrinsics.areEqual(shopSettings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED), "1") != enabled) {

      // Network is checked before the busy flag, so going offline shows the dialog even while
      // another update is running, and the flag stays untouched.
      if (!NetworkUtils.isNetworkAvailable()) {
        MessageHelper.showOkDialog(view.getContext(), R.string.oc_error_network);
        return;
      }
      // Blocks a second concurrent update; the flag is set on the next line and cleared only in
      // onResult or onError.
      if (view.isInProgress()) return;
      view.setInProgress(true);
      // A fresh ShopSettings holds only the membership field; for example enabled=true gives a
      // one-item miscSettings list, so no other setting is sent.
      ShopSettings settings = new ShopSettings();
      settings.miscSettings = new ArrayList<>();
      settings.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED, enabled));
      getUpdateSettingTask().setSettings(settings, true);
      getUpdateSettingTask().subscribe(new Subscriber<Boolean>() {
        @Override
        public void onNext(Boolean result) { onResult(result); }

        // A false result also just hides the spinner; settingData is not refreshed here, so a
        // later toggle still compares against the value from the last load.
        public void onResult(Boolean result) {
          view.setInProgress(false);
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
          view.setInProgress(false);
          view.showError(e);
        }
      });
    }
  }

  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    getLoadSettingTask().cancel();
    getUpdateSettingTask().cancel();
  }
}
