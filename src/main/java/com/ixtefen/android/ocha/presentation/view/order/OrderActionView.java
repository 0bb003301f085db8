/*
 * Defines the callbacks an order action screen gives its presenter: the loading flag and query,
 * printer readiness, errors, the loaded order and member, and submit success.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

public interface OrderActionView extends BaseView
{
    void showLoading(boolean show);

    Context getContext();

    void setPrinterReady(boolean ready);

    /**
     * Takes the error as an int rather than a Throwable.
     */
    void showError(int error);

    void setOrder(Order order);

    /**
     * Reports whether a load or submit is running.
     */
    boolean isLoading();
    void onSubmitSuccess();

    void setMembership(MemberAccountInfo memberAccountInfo);
}
