/*
 * Runs the checkout screen for one staged cart. setUp builds a ChargePresenter around this
 * activity, takes the staged cart and hands it to the embedded ChargeDetailFragment, then bindCart
 * sets which split options and icons show and starts the presenter's loads. Methods such as
 * charge, cancelCharge and onChargeCompleted pass work to the presenter, while the ChargeView2
 * methods let the presenter update the fragment, icons and progress view. The screen closes
 * through reload, which returns RESULT_OK with the cart flags, or through onBackPressed, which
 * returns RESULT_CANCELED with the cart id.
 */
package com.ixtefen.android.ocha.presentation.view.charge;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.TaxInfo;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailFragment;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.SplitAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentActivity_;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

public class ChargeActivity extends KeyboardDismissActivity implements ChargeView, ChargeView2 {

    /**
     * This class never assigns these views except chargeDetailView, which setUp looks up. They
     * must be set before setUp runs, because bindCart and the icon methods use them directly.
     */
    ChargeDetailFragment chargeDetailView;
    View progressView;
    OcTextView titleView;
    ImageView printerIcon;
    ImageView cashIcon;
    ImageView cardIcon;
    ImageView loadingIcon;
    View anchorView;

    /**
     * These inputs are read here but never written by this class. splitEnabled and discountAmount
     * decide which split options and the cash icon show, a nonzero orderId makes bindCart create
     * an order, and tableName goes into the title.
     */
    boolean splitEnabled;
    boolean cartSaved;
    String tableName;
    /**
     * Starts at ZERO, so the compareTo checks in bindCart still work when nothing sets it.
     */
    BigDecimal discountAmount = BigDecimal.ZERO;
    BigDecimal dueAmount;
    long memberId;
    long orderId;

    /**
     * The presenter fills this through setOrder. While it is null, charge submits the order and
     * the cart together; once it is set, charge works on this existing order.
     */
    private Order order;
    /**
     * Set only when bindCart sees a nonzero orderId, so it can be null when passed to
     * submitOrderAndCart and setMemberInfo.
     */
    private OrderMemberData membership;

    private IntentFilter usbFilter;
    /**
     * refreshPrintButton shows the printer icon only when printerConfigured, printingEnabled and
     * isCartSaved are all true.
     */
    private boolean printerConfigured = false;
    private boolean printingEnabled = true;
    /**
     * Mirrors the progress view's visibility; setLoadingVisible writes it and isLoading reads it.
     */
    private boolean loading = false;
    private long lastClickTime = 0;
    private ChargePresenter presenter;

    /**
     * Copied from the staged cart in bindCart. It drives the fragment's auto submit, the printer
     * icon and the dine type that reload returns.
     */
    private boolean isCartSaved;
    private String cartId;
    private int dineType;
    private OcTextView splitAmountButton;
    private OcTextView splitBillButton;
    /**
     * Built once by initSplitPopup and reused for every toggle.
     */
    private PopupWindow splitPopup;

    /**
     * Registered only through setNextPaymentEnabled(true), using the filter that setUp creates.
     */
    private BroadcastReceiver usbReceiver = new BroadcastReceiver() { //USB 插入监听
        @Override
        public void onReceive(Context context, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            // only the expected payment device enables Airpay
            if (device.getVendorId() == 8401 && device.getProductId() == 28680) {
                chargeDetailView.setAirpayPayable(true);
                // The receiver removes itself after the first matching device, so later attach
                // events are ignored until setNextPaymentEnabled(true) registers it again.
                unregisterReceiver(usbReceiver);
            }
        }
    };

