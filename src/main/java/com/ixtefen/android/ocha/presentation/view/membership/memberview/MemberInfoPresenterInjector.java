/*
 * Static setters that store each of MemberInfoPresenter's four tasks in its field; all four must
 * be set before its requests or unsubscribeAll run.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberPointsTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;

public final class MemberInfoPresenterInjector {
   /**
    * Fills the field that loadMemberInfo reads through getLoadMemberInfoTask.
    */
   public static void setLoadMemberInfoTask(MemberInfoPresenter presenter, GetMemberWithLocationsTask task) {
      presenter.loadMemberInfoTask = task;
   }

   public static void setLoadMemberPointHistoryTask(MemberInfoPresenter presenter, GetMemberPointsTask task) {
      presenter.loadMemberPointHistoryTask = task;
   }

   public static void setLoadSettingTask(MemberInfoPresenter presenter, LoadSettingWithNotifyTask task) {
      presenter.loadSettingTask = task;
   }

   /**
    * The MemberCreateUseCase set here is the one updateMemberInfo uses to save changes.
    */
   public static void setUpdateMemberInfoTask(MemberInfoPresenter presenter, MemberCreateUseCase task) {
      presenter.updateMemberInfoTask = task;
   }
}
