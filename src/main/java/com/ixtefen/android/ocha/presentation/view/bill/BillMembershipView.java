package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.presentation.view.base.DataView;
import com.ixtefen.android.ocha.presentation.view.base.Reloadable;

/**
 * View showing membership details for a staging cart, with reload support.
 */
public interface BillMembershipView extends Reloadable, DataView<StagingCart> {

    void showMembershipInfo(MemberAccountInfo memberAccountInfo);
}
