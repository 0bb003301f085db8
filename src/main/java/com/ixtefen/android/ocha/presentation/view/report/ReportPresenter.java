/*
 * Loads the shop settle time and turns it into a one-day report range for the view, checks whether
 * the manager-app advertising applies, and requests an SMS for it. ReportPresenterInjector must
 * set all three interactors before any method here, including unsubscribeAll, is called. Each
 * request subscribes an rx.Subscriber that casts the emitted object, logs errors and updates the
 * view. Results reach the view only through the ReportDetailView callbacks.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import android.util.Pair;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingIdsInteractor;
import com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingStatusInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.AdvertisingType;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingRefreshTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReportPresenter extends BasePresenter<ReportDetailView> {
    /**
     * Injected by ReportPresenterInjector; a null here makes loadSettleTime and unsubscribeAll
     * throw NullPointerException.
     */
    LoadSettingRefreshTask settleTimeInteractor;
    GetAdvertisingStatusInteractor smsInteractor;
    GetAdvertisingIdsInteractor advertisingTypeInteractor;

    private SimpleDateFormat dateFormat;

    public ReportPresenter(ReportDetailView view) {
        super(view);

        // Full weekday name followed by day-month-year, with names in the app's current language;
        // the language is read once, at construction.
        dateFormat = new SimpleDateFormat("EEEE dd-MM-yyyy", new Locale(OchaApp.getInstance().getLanguage()));
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();

        // Cancels every interactor, so all three must have been injected even if their feature was
        // never used.
        settleTimeInteractor.cancel();
        smsInteractor.cancel();
        advertisingTypeInteractor.cancel();
    }

    public void loadSettleTime() {
        settleTimeInteractor.setForceRefresh(false);
        settleTimeInteractor.subscribeReplacing(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleSettings((ShopSettings) o);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            public void handleSettings(ShopSettings settings) {
                // A null settings object skips showSettleTime, but the date range is still
                // computed from it below.
                if (settings != null) {
                    view.showSettleTime(settings);
                }
                // The label uses the current moment, not startTime, so it names today even when
                // the range starts earlier.
                Calendar calendar = Calendar.getInstance();
                long time = calendar.getTimeInMillis();
                String date = dateFormat.format(time);
                long startTime = DateTimeUtils.getDailyReportTimeMillis(settings);
                // one day in milliseconds
                long endTime = startTime + 86400000L;
                Pair<Integer, Integer> timeParts = DateTimeUtils.getDailyReportTimeParts(settings);
                // timeParts.first and second go out as hour and minute, and the label is the
                // formatted date, a space, then the range text.
                view.showDateRange(startTime, endTime, timeParts.first, timeParts.second, date + " " + DateTimeUtils.getDailyReportTimeRange(settings));
            }

            @Override
            public void onCompleted() {
            }
        }, true);
    }

    public void checkAdvertisingType() {
        advertisingTypeInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleAdvertisingTypes((List) o);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            // Shows the advertising as soon as any id matches the manager-app type and returns at
            // once. A null list, an empty list or no match all end in hiding it.
            public void handleAdvertisingTypes(List<Integer> statuses) {
                if (statuses != null) {
                    for (Integer advertisingType : statuses) {
                        if (advertisingType.intValue() == AdvertisingType.ADVERTISING_TYPE_OCHA_MANAGER_APP.id) {
                            view.setAdvertisingVisible(true);
                            return;
                        }
                    }
                }
                view.setAdvertisingVisible(false);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void sendSms() {
        // The type and language are set after buildObservable and before subscribe.
        smsInteractor.buildObservable();
        smsInteractor.setAdvertisingType(AdvertisingType.ADVERTISING_TYPE_OCHA_MANAGER_APP);
        smsInteractor.setLanguage(OchaApp.getInstance().getLanguage());
        smsInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleSmsSent((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // Only BaseRuntimeException gets a user-facing message; any other error is only
                // logged.
                if (e instanceof BaseRuntimeException) {
                    MessageHelper.showToast(ErrorMessages.getErrorMessage(e));
                }
            }

            public void handleSmsSent(Boolean success) {
                // Unboxes the Boolean, so a false result shows nothing at all.
                if (success) {
                    MessageHelper.showToast(R.string.oc_label_sms_sent_successfully);
                }
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
