package com.ixtefen.android.ocha.presentation.view.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ReceiptPrintPresenter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import java.util.Calendar;

/**
 * Prints the sales summary of a time range on the receipt printer, through ReceiptPrintPresenter.
 * The range starts at today's midnight and ends now; either end can be picked with the date-time
 * picker. Opened from the report screen with the tracking page of the print event.
 */
public final class PrintingReportActivity_ extends BaseOchaActivity implements ContextView {

    static final String EXTRA_TRACKING_PAGE = "trackingPage";
    private static final int REQUEST_RANGE_START = 1;
    private static final int REQUEST_RANGE_END = 2;

    private TrackingPage trackingPage;
    private ReceiptPrintPresenter presenter;
    private long rangeStart;
    private long rangeEnd;
    private boolean inProgress;
    private OcTextView rangeStartText;
    private OcTextView rangeEndText;
    private View loadingSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey(EXTRA_TRACKING_PAGE)) {
            trackingPage = (TrackingPage) extras.getSerializable(EXTRA_TRACKING_PAGE);
        }
        setContentView(R.layout.oc_activity_printing_report);
        OcActionBar actionBar = findViewById(R.id.oc_action_bar);
        actionBar.setTitle(R.string.oc_title_print_sales_summary);
        actionBar.setNavIcon(R.drawable.nav_ic_back);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onActionClick() {
            }
        });
        rangeStartText = findViewById(R.id.oc_text_report_range_start);
        rangeEndText = findViewById(R.id.oc_text_report_range_end);
        loadingSpinner = findViewById(R.id.oc_loading_spinner);
        rangeEnd = TimeUtils.now();
        rangeStart = TimeUtils.startOfDay(rangeEnd);
        showRange();
        rangeStartText.setOnClickListener(v -> pickTime(rangeStart, REQUEST_RANGE_START));
        rangeEndText.setOnClickListener(v -> pickTime(rangeEnd, REQUEST_RANGE_END));
        findViewById(R.id.oc_btn_print_report).setOnClickListener(v -> print());

        presenter = new ReceiptPrintPresenter(this);
        if (getActivityComponent() != null) {
            getActivityComponent().inject(presenter);
        }
    }

    private void showRange() {
        rangeStartText.setText(DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, rangeStart));
        rangeEndText.setText(DateTimeUtils.formatDate(MessageHelper.dateTimeSlashed, rangeEnd));
    }

    private void pickTime(long time, int requestCode) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        DateTimePickerActivity_.intent(this)
                .month(calendar.get(Calendar.MONTH) + 1)
                .day(calendar.get(Calendar.DAY_OF_MONTH))
                .hour(calendar.get(Calendar.HOUR_OF_DAY))
                .minute(calendar.get(Calendar.MINUTE))
                .startForResult(requestCode);
    }

    private void print() {
        if (inProgress) {
            return;
        }
        if (rangeStart >= rangeEnd) {
            MessageHelper.showToast(R.string.oc_msg_invalid_end_time_selected);
            return;
        }
        presenter.printReceipt(rangeStart, rangeEnd, trackingPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("SELECTED_TIME")) {
            return;
        }
        long time = data.getLongExtra("SELECTED_TIME", 0L);
        if (requestCode == REQUEST_RANGE_START) {
            rangeStart = time;
        } else if (requestCode == REQUEST_RANGE_END) {
            rangeEnd = time;
        }
        showRange();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        loadingSpinner.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        public IntentBuilder_(Context context) {
            super(context, PrintingReportActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ trackingPage(TrackingPage trackingPage) {
            return super.extra(EXTRA_TRACKING_PAGE, trackingPage);
        }
    }
}
