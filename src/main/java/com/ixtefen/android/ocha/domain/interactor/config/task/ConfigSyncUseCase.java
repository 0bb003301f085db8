package com.ixtefen.android.ocha.domain.interactor.config.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigRemote;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginSource;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import rx.Observable;

/**
 * Asks the server for the client config with the versions of the shared lists kept here, and hands
 * each part the reply carries to its store: the shop and product categories, the regions and the
 * location nodes with their meta nodes, each with its new version; the release check, the member
 * rate presets; the whole reply to the config listener. A part left out of the reply keeps what is
 * stored.
 */
public final class ConfigSyncUseCase extends BaseTask<ClientConfigResponse> {
    private final ConfigRemote configRepository;
    private final ConfigListener configRemoteStore;
    private final CommonDataVersionDataStore versionRepository;
    private final LocalizedTextStore printSettingRepository;
    private final SoundDeliveryStore shopConfigRepository;
    private final ShopDataStore paymentSettingRepository;
    private final LoginSource loginSessionRepository;
    private final MembershipDataStore membershipRepository;
    private String language;

    ConfigSyncUseCase(ConfigRemote configRepository, ConfigListener configRemoteStore,
                      CommonDataVersionDataStore versionRepository, LocalizedTextStore printSettingRepository,
                      SoundDeliveryStore shopConfigRepository, ShopDataStore paymentSettingRepository,
                      LoginSource loginSessionRepository, MembershipDataStore membershipRepository,
                      JobExecutor threadExecutor, SchedulerProvider postExecutionThread) {
        super(threadExecutor, postExecutionThread);
        this.configRepository = configRepository;
        this.configRemoteStore = configRemoteStore;
        this.versionRepository = versionRepository;
        this.printSettingRepository = printSettingRepository;
        this.shopConfigRepository = shopConfigRepository;
        this.paymentSettingRepository = paymentSettingRepository;
        this.loginSessionRepository = loginSessionRepository;
        this.membershipRepository = membershipRepository;
    }

    /**
     * The language the request names the client by.
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    protected Observable<ClientConfigResponse> createObservable() {
        return configRepository.getClientConfig(language).map(reply -> {
            if (reply.shopCategory != null && reply.shopCategory.data != null) {
                printSettingRepository.saveLocalizedTexts(reply.shopCategory.data);
                versionRepository.setVersion(CommonDataVersionType.VER_SHOP_CATEGORY, reply.shopCategory.version);
            }
            if (reply.productCategory != null && reply.productCategory.data != null) {
                shopConfigRepository.saveSoundSettings(reply.productCategory.data);
                versionRepository.setVersion(CommonDataVersionType.VER_PRODUCT_CATEGORY, reply.productCategory.version);
            }
            if (reply.locationList != null && reply.locationList.data != null) {
                paymentSettingRepository.onCommonDataUpdated(reply.locationList.data);
                versionRepository.setVersion(CommonDataVersionType.VER_LOCATION_LIST, reply.locationList.version);
            }
            if (reply.locationV2 != null && reply.locationV2.nodes != null && reply.locationV2.metaNodes != null) {
                paymentSettingRepository.saveMetaNodes(reply.locationV2.metaNodes);
                paymentSettingRepository.saveLocationNodes(reply.locationV2.nodes);
                versionRepository.setVersion(CommonDataVersionType.VER_LOCATION_V2_LIST, reply.locationV2.version);
            }
            if (reply.clientRelease != null) {
                loginSessionRepository.saveVersionCheck(reply.clientRelease);
            }
            if (reply.memberPreset != null) {
                membershipRepository.saveMemberInfo(reply.memberPreset);
            }
            configRemoteStore.onConfigLoaded(reply);
            return reply;
        });
    }
}
