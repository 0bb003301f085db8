/*
 * Fetches the remote client config and the enum config through ConfigService. For the client
 * config, a request is built when the Observable is subscribed. It holds the server environment
 * and flavor indexes, the given container version and four common data versions stored on the
 * device. The request is then posted, the reply is unwrapped with NetworkUtils, and each reply
 * goes to the ConfigValidator before it is emitted. The enum config request holds only the
 * caller's version number.
 */
package com.ixtefen.android.ocha.framework.service.config;

import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigVersion;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfigVersion;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigRemote;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigValidator;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.domain.interactor.login.model.ClientInfoModel;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ConfigRepository implements ConfigRemote {
    /**
     * Retrofit endpoints used by both fetch methods.
     */
    private ConfigService configService;
    /**
     * Source of the locally stored common data versions that are put into the client config
     * request.
     */
    private CommonDataVersionDataStore commonDataVersionStore;
    /**
     * Receives every client config reply; only its side effects are used, not its result.
     */
    private ConfigValidator serviceConfigApplier;

    public ConfigRepository(ConfigService configService, CommonDataVersionDataStore commonDataVersionStore, ConfigValidator serviceConfigApplier) {
        this.configService = configService;
        this.commonDataVersionStore = commonDataVersionStore;
        this.serviceConfigApplier = serviceConfigApplier;
    }

    @Override
    public Observable<ClientConfigResponse> getClientConfig(final String containerVersion) {

        // fromCallable delays the reads of the stored versions until subscription. Each subscribe
        // therefore sends the versions that are current at that moment, not those from when
        // getClientConfig was called.
        return Observable.fromCallable(new Callable<ClientConfigVersion>() {
            @Override
            public ClientConfigVersion call() throws Exception {
                ClientConfigVersion cliConfigVersion = new ClientConfigVersion();

                // set params
                cliConfigVersion.clientRelease = new ClientInfoModel(ServerUrls.envIndex, ServerUrls.flavorIndex,
                        containerVersion);
                // Each version is looked up by its CommonDataVersionType. The four types used here
                // set exactly which versions the request reports.
                cliConfigVersion.shopCategoryVersion = commonDataVersionStore.getVersion(CommonDataVersionType.VER_SHOP_CATEGORY);
                cliConfigVersion.productCategoryVersion = commonDataVersionStore.getVersion(CommonDataVersionType.VER_PRODUCT_CATEGORY);

                cliConfigVersion.locationListVersion = commonDataVersionStore.getVersion(CommonDataVersionType.VER_LOCATION_LIST);
                cliConfigVersion.locationV2Version = commonDataVersionStore.getVersion(CommonDataVersionType.VER_LOCATION_V2_LIST);

                return cliConfigVersion;
            }
        }).flatMap(new Func1<ClientConfigVersion, Observable<ClientConfigResponse>>() {
            @Override
            public Observable<ClientConfigResponse> call(ClientConfigVersion request) {
                // The raw service Observable is wrapped by NetworkUtils.handleResponseObservable
                // before flatMap passes its items on.
                return NetworkUtils.handleResponseObservable(configService.getServiceConfig(request));
            }
        }).doOnNext(new Action1<ClientConfigResponse>() {
            @Override
            public void call(final ClientConfigResponse clientConfig) {
                // doOnNext runs this before the reply reaches subscribers, and the boolean that
                // isValid returns is thrown away.
                serviceConfigApplier.isValid(clientConfig);    //Save mainly the URLs of the service
            }
        });
    }

    @Override
    public Observable<EnumConfigResponse> getEnumConfig(long enumConfigVersion) {
        // Unlike getClientConfig, this request is built when the method is called, not on
        // subscription.
        EnumConfigVersion request = new EnumConfigVersion();
        request.enumConfigVersion = enumConfigVersion;
        return NetworkUtils.handleResponseObservable(configService.getEnumConfig(request));
    }

}