    /**
     * Builds the presenter and binds the staged cart. It stops early, leaving the fragment
     * unbound, when there is no component, and closes the screen when there is no staged cart.
     */
    void setUp() {
        if (getActivityComponent() == null) {
            AppLog.logInfo("UserComponent null");
            return;
        }
        presenter = new ChargePresenter(this);
        getActivityComponent().inject(presenter);
        // The caller must stage the cart under this key before starting the screen. Both split
        // buttons stage it again under the same key before they leave.
        presenter.stagingCart = (StagingCart) com.ixtefen.android.ocha.presentation.helper.StagingCart.takeStaged("EXTRA_STAGING_CART");
        if (presenter.stagingCart == null) {
            finish();
            return;
        }
        // The fragment must already exist in the layout. Setting the callback before the cart lets
        // the fragment report back to this activity as soon as it has the cart.
        chargeDetailView = (ChargeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.oc_view_charge);
        chargeDetailView.setChargeCallback(this);
        chargeDetailView.setStagingCart(presenter.stagingCart);
        lifecycleHelper = new KeyboardHelper(this);
        // setNextPaymentEnabled registers the receiver with this filter, so it depends on setUp
        // having run.
        usbFilter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        // Runs last because it needs the presenter, the fragment and the staged cart set above.
        bindCart();
    }

    /**
     * Example: with splitEnabled false and discountAmount 0, both split buttons and the cash icon
     * are hidden; with discountAmount 5 and splitEnabled false, only the split amount button and
     * the cash icon show.
     */
    private void bindCart() {
        // Must come first, because the visibility lines below use the buttons that the popup
        // creates.
        initSplitPopup();
        isCartSaved = presenter.stagingCart.isPersisted();
        cartId = presenter.stagingCart.clientId;
        dineType = presenter.stagingCart.dineType;
        chargeDetailView.setAutoSubmit(isCartSaved);
        chargeDetailView.setTotalPayable(discountAmount);
        if (splitEnabled) {
            splitBillButton.setVisibility(View.VISIBLE);
        } else {
            splitBillButton.setVisibility(View.GONE);
        }

        if (discountAmount.compareTo(BigDecimal.ZERO) > 0) {
            splitAmountButton.setVisibility(View.VISIBLE);
        } else {
            splitAmountButton.setVisibility(View.GONE);
        }

        if (splitEnabled || discountAmount.compareTo(BigDecimal.ZERO) > 0) {
            cashIcon.setVisibility(View.VISIBLE);
        } else {
            cashIcon.setVisibility(View.GONE);
        }

        presenter.setPrintCount(presenter.stagingCart.printingCount);
        presenter.loadVatInfo();
        presenter.loadPrinterConnection();
        presenter.loadShopSettings();
        presenter.playChargeSound();
        presenter.loadStagingCart();
        presenter.observeTaxSwitch();
        // An orderId of 0 means there is no existing order, so membership stays null and no
        // membership load runs.
        if (orderId != 0) {
            membership = presenter.createOrder(orderId, dueAmount, memberId);
            presenter.loadMembership(orderId);
        }
        // Tells the second screen to show the charge view for this cart.
        presenter.updateDualScreen(DualScreenViewType.CHARGE.getId());
    }

