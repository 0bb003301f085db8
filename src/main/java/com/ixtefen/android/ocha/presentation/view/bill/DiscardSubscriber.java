/*
 * Receives the reloaded staging cart after a discard. A failed reload shows a database error toast
 * and leaves split mode off. Each emitted cart calls startSplit on the SplitModeClickListener that
 * opened the dialog; the cart is only cast, never read.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

class DiscardSubscriber extends rx.Subscriber {
    final DiscardConfirmListener confirmListener;

    DiscardSubscriber(DiscardConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        MessageHelper.showToast(R.string.oc_error_database);
    }

    @Override
    public void onNext(Object o) {
        onDiscarded((StagingCart) o);
    }

    public void onDiscarded(StagingCart cart) {
        confirmListener.listener.startSplit();
    }
};
