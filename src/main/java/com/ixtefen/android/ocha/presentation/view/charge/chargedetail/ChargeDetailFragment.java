/*
 * Runs the payment step of a checkout screen through a swipe-locked four-page pager (cash, airpay,
 * card or other, result), switched by payment-type tabs. The fragment holds the unrounded total,
 * the money collected and the change, and calculateTotal applies rounding only when cash is
 * selected. Page fragments report back through the listener methods, and charge requests go to the
 * ChargeView callback. Most state changes are also written into a DualScreenBillData and pushed
 * out through ChargeDetailPresenter.updateBill. initPaymentPages must run once the view exists,
 * because it builds the adapter, the tabs and the list of tab views that the other methods use.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenBillData;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.fee.model.RoundingMode;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.ChargeError;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeView;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayChargeFragment;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayChargeFragmentInjected;
import com.ixtefen.android.ocha.presentation.widget.PaymentTypeTab_;
import com.ixtefen.android.ocha.presentation.widget.PaymentTypeTab;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the listener for its own page fragments and as the tips view, so amounts, results and
 * form edits flow back into this one object.
 */
public class ChargeDetailFragment extends BaseFragment implements ChargeDetailListener, ChargeTipsView {
    /**
     * Every call through this callback is null-checked, so anything that happens before
     * setChargeCallback is silently dropped.
     */
    private ChargeView chargeCallback;
    /**
     * Created only in initPaymentPages; until then refreshDualScreen and setTotalPayable skip the
     * presenter.
     */
    private ChargeDetailPresenter dualScreenCallback;

    /**
     * The page fields are filled lazily by the adapter's getItem, so they stay null until the
     * pager first asks for each page, and calls that forward to them do nothing before that.
     */
    private ChargeBaseFragment cashPage;
    private ChargeDetailFormFragment cardPage;
    private AirpayChargeFragment airpayPage;
    private ChargeResultFragment paymentDetailView;
    /**
     * The page that receives amount updates; switched by showCashPage, showAirpayPage and
     * showCardPage, with a cash fallback in setRounding.
     */
    private ChargeAmountListener currentPaymentPage;

    /**
     * Unrounded order total; calculateTotal derives the figure actually charged from it.
     */
    private BigDecimal totalPayable = BigDecimal.ZERO;
    /**
     * Set from the cash received, or to totalPayable for non-cash, in showPaymentResult; raised by
     * tips in excess of change.
     */
    private BigDecimal moneyCollected = BigDecimal.ZERO;
    private BigDecimal moneyChange = BigDecimal.ZERO;

    private MemberAccountInfo memberInfo;
    private OrderMemberData memberSubscription;

    /**
     * Drives rounding in calculateTotal, which tab looks selected and which tabs stay enabled when
     * locked.
     */
    private OrderPaymentType paymentType = OrderPaymentType.PAY_NA;

    /**
     * These indices must match the branches in getItem and the count of 4 returned by getCount.
     */
    private final int cashPageIndex = 0;
    private final int airpayPageIndex = 1;
    private final int cardPageIndex = 2;
    private final int resultPageIndex = 3;

    /**
     * Remembers the next-payment toggle so onTipsCleared can restore it after a lock is lifted.
     */
    private boolean isSplitPayment;
    /**
     * True between onChargeDone and onTipsCleared; makes isPaymentPageActive report false.
     */
    private boolean isPaymentLocked;
    private boolean ePaymentNeedsPrint;

    /**
     * When this list is empty, the airpay tab opens the card page instead of the airpay page.
     */
    private List<? extends ShopSettingValue> ePaymentSettings = new ArrayList<>();
    /**
     * Cached invoice reused by buildTaxInvoice while the customer details stay the same.
     */
    private TaxInvoice taxInvoice;
    private TaxInfo vatInfo;
    private boolean vatInclusive;
    private boolean printerConfigured;
    /**
     * Filled in showPaymentResult and passed on with every charge request.
     */
    private String refNumber = "";
    private boolean autoSubmitEnabled;
    private StagingCart stagingCart;

    /**
     * Filled by setupPaymentTabs and walked by updateTabSelection and setTabsEnabled; it is only
     * appended to, never cleared here.
     */
    private ArrayList<View> tabViews = new ArrayList<>();

    /**
     * Defaults to no rounding, so calculateTotal returns the raw total until setRounding is
     * called.
     */
    private String roundingMode = String.valueOf(RoundingMode.NONE.id);
    private String roundingInterval = "0";

    /**
     * One shared bill object; isSplitAmount decides whether updates go into its split or its plain
     * charge data.
     */
    private DualScreenBillData dualScreenChargeInfo = new DualScreenBillData();

    /**
     * Kept so a cash page created later by the adapter still receives the suggestions; null until
     * showTipSuggestions runs.
     */
    private List<? extends BigDecimal> paymentAmounts;

