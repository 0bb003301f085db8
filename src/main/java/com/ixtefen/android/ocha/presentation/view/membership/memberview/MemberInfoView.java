/*
 * Callbacks MemberInfoPresenter drives: spinner state, errors, a loaded member, the
 * MemberBatchResult from the point-history request, the point-system flag, and the member returned
 * after saving.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberBatchResult;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface MemberInfoView extends BaseView {
   void showError(Throwable error);

   void showLoading(boolean loading);

   void showMember(MemberAccountInfo member);

   void showMemberInfo(MemberBatchResult result);

   void showPointSystemEnabled(boolean enabled);

   void showUpdatedMember(MemberAccountInfo member);
}
