/*
 * Loads the shop's email settings into the report settings view and saves edited email settings or
 * a new settle time. Each action is gated by the view's in-progress flag: it is set before
 * subscribing and cleared by every success or error callback, so a second tap while busy is
 * ignored. Both updates check the network first and send a fresh ShopSettings holding only the
 * changed part. ReportSettingPresenterInjector must set both interactors before use.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.Collections;
import java.util.List;

public class ReportSettingPresenter extends BasePresenter<ReportSettingView> {
    LoadSettingWithNotifyTask loadSettingInteractor;
    UpdateShopSettingTask updateSettingInteractor;

    public ReportSettingPresenter(ReportSettingView view) {
        super(view);
    }

    public void loadEmailSetting() {
        // Returns silently while another request is running, so a repeated call makes no duplicate
        // request.
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // Forces a reload instead of reusing a cached value.
        loadSettingInteractor.setForceRefresh(true);
        loadSettingInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleSettings((ShopSettings) o);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_email_setting_failed));
            }

            public void handleSettings(ShopSettings shopSettings) {
                // Both a missing settings object and missing email settings are reported with the
                // same failure toast.
                if (shopSettings == null || shopSettings.emailSettings == null) {
                    MessageHelper.showToast(OchaApp.getInstance().getString(R.string.oc_error_load_email_setting_failed));
                } else {
                    view.showEmailSetting(shopSettings);
                }
                // Clears progress on both branches, so the screen never stays stuck as busy after
                // a result.
                view.setInProgress(false);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void updateEmailSetting(EmailSettings emailSettings) {
        // The network check comes before the busy check, so going offline shows a toast even while
        // a request is running.
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // Only emailSettings is filled in; every other part of this ShopSettings is left unset
        // when it is passed on.
        ShopSettings shopSettings = new ShopSettings();
        shopSettings.emailSettings = emailSettings;
        updateSettingInteractor.setSettings(shopSettings, true);
        updateSettingInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleUpdated((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                MessageHelper.showToast(R.string.oc_error_update_email_failed);
            }

            // The success value is ignored, so a false result only clears progress and shows no
            // message.
            public void handleUpdated(Boolean success) {
                view.setInProgress(false);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void updateSettleTime(String settleTime, List<ShopSettingValue> displayGroupSetting) {
        if (!NetworkUtils.isNetworkAvailable()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        ShopSettings shopSettings = new ShopSettings();

        // Add settle time value
        shopSettings.miscSettings = Collections.singletonList(new ShopSettingValue(ShopSettingField.DAILY_REPORT_SEND_TIME, settleTime));

        updateSettingInteractor.setSettings(shopSettings, true);
        updateSettingInteractor.subscribe(new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
                handleUpdated((Boolean) o);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                // Shares the email-failure message with updateEmailSetting.
                MessageHelper.showToast(R.string.oc_error_update_email_failed);
            }

            public void handleUpdated(Boolean success) {
                view.setInProgress(false);
                // Passes the locally built settings, not data from the server, and does so even
                // when the result is false.
                view.setSettleTime(shopSettings);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();

        // Both interactors must be injected, or this throws NullPointerException.
        loadSettingInteractor.cancel();
        updateSettingInteractor.cancel();
    }
}
