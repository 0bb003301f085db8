package com.ixtefen.android.ocha.presentation.view.setting;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The e-payment page of the settings screen: the wallet's QR code printed on the bill, and the
 * customer's wallet code scanned at the counter. The views are bound by EPaymentSettingView_.
 */
public class EPaymentSettingView extends LinearLayout implements QrPaymentView {
  OcTitleSwitchRowView qrOnBillSwitch;
  OcTitleSwitchRowView customerQrSwitch;

  private ShopSettingPresenter presenter;
  private SettingLoader settingLoader;
  private BooleanCallback saveListener;
  private boolean inProgress;
  /** The two switches as last loaded; null until the settings have loaded. */
  private boolean[] shown;
  /** The two switches as sent by a save still waiting for its answer. */
  private boolean[] requested;

  public EPaymentSettingView(Context context) {
    super(context);
    setOrientation(VERTICAL);
  }

  void setupViews() {
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        onEdited();
      }
    };
    qrOnBillSwitch.setSwitchListener(listener);
    customerQrSwitch.setSwitchListener(listener);
  }

  private void onEdited() {
    if (settingLoader != null) {
      settingLoader.setEnabled(hasUnsavedChanges());
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (OchaApp.getInstance().getUserComponent() == null) {
      return;
    }
    if (presenter == null) {
      presenter = new ShopSettingPresenter(this);
      OchaApp.getInstance().getUserComponent().inject(presenter);
    }
    presenter.loadShopSetting();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
  }

  /**
   * Called with the settings as loaded, as stored after a save, or put back after a failed save;
   * a save went through when they are the values it sent.
   */
  @Override
  public void showQrPaymentSettings(boolean qrOnBillEnabled, boolean customerQrEnabled) {
    shown = new boolean[]{qrOnBillEnabled, customerQrEnabled};
    qrOnBillSwitch.setChecked(qrOnBillEnabled);
    customerQrSwitch.setChecked(customerQrEnabled);
    onEdited();
    if (requested != null) {
      boolean saved = Arrays.equals(requested, shown);
      requested = null;
      if (saveListener != null) {
        saveListener.onResult(saved);
      }
    }
  }

  @Override
  public boolean hasUnsavedChanges() {
    return shown != null && (qrOnBillSwitch.isChecked() != shown[0] || customerQrSwitch.isChecked() != shown[1]);
  }

  /**
   * Save: both switches go to the presenter as the shop's QR payment settings.
   */
  @Override
  public void onSettingsLoaded() {
    if (presenter == null) {
      return;
    }
    ShopSettings settings = new ShopSettings();
    settings.miscSettings = new ArrayList<>();
    settings.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC, qrOnBillSwitch.isChecked()));
    settings.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_AIRPAY_BSC, customerQrSwitch.isChecked()));
    requested = new boolean[]{qrOnBillSwitch.isChecked(), customerQrSwitch.isChecked()};
    presenter.saveShopSetting(settings);
  }

  @Override
  public void setSettingLoader(SettingLoader settingLoader) {
    this.settingLoader = settingLoader;
    onEdited();
  }

  @Override
  public void setSettingSaveListener(BooleanCallback callback) {
    this.saveListener = callback;
  }

  @Override
  public void setSettingsEnabled(boolean enabled) {
    qrOnBillSwitch.setEnabled(enabled);
    customerQrSwitch.setEnabled(enabled);
  }

  @Override
  public boolean isInProgress() {
    return inProgress;
  }

  @Override
  public void setInProgress(boolean inProgress) {
    this.inProgress = inProgress;
    if (settingLoader != null) {
      settingLoader.setInProgress(inProgress);
    }
  }
}
