package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.view.report.ReportActivity_;
import com.ixtefen.android.ocha.presentation.view.report.ReportTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.PrintingReportActivity_;
import com.ochapos.vn.R;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * J1-J3 from the home screen against the backend stand-in: the report screen of the home menu, its
 * time range, its other reports and the summary print page.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class ReportScreensTest {

    private final AppSession app = new AppSession();

    @BeforeClass
    public static void startBackend() throws Exception {
        AppSession.startBackend();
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
