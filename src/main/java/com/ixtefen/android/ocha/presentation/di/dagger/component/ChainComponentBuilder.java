package com.ixtefen.android.ocha.presentation.di.dagger.component;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.CreateBranchTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareCreateBranchTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SetAddressTask;
import com.ixtefen.android.ocha.framework.di.modules.ChainStoreModule;
import com.ixtefen.android.ocha.framework.di.modules.ProvideChainStoreInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideChainStoreServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApiFactory;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.presentation.component.AppComponent;
import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.CreateBranchPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenter;
import com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenterInjector;

import com.ixtefen.android.ocha.domain.interactor.chainstore.task.LoadChainStoreTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.LoginChainStoreBranchTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.LogoutFromChainStoreHomeTask;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationListInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.interactor.UpdateSubscriptionUsageInteractor;
import com.ixtefen.android.ocha.domain.interactor.premium.repository.PremiumDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.domain.interactor.shop.usecase.LoadDistrictsTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.service.host.HostInfoApi;
import com.ixtefen.android.ocha.framework.service.host.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.LoginTokenCache;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepository;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.premium.PremiumService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.CompactSettingRepository;
import com.ixtefen.android.ocha.framework.service.setting.commondata.EmptyLocationDataService;
import com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreHomePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenterInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the chain-store graph (ChainComponent) on top of the application graph, from the service
 * module and the chain-store module of the owner's login: the branch list and branch login over
 * the API, the owner's stored login, and the chain owner's own database for the location lists.
 */
public final class ChainComponentBuilder {

    private ChainComponentBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private ServiceModule serviceModule;
        private ChainStoreModule chainStoreModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder serviceModule(ServiceModule serviceModule) {
            this.serviceModule = Preconditions.checkNotNull(serviceModule);
            return this;
        }

        public Builder chainStoreModule(ChainStoreModule chainStoreModule) {
            this.chainStoreModule = Preconditions.checkNotNull(chainStoreModule);
            return this;
        }

        public ChainComponent build() {
            if (serviceModule == null) {
                this.serviceModule = new ServiceModule();
            }
            Preconditions.checkBuilderRequirement(chainStoreModule, ChainStoreModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new ChainComponentImpl(appComponent, serviceModule, chainStoreModule);
        }
    }

    private static final class ChainComponentImpl implements ChainComponent {
        private final AppComponent appComponent;
        private final Provider<ChainStoreInteractor> chainStoreInteractorProvider;
        private final Provider<ShopDataStore> shopDataStoreProvider;
        private final Provider<PremiumDataStore> premiumDataStoreProvider;
        private final Provider<LoginCache> loginCacheProvider;
        private final Provider<LoginRemote> loginRemoteProvider;
        private final Provider<PopNotificationRepository> popNotificationRepositoryProvider;
        private final Provider<ShopSettingQueryStore> shopSettingQueryStoreProvider;

        private ChainComponentImpl(final AppComponent appComponent, ServiceModule serviceModule,
                                   final ChainStoreModule chainStoreModule) {
            this.appComponent = appComponent;
            Provider<Retrofit> retrofitProvider = new Provider<Retrofit>() {
                @Override
                public Retrofit get() {
                    return Preconditions.checkNotNullFromComponent(appComponent.retrofit());
                }
            };
            Provider<Cache> cacheProvider = new Provider<Cache>() {
                @Override
                public Cache get() {
                    return Preconditions.checkNotNullFromComponent(appComponent.cache());
                }
            };
            Provider<Gson> gsonProvider = new Provider<Gson>() {
                @Override
                public Gson get() {
                    return Preconditions.checkNotNullFromComponent(appComponent.gson());
                }
            };
            Provider<ChainStoreService> chainStoreServiceProvider =
                    DoubleCheck.provider(ProvideChainStoreServiceFactory.create(serviceModule, retrofitProvider));
            Provider<ChainStoreApi> chainStoreApiProvider = ChainStoreApiFactory.create(chainStoreServiceProvider);
            this.chainStoreInteractorProvider = DoubleCheck.provider(
                    ProvideChainStoreInteractorFactory.create(serviceModule, cacheProvider, gsonProvider, chainStoreApiProvider));
            final Provider<SettingRequest> settingRequestProvider = DoubleCheck.provider(new Provider<SettingRequest>() {
                @Override
                public SettingRequest get() {
                    return new SettingRequest(retrofitProvider.get().create(SettingService.class));
                }
            });
            this.shopDataStoreProvider = DoubleCheck.provider(new Provider<ShopDataStore>() {
                @Override
                public ShopDataStore get() {
                    return new EmptyLocationDataService(
                            chainStoreModule.provideChainStoreSession(appComponent.application()),
                            settingRequestProvider.get());
                }
            });
            this.premiumDataStoreProvider = DoubleCheck.provider(new Provider<PremiumDataStore>() {
                @Override
                public PremiumDataStore get() {
                    return new PremiumRepositoryImpl(cacheProvider.get(), gsonProvider.get(),
                            new PremiumRepository(retrofitProvider.get().create(PremiumService.class)));
                }
            });
            this.loginCacheProvider = DoubleCheck.provider(new Provider<LoginCache>() {
                @Override
                public LoginCache get() {
                    return new LoginTokenCache(cacheProvider.get(), gsonProvider.get(), appComponent.postExecutionThread());
                }
            });
            this.loginRemoteProvider = DoubleCheck.provider(new Provider<LoginRemote>() {
                @Override
                public LoginRemote get() {
                    return new LoginRepository(retrofitProvider.get().create(LoginService.class));
                }
            });
            this.popNotificationRepositoryProvider = DoubleCheck.provider(new Provider<PopNotificationRepository>() {
                @Override
                public PopNotificationRepository get() {
                    return new com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRepository(
                            new PopNotificationRemoteDataSource(retrofitProvider.get().create(PopNotificationService.class)));
                }
            });
            this.shopSettingQueryStoreProvider = DoubleCheck.provider(new Provider<ShopSettingQueryStore>() {
                @Override
                public ShopSettingQueryStore get() {
                    HostInfoDataStore hostInfo = new HostInfoRepository(
                            new HostInfoApi(retrofitProvider.get().create(ShopHostInfoService.class)),
                            cacheProvider.get(), gsonProvider.get(), null, null, null);
                    return new CompactSettingRepository(cacheProvider.get(), gsonProvider.get(),
                            settingRequestProvider.get(), hostInfo);
                }
            });
        }

