/*
 * Runs a split-bill checkout across three pager pages: choosing items, reviewing the payment
 * summary and taking a payment. initViews ties a SplitPaymentPresenter to the staged cart, builds
 * the pages and asks the presenter to load its settings. The presenter and pages call back through
 * the ChargeView, SplitPaymentView and SplitPaymentListener methods here. One PaymentLedger
 * carries selected items and recorded payments between pages: onBack submits the selection,
 * showPaymentSummary moves to page 1, onNext moves to page 2, charge records a payment and reload
 * returns to page 0 for the next share. The action bar's print button follows the ledger's
 * payments and the printer and receipt flags.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitpayment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentBreakdown;
import com.ixtefen.android.ocha.domain.interactor.payment.PaymentLedger;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeView;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailFragment;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailFragment_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SplitPaymentActivity extends KeyboardDismissActivity implements ChargeView, SplitPaymentView, SplitPaymentListener {

    OcActionBar actionBar;

    String cartId;

    SplitPaymentItemsFragment itemsFragment;

    private SplitPaymentPresenter presenter;

    private boolean printerConfigured;

    /**
     * Handed to the presenter once in initViews, before print settings are loaded.
     */
    int printCount;

    ChargeDetailFragment chargeDetailFragment;

    /**
     * Starts true, so until setPrintCartIssueBillEnabled changes it only the printer flag and the
     * ledger's payments decide whether printing is enabled.
     */
    private boolean receiptEnabled = true;

    DualScreenBillData dualScreenBillData;

    /**
     * Stays false until setAirpayEnabled; the charge page receives it each time the adapter
     * returns that page.
     */
    private boolean ePaymentEnabled = false;

    /**
     * Ledger shared by all three pages; it is null until showSplitBill receives one, and
     * updateActionButtons and updateTitleState treat null like a ledger with no payments.
     */
    private PaymentLedger paymentLedger;

    PaymentSummaryFragment summaryFragment;

    OcViewPager viewPager;

    View overlayView;

    void initViews() {
        // Without an activity component the presenter cannot be injected, so setup stops here and
        // the pager never gets an adapter.
        if (getActivityComponent() == null) {
            return;
        }
        this.presenter = new SplitPaymentPresenter(this);
        getActivityComponent().inject(this.presenter);
        presenter.stagingCart = (StagingCart) com.ixtefen.android.ocha.presentation.helper.StagingCart.takeStaged("EXTRA_STAGING_CART");
        // The staging cart is read from the staging holder rather than from intent extras. If it is
        // absent, the screen closes.
        if (this.presenter.stagingCart == null) {
            finish();
            return;
        }
        this.presenter.loadCheckoutData();
        actionBar.setActionListener(new OcActionBar.ActionListener() {

            @Override
            public void onActionClick() {
                // Printing is offered only once the charge page exists, and it prints the current
                // ledger.
                if (chargeDetailFragment != null) {
                    presenter.startCartPrint(SplitPaymentActivity.this, SplitPaymentActivity.this.paymentLedger);
                }
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        // A limit of 2 keeps all three pages alive around any current page, so the fragments held
        // in the fields below are not torn down while moving between steps.
        viewPager.setOffscreenPageLimit(2);
        // Pages: 0 item selection, 1 payment summary, 2 charge detail
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                if (i == 0) {
                    if (SplitPaymentActivity.this.itemsFragment == null) {
                        SplitPaymentActivity.this.itemsFragment = new SplitPaymentStep1Fragment();
                    }
                    // Listener and ledger are applied on every call, so a page made earlier by
                    // showSplitBill is wired up and shows the current ledger.
                    SplitPaymentActivity.this.itemsFragment.setListener(SplitPaymentActivity.this);
                    SplitPaymentActivity.this.itemsFragment.showSplitBill(SplitPaymentActivity.this.paymentLedger);
                    return SplitPaymentActivity.this.itemsFragment;
                } else if (i == 1) {
                    if (SplitPaymentActivity.this.summaryFragment == null) {
                        SplitPaymentActivity.this.summaryFragment = new SplitPaymentStep2Fragment();
                    }
                    SplitPaymentActivity.this.summaryFragment.setListener(SplitPaymentActivity.this);
                    return SplitPaymentActivity.this.summaryFragment;
                } else if (i != 2) {
                    return null;
                } else {
                    if (SplitPaymentActivity.this.chargeDetailFragment == null) {
                        SplitPaymentActivity.this.chargeDetailFragment = new ChargeDetailFragment_();
                        // Dual-screen data is given only when the page is first made; the
                        // callback, e-payment and printer settings below are reapplied every time.
                        SplitPaymentActivity.this.chargeDetailFragment.setDualScreenChargeInfo(SplitPaymentActivity.this.dualScreenBillData);
                    }
                    SplitPaymentActivity.this.chargeDetailFragment.setChargeCallback(SplitPaymentActivity.this);
                    SplitPaymentActivity.this.chargeDetailFragment.setEPaymentSettings(new ArrayList(), SplitPaymentActivity.this.ePaymentEnabled);
                    SplitPaymentActivity.this.chargeDetailFragment.setPrinterConfigured(SplitPaymentActivity.this.printerConfigured);
                    return SplitPaymentActivity.this.chargeDetailFragment;
                }
            }

            @Override
            public int getCount() {
                // This must match the pages handled in getItem(int). Any other index gets null.
                return 3;
            }
        });
        // Order matters here: print count is set before print settings load, and cart availability
        // is checked last, for cartId.
        showDualScreenType(DualScreenViewType.CHARGE.getId());
        this.presenter.setPrintCount(this.printCount);
        this.presenter.loadVatInfo();
        this.presenter.loadShopSettings();
        this.presenter.loadPrintSettings();
        this.presenter.checkCartAvailability(this.cartId);
        lifecycleHelper = new KeyboardHelper(this);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return this.presenter;
    }

    @Override
    public void onBackPressed() {
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            super.onBackPressed();
        } else if (currentItem == 1) {
            // Leaving the summary shows the items page again and hides or shows the action by
            // whether the ledger has payments, but leaves it disabled.
            viewPager.setCurrentItem(0, true);
            updateTitleState();
            actionBar.disableAction();
        } else if (currentItem == 2 && chargeDetailFragment.isPaymentPageActive()) {
            viewPager.setCurrentItem(1, true);
            actionBar.setTitle(R.string.oc_title_split_payment);
            actionBar.disableAction();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setOrder(Order order) {
    }

    @Override
    public void showPaymentOption(ChargePresenter.UploadListener uploadListener) {
    }

    @Override
    public void onViewTypeUpdated() {
        ChargeDetailFragment fragment = this.chargeDetailFragment;
        if (fragment != null) {
            fragment.refreshDualScreen();
        }
    }

    public void hideChargeResult(boolean hide) {
        this.dualScreenBillData.setShowChargeResultView(false);
    }

    /**
     * One payment of the split is done while items stay unpaid: back to the items for the next one.
     */
    @Override
    public void finishCharge() {
        reload();
    }

    public void setOverlayVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden overlay takes no layout space.
        this.overlayView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isEditable() {
        return this.overlayView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void showSplitBill(PaymentLedger ledger) {
        // A null ledger is ignored and the previous one stays in use.
        if (ledger != null) {
            this.paymentLedger = ledger;
            // Every ledger received has its label replaced with the included string resource.
            this.paymentLedger.label = getString(R.string.oc_label_included);
            // If the ledger arrives before the adapter asks for page 0, the items page is made
            // here and getItem later reuses it.
            if (this.itemsFragment == null) {
                this.itemsFragment = new SplitPaymentStep1Fragment();
            }
            this.itemsFragment.showSplitBill(this.paymentLedger);
        }
    }

    @Override
    public void showPaymentSummary(PaymentBreakdown paymentBreakdown) {
        this.summaryFragment.showPaymentSummary(paymentBreakdown);
        // The action button is hidden on the summary page, and the pager animates to page 1.
        this.actionBar.hideAction();
        this.viewPager.setCurrentItem(1, true);
    }

    @Override
    public void selectTab(int resultCode) {
        // The result code is returned to the caller as the activity result before the screen
        // closes.
        setResult(resultCode);
        finish();
    }

    @Override
    public void setPrinterAvailable(boolean configured) {
        this.printerConfigured = configured;
        // Re-evaluates the print action with the new flag. Example: printer configured, receipt
        // enabled and one payment in the ledger gives an enabled action; with no payments it stays
        // disabled.
        updateActionButtons();
        // Before page 2 exists the adapter passes the stored value on when it creates the page.
        if (this.chargeDetailFragment != null) {
            this.chargeDetailFragment.setPrinterConfigured(this.printerConfigured);
        }
    }

    @Override
    public void setAirpayEnabled(boolean enabled) {
        this.ePaymentEnabled = enabled;
        this.chargeDetailFragment.setEPaymentSettings(new ArrayList(), this.ePaymentEnabled);
    }

    @Override
    public void reload() {
        // Jumps to page 0 without animation and redraws the items from the current ledger for the
        // next share.
        this.viewPager.setCurrentItem(0, false);
        this.itemsFragment.showSplitBill(this.paymentLedger);
        this.actionBar.disableAction();
        updateTitleState();
        // 0 is View.VISIBLE, so the action bar itself is shown again.
        this.actionBar.setVisibility(0);
        this.actionBar.setTitle(R.string.oc_title_split_payment);
    }

    @Override
    public void showError(String title, String message) {
        this.chargeDetailFragment.setRounding(title, message);
    }

    @Override
    public void setPrintCartIssueBillEnabled(boolean enabled) {
        this.receiptEnabled = enabled;
        updateActionButtons();
    }

    @Override
    public void showChargeLoading() {

    }

    @Override
    public void onChargeCompleted() {

    }

    @Override
    public void showLoading() {
        MessageHelper.showToast(R.string.oc_error_out_of_limit_printing_time);
    }

    @Override
    public void showMessageRes(int messageResId) {
        MessageHelper.showToast(messageResId);
        // Every message sent this way ends the screen right after its toast.
        finish();
    }

    @Override
    public void onBack() {
        // The current selection is copied into the ledger first, so the checkout submitted covers
        // only the items chosen for this share.
        this.paymentLedger.setPendingItems(this.itemsFragment.getSelectedItems());
        this.presenter.submitCheckout(this.paymentLedger);
    }

    @Override
    public void onNext() {
        ChargeDetailFragment fragment = this.chargeDetailFragment;
        if (fragment != null) {
            // The charge page gets the ledger's changeDue as the amount to pay.
            fragment.setTotalPayable(this.paymentLedger.changeDue);
            // The listener is set again because cancelCharge may have switched the action to
            // submitting a payment; this puts printing back.
            this.actionBar.setActionListener(new OcActionBar.ActionListener() {

                @Override
                public void onActionClick() {
                    if (chargeDetailFragment != null) {
                        presenter.startCartPrint(SplitPaymentActivity.this, SplitPaymentActivity.this.paymentLedger);
                    }
                }

                @Override
                public void onBackClick() {
                    onBackPressed();
                }
            });
            // The action stays hidden on the charge page until cancelCharge shows it again.
            this.actionBar.hideAction();
            this.viewPager.setCurrentItem(2, true);
            this.presenter.playChargeSound();
        }
    }

    @Override
    public void setPaymentCid(String text) {
    }

    @Override
    public void showTotalPayable(CharSequence title) {
        actionBar.setTitle(title);
    }

    @Override
    public void cancelCharge() {
        this.actionBar.showAction();
        this.actionBar.enableAction();
        // From here on the action button submits the payment on the charge page instead of
        // printing.
        this.actionBar.setActionListener(new OcActionBar.ActionListener() {

            @Override
            public void onActionClick() {
                chargeDetailFragment.submitPayment(false, false);
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
    }

    @Override
    public void setNextPaymentEnabled(boolean enabled) {
    }

    @Override
    public void setPrintOnly(boolean printOnly) {
    }

    @Override
    public void charge(BigDecimal amount, BigDecimal paidAmount, BigDecimal changeAmount, BigDecimal extraAmount, boolean includeExtra, OrderPaymentType orderPaymentType, TaxInvoice taxInvoice, boolean requestTaxInvoice, String reference, boolean isEPayment) {
        // E-payments go to the presenter's checkout with the ledger; other payment types are
        // recorded here and then passed to print handling.
        if (isEPayment) {
            this.presenter.checkout(this, this.paymentLedger, amount, paidAmount, changeAmount, extraAmount, includeExtra, orderPaymentType, reference);
            return;
        }
        // Recording the payment here is what later lets updateActionButtons and updateTitleState
        // see a non-empty payment list.
        this.paymentLedger.addPayment(orderPaymentType, amount, paidAmount, extraAmount, changeAmount, null, reference);
        this.presenter.handlePrintResult(this, true, this.paymentLedger, Boolean.valueOf(false), false);
    }

    @Override
    public void onCashPaymentDone() {
        this.presenter.watchPrinter();
    }

    @Override
    public void onPaymentResultShown() {
        this.presenter.stopChargeSound();
    }

    @Override
    public void setTaxInvoiceChanged(boolean payable) {
    }

    @Override
    public void setChargeDone(boolean enabled) {
    }

    @Override
    public void setLoading(boolean visible) {
        setOverlayVisible(visible);
    }

    private void updateActionButtons() {
        // All four conditions must hold to enable printing. Example: receipt enabled and printer
        // configured but no payments yet gives a disabled action; after the first payment is added
        // it is enabled.
        if (!this.receiptEnabled || !this.printerConfigured || this.paymentLedger == null || this.paymentLedger.getPayments().isEmpty()) {
            this.actionBar.disableAction();
        } else {
            this.actionBar.enableAction();
        }
    }

    private void updateTitleState() {
        PaymentLedger ledger = this.paymentLedger;
        // size() <= 0 means an empty payment list, so the action stays hidden until the first
        // share is paid.
        if (ledger == null || ledger.getPayments().size() <= 0) {
            this.actionBar.hideAction();
        } else {
            this.actionBar.showAction();
        }
    }
}
