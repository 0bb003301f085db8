/*
 * View contract for a member screen: report an error, toggle the loading indicator, and display
 * one MemberAccountInfo.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface MemberNoteView extends BaseView {
   void showError(Throwable error);

   void showLoading(boolean loading);

   void showMember(MemberAccountInfo member);
}
