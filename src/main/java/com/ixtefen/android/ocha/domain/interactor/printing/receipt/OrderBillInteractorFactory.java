/*
 * Builds OrderBillInteractor instances for Dagger from seven providers, one for each constructor
 * argument. get() delegates to createInstance. createInstance asks every provider for a value on
 * each call and passes the results to the static newInstance, so each call returns a new
 * interactor. Whether its dependencies are shared depends on the providers.
 */
package com.ixtefen.android.ocha.domain.interactor.printing.receipt;

import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/* A class factory to create the OrderBillInteractor instances. */
public final class OrderBillInteractorFactory implements Factory<OrderBillInteractor> {
  private Provider<JobExecutor> jobExecutorProvider;

  private Provider<SchedulerProvider> schedulerProviderProvider;

  private Provider<PrinterDataStore> printerDataStoreProvider;

  private Provider<OrderDataStore> orderDataStoreProvider;

  private Provider<ShopSettingDataStore> shopSettingDataStoreProvider;

  private Provider<MembershipDataStore> membershipDataStoreProvider;

  private Provider<ShopDataStore> shopDataStoreProvider;

  /**
   * The membership store provider comes before the shop (address) store provider, matching the
   * order that newInstance and the interactor constructor expect.
   */
  public OrderBillInteractorFactory(Provider<JobExecutor> jobExecutorProvider,
      Provider<SchedulerProvider> schedulerProviderProvider,
      Provider<PrinterDataStore> printerDataStoreProvider,
      Provider<OrderDataStore> orderDataStoreProvider,
      Provider<ShopSettingDataStore> shopSettingDataStoreProvider,
      Provider<MembershipDataStore> membershipDataStoreProvider,
      Provider<ShopDataStore> shopDataStoreProvider) {
    this.jobExecutorProvider = jobExecutorProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.printerDataStoreProvider = printerDataStoreProvider;
    this.orderDataStoreProvider = orderDataStoreProvider;
    this.shopSettingDataStoreProvider = shopSettingDataStoreProvider;
    this.membershipDataStoreProvider = membershipDataStoreProvider;
    this.shopDataStoreProvider = shopDataStoreProvider;
  }

  @Override
  public OrderBillInteractor get() {
    return createInstance();
  }

  /**
   * Each call pulls values from every provider and builds a new object, so setter state on one
   * interactor never carries over to another built by this factory.
   */
  public OrderBillInteractor createInstance() {
    return newInstance(
        jobExecutorProvider.get(),
        schedulerProviderProvider.get(),
        printerDataStoreProvider.get(),
        orderDataStoreProvider.get(),
        shopSettingDataStoreProvider.get(),
        membershipDataStoreProvider.get(),
        shopDataStoreProvider.get());
  }

  /**
   * Usable without providers, for example to build the interactor by hand from ready dependencies;
   * it does nothing but call the constructor.
   */
  public static OrderBillInteractor newInstance(
      JobExecutor jobExecutor,
      SchedulerProvider schedulerProvider,
      PrinterDataStore printingStore,
      OrderDataStore orderStore,
      ShopSettingDataStore shopDataSource,
      MembershipDataStore membershipStore,
      ShopDataStore addressStore) {
    // The factory sits in the interactor's package, which lets it call the protected constructor.
    return new OrderBillInteractor(jobExecutor, schedulerProvider, printingStore, orderStore, shopDataSource, membershipStore, addressStore);
  }
}
