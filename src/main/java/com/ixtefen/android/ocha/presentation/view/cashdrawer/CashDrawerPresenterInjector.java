/*
 * Sets the presenter's three package-private use-case fields from outside; each static method
 * assigns one field, replacing any earlier value without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer;

import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class CashDrawerPresenterInjector {

  public static void injectManagementUseCase(CashDrawerPresenter presenter, CashDrawerStatusUseCase useCase) {
    presenter.cashDrawerManagementUseCase = useCase;
  }

  public static void injectLoadSettingsUseCase(CashDrawerPresenter presenter, LoadSettingWithNotifyTask useCase) {
    presenter.loadCashDrawerSettingsUseCase = useCase;
  }

  public static void injectDeliveryRecordUseCase(CashDrawerPresenter presenter, CashDrawerDeviceUseCase useCase) {
    presenter.deliveryRecordUseCase = useCase;
  }
}
