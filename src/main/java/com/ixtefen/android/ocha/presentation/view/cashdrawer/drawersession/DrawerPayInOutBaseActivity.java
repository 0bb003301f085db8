/*
 * Holds the views of the pay-in/pay-out screen and forwards the entered amount and note to a
 * DrawerPayInOutPresenter. setupViews must run after the view fields are assigned. It creates the
 * presenter, injects it through the activity component, sets a zero-amount hint, and hooks amount
 * edits and the back action. The pay-in and pay-out buttons are enabled only while the amount is
 * positive. The presenter drives the loading spinner and screen closing through the
 * CashDrawerSessionBaseView methods.
 */
package com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;

import java.math.BigDecimal;

public class DrawerPayInOutBaseActivity extends KeyboardDismissActivity implements CashDrawerSessionBaseView {

    /**
     * The subclass's onViewChanged assigns these package-private view fields before it calls
     * setupViews.
     */
    OcActionBar actionBar;

    OcTitlePriceEditRowView amountInput;

    OcEditText noteInput;

    OcButton payInButton;

    OcButton payOutButton;

    View loadingView;

    private DrawerPayInOutPresenter presenter;

    void setupViews() {
        // Without an activity component, setup stops before creating the presenter or attaching
        // any listener.
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new DrawerPayInOutPresenter(this);
        // Injection must follow construction and come before any payIn or payOut call, because the
        // presenter's manager and interactors arrive through this component.
        getActivityComponent().inject(presenter);

        amountInput.setHint(CurrencyFormatter.formatGroupedAmount(BigDecimal.ZERO));
        amountInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The buttons are re-evaluated after every edit. Before the first edit they keep
                // whatever enabled state the layout gives them.
                updateButtons();
            }
        });

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                closeScreen();
            }

            @Override
            public void onActionClick() {
                // do nothing
            }
        });
    }


    @Override
    public void setLoading(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    void payIn() {
        AppLog.logInfo("DrawerPayInOutActivity payIn at %s", TimeUtils.nowFormatted());
        // The note is passed exactly as typed and may be empty.
        presenter.payIn(amountInput.getPrice(), noteInput.getText().toString());
    }

    void payOut() {
        AppLog.logInfo("DrawerPayInOutActivity payOut at %s", TimeUtils.nowFormatted());
        presenter.payOut(amountInput.getPrice(), noteInput.getText().toString());
    }

    private void updateButtons() {
        // A positive amount enables both buttons, and zero or a negative amount disables both. For
        // example, 0 disables them and 25 enables them.
        payInButton.setEnabled(amountInput.getPrice().compareTo(BigDecimal.ZERO) > 0);
        payOutButton.setEnabled(amountInput.getPrice().compareTo(BigDecimal.ZERO) > 0);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }
}
