/*
 * Keeps the cash drawer settings for the activity and changes them on the server through three use
 * cases. loadSettings fills the management, counting, delivery record and delivery device id
 * fields from the loaded shop settings. Each setter sends one change and updates its field only
 * when the result is true. The view is redrawn from these fields through setupTabs or
 * updateCashDrawerState. The use cases are assigned through CashDrawerPresenterInjector and are
 * dereferenced by every request method and by unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer;

import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import rx.Subscriber;

public class CashDrawerPresenter extends BasePresenter<CashDrawerView> {

  /**
   * Sends the management on/off change for setCashDrawerManagementEnabled.
   */
  CashDrawerStatusUseCase cashDrawerManagementUseCase;

  /**
   * Loads shop settings for loadSettings.
   */
  LoadSettingWithNotifyTask loadCashDrawerSettingsUseCase;

  /**
   * Sends the delivery device id for setDeliveryRecordEnabled.
   */
  CashDrawerDeviceUseCase deliveryRecordUseCase;

  private boolean cashDrawerManagementEnabled;
  private boolean cashDrawerCountingEnabled;
  private boolean deliveryRecordEnabled;
  /**
   * Zero means no device; onDeliveryRecordChanged asks for confirmation only when the id is
   * non-zero.
   */
  private long deliveryDeviceId = 0L;

  public CashDrawerPresenter(CashDrawerView view) {
    super(view);
  }

  public void loadSettings() {
    view.setLoading(true);
    loadCashDrawerSettingsUseCase.subscribe(new Subscriber<ShopSettings>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.setLoading(false);
        AppLog.logException(throwable);
      }

      @Override
      public void onNext(ShopSettings settings) {
        handleSettings(settings);
      }

      public void handleSettings(ShopSettings settings) {
        // The spinner is hidden before setupTabs because openTab, called from setupTabs on the
        // first load, does nothing while the spinner shows.
        view.setLoading(false);
        // Null settings reset every flag to false and the device id to 0, so only the setting tab
        // is built.
        if (settings == null) {
          cashDrawerManagementEnabled = false;
          view.setupTabs(false);
          deliveryRecordEnabled = false;
          cashDrawerCountingEnabled = false;
          deliveryDeviceId = 0L;
          view.updateCashDrawerState(false, false);
          return;
        }

        cashDrawerManagementEnabled = settings.isCashDrawerEnabled();
        // setupTabs runs before the counting and delivery flags are read, so a tab opened here
        // sees the previous values; the updateCashDrawerState call at the end brings it up to
        // date.
        view.setupTabs(cashDrawerManagementEnabled);

        cashDrawerCountingEnabled = FoodyPermissions.isFoodyOrderingReady(settings);
        deliveryRecordEnabled = settings.isDeliveryOrderToCashDrawer();

        // A value that does not parse as a number is logged, and the previous deliveryDeviceId is
        // kept.
        try {
          deliveryDeviceId = Long.valueOf(settings.getSettingValue(ShopSettingField.SETTING_RECEIVE_DELIVERY_ORDER_TO_CASH_DRAWER_DEVICE_ID));
        } catch (NumberFormatException e) {
          AppLog.logException(e);
        }

        view.updateCashDrawerState(cashDrawerCountingEnabled, deliveryRecordEnabled);
      }
    });
  }

  public void setCashDrawerManagementEnabled(boolean isEnabled) {
    // When offline, shows a toast and rebuilds the tabs from the unchanged flag, so the switch
    // goes back.
    if (!NetworkUtils.isNetworkAvailable()) {
      MessageHelper.showToast(R.string.oc_error_network);
      view.setupTabs(cashDrawerManagementEnabled);
      return;
    }

    view.setLoading(true);
    // The target value is given to the use case before subscribing.
    cashDrawerManagementUseCase.setCashDrawerEnabled(isEnabled);
    cashDrawerManagementUseCase.subscribe(new Subscriber<Boolean>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        view.setLoading(false);
        AppLog.logException(throwable);
        // On failure the tabs are rebuilt from the old flag.
        view.setupTabs(cashDrawerManagementEnabled);
        AppLog.logInfo("CashDrawer switch cash drawer management feature failed, reset by default value: " + cashDrawerManagementEnabled);
      }

      @Override
      public void onNext(Boolean result) {
        handleResult(result);
      }

      public void handleResult(Boolean result) {
        view.setLoading(false);
        // The local flag changes only after the server has accepted the change.
        if (result) {
          cashDrawerManagementEnabled = isEnabled;
        }
        view.setupTabs(cashDrawerManagementEnabled);
        AppLog.logInfo("CashDrawer gonna to switch cash drawer management feature with enable: " + isEnabled);
      }
    });
  }

  public void setDeliveryRecordEnabled(boolean isEnabled) {
    // When the requested value equals the stored one, no request is sent and no spinner is shown.
    if (deliveryRecordEnabled == isEnabled) {
      return;
    }

    view.setLoading(true);
    // Enabling sends LoginSession.getValidUntil() as the device id; disabling sends 0.
    long deviceId = isEnabled ? LoginSession.getValidUntil() : 0L;
    deliveryRecordUseCase.setDeviceId(deviceId);
    deliveryRecordUseCase.subscribe(new Subscriber<Boolean>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        AppLog.logException(throwable);
        view.setLoading(false);
        if (throwable instanceof NetworkException) {
          MessageHelper.showDialog(view.getContext(), ErrorMessages.getErrorMessage(throwable));
        } else {
          MessageHelper.showDialog(view.getContext(), R.string.oc_label_something_went_wrong);
        }
        // After the error dialog, the view is redrawn from the stored flags, which were not
        // changed.
        refreshView();
      }

      @Override
      public void onNext(Boolean result) {
        handleResult(result);
      }

      public void handleResult(Boolean result) {
        view.setLoading(false);
        // On a false result the flag stays unchanged and updateCashDrawerState is not called; only
        // the spinner is hidden.
        if (result) {
          deliveryRecordEnabled = isEnabled;
          view.updateCashDrawerState(cashDrawerCountingEnabled, isEnabled);
        }
      }
    });
  }

  public void refreshView() {
    view.updateCashDrawerState(cashDrawerCountingEnabled, deliveryRecordEnabled);
  }

  public boolean isCashDrawerManagementEnabled() {
    return cashDrawerManagementEnabled;
  }

  public boolean isCashDrawerCountingEnabled() {
    return cashDrawerCountingEnabled;
  }

  public boolean isDeliveryRecordEnabled() {
    return deliveryRecordEnabled;
  }

  public long getDeliveryDeviceId() {
    return deliveryDeviceId;
  }

  /**
   * Cancels the three use cases after the base class's own unsubscribing.
   */
  @Override
  public void unsubscribeAll() {
    super.unsubscribeAll();
    loadCashDrawerSettingsUseCase.cancel();
    cashDrawerManagementUseCase.cancel();
    deliveryRecordUseCase.cancel();
  }
}
