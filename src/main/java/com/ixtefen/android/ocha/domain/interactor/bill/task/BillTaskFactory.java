/*
 * Dagger factory that builds a BillTask in two stages. Four providers supply the constructor
 * arguments through newInstance, then BillTaskInjector assigns the cart loader, bill submitter and
 * order placer from three more providers. Each call to create or get asks every provider again and
 * returns a new, fully wired task.
 */
package com.ixtefen.android.ocha.domain.interactor.bill.task;

import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.payment.AirpayCsbPaymentTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.QrCodeTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements the raw Factory type, so get returns Object while create returns the typed BillTask.
 */
public final class BillTaskFactory implements Factory {
    private Provider<AirpayCsbPaymentTask> billSubmitterProvider;
    private Provider<TaxAndSettingInteractor> cartLoaderProvider;
    private Provider<JobExecutor> batchExecutorProvider;
    private Provider<SchedulerProvider> postExecutionThreadProvider;
    private Provider<QrCodeTask> orderPlacerProvider;
    private Provider<MembershipDataStore> membershipRepoProvider;
    private Provider<ShopDataStore> settingsRepoProvider;

    /**
     * Only stores the providers; nothing is resolved until create runs.
     */
    public BillTaskFactory(Provider<AirpayCsbPaymentTask> billSubmitterProvider, Provider<TaxAndSettingInteractor> cartLoaderProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<QrCodeTask> orderPlacerProvider, Provider<MembershipDataStore> membershipRepoProvider, Provider<ShopDataStore> settingsRepoProvider) {
        this.billSubmitterProvider = billSubmitterProvider;
        this.cartLoaderProvider = cartLoaderProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.orderPlacerProvider = orderPlacerProvider;
        this.membershipRepoProvider = membershipRepoProvider;
        this.settingsRepoProvider = settingsRepoProvider;
    }

    /**
     * Returns a task without its three injected members. cartLoader, billSubmitter and orderPlacer
     * stay null, so createObservable fails on such an instance until they are assigned.
     */
    public static BillTask newInstance(JobExecutor batchExecutor,
        SchedulerProvider postExecutionThread, MembershipDataStore repo,
        ShopDataStore settingsRepo) {
        return new BillTask(batchExecutor, postExecutionThread, repo, settingsRepo);
    }

    /**
     * Field injection has to follow construction, because those three collaborators are not
     * constructor parameters.
     */
    public BillTask create() {
        BillTask instance = newInstance(batchExecutorProvider.get(),
                                               postExecutionThreadProvider.get(),
                                               membershipRepoProvider.get(),
                                               settingsRepoProvider.get());
        BillTaskInjector.injectCartLoader(instance,
                                          cartLoaderProvider.get());
        BillTaskInjector.injectBillSubmitter(instance,
                                             billSubmitterProvider.get());
        BillTaskInjector.injectOrderPlacer(instance, orderPlacerProvider.get());
        return instance;
    }

    @Override
    public Object get() {
        return create();
    }
}
