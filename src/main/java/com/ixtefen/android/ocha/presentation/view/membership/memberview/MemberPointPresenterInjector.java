/*
 * Static setter that stores a MemberLookupUseCase in a MemberPointPresenter's task field, which
 * updateMemberPoint reads through its getter.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase;

public final class MemberPointPresenterInjector {
   public static void setUpdateMemberPointTask(MemberPointPresenter presenter, MemberLookupUseCase task) {
      presenter.updateMemberPointTask = task;
   }
}
