package com.ixtefen.android.ocha.domain.interactor.setting.usecase;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.util.LoginSession;

import java.util.ArrayList;

import rx.Observable;

/**
 * Switches Foody auto-accept on or off for the shop (the auto-accept switch of the delivery
 * inbox). Switching it on names this device as the one that accepts, as
 * FoodyPermissions.isFoodyAutoAcceptOnThisDevice reads it. The change is sent to the server with
 * the shop settings; call setAutoAccept before the task runs.
 */
public class UpdateAutoAcceptTask extends BaseTask<Boolean> {

    private final ShopSettingDataStore settingDataStore;
    private boolean autoAccept;

    public UpdateAutoAcceptTask(ShopSettingDataStore settingDataStore, JobExecutor batchExecutor,
                                SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.settingDataStore = settingDataStore;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    @Override
    protected Observable<Boolean> createObservable() {
        ShopSettings settings = new ShopSettings();
        settings.miscSettings = new ArrayList<>();
        settings.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_FOODY_AUTO_ACCEPT_DELIVERY, autoAccept));
        if (autoAccept) {
            settings.miscSettings.add(new ShopSettingValue(ShopSettingField.SETTING_FOODY_AUTO_ACCEPT_DELIVERY_DEVICE_ID,
                    String.valueOf(LoginSession.getValidUntil())));
        }
        return settingDataStore.updateShopSettings(settings);
    }
}
