/*
 * Collects a customer's name, tax id and address for one payment of an order, then has
 * TaxInvoicePresenter save the invoice and print it. initPresenter creates the presenter, asks it
 * for the printer state and loads the order. The presenter reports back through setPrinterReady,
 * setOrder, setMembership, showLoading, showError and onSubmitSuccess. setOrder either lists the
 * payments for the user to choose from or binds a single payment at once, and bindPayment fills
 * the form from that payment's invoice or from a new one. Printing checks printer readiness and
 * the input, then either submits a changed invoice or only reprints.
 */
package com.ixtefen.android.ocha.presentation.view.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.List;

/**
 * Print tax invoices
 */

public class TaxInvoiceActivity extends KeyboardDismissActivity implements OrderActionView {

    String orderId;

    /**
     * Only values above zero start a membership lookup in bindPayment.
     */
    long membershipId = 0;

    OcTitleEditRowView customerNameView;

    OcTitleEditRowView customerTaxIdView;

    OcTitleEditRowView customerAddressView;

    ImageView navIcon;

    View progressView;

    ViewGroup itemsContainer;

    View addItemView;

    View footerView;

    TaxInvoicePresenter presenter;

    String shopTaxId;

    String shopRegisterNo;

    /**
     * After bindPayment this is the same object as the bound payment's taxInvoice, so edits made
     * by finishPage also change the order held in order.
     */
    private TaxInvoice taxInvoice;
    private Order order;
    private boolean printerReady;
    private boolean loading = false;
    /**
     * Sequence of the chosen payment, passed to the presenter when printing. It stays 0 until
     * setOrder or a row click binds a payment.
     */
    private int selectedSequence = 0;

    void initPresenter() {
        // Without a component nothing can be injected, so presenter stays null.
        if (getActivityComponent() == null) {
            return;
        }

        // With no order id there is nothing to load, so the screen closes.
        if (StringUtils.isEmpty(orderId)) {
            finish();
            return;
        }

        presenter = new TaxInvoicePresenter(this);
        // Injection has to come before printReceipt and loadOrder, because both use injected use
        // case fields.
        getActivityComponent().inject(presenter);
        presenter.printReceipt(); // load printer connection settings for printing
        presenter.loadOrder(orderId);

        lifecycleHelper = new KeyboardHelper(this);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return TaxInvoiceActivity.this;
    }

    @Override
    public void setPrinterReady(boolean ready) {
        this.printerReady = ready;
    }

    @Override
    public void setMembership(MemberAccountInfo memberAccount) {
        // A membership result that arrives before an invoice is bound is dropped. A later one
        // overwrites whatever the user has typed.
        if (this.taxInvoice != null) {
            this.taxInvoice.customerName = memberAccount.getName();
            this.taxInvoice.customerTaxId = memberAccount.getCustomerTaxId();
            this.taxInvoice.customerAddress = memberAccount.getCustomerTaxAddress();

            this.customerAddressView.setContent(taxInvoice.customerAddress);
            this.customerNameView.setContent(taxInvoice.customerName);
            this.customerTaxIdView.setContent(taxInvoice.customerTaxId);
        }
    }