    /**
     * Tab click handler: it records the new type, then switches page, updates the dual screen and
     * refreshes amounts. paymentType has to be set before calculateTotal is read so that rounding
     * follows the new type.
     */
    private final PaymentTypeTab.OnTabClickListener tabSelectListener = orderPaymentType -> {
        if (chargeCallback != null) {
            // Next payment is turned off on every tab switch; the page that is shown decides again
            // later.
            chargeCallback.setNextPaymentEnabled(false);
        }
        paymentType = orderPaymentType;
        updateTabSelection();
        if (chargeCallback != null) {
            chargeCallback.setPrintOnly(false);
        }
        switch (orderPaymentType) {
            case PAY_CASH:
                showCashPage();
                break;
            case PAY_AIRPAY_CSB_STATIC:
                showAirpayPage();
                break;
            case PAY_VISACARD:
                showCardPage();
                break;
            case PAY_MASTERCARD:
                showCardPage();
                break;
            case PAY_JCB:
                showCardPage();
                break;
            case PAY_ATM:
                showCardPage();
                break;
            case PAY_BANKTRANSFER:
                showCardPage();
                break;
            case PAY_OTHER:
                showCardPage();
                break;
            default:
                break;
        }
        updateDualScreenPaymentType(orderPaymentType);
        setDualScreenTotalPayable(calculateTotal());

        // The amount is cleared before the new total is pushed, so the page starts fresh. For
        // example, a raw total of 10,250 with cash rounding configured may reach the cash page
        // rounded, but reaches a card page as 10,250.
        if (currentPaymentPage != null) {
            currentPaymentPage.onAmountCleared();
        }
        if (currentPaymentPage != null) {
            currentPaymentPage.onAmountChanged(calculateTotal());
        }
        if (chargeCallback != null) {
            chargeCallback.showTotalPayable(((CharSequence) CurrencyFormatter.formatGroupedAmount(calculateTotal())));
        }
    };

    /**
     * Split-bill flag passed to the result page as print-only; separate from isSplitPayment, which
     * tracks the next-payment toggle.
     */
    private boolean isPaymentSplit;

