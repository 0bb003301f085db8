package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.printing.PaperWidthComponent;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.ReceiptBuilder;
import com.ixtefen.android.ocha.presentation.view.report.ReportActivity_;
import com.ixtefen.android.ocha.presentation.view.report.ReportTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportView;
import com.ixtefen.android.ocha.presentation.view.setting.PrintingReportActivity_;
import com.ixtefen.receiptprintservice.PrintServiceRelease;
import com.ixtefen.receiptprintservice.PrintServiceV2;
import com.ixtefen.receiptprintservice.connection.PrintingServiceManager;
import com.ixtefen.receiptprintservice.markup.MarkUpRenderer;
import com.ixtefen.receiptprintservice.printer.SplitImageEncoder;
import com.ochapos.vn.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;
import stub.printer.LanPrinter;

/**
 * The reports from the home screen against the backend stand-in: the report screen of the home menu, its
 * time range, its other reports and the summary print page.
 */
// in real graphics, where the summary's words are drawn as they print
@RunWith(AppStartRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = OchaApp.class)
public class ReportScreensTest {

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

    @Test
    public void salesReportForAnotherTimeRangeThenItsOtherReportsAndTheSummaryPrint() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_report).performClick();
        Activity report = app.follow();
        assertEquals("reached " + app.walker.reached(), ReportActivity_.class, report.getClass());
        // the sales summary as the stand-in computed it for today (no sale yet)
        assertEquals(View.GONE, report.findViewById(R.id.oc_loading_spinner).getVisibility());
        assertEquals("0", text(report, R.id.oc_overview_total_transactions));
        assertEquals("0₫", text(report, R.id.oc_overview_total_amount_collected));

        // yesterday in the time range picker: the report is asked again for that day
        ViewGroup bar = report.findViewById(R.id.oc_report_action_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Activity picker = app.follow();
        assertEquals("reached " + app.walker.reached(), ReportTimePickerActivity_.class, picker.getClass());
        picker.findViewById(R.id.yesterday).performClick();
        String yesterday = text(picker, R.id.oc_text_action_subtitle);
        picker.findViewById(R.id.oc_btn_action_right).performClick();
        assertEquals(report, app.follow());
        assertEquals(yesterday + ", 00:00 - 23:59", text(report, R.id.oc_text_date_range));
        assertEquals(View.GONE, report.findViewById(R.id.oc_loading_spinner).getVisibility());
        assertEquals("0", text(report, R.id.oc_overview_total_transactions));

        // the summary print page
        View print = report.findViewById(R.id.oc_btn_print);
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        Activity printing = app.follow();
        assertEquals("reached " + app.walker.reached(), PrintingReportActivity_.class, printing.getClass());
        printing.finish();
        assertEquals(report, app.follow());

        // the other reports of that day, each answered by the stand-in
        for (int tab : new int[]{R.string.oc_label_report_payment, R.string.oc_label_report_category,
                R.string.oc_label_report_deleted, R.string.oc_label_cancelled_orders}) {
            reportTab(report, report.getString(tab));
            app.follow();
            TextView none = report.findViewById(R.id.oc_report_detail_view).findViewById(R.id.oc_text_no_data);
            assertTrue(report.getString(tab) + ": " + none.getText(), none.getText().toString().endsWith(yesterday + ", 00:00 - 23:59"));
        }
    }

    /** The refunds report of a day without refunds says it has none, rather than staying blank. */
    @Test
    public void theRefundsReportOfADayWithoutRefundsSaysItHasNone() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_report).performClick();
        Activity report = app.follow();
        reportTab(report, report.getString(R.string.oc_label_report_refund));
        app.follow();
        TextView none = report.findViewById(R.id.oc_report_detail_view).findViewById(R.id.oc_text_no_data);
        assertTrue(none.isShown());
        String noRefunds = report.getString(R.string.oc_label_report_no_data, report.getString(R.string.oc_title_full_refund), "");
        assertTrue(none.getText().toString(), none.getText().toString().startsWith(noRefunds));
    }

    /** A past day's report sent from the settings' report page to the shop's verified report e-mail. */
    @Test
    public void aPastDaysReportIsSentByEmailFromTheReportSettings() throws Exception {
        // the report address, whichever the other tests left, verified
        JsonObject address = shopSetting().getAsJsonObject("email").getAsJsonArray("emails").get(0).getAsJsonObject();
        address.addProperty("verified", true);
        sendPastDaysReport();

        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 1, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertTrue(backend.store().outbox.toString(), backend.store().outbox.stream().anyMatch(m ->
                address.get("email").getAsString().equals(m.get("to").getAsString())
                        && ("daily report " + day.getTimeInMillis()).equals(m.get("mail").getAsString())));
    }

    /** The same with no verified address: the stand-in refuses, and the app shows its reason. */
    @Test
    public void aPastDaysReportWithNoVerifiedEmailShowsTheServersReason() throws Exception {
        for (JsonElement address : shopSetting().getAsJsonObject("email").getAsJsonArray("emails")) {
            address.getAsJsonObject().addProperty("verified", false);
        }
        sendPastDaysReport();

        assertEquals("no verified e-mail address", AppSession.lastToast());
    }

    /** From home, the settings' report page: its last row, the past report, sent for 1 December 2026. */
    private void sendPastDaysReport() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_report));
        app.follow();
        View detail = settings.findViewById(R.id.setting_detail_view);
        ViewGroup rows = (ViewGroup) find(detail, OcTitleEditRowView.class).getParent();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.DECEMBER, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.follow();
    }

    /**
     * A bill deleted with a reason a minute ago (on another device of the shop) is listed in the
     * cancelled orders' report on the day it was deleted.
     */
    @Test
    public void aDeletedBillIsListedInTheCancelledOrdersOnTheDayItWasDeleted() throws Exception {
        // a minute ago, or at 00:00 in the day's first minute: the report shows today alone
        long deleted = Math.max(System.currentTimeMillis() - 60_000, AppSession.withinOneDay());
        // a stand-in of the test's own, holding the deleted bill as the device that deleted it sent it
        AppSession.stopBackend();
        backend = AppSession.startBackend(data -> data.getAsJsonArray("shops").get(0).getAsJsonObject()
                .getAsJsonObject("data").add("cart", JsonParser.parseString("{cart_packs: [{"
                        + "cart: {client_id: 'cart-deleted', enabled: false, name: 'Table 5', table_number: 5, total_price: '20000'},"
                        + "editings: [{client_id: 'editing-deleted', object_action: 2, client_time: " + deleted
                        + ", uid: 2001, reason: 'Cancelled order'}]}]}")));
        try {
            Activity home = app.home();
            home.findViewById(R.id.oc_menu_bar_report).performClick();
            Activity report = app.follow();
            reportTab(report, report.getString(R.string.oc_label_cancelled_orders));
            app.follow();

            String day = DateTimeUtils.formatDate(MessageHelper.dateDashed, deleted);
            View table = laidOut(find(report.findViewById(R.id.oc_report_detail_view), RecyclerView.class));
            assertNotNull("a bill deleted on " + day + ", rows: " + texts(table), startingWith(table, day + " "));
        } finally {
            AppSession.stopBackend();
            backend = AppSession.startBackend();
        }
    }

    /**
     * The day's summary printed from the report's print page on a LAN receipt printer, delivery
     * on: its amount per transaction of all the transactions is the collected total over their
     * count, as is the shop's (the day has no delivery order).
     */
    @Test
    public void theDaysSummaryPrintsTheCollectedAmountPerTransaction() throws Exception {
        // a stand-in of the test's own: the day's sales are not the other tests' day
        AppSession.stopBackend();
        backend = AppSession.startBackend();
        Application application = RuntimeEnvironment.getApplication();
        ServiceController<PrintServiceV2> printService = Robolectric.buildService(PrintServiceV2.class).create();
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, PrintServiceV2.class), printService.get().onBind(null));
        shadowOf(application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        LanPrinter printer = LanPrinter.start(0);
        try {
            Activity home = app.home();
            PaymentScreensTest.connectLanReceiptPrinter(app, home, printer);
            AppSession.withinOneDay();
            cashSale(home, "Iced coffee");
            cashSale(home, "Banh mi");
            await(() -> backend.store().orderPacks(1001L).size() == 2);
            int before = printer.received().length;

            home.findViewById(R.id.oc_menu_bar_report).performClick();
            Activity report = app.follow();
            report.findViewById(R.id.oc_btn_print).performClick();
            Activity printing = app.follow();
            assertEquals("reached " + app.walker.reached(), PrintingReportActivity_.class, printing.getClass());
            printing.findViewById(R.id.oc_btn_print_report).performClick();
            app.follow();
            // the summary's image, then its cut
            await(() -> indexOf(printer.received(), new byte[]{0x1D, 0x56, 0x00}, before) >= 0);

            List<byte[]> printed = rasterRows(printer.received(), before);
            assertTrue("the summary's image", !printed.isEmpty());
            // 45,000 collected over the day's 2 transactions
            String perTransaction = CurrencyFormatter.formatAmount(new BigDecimal("45000").divide(BigDecimal.valueOf(2)));
            String label = "    " + OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_amount_per_transaction);
            assertEquals(label + " " + perTransaction + ": all the transactions' line and the shop's", 2,
                    linesPrinted(printed, label, perTransaction));
        } finally {
            printer.close();
            PrintServiceRelease.release(application, printService, PrintingServiceManager.lanKey("127.0.0.1", printer.port()));
            AppSession.newProcess();
            AppSession.stopBackend();
            backend = AppSession.startBackend();
        }
    }

    /**
     * The enum config fetched once at the first home screen: the sales report reads the take-away
     * providers the stand-in configures.
     */
    @Test
    public void theSalesReportKnowsTheTakeAwayProvidersOfTheEnumConfig() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_report).performClick();
        Activity report = app.follow();
        SalesReportView sales = find(report.getWindow().getDecorView(), SalesReportView.class);
        Field field = SalesReportView.class.getDeclaredField("deliveryProviders");
        field.setAccessible(true);
        List<?> providers = (List<?>) field.get(sales);

        assertEquals("Take away", ((EnumConfig.EnumValue) providers.get(0)).display);
    }

    /**
     * The daily report e-mail typed on the settings' report page; leaving with it unsaved asks
     * first, and saving there sends it to the stand-in.
     */
    @Test
    public void theDailyReportEmailIsSavedWhenLeavingTheSettings() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        MembershipScreensTest.settingTab(settings, settings.getString(R.string.oc_title_report));
        app.follow();
        OcTitleEditRowView email = find(settings.findViewById(R.id.setting_detail_view), OcTitleEditRowView.class);
        assertEquals("owner@example.com", email.getContent());
        email.setContent("boss@lotus.vn");
        settings.findViewById(R.id.oc_btn_back).performClick();
        // unsaved: the app asks, and its save sends the address before the settings close
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.oc_label_discard_unsave_changes_msg), ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(home, app.follow());
        // it takes the daily report (purpose 1) over from the owner's address it replaces
        Map<String, Long> purposes = new LinkedHashMap<>();
        for (JsonElement e : shopSetting().getAsJsonObject("email").getAsJsonArray("emails")) {
            purposes.put(e.getAsJsonObject().get("email").getAsString(), e.getAsJsonObject().get("purposes").getAsLong());
        }
        assertEquals(Map.of("owner@example.com", 0L, "boss@lotus.vn", 1L), purposes);
    }

    /** The item tapped on home's grid, charged in cash at its price and done. */
    private void cashSale(Activity home, String item) throws Exception {
        // the grid drops taps within a second of its last one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        SellingScreensTest.tile(home, item).performClick();
        app.follow();
        home.findViewById(R.id.oc_btn_charge).performClick();
        Activity charge = app.follow();
        charge.findViewById(R.id.oc_btn_confirm_payment).performClick();
        app.follow();
        charge.findViewById(R.id.oc_btn_done).performClick();
        assertEquals("reached " + app.walker.reached(), home, app.follow());
    }

    /**
     * How many times the printed rows hold the report's left and right line as the app prints it:
     * the line drawn alone and sent as the print service sends an image (drawn at the report's
     * width, scaled to the paper's dots, a dark dot a set bit). The scaling drops rows at a period
     * of 25, so the line is drawn at each of 25 heights and any of them counts at a row; a match may
     * differ in a few dots where the scaling's rounding differs.
     */
    private static int linesPrinted(List<byte[]> printed, String left, String right) throws Exception {
        boolean narrow = printed.get(0).length == 48;
        TreeSet<Integer> found = new TreeSet<>();
        for (int top = 0; top < 25; top++) {
            PaperWidthComponent paper = new PaperWidthComponent();
            paper.setTop(top);
            paper.addChild(ReceiptBuilder.createLeftRightText(left, right, narrow));
            MarkUpRenderer renderer = MarkUpRenderer.getInstance(OchaApp.getInstance());
            Bitmap drawn = narrow ? renderer.renderNarrow(paper) : renderer.renderWide(paper);
            SplitImageEncoder encoder = new SplitImageEncoder();
            encoder.setCompact(narrow);
            List<byte[]> line = inked(rasterRows(encoder.encodeBitmap(drawn), 0));
            int dots = 0;
            for (byte[] row : line) {
                dots += dots(row, new byte[row.length]);
            }
            for (int at = 0; at + line.size() <= printed.size(); at++) {
                int differ = 0;
                for (int r = 0; r < line.size() && differ * 20 <= dots; r++) {
                    differ += dots(line.get(r), printed.get(at + r));
                }
                if (differ * 20 <= dots && found.subSet(at - line.size(), false, at + line.size(), false).isEmpty()) {
                    found.add(at);
                }
            }
        }
        return found.size();
    }

    /** The rows from the first to the last with a dark dot. */
    private static List<byte[]> inked(List<byte[]> rows) {
        int first = 0, last = rows.size() - 1;
        while (first < last && dots(rows.get(first), new byte[rows.get(first).length]) == 0) {
            first++;
        }
        while (last > first && dots(rows.get(last), new byte[rows.get(last).length]) == 0) {
            last--;
        }
        return rows.subList(first, last + 1);
    }

    /** The dots where the two rows differ. */
    private static int dots(byte[] a, byte[] b) {
        int n = 0;
        for (int i = 0; i < a.length; i++) {
            n += Integer.bitCount((a[i] ^ b[i]) & 0xFF);
        }
        return n;
    }

    /** The rows of the raster images (GS v 0: bytes a row, then rows) in the bytes from the offset. */
    private static List<byte[]> rasterRows(byte[] bytes, int from) {
        List<byte[]> rows = new ArrayList<>();
        for (int i = from; i + 8 <= bytes.length; ) {
            if (bytes[i] == 0x1D && bytes[i + 1] == 0x76 && bytes[i + 2] == 0x30) {
                int width = (bytes[i + 4] & 0xFF) + (bytes[i + 5] & 0xFF) * 256;
                int height = (bytes[i + 6] & 0xFF) + (bytes[i + 7] & 0xFF) * 256;
                for (int r = 0; r < height && i + 8 + (r + 1) * width <= bytes.length; r++) {
                    rows.add(Arrays.copyOfRange(bytes, i + 8 + r * width, i + 8 + (r + 1) * width));
                }
                i += 8 + width * height;
            } else {
                i++;
            }
        }
        return rows;
    }

    private static int indexOf(byte[] bytes, byte[] part, int from) {
        for (int i = Math.max(from, 0); i + part.length <= bytes.length; i++) {
            if (Arrays.equals(Arrays.copyOfRange(bytes, i, i + part.length), part)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits up to 10 s for work the app hands to other threads (an upload, a print). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("not done in 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A list the stand-in layout leaves no height, laid out at a screen's size so its rows exist. */
    private static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1024, 2000);
        return list;
    }

    /** The texts under root, for a failure's message. */
    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out;
    }

    /** The first text view under root whose text starts with the text. */
    private static TextView startingWith(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = startingWith(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The settings the stand-in holds for shop 1001. */
    private static JsonObject shopSetting() throws Exception {
        Field shops = backend.store().getClass().getDeclaredField("shops");
        shops.setAccessible(true);
        Object shop = ((Map<?, ?>) shops.get(backend.store())).get(1001L);
        Field setting = shop.getClass().getDeclaredField("setting");
        setting.setAccessible(true);
        return (JsonObject) setting.get(shop);
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The report tab of that title, clicked in the tab list. */
    private static void reportTab(Activity report, String title) {
        View tab = tabs(report).get(title);
        if (tab == null) {
            throw new AssertionError("no report tab " + title);
        }
        tab.performClick();
    }

    /** The report tabs the screen lists, by title, the list scrolled through. */
    static Map<String, View> tabs(Activity report) {
        Map<String, View> tabs = new LinkedHashMap<>();
        RecyclerView list = report.findViewById(R.id.report_tab_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.oc_tab_item_name);
                if (name != null) {
                    tabs.put(name.getText().toString(), list.getChildAt(c));
                }
            }
        }
        return tabs;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