    @Override
    public void showLoading(boolean show) {
        this.loading = show;
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    void handleBackClick() {
        // A bound payment with the list hidden, after an order with several payments, makes back
        // return to the payment list instead of leaving.
        if (itemsContainer.getChildCount() > 0 && itemsContainer.getVisibility() == View.GONE) {
            showSelectionPanel(true);
        } else {
            onBackPressed();
        }
    }

    /**
     * Showing the list swaps the nav icon to close and hides the add item view and footer. Hiding
     * the list restores the back icon and the form parts.
     */
    private void showSelectionPanel(final boolean show) {
        if (show) {
            navIcon.setImageResource(R.drawable.oc_element_icon_nav_close);
            itemsContainer.setVisibility(View.VISIBLE);
            addItemView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
        } else {
            navIcon.setImageResource(R.drawable.nav_ic_back);
            itemsContainer.setVisibility(View.GONE);
            addItemView.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * validate user input data
     */
    private String validateInput() {
        // The first failing rule wins. Name must be 1 to 100 characters, tax id exactly 10 or 13,
        // and address 1 to 180. For example, a 5-character tax id returns the invalid tax id
        // message. An empty string means every check passed.
        if (customerNameView.getContent().isEmpty()) {
            return getString(R.string.oc_tax_invoice_missing_name);
        } else if (customerNameView.getContent().length() > 100) {
            return String.format(getString(R.string.oc_tax_invoice_long_name), 100);
        } else if (customerTaxIdView.getContent().isEmpty()) {
            return getString(R.string.oc_tax_invoice_missing_tax_id);
        } else if (customerTaxIdView.getContent().length() != 10
                && customerTaxIdView.getContent().length() != 13) {
            return getString(R.string.oc_tax_invoice_invalid_tax_id);
        } else if (customerAddressView.getContent().isEmpty()) {
            return getString(R.string.oc_tax_invoice_missing_address);
        } else if (customerAddressView.getContent().length() > 180) {
            return String.format(getString(R.string.oc_tax_invoice_long_address), 180);
        }
        return "";
    }

    /**
     * With no bound invoice, a bare new one is made. A bound invoice that differs from the input,
     * or that has no number yet, gets a new client id, is marked original and loses its number
     * before the trimmed input is copied in.
     */
    private TaxInvoice finishPage() {
        if (this.taxInvoice == null) {
            taxInvoice = new TaxInvoice();
        } else if (hasChanges()) {
            taxInvoice.clientId = LoginSession.generateSessionId();
            taxInvoice.originalCopy = true;
            taxInvoice.taxInvoiceNo = null;
        }

        taxInvoice.customerTaxId = customerTaxIdView.getContent().trim();
        taxInvoice.customerAddress = customerAddressView.getContent().trim();
        taxInvoice.customerName = customerNameView.getContent().trim();
        return taxInvoice;
    }

    /**
     * Assumes taxInvoice is bound and compares its fields with the trimmed input. A missing
     * invoice number counts as a change, so an invoice never numbered is always submitted.
     */
    private boolean hasChanges() {
        return !taxInvoice.customerTaxId.equals(customerTaxIdView.getContent().trim())
                || !taxInvoice.customerAddress.equals(customerAddressView.getContent().trim())
                || !taxInvoice.customerName.equals(customerNameView.getContent().trim())
                || StringUtils.isEmpty(taxInvoice.taxInvoiceNo);
    }

    void handlePrintClick() {
        if (!printerReady) {
            // warning dialog when printer is not ready
            MessageHelper.showDialog(this, R.string.oc_error_printer_not_configure);
        } else {
            final String errorMessage = validateInput();
            if (!StringUtils.isEmpty(errorMessage)) {
                MessageHelper.showDialog(this, errorMessage);
            } else {
                // Submission runs only from the callback this helper invokes once Bluetooth scan
                // permission is available.
                PermissionUtils.requireBluetoothScan(this, () -> {
                    submitTaxInvoice();
                    return null;
                }, null);
            }
        }
    }

    private void submitTaxInvoice() {
        // An unchanged invoice that already has a number is only reprinted. Any other invoice is
        // saved first, and the presenter prints after the save succeeds.
        if (hasChanges()) {
            presenter.submitTaxInvoice(finishPage(), order, this.selectedSequence);
        } else {
            presenter.printOrder(order, this.selectedSequence);
        }
    }

    @Override
    public void setOrder(Order order) {
        this.order = order;
        // Clearing the invoice and the rows stops a reloaded order from keeping the previous
        // invoice or adding duplicate rows. A null order or an order with no payments leaves the
        // form as it is.
        this.taxInvoice = null;
        this.itemsContainer.removeAllViews();
        if (order != null && order.content != null
                && order.content.payments != null && !order.content.payments.isEmpty()) {
            final List<OrderPayment> payments = order.content.payments;
            // Several payments require the user to pick one from the list. A single payment is
            // bound directly together with its sequence.
            if (payments.size() > 1) {
                showSelectionPanel(true);
                int posIndex = 0;
                for (OrderPayment t : payments) {
                    OrderPayment payment = order.content.payments.get(posIndex);
                    if (payment != null) {
                        // Positions count from 0 and the row title shows position + 1. Null
                        // payments get no row but still advance the index, so payments [a, null,
                        // c] produce rows titled with 1 and 3.
                        View row = createPaymentRow(payment, posIndex);
                        this.itemsContainer.addView(row);
                    }
                    posIndex++;
                }
            } else if (payments.size() > 0) {
                OrderPayment payment = payments.get(0);
                this.selectedSequence = payment.sequence;
                bindPayment(payment);
            }
        }
    }

    /**
     * Always hides the payment list, then binds the given payment or clears the form for null.
     */
    public void bindPayment(OrderPayment payment) {
        showSelectionPanel(false);
        if (payment != null) {
            this.taxInvoice = payment.taxInvoice;
            // A stored invoice without a tax id is replaced by a fresh one for this payment. One
            // with a tax id is reused and marked as a copy.
            if (this.taxInvoice == null || StringUtils.isEmpty(taxInvoice.customerTaxId)) {
                this.taxInvoice = new TaxInvoice();
                taxInvoice.shopRegisterNo = shopRegisterNo;
                taxInvoice.shopTaxId = shopTaxId;
                taxInvoice.uid = LoginSession.getExpiresAt();
                taxInvoice.deviceId = LoginSession.getValidUntil();
                taxInvoice.orderPaymentId = payment.clientId;
                taxInvoice.orderId = this.orderId;
                taxInvoice.originalCopy = true;
                payment.taxInvoice = this.taxInvoice; // link back

                // Member data is filled in only for a newly created invoice, and it arrives later
                // through setMembership.
                if (membershipId > 0) {
                    presenter.loadMembership(membershipId);
                }
            } else {
                // A reprint of an existing invoice is marked as a copy. finishPage sets it back to
                // original if the user edits the fields.
                taxInvoice.originalCopy = false;
            }

            this.customerAddressView.setContent(taxInvoice.customerAddress);
            this.customerNameView.setContent(taxInvoice.customerName);
            this.customerTaxIdView.setContent(taxInvoice.customerTaxId);

        } else {
            this.customerAddressView.setContent("");
            this.customerNameView.setContent("");
            this.customerTaxIdView.setContent("");
        }
    }

    private View createPaymentRow(OrderPayment payment, int position) {
        OcTitleContentRowView view;
        view = new OcTitleContentRowView(this);

        // Uses the theme's selectable background so the row shows touch feedback, and recycles the
        // TypedArray once the drawable is read.
        int[] attrs = new int[] {android.R.attr.selectableItemBackground};
        TypedArray ta = obtainStyledAttributes(attrs);
        Drawable drawableFromTheme = ta.getDrawable(0);
        ta.recycle();
        view.setBackground(drawableFromTheme);
        view.setTitle(String.format(getString(R.string.oc_label_payment_sequence), position + 1));
        view.setContent(CurrencyFormatter.formatGroupedAmount(payment.moneyToPay));
        view.setShowArrow(true);
        // The click reads the payment back from this tag.
        view.setTag(R.id.oc_tag_data, payment);
        view.setTag(R.id.oc_tag_position, position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPayment((OrderPayment) v.getTag(R.id.oc_tag_data));
                // Stores payment.sequence, as in the single-payment case.
                selectedSequence = payment.sequence;
            }
        });
        return view;
    }

    @Override
    public void showError(int error) {
        // The presenter sends 3 for a general failure and 4 for a network failure. Any other code
        // is ignored.
        switch (error) {
            case 3:
                MessageHelper.showToast(R.string.oc_label_something_went_wrong);
                break;
            case 4:
                MessageHelper.showToast(R.string.oc_error_network);
                break;
        }
    }

    @Override
    public void onSubmitSuccess() {
        // RESULT_OK tells the caller that the invoice printed successfully.
        setResult(RESULT_OK);
        finish();
    }
}
