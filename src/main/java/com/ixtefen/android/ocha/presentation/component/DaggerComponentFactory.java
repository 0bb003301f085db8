package com.ixtefen.android.ocha.presentation.component;

import android.content.Context;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.DualScreenTouchEventUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;
import com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.LoginSessionInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginWithPasswordUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.OfflineLoginUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.OnlineLoginUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.RefreshTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.otp.api.LoginApi;
import com.ixtefen.android.ocha.domain.interactor.otp.task.GetLoginTokenInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.task.GetLoginTokenInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.otp.task.SendOtpInteractor;
import com.ixtefen.android.ocha.domain.interactor.otp.task.SendOtpInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.domain.interactor.user.usecase.UserInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenModule;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.presentation.view.activity.SplashPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.SplashPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill2.DualScreenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill2.DualScreenBillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.StandByAdPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.standby.StandByAdPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenter;
import com.ixtefen.android.ocha.presentation.view.login.LoginPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.login.OtpPresenter;
import com.ixtefen.android.ocha.presentation.view.login.OtpPresenterInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the DualScreenComponent on top of the application graph. The stores of the module are
 * created once per component; every injection gets new tasks.
 */
public final class DaggerComponentFactory {

    private DaggerComponentFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;
        private DualScreenModule dualScreenModule;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder dualScreenModule(DualScreenModule dualScreenModule) {
            this.dualScreenModule = Preconditions.checkNotNull(dualScreenModule);
            return this;
        }

