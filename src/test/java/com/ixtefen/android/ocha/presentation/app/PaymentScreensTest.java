package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.QRCodeScannerActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.QrCodeScannerActivity;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.SplitAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentActivity_;
import com.ixtefen.android.ocha.presentation.view.order.OrdersActivity_;
import com.ixtefen.android.ocha.presentation.view.order.RefundActivity_;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stub.backend.Backend;

/**
 * C Payment and D Orders from the home screen against the backend stand-in: a sale made on the
 * home grid and charged on the charge screen (C1 cash with change, C3 split amount, C4 split by
 * items, C2 a wallet payment left waiting unpaid), then found in the orders screen of the home menu
 * and part refunded (D1, D2).
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class PaymentScreensTest {

    private static final long SHOP = 1001;

    private static Backend backend;
    private final AppSession app = new AppSession();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    @Before
    @After
    public void newProcess() throws Exception {
        AppSession.newProcess();
    }

    @Before
    public void bluetoothAllowed() {
        // granted when the app first asked for it (the charge and print steps ask again)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Test
    public void aSaleSplitInTwoAmountsIsOneOrderPaidTwice() throws Exception {
        Activity home = app.home();
        int before = backend.store().orderPacks(SHOP).size();
        sell(home, "Iced coffee");
        sell(home, "Banh mi");
        Activity charge = openCharge(home);
        charge.findViewById(R.id.oc_charge_split_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.oc_split_amount_btn).performClick();
        Activity split = app.follow();
        assertEquals("reached " + app.walker.reached(), SplitAmountActivity_.class, split.getClass());
        assertEquals("45,000₫", text(split, R.id.oc_remaining_amount));

        // 20,000 in cash first, then what is left
        ((TextView) split.findViewById(R.id.oc_price_split_amount)).setText("20000");
        split.findViewById(R.id.oc_btn_proceed_to_checkout).performClick();
        app.follow();
        assertEquals("20,000₫", text(split, R.id.oc_text_amount_due));
        split.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        split.findViewById(R.id.oc_btn_next_payment).performClick();
        app.follow();
        assertEquals("25,000₫", text(split, R.id.oc_remaining_amount));
        split.findViewById(R.id.oc_btn_use_remaining).performClick();
        split.findViewById(R.id.oc_btn_proceed_to_checkout).performClick();
        app.follow();
        split.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        split.findViewById(R.id.oc_btn_done).performClick();

        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, app.follow().getClass());
        List<JsonObject> orders = backend.store().orderPacks(SHOP);
        assertEquals(before + 1, orders.size());
        JsonObject payment = orders.get(orders.size() - 1).getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals(45000, payment.get("money_to_pay").getAsDouble(), 0);
        JsonArray parts = payment.getAsJsonArray("order_payment_methods");
        assertEquals(2, parts.size());
        assertEquals(20000, parts.get(0).getAsJsonObject().get("money_to_pay").getAsDouble(), 0);
        assertEquals(25000, parts.get(1).getAsJsonObject().get("money_to_pay").getAsDouble(), 0);
    }

    @Test
    public void aCashSaleShowsItsChangeIsUploadedAndIsPartRefundedFromTheOrders() throws Exception {
        Activity home = app.home();
        int before = backend.store().orderPacks(SHOP).size();
        sell(home, "Iced coffee");

        Activity charge = openCharge(home);
        assertEquals("25,000₫", text(charge, R.id.oc_text_amount_due));
        withText(charge.findViewById(R.id.oc_cash_container), "30,000₫").performClick();
        assertEquals("5,000₫", text(charge, R.id.oc_text_change));
        charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        assertEquals("5,000₫ change", text(charge, R.id.oc_text_charge_change));
        charge.findViewById(R.id.oc_btn_done).performClick();

        home = app.follow();
        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, home.getClass());
        List<JsonObject> orders = backend.store().orderPacks(SHOP);
        assertEquals(before + 1, orders.size());
        JsonObject sold = orders.get(orders.size() - 1);
        JsonObject payment = sold.getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals(1, payment.get("type").getAsInt()); // cash
        assertEquals(25000, payment.get("money_to_pay").getAsDouble(), 0);
        assertEquals(30000, payment.get("money_collected").getAsDouble(), 0);
        String receipt = payment.get("receipt_number_v2").getAsString();

        // the home menu's orders: the newest order's details
        home.findViewById(R.id.oc_menu_navigation).performClick();
        app.follow();
        home.findViewById(R.id.oc_menu_bar_activity).performClick();
        Activity orderScreen = app.follow();
        assertEquals("reached " + app.walker.reached(), OrdersActivity_.class, orderScreen.getClass());
        assertEquals(receipt, ((TextView) orderScreen.findViewById(R.id.oc_section_receipt)
                .findViewById(R.id.oc_text_section_title)).getText().toString());
        assertEquals("25,000₫", row(orderScreen, R.id.oc_row_subtotal));
        assertEquals("Shop Owner", row(orderScreen, R.id.oc_row_serveby));

        // more, issue refund: 5,000 of it for returned goods
        orderScreen.findViewById(R.id.oc_btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(itemTitled(menu, orderScreen.getString(R.string.oc_title_issue_refund)));
        Activity refund = app.follow();
        assertEquals("reached " + app.walker.reached(), RefundActivity_.class, refund.getClass());
        assertEquals("25,000₫", text(refund, R.id.oc_edit_refund_price));
        refund.findViewById(R.id.oc_text_reason_return_goods).performClick();
        ((TextView) refund.findViewById(R.id.oc_edit_refund_price)).setText("5000");
        refund.findViewById(R.id.oc_btn_refund).performClick();

        assertEquals(orderScreen, app.follow());
        assertEquals("- 5,000₫", row(orderScreen, R.id.oc_row_total));
        JsonObject refunded = null;
        for (JsonObject pack : backend.store().orderPacks(SHOP)) {
            if (pack.getAsJsonObject("order").get("client_id").equals(sold.getAsJsonObject("order").get("client_id"))) {
                refunded = pack;
            }
        }
        assertNotNull(refunded);
        JsonObject given = refunded.getAsJsonArray("refunds").get(0).getAsJsonObject();
        assertEquals(5000, given.get("refunded_value").getAsDouble(), 0);
        assertEquals("Returned goods", given.get("reason").getAsString());
    }

    @Test
    public void aSaleSplitByItemsIsOneOrderWithAPaymentForEachItem() throws Exception {
        Activity home = app.home();
        int before = backend.store().orderPacks(SHOP).size();
        sell(home, "Iced coffee");
        sell(home, "Banh mi");
        Activity charge = openCharge(home);
        charge.findViewById(R.id.oc_charge_split_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.oc_split_bill_btn).performClick();
        Activity split = app.follow();
        assertEquals("reached " + app.walker.reached(), SplitPaymentActivity_.class, split.getClass());
        ViewGroup unpaid = split.findViewById(R.id.oc_recyclerview_unpaid_order);
        assertEquals(2, unpaid.getChildCount());

        // the coffee first, in cash; then what is left is the banh mi alone
        payItemInCash(split, "Iced coffee", "25,000₫");
        assertEquals(split, app.walker.current());
        assertEquals(1, unpaid.getChildCount());
        assertNotNull(withText(unpaid, "Banh mi"));
        payItemInCash(split, "Banh mi", "20,000₫");

        assertEquals("reached " + app.walker.reached(), HomeActivity_.class, app.walker.current().getClass());
        List<JsonObject> orders = backend.store().orderPacks(SHOP);
        assertEquals(before + 1, orders.size());
        JsonArray payments = orders.get(orders.size() - 1).getAsJsonArray("payments");
        assertEquals(2, payments.size());
        assertEquals(25000, payments.get(0).getAsJsonObject().get("money_to_pay").getAsDouble(), 0);
        assertEquals(20000, payments.get(1).getAsJsonObject().get("money_to_pay").getAsDouble(), 0);
        assertEquals(1, payments.get(1).getAsJsonObject().getAsJsonArray("order_payment_items").size());
    }

    @Test
    public void aWalletPaymentScannedFromTheCustomerWaitsUnpaid() throws Exception {
        // the shop's wallet linked with scanning the customer's code (the operator's settings)
        backend.store().setShopSetting(SHOP, "feature_settings", 2, "1");
        backend.store().setShopSetting(SHOP, "misc_settings", 27, "1");
        try {
            Activity home = app.home();
            int paid = backend.store().orderPacks(SHOP).size();
            sell(home, "Lotus tea");
            Activity charge = openCharge(home);
            charge.findViewById(R.id.airpay_tab).performClick();
            app.follow();
            charge.findViewById(R.id.oc_bsc_tab).performClick();
            app.follow();
            assertEquals("Scan to pay", text(charge, R.id.oc_btn));

            // the camera screen opens; it reads the customer's code
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            charge.findViewById(R.id.oc_btn).performClick();
            Activity scan = app.follow();
            assertEquals("reached " + app.walker.reached(), QRCodeScannerActivity_.class, scan.getClass());
            Field area = QrCodeScannerActivity.class.getDeclaredField("scanRect");
            area.setAccessible(true);
            RectF inside = (RectF) area.get(scan);
            ((QrCodeScannerActivity) scan).onQRCodeRead("281234567890123456",
                    new PointF[] {new PointF(inside.centerY(), inside.centerX())});

            // back on the charge screen the payment is processing; the server holds the order unpaid,
            // its wallet payment waiting
            assertEquals(charge, app.follow());
            assertEquals(charge.getString(R.string.oc_label_processing), text(charge, R.id.oc_des));
            assertEquals(paid, backend.store().orderPacks(SHOP).size());
            List<JsonObject> unpaid = backend.store().packs(SHOP, "unpaid", "unpaid_packs");
            JsonObject wallet = unpaid.get(unpaid.size() - 1).getAsJsonArray("payments").get(0).getAsJsonObject()
                    .getAsJsonArray("order_payment_methods").get(0).getAsJsonObject();
            assertEquals(OrderPaymentType.PAY_AIRPAY_BSC.id, wallet.get("payment_type").getAsInt());
            assertEquals(15000, wallet.get("money_to_pay").getAsDouble(), 0);
            assertEquals(1, wallet.get("payment_status").getAsInt());
        } finally {
            backend.store().setShopSetting(SHOP, "feature_settings", 2, "0");
            backend.store().setShopSetting(SHOP, "misc_settings", 27, "0");
        }
    }

    // ---- the screens

    /** Taps the item's cell on the home grid; the bill panel shows it. */
    private void sell(Activity home, String item) throws Exception {
        // the grid drops taps within a second of its last one (and of uptime 0, where the test clock starts)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ViewGroup grid = home.findViewById(R.id.oc_menu_grid);
        View cell = null;
        for (int i = 0; i < grid.getChildCount() && cell == null; i++) {
            if (withText(grid.getChildAt(i), item) != null) {
                cell = grid.getChildAt(i);
            }
        }
        assertNotNull(item + " on the grid", cell);
        cell.performClick();
        app.follow();
        assertNotNull(item + " on the bill", withText(home.findViewById(R.id.oc_recyclerview_cart), item));
    }

    /** On the split payment screen: one of the item, its summary, the charge page, cash and done. */
    private void payItemInCash(Activity split, String item, String price) throws Exception {
        ViewGroup unpaid = split.findViewById(R.id.oc_recyclerview_unpaid_order);
        ((View) withText(unpaid, item).getParent()).findViewById(R.id.oc_btn_add).performClick();
        split.findViewById(R.id.oc_btn_split_payment).performClick();
        app.follow();
        assertEquals(price, row(split, R.id.oc_row_total));
        split.findViewById(R.id.oc_btn_charge).performClick();
        app.follow();
        assertEquals(price, text(split, R.id.oc_text_amount_due));
        split.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        split.findViewById(R.id.oc_btn_done).performClick();
        app.follow();
    }

    /** The bill panel's charge button. */
    private Activity openCharge(Activity home) throws Exception {
        home.findViewById(R.id.oc_btn_charge).performClick();
        Activity charge = app.follow();
        assertEquals("reached " + app.walker.reached(), ChargeActivity_.class, charge.getClass());
        return charge;
    }

    private static String row(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.oc_text_row_content)).getText().toString();
    }

    private static MenuItem itemTitled(PopupMenu menu, String title) {
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                return menu.getMenu().getItem(i);
            }
        }
        throw new AssertionError("no " + title + " in the menu");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
