package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.presentation.view.report.ReportActivity_;
import com.ixtefen.android.ocha.presentation.view.report.ReportTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportView;
import com.ixtefen.android.ocha.presentation.view.setting.PrintingReportActivity_;
import com.ochapos.vn.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.backend.Backend;

/**
 * J1-J3 from the home screen against the backend stand-in: the report screen of the home menu, its
 * time range, its other reports and the summary print page.
 */
@RunWith(AppStartRunner.class)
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
        // J1: the sales summary as the stand-in computed it for today (no sale yet)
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

        // J3: the summary print page
        View print = report.findViewById(R.id.oc_btn_print);
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        Activity printing = app.follow();
        assertEquals("reached " + app.walker.reached(), PrintingReportActivity_.class, printing.getClass());
        printing.finish();
        assertEquals(report, app.follow());

        // J1, J2: the other reports of that day, each answered by the stand-in
        for (int tab : new int[]{R.string.oc_label_report_payment, R.string.oc_label_report_category,
                R.string.oc_label_report_deleted, R.string.oc_label_cancelled_orders}) {
            reportTab(report, report.getString(tab));
            app.follow();
            TextView none = report.findViewById(R.id.oc_report_detail_view).findViewById(R.id.oc_text_no_data);
            assertTrue(report.getString(tab) + ": " + none.getText(), none.getText().toString().endsWith(yesterday + ", 00:00 - 23:59"));
        }
    }

    /** A past day's report sent from the settings' report page to the shop's verified report e-mail. */
    @Test
    public void aPastDaysReportIsSentByEmailFromTheReportSettings() throws Exception {
        // the report address, whichever the other tests left, verified
        JsonObject address = shopSetting().getAsJsonObject("email").getAsJsonArray("emails").get(0).getAsJsonObject();
        address.addProperty("verified", true);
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

        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 1, 0, 0, 0);
        day.set(Calendar.MILLISECOND, 0);
        assertTrue(backend.store().outbox.toString(), backend.store().outbox.stream().anyMatch(m ->
                address.get("email").getAsString().equals(m.get("to").getAsString())
                        && ("daily report " + day.getTimeInMillis()).equals(m.get("mail").getAsString())));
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
     * J3: the daily report e-mail typed on the settings' report page; leaving with it unsaved asks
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
        // it joins the shop's addresses for the daily report (purpose 1), the owner's kept
        Map<String, Long> purposes = new LinkedHashMap<>();
        for (JsonElement e : shopSetting().getAsJsonObject("email").getAsJsonArray("emails")) {
            purposes.put(e.getAsJsonObject().get("email").getAsString(), e.getAsJsonObject().get("purposes").getAsLong());
        }
        assertEquals(Map.of("owner@example.com", 1L, "boss@lotus.vn", 1L), purposes);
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
