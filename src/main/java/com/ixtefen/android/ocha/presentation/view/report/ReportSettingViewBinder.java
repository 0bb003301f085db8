package com.ixtefen.android.ocha.presentation.view.report;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.EmailPurposeMask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.setting.SettingLoader;
import com.ixtefen.android.ocha.presentation.view.setting.ToggleView;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The report page of the settings screen (SettingActivity's REPORT tab): the e-mail the daily
 * report goes to, saved with the action bar's Save, and the daily settle time, saved when picked.
 * ReportSettingPresenter loads and stores both.
 */
public class ReportSettingViewBinder extends LinearLayout implements ReportSettingView, ToggleView {

    OcTitleEditRowView emailRow;
    OcTitleContentRowView settleTimeRow;
    /** A past day's report sent to the report e-mail through ShopDetailPresenter. */
    OcTitleContentRowView pastReportRow;

    private ReportSettingPresenter presenter;
    private ShopDetailPresenter pastReportPresenter;
    private boolean sendingPastReport;
    private SettingLoader settingLoader;
    private ReportActivity.SettingListener settingListener;
    private boolean inProgress;
    private BooleanCallback saveListener;
    private boolean saving;
    private String loadedEmail = "";
    private List<Email> loadedEmails = new ArrayList<>();

    public ReportSettingViewBinder(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public static ReportSettingView create(Context context) {
        ReportSettingViewBinder view = new ReportSettingViewBinder(context);
        view.emailRow = new OcTitleEditRowView(context);
        view.emailRow.setTitle(R.string.oc_label_report_email);
        view.addView(view.emailRow);
        view.settleTimeRow = new OcTitleContentRowView(context);
        view.settleTimeRow.setTitle(R.string.oc_label_report_time_range);
        view.addView(view.settleTimeRow);
        view.emailRow.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (view.settingLoader != null) {
                    view.settingLoader.setEnabled(view.hasUnsavedChanges());
                }
            }
        });
        view.settleTimeRow.setOnClickListener(v -> view.pickSettleTime());
        view.pastReportRow = new OcTitleContentRowView(context);
        view.pastReportRow.setTitle(R.string.oc_send_report);
        view.addView(view.pastReportRow);
        view.pastReportRow.setOnClickListener(v -> view.pickPastReportDay());
        return view;
    }

    void pickSettleTime() {
        new TimePickerDialog(getContext(), (picker, hour, minute) ->
                presenter.updateSettleTime(String.format(Locale.US, "%02d:%02d", hour, minute), null),
                0, 0, true).show();
    }

    /**
     * The day picked is sent as its midnight, in milliseconds.
     */
    void pickPastReportDay() {
        Calendar day = Calendar.getInstance();
        new DatePickerDialog(getContext(), (picker, year, month, dayOfMonth) -> {
            day.set(year, month, dayOfMonth, 0, 0, 0);
            day.set(Calendar.MILLISECOND, 0);
            pastReportPresenter.loadShopDetail(day.getTimeInMillis());
        }, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public boolean isChecked() {
        return pastReportRow.isSelected();
    }

    @Override
    public void setChecked(boolean checked) {
        pastReportRow.setSelected(checked);
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    @Override
    public boolean isLoading() {
        return sendingPastReport;
    }

    @Override
    public void setLoading(boolean loading) {
        sendingPastReport = loading;
    }

    /**
     * The past report was sent: the page's e-mail setting is read again.
     */
    @Override
    public void refresh() {
        presenter.loadEmailSetting();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        if (presenter == null) {
            presenter = new ReportSettingPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
            pastReportPresenter = new ShopDetailPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(pastReportPresenter);
        }
        presenter.loadEmailSetting();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.unsubscribeAll();
            pastReportPresenter.unsubscribeAll();
        }
    }

    @Override
    public void showEmailSetting(ShopSettings shopSettings) {
        loadedEmail = "";
        if (shopSettings.emailSettings.emails != null && !shopSettings.emailSettings.emails.isEmpty()) {
            loadedEmail = shopSettings.emailSettings.emails.get(0).address;
            loadedEmails = shopSettings.emailSettings.emails;
        }
        emailRow.setContent(loadedEmail);
        showSettleTime(shopSettings);
    }

    @Override
    public void setSettingListener(ReportActivity.SettingListener listener) {
        this.settingListener = listener;
    }

    @Override
    public void setSettleTime(ShopSettings settings) {
        showSettleTime(settings);
        if (settingListener != null) {
            settingListener.onSettingChanged(settings);
        }
    }

    private void showSettleTime(ShopSettings settings) {
        String time = settings.getSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME);
        settleTimeRow.setContent(time == null ? "00:00" : time);
    }

    @Override
    public boolean hasUnsavedChanges() {
        return !loadedEmail.equals(emailRow.getContent().trim());
    }

    /**
     * Save from the action bar: the shop's e-mail list as loaded, with the address typed in added
     * (or kept) for the daily report, as the e-mail screen's daily report switch sets it.
     */
    @Override
    public void onSettingsLoaded() {
        EmailSettings emailSettings = new EmailSettings();
        emailSettings.emails = new ArrayList<>();
        String address = emailRow.getContent().trim();
        Email typed = null;
        for (Email loaded : loadedEmails) {
            Email email = new Email(loaded);
            if (email.address.equalsIgnoreCase(address)) {
                typed = email;
            } else if (email.address.equalsIgnoreCase(loadedEmail)) {
                email.purposes &= ~EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id;
            }
            emailSettings.emails.add(email);
        }
        if (typed == null && !address.isEmpty()) {
            typed = new Email();
            typed.address = address;
            emailSettings.emails.add(typed);
        }
        if (typed != null) {
            typed.purposes |= EmailPurposeMask.EMAIL_PURPOSE_MASK_DAILY_REPORT.id;
        }
        loadedEmail = address;
        saving = true;
        presenter.updateEmailSetting(emailSettings);
    }

    @Override
    public void setSettingLoader(SettingLoader settingLoader) {
        this.settingLoader = settingLoader;
    }

    @Override
    public void setSettingSaveListener(BooleanCallback callback) {
        this.saveListener = callback;
    }

    @Override
    public void setSettingsEnabled(boolean enabled) {
        emailRow.setEnabled(enabled);
        settleTimeRow.setEnabled(enabled);
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
        if (settingLoader != null) {
            settingLoader.setLoadingVisible(inProgress);
        }
        // the save the activity asked for has ended
        if (!inProgress && saving) {
            saving = false;
            if (saveListener != null) {
                saveListener.onResult(true);
                saveListener = null;
            }
        }
    }
}
