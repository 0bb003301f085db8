package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.QRCodeScannerActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.QrCodeScannerActivity;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.SplitAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentActivity_;
import com.ixtefen.android.ocha.presentation.view.order.OrdersActivity_;
import com.ixtefen.android.ocha.presentation.view.order.PrintTaxInvoiceActivity_;
import com.ixtefen.android.ocha.presentation.view.order.RefundActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.receiptprintservice.PrintServiceRelease;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import stub.backend.Backend;
import stub.printer.LanPrinter;

/**
 * Payments and orders from the home screen against the backend stand-in: a sale made on the
 * home grid and charged on the charge screen (cash with change, split amount, split by items, a
 * wallet payment left waiting unpaid), then found in the orders screen of the home menu and part
 * refunded; a sale charged while the server is down, queued and uploaded when it is back; the
 * orders list searched and an order printed again, and a tax invoice issued for an order, on a
 * LAN receipt printer (printer stand-in on 127.0.0.1) set up in the settings.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class PaymentScreensTest {

    private static final long SHOP = 1001;
    /** A tablet screen, where the settings' lists lay out their rows (as in the printing tests). */
    private static final String TABLET = "w1024dp-h768dp-land-mdpi";

    private static Backend backend;
    private final AppSession app = new AppSession();
    private ServiceController<PrintServiceV2> printService;
    private LanPrinter printer;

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
        if (printer != null) {
            printer.close();
            PrintServiceRelease.release(RuntimeEnvironment.getApplication(), printService,
                    PrintingServiceManager.lanKey("127.0.0.1", printer.port()));
            printer = null;
        }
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
        Activity split = openSplit(charge, R.id.oc_split_amount_btn);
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
        // one search box
        assertTrue(orderScreen.findViewById(R.id.oc_search_holder).isShown());
        assertFalse(orderScreen.findViewById(R.id.oc_search_date_holder).isShown());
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
    @Config(qualifiers = TABLET)
    public void anAmountTypedOnTheCashKeypadIsWhatTheServerGetsAsCollected() throws Exception {
        Activity home = app.home();
        sell(home, "Iced coffee");
        Activity charge = openCharge(home);
        // the keypad's 4x4 grid: 7 8 9 / 4 5 6 / 1 2 3 / 0 00 and a last key, delete and clear at the right
        View keypad = charge.findViewById(R.id.oc_keyboard);
        touch(charge, keypad, 0, 1);
        for (int i = 0; i < 4; i++) {
            touch(charge, keypad, 0, 3);
        }
        assertEquals("40,000₫", text(charge, R.id.oc_text_received));
        assertEquals("15,000₫", text(charge, R.id.oc_text_change));
        charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        charge.findViewById(R.id.oc_btn_done).performClick();
        assertEquals(home, app.follow());
        JsonObject payment = lastOrder().getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals(40000, payment.get("money_collected").getAsDouble(), 0);
    }

    @Test
    public void aSaleSplitByItemsIsOneOrderWithAPaymentForEachItem() throws Exception {
        Activity home = app.home();
        int before = backend.store().orderPacks(SHOP).size();
        sell(home, "Iced coffee");
        sell(home, "Banh mi");
        Activity charge = openCharge(home);
        Activity split = openSplit(charge, R.id.oc_split_bill_btn);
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

    /** In a shop whose prices include 10% VAT, an item paid on its own is charged its price. */
    @Test
    public void anItemSplitOffInAShopWithVatIncludedIsChargedItsPrice() throws Exception {
        paidAloneWithTaxes("25,000₫", VAT_INCLUDED);
    }

    /**
     * With a 10% service charge added as well (a dine-in bill), the VAT is also charged on the
     * service charge: 25,000 + 2,273 service charge + 227 VAT on it.
     */
    @Test
    public void anItemSplitOffWithAServiceChargeAddedPaysTheVatOnTheServiceCharge() throws Exception {
        paidAloneWithTaxes("27,500₫", VAT_INCLUDED + ", {client_id: 'tax-service', enabled: true,"
                + " name: 'Service Charge', is_active: true, price_type: 2, percent: '10', tax_type: 1}");
    }

    private static final String VAT_INCLUDED = "{client_id: 'tax-vat', enabled: true, name: 'VAT',"
            + " is_active: true, price_type: 1, percent: '10', tax_type: 3}";

    /** A VAT-registered shop with these taxes: the coffee of a coffee and a banh mi paid alone. */
    private void paidAloneWithTaxes(String price, String taxes) throws Exception {
        AppSession.stopBackend();
        backend = AppSession.startBackend(data -> {
            JsonObject shop = data.getAsJsonArray("shops").get(0).getAsJsonObject();
            shop.getAsJsonObject("setting").getAsJsonObject("shop_profile").addProperty("vat_registered", true);
            shop.getAsJsonObject("data").add("tax", JsonParser.parseString("{taxes: [" + taxes + "]}"));
        });
        try {
            Activity home = app.home();
            sell(home, "Iced coffee");
            sell(home, "Banh mi");
            Activity split = openSplit(openCharge(home), R.id.oc_split_bill_btn);
            payItemInCash(split, "Iced coffee", price);
        } finally {
            AppSession.stopBackend();
            backend = AppSession.startBackend();
        }
    }

    @Test
    public void anItemCountClearedOnTheSplitPaymentScreenLeavesNothingToSplit() throws Exception {
        Activity home = app.home();
        sell(home, "Iced coffee");
        sell(home, "Banh mi");
        Activity charge = openCharge(home);
        Activity split = openSplit(charge, R.id.oc_split_bill_btn);
        View coffee = (View) withText(split.findViewById(R.id.oc_recyclerview_unpaid_order), "Iced coffee").getParent();
        coffee.findViewById(R.id.oc_btn_add).performClick();
        assertTrue(split.findViewById(R.id.oc_btn_split_payment).isEnabled());

        ((TextView) coffee.findViewById(R.id.oc_edit_amount)).setText("");
        assertFalse("nothing left selected", split.findViewById(R.id.oc_btn_split_payment).isEnabled());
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

    @Test
    public void aSaleChargedWhileTheServerIsDownIsQueuedAndUploadedWhenTheNetworkIsBack() throws Exception {
        Activity home = app.home();
        int before;
        // the shop's connection drops and the server is down
        AppSession.stopBackend();
        NetworkInfo connected = network(null);
        try {
            sell(home, "Iced coffee");
            sell(home, "Banh mi");
            Activity charge = openCharge(home);
            charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
            app.follow();
            charge.findViewById(R.id.oc_btn_done).performClick();
            assertEquals("reached " + app.walker.reached(), home, app.follow());
            assertEquals(home.getString(R.string.you_have_offline_transactions_when_no_net),
                    text(home, R.id.oc_offline_transactions_message));
        } finally {
            backend = AppSession.startBackend();
            before = backend.store().orderPacks(SHOP).size();
        }

        // the connection comes back: the queued order goes up
        network(connected);
        app.follow();
        List<JsonObject> orders = backend.store().orderPacks(SHOP);
        assertEquals(before + 1, orders.size());
        JsonObject payment = orders.get(orders.size() - 1).getAsJsonArray("payments").get(0).getAsJsonObject();
        assertEquals(45000, payment.get("money_to_pay").getAsDouble(), 0);
        assertEquals(2, orders.get(orders.size() - 1).getAsJsonArray("items").size());
    }

    @Test
    @Config(qualifiers = TABLET)
    public void theOrdersListFindsAnOrderByItsReceiptAndPrintsItAgain() throws Exception {
        Activity home = receiptPrinter();
        String older = cashSale(home, "Iced coffee");
        String newer = cashSale(home, "Banh mi");
        Activity orders = openOrders(home);
        RecyclerView list = orders.findViewById(R.id.oc_recyclerview_order);
        assertNotNull(listRow(list, newer));
        assertNotNull(listRow(list, older));

        // a receipt number no order has: nothing matches
        search(orders, "XX-0000");
        assertEquals(View.VISIBLE, orders.findViewById(R.id.oc_no_order_matching_layout).getVisibility());
        search(orders, older);
        assertEquals(1, list.getAdapter().getItemCount());
        listRow(list, older).performClick();
        app.follow();
        assertEquals(older, ((TextView) orders.findViewById(R.id.oc_section_receipt)
                .findViewById(R.id.oc_text_section_title)).getText().toString());
        assertEquals("25,000₫", row(orders, R.id.oc_row_subtotal));

        orders.findViewById(R.id.oc_btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem reprint = itemTitled(menu, orders.getString(R.string.oc_button_issue_receipt));
        assertTrue(reprint.isEnabled());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(reprint);
        app.follow();
        assertTrue("the receipt was printed", printer.awaitBytes(2, 10000));
    }

    @Test
    @Config(qualifiers = TABLET)
    public void aTaxInvoiceForAnOrderGetsTheServersNumberAndIsPrinted() throws Exception {
        Activity home = receiptPrinter();
        sell(home, "Iced coffee");
        sell(home, "Iced coffee");
        String receipt = cashSale(home, "Banh mi");
        String orderId = lastOrder().getAsJsonObject("order").get("client_id").getAsString();
        Activity orders = openOrders(home);
        // its item lines: 2 × 25,000 shows "×2" apart from "50,000₫", lined up with the Items row; one Banh mi no quantity
        View coffee = (View) withText(orders.findViewById(R.id.oc_order_items_container), "•  Iced coffee").getParent();
        TextView quantity = coffee.findViewById(R.id.oc_text_row_quantity);
        TextView amount = coffee.findViewById(R.id.oc_text_row_content);
        assertEquals(" ×2", quantity.getText().toString());
        assertEquals("50,000₫", amount.getText().toString());
        assertTrue(left(quantity) + quantity.getWidth() < left(amount));
        View itemsRow = orders.findViewById(R.id.oc_row_items);
        assertEquals(left(itemsRow.findViewById(R.id.oc_text_row_title)), left(coffee.findViewById(R.id.oc_text_row_title)));
        View itemsTotal = itemsRow.findViewById(R.id.oc_text_row_content);
        assertEquals(left(itemsTotal) + itemsTotal.getWidth(), left(amount) + amount.getWidth());
        View bread = (View) withText(orders.findViewById(R.id.oc_order_items_container), "•  Banh mi").getParent();
        assertEquals("", ((TextView) bread.findViewById(R.id.oc_text_row_quantity)).getText().toString());
        orders.findViewById(R.id.oc_btn_more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(itemTitled(menu, orders.getString(R.string.oc_label_tax_invoice)));
        Activity invoice = app.follow();
        assertEquals("reached " + app.walker.reached(), PrintTaxInvoiceActivity_.class, invoice.getClass());

        edit(invoice, R.id.oc_charge_customer_name, "Cong ty An Binh");
        edit(invoice, R.id.oc_charge_customer_address, "12 Le Loi, Quan 1");
        // a tax number is 10 or 13 digits
        edit(invoice, R.id.oc_charge_customer_tax_id, "03123");
        invoice.findViewById(R.id.oc_btn_print).performClick();
        app.follow();
        MaterialDialog error = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(invoice.getString(R.string.oc_tax_invoice_invalid_tax_id), error.getContentView().getText().toString());
        error.dismiss();
        edit(invoice, R.id.oc_charge_customer_tax_id, "0312345678");
        invoice.findViewById(R.id.oc_btn_print).performClick();
        // the screen closes once printed, and the print waits out its 500 ms debounce on RxJava's timer
        assertEquals(orders, app.followTimed());
        assertTrue(invoice.isFinishing());
        assertTrue("the invoice was printed", printer.awaitBytes(2, 10000));
        JsonObject sent = null;
        for (JsonObject pack : backend.store().orderPacks(SHOP)) {
            if (orderId.equals(pack.getAsJsonObject("order").get("client_id").getAsString())) {
                sent = pack.getAsJsonArray("payments").get(0).getAsJsonObject().getAsJsonObject("invoice");
            }
        }
        assertNotNull(receipt, sent);
        assertEquals("Cong ty An Binh", sent.get("customer_name").getAsString());
        assertEquals("0312345678", sent.get("customer_tax_id").getAsString());
        assertEquals("12 Le Loi, Quan 1", sent.get("customer_address").getAsString());
        assertTrue(sent.get("tax_invoice_no").getAsString().startsWith("INV"));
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

    /**
     * The print service the app binds and a LAN printer stand-in, set up as the receipt printer in
     * the home screen's settings; the home screen.
     */
    private Activity receiptPrinter() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        printService = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, PrintServiceV2.class), printService.get().onBind(null));
        printer = LanPrinter.start(0);
        Activity home = app.home();
        connectLanReceiptPrinter(app, home, printer);
        return home;
    }

    /** Settings, printers, the LAN receipt printer's address and port, connect, and back home. */
    static void connectLanReceiptPrinter(AppSession app, Activity home, LanPrinter printer) throws Exception {
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        assertEquals("reached " + app.walker.reached(), SettingActivity_.class, settings.getClass());
        listRow(settings.findViewById(R.id.setting_tab_list), settings.getString(R.string.oc_title_printers)).performClick();
        app.follow();
        settings.findViewById(R.id.oc_text_printer_mode_bluetooth).performClick();
        Activity setup = app.follow();
        ((TextView) setup.findViewById(R.id.oc_row_ip_address).findViewById(R.id.oc_text_row_edit)).setText("127.0.0.1");
        ((TextView) setup.findViewById(R.id.oc_row_port).findViewById(R.id.oc_text_row_edit)).setText(String.valueOf(printer.port()));
        setup.findViewById(R.id.oc_btn_connect).performClick();
        assertEquals(settings, app.follow());
        settings.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
    }

    /** The item sold and charged in cash at its price; the receipt number the server got. */
    private String cashSale(Activity home, String item) throws Exception {
        sell(home, item);
        Activity charge = openCharge(home);
        charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        charge.findViewById(R.id.oc_btn_done).performClick();
        assertEquals(home, app.follow());
        return lastOrder().getAsJsonArray("payments").get(0).getAsJsonObject().get("receipt_number_v2").getAsString();
    }

    private JsonObject lastOrder() {
        List<JsonObject> orders = backend.store().orderPacks(SHOP);
        return orders.get(orders.size() - 1);
    }

    /** The home menu's orders. */
    private Activity openOrders(Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_bar_activity).performClick();
        Activity orders = app.follow();
        assertEquals("reached " + app.walker.reached(), OrdersActivity_.class, orders.getClass());
        return orders;
    }

    private void search(Activity orders, String receipt) throws Exception {
        ((TextView) orders.findViewById(R.id.oc_search_holder).findViewById(R.id.oc_search_input)).setText(receipt);
        app.follow();
    }

    /** The clickable row of the list that shows the text, scrolled to and laid out. */
    static View listRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            View found = withText(list, text);
            if (found != null) {
                while (!found.isClickable()) {
                    found = (View) found.getParent();
                }
                return found;
            }
        }
        throw new AssertionError("no row shows " + text + " of " + list.getAdapter().getItemCount() + " rows, "
                + list.getHeight() + " high");
    }

    private static void edit(Activity activity, int row, String text) {
        ((TextView) activity.findViewById(row).findViewById(R.id.oc_text_row_edit)).setText(text);
    }

    /** The device's network set to the one given (none: disconnected), as Android announces it; the one before. */
    private static NetworkInfo network(NetworkInfo info) {
        Application application = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(info != null ? info : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return was;
    }

    /** The bill panel's charge button. */
    private Activity openCharge(Activity home) throws Exception {
        home.findViewById(R.id.oc_btn_charge).performClick();
        Activity charge = app.follow();
        assertEquals("reached " + app.walker.reached(), ChargeActivity_.class, charge.getClass());
        return charge;
    }

    /** The charge screen's split icon, then the pop-up's choice; the screen that it opens. */
    private Activity openSplit(Activity charge, int choice) throws Exception {
        charge.findViewById(R.id.oc_charge_split_icon).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(choice).performClick();
        return app.follow();
    }

    /**
     * A finger down and up on the middle of the cell at the column and row of the view's 4x4 grid,
     * the screen drawn after each as a device does (the keypad reads its key while it draws).
     */
    private static void touch(Activity activity, View grid, int column, int row) {
        int[] at = new int[2];
        grid.getLocationInWindow(at);
        float x = at[0] + grid.getWidth() * (2 * column + 1) / 8f;
        float y = at[1] + grid.getHeight() * (2 * row + 1) / 8f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** The view's left edge in its window. */
    private static int left(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0];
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
