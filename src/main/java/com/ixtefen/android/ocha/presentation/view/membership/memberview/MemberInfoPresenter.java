/*
 * Drives a member detail screen through four independent requests: load the member, load point
 * history for a time range and amount, read whether the point system is on, and save member
 * changes. Each request turns the view's one spinner on, configures its injected task and
 * subscribes; the result or error turns the spinner off and goes to the matching MemberInfoView
 * method. Because the spinner is shared, whichever request ends first hides it even while another
 * runs. All four tasks must be injected before any request or unsubscribeAll.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberBatchResult;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberPointsTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class MemberInfoPresenter extends BasePresenter<MemberInfoView> {
   @Inject
   public GetMemberWithLocationsTask loadMemberInfoTask;
   @Inject
   public GetMemberPointsTask loadMemberPointHistoryTask;
   @Inject
   public LoadSettingWithNotifyTask loadSettingTask;
   @Inject
   public MemberCreateUseCase updateMemberInfoTask;

   public MemberInfoPresenter(MemberInfoView view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
   }

   /**
    * Each of the four getters throws UninitializedPropertyAccessException when its field was never
    * injected; the null return is unreachable.
    */
   public final GetMemberWithLocationsTask getLoadMemberInfoTask() {
      GetMemberWithLocationsTask task = this.loadMemberInfoTask;
      if (task != null) {
         return task;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberInfoTask");
         return null;
      }
   }

   public final GetMemberPointsTask getLoadMemberPointHistoryTask() {
      GetMemberPointsTask task = this.loadMemberPointHistoryTask;
      if (task != null) {
         return task;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberPointHistoryTask");
         return null;
      }
   }

   public final LoadSettingWithNotifyTask getLoadSettingTask() {
      LoadSettingWithNotifyTask task = this.loadSettingTask;
      if (task != null) {
         return task;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mLoadSettingTask");
         return null;
      }
   }

   public final MemberCreateUseCase getUpdateMemberInfoTask() {
      MemberCreateUseCase task = this.updateMemberInfoTask;
      if (task != null) {
         return task;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mUpdateMemberInfoTask");
         return null;
      }
   }

   /**
    * Loads one member by id; a failure is logged with AppLog before the view shows it.
    */
   public final void loadMemberInfo(long memberId) {
      ((MemberInfoView)this.view).showLoading(true);
      this.getLoadMemberInfoTask().setMemberId(memberId);
      this.getLoadMemberInfoTask().subscribeReplacing(new rx.Subscriber() {
         @Override
         public void onNext(Object value) {
            this.onResult((MemberAccountInfo)value);
         }

         public void onResult(MemberAccountInfo member) {
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            ((MemberInfoView)MemberInfoPresenter.this.view).showMember(member);
         }

         // Completion needs no work, since the result already arrived through onNext.
         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "e");
            AppLog.logException(error);
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            ((MemberInfoView)MemberInfoPresenter.this.view).showError(error);
         }
      }, true);
   }

   /**
    * Fetches a MemberBatchResult for the given start time, end time and amount, which reach the
    * task unchanged, and hands it to showMemberInfo.
    */
   public final void loadMemberPointHistory(long startTime, long endTime, long amount) {
      ((MemberInfoView)this.view).showLoading(true);
      this.getLoadMemberPointHistoryTask().setStartTime(startTime);
      this.getLoadMemberPointHistoryTask().setEndTime(endTime);
      this.getLoadMemberPointHistoryTask().setAmount(amount);
      this.getLoadMemberPointHistoryTask().subscribeReplacing(new rx.Subscriber() {
         @Override
         public void onNext(Object value) {
            this.onResult((MemberBatchResult)value);
         }

         public void onResult(MemberBatchResult result) {
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            ((MemberInfoView)MemberInfoPresenter.this.view).showMemberInfo(result);
         }

         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "e");
            AppLog.logException(error);
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            ((MemberInfoView)MemberInfoPresenter.this.view).showError(error);
         }
      }, true);
   }

   /**
    * Reads the shop settings only to tell the view whether the membership point system is on;
    * unlike the other requests, a failure here is not logged.
    */
   public final void loadSettings() {
      ((MemberInfoView)this.view).showLoading(true);
      this.getLoadSettingTask().subscribeReplacing(new rx.Subscriber() {
         @Override
         public void onNext(Object value) {
            this.onResult((ShopSettings)value);
         }

         public void onResult(ShopSettings settings) {
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            // A null settings object hides the spinner but sends no point-system state.
            if (settings != null) {
               MemberInfoView infoView = (MemberInfoView)MemberInfoPresenter.this.view;
               boolean enabled;
               // Only the exact string "1" enables it; "0", "true" or a missing value all give
               // false, and calling equals on the constant keeps a null value from throwing.
               if ("1".equals(settings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED))) {
                  enabled = true;
               } else {
                  enabled = false;
               }

               infoView.showPointSystemEnabled(enabled);
            }

         }

         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "e");
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            ((MemberInfoView)MemberInfoPresenter.this.view).showError(error);
         }
      }, true);
   }

   /**
    * Saves the member through MemberCreateUseCase and shows the member object the task emits, not
    * the one passed in.
    */
   public final void updateMemberInfo(MemberAccountInfo member) {
      // A null member is rejected with an exception before the spinner is shown.
      Intrinsics.checkNotNullParameter(member, "member");
      ((MemberInfoView)this.view).showLoading(true);
      this.getUpdateMemberInfoTask().setSelectedMember(member);
      this.getUpdateMemberInfoTask().subscribeReplacing(new rx.Subscriber() {
         @Override
         public void onNext(Object value) {
            this.onResult((MemberAccountInfo)value);
         }

         public void onResult(MemberAccountInfo updatedMember) {
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            ((MemberInfoView)MemberInfoPresenter.this.view).showUpdatedMember(updatedMember);
         }

         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "e");
            AppLog.logException(error);
            ((MemberInfoView)MemberInfoPresenter.this.view).showLoading(false);
            ((MemberInfoView)MemberInfoPresenter.this.view).showError(error);
         }
      }, true);
   }

   /**
    * Cancels the four tasks in turn after base teardown; if one getter throws on an unset field,
    * the tasks after it are not cancelled.
    */
   @Override
   public void unsubscribeAll() {
      super.unsubscribeAll();
      this.getUpdateMemberInfoTask().cancel();
      this.getLoadMemberPointHistoryTask().cancel();
      this.getLoadSettingTask().cancel();
      this.getLoadMemberInfoTask().cancel();
   }
}