        private JobExecutor jobExecutor() {
            return Preconditions.checkNotNullFromComponent(appComponent.threadExecutor());
        }

        private SchedulerProvider schedulerProvider() {
            return Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread());
        }

        private PrepareCreateBranchTask prepareCreateBranchTask() {
            return new PrepareCreateBranchTask(chainStoreInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()));
        }

        private CreateBranchTask createBranchTask() {
            return new CreateBranchTask(chainStoreInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()));
        }

        private SetAddressTask setAddressTask() {
            return new SetAddressTask(shopDataStoreProvider.get(), jobExecutor(), schedulerProvider());
        }

        @Override
        public void inject(ChainStoreHomePresenter presenter) {
            presenter.loadChainStoreTask = new LoadChainStoreTask(chainStoreInteractorProvider.get(),
                    premiumDataStoreProvider.get(), jobExecutor(), schedulerProvider());
            presenter.loginChainStoreBranchTask = new LoginChainStoreBranchTask(chainStoreInteractorProvider.get(),
                    loginCacheProvider.get(), new UserSessionStore(shopSettingQueryStoreProvider.get(), jobExecutor(),
                    schedulerProvider()), jobExecutor(), schedulerProvider());
            presenter.logoutFromChainStoreHomeTask = new LogoutFromChainStoreHomeTask(loginRemoteProvider.get(),
                    loginCacheProvider.get(), jobExecutor(), schedulerProvider());
            presenter.updateSubscriptionUsageTask = new UpdateSubscriptionUsageInteractor(premiumDataStoreProvider.get(),
                    jobExecutor(), schedulerProvider());
            presenter.updateBranchProfileTask = new UpdateBranchProfileTask(chainStoreInteractorProvider.get(),
                    jobExecutor(), schedulerProvider());
            presenter.loadPopNotificationTask = new PopNotificationListInteractor(popNotificationRepositoryProvider.get(),
                    jobExecutor(), schedulerProvider());
            presenter.uploadPopNotificationTask = new PopNotificationByIdInteractor(popNotificationRepositoryProvider.get(),
                    jobExecutor(), schedulerProvider());
            presenter.mCookieJar = Preconditions.checkNotNullFromComponent(appComponent.cookieJar());
        }

        @Override
        public void inject(RegionListPresenter presenter) {
            RegionListPresenterInjector.injectRegionsUseCase(presenter,
                    new GetRegionsUseCase(shopDataStoreProvider.get(), jobExecutor(), schedulerProvider()));
        }

        @Override
        public void inject(DistrictPresenter presenter) {
            DistrictPresenterInjector.setDistrictInteractor(presenter,
                    new LoadDistrictsTask(shopDataStoreProvider.get(), jobExecutor(), schedulerProvider()));
        }

        @Override
        public void inject(CreateBranchPresenter presenter) {
            CreateBranchPresenterInjector.setPrepareCreateBranchTask(presenter, prepareCreateBranchTask());
            CreateBranchPresenterInjector.setCreateBranchTask(presenter, createBranchTask());
        }

        @Override
        public void inject(EditAddressPresenter presenter) {
            EditAddressPresenterInjector.setAddressInteractor(presenter, setAddressTask());
        }
    }
}
