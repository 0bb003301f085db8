package com.ixtefen.android.ocha.presentation.di.dagger.component;

import android.app.Application;
import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.repository.PushTokenStore;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.UploadPushTokenUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository;
import com.ixtefen.android.ocha.domain.interactor.tracking.report.StatsTracking;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.ThreadExecutor;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.di.modules.CacheInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideHttpClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideNotificationHelperFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideNotificationServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideRetrofitFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideRetrofitWithClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveRepositoryFactory;
import com.ixtefen.android.ocha.framework.executor.BatchExecutorFactory;
import com.ixtefen.android.ocha.framework.executor.IoExecutor;
import com.ixtefen.android.ocha.framework.executor.UiThreadExecutor;
import com.ixtefen.android.ocha.framework.service.host.di.CacheModule;
import com.ixtefen.android.ocha.framework.service.host.di.CacheModule_ProvideGcacheFactory;
import com.ixtefen.android.ocha.framework.service.host.di.CookieJarFactory;
import com.ixtefen.android.ocha.framework.service.host.di.NetworkModule;
import com.ixtefen.android.ocha.framework.service.host.di.NetworkModule_ProvideGsonFactory;
import com.ixtefen.android.ocha.framework.service.notification.NotificationService;
import com.ixtefen.android.ocha.framework.service.notification.PushTokenClient;
import com.ixtefen.android.ocha.framework.service.sync.ActivityTracker;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.presentation.component.AppComponent;
import com.ixtefen.android.ocha.presentation.di.provider.AppModule;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideApplicationFactory;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideCommunicationFactory;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideDomainAFactory;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideDomainBFactory;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideDomainCFactory;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideDomainDFactory;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideSessionInteractorFactory;
import com.ixtefen.android.ocha.presentation.di.provider.ProvideSlaveRepoFactory;
import com.ixtefen.android.ocha.presentation.notification.NotificationNavigatorFactory;
import com.ixtefen.android.ocha.presentation.scheduler.SchedulerProviderFactory;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseInstanceIDService;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseInstanceIDServiceInjector;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the application graph (AppComponent) from AppModule, with the cache and network modules
 * it shares with the host process. Everything the graph hands out is created once per component.
 */
public final class AppComponentBuilder {

