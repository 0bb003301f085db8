package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * View for actions on one order.
 */
public interface OrderActionView extends BaseView
{
    void setVisible(boolean visible);

    Context getContext();

    void dismissMenu();

    void setActionCount(int size);

    void showOrder(Order data);

    /**
     * Reports whether the action control is currently enabled.
     */
    boolean isActionEnabled();
    void setEnabled(boolean enabled);

    void showMembership(MemberAccountInfo memberAccountInfo);
}
