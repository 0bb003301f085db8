/*
 * Screen for closing a cash drawer session: it shows the expected cash, takes an optional counted
 * amount, shows the difference live and, after confirmation, asks EndDrawerSessionPresenter to end
 * the session, printing the report when chosen. The presenter calls back into setLoading,
 * closeScreen and getContext to drive this screen. The row views, actionBar and expectedAmount
 * must already be assigned when setUpViews runs, because it reads them directly without null
 * checks on the views.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class EndDrawerSessionActivity extends KeyboardDismissActivity implements EndDrawerSessionView {
    /**
     * Amount the drawer should hold. While it is null, neither setup nor typing touches the
     * expected and difference rows.
     */
    BigDecimal expectedAmount;

    OcActionBar actionBar;

    OcTitleContentRowView expectedRow;

    OcTitlePriceEditRowView endingCashRow;

    OcTitleContentRowView differenceRow;

    View loadingView;

    private EndDrawerSessionPresenter presenter;

    /**
     * Read only on back press; when true, leaving the screen also extends the stored session
     * expiry first.
     */
    boolean printEnabled = false;

    /**
     * Creates and injects the presenter, then fills the rows and wires the listeners. With no
     * activity component it returns before any of this, so presenter is not created and no
     * listener is attached.
     */
    void setUpViews() {
        if (getActivityComponent() == null) {
            return;
        }

        presenter = new EndDrawerSessionPresenter(this);
        getActivityComponent().inject(presenter);

        if (expectedAmount != null) {
            expectedRow.setContent(CurrencyFormatter.formatGroupedAmount(expectedAmount));
            // Before anything is typed, the difference is zero minus expected, so an expected 500
            // shows -500.
            differenceRow.setContent(CurrencyFormatter.formatGroupedAmount(expectedAmount.negate()));
        }

        // The hint shows a formatted zero while the field is empty.
        endingCashRow.setHint(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        endingCashRow.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit: typing 450 against an expected 500 shows -50. This
                // line applies the same null check as above.
                if (expectedAmount != null) {
                    differenceRow.setContent(CurrencyFormatter.formatGroupedAmount(endingCashRow.getPrice().subtract(expectedAmount)));
                }
            }
        });

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {

            }

            @Override
            public void onBackClick() {
                // Back press never ends the session; it only closes the screen, optionally
                // extending the expiry first.
                if (printEnabled) {
                    presenter.extendSessionExpiry();
                }
                closeScreen();
            }
        });
    }

    @Override
    public void setLoading(final boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Both end buttons share one confirmation flow and differ only in the print flag.
     */
    void onEndClick() {
        showEndSessionDialog(false);
    }

    void onEndAndPrintClick() {
        showEndSessionDialog(true);
    }

    private void showEndSessionDialog(final boolean withPrint) {
        new ConfirmDialogBuilder(this)
                .setMessage(R.string.oc_button_confirm_end_drawer)
                .setPositiveText(R.string.oc_button_ok)
                .setNegativeText(R.string.oc_button_cancel).setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field ends the session without sending a count; otherwise the typed
                // price is submitted as the final cash count before ending.
                if (TextUtils.isEmpty(endingCashRow.getContent())) {
                    if (withPrint) {
                        // For printing, the presenter call is deferred to the callback given to
                        // requireBluetoothScan instead of running here directly.
                        PermissionUtils.requireBluetoothScan(EndDrawerSessionActivity.this, () -> {
                            // The second argument, showRecordDelivery, is true for every app
                            // language except en.
                            presenter.endSession(true, !"en".equals(OchaApp.getInstance().getLanguage()));
                            return null;
                        }, null);
                    } else {
                        presenter.endSession(false, !"en".equals(OchaApp.getInstance().getLanguage()));
                    }
                } else {
                    if (withPrint) {
                        PermissionUtils.requireBluetoothScan(EndDrawerSessionActivity.this, () -> {
                            presenter.submitCashCountAndEnd(endingCashRow.getPrice(), true, !"en".equals(OchaApp.getInstance().getLanguage()));
                            return null;
                        }, null);
                    } else {
                        presenter.submitCashCountAndEnd(endingCashRow.getPrice(), false, !"en".equals(OchaApp.getInstance().getLanguage()));
                    }
                }
            }
        }).setPositiveButtonColor(R.color.oc_new_green).build().show();
    }
}
