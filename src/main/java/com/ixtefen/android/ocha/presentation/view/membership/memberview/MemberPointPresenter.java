/*
 * Sends one member and a note string to the injected MemberLookupUseCase and shows the point total
 * it emits. updateMemberPoint turns the spinner on, sets the member and the note as the task's
 * lookup key, and subscribes; a result turns the spinner off and calls showPoints, while an error
 * is logged, turns the spinner off and calls showError. The task must be injected before
 * updateMemberPoint or unsubscribeAll, since its getter throws otherwise.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class MemberPointPresenter extends BasePresenter<MemberPointView> {
   @Inject
   public MemberLookupUseCase updateMemberPointTask;

   public MemberPointPresenter(MemberPointView view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
   }

   /**
    * Throws UninitializedPropertyAccessException while the field is unset; the null return is
    * never reached.
    */
   public final MemberLookupUseCase getUpdateMemberPointTask() {
      MemberLookupUseCase task = this.updateMemberPointTask;
      if (task != null) {
         return task;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("mUpdateMemberPointTask");
         return null;
      }
   }

   public final void updateMemberPoint(MemberAccountInfo member, String note) {
      // Both member and note must be non-null; the checks throw before the spinner is shown.
      Intrinsics.checkNotNullParameter(member, "member");
      Intrinsics.checkNotNullParameter(note, "note");
      ((MemberPointView)this.view).showLoading(true);
      this.getUpdateMemberPointTask().setMember(member);
      this.getUpdateMemberPointTask().setLookupKey(note);
      this.getUpdateMemberPointTask().subscribeReplacing(new rx.Subscriber() {
         @Override
         public void onNext(Object value) {
            // The emitted value may be any Number and is narrowed to long, so a fractional value
            // loses its fraction.
            this.onResult(((Number)value).longValue());
         }

         public void onResult(long points) {
            ((MemberPointView)MemberPointPresenter.this.view).showLoading(false);
            ((MemberPointView)MemberPointPresenter.this.view).showPoints(points);
         }

         @Override
         public void onCompleted() {
         }

         @Override
         public void onError(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "e");
            AppLog.logException(error);
            ((MemberPointView)MemberPointPresenter.this.view).showLoading(false);
            ((MemberPointView)MemberPointPresenter.this.view).showError(error);
         }
      }, true);
   }

   @Override
   public void unsubscribeAll() {
      super.unsubscribeAll();
      this.getUpdateMemberPointTask().cancel();
   }
}
