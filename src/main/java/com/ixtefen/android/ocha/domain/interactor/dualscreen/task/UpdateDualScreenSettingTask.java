/*
 * Saves the shop settings with a new dual-screen setting. The caller sets the
 * DualScreenSettingInfo first and then runs the task. createObservable hands the single
 * ShopSettings request object, created in the constructor, to saveShopSettings.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.concurrent.Executor;

import rx.Observable;

public final class UpdateDualScreenSettingTask extends BaseTask<Boolean> {

  private final ShopSettingDataStore settingDataStore;

  private ShopSettings settingRequest;

  /**
   * Overwrites the field on the shared request object, and the value stays for later runs until it
   * is set again. It must be set before executing; otherwise the request carries whatever new
   * ShopSettings() left there.
   */
  public final void setDualScreenSettingInfo(DualScreenSettingInfo dualScreenSettingInfo) {
    settingRequest.dualScreenSettingInfo = dualScreenSettingInfo;
  }

  public UpdateDualScreenSettingTask(ShopSettingDataStore _settingDataStore,
                                     JobExecutor batchExecutor,
                                     SchedulerProvider postExecutionThread) {
    super((Executor) batchExecutor, postExecutionThread);
    settingRequest = new ShopSettings();
    settingDataStore = _settingDataStore;
  }

  @Override
  protected Observable<Boolean> createObservable() {
    return settingDataStore.saveShopSettings(settingRequest);
  }
}
