/*
 * Static setters that put the six use cases into PrintSettingPresenter's package-private fields,
 * one setter per field. All of them must run before the presenter's load methods, setters or
 * unsubscribeAll, because those call the tasks without null checks and unsubscribeAll cancels
 * every one. hostInfoTask is used only by loadHostInfo and unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;

public final class PrintSettingPresenterInjector {
  public static void setPrinterTask(PrintSettingPresenter instance, PrinterLoadUseCase printerTask) {
    instance.printerTask = printerTask;
  }

  /**
   * The bonding use case goes into the field named cartIssueBillTask, which loadCartIssueBill
   * runs.
   */
  public static void setCartIssueBillTask(PrintSettingPresenter instance, PrinterBondingUseCase cartIssueBillTask) {
    instance.cartIssueBillTask = cartIssueBillTask;
  }

  public static void setPrinterListTask(PrintSettingPresenter instance, PrinterListUseCase printerListTask) {
    instance.printerListTask = printerListTask;
  }

  public static void setShopSettingTask(PrintSettingPresenter instance, LoadSettingWithNotifyTask shopSettingTask) {
    instance.shopSettingTask = shopSettingTask;
  }

  public static void setUpdateSettingTask(PrintSettingPresenter instance, UpdateShopSettingTask updateSettingTask) {
    instance.updateSettingTask = updateSettingTask;
  }

  public static void setHostInfoTask(PrintSettingPresenter instance, ShopHostInfoUseCase task) {
    instance.hostInfoTask = task;
  }
}
