package com.ixtefen.android.ocha.presentation.view.cashdrawer;

import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

/**
 * Assigns the presenter's use case fields. Each one must be set before the method that uses it
 * runs.
 */
public final class CashDrawerPresenterInjector {

  public static void injectManagementUseCase(CashDrawerPresenter object, CashDrawerStatusUseCase value) {
    object.cashDrawerManagementUseCase = value;
  }

  public static void injectLoadSettingsUseCase(CashDrawerPresenter object, LoadSettingWithNotifyTask value) {
    object.loadCashDrawerSettingsUseCase = value;
  }

  public static void injectDeliveryRecordUseCase(CashDrawerPresenter object, CashDrawerDeviceUseCase value) {
    object.deliveryRecordUseCase = value;
  }
}
