package com.ixtefen.android.ocha.domain.interactor.setting.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Saves the shop's report e-mail addresses with the language of the reports, then asks the server
 * to send a verification mail to each enabled address that is neither verified nor already sent
 * one. Emits whether the settings were saved.
 */
public final class UpdateEmailSettingUseCase extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    private EmailSettings emailSettings;
    private String language;

    public UpdateEmailSettingUseCase(ShopSettingDataStore settingDataStore, JobExecutor jobExecutor,
                                     SchedulerProvider schedulerProvider) {
        super(jobExecutor, schedulerProvider);
        this.settingDataStore = settingDataStore;
    }

    public void setEmailSettings(EmailSettings emailSettings) {
        this.emailSettings = emailSettings;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        ShopSettings settings = new ShopSettings();
        settings.emailSettings = emailSettings;
        settings.miscSettings = Collections.singletonList(new ShopSettingValue(ShopSettingField.EMAIL_LANGUAGE, language));
        final List<String> toVerify = new ArrayList<>();
        if (emailSettings != null && emailSettings.emails != null) {
            for (Email email : emailSettings.emails) {
                if (email.enabled && !email.verified && email.verificationSendTime == 0) {
                    toVerify.add(email.address);
                }
            }
        }
        return settingDataStore.updateShopSettings(settings).flatMap(saved -> {
            if (saved == null || !saved || toVerify.isEmpty()) {
                return Observable.just(saved != null && saved);
            }
            return Observable.from(toVerify)
                    .concatMap(settingDataStore::isShopSettingEnabled)
                    .toList()
                    .map(sent -> true);
        });
    }
}
