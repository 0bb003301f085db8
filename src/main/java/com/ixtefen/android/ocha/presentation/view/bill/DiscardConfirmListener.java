/*
 * Positive-button handler of the discard dialog: it dismisses the dialog, reloads the staging cart
 * through the bill panel's presenter, and leaves it to DiscardSubscriber to start split mode once
 * the reload emits.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DiscardConfirmListener implements MaterialDialog.SingleButtonCallback {
    final SplitModeClickListener listener;

    DiscardConfirmListener(SplitModeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        listener.billView.presenter.loadStagingCart(new DiscardSubscriber(this));
    }
}
