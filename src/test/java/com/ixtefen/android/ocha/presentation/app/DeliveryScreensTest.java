package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity;
import com.ixtefen.android.ocha.presentation.view.now.bill.NowBillView;
import com.ixtefen.android.ocha.presentation.view.now.bill.SetTimeRangeActivity_;
import com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailFragment;
import com.ixtefen.android.ocha.presentation.view.now.reportshipper.ReportShipperActivity_;
import com.ixtefen.android.ocha.presentation.view.now.sendnote.SendNoteActivity_;
import com.ixtefen.android.ocha.presentation.view.now.itemstatus.ItemStatusActivity_;
import com.ixtefen.android.ocha.presentation.view.now.rejectreason.RejectReasonsActivity_;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationActivity_;
import com.ixtefen.android.ocha.presentation.view.now.rejectreason.UpdateItemPriceActivity_;
import com.ixtefen.android.ocha.presentation.view.now.rejectreason.SetTimeOutOfStockActivity_;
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
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stub.backend.Backend;
import stub.printer.LanPrinter;

/**
 * Delivery orders from the home screen against the backend stand-in (shop 1001 with a linked delivery
 * provider): a customer's order placed at the provider (the stand-in's test route) reaches the
 * delivery tab's inbox, where the shop accepts it, turns auto-accept on and off, rejects an order
 * for a wrong item price through the reject reason screens or with an item marked unavailable
 * for a time window, and sets itself busy at the provider.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class DeliveryScreensTest {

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

    @Test
    public void anOrderPlacedByACustomerIsAcceptedFromTheInboxAndLaterOnesAutomatically() throws Exception {
        Activity home = app.home();
        String cart = placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Binh\", \"items\": [{\"item_cid\": \"item-tea\", \"quantity\": 2}]}");
        View inbox = openInbox(home);

        View row = listed(inbox, "Binh");
        assertEquals("Pending", text(row, R.id.oc_now_order_item_status));
        assertEquals("30,000₫", text(row, R.id.oc_now_order_item_price));
        row.performClick();
        app.follow();
        View detail = inbox.findViewById(R.id.now_bill_detail);
        assertEquals("Binh", text(detail, R.id.oc_now_bill_address));
        assertEquals("Lotus tea × 2", text(detail, R.id.oc_text_bill_item_title_quantity));
        assertEquals("30,000₫", text(detail, R.id.oc_bill_total_value));
        assertTrue(text(detail, R.id.oc_bill_positive_btn).endsWith("Accept"));

        detail.findViewById(R.id.oc_bill_positive_btn).performClick();
        app.follow();

        assertEquals(3, status(cart));
        assertEquals("Confirmed", text(detail, R.id.oc_now_order_item_status));
        assertNull("no longer pending", row(inbox, "Binh"));

        // auto-accept switched on in the inbox: the next order is accepted for the shop at once
        ((CompoundButton) inbox.findViewById(R.id.auto_accept_switch)).setChecked(true);
        app.follow();
        String next = placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Cuong\", \"items\": [{\"item_cid\": \"item-banh-mi\", \"quantity\": 1}]}");
        app.follow();
        assertEquals(3, status(next));
        ((CompoundButton) inbox.findViewById(R.id.auto_accept_switch)).setChecked(false);
        app.follow();
        assertEquals(1, status(placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Dung\", \"items\": [{\"item_cid\": \"item-tea\"}]}")));
    }

    /** Two orders in the inbox: each card shows its customer, countdown, time, dishes and price apart. */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land-mdpi")
    public void eachOrderCardShowsItsCustomerTimeDishesAndPriceApart() throws Exception {
        Activity home = app.home();
        placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Minh\", \"items\": [{\"item_cid\": \"item-tea\", \"quantity\": 2}]}");
        placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Nga\", \"items\": [{\"item_cid\": \"item-banh-mi\"}]}");
        View inbox = openInbox(home);
        int[] ids = {R.id.oc_now_order_item_name, R.id.oc_now_order_item_time, R.id.oc_now_order_item_delivery_value,
                R.id.oc_now_order_item_dishes_value, R.id.oc_now_order_item_price};
        for (View card : new View[] {listed(inbox, "Minh"), listed(inbox, "Nga")}) {
            for (int a = 0; a < ids.length; a++) {
                for (int b = a + 1; b < ids.length; b++) {
                    assertFalse(text(card, ids[a]) + " over " + text(card, ids[b]), Rect.intersects(shown(card, ids[a]), shown(card, ids[b])));
                }
            }
        }
    }

    @Test
    public void anOrderIsRejectedForAWrongItemPriceWithTheNewPrice() throws Exception {
        Activity home = app.home();
        String cart = placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Em\", \"items\": [{\"item_cid\": \"item-banh-mi\", \"quantity\": 1}]}");
        View inbox = openInbox(home);
        listed(inbox, "Em").performClick();
        app.follow();

        inbox.findViewById(R.id.oc_bill_negative_btn).performClick();
        Activity reasons = app.follow();
        assertEquals(RejectReasonsActivity_.class, reasons.getClass());
        RecyclerView list = reasons.findViewById(R.id.oc_recyclerview_reason_list);
        assertEquals("Wrong item price", text(list.getChildAt(1), R.id.oc_text_item_title));
        list.getChildAt(1).performClick();
        confirm(reasons);
        Activity prices = app.follow();
        assertEquals(UpdateItemPriceActivity_.class, prices.getClass());
        assertEquals("Banh mi", text(prices.getWindow().getDecorView(), R.id.oc_text_row_title));
        ((TextView) prices.findViewById(R.id.oc_text_row_edit)).setText("18000");
        confirm(prices);
        Activity last = app.follow();

        assertEquals(home, last);
        assertEquals(5, status(cart));
        JsonObject reason = backend.store().deliveryOrder(1001L, cart).getAsJsonObject("cancel_reason");
        assertEquals(1, reason.getAsJsonArray("reject_reasons").get(0).getAsInt());
        JsonObject priced = reason.getAsJsonArray("price_updated_items").get(0).getAsJsonObject();
        assertEquals("item-banh-mi", priced.getAsJsonObject("item").get("item_cid").getAsString());
        assertEquals(0, new BigDecimal("18000").compareTo(priced.get("new_price").getAsBigDecimal()));
        assertEquals("Cancelled", text(inbox.findViewById(R.id.now_bill_detail), R.id.oc_now_order_item_status));
    }

    @Test
    public void anItemMarkedUnavailableForAWindowRejectsTheOrderWithIt() throws Exception {
        // the picks below are tomorrow's as the app reads it, the times checked tomorrow's as the test does
        AppSession.withinOneDay();
        Activity home = app.home();
        String cart = placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Giang\", \"items\": [{\"item_cid\": \"item-banh-mi\", \"quantity\": 1}]}");
        View inbox = openInbox(home);
        listed(inbox, "Giang").performClick();
        app.follow();
        ViewGroup items = inbox.findViewById(R.id.oc_now_bill_detail_content);
        items.getChildAt(0).performClick();
        Activity status = app.follow();
        assertEquals(ItemStatusActivity_.class, status.getClass());

        // unavailable from tomorrow 10:00 to the day after at 10:00
        ((OcTitleSwitchRowView) status.findViewById(R.id.now_item_status_switch)).setChecked(true);
        status.findViewById(R.id.now_item_status_start_time).performClick();
        pickTime(app.follow(), 1, 10);
        assertEquals(status, app.follow());
        status.findViewById(R.id.now_item_status_end_time).performClick();
        pickTime(app.follow(), 2, 10);
        assertEquals(status, app.follow());
        confirm(status);
        assertEquals(home, app.follow());

        TextView accept = inbox.findViewById(R.id.oc_bill_positive_btn);
        assertEquals(home.getString(R.string.oc_button_update), accept.getText().toString());
        assertEquals(View.GONE, inbox.findViewById(R.id.oc_bill_negative_btn).getVisibility());
        accept.performClick();
        app.follow();

        assertEquals(5, status(cart));
        JsonObject unavailable = backend.store().deliveryOrder(1001L, cart).getAsJsonObject("cancel_reason")
                .getAsJsonArray("out_of_stock_items").get(0).getAsJsonObject();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        assertEquals(start.getTimeInMillis() / 1000, unavailable.get("start_time").getAsLong());
        assertEquals(start.getTimeInMillis() / 1000 + 86400, unavailable.get("end_time").getAsLong());
    }

    /** An order rejected as out of stock: its item is made unavailable for "2 hours", the option picked by the words it shows. */
    @Test
    public void anOrderRejectedAsOutOfStockMakesItsItemUnavailableForTheDurationPickedByItsWords() throws Exception {
        Activity home = app.home();
        String cart = placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Hoa\", \"items\": [{\"item_cid\": \"item-banh-mi\"}]}");
        View inbox = openInbox(home);
        listed(inbox, "Hoa").performClick();
        app.follow();
        inbox.findViewById(R.id.oc_bill_negative_btn).performClick();
        Activity reasons = app.follow();
        tap(withText(reasons.findViewById(R.id.oc_recyclerview_reason_list), "Out of stock"));
        confirm(reasons);
        Activity outOfStock = app.follow();
        assertNotNull(withText(outOfStock.findViewById(R.id.oc_action_bar), outOfStock.getString(R.string.oc_label_out_of_stock)));
        ((CompoundButton) outOfStock.findViewById(R.id.oc_row_switch)).setChecked(true);
        Activity duration = app.follow();
        assertEquals("reached " + app.walker.reached(), SetTimeOutOfStockActivity_.class, duration.getClass());
        tap(withText(duration.getWindow().getDecorView(), "2 hours"));
        confirm(duration);
        assertEquals(outOfStock, app.follow());
        confirm(outOfStock);
        assertEquals(home, app.follow());

        JsonObject unavailable = backend.store().deliveryOrder(1001L, cart).getAsJsonObject("cancel_reason")
                .getAsJsonArray("out_of_stock_items").get(0).getAsJsonObject();
        assertEquals(2 * 3600, unavailable.get("end_time").getAsLong() - unavailable.get("start_time").getAsLong());
    }

    @Test
    public void theShopIsSetBusyAtTheProviderFromTheInboxAndItsIntegrationPageOpens() throws Exception {
        Activity home = app.home();
        View inbox = openInbox(home);
        TextView status = inbox.findViewById(R.id.oc_now_select_status_value);
        assertEquals("Available", status.getText().toString());

        status.performClick();
        Field popupField = NowBillView.class.getDeclaredField("statusPopup");
        popupField.setAccessible(true);
        ViewGroup options = (ViewGroup) ((PopupWindow) popupField.get(inbox)).getContentView();
        options.getChildAt(1).performClick();
        Activity range = app.follow();
        assertEquals(SetTimeRangeActivity_.class, range.getClass());
        range.findViewById(R.id.oc_text_30_mins).performClick();
        assertNotEquals(SellingScreensTest.dot(range.findViewById(R.id.oc_text_15_mins)), SellingScreensTest.dot(range.findViewById(R.id.oc_text_30_mins)));
        confirm(range);
        Activity last = app.follow();

        assertEquals(home, last);
        assertEquals("Busy", status.getText().toString());

        // the inbox's settings open the provider's integration page for the shop, at the backend
        inbox.findViewById(R.id.oc_now_setting).performClick();
        Activity integration = app.follow();
        assertEquals(NowIntegrationActivity_.class, integration.getClass());
        WebView page = integration.findViewById(R.id.oc_now_integration_webview);
        String url = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.url()) && url.endsWith("/setting?shop_id=1001&lang=en"));
    }

    /**
     * An accepted cash order marked ready for pick-up. Its positive button shows for a cash
     * order only on a device with a receipt printer that records delivery cash in its drawer, as
     * the owner sets up first; it reads "Open cash drawer" and, pressed, opens the drawer (its
     * kick sent to the printer), marks the order ready and goes for good. The confirmed tab lists
     * the accepted order once.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land-mdpi")
    public void anAcceptedOrderIsMarkedReadyForPickUp() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        printService = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, PrintServiceV2.class), printService.get().onBind(null));
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        printer = LanPrinter.start(0);
        Activity home = app.home();
        PaymentScreensTest.connectLanReceiptPrinter(app, home, printer);
        recordDeliveryCash(home);
        View inbox = openInbox(home);
        String cart = confirmCashOrder(inbox, "Hai");
        View detail = inbox.findViewById(R.id.now_bill_detail);
        TextView ready = detail.findViewById(R.id.oc_bill_positive_btn);
        // the print service answers for the receipt printer on its own thread: the user opens the order again
        for (int tap = 0; ready.getVisibility() != View.VISIBLE && tap < 20; tap++) {
            row(inbox, "Hai").performClick();
            app.followTimed();
        }
        assertEquals(View.VISIBLE, ready.getVisibility());
        assertEquals(home.getString(R.string.oc_label_open_cash_drawer), ready.getText().toString());
        int before = printer.received().length;
        ready.performClick();
        // the print service answers for the printer on its own thread, then the order moves on
        for (long end = System.currentTimeMillis() + 10_000; status(cart) != 7 && System.currentTimeMillis() < end; ) {
            app.followTimed();
        }
        app.follow();

        assertTrue("the drawer kick", PrintingAndDrawerScreensTest.indexOf(printer.received(),
                new byte[]{0x1B, 0x70, 0x00, (byte) 0xFF, (byte) 0xFF}, before) >= 0);
        assertEquals(7, status(cart));
        assertEquals("Pick up", text(detail, R.id.oc_now_order_item_status));
        assertEquals(View.GONE, ready.getVisibility());
        row(inbox, "Hai").performClick();
        app.followTimed();
        assertEquals(View.GONE, ready.getVisibility());
    }

    /** With no printer set up, a confirmed cash order has no "Open cash drawer" button. */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land-mdpi")
    public void noDrawerButtonWithoutAPrinter() throws Exception {
        Activity home = app.home();
        recordDeliveryCash(home);
        View inbox = openInbox(home);
        confirmCashOrder(inbox, "Oanh");
        row(inbox, "Oanh").performClick();
        app.followTimed();
        assertEquals("Confirmed", text(inbox.findViewById(R.id.now_bill_detail), R.id.oc_now_order_item_status));
        assertEquals(View.GONE, inbox.findViewById(R.id.oc_bill_positive_btn).getVisibility());
    }

    /** The cash drawer managed, this device recording the cash of delivery orders. */
    private void recordDeliveryCash(Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_bar_cash_drawer).performClick();
        Activity drawer = app.follow();
        // the stand-in keeps the settings for the class's later tests, which open on the session tab
        View management = drawer.findViewById(R.id.oc_switch_cash_drawer_management);
        if (management != null) {
            ((CompoundButton) management.findViewById(R.id.oc_switch_row)).setChecked(true);
            app.follow();
            ((CompoundButton) drawer.findViewById(R.id.oc_switch_record_cash_from_delivery).findViewById(R.id.oc_switch_row)).setChecked(true);
            app.follow();
        }
        drawer.findViewById(R.id.oc_btn_back).performClick();
        assertEquals(home, app.follow());
    }

    /** The customer's cash order placed, accepted and listed once on the inbox's confirmed tab; its cart id. */
    private String confirmCashOrder(View inbox, String customer) throws Exception {
        String cart = placeOrder("{\"shop_id\": 1001, \"customer_name\": \"" + customer + "\", \"payment_type\": 1, \"items\": [{\"item_cid\": \"item-tea\"}]}");
        listed(inbox, customer).performClick();
        app.follow();
        inbox.findViewById(R.id.now_bill_detail).findViewById(R.id.oc_bill_positive_btn).performClick();
        app.follow();
        assertEquals(3, status(cart));
        // a confirmed order leaves the new orders' tab (its detail empties): the user opens it on the confirmed tab
        ViewGroup tabs = inbox.findViewById(R.id.oc_now_filter_container);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Integer.valueOf(2).equals(tabs.getChildAt(i).getTag())) {
                tabs.getChildAt(i).performClick();
            }
        }
        app.follow();
        // one row for the accepted order (the stand-in's change push syncs it behind the accept),
        // the newest, last on the confirmed tab: the user scrolls down to it
        RecyclerView list = inbox.findViewById(R.id.oc_now_orders_list);
        for (long end = System.currentTimeMillis() + 10_000; rows(inbox, customer) != 1 && System.currentTimeMillis() < end; ) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            app.followTimed();
        }
        assertEquals(1, rows(inbox, customer));
        return cart;
    }

    /** A note to the customer, written from a pending order's menu (its "Merchant note"), goes with its acceptance. */
    @Test
    public void aNoteToTheCustomerGoesWithTheAcceptedOrder() throws Exception {
        Activity home = app.home();
        String cart = placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Khanh\", \"items\": [{\"item_cid\": \"item-tea\"}]}");
        View inbox = openInbox(home);
        listed(inbox, "Khanh").performClick();
        app.follow();
        inbox.findViewById(R.id.oc_now_bill_more).performClick();
        Field menu = BillDetailFragment.class.getDeclaredField("orderPendingMenu");
        menu.setAccessible(true);
        Object detail = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.now_bill_detail);
        View more = ((PopupWindow) menu.get(detail)).getContentView();
        tap(withText(more, home.getString(R.string.l2_button_merchant_note)));
        Activity note = app.follow();
        assertEquals(SendNoteActivity_.class, note.getClass());
        ((TextView) note.findViewById(R.id.oc_edt_send_note_to_foody)).setText("No ice, please");
        confirm(note);
        assertEquals(home, app.follow());

        inbox.findViewById(R.id.oc_bill_positive_btn).performClick();
        app.follow();

        assertEquals(3, status(cart));
        assertEquals("No ice, please", backend.store().deliveryOrder(1001L, cart).getAsJsonObject("delivery").get("note").getAsString());
    }

    /** The rider row opens the shipper report (its page sends nothing: no report request exists). */
    @Test
    public void theRiderRowOpensTheShipperReport() throws Exception {
        Activity home = app.home();
        placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Lan\", \"items\": [{\"item_cid\": \"item-tea\"}]}");
        View inbox = openInbox(home);
        listed(inbox, "Lan").performClick();
        app.follow();

        inbox.findViewById(R.id.oc_bill_rider).performClick();

        assertEquals(ReportShipperActivity_.class, app.follow().getClass());
    }

    /** The owner of a shop that receives no delivery orders starts receiving them from the delivery tab, by its button's words. */
    @Test
    public void theOwnerStartsReceivingDeliveryOrdersFromTheDeliveryTab() throws Exception {
        backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.SETTING_FOODY_RECEIVE_DELIVERY_ORDER.id, "0");
        try {
            Activity home = app.home();
            View start = withText(openInbox(home), home.getString(R.string.oc_label_start_use_now_delivery));
            assertNotNull("no button to start receiving delivery orders", start);

            tap(start);
            app.follow();

            String received = null;
            for (JsonElement e : backend.store().setting(1001L).getAsJsonArray("misc_settings")) {
                if (e.getAsJsonObject().get("field").getAsInt() == ShopSettingField.SETTING_FOODY_RECEIVE_DELIVERY_ORDER.id) {
                    received = e.getAsJsonObject().get("value").getAsString();
                }
            }
            assertEquals("1", received);
        } finally {
            backend.store().setShopSetting(1001, "misc_settings", ShopSettingField.SETTING_FOODY_RECEIVE_DELIVERY_ORDER.id, "1");
        }
    }

    /** The date and time picker: the day (0 today), the hour and minute 0, then done. */
    private static void pickTime(Activity picker, int day, int hour) {
        assertEquals(DateTimePickerActivity_.class, picker.getClass());
        ((NumberPicker) picker.findViewById(R.id.oc_date_picker)).setValue(day);
        ((NumberPicker) picker.findViewById(R.id.oc_hour_picker)).setValue(hour);
        ((NumberPicker) picker.findViewById(R.id.oc_minute_picker)).setValue(0);
        picker.findViewById(R.id.now_date_time_done).performClick();
    }

    /** The shown view under the parent that reads the text, or null. */
    static View withText(View parent, String text) {
        if (parent.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (parent instanceof TextView && text.equals(((TextView) parent).getText().toString())) {
            return parent;
        }
        for (int i = 0; parent instanceof ViewGroup && i < ((ViewGroup) parent).getChildCount(); i++) {
            View found = withText(((ViewGroup) parent).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap on the view: the touch goes to the first view from it up that takes clicks. */
    static void tap(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The action button of a screen's top bar. */
    static void confirm(Activity screen) {
        ViewGroup bar = screen.findViewById(R.id.oc_action_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    /** The number of inbox rows of the customer's orders in the shown tab. */
    private static int rows(View inbox, String customer) {
        RecyclerView list = inbox.findViewById(R.id.oc_now_orders_list);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.oc_now_order_item_name).endsWith(" " + customer)) {
                rows++;
            }
        }
        return rows;
    }

    /** The inbox row of the customer's order in the shown tab, or null. */
    private static View row(View inbox, String customer) {
        RecyclerView list = inbox.findViewById(R.id.oc_now_orders_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.oc_now_order_item_name).endsWith(" " + customer)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The inbox row of the customer's order once it is listed: the order reaches the inbox through the push socket, behind the app's timers. */
    private View listed(View inbox, String customer) throws Exception {
        for (long end = System.currentTimeMillis() + 10_000; row(inbox, customer) == null && System.currentTimeMillis() < end; ) {
            app.followTimed();
        }
        return row(inbox, customer);
    }

    /** Where the card's view shows on screen; it must show. */
    private static Rect shown(View card, int id) {
        Rect rect = new Rect();
        assertTrue(card.findViewById(id).getGlobalVisibleRect(rect));
        return rect;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The delivery status the stand-in holds for the order (1 pending, 3 confirmed, 5 rejected). */
    private static int status(String cart) {
        return backend.store().deliveryOrder(1001L, cart).getAsJsonObject("delivery").get("delivery_status").getAsInt();
    }

    /** The delivery tab of the home screen: the inbox panel. */
    private View openInbox(Activity home) throws Exception {
        home.findViewById(R.id.oc_menu_now).performClick();
        app.follow();
        Field panel = HomeActivity.class.getDeclaredField("nowBillView");
        panel.setAccessible(true);
        return (View) panel.get(home);
    }

    /** A customer's order placed at the delivery provider (the stand-in's test route); its cart id. */
    private static String placeOrder(String body) throws Exception {
        Request request = new Request.Builder().url(backend.url() + "stub/delivery/order/place/")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject placed = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return placed.getAsJsonObject("cart_pack").getAsJsonObject("cart").get("client_id").getAsString();
        }
    }
}