    /**
     * Cache used by _$_findCachedViewById; cleared in onDestroyView.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    /**
     * Sets up the pager and the tabs; it has to be called after the view is created, because it
     * looks up views from the root.
     */
    public void initPaymentPages() {
        // Without a user component nothing is set up: no presenter, no adapter and no tabs, so tab
        // clicks and dual-screen refreshes have no effect.
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        // The presenter is injected before use; it is the only way dual-screen data leaves this
        // fragment.
        dualScreenCallback = new ChargeDetailPresenter(this);
        OchaApp.getInstance().getUserComponent().inject(dualScreenCallback);
        ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).setSwipeLocked(true);
        ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).setAdapter(
                new androidx.fragment.app.FragmentPagerAdapter(Objects.requireNonNull(getFragmentManager())) {
            // Creates each page on the first request and keeps it in its field, giving it the
            // current total and this fragment as listener. Later requests return the same
            // instance.
            @Override
            public Fragment getItem(int position) {
                if (position == cashPageIndex) {
                    if (cashPage == null) {
                        cashPage = new ChargeByCashFragment();
                        if (cashPage != null) {
                            cashPage.onAmountChanged(calculateTotal());
                        }
                        if (cashPage != null) {
                            // paymentAmounts may still be null here if no tip suggestions have
                            // arrived yet.
                            cashPage.setCashSuggestions((List<BigDecimal>) paymentAmounts);
                        }
                        if (cashPage != null) {
                            cashPage.setPaymentListener(ChargeDetailFragment.this);
                        }
                    }
                    return (Fragment) cashPage;
                } else if (position == cardPageIndex) {
                    if (cardPage == null) {
                        cardPage = new ChargeOthersFragment();
                        if (cardPage != null) {
                            cardPage.onAmountChanged(calculateTotal());
                        }
                        if (cardPage != null) {
                            cardPage.setListener(ChargeDetailFragment.this);
                        }
                    }
                    return (Fragment) cardPage;
                } else if (position == airpayPageIndex) {
                    if (airpayPage == null) {
                        airpayPage = new AirpayChargeFragmentInjected();
                        if (airpayPage != null) {
                            airpayPage.onAmountChanged(calculateTotal());
                        }
                        if (airpayPage != null) {
                            airpayPage.setChargeDetailListener(ChargeDetailFragment.this);
                        }
                    }
                    return (Fragment) airpayPage;
                } else {
                    // Any position not matched above, in practice 3, returns the result page.
                    if (paymentDetailView == null) {
                        paymentDetailView = new ChargeDetailFragmentWrapper();
                        if (paymentDetailView != null) {
                            // The result page takes the current split-bill flag on creation;
                            // setSplitBill updates it later.
                            paymentDetailView.setPrintOnly(isPaymentSplit);
                        }
                        if (paymentDetailView != null) {
                            paymentDetailView.setListener(ChargeDetailFragment.this);
                        }
                    }
                    return (Fragment) paymentDetailView;
                }
            }

            @Override
            public int getCount() {
                // Fixed page count of four, one for each index field.
                return 4;
            }
        });

        // Tabs are built after the adapter so that tab clicks can switch pages straight away.
        setupPaymentTabs();
    }

    @Override
    public void showTipSuggestions(List<BigDecimal> list) {
        paymentAmounts = list;
        if (cashPage != null) {
            cashPage.setCashSuggestions(list);
        }
    }

    @Override
    public void showPaymentResult(String refNumber, BigDecimal cashReceived) {
        AppLogger.INSTANCE.log("ChargeDetailFragment", "showPaymentResult");
        setDualScreenShown(true);

        if (chargeCallback != null) {
            chargeCallback.setLoading(false);
        }
        if (chargeCallback != null) {
            chargeCallback.onPaymentResultShown();
        }

        // Locks the tabs: the selected tab stays enabled but cannot be clicked, and the others are
        // disabled.
        setTabsEnabled(false);
        ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).setCurrentItem(resultPageIndex, false);

        // Prefills the tax customer fields from the member account when one has been set.
        if (memberInfo != null) {
            if (paymentDetailView != null) {
                paymentDetailView.setCustomerInfo(memberInfo.getName(), memberInfo.getCustomerTaxId(), memberInfo.getCustomerTaxAddress());
            }
        }

        if (paymentDetailView != null) {
            paymentDetailView.clearInputs();
        }

        this.refNumber = refNumber;
        // Runs after the switch to the result page so the receipt-type option can be offered.
        updatePrintState();

        // For cash, change is the cash received minus the rounded total. For example, 100,000
        // received against 95,000 gives 5,000, shown with the change label; an exact match shows
        // the no-change label instead.
        if (paymentType == OrderPaymentType.PAY_CASH) {
            moneyCollected = cashReceived;
            moneyChange = moneyCollected.subtract(calculateTotal());
            if (moneyCollected.compareTo(calculateTotal()) == 0) {
                if (paymentDetailView != null) {
                    paymentDetailView.showChange(getString(R.string.oc_label_no_change), moneyChange, true);
                }
            } else {
                if (paymentDetailView != null) {
                    paymentDetailView.showChange(getString(R.string.oc_label_x_change, CurrencyFormatter.formatGroupedAmount(moneyChange)), moneyChange, true);
                }
            }
            if (chargeCallback != null) {
                chargeCallback.onCashPaymentDone();
            }
        } else {
            if (paymentDetailView != null) {
                paymentDetailView.showChange(getString(R.string.oc_label_payment_successful), moneyChange, false);
            }
            moneyCollected = totalPayable;
            moneyChange = BigDecimal.ZERO;
        }
        // Pushes the final change and collected figures to the dual screen.
        updateChangeAndCollected(moneyChange, moneyCollected);
    }

    @Override
    public void onChargeCancelled() {
        if (chargeCallback != null) {
            chargeCallback.cancelCharge();
        }
    }

    @Override
    public void onChargeRequested(@NonNull BigDecimal tips, boolean skipCheck) {
        if (skipCheck) {
            submitPayment(true, true);
        } else {
            if (chargeCallback != null) {
                chargeCallback.showChargeLoading();
            }
            // Only tips larger than the change raise the amount collected. For example, collected
            // 100,000, change 5,000 and tips 8,000 give 100,000 + 8,000 - 5,000 = 103,000; tips of
            // 5,000 or less leave it as it is.
            if (tips.compareTo(moneyChange) > 0) {
                // amount collected overrided if there are tips
                moneyCollected = moneyCollected.add(tips).subtract(moneyChange);
            }
            if (chargeCallback != null) {
                chargeCallback.charge(totalPayable, calculateTotal(), tips, moneyCollected, false, paymentType, null, false, refNumber, true);
            }
        }
    }

    @Override
    public void onNextPaymentToggled(boolean isSplitPayment) {
        this.isSplitPayment = isSplitPayment;
        if (chargeCallback != null) {
            chargeCallback.setNextPaymentEnabled(isSplitPayment);
        }
    }

    @Override
    public void onChargeDone() {
        isPaymentLocked = true;
        if (chargeCallback != null) {
            chargeCallback.setChargeDone(true);
        }
        // disable all the tabs
        setTabsEnabled(false);
    }

    @Override
    public void onTipsCleared() {
        isPaymentLocked = false;
        if (chargeCallback != null) {
            chargeCallback.setChargeDone(false);
        }
        if (chargeCallback != null) {
            chargeCallback.setNextPaymentEnabled(isSplitPayment);
        }
        setTabsEnabled(true);
    }

    @Override
    public void showPaymentOption(ChargePresenter.UploadListener uploadListener) {
        if (chargeCallback != null) {
            chargeCallback.showPaymentOption(uploadListener);
        }
    }

    @Override
    public void onChargeCompleted() {
        if (chargeCallback != null) {
            chargeCallback.onChargeCompleted();
        }
    }

    @Override
    public void onPrintOnlyChanged(boolean isPrintOnly) {
        if (chargeCallback != null) {
            chargeCallback.setPrintOnly(isPrintOnly);
        }
    }

    @Override
    public void showOrderTotal(Order order) {
        if (chargeCallback != null) {
            chargeCallback.setOrder(order);
        }
    }

    @Override
    public void onPaymentTypeSelected(OrderPaymentType orderPaymentType) {
        paymentType = orderPaymentType;
        updateDualScreenPaymentType(paymentType);
    }

    @Override
    public void showChangeText(String paymentCid) {
        if (chargeCallback != null) {
            chargeCallback.setPaymentCid(paymentCid);
        }
    }

    /**
     * Forwards the reference text to the airpay page; it does nothing until the page exists.
     */
    public void setAirpayReference(String reference) {
        if (airpayPage != null) {
            airpayPage.forwardBscText(reference);
        }
    }

    /**
     * Returns false when the airpay page has not been created, so the caller can handle the key
     * itself.
     */
    public boolean onAirpayKeyEvent(KeyEvent keyEvent) {
        if (airpayPage == null) {
            return false;
        } else {
            return airpayPage.onBscKeyEvent(keyEvent);
        }
    }

    public void setAirpayPayable(boolean isPayable) {
        if (airpayPage != null) {
            airpayPage.setProgressVisibleBsc(isPayable);
        }
    }

    /**
     * Read when the airpay page is shown and passed to it as setBillSaved.
     */
    public void setAutoSubmit(boolean autoSubmit) {
        autoSubmitEnabled = autoSubmit;
    }

    /**
     * Sets the charge view callback.
     *
     * @param chargeView container view
     */
    public void setChargeCallback(@NonNull ChargeView chargeView) {
        chargeCallback = chargeView;
    }

    /**
     * True only while the result page is not showing and no charge is locked in.
     */
    public boolean isPaymentPageActive() {
        return ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).getCurrentItem() != resultPageIndex
                && !isPaymentLocked;
    }

    /**
     * Re-evaluates the receipt-type option, since it depends on vatInclusive.
     */
    public void setVatInfo(@NonNull TaxInfo vatInfo, boolean vatInclusive) {
        this.vatInfo = vatInfo;
        this.vatInclusive = vatInclusive;

        updatePrintState();
    }

    public void setPrinterConfigured(boolean printerConfigured) {
        this.printerConfigured = printerConfigured;
    }

    /**
     * Checks run in order: printer configured, then tax invoice valid; either failure shows a
     * dialog and stops before any loading or charge.
     */
    public void submitPayment(boolean isPrintOnly, boolean trigger) {
        if (!printerConfigured) {
            MessageHelper.showDialog(getContext(), R.string.oc_error_printer_not_configure);
            return;
        }

        // A non-empty message from the result page blocks the submit; without a result page there
        // is nothing to validate.
        String errorMsg = paymentDetailView != null ? paymentDetailView.validateTaxInvoice() : null;
        if (!StringUtils.isEmpty(errorMsg)) {
            MessageHelper.showDialog(getContext(), (CharSequence) errorMsg);
            return;
        }

        // trigger only decides whether the loading indicator is shown.
        if (trigger && chargeCallback != null) {
            chargeCallback.showChargeLoading();
        }

        // Tips default to zero when there is no result page or no value.
        BigDecimal tips = paymentDetailView != null ? paymentDetailView.getTips() : null;
        if (tips == null) {
            tips = BigDecimal.ZERO;
        }

        if (tips.compareTo(moneyChange) > 0) {
            // amount collected overrided if there are tips
            moneyCollected = moneyCollected.add(tips).subtract(moneyChange);
        }

        // generate taxinvoice if requested
        TaxInvoice taxInvoice = null;
        // An invoice is built only when the result page asks for one; otherwise null is sent.
        if (paymentDetailView != null && paymentDetailView.isTaxInvoiceRequested()) {
            taxInvoice = buildTaxInvoice();
        }

        if (chargeCallback != null) {
            // Sends the unrounded total, the total actually charged, tips, collected and the
            // tax-invoice flag, along with the reference and the print-only choice.
            chargeCallback.charge(totalPayable, calculateTotal(), tips, moneyCollected, true,
                    paymentType, taxInvoice, paymentDetailView != null && paymentDetailView.isTaxInvoiceRequested(),
                    refNumber, isPrintOnly);
        }
    }

    /**
     * Starting a new amount resets the screen to cash: tabs unlocked, cash tab highlighted, cash
     * page shown.
     */
    public void setTotalPayable(BigDecimal total) {
        this.totalPayable = total;
        paymentType = OrderPaymentType.PAY_CASH;
        setTabsEnabled(true);
        updateTabSelection();
        showCashPage();

        // cashPage may still be null if the pager has not created it, in which case only the
        // header and the dual screen are updated.
        if (cashPage != null) {
            cashPage.onAmountCleared();
        }
        if (cashPage != null) {
            cashPage.onAmountChanged(calculateTotal());
        }
        if (chargeCallback != null) {
            chargeCallback.showTotalPayable(((CharSequence) CurrencyFormatter.formatGroupedAmount(calculateTotal())));
        }
        // The presenter gets the unrounded total, while the dual screen gets the rounded one.
        if (dualScreenCallback != null) {
            dualScreenCallback.onAmountChanged(totalPayable);
        }
        setDualScreenTotalPayable(calculateTotal());
        updateDualScreenPaymentType(paymentType);
    }

    /**
     * Applies a new rounding rule and pushes the recalculated total to the header, the current
     * page and the dual screen.
     */
    public void setRounding(@NonNull String roundingMode, @NonNull String roundingInterval) {
        this.roundingMode = roundingMode;
        this.roundingInterval = roundingInterval;
        if (chargeCallback != null) {
            chargeCallback.showTotalPayable(((CharSequence) CurrencyFormatter.formatGroupedAmount(calculateTotal())));
        }
        // Before any page has been selected, a cash payment falls back to the cash page so it
        // still receives the rounded total.
        if (currentPaymentPage == null && paymentType == OrderPaymentType.PAY_CASH) {
            currentPaymentPage = (ChargeAmountListener) cashPage;
        }
        if (currentPaymentPage != null) {
            currentPaymentPage.onAmountChanged(calculateTotal());
        }
        setDualScreenTotalPayable(calculateTotal());
    }

    /**
     * The print flag is used by showCardPage to decide the hint for the airpay reference.
     */
    public void setEPaymentSettings(@NonNull List<? extends ShopSettingValue> ePaymentSetting, boolean printRequired) {
        this.ePaymentSettings = ePaymentSetting;
        this.ePaymentNeedsPrint = printRequired;
    }

    /**
     * The dual-screen split flag and split-view flag are set to true on every call, whatever split
     * is.
     */
    public void setSplitBill(boolean split) {
        this.isPaymentSplit = split;
        if (paymentDetailView != null) {
            paymentDetailView.setPrintOnly(isPaymentSplit);
        }
        // The split flag is set first, so later dual-screen updates go into the split data.
        setDualScreenSplitFlag(true);
        setDualScreenPrintFlag(true);
    }

    public void setMemberInfo(@NonNull MemberAccountInfo info, OrderMemberData subscription) {
        this.memberInfo = info;
        this.memberSubscription = subscription;
    }

    public void setStagingCart(@NonNull StagingCart stagingCart) {
        this.stagingCart = stagingCart;
    }

    /**
     * Error messages reach the airpay page only after it has been created.
     */
    public void showAirpayMessage(int code, @NonNull String paymentMsg) {
        if (airpayPage != null) {
            airpayPage.onPaymentError(code, paymentMsg);
        }
    }

    /**
     * The cash and airpay tabs come from the layout; the other tabs are built here. removeAllViews
     * drops tabs from an earlier call before they are rebuilt.
     */
    private void setupPaymentTabs() {
        PaymentTypeTab cashTab = ((PaymentTypeTab_) _$_findCachedViewById(R.id.cash_tab))
                .setSelectedIconRes(R.drawable.icon_cash_selected);
        if (cashTab != null) {
            cashTab = cashTab.setUnselectedIconRes(R.drawable.icon_cash_normal);
        }
        if (cashTab != null) {
            cashTab = cashTab.setTitleRes(R.string.oc_label_cash);
        }
        if (cashTab != null) {
            cashTab = cashTab.setPaymentType(OrderPaymentType.PAY_CASH);
        }
        if (cashTab != null) {
            cashTab.setOnTabClickListener(tabSelectListener);
        }
        PaymentTypeTab airpayTab = ((PaymentTypeTab_) _$_findCachedViewById(R.id.airpay_tab))
                .setSelectedIconRes(ShopeePayUtilsKt.getIconResId());
        if (airpayTab != null) {
            airpayTab = airpayTab.setUnselectedIconRes(ShopeePayUtilsKt.getIconResId());
        }
        if (airpayTab != null) {
            airpayTab = airpayTab.setTitle(ShopeePayUtilsKt.getShopeePayLabel(requireContext()));
        }
        if (airpayTab != null) {
            airpayTab = airpayTab.setPaymentType(OrderPaymentType.PAY_AIRPAY_CSB_STATIC);
        }
        if (airpayTab != null) {
            airpayTab.setOnTabClickListener(tabSelectListener);
        }
        LinearLayout nonCashTabs = (LinearLayout) _$_findCachedViewById(R.id.non_cash_tabs);
        nonCashTabs.removeAllViews();
        nonCashTabs.addView((View) PaymentTypeTab_.build(getContext()).setSelectedIconRes(R.drawable.icon_visa_selected)
                .setUnselectedIconRes(R.drawable.icon_visa_normal)
                .setTitleRes(R.string.oc_label_visa)
                .setPaymentType(OrderPaymentType.PAY_VISACARD)
                .setOnTabClickListener(tabSelectListener));
        nonCashTabs.addView((View) PaymentTypeTab_.build(getContext()).setSelectedIconRes(R.drawable.icon_master_selected)
                .setUnselectedIconRes(R.drawable.icon_master_normal)
                .setTitleRes(R.string.oc_label_master)
                .setPaymentType(OrderPaymentType.PAY_MASTERCARD)
                .setOnTabClickListener(tabSelectListener));
        // JCB and ATM tabs are added only where CommonUtils allows them, and the transfer tab only
        // where bank transfer is supported.
        if (CommonUtils.supportsJcbAndAtm()) {
            nonCashTabs.addView((View) PaymentTypeTab_.build(getContext()).setSelectedIconRes(R.drawable.icon_jcb_selected)
                    .setUnselectedIconRes(R.drawable.icon_jcb_normal)
                    .setTitleRes(R.string.oc_label_JCB)
                    .setPaymentType(OrderPaymentType.PAY_JCB)
                    .setOnTabClickListener(tabSelectListener));
            nonCashTabs.addView((View) PaymentTypeTab_.build(getContext()).setSelectedIconRes(R.drawable.icon_atm_selected)
                    .setUnselectedIconRes(R.drawable.icon_atm_normal)
                    .setTitleRes(R.string.oc_label_ATM)
                    .setPaymentType(OrderPaymentType.PAY_ATM)
                    .setOnTabClickListener(tabSelectListener));
        }
        if (CommonUtils.supportsBankTransfer()) {
            nonCashTabs.addView((View) PaymentTypeTab_.build(getContext()).setSelectedIconRes(R.drawable.icon_transfer_selected)
                    .setUnselectedIconRes(R.drawable.icon_transfer_normal)
                    .setTitleRes(R.string.oc_label_transfer)
                    .setPaymentType(OrderPaymentType.PAY_BANKTRANSFER)
                    .setOnTabClickListener(tabSelectListener));
        }
        nonCashTabs.addView((View) PaymentTypeTab_.build(getContext()).setSelectedIconRes(R.drawable.icon_other_selected)
                .setUnselectedIconRes(R.drawable.icon_other_normal)
                .setTitleRes(R.string.oc_label_other)
                .setPaymentType(OrderPaymentType.PAY_OTHER)
                .setOnTabClickListener(tabSelectListener));

        // collect all payment tabs
        tabViews.add(_$_findCachedViewById(R.id.cash_tab));
        tabViews.add(_$_findCachedViewById(R.id.airpay_tab));
        int length = nonCashTabs.getChildCount();
        for (int i = 0; i < length; i++) {
            tabViews.add(nonCashTabs.getChildAt(i));
        }
    }

    /**
     * Returns the cached invoice untouched when none is requested. Otherwise it creates a new one
     * the first time, or whenever tax id, address or name differ from the cached values (also
     * flagging the change to the callback), then refreshes all fields.
     */
    private TaxInvoice buildTaxInvoice() {
        if (paymentDetailView != null && !paymentDetailView.isTaxInvoiceRequested()) {
            return taxInvoice;
        }
        if (taxInvoice == null) {
            taxInvoice = new TaxInvoice();
        } else if (!Objects.equals(taxInvoice.customerTaxId, paymentDetailView == null ? null : paymentDetailView.getTaxId()) ||
                !Objects.equals(taxInvoice.customerAddress, paymentDetailView == null ? null : paymentDetailView.getCustomerAddress()) ||
                !Objects.equals(taxInvoice.customerName, paymentDetailView == null ? null : paymentDetailView.getCustomerName())) {
            taxInvoice = new TaxInvoice();
            if (chargeCallback != null) {
                chargeCallback.setTaxInvoiceChanged(true);
            }
        }
        if (taxInvoice != null) {
            taxInvoice.customerTaxId = paymentDetailView == null ? null : paymentDetailView.getTaxId();
        }
        if (taxInvoice != null) {
            taxInvoice.customerAddress = paymentDetailView == null ? null : paymentDetailView.getCustomerAddress();
        }
        if (taxInvoice != null) {
            taxInvoice.customerName = paymentDetailView == null ? null : paymentDetailView.getCustomerName();
        }
        if (taxInvoice != null) {
            // uid is filled from LoginSession.getExpiresAt and deviceId from
            // LoginSession.getValidUntil.
            taxInvoice.uid = LoginSession.getExpiresAt();
        }
        if (taxInvoice != null) {
            taxInvoice.deviceId = LoginSession.getValidUntil();
        }
        // Shop tax fields come from vatInfo and stay null if setVatInfo was never called.
        TaxInfo taxInfo = vatInfo;
        if (taxInvoice != null) {
            taxInvoice.shopRegisterNo = taxInfo == null ? null : taxInfo.registerId;
        }
        taxInfo = vatInfo;
        if (taxInvoice != null) {
            taxInvoice.shopTaxId = taxInfo == null ? null : taxInfo.shopTaxKey;
        }
        return taxInvoice;
    }

    /**
     * The receipt-type option is shown only when bank transfer is supported, the result page is
     * current and VAT is inclusive; in every other case it is hidden.
     */
    private void updatePrintState() {
        // tax invoice option only applies on the result page when VAT is set
        if (CommonUtils.supportsBankTransfer()
                && ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).getCurrentItem() == resultPageIndex
                && vatInclusive) {
            if (paymentDetailView != null) {
                paymentDetailView.setReceiptTypeAvailable(true);
            }
        } else {
            if (paymentDetailView != null) {
                paymentDetailView.setReceiptTypeAvailable(false);
            }
        }
    }

    /**
     * Only cash is rounded. For example, a card payment of 10,250 stays 10,250, while cash goes
     * through RoundingUtils with the stored mode and interval.
     */
    private BigDecimal calculateTotal() {
        if (paymentType != OrderPaymentType.PAY_CASH) {
            return totalPayable;
        } else {
            return RoundingUtils.roundToMultiple(totalPayable, roundingMode, roundingInterval);
        }
    }

    /**
     * A tab is highlighted when its type matches, and all airpay-type tabs count as matching one
     * another.
     */
    private void updateTabSelection() {
        for (View btn : tabViews) {
            if (btn instanceof PaymentTypeTab) {
                PaymentTypeTab tab = (PaymentTypeTab) btn;
                tab.setSelected(tab.getOrderPaymentType() == paymentType ||
                        (OrderGenerator.isAirpayType(tab.getOrderPaymentType().id) && OrderGenerator.isAirpayType(paymentType.id)));
            }
        }
    }

    /**
     * Switches the pager to the cash page and makes it the amount receiver, then resets the
     * payment cid to "0".
     */
    private void showCashPage() {
        ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).setCurrentItem(cashPageIndex, false);
        currentPaymentPage = (ChargeAmountListener) cashPage;
        if (chargeCallback != null) {
            chargeCallback.setPaymentCid("0");
        }
    }

    /**
     * With no e-payment settings it opens the card page instead, and paymentType stays the airpay
     * type, so the card page gets the airpay reference setup.
     */
    private void showAirpayPage() {
        if (ePaymentSettings.isEmpty()) {
            showCardPage();
        } else {
            ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).setCurrentItem(airpayPageIndex, false);
            // The airpay page receives auto-submit, member, cart and settings state each time it
            // is shown, so changes made since the last visit are applied.
            currentPaymentPage = (ChargeAmountListener) airpayPage;
            if (airpayPage != null) {
                airpayPage.setBillSaved(autoSubmitEnabled);
            }
            if (airpayPage != null) {
                airpayPage.setMemberData(memberSubscription);
            }
            if (airpayPage != null) {
                airpayPage.setStagingCart(stagingCart);
            }
            if (airpayPage != null) {
                airpayPage.updatePaymentSettings(ePaymentSettings);
            }
            if (airpayPage != null) {
                airpayPage.showStaticTab();
            }
        }
    }

    /**
     * Card, transfer and other types share one page; the switch passes a different reference-input
     * flag and number to it for each group of types.
     */
    private void showCardPage() {
        ((OcViewPager) _$_findCachedViewById(R.id.oc_viewpager_charge)).setCurrentItem(cardPageIndex, false);
        // reference input setup depends on the selected payment type
        switch (paymentType) {
            // For airpay, the hint is visible only when e-payment printing is not required.
            case PAY_AIRPAY_CSB_STATIC:
                if (cardPage != null) {
                    cardPage.setCsbHintVisible(!ePaymentNeedsPrint);
                }
                if (cardPage != null) {
                    cardPage.setReferenceInputMode(true, 15);
                }
                break;
            case PAY_VISACARD:
            case PAY_MASTERCARD:
            case PAY_JCB:
            case PAY_ATM:
                if (cardPage != null) {
                    cardPage.setReferenceInputMode(true, 4);
                }
                break;
            case PAY_BANKTRANSFER:
            case PAY_OTHER:
                if (cardPage != null) {
                    cardPage.setReferenceInputMode(false, 10);
                }
                break;
            default:
                break;
        }

        currentPaymentPage = (ChargeAmountListener) cardPage;
        if (chargeCallback != null) {
            chargeCallback.setPaymentCid("0");
        }
    }

    // === Dual screen handling ===
    public void setDualScreenPrintFlag(boolean printFlag) {
        dualScreenChargeInfo.setShowSplitAmountView(printFlag);
        refreshDualScreen();
    }

    public void setDualScreenSplitFlag(boolean splitFlag) {
        dualScreenChargeInfo.setSplitAmount(splitFlag);
        refreshDualScreen();
    }

    /**
     * Writes to the split data when the bill is split, or to the plain charge data when it is not;
     * the setters below follow the same rule.
     */
    private void updateDualScreenPaymentType(OrderPaymentType orderPaymentType) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setOrderPaymentType(orderPaymentType);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setOrderPaymentType(orderPaymentType);
        }
        refreshDualScreen();
    }

    /**
     * Total amount always goes into the split data, whatever the split flag says.
     */
    public void setDualScreenTotalAmount(BigDecimal totalAmount) {
        dualScreenChargeInfo.getSplitChargeInfoData().setTotalAmount(totalAmount);
        refreshDualScreen();
    }

    public void setDualScreenTotalPayable(BigDecimal totalPayable) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setTotalPayable(totalPayable);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setTotalPayable(totalPayable);
        }
        refreshDualScreen();
    }

    /**
     * Remaining amount is also written only to the split data.
     */
    public void setDualScreenRemaining(BigDecimal remainingAmount) {
        dualScreenChargeInfo.getSplitChargeInfoData().setRemainingAmount(remainingAmount);
        refreshDualScreen();
    }

    @Override
    public void showOrderBill(ChargeError chargeError) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setShopeePayQrCode(chargeError);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setShopeePayQrCode(chargeError);
        }
        refreshDualScreen();
    }

    @Override
    public void onReceiptTypeChanged(boolean normalReceiptSelected) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setInvoiceEnabled(normalReceiptSelected);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setInvoiceEnabled(normalReceiptSelected);
        }
        refreshDualScreen();
    }

    @Override
    public void onCustomerNameChanged(@NonNull CharSequence customerTaxName) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setCustomerTaxName(customerTaxName);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setCustomerTaxName(customerTaxName);
        }
        refreshDualScreen();
    }

    @Override
    public void onTaxIdChanged(@NonNull CharSequence customerTaxId) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setCustomerTaxId(customerTaxId);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setCustomerTaxId(customerTaxId);
        }
        refreshDualScreen();
    }

    @Override
    public void onAddressChanged(@NonNull CharSequence customerTaxAddress) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setCustomerTaxAddress(customerTaxAddress);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setCustomerTaxAddress(customerTaxAddress);
        }
        refreshDualScreen();
    }

    /**
     * Both branches set the same flag, so the split state makes no difference here.
     */
    public void setDualScreenShown(boolean dualScreenShown) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.setShowChargeResultView(dualScreenShown);
        } else {
            dualScreenChargeInfo.setShowChargeResultView(dualScreenShown);
        }
        refreshDualScreen();
    }

    /**
     * Writes change and collected together so the dual screen shows the pair as one update.
     */
    public void updateChangeAndCollected(BigDecimal moneyChange, BigDecimal moneyCollected) {
        if (dualScreenChargeInfo.isSplitAmount()) {
            dualScreenChargeInfo.getSplitChargeInfoData().setMoneyChange(moneyChange);
            dualScreenChargeInfo.getSplitChargeInfoData().setMoneyCollected(moneyCollected);
        } else {
            dualScreenChargeInfo.getChargeInfoData().setMoneyChange(moneyChange);
            dualScreenChargeInfo.getChargeInfoData().setMoneyCollected(moneyCollected);
        }
        refreshDualScreen();
    }

    /**
     * Returns the live object, not a copy, so changes made by the caller show up at the next
     * refresh.
     */
    public DualScreenBillData getDualScreenChargeInfo() {
        return dualScreenChargeInfo;
    }

    /**
     * Replacing the object does not refresh the dual screen; the next update does.
     */
    public void setDualScreenChargeInfo(@NonNull DualScreenBillData dualScreenChargeInfoData) {
        this.dualScreenChargeInfo = dualScreenChargeInfoData;
    }

    /**
     * Does nothing until initPaymentPages has created the presenter.
     */
    public void refreshDualScreen() {
        if (dualScreenCallback != null) {
            dualScreenCallback.updateBill(dualScreenChargeInfo);
        }
    }

    /**
     * Enabling unlocks every tab. Disabling keeps the selected tab (or any airpay tab while an
     * airpay type is selected) enabled but unclickable, and disables the rest.
     */
    private void setTabsEnabled(boolean enabled) {
        for (View btn : tabViews) {
            if (btn instanceof PaymentTypeTab) {
                if (enabled) {
                    btn.setEnabled(true);
                    btn.setClickable(true);
                } else {
                    PaymentTypeTab tab = (PaymentTypeTab) btn;
                    if (tab.getOrderPaymentType() == paymentType ||
                            (OrderGenerator.isAirpayType(tab.getOrderPaymentType().id) &&
                                    OrderGenerator.isAirpayType(paymentType.id))) {
                        btn.setEnabled(true);
                        btn.setClickable(false);
                    } else {
                        btn.setEnabled(false);
                    }
                }
            }
        }
    }

    /**
     * Looks up a view by id from the fragment root and caches only the views it finds. It returns
     * null before the view exists or for an unknown id, and never caches null.
     */
    public View _$_findCachedViewById(int viewId) {
        Map<Integer, View> cache = this._$_findViewCache;
        View view = cache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root != null) {
                view = root.findViewById(viewId);
                if (view != null) {
                    cache.put(viewId, view);
                    return view;
                }
            }

            view = null;
        }

        return view;
    }

    public void clearViewCache() {
        this._$_findViewCache.clear();
    }

    /**
     * The cache is cleared so that a recreated view never gets views from the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

}
