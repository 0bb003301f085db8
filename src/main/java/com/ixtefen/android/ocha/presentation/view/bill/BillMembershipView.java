/*
 * Declares three callbacks a presenter drives: handing over a staging cart, pushing member account
 * details, and asking the view to close with a success result.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * View showing membership details for a staging cart.
 */
public interface BillMembershipView extends BaseView {

    void setStagingCart(StagingCart stagingCart);

    void finishWithOk();

    void showMembershipInfo(MemberAccountInfo memberAccountInfo);
}
