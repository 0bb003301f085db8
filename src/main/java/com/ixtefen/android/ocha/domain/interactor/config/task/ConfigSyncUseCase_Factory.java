package com.ixtefen.android.ocha.domain.interactor.config.task;

import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginSource;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

/**
 * Creates ConfigSyncUseCase for the dependency graph (its constructor is not public).
 */
public final class ConfigSyncUseCase_Factory {

    private ConfigSyncUseCase_Factory() {
    }

    public static ConfigSyncUseCase newInstance(ConfigRemote configRepository, ConfigListener configRemoteStore,
                                                CommonDataVersionDataStore versionRepository, LocalizedTextStore printSettingRepository,
                                                SoundDeliveryStore shopConfigRepository, ShopDataStore paymentSettingRepository,
                                                LoginSource loginSessionRepository, MembershipDataStore membershipRepository,
                                                JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        return new ConfigSyncUseCase(configRepository, configRemoteStore, versionRepository, printSettingRepository,
                shopConfigRepository, paymentSettingRepository, loginSessionRepository, membershipRepository,
                threadExecutor, postExecutionThread);
    }
}
