/*
 * Runs the split-payment flow on a two-page pager: page 0 takes the amount of the next portion and
 * lists the portions already paid, and page 1 charges that portion. A confirmed amount moves the
 * pager to page 1. charge then records the payment through the presenter. If the whole remaining
 * amount was chosen, it completes the order; otherwise it subtracts the portion, stores it in
 * splitPayments and returns to page 0. The views and launch extras must be bound before setupViews
 * runs, and finishing may set a result whose CANCEL_SPLIT_AMOUNT extra tells the caller whether
 * the split was abandoned.
 */
package com.ixtefen.android.ocha.presentation.view.charge.splitamount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.util.StringUtils;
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
import java.util.List;

public class SplitAmountBaseActivity
        extends KeyboardDismissActivity
        implements ChargeView, SplitAmountView, SplitAmountCallback {

    // Views and extras below are bound by SplitAmountActivity_.
    OcActionBar actionBar;

    OcViewPager viewPager;

    View loadingSpinner;

    View bottomBackground;

    String tableName;

    long memberId;

    /**
     * Original total. It seeds remainingAmount and stays unchanged, so the partial-split title can
     * show it.
     */
    BigDecimal moneyPayable;

    BigDecimal redeemedMoney;
    long redeemedPoints;
    boolean kitchenNotePrinted = false;
    DualScreenBillData dualScreenChargeInfo;

    SplitAmountBaseFragment splitAmountFragment;

    ChargeDetailFragment chargeDetailFragment;
    /**
     * This is the presenter from this package. The imported ChargePresenter of the charge package
     * is a different type, used here only for UploadListener.
     */
    private com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenter presenter;

    /**
     * Amount still owed. It starts at moneyPayable and drops by each partial target, so 100,000
     * minus a 40,000 split leaves 60,000.
     */
    private BigDecimal remainingAmount;

    /**
     * One pair of payment type id and amount per partial payment. The same list object is handed
     * to the split fragment, which renders it.
     */
    private List<FirstSecondPair<Integer, BigDecimal>> splitPayments = new ArrayList<>();

    /**
     * Passed to setEPaymentSettings each time page 1 is served, so a value from setAutoSplit is
     * applied again whenever the fragment is requested.
     */
    private boolean remainingOnly = false;
    /**
     * True when the last confirmed amount equals remainingAmount. It decides whether charge
     * completes the order or records a partial split.
     */
    private boolean fullAmountSelected = false;

    /**
     * Set through setOrder. While it is null, a full charge goes through chargeWithPrinting
     * instead of the order branch.
     */
    private Order order;

    void setupViews() {
        // Without the injection component the method returns early. Without a staging cart in the
        // staging holder the screen closes.
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenter(this);
        getActivityComponent().inject(presenter);
        // checkCartUpdate below reads this cart's clientId, so the cart must be set before the
        // load calls.
        presenter.stagingCart = (StagingCart) com.ixtefen.android.ocha.presentation.helper.StagingCart.takeStaged("EXTRA_STAGING_CART");
        if (presenter.stagingCart == null) {
            finish();
            return;
        }
        presenter.printed = kitchenNotePrinted;

        // moneyPayable must have arrived as an extra, because remainingAmount is later compared
        // and subtracted.
        remainingAmount = moneyPayable;

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                SplitAmountBaseActivity.this.onBackPressed();
            }

            @Override
            public void onActionClick() {
                if (chargeDetailFragment != null) {
                    chargeDetailFragment.submitPayment(false, false);
                }
            }
        });

        // FragmentPagerAdapter calls getItem only when the fragment manager does not already hold
        // that page's fragment. The two fields keep the instances so that the callbacks can reach
        // them.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        if (splitAmountFragment == null) {
                            splitAmountFragment = new SplitAmountFragment();
                            splitAmountFragment.setCallback(SplitAmountBaseActivity.this);
                        }
                        // Pushes the current remainder and split list each time page 0 is
                        // requested.
                        splitAmountFragment.setRemainingAndSplits(remainingAmount, splitPayments);
                        return splitAmountFragment;
                    case 1:
                        if (chargeDetailFragment == null) {
                            chargeDetailFragment = new ChargeDetailFragment_();
                            chargeDetailFragment.setDualScreenChargeInfo(dualScreenChargeInfo);
                            chargeDetailFragment.setDualScreenSplitFlag(true);
                            // The dual-screen values are set only when the fragment is first
                            // created. Later changes to remaining are pushed in
                            // charge.
                            chargeDetailFragment.setDualScreenTotalAmount(remainingAmount);
                            chargeDetailFragment.setDualScreenRemaining(moneyPayable);
                        }
                        // The callback and the e-payment settings are applied on every request,
                        // unlike the dual-screen values set once above.
                        chargeDetailFragment.setChargeCallback(SplitAmountBaseActivity.this);
                        chargeDetailFragment.setEPaymentSettings(new ArrayList<>(), remainingOnly);
                        return chargeDetailFragment;
                    default:
                        return null;
                }
            }

        });
        presenter.loadVatInfo();
        presenter.loadPrinterInfo();
        presenter.loadRoundingSettings();
        presenter.playChargeSound();
        presenter.checkCartUpdate(presenter.stagingCart.clientId);
        presenter.loadStagingCart();

        // A memberId of 0 skips the draft order; with a member, the redeemed money and points are
        // passed into it.
        if (memberId != 0) {
            presenter.createOrderDraft(memberId, redeemedMoney, redeemedPoints);
        }
        showDualScreenType(DualScreenViewType.CHARGE.getId());

        lifecycleHelper = new KeyboardHelper(this);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    /**
     * Never calls super, so a back press never closes the screen on its own. On page 0, paid
     * splits bring up a confirm dialog that finishes with the cancel flag; with no splits the
     * screen finishes without a result. On page 1 it returns to page 0 only when the payment page
     * is active; otherwise the press is ignored.
     */
    @Override
    public void onBackPressed() {
        int pageNum = viewPager.getCurrentItem();
        switch (pageNum) {
            case 0:
                if (splitPayments != null && !splitPayments.isEmpty()) {
                    confirmDiscardChanges(true);
                } else {
                    finish();
                }
                break;
            case 1:
                if (chargeDetailFragment != null) {
                    if (chargeDetailFragment.isPaymentPageActive()) {
                        // Restores the page 0 action bar and bottom background that
                        // onSplitAmountConfirmed changed.
                        viewPager.setCurrentItem(0, true);
                        bottomBackground.setVisibility(View.VISIBLE);
                        actionBar.setTitle(R.string.oc_label_split_amount);
                        actionBar.setNavIcon(R.drawable.oc_element_icon_nav_close);
                    }
                    return;
                }
                break;
        }
    }

    @Override
    public void setChargeDetailEnabled(boolean enabled) {
        if (chargeDetailFragment != null) {
            chargeDetailFragment.setPrinterConfigured(enabled);
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        loadingSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isLoadingVisible() {
        return loadingSpinner.getVisibility() == View.VISIBLE;
    }



    @Override
    public void setCustomerInfo(String memberName, String memberPhone) {
        if (null != chargeDetailFragment) {
            chargeDetailFragment.setRounding(memberName, memberPhone);
        }
    }

    /**
     * The callbacks with empty bodies have no effect on this screen.
     */
    @Override
    public void showPaymentOption(ChargePresenter.UploadListener uploadListener) {

    }


    @Override
    public void setPaymentCid(String title) {

    }

    @Override
    public void setNextPaymentEnabled(boolean validate) {

    }

    @Override
    public void applyDiscount(TaxInfo taxInfo, boolean isModifiedAfterOrderCreated) {
        if (null != chargeDetailFragment) {
            chargeDetailFragment.setVatInfo(taxInfo, isModifiedAfterOrderCreated);
        }
    }

    @Override
    public void setMerchantLinkingEnabled(boolean enabled) {
        if (null != chargeDetailFragment) {
            // The value is not stored, so the next time page 1 is served, remainingOnly is passed
            // instead.
            chargeDetailFragment.setEPaymentSettings(new ArrayList<>(), enabled);
        }
    }

    @Override
    public void setAutoSplit(boolean enable) {
        // Stored so that later requests for page 1 reuse it.
        remainingOnly = enable;
        if (null != chargeDetailFragment) {
            chargeDetailFragment.setEPaymentSettings(new ArrayList<>(), remainingOnly);
        }
    }

    @Override
    public void setChargeDone(boolean showing) {

    }

    @Override
    public void setTaxInvoiceChanged(boolean print) {

    }

    @Override
    public void showChargeLoading() {

    }

    @Override
    public void onChargeCompleted() {

    }

    @Override
    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public void showPrintTimeLimitError() {
        MessageHelper.showToast(R.string.oc_error_out_of_limit_printing_time);
    }

    @Override
    public void reload() {
        finish();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showErrorAndFinish(int errorCode) {
        // Finishes with RESULT_OK and the cancel flag true, so the caller treats the split as
        // abandoned.
        MessageHelper.showToast(errorCode);
        setResultAndFinish(Activity.RESULT_OK, true);
    }


    @Override
    public void finishWithResult(int resultCode) {
        setResultAndFinish(resultCode, false);
    }

    /**
     * The result intent always carries CANCEL_SPLIT_AMOUNT, which is true when the split was
     * abandoned.
     */
    private void setResultAndFinish(int resultCode, boolean cancelled) {
        Intent data = new Intent();
        data.putExtra("CANCEL_SPLIT_AMOUNT", cancelled);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void confirmDiscardChanges(final boolean printOrder) {
        MaterialDialog confirmDialog = new MaterialDialog.Builder(getViewContext())
                .content(R.string.oc_label_discard_unsave_changes_msg)
                .positiveText(R.string.oc_button_discard)
                .negativeText(R.string.oc_button_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        if (printOrder) {
                            setResultAndFinish(Activity.RESULT_OK, true);
                        } else {
                            finish();
                        }
                    }
                })
                .build();
        MessageHelper.showImmersiveDialog(confirmDialog);
    }

    @Override
    public void onSplitAmountConfirmed(BigDecimal amount) {
        // BigDecimal compareTo ignores scale, so 60000 and 60000.00 both count as paying the rest.
        // For example, with 100,000 remaining, an amount of 40,000 makes a split bill and an
        // amount of 100,000 makes a full payment.
        boolean paidOff = amount.compareTo(remainingAmount) == 0;
        fullAmountSelected = paidOff;
        if (chargeDetailFragment != null) {
            chargeDetailFragment.setDualScreenPrintFlag(false);
            chargeDetailFragment.setTotalPayable(amount);
            chargeDetailFragment.setSplitBill(!paidOff);
            viewPager.setCurrentItem(1, true);
            bottomBackground.setVisibility(View.GONE);
            // For a partial split, the title shows the original total. The full-payment title is
            // set through showTotalPayable instead.
            if (!isPayingInFull()) {
                actionBar.setTitle(String.format("%s %s - %s", getString(R.string.oc_title_charge),
                        !StringUtils.isNullOrEmpty(tableName) ? tableName : "", CurrencyFormatter.formatGroupedAmount(moneyPayable)));
            }
            actionBar.setNavIcon(R.drawable.oc_element_icon_nav_back);
        }
    }

    @Override
    public void setSubmitting(boolean submitting) {
        chargeDetailFragment.setDualScreenPrintFlag(submitting);
    }

    @Override
    public void onViewTypeUpdated() {
        if (chargeDetailFragment != null) {
            chargeDetailFragment.refreshDualScreen();
        }
    }

    /**
     * True only before any partial payment. For example, after a 40,000 split of 100,000, paying
     * the last 60,000 sets fullAmountSelected, but this still returns false.
     */
    private boolean isPayingInFull() {
        return (splitPayments == null || splitPayments.isEmpty()) && fullAmountSelected;
    }

    @Override
    public void showTotalPayable(CharSequence text) {
        if (isPayingInFull()) {
            actionBar.setTitle(String.format("%s %s - %s", getString(R.string.oc_title_charge),
                    !StringUtils.isNullOrEmpty(tableName) ? tableName : "", text));
        }
    }

    @Override
    public void cancelCharge() {
        // The print option comes back only when the full amount was chosen.
        actionBar.showActionButton();
        if (fullAmountSelected) {
            actionBar.showPrintOption();
        }
    }

    @Override
    public void charge(BigDecimal target, BigDecimal paid, BigDecimal rounding, BigDecimal outstanding, boolean isOcredit, OrderPaymentType paymentType, TaxInvoice invoiceInfo, boolean printReceipt, String redeemCode, boolean printImmediately) {
        // Change is paid minus target, so 100,000 paid on a 60,000 target gives 40,000.
        presenter.addPayment(paymentType, paid, paid.subtract(target), outstanding, rounding, redeemCode);
        if (fullAmountSelected) {
            presenter.stopCartEvents();
            // With no order yet, the presenter charges and prints. With an order, only an
            // isOcredit payment submits it; any other payment finishes with RESULT_OK and the
            // cancel flag false.
            if (order == null) {
                presenter.chargeWithPrinting(this, isOcredit, invoiceInfo, printReceipt, printImmediately);
            } else {
                if (isOcredit) {
                    presenter.submitOrder(order, invoiceInfo, printReceipt, printImmediately);
                } else {
                    setResultAndFinish(Activity.RESULT_OK, false);
                }
            }
        } else {
            // Partial payment: reduce the remainder, push it to the dual screen, record the pair,
            // and refresh page 0 before switching back to it.
            remainingAmount = remainingAmount.subtract(target);
            chargeDetailFragment.setDualScreenRemaining(remainingAmount);
            splitPayments.add(new FirstSecondPair<>(paymentType.id, target));
            if (splitAmountFragment != null) {
                splitAmountFragment.setRemainingAndSplits(remainingAmount, splitPayments);
            }
            viewPager.setCurrentItem(0, true);
            bottomBackground.setVisibility(View.VISIBLE);
            actionBar.setTitle(R.string.oc_label_split_amount);
            actionBar.setNavIcon(R.drawable.oc_element_icon_nav_close);
            // The action and print buttons stay hidden until cancelCharge shows them again.
            actionBar.hideActionButton();
            actionBar.hidePrintOption();
        }
    }

    @Override
    public void onCashPaymentDone() {
        presenter.clearPrinter();
    }

    @Override
    public void onPaymentResultShown() {

        presenter.stopChargeSound();
    }

    @Override
    public void setPrintOnly(boolean enabled) {
        presenter.setOriginalCopy(enabled);
    }

    @Override
    public void setLoading(boolean visible) {
        setLoadingVisible(visible);
    }
}
