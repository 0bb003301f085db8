/*
 * Static setters that put the load and update tasks into a MembershipPresenter's public fields;
 * both must run before loadSetting, updateMembershipEnabled or unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.setting.membership;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class MembershipPresenterInjector {
  public static void setLoadSettingTask(MembershipPresenter instance, LoadSettingWithNotifyTask loadSettingTask) {
    instance.mLoadSettingTask = loadSettingTask;
  }

  public static void setUpdateSettingTask(MembershipPresenter instance, UpdateShopSettingTask updateSettingTask) {
    instance.mUpdateSettingTask = updateSettingTask;
  }
}
