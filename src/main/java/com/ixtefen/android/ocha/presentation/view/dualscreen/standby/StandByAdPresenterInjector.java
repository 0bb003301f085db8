/*
 * Wires the four monitor tasks into a StandByAdPresenter by assigning its public fields through
 * static setters, one setter per task.
 */
package com.ixtefen.android.ocha.presentation.view.dualscreen.standby;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;

public final class StandByAdPresenterInjector {
  /**
   * Each setter overwrites the field with no null check, so passing null leaves the matching
   * getter throwing later. A task's setter must run before the presenter method that uses that
   * task.
   */
  public static void setOchaAdUpdateTask(StandByAdPresenter paramStandByAdPresenter, MonitorDualScreenOchaAdUpdateTask paramMonitorDualScreenOchaAdUpdateTask) { paramStandByAdPresenter.ochaAdUpdateTask = paramMonitorDualScreenOchaAdUpdateTask; }

  public static void setSettingUpdateTask(StandByAdPresenter paramStandByAdPresenter, MonitorDualScreenSettingUpdateEventTask paramMonitorDualScreenSettingUpdateEventTask) { paramStandByAdPresenter.settingUpdateTask = paramMonitorDualScreenSettingUpdateEventTask; }

  public static void setUserAdUpdateTask(StandByAdPresenter paramStandByAdPresenter, UserAdMonitorTask paramUserAdMonitorTask) { paramStandByAdPresenter.userAdUpdateTask = paramUserAdMonitorTask; }

  public static void setViewTypeUpdateTask(StandByAdPresenter paramStandByAdPresenter, MonitorViewTypeUpdateTask paramMonitorViewTypeUpdateTask) { paramStandByAdPresenter.viewTypeUpdateTask = paramMonitorViewTypeUpdateTask; }
}
