/*
 * Custom view for opening a cash drawer session: it shows a starting-cash field prefilled with a
 * default and a start button guarded by a confirmation dialog. Outcomes go to a
 * StartDrawerSessionListener: onStart with the entered amount, or onCancel on back press or on the
 * dialog's cancel button. A subclass assigns the three view fields after inflating the layout and
 * then calls setUpViews, so these fields are null until then.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class StartDrawerSessionView extends FrameLayout {
    OcActionBar actionBar;

    OcTitlePriceEditRowView priceRow;

    OcButton startButton;

    private StartDrawerSessionListener dialogListener;
    /**
     * True while a start confirmation dialog is pending; it stops repeated taps from opening more
     * dialogs.
     */
    private boolean startInProgress;

    /**
     * Starts at zero, so setUpViews has a value even when no default is set.
     */
    private BigDecimal defaultStartingCash = BigDecimal.ZERO;

    public StartDrawerSessionView(Context context) {
        super(context);
        startInProgress = false;
    }

    public void setDialogListener(StartDrawerSessionListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * The field update is posted to the view's message queue, so it runs after work already
     * queued; the stored value is also what a later setUpViews writes into the field.
     */
    public void setDefaultStartingCash(BigDecimal defaultStartingCash) {
        this.defaultStartingCash = defaultStartingCash;
        post(new Runnable() {
            @Override
            public void run() {
                priceRow.setContent(CurrencyFormatter.formatGroupedAmount(StartDrawerSessionView.this.defaultStartingCash));
            }
        });
    }

    void setUpViews() {
        priceRow.setVisibility(View.VISIBLE);
        startButton.setText(R.string.oc_button_start_drawer);

        priceRow.setPrice(defaultStartingCash);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                if (dialogListener != null) {
                    dialogListener.onCancel();
                }
            }
        });

        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!startInProgress) {
                    startInProgress = true;
                    new ConfirmDialogBuilder(v.getContext()).setMessage(R.string.oc_button_confirm_start_drawer).setPositiveText(R.string.oc_button_ok)
                            .setNegativeText(R.string.oc_button_cancel).setPositiveListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialogListener != null) {
                                // The listener receives the field's price at confirmation time,
                                // not the amount shown when start was tapped.
                                dialogListener.onStart(priceRow.getPrice());
                            } else {
                                // With no listener, nothing starts and only a toast appears.
                                MessageHelper.showToast("Start cash drawer session failed!");
                            }
                            // Reset after either outcome so the button can open a dialog again.
                            startInProgress = false;
                        }
                    }).setNegativeListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startInProgress = false;
                            if (dialogListener != null) {
                                dialogListener.onCancel();
                            }
                        }
                    }).setPositiveButtonColor(R.color.oc_new_green).build().show();
                }
            }
        });
    }

}
