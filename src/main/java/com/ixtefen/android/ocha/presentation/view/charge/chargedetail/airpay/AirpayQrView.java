/*
 * Shows the screen for taking an e-wallet payment by scanning the customer's QR code, with two
 * scanning paths chosen by the device name. On devices whose name contains SUNMI, it looks for a
 * matching USB scanner and asks the listener to start payment. After onPaymentSuccess, key events
 * from the scanner are buffered and flushed 500 ms after the last key, and the trimmed code goes
 * to the presenter's payWithAuthCode. Other devices open a scanner activity for a result instead.
 * The state field decides whether the primary button starts a payment or resets to the idle
 * screen.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ui.dimen.DimenConstants;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AirpayQrView extends BaseAirpayChargeView {

    /**
     * Values of state, read by onPrimaryClick to decide whether the button starts a payment or
     * resets the view.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_SCANNING = 1;
    private static final int STATE_NO_SCANNER = 3;
    /**
     * Milliseconds of quiet after the last key before the buffered barcode is submitted; each new
     * key restarts this wait.
     */
    private final long INPUT_DELAY = 500;
    private String barcode = "";
    private Handler handler;
    /**
     * Stays true until initPaymentAndDevice reads the device name; picks between the key-event
     * scanning path and the scanner activity.
     */
    private boolean sunmiDevice = true;
    private int state = STATE_IDLE;
    /**
     * Set only by onPaymentSuccess on a SUNMI device and cleared by stopScanning; while set,
     * handleKeyEvent consumes every key event.
     */
    private boolean isScanning;
    // submits the characters collected from the scanner once input pauses
    private final Runnable submitRunnable = this::flushInput;
    /**
     * Backs findCachedView, so repeated lookups of the same id skip findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public AirpayQrView(Context context) {
        this(context, null);
    }

    public AirpayQrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirpayQrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 16 dp on each side, given as a pixel count built from DimenConstants.dp1.
        setPadding(16 * DimenConstants.dp1, 16 * DimenConstants.dp1, 16 * DimenConstants.dp1, 16 * DimenConstants.dp1);
    }

    /**
     * Runs on the handler once input pauses. stopScanning comes before submitCode so later keys
     * are neither consumed nor appended while the presenter works; without a listener the buffer
     * is simply dropped.
     */
    private void flushInput() {
        if (getMListener() != null) {
            // dispatch code if we have a listener
            String code = barcode;
            if (!StringUtils.isEmpty(code)) {
                stopScanning();

                submitCode(code.trim());
            }
        }

        // clear buffer
        barcode = "";
    }

    /**
     * Called from onViewChanged after the layout is inflated; fixes the payment type and sets
     * sunmiDevice from whether the device name contains SUNMI.
     */
    public void initPaymentAndDevice() {
        setMOrderPaymentType(OrderPaymentType.PAY_AIRPAY_BSC);
        String name = Clock.getDeviceName();
        this.sunmiDevice = name.contains("SUNMI");
    }

    /**
     * Returns to the idle screen: state becomes STATE_IDLE, so the next primary click runs
     * checkScannerAndStart again, and any scan in progress is stopped.
     */
    @Override
    public void confirmPayment() {
        super.confirmPayment();
        state = STATE_IDLE;
        ((ImageView) findCachedView(R.id.oc_image))
                .setImageResource(R.drawable.illus_airpay_qr_payment_full_color_adjusted);
        showScanTitle();
        showScanDescription();
        ((OcTextView) findCachedView(R.id.oc_btn))
                .setText(getContext().getString(R.string.oc_label_scan_to_pay));
        ((OcTextView) findCachedView(R.id.oc_btn)).setVisibility(View.VISIBLE);
        ((LinearLayout) findCachedView(R.id.oc_processing_btn_layout)).setVisibility(View.GONE);
        stopScanning();
    }

    /**
     * On SUNMI devices it switches to the scanning screen, where the primary button reads cancel
     * and a click resets through confirmPayment. Other devices read no key events here and open
     * the scanner activity instead.
     */
    @Override
    public void onPaymentSuccess() {
        if (sunmiDevice) {
            // proceed with scanning
            state = STATE_SCANNING;
            ((ImageView) findCachedView(R.id.oc_image))
                    .setImageResource(R.drawable.illus_scan_qr);
            showScanTitle();
            showScanDescription();
            ((OcTextView) findCachedView(R.id.oc_btn))
                    .setText(getContext().getString(R.string.oc_button_cancel));
            ((OcTextView) findCachedView(R.id.oc_btn)).setVisibility(View.VISIBLE);
            ((LinearLayout) findCachedView(R.id.oc_processing_btn_layout))
                    .setVisibility(View.GONE);

            isScanning = true;

            // Drops any submit still pending from an earlier scan, so it cannot fire inside the
            // new session.
            if (handler != null) {
                handler.removeCallbacks(submitRunnable);
            }
        } else {
            // Starts the scanner activity for a result with request code 4102, labelled with the
            // name from getShopeePayLabel.
            QRCodeScannerActivity_.IntentBuilder builder_ =
                    QRCodeScannerActivity_.createBuilder(getContext());
            builder_.setPaymentAppName(ShopeePayUtilsKt.getShopeePayLabel(getContext())).startForResult(
                    4102);
        }
    }

    /**
     * Does nothing on non-SUNMI devices, where no key buffer or handler is used.
     */
    private void stopScanning() {
        if (sunmiDevice) {
            isScanning = false;
            barcode = "";
            if (handler != null) {
                handler.removeCallbacks(submitRunnable);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sunmiDevice) {
            // Only the SUNMI path posts submitRunnable, so only there is a handler created.
            handler = new Handler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (sunmiDevice) {
            if (handler != null) {
                // Removes every pending callback, so submitRunnable cannot run after the view
                // leaves the window.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * In STATE_IDLE the click starts the scanner check; in the scanning or no-scanner state the
     * same button works as cancel or back, resetting through confirmPayment and hiding the
     * listener's progress.
     */
    public void onPrimaryClick() {
        if (state == STATE_IDLE) {
            checkScannerAndStart();
        } else if (state == STATE_NO_SCANNER || state == STATE_SCANNING) {
            confirmPayment();

            if (getMListener() != null) {
                getMListener().setProgressVisible(false);
            }
        }
    }

    public void onCancelClick() {
        if (getMBasePresenter() != null) {
            getMBasePresenter().refundEPayment();
        }
    }

    public void onRefreshClick() {
        if (getMBasePresenter() != null) {
            getMBasePresenter().checkPaymentStatus();
        }
    }

    /**
     * A reported scanner starts payment at once, with no new USB check; otherwise the no-scanner
     * screen is shown.
     */
    public void onUsbStateChanged(boolean hasScanner) {
        if (hasScanner) {
            requestPayment();
        } else {
            showNoScanner();
        }
    }

    /**
     * While scanning, it returns true for every event, including key-up and non-printing keys, so
     * none reach other handlers. Each printable key-down appends its character and reposts
     * submitRunnable, so keys A, B, C typed quickly are flushed once, 500 ms after C.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        if (isScanning) {
            boolean isKeyDown = event != null && event.getAction() == KeyEvent.ACTION_DOWN;
            if (isKeyDown) {
                int unicodeChar = event.getUnicodeChar();
                // getUnicodeChar gives 0 for keys with no printable character, such as shift, so
                // those are skipped.
                if (unicodeChar > 0) {
                    barcode += (char) unicodeChar;
                    handler.removeCallbacks(submitRunnable);
                    handler.postDelayed(submitRunnable, INPUT_DELAY);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Empty codes are ignored. The processing message is shown first, which also hides the
     * processing buttons, then the presenter is asked to pay with the auth code.
     */
    public void submitCode(String code) {
        if (!StringUtils.isEmpty(code)) {
            showMessage(getContext().getString(R.string.oc_label_processing));

            if (getMBasePresenter() != null) {
                getMBasePresenter().payWithAuthCode(code);
            }
        }
    }

    /**
     * Walks the attached USB devices looking for the vendor and product ids below; a missing
     * UsbManager or device list counts as no scanner.
     */
    private boolean hasAirpayScanner() {
        UsbManager manager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList =
                manager == null ? null : manager.getDeviceList();
        if (deviceList != null) {
            AppLog.logDebug("Device List size:" + deviceList.size());
            for (UsbDevice device : deviceList.values()) {
                // vendor and product id of the supported scanner
                if (device.getVendorId() == 8401 && device.getProductId() == 28680) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Non-SUNMI devices do no USB check; the listener is asked to refresh the QR instead.
     */
    private void checkScannerAndStart() {
        if (sunmiDevice) {
            if (hasAirpayScanner()) {
                requestPayment();
            } else {
                if (getMListener() != null) {
                    getMListener().setProgressVisible(true);
                }
                showNoScanner();
            }
        } else {
            if (getMListener() != null) {
                getMListener().onQrRefreshRequested();
            }
        }
    }

    /**
     * The processing buttons stay hidden only when the message equals the processing label; any
     * other message shows them. onRetryRequested is sent on every call.
     */
    public void showMessage(String message) {
        ((ImageView) findCachedView(R.id.oc_image)).setImageResource(R.drawable.illus_scan_qr);
        showScanTitle();
        ((OcTextView) findCachedView(R.id.oc_des)).setText(message);
        ((OcTextView) findCachedView(R.id.oc_btn)).setVisibility(View.GONE);
        ((LinearLayout) findCachedView(R.id.oc_processing_btn_layout)).setVisibility(
                message.equals(getContext().getString(R.string.oc_label_processing))
                        ? View.GONE : View.VISIBLE
        );

        if (getMListener() != null) {
            getMListener().onRetryRequested();
        }
    }

    /**
     * Hands over submitPayment as a callback, so prepareEPayment runs only when the listener
     * invokes it.
     */
    private void requestPayment() {
        if (getMListener() != null) {
            getMListener().onPaymentMethodSelected(this::submitPayment);
        }
    }

    private void submitPayment() {
        if (getMBasePresenter() != null) {
            getMBasePresenter().prepareEPayment(
                    getMTotalAmount(),
                    getMOrderPaymentType(),
                    getMMemberData()
            );
        }
    }

    /**
     * Sets STATE_NO_SCANNER, so the next primary click, labelled back, returns to the idle screen.
     */
    private void showNoScanner() {
        state = STATE_NO_SCANNER;

        ((ImageView) findCachedView(R.id.oc_image))
                .setImageResource(R.drawable.oc_no_scanner);
        ((OcTextView) findCachedView(R.id.oc_title))
                .setText(getContext().getString(R.string.oc_label_no_scanner));
        ((OcTextView) findCachedView(R.id.oc_des)).setText(String.format(getContext().getString(
                R.string.oc_label_no_scanner_desc), "https://help.support.example/portal/category/530?source=103"));
        ((OcTextView) findCachedView(R.id.oc_btn))
                .setText(getContext().getString(R.string.oc_label_back));
        ((OcTextView) findCachedView(R.id.oc_btn)).setVisibility(View.VISIBLE);
        ((LinearLayout) findCachedView(R.id.oc_processing_btn_layout)).setVisibility(View.GONE);
    }

    private void showScanTitle() {
        ((OcTextView) findCachedView(R.id.oc_title))
                .setText(ShopeePayUtilsKt.formatWithShopeePay(getContext(),
                        R.string.oc_label_scan_e_wallet_qr_code));
    }

    private void showScanDescription() {
        ((OcTextView) findCachedView(R.id.oc_des))
                .setText(ShopeePayUtilsKt.formatWithShopeePay(getContext(),
                        R.string.oc_label_scan_e_wallet_qr_code_description));
    }

    /**
     * Null results are not stored, so an id not found yet is looked up again on later calls.
     */
    @Override
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }
}
