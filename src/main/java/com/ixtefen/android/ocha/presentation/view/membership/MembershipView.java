/*
 * Contract for a membership screen: show a member's point balance or details, show the member
 * list, and select a tab by index.
 */
package com.ixtefen.android.ocha.presentation.view.membership;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.math.BigDecimal;

public interface MembershipView extends BaseView {

  void showPointBalance(BigDecimal balance);

  void showMemberDetail(MemberAccountInfo memberInfo);

  void showMemberList();

  void selectTab(int index);
}
