package com.ixtefen.android.ocha.presentation.di.dagger.component;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.CreateBranchTask;
import com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareCreateBranchTask;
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

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the chain-store graph (ChainComponent) on top of the application graph, from the service
 * module and the chain-store module of the owner's login.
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
            return new ChainComponentImpl(appComponent, serviceModule);
        }
    }

    private static final class ChainComponentImpl implements ChainComponent {
        private final AppComponent appComponent;
        private final Provider<ChainStoreInteractor> chainStoreInteractorProvider;

        private ChainComponentImpl(final AppComponent appComponent, ServiceModule serviceModule) {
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
            return new SetAddressTask(
                    Preconditions.checkNotNullFromComponent(appComponent.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(appComponent.postExecutionThread()));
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
