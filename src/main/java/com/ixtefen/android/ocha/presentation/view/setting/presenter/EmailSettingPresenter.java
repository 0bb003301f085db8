/*
 * Drives the email-settings screen. It loads shop settings to show the email list and the email
 * language, and saves the language, the email settings, or both, through injected use cases. Each
 * load or save method returns early if the view's in-progress flag is set, and otherwise sets it.
 * The subscriber clears the flag only in onNext or onError. Save methods also stop with a network
 * toast when offline. unsubscribeAll cancels all three use cases.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateEmailSettingUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.EmailLanguageView;
import com.ochapos.vn.R;

import java.util.Collections;

import javax.inject.Inject;

import rx.Subscriber;

public class EmailSettingPresenter extends BasePresenter<EmailLanguageView> {

    /**
     * Fetches ShopSettings. loadEmailSetting sets force-refresh on it before each subscription.
     */
    @Inject
    LoadSettingWithNotifyTask shopSettingUseCase;

    /**
     * Shared by updateEmailLanguage and updateShopEmail. Each call replaces its settings with
     * setSettings before subscribing.
     */
    @Inject
    UpdateShopSettingTask updateShopSettingUseCase;

    /**
     * Used only by updateShopEmailAndLanguage, which sets the language and email settings on it
     * before subscribing.
     */
    @Inject
    UpdateEmailSettingUseCase updateEmailUseCase;

    public EmailSettingPresenter(EmailLanguageView view) {
        super(view);
    }

    @Override
    public void unsubscribeAll() {
        // Base cleanup runs first, then each of the three use cases is cancelled.
        super.unsubscribeAll();
        shopSettingUseCase.cancel();
        updateShopSettingUseCase.cancel();
        updateEmailUseCase.cancel();
    }

    public void loadEmailSetting() {
        // Returning here drops the call instead of queueing it, so a second request while a load
        // runs is ignored.
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        // Set on every call before subscribing, so each load asks for a refreshed result.
        shopSettingUseCase.setForceRefresh(true);
        shopSettingUseCase.subscribe(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                // The toast text is resolved through the app's localized context.
                MessageHelper.showToast(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_error_load_email_setting_failed));
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                handleSettings(shopSettings);
            }

            void handleSettings(ShopSettings shopSettings) {
                // Both the settings object and its emailSettings must be non-null. If either is
                // null, the load-failed toast is shown and the view is not updated.
                if (shopSettings != null && shopSettings.emailSettings != null) {
                    String language = shopSettings.getSettingValue(ShopSettingField.EMAIL_LANGUAGE);
                    view.showEmailList(shopSettings.emailSettings, language);
                } else {
                    MessageHelper.showToast(OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_error_load_email_setting_failed));
                }
                // Cleared on both branches, after the view has been updated or the toast shown.
                view.setInProgress(false);
            }
        });
    }

    public void updateEmailLanguage(final String language) {
        // The offline check runs before the in-progress guard, so the network toast shows even
        // while another request is running.
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isInProgress()) {
            return;
        }
        view.setInProgress(true);
        ShopSettings settings = new ShopSettings();
        // The payload carries only the EMAIL_LANGUAGE entry in miscSettings, and no other field is
        // set on the new ShopSettings. singletonList is immutable, so adding to it later would
        // throw.
        settings.miscSettings = Collections.singletonList(new ShopSettingValue(ShopSettingField.EMAIL_LANGUAGE, language));
        updateShopSettingUseCase.setSettings(settings, true);
        updateShopSettingUseCase.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                MessageHelper.showToast(R.string.oc_error_update_email_failed);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleLanguageUpdate(aBoolean);
            }

            private void handleLanguageUpdate(Boolean aBoolean) {
                // The emitted Boolean is not read. Any onNext pushes the requested language into
                // the view.
                view.setLanguage(language);
                view.setInProgress(false);
            }
        });
    }

    public void updateShopEmail(EmailSettings emailSettings) {
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isInProgress()) {
            return;
        }

        view.setInProgress(true);

        ShopSettings settings = new ShopSettings();
        // Only emailSettings is set, so this save sends no language value.
        settings.emailSettings = emailSettings;
        updateShopSettingUseCase.setSettings(settings, true);
        updateShopSettingUseCase.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                MessageHelper.showToast(R.string.oc_error_update_email_failed);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleUpdate(aBoolean);
            }

            // The result value is ignored. The view gets no success or failure signal beyond the
            // flag being cleared.
            private void handleUpdate(Boolean aBoolean) {
                view.setInProgress(false);
            }
        });
    }

    /**
     * Saves both through a dedicated use case. Like the other updates, a failure here shows a
     * message.
     */
    public void updateShopEmailAndLanguage(final EmailSettings emailSettings, final String language) {
        if (!NetworkUtils.isConnected()) {
            MessageHelper.showToast(R.string.oc_error_network);
            return;
        }
        if (view.isInProgress()) {
            return;
        }

        view.setInProgress(true);

        // Both values are set on the use case before subscribing.
        updateEmailUseCase.setLanguage(language);
        updateEmailUseCase.setEmailSettings(emailSettings);
        updateEmailUseCase.subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                view.setInProgress(false);
                MessageHelper.showToast(R.string.oc_error_update_email_failed);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            // As in updateShopEmail, the Boolean is not read and the view's language is not
            // updated here. Only the progress flag is cleared.
            private void handleResult(Boolean aBoolean) {
                view.setInProgress(false);
            }
        });
    }
}
