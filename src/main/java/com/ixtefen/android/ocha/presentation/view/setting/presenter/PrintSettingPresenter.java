/*
 * Loads and saves printing-related settings for a PrintingSettingView. Each load method subscribes
 * one injected use case and forwards its result to a matching view method; errors are logged,
 * except for host info, where they are dropped. Each setter builds a ShopSettings holding only the
 * fields it changes and runs the shared update task with executeReplacing. The last non-null
 * loaded ShopSettings is kept in shopSetting and read by isAirpayCsbDynamic. All six use cases
 * come from PrintSettingPresenterInjector and are cancelled together in unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.PrintingSettingView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class PrintSettingPresenter extends BasePresenter<PrintingSettingView> {
  public PrintSettingPresenter(PrintingSettingView view) {
    super(view);
  }

  /**
   * Package-private so PrintSettingPresenterInjector can assign it; each of the six use-case
   * fields stays null until injected.
   */
  PrinterLoadUseCase printerTask;

  PrinterBondingUseCase cartIssueBillTask;

  PrinterListUseCase printerListTask;

  LoadSettingWithNotifyTask shopSettingTask;

  UpdateShopSettingTask updateSettingTask;

  ShopHostInfoUseCase hostInfoTask;

  public void loadPrinter() {
    // The force-refresh flag is set on every call, before subscribe, so it is in place whenever
    // the task runs.
    printerTask.setForceRefresh(true);
    // Plain subscribe is used here, while the other loads use subscribeReplacing with true.
    printerTask.subscribe(new Subscriber<PrinterConnection>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(PrinterConnection printerConnection) {
        onPrinterLoaded(printerConnection);
      }

      private void onPrinterLoaded(PrinterConnection printerConnection) {
        view.showPrinterConnection(printerConnection);
      }
    });
  }

  public void loadPrinterList() {
    printerListTask.subscribeReplacing(new Subscriber<List<Printer>>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(List<Printer> printerList) {
        onPrinterListLoaded(printerList);
      }

      private void onPrinterListLoaded(List<Printer> list) {
        view.showPrinterList(list);
      }
    }, true);
  }

  public void loadCartIssueBill() {
    // setNeedBonding(true) is applied before each subscription, so every run of the bonding use
    // case has it set.
    cartIssueBillTask.setNeedBonding(true);
    cartIssueBillTask.subscribeReplacing(new Subscriber<PrinterWithSettings>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(PrinterWithSettings printerWithSettings) {
        onCartIssueBillLoaded(printerWithSettings);
      }

      private void onCartIssueBillLoaded(PrinterWithSettings printerWithSettings) {
        view.showCartIssueBillPrinter(printerWithSettings);
      }
    }, true);
  }

  /**
   * Holds the last non-null settings from loadShopSetting; it stays null until one arrives and a
   * later null result does not clear it.
   */
  public ShopSettings shopSetting = null;

  public void loadShopSetting() {
    shopSettingTask.subscribeReplacing(new Subscriber<ShopSettings>() {
      @Override
      public void onCompleted() {

      }

      @Override
      public void onError(Throwable e) {
        AppLog.logException(e);
      }

      @Override
      public void onNext(ShopSettings shopSettings) {
        onShopSettingLoaded(shopSettings);
      }

      private void onShopSettingLoaded(ShopSettings shopSettings) {
        // A null result still resets the deleted-item display to off but leaves the cart-issue and
        // print-limit displays unchanged.
        if (shopSettings != null) {
          shopSetting = shopSettings;
          view.showCartIssueBillEnabled(shopSettings.isPrintCartIssueBillEnabled());
          view.showPrintTimesLimit(shopSettings.getPrintTimesLimit());

          String value = shopSettings.getSettingValue(ShopSettingField.SETTING_PRINT_DELETED_CART_ITEM);
          // Only "1" enables; "0", any other value or null gives false, and "1".equals is
          // null-safe.
          boolean isEnabled = "1".equals(value);
          view.showPrintDeletedCartItem(isEnabled);

        } else {
          view.showPrintDeletedCartItem(false);
        }
      }
    }, true);
  }

  public void setPrintDeletedCartItem(boolean isEnabled) {
    ShopSettings shopSetting = new ShopSettings();
    // A one-field payload: for example isEnabled=false sends only the deleted-item field, set to
    // false, in miscSettings.
    ShopSettingValue shopSettingValue = new ShopSettingValue(ShopSettingField.SETTING_PRINT_DELETED_CART_ITEM, isEnabled);

    shopSetting.miscSettings = new ArrayList<>();
    shopSetting.miscSettings.add(shopSettingValue);

    // The same updateSettingTask serves all four setters; each call sets its payload and then
    // starts it with executeReplacing(true), and no result is observed here.
    updateSettingTask.setSettings(shopSetting, true);
    updateSettingTask.executeReplacing(true);
  }

  public void setPrintTimesLimit(int value) {
    ShopSettings shopSetting = new ShopSettings();
    shopSetting.miscSettings = new ArrayList<>();
    // The limit is sent as its decimal string, so 3 becomes "3".
    ShopSettingValue shopSettingValue = new ShopSettingValue(ShopSettingField.SETTING_PRINT_TIMES_LIMIT, String.valueOf(value));
    shopSetting.miscSettings.add(shopSettingValue);

    updateSettingTask.setSettings(shopSetting, true);
    updateSettingTask.executeReplacing(true);
  }

  public void setCartIssueBillEnabled(boolean isEnabled) {
    ShopSettings shopSetting = new ShopSettings();
    shopSetting.miscSettings = new ArrayList<>();
    ShopSettingValue shopSettingValue = new ShopSettingValue(ShopSettingField.SETTING_PRINT_CART_ISSUE_BILL_ENABLED, isEnabled);
    shopSetting.miscSettings.add(shopSettingValue);

    updateSettingTask.setSettings(shopSetting, true);
    updateSettingTask.executeReplacing(true);
  }

  /**
   * Both fields go out in one update, so for example (true, false) yields two entries with the
   * cart-issue-bill field first.
   */
  public void setCartIssueBillAndAirpayDynamic(boolean cartIssueBillEnabled, boolean airpayCsbDynamic) {
    ShopSettings shopSetting = new ShopSettings();
    shopSetting.miscSettings = new ArrayList<>();

    shopSetting.miscSettings.add(
        new ShopSettingValue(ShopSettingField.SETTING_PRINT_CART_ISSUE_BILL_ENABLED, cartIssueBillEnabled));
    shopSetting.miscSettings.add(
        new ShopSettingValue(ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC, airpayCsbDynamic));

    updateSettingTask.setSettings(shopSetting, true);
    updateSettingTask.executeReplacing(true);
  }

  public void loadHostInfo() {
    hostInfoTask.subscribeReplacing(new Subscriber<HostConfig>() {
      @Override public void onCompleted() {

      }

      // Errors from the host info load are not logged, unlike the other loads.
      @Override public void onError(Throwable e) {

      }

      @Override public void onNext(HostConfig hostConfig) {
        onHostInfoLoaded(hostConfig);
      }

      private void onHostInfoLoaded(HostConfig hostConfig) {
        view.setHostInfo(hostConfig);
      }
    }, true);
  }

  /**
   * Returns false before the first settings load. After that it reads the kept copy, which
   * setCartIssueBillAndAirpayDynamic does not modify, so the answer reflects such a change only
   * after settings are loaded again.
   */
  public boolean isAirpayCsbDynamic() {
    if (null == shopSetting) {
      return false;
    }
    return shopSetting.isSettingEnabled(ShopSettingField.SETTING_AIRPAY_CSB_DYNAMIC);
  }

  @Override
  public void unsubscribeAll() {
    // Calls cancel on all six injected tasks, so every one must have been injected before this
    // runs.
    super.unsubscribeAll();
    printerTask.cancel();
    printerListTask.cancel();
    shopSettingTask.cancel();
    updateSettingTask.cancel();
    cartIssueBillTask.cancel();
    hostInfoTask.cancel();
  }
}