    /**
     * The early return keeps the buttons and listeners from being built twice. The layout is
     * inflated with the context from getChargeContext, which is this activity.
     */
    private void initSplitPopup() {
        if (splitPopup != null) {
            return;
        }
        View contentView = LayoutInflater.from(getChargeContext()).inflate(R.layout.oc_view_split_charge_selection, null);

        splitBillButton = (OcTextView) contentView.findViewById(R.id.oc_split_bill_btn);
        splitBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitPopup.dismiss();
                // The split activity expects the cart under the same key that setUp read.
                if (presenter.stagingCart != null) {
                    com.ixtefen.android.ocha.presentation.helper.StagingCart.stage("EXTRA_STAGING_CART", presenter.stagingCart);
                }
                SplitPaymentActivity_.builder(ChargeActivity.this)
                        .billPrintCount(presenter.getPrintCount())
                        .cartId(cartId)
                        .dualScreenChargeInfo(chargeDetailView.getDualScreenChargeInfo())
                        .startForResult(12949);
            }
        });

        splitAmountButton = (OcTextView) contentView.findViewById(R.id.oc_split_amount_btn);
        splitAmountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                splitPopup.dismiss();
                if (presenter.stagingCart != null) {
                    com.ixtefen.android.ocha.presentation.helper.StagingCart.stage("EXTRA_STAGING_CART", presenter.stagingCart);
                }
                SplitAmountActivity_.createIntentBuilder(ChargeActivity.this)
                        .tableName(tableName)
                        .memberId(orderId)
                        .moneyPayable(discountAmount)
                        .redeemedMoney(dueAmount)
                        .redeemedPoints(memberId)
                        .kitchenNotePrinted(presenter.isOrderUploaded)
                        .dualScreenChargeInfo(chargeDetailView.getDualScreenChargeInfo())
                        .startForResult(12950);
            }
        });
        if (splitPopup != null) {
            splitPopup.dismiss();
        }
        // Width is 160 dp converted to pixels: at density 2.0 that is 320 px. Height wraps the
        // content.
        splitPopup = new PopupWindow(contentView, (int) (160f * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        // With focus and outside touches enabled, a tap elsewhere closes the popup. The
        // transparent drawable gives it a background that has no visible color.
        splitPopup.setFocusable(true);
        splitPopup.setOutsideTouchable(true);
        splitPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        MessageHelper.enterImmersiveMode(splitPopup.getContentView());
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws if the receiver was never registered or was already removed,
        // so the error is ignored here.
        try {
            unregisterReceiver(usbReceiver);
        } catch (Exception e) {
        }

        // Dismissing here stops the popup window from outliving the activity.
        if (splitPopup != null) {
            splitPopup.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless the fragment reports that the payment page is active. When
        // cartSaved is set, VAT info is refreshed before the screen closes.
        if (chargeDetailView != null && chargeDetailView.isPaymentPageActive()) {
            if (cartSaved) {
                presenter.refreshVatInfo();
            }
            Intent intent = new Intent();
            intent.putExtra("EXTRA_CART_ID", cartId);
            setResult(Activity.RESULT_CANCELED, intent);
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Assumes setUp created the presenter.
        presenter.checkCartAvailability(cartId);
        if (chargeDetailView != null) {
            chargeDetailView.refreshDualScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The cart event reset also runs before each charge and in resetPayment.
        presenter.resetCartEvents();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The fragment sees each key first for Airpay input; a key it consumes never reaches the
        // default handling.
        if (chargeDetailView != null) {
            if (chargeDetailView.onAirpayKeyEvent(event)) {
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A camera grant makes Airpay payable and a denial turns it off; both cases update the
        // fragment.
        if (requestCode == PermissionUtils.Permissions.CAMERA.getRequestCode()) {
            if (PermissionUtils.onRequestPermissionsResult(this, permissions, grantResults)) {
                chargeDetailView.setAirpayPayable(true);
            } else {
                chargeDetailView.setAirpayPayable(false);
            }
        } else if (requestCode == PermissionUtils.Permissions.BLUETOOTH_SCAN.getRequestCode()) {
            // the charge step that asked goes on once granted; denied, Done is free to ask again
            if (PermissionUtils.onRequestPermissionsResult(this, permissions, grantResults)) {
                PermissionUtils.pendingBluetoothStep.call();
            } else {
                setLoadingVisible(false);
            }
        }
    }

    void finishWithResult(int result) {
        // Any result other than RESULT_OK leaves the screen unchanged.
        if (result == RESULT_OK) {
            setLoadingVisible(true);
            reload();
        }
    }

    void onConfirmResult(int result, boolean finishing) {
        if (result == RESULT_OK) {
            // Finishing goes through onBackPressed, so it only closes while the payment page is
            // active and returns RESULT_CANCELED. Otherwise the screen reloads with RESULT_OK.
            if (finishing) {
                onBackPressed();
            } else {
                setLoadingVisible(true);
                reload();
            }
        }
        // Both dual screen flags are cleared whatever the result.
        chargeDetailView.setDualScreenSplitFlag(false);
        chargeDetailView.setDualScreenPrintFlag(false);
    }

    void onPrinterResult(int result, String tid) {
        if (result == RESULT_OK) {
            chargeDetailView.setAirpayReference(tid);
        }
    }

    void printBill() {
        printReceipt(false);
    }

    void toggleSplitPopup() {
        // ignore repeated taps within one second
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();
        if (splitPopup == null) initSplitPopup();
        if (splitPopup.isShowing()) {
            splitPopup.dismiss();
            return;
        }
        Rect anchorRect = CommonUtils.getViewRect(anchorView);
        // Aligns the popup's right edge with the anchor's right edge, just below it. An anchor
        // right edge of 800 and a width of 320 place it at x 480.
        splitPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorRect.right - splitPopup.getWidth(), anchorRect.bottom);
    }

    void finishPage() {
        onBackPressed();
    }

    void resetChargeDetail() {
        chargeDetailView.submitPayment(false, false);
    }

    @Override
    public void reload() {
        Intent intent = new Intent();
        // A saved cart always returns dine type 0; an unsaved one returns the cart's own dine
        // type.
        intent.putExtra("EXTRA_DINE_TYPE", isCartSaved ? 0 : dineType);
        intent.putExtra("EXTRA_IS_CART_SAVED", isCartSaved);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setSplitEnabled(boolean configured) {
        printerConfigured = configured;
        refreshPrintButton();
        chargeDetailView.setPrinterConfigured(configured);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        loading = visible;
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String header, String deviceAddress) {
        chargeDetailView.setRounding(header, deviceAddress);
    }

    @Override
    public void setDiscount(TaxInfo taxInfo, boolean isVatEnabled) {
        chargeDetailView.setVatInfo(taxInfo, isVatEnabled);
    }

    @Override
    public void setOrder(Order order) {
        this.order = order;
    }

    @Override
    public void setPaymentCid(String cartId) {
        presenter.setReceiptNumber(cartId);
    }

    @Override
    public void setPrintingEnabled(boolean enabled) {
        printingEnabled = enabled;
        refreshPrintButton();
    }

    private void refreshPrintButton() {
        // Example: printing enabled and printer configured, but the cart is not saved, so the icon
        // stays hidden.
        if (printingEnabled && printerConfigured && isCartSaved) {
            printerIcon.setVisibility(View.VISIBLE);
        } else {
            printerIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPrintingTimeError() {
        MessageHelper.showToast(R.string.oc_error_out_of_limit_printing_time);
    }

    @Override
    public void setItems(List<ShopSettingValue> epaymentList, boolean forceOffline) {
        if (chargeDetailView != null) {
            chargeDetailView.setEPaymentSettings(epaymentList, forceOffline);
        }
        // Payment events are observed only when there is at least one e-payment setting; a null or
        // empty list skips this.
        if (epaymentList != null && !epaymentList.isEmpty()) {
            presenter.observePaymentEvents();
        }
    }

    @Override
    public void resetPayment() {
        presenter.resetCartEvents();
        // Clears the fragment's payment result with an empty message and a zero amount.
        chargeDetailView.showPaymentResult("", BigDecimal.ZERO);
    }

    @Override
    public void showSplitResult(int splitBillCount, String success, String failure) {
        // Shows the first string when MessageHelper.isEnglish() is true, otherwise the second.
        String result = MessageHelper.isEnglish() ? success : failure;
        chargeDetailView.showAirpayMessage(splitBillCount, result);
    }

    @Override
    public void onMemberSelected(MemberAccountInfo memberInfo) {
        // membership is null when bindCart saw no orderId.
        chargeDetailView.setMemberInfo(memberInfo, membership);
    }

    @Override
    public void onPaymentDone(int messageId) {
        // The toast is skipped only when an order exists and its deviceId equals
        // LoginSession.getValidUntil(). The screen finishes in every case, without setting a
        // result here.
        if (order == null || order.deviceId != LoginSession.getValidUntil())
            MessageHelper.showToast(messageId);
        finish();
    }

    @Override
    public void showTotalPayable(CharSequence orderStatus) {
        // Example: with table "T5", the title is the charge title followed by "T5 - " and the
        // status. With no table name the middle part is empty, which leaves two spaces.
        titleView.setText(String.format("%s %s - %s", getString(R.string.oc_title_charge), !StringUtils.isNullOrEmpty(tableName) ? tableName : "", orderStatus));
    }

    @Override
    public void showChargeLoading() {
        printerIcon.setVisibility(View.GONE);
        cashIcon.setVisibility(View.GONE);
        cardIcon.setVisibility(View.GONE);
        loadingIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTaxInvoiceChanged(boolean splitted) {
        // The split bill option shows only when splitting is enabled and the tax invoice is not
        // already split.
        splitBillButton.setVisibility(splitEnabled && !splitted ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setChargeDone(boolean paymentExists) {
        // When a payment exists, all three action icons hide. Otherwise the printer icon follows
        // refreshPrintButton, the cash icon depends on splitEnabled alone, and the card icon
        // always shows.
        if (paymentExists) {
            printerIcon.setVisibility(View.GONE);
            cashIcon.setVisibility(View.GONE);
            cardIcon.setVisibility(View.GONE);
        } else {
            refreshPrintButton();
            cashIcon.setVisibility(splitEnabled ? View.VISIBLE : View.GONE);
            cardIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void charge(BigDecimal orderTotal, BigDecimal paidAmount, BigDecimal changeAmount, BigDecimal roundingAmount,
                              boolean printing, OrderPaymentType paymentType, TaxInvoice invoiceInfo, boolean useRounding, String message, boolean printKitchen) {
        // Cart events are reset before every charge path.
        presenter.resetCartEvents();
        // Airpay BSC and dynamic payments charge only from inside the Bluetooth scan permission
        // callback; the return skips the other paths.
        if (OrderGenerator.isAirpayBscOrDynamic(paymentType.id)) {
            PermissionUtils.requireBluetoothScan(this, () -> {
                presenter.chargeAndPrint(this, order, invoiceInfo, useRounding, printing, printKitchen);
                return null;
            }, null);
            return;
        }

        // With no order, the order and the cart are submitted together with the membership. With
        // an existing order, a print request charges it; without one, the screen reloads right
        // away.
        if (order == null) {
            presenter.submitOrderAndCart(this, changeAmount, roundingAmount, printing, paymentType, invoiceInfo, useRounding, message, printKitchen, membership);
        } else {
            if (printing) {
                presenter.chargeOrder(this, order, invoiceInfo, useRounding, printKitchen);
            } else {
                reload();
            }
        }
    }

    @Override
    public void onCashPaymentDone() {
        presenter.cancelPrinting();
    }

    @Override
    public void onPaymentResultShown() {
        presenter.stopChargeSound();
    }

    @Override
    public void setPrintOnly(boolean printing) {
        presenter.setOriginalCopy(printing);
    }

    @Override
    public void setLoading(boolean loading) {
        setLoadingVisible(loading);
    }

    @Override
    public void onChargeCompleted() {
        // When camera permission is missing, the request's answer arrives in
        // onRequestPermissionsResult, which then sets Airpay payable.
        if (!PermissionUtils.isGranted(this, PermissionUtils.Permissions.CAMERA)) {
            PermissionUtils.requestPermission(this, PermissionUtils.Permissions.CAMERA);
        } else {
            chargeDetailView.setAirpayPayable(true);
        }
    }

    @Override
    public void setNextPaymentEnabled(boolean listening) {
        // Unregistering first keeps the receiver from being registered twice. The exception for a
        // receiver that is not registered is ignored.
        try {
            unregisterReceiver(usbReceiver);
        } catch (Exception e) {
        }

        if (listening) {
            registerReceiver(usbReceiver, usbFilter);
        }
    }

    @Override
    public void showPaymentOption(ChargePresenter.UploadListener uploadListener) {
        presenter.commitStagingCart(this, uploadListener, true, false);
    }

    @Override
    public void cancelCharge() {
        printReceipt(true);
    }

    @Override
    public void onViewTypeUpdated() {
        chargeDetailView.refreshDualScreen();
    }

    private void printReceipt(boolean sync) {
        // printerConfigured comes from setSplitEnabled; until that reports true, every print
        // attempt shows the not-configured dialog.
        if (printerConfigured) {
            presenter.printBill(this, sync);
        } else {
            MessageHelper.showDialog(this, R.string.oc_error_printer_not_configure);
        }
    }

    @Override
    public Context getChargeContext() {
        return this;
    }
}
