/*
 * Callbacks MemberPointPresenter drives: an error, the loading state, and the point total it
 * received.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberview;

import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface MemberPointView extends BaseView {
   void showError(Throwable error);

   void showLoading(boolean loading);

   void showPoints(long points);
}
