/*
 * Static setters that put each task a member point settings presenter depends on into its matching
 * public field, one method per field. The presenter's load, save and unsubscribe methods call
 * these fields without null checks, so every setter must run before those methods are used.
 */
package com.ixtefen.android.ocha.presentation.view.membership.pointsetting;

import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberAndItemsTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberSummaryTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberUpdateUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;

public final class MemberPointSettingInjector {

  /**
   * Assigns the task straight to the field; a null argument leaves the presenter with no task for
   * loading shop settings.
   */
  public static void injectLoadSettingTask(MemberPointSettingPresenter bean, LoadSettingWithNotifyTask loadSettingTask) {
    bean.mLoadSettingTask = loadSettingTask;
  }

  public static void injectUpdateSettingTask(MemberPointSettingPresenter bean, UpdateShopSettingTask updateSettingTask) {
    bean.mUpdateSettingTask = updateSettingTask;
  }

  /**
   * The member-and-items task goes into the field the presenter uses to load point rules.
   */
  public static void injectLoadMemberPointRuleTask(MemberPointSettingPresenter bean,
      GetMemberAndItemsTask loadMemberPointRuleTask) {
    bean.mLoadMemberPointRuleTask = loadMemberPointRuleTask;
  }

  public static void injectUpdateMemberPointRuleTask(MemberPointSettingPresenter bean,
      MemberUpdateUseCase updateMemberPointRuleTask) {
    bean.mUpdateMemberPointRuleTask = updateMemberPointRuleTask;
  }

  public static void injectLoadMemberPresetTask(MemberPointSettingPresenter bean,
      GetMemberSummaryTask mLoadMemberPresetTask) {
    bean.mLoadMemberPresetTask = mLoadMemberPresetTask;
  }

}