    private AppComponentBuilder() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponentImpl(appModule, new CacheModule(), new NetworkModule());
        }
    }

    private static final class AppComponentImpl implements AppComponent {
        private Provider<Application> applicationProvider;
        private Provider<Context> contextProvider;
        private Provider<EventBus> eventBusProvider;
        private Provider<JobExecutor> threadExecutorProvider;
        private Provider<SchedulerProvider> postExecutionThreadProvider;
        private Provider<UiExecutor> uiExecutorProvider;
        private Provider<ThreadExecutor> uiThreadExecutorProvider;
        private Provider<Cache> cacheProvider;
        private Provider<Gson> gsonProvider;
        private Provider<ClearableCookieJar> cookieJarProvider;
        private Provider<OkHttpClient> httpClientProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<Retrofit> secondaryRetrofitProvider;
        private Provider<StatsTracking> statsTrackingProvider;
        private Provider<SlaveRepository> slaveRepositoryProvider;
        private Provider<SlaveSettingsRepository> slaveSettingsRepositoryProvider;
        private Provider<NotificationService> notificationServiceProvider;
        private Provider<PushTokenClient> pushTokenClientProvider;
        private Provider<PushTokenStore> pushTokenStoreProvider;

        private AppComponentImpl(AppModule appModule, CacheModule cacheModule, NetworkModule networkModule) {
            initialize(appModule, cacheModule, networkModule);
        }

        /**
         * Each provider is assigned before the providers built from it.
         */
        @SuppressWarnings("unchecked")
        private void initialize(AppModule appModule, CacheModule cacheModule, NetworkModule networkModule) {
            this.applicationProvider = ProvideApplicationFactory.create(appModule);
            this.contextProvider = (Provider<Context>) (Provider<? extends Context>) applicationProvider;
            this.eventBusProvider = DoubleCheck.provider(ProvideCommunicationFactory.create(appModule));
            this.threadExecutorProvider = DoubleCheck.provider(ProvideDomainAFactory.create(appModule, BatchExecutorFactory.create()));
            this.postExecutionThreadProvider = DoubleCheck.provider(ProvideDomainBFactory.create(appModule, SchedulerProviderFactory.getInstance()));
            this.uiExecutorProvider = DoubleCheck.provider(ProvideDomainCFactory.create(appModule, IoExecutor::new));
            this.uiThreadExecutorProvider = DoubleCheck.provider(ProvideDomainDFactory.create(appModule, UiThreadExecutor::new));
            this.cacheProvider = DoubleCheck.provider(CacheModule_ProvideGcacheFactory.create(cacheModule, contextProvider));
            this.gsonProvider = DoubleCheck.provider(NetworkModule_ProvideGsonFactory.create(networkModule));
            this.cookieJarProvider = DoubleCheck.provider(CookieJarFactory.create(networkModule, contextProvider));
            this.httpClientProvider = DoubleCheck.provider(ProvideHttpClientFactory.create(appModule, cookieJarProvider));
            this.retrofitProvider = DoubleCheck.provider(ProvideRetrofitWithClientFactory.create(appModule, httpClientProvider, gsonProvider));
            this.secondaryRetrofitProvider = DoubleCheck.provider(ProvideRetrofitFactory.create(appModule, gsonProvider));
            this.statsTrackingProvider = DoubleCheck.provider(ProvideSessionInteractorFactory.create(appModule, applicationProvider));
            this.slaveRepositoryProvider = DoubleCheck.provider(ProvideSlaveRepositoryFactory.create(appModule, eventBusProvider));
            this.slaveSettingsRepositoryProvider = DoubleCheck.provider(ProvideSlaveRepoFactory.create(appModule, slaveRepositoryProvider, eventBusProvider));
            this.notificationServiceProvider = DoubleCheck.provider(ProvideNotificationServiceFactory.create(appModule, retrofitProvider));
            this.pushTokenClientProvider = DoubleCheck.provider(ProvideNotificationHelperFactory.create(appModule, notificationServiceProvider));
            this.pushTokenStoreProvider = DoubleCheck.provider(CacheInteractorFactory.create(cacheModule, cacheProvider, pushTokenClientProvider));
        }

        @Override
        public void inject(BaseOchaActivity activity) {
            BaseOchaActivity_MembersInjector.injectPresenter(activity, NotificationNavigatorFactory.newInstance());
        }

        @Override
        public void inject(MyFirebaseInstanceIDService service) {
            MyFirebaseInstanceIDServiceInjector.setFcmTokenInteractor(service,
                    UploadPushTokenUseCaseFactory.newInstance(threadExecutorProvider.get(),
                            postExecutionThreadProvider.get(), pushTokenStoreProvider.get()));
        }

        @Override
        public void register(ActivityTracker activityTracker) {
            applicationProvider.get().registerActivityLifecycleCallbacks(activityTracker);
        }

        @Override
        public Application application() {
            return applicationProvider.get();
        }

        @Override
        public EventBus eventBus() {
            return eventBusProvider.get();
        }

        @Override
        public JobExecutor threadExecutor() {
            return threadExecutorProvider.get();
        }

        @Override
        public SchedulerProvider postExecutionThread() {
            return postExecutionThreadProvider.get();
        }

        @Override
        public UiExecutor uiExecutor() {
            return uiExecutorProvider.get();
        }

        @Override
        public ThreadExecutor getGridPosition() {
            return uiThreadExecutorProvider.get();
        }

        @Override
        public Cache cache() {
            return cacheProvider.get();
        }

        @Override
        public Gson gson() {
            return gsonProvider.get();
        }

        @Override
        public ClearableCookieJar cookieJar() {
            return cookieJarProvider.get();
        }

        @Override
        public Retrofit retrofit() {
            return retrofitProvider.get();
        }

        @Override
        public Retrofit secondaryRetrofit() {
            return secondaryRetrofitProvider.get();
        }

        @Override
        public StatsTracking analyticsTracker() {
            return statsTrackingProvider.get();
        }

        @Override
        public SlaveRepository slaveRepository() {
            return slaveRepositoryProvider.get();
        }

        @Override
        public SlaveSettingsRepository hostRepository() {
            return slaveSettingsRepositoryProvider.get();
        }

        @Override
        public PushTokenStore sessionManager() {
            return pushTokenStoreProvider.get();
        }

        @Override
        public PushTokenClient notificationHelper() {
            return pushTokenClientProvider.get();
        }
    }
}