        public DualScreenComponent build() {
            if (dualScreenModule == null) {
                dualScreenModule = new DualScreenModule();
            }
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DualScreenComponentImpl(dualScreenModule, appComponent);
        }
    }

    private static final class DualScreenComponentImpl implements DualScreenComponent {
        private final AppComponent appComponent;
        private Provider<LoginService> loginServiceProvider;
        private Provider<LoginTokenApi> loginTokenApiProvider;
        private Provider<LoginRemote> loginRemoteProvider;
        private Provider<LoginCache> loginCacheProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore> loginTokenStoreProvider;
        private Provider<LoginApi> loginApiProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginSource> loginSourceProvider;
        private Provider<ConfigService> configServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.config.service.ClientConfigService> clientConfigServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener> configListenerProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.config.service.HamsterConfigService> hamsterConfigServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore> shopSettingQueryStoreProvider;

        private DualScreenComponentImpl(final DualScreenModule module, final AppComponent appComponent) {
            this.appComponent = appComponent;
            final Provider<Retrofit> retrofit = appComponent::retrofit;
            final Provider<Cache> cache = appComponent::cache;
            final Provider<Gson> gson = appComponent::gson;
            final Provider<Context> context = appComponent::application;
            loginServiceProvider = DoubleCheck.provider(() -> module.provideLoginService(retrofit.get()));
            loginTokenApiProvider = DoubleCheck.provider(() -> module.provideLoginTokenApi(loginServiceProvider.get()));
            loginRemoteProvider = DoubleCheck.provider(() -> module.provideLoginRemote(loginServiceProvider.get()));
            loginCacheProvider = DoubleCheck.provider(() -> module.provideLoginCache(cache.get(), gson.get(), appComponent.postExecutionThread()));
            loginTokenStoreProvider = DoubleCheck.provider(() -> module.provideLoginTokenStore(cache.get(), gson.get()));
            loginApiProvider = DoubleCheck.provider(() -> module.provideLoginApi(retrofit.get()));
            loginSourceProvider = DoubleCheck.provider(() -> module.provideLoginSource(cache.get(), gson.get(), retrofit.get()));
            configServiceProvider = DoubleCheck.provider(() -> module.provideConfigService(retrofit.get()));
            clientConfigServiceProvider = DoubleCheck.provider(() -> module.provideClientConfigService(configServiceProvider.get()));
            configListenerProvider = DoubleCheck.provider(() -> module.provideConfigListener(context.get()));
            hamsterConfigServiceProvider = DoubleCheck.provider(() -> module.provideHamsterConfigService(configServiceProvider.get(), context.get()));
            shopSettingQueryStoreProvider = DoubleCheck.provider(() -> module.provideShopSettingQueryStore(cache.get(), gson.get(), retrofit.get()));
        }

        private JobExecutor executor() {
            return Preconditions.checkNotNullFromComponent(appComponent.threadExecutor());
        }

        private SchedulerProvider scheduler() {
            return Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread());
        }

        private EventBus eventBus() {
            return Preconditions.checkNotNullFromComponent(appComponent.eventBus());
        }

        private UserSessionStore userSessionStore() {
            return new UserSessionStore(shopSettingQueryStoreProvider.get(), executor(), scheduler());
        }

        private LoginWithPasswordUseCase loginWithPasswordUseCase() {
            return new LoginWithPasswordUseCase(loginRemoteProvider.get(), loginCacheProvider.get(), userSessionStore(), executor(), scheduler());
        }

        private RefreshTokenUseCase refreshTokenUseCase() {
            return new RefreshTokenUseCase(loginTokenApiProvider.get(), executor(), scheduler());
        }

        private SendOtpInteractor sendOtpInteractor() {
            return SendOtpInteractorFactory.newInstance(loginApiProvider.get(), executor(), scheduler());
        }

        private GetLoginTokenInteractor getLoginTokenInteractor() {
            return GetLoginTokenInteractorFactory.newInstance(loginApiProvider.get(), loginTokenApiProvider.get(),
                    loginRemoteProvider.get(), loginCacheProvider.get(), executor(), scheduler());
        }

        @Override
        public void inject(SplashPresenter presenter) {
            LoginTokenTask loginTokenTask = new LoginTokenTask(loginCacheProvider.get(), loginTokenApiProvider.get(),
                    loginRemoteProvider.get(), eventBus(), executor(), scheduler());
            SplashPresenterInjector.setLoginInteractor(presenter, new LoginTokenInteractor(loginTokenTask,
                    new LoginSessionInteractor(executor(), loginSourceProvider.get(), scheduler()),
                    userSessionStore(), executor(), scheduler()));
            SplashPresenterInjector.setTokenInteractor(presenter, new FreeTrialConfigUseCase(clientConfigServiceProvider.get(),
                    configListenerProvider.get(), executor(), scheduler()));
            SplashPresenterInjector.setUserInteractor(presenter, new UserInteractor(hamsterConfigServiceProvider.get(), executor(), scheduler()));
        }

        @Override
        public void inject(LoginPresenter presenter) {
            LoginPresenterInjector.setOtpRequestInteractor(presenter, refreshTokenUseCase());
            LoginPresenterInjector.setAccountCheckInteractor(presenter, sendOtpInteractor());
            LoginPresenterInjector.setOtpLoginInteractor(presenter, new OnlineLoginUseCase(loginTokenApiProvider.get(),
                    loginRemoteProvider.get(), eventBus(), loginCacheProvider.get(), loginTokenStoreProvider.get(),
                    userSessionStore(), executor(), scheduler()));
            LoginPresenterInjector.setCreateAccountInteractor(presenter, getLoginTokenInteractor());
            LoginPresenterInjector.setPasswordLoginInteractor(presenter, loginWithPasswordUseCase());
            LoginPresenterInjector.setOfflineLoginInteractor(presenter, new OfflineLoginUseCase(loginTokenStoreProvider.get(),
                    userSessionStore(), loginCacheProvider.get(), eventBus(), executor(), scheduler()));
        }

        @Override
        public void inject(OtpPresenter presenter) {
            OtpPresenterInjector.setOtpRequestInteractor(presenter, refreshTokenUseCase());
            OtpPresenterInjector.setPasswordLoginInteractor(presenter, loginWithPasswordUseCase());
            OtpPresenterInjector.setAccountCheckInteractor(presenter, sendOtpInteractor());
            OtpPresenterInjector.setCreateAccountInteractor(presenter, getLoginTokenInteractor());
        }

        @Override
        public void inject(DualScreenBillPresenter presenter) {
            DualScreenBillPresenterInjector.injectMonitorDualScreenViewTypeUpdateTask(presenter,
                    new MonitorViewTypeUpdateTask(eventBus(), executor(), scheduler()));
            DualScreenBillPresenterInjector.injectDualScreenTouchEventUpdateTask(presenter,
                    new DualScreenTouchEventUpdateTask(eventBus(), executor(), scheduler()));
        }

        @Override
        public void inject(StandByAdPresenter presenter) {
            StandByAdPresenterInjector.setOchaAdUpdateTask(presenter, new MonitorDualScreenOchaAdUpdateTask(eventBus(), executor(), scheduler()));
            StandByAdPresenterInjector.setSettingUpdateTask(presenter, new MonitorDualScreenSettingUpdateEventTask(eventBus(), executor(), scheduler()));
            StandByAdPresenterInjector.setUserAdUpdateTask(presenter, new UserAdMonitorTask(eventBus(), executor(), scheduler()));
            StandByAdPresenterInjector.setViewTypeUpdateTask(presenter, new MonitorViewTypeUpdateTask(eventBus(), executor(), scheduler()));
        }
    }
}
