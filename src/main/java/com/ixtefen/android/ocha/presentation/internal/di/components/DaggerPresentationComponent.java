/*
 * Wires the presentation layer's object graph with Dagger: provider fields for repositories,
 * remote services, interactors and sync tasks are built from DbModule, ServiceModule and bindings
 * taken from an application-level component, then handed to views, presenters, background services
 * and print tasks. initialize2 assigns the providers in a fixed order, and each factory keeps the
 * provider references it is given, so a field must be set before any line that passes it on. Most
 * providers built there are wrapped in DoubleCheck, which yields one instance per component; the
 * use-case and sync-task factories are left unwrapped. The public inject overloads pass each
 * target to injectMembers, while the private injectX helpers push dependencies into presenters and
 * tasks through static injector classes, taking them from provider fields, create methods or the
 * app component.
 */
package com.ixtefen.android.ocha.presentation.internal.di.components;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSyncFactory;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.framework.db.DatabaseModule;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbModule_ProvideSyncStatusDaoFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideInventoryInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideInventoryServiceClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideInventoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideLoginRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideMemberServiceClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideMemberServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideModifierInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvidePermissionServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvidePosMallServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideRemoteConfigRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideReportServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideShiftServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideSoundPlayerFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideTableInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideTableServiceFactory;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import retrofit2.Retrofit;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.tabreceipt.task.PrintTabReceiptTaskInjector;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.presentation.view.bill.BillActionPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillActionPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillCheckoutPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillCheckoutPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillMergeInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillMergePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.CartListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.CartListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Outer holder for the component; all wiring, provider state and injection logic sit in the nested
 * PresentationComponentImpl below.
 */
public final class DaggerPresentationComponent {


    /**
     * Holds every provider as a field so that factories built later can reference providers built
     * earlier; the fields are filled by the initialize methods and then read by the inject
     * overloads and the injectX helpers. A field read before it is assigned is still null, so any
     * factory created from it would keep that null reference.
     */
    private static final class PresentationComponentImpl implements com.ixtefen.android.ocha.presentation.component.PresentationComponent {
        /**
         * Cart data source shared by ReceiptUseCase, DataResetInteractor and PushMessageHandler;
         * it has to be assigned before initialize2 runs, because those factories take it as an
         * argument there.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cart.data.CartDataSource> cartDataSourceProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.database.repository.DatabaseRepository> databaseRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.SettingRepository> settingRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository> gridRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.customer.repository.CustomerRepository> customerRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientRepository> ingredientRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository> categoryRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cashier.repository.CashierRepository> cashierRepositoryProvider;
        /**
         * Only input of the login repository built in initialize2, so it must be set before that
         * line runs.
         */
        private javax.inject.Provider<LoginService> loginServiceProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.login.data.LoginDataSource> loginDataSourceProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.cashier.repository.DualScreenCashierRepository> dualScreenCashierRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.library.repository.LibraryRepository> libraryRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository> itemRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierRepository> modifierRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.ReceiptSettingRepository> receiptSettingRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.DisplaySettingRepository> displaySettingRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.tax.repository.TaxRepository> taxRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.printer.repository.PrinterRepository> printerRepositoryProvider;
        /**
         * Passed to SyncStaffInteractorFactory together with the app repository; the interactor
         * built from them is an input of the push message handler.
         */
        private javax.inject.Provider<LoginTokenStore> loginTokenStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.app.data.AppRepository> appRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.channel.order.repository.ChannelOrderRepository> channelOrderRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.bill.repository.BillRepository> billRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.order.data.OrderDataSource> orderDataSourceProvider;
        /**
         * Handed to nearly every interactor, task and sync factory in initialize2 next to
         * threadExecutorProvider; it has to be assigned before initialize2, since no line there
         * sets it.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.executor.PostExecutionThread> postExecutionThreadProvider;
        /**
         * Combines the cash session sync, the drawer close task and the server session sync task;
         * SyncManager takes it as one of its two task inputs.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.sync.task.CashDrawerSyncTask> cashDrawerSyncTaskProvider;
        /**
         * Together with the next three fields these are the four modifier upload steps that
         * ModifierSyncTask receives as separate providers.
         */
        private javax.inject.Provider<ModSetSync> modSetSyncProvider;
        private javax.inject.Provider<ModOptionSync> modOptionSyncProvider;
        private javax.inject.Provider<ItemModifierSetSync> itemModifierSetSyncProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.modifier.usecase.ModifierGroupSync> modifierGroupSyncProvider;
        /**
         * Second task input of SyncManager, next to the cash drawer sync task.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.sync.task.ModifierSyncTask> modifierSyncTaskProvider;
        /**
         * Wrapped in DoubleCheck, so every consumer shares the one SyncManager built from the cash
         * drawer and modifier sync tasks.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.sync.SyncManager> syncManagerProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.login.data.LoginRepository> loginRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.PriceSettingRepository> priceSettingRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.table.TableInteractor> tableInteractorProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.config.repository.RemoteConfigRepository> remoteConfigRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.config.repository.LocalConfigRepository> localConfigRepositoryProvider;
        /**
         * Built from deliveryRetrofitProvider rather than the shared retrofitProvider, so delivery
         * calls go through their own Retrofit instance.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.framework.service.delivery.client.DeliveryServiceClient> deliveryServiceClientProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.channel.delivery.repository.DeliveryRepository> deliveryRepositoryProvider;
        private javax.inject.Provider<SoundPlayer> soundPlayerProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.ExportSettingRepository> exportSettingRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.preference.PreferenceStore> preferenceStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.login.LoginSessionChecker> loginSessionCheckerProvider;
        private javax.inject.Provider<SyncStaffInteractor> syncStaffInteractorProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.receipt.usecase.ReceiptUseCase> receiptUseCaseProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.cashier.usecase.DualScreenCashierSync> dualScreenCashierSyncProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.channel.order.usecase.ChannelOrderSync> channelOrderSyncProvider;
        /**
         * Receives most repositories of the graph as arguments, so its factory line must come
         * after all of them are assigned.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.sync.DataResetInteractor> dataResetInteractorProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.cashier.usecase.DualScreenCheckoutSync> dualScreenCheckoutSyncProvider;
        /**
         * Singleton that takes the widest set of inputs in the component; it depends on the
         * dual-screen sync use cases, which themselves depend on the data reset interactor.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.framework.service.push.PushMessageHandler> pushMessageHandlerProvider;
        /**
         * Filled from the application component rather than a module, which keeps the POS mall
         * service apart from the shared retrofitProvider.
         */
        private javax.inject.Provider<Retrofit> posMallRetrofitProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.ShopSettingRepository> shopSettingRepositoryProvider;
        private javax.inject.Provider<TableService> tableServiceProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.framework.service.table.TableServiceClient> tableServiceClientProvider;
        /**
         * Left without DoubleCheck; it is handed to CashDrawerSyncTaskFactory as a provider, not
         * as a ready instance.
         */
        private javax.inject.Provider<CashSessionSync> cashSessionSyncProvider;
    private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository> slaveRepositoryProvider;

    /**
     * Read with get() in the library presenter, bill panel presenter and background service
     * helpers, so all three receive the same manager whenever the provider caches.
     */
    private Provider<com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager> cashDrawerManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.inventory.repository.InventoryRepository> inventoryRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.SessionRepository> sessionRepositoryProvider;

    private Provider<ChainStoreService> chainStoreServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRemoteRepository> chainStoreRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreRepository> chainStoreRepositoryProvider;

    private Provider<NotificationCentreService> notificationCentreServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRemoteRepository> notificationCentreRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.notificationcentre.repository.NotificationCentreRepository> notificationCentreRepositoryProvider;

    private Provider<PopNotificationService> popNotificationServiceProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRemoteRepository> popNotificationRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository> popNotificationRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRemoteRepository> dualScreenRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRepository> dualScreenRepositoryProvider;

    private Provider<VersionService> versionServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.version.VersionRemoteRepository> versionRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.version.repository.VersionRepository> versionRepositoryProvider;

    private Provider<CategoryService> categoryServiceProvider;

    private Provider<ItemModifierService> itemModifierServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRemoteRepository> itemModifierRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository> staffRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRoleRepository> staffRoleRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.tablearea.repository.TableAreaRepository> tableAreaRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierItemSync> modifierItemSyncProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.tablearea.repository.TableRepository> tableRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager> tableAreaManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.AccountRepository> accountRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.shop.ShopManager> shopManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository> discountRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountLocalRepository> discountLocalRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.delivery.api.DeliveryApi> deliveryApiProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.DeliveryOrderRepository> deliveryOrderRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffPermissionRepository> staffPermissionRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.SessionManager> sessionManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.receipt.repository.ReceiptRepository> receiptRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.setting.DualScreenSettingStore> dualScreenSettingStoreProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.delivery.config.repository.DeliveryConfigRepository> deliveryConfigRepositoryProvider;

    /**
     * Shared Retrofit provider used by the table, shift, member, inventory, permission, config,
     * feedback, report and shop service factories; it is not assigned in initialize2 and must be
     * set before it.
     */
    private Provider<Retrofit> retrofitProvider;

    /**
     * Used directly by injectBackgroundService through get(), not through a create method.
     */
    private Provider<com.ixtefen.android.ocha.domain.interactor.membership.repository.MembershipRepository> membershipRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager> modifierManagerProvider;

    private final ComponentImpl componentImpl = this;

    /**
     * Source of the UI executor, the application context and the printer manager; each read goes
     * through Preconditions.checkNotNullFromComponent, so a null from this component stops
     * injection with an exception.
     */
    private final AppComponent appComponent;

    // Hands out the UI executor of the app component.
    private static final class DomainProvider implements Provider<UiExecutor> {
      /**
       * Component asked on every get(); this provider holds no other state.
       */
      private final AppComponent appComponent;

      /**
       * Keeps the component reference only; nothing is resolved until get() is called.
       */
      DomainProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      /**
       * Calls uiExecutor() again on each get(), so no caching is added here, and a null result
       * makes checkNotNullFromComponent throw instead of handing null on.
       */
      @Override
      public UiExecutor get() {
        return Preconditions.checkNotNullFromComponent(appComponent.uiExecutor());
      }
    }

        // Second half of the provider wiring; the first half is done in initialize(...).
        private void initialize2(DbModule dbModule, ServiceModule serviceModule, DatabaseModule databaseModule, com.ixtefen.android.ocha.presentation.internal.di.components.ApplicationComponent applicationComponent) {
            // Both setting repositories are built from the same dbModule, dbSessionProvider and
            // cacheDataProvider inputs and each is wrapped in DoubleCheck, so the first get()
            // creates the instance and later calls return it.
            receiptSettingRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideReceiptSettingRepositoryFactory.create(dbModule, dbSessionProvider, cacheDataProvider));
            displaySettingRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideDisplaySettingRepositoryFactory.create(dbModule, dbSessionProvider, cacheDataProvider));
            // Depends on settingRepositoryProvider as well as the event bus, so the setting
            // repository field has to be assigned before initialize2 starts.
            shopSettingRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideShopSettingRepositoryFactory.create(dbModule, dbSessionProvider, eventBusProvider, cacheDataProvider, settingRepositoryProvider));
            // Start of the table chain: Retrofit service, then a client on top of it, then the
            // repository; the three lines must stay in this order because each consumes the field
            // set by the previous one.
            tableServiceProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideTableServiceFactory.create(serviceModule, retrofitProvider));
            // Client factory is not wrapped in DoubleCheck; the table repository below is wrapped,
            // so it asks this provider only when its own single instance is built.
            tableServiceClientProvider = com.ixtefen.android.ocha.framework.service.table.TableServiceClientFactory.create(tableServiceProvider);
            // Combines local storage (db session, table DAO, mapper), the event bus and the remote
            // client into one cached repository.
            tableRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideTableRepositoryFactory.create(dbModule, dbSessionProvider, tableDaoProvider, eventBusProvider, tableServiceClientProvider, tableMapperProvider));
            // Shift chain: the service from the shared Retrofit is built first, because the shift
            // repository on the next line captures this field.
            shiftServiceProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideShiftServiceFactory.create(serviceModule, retrofitProvider));
            shiftRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideShiftRepositoryFactory.create(dbModule, dbSessionProvider, eventBusProvider, shiftServiceProvider));
            // Member chain runs service, client, repository; each level is cached with
            // DoubleCheck, so the repository and anything else reading the client share one
            // instance.
            memberServiceProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideMemberServiceFactory.create(serviceModule, retrofitProvider));
            memberServiceClientProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideMemberServiceClientFactory.create(serviceModule, memberServiceProvider));
            memberRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideMemberRepositoryFactory.create(dbModule, dbSessionProvider, eventBusProvider, memberServiceClientProvider));
            // Inventory chain: service, client, repository, interactor. The interactor on the
            // fourth line takes the repository field, so reordering would hand it a null provider.
            inventoryServiceProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideInventoryServiceFactory.create(serviceModule, retrofitProvider));
            inventoryServiceClientProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideInventoryServiceClientFactory.create(serviceModule, inventoryServiceProvider));
            // Besides the remote client, the repository gets local storage, the database, gson and
            // the event bus, which lets it combine server data and stored data.
            inventoryRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideInventoryRepositoryFactory.create(dbModule, localStorageProvider, dbSessionProvider, eventBusProvider, inventoryServiceClientProvider, gsonProvider, databaseProvider));
            // Cached inventory interactor built on the repository above plus the thread executor
            // and post-execution thread; DataResetInteractor and PushMessageHandler take this same
            // provider later in the method.
            inventoryInteractorProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideInventoryInteractorFactory.create(serviceModule, inventoryRepositoryProvider, eventBusProvider, threadExecutorProvider, postExecutionThreadProvider));
            // Permission chain: cached service, uncached client wrapper, cached repository; the
            // repository also gets gson for its stored data.
            permissionServiceProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvidePermissionServiceFactory.create(serviceModule, retrofitProvider));
            permissionServiceClientProvider = com.ixtefen.android.ocha.framework.service.permission.PermissionServiceClientFactory.create(permissionServiceProvider);
            permissionRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvidePermissionRepositoryFactory.create(dbModule, dbSessionProvider, eventBusProvider, gsonProvider, permissionServiceClientProvider));
            // Needs only the module; it is created here because the data reset and push message
            // handler lines further down take it as an argument.
            deviceManagerProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideDeviceManagerFactory.create(serviceModule));
            // Config service is shared by two consumers: the config sync manager below and the
            // remote config repository built further down.
            configServiceProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideConfigServiceFactory.create(serviceModule, retrofitProvider));
            // Sync status DAO is read only by the config sync manager on the next line, together
            // with the library repository.
            syncStatusDaoProvider = dagger.internal.DoubleCheck.provider(DbModule_ProvideSyncStatusDaoFactory.create(dbModule));
            configSyncManagerProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideConfigSyncManagerFactory.create(serviceModule, configServiceProvider, libraryRepositoryProvider, syncStatusDaoProvider));
            // Config repository layers the sync manager over the db session, event bus and gson,
            // and must follow the sync manager line.
            configRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideConfigRepositoryFactory.create(dbModule, dbSessionProvider, eventBusProvider, configSyncManagerProvider, gsonProvider));
            // Modifier interactor built from the modifier repository and thread executor only,
            // with no post-execution thread.
            modifierInteractorProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideModifierInteractorFactory.create(serviceModule, modifierRepositoryProvider, threadExecutorProvider));
            // Left unscoped, so caching depends entirely on the factory; it is created before the
            // cash drawer sync task, which takes it.
            cashSessionSyncProvider = CashSessionSyncFactory.create(cashDrawerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Adapter that reads hardware from the application component on demand; the drawer
            // close task on the next line needs it.
            hardwareProvider = new ApplicationComponentHardwareProvider(applicationComponent);
            // Close task and server session sync task are both inputs of CashDrawerSyncTask, so
            // these two lines must stay ahead of it.
            cashDrawerCloseTaskProvider = com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerCloseTaskFactory.create(cashDrawerRepositoryProvider, eventBusProvider, hardwareProvider, postExecutionThreadProvider);
            serverSessionSyncTaskProvider = com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.ServerSessionSyncTaskFactory.create(eventBusProvider, cashDrawerRepositoryProvider, settingRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Bundles cash session sync, the close task and the server session sync into one task;
            // none of the three is wrapped in DoubleCheck.
            cashDrawerSyncTaskProvider = com.ixtefen.android.ocha.domain.interactor.sync.task.CashDrawerSyncTaskFactory.create(eventBusProvider, threadExecutorProvider, cashSessionSyncProvider, postExecutionThreadProvider, cashDrawerCloseTaskProvider, serverSessionSyncTaskProvider);
            // Each of the four modifier upload steps takes the same four inputs (event bus,
            // modifier repository, thread executor, post-execution thread) and is passed to
            // ModifierSyncTask as a separate provider.
            modSetSyncProvider = com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSyncFactory.create(eventBusProvider, modifierRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            modOptionSyncProvider = com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSyncFactory.create(eventBusProvider, modifierRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            itemModifierSetSyncProvider = com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierSetSyncFactory.create(eventBusProvider, modifierRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            modifierGroupSyncProvider = com.ixtefen.android.ocha.domain.interactor.modifier.usecase.ModifierGroupSyncFactory.create(eventBusProvider, modifierRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Combines all four modifier steps, so it must come after them; SyncManager takes it
            // on the next line.
            modifierSyncTaskProvider = com.ixtefen.android.ocha.domain.interactor.sync.task.ModifierSyncTaskFactory.create(eventBusProvider, threadExecutorProvider, postExecutionThreadProvider, modSetSyncProvider, modOptionSyncProvider, itemModifierSetSyncProvider, modifierGroupSyncProvider);
            // SyncManager is cached while its two task providers are not; both task fields have to
            // be assigned above this line.
            syncManagerProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideSyncManagerFactory.create(serviceModule, threadExecutorProvider, postExecutionThreadProvider, cashDrawerSyncTaskProvider, modifierSyncTaskProvider));
            // Only the login service is passed; that field is assigned before initialize2 and not
            // here.
            loginRepositoryProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideLoginRepositoryFactory.create(serviceModule, loginServiceProvider));
            // Price settings read the database and the database repository through the cache data
            // provider, and are cached per component.
            priceSettingRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvidePriceSettingRepositoryFactory.create(dbModule, databaseProvider, gsonProvider, cacheDataProvider, databaseRepositoryProvider));
            // Table interactor takes the cached table repository built earlier in this method, so
            // it must stay below that line.
            tableInteractorProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideTableInteractorFactory.create(serviceModule, tableRepositoryProvider, threadExecutorProvider));
            // Reuses the config service from the config chain above rather than building a second
            // one.
            remoteConfigRepositoryProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideRemoteConfigRepositoryFactory.create(serviceModule, configServiceProvider));
            // Local config needs only the application; like the sound player, it is cached with
            // DoubleCheck.
            localConfigRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideLocalConfigRepositoryFactory.create(dbModule, applicationProvider));
            // Delivery client and repository form their own chain on the delivery Retrofit; the
            // repository line must follow the client line.
            deliveryServiceClientProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideDeliveryServiceClientFactory.create(serviceModule, deliveryRetrofitProvider));
            deliveryRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideDeliveryRepositoryFactory.create(dbModule, databaseProvider, dbSessionProvider, eventBusProvider, deliveryServiceClientProvider));
            soundPlayerProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideSoundPlayerFactory.create(serviceModule, applicationProvider));
            exportSettingRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideExportSettingRepositoryFactory.create(dbModule, databaseProvider, gsonProvider, dbSessionProvider, eventBusProvider));
            // Preference store depends on gson alone and is an input of the push message handler
            // below.
            preferenceStoreProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvidePreferenceStoreFactory.create(dbModule, gsonProvider));
            // These five use-case factories are left unscoped and are built here because the data
            // reset interactor and push message handler below take them.
            loginSessionCheckerProvider = com.ixtefen.android.ocha.domain.interactor.login.LoginSessionCheckerFactory.create(eventBusProvider, threadExecutorProvider, postExecutionThreadProvider);
            syncStaffInteractorProvider = com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractorFactory.create(loginTokenStoreProvider, appRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Receipt use case combines the cart data source, transaction repository and setting
            // repository; both big consumers below take it.
            receiptUseCaseProvider = com.ixtefen.android.ocha.domain.interactor.receipt.usecase.ReceiptUseCaseFactory.create(cartDataSourceProvider, transactionRepositoryProvider, settingRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            dualScreenCashierSyncProvider = com.ixtefen.android.ocha.domain.interactor.dualscreen.cashier.usecase.DualScreenCashierSyncFactory.create(dualScreenCashierRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Channel order sync is built ahead of the data reset interactor, which takes it as
            // one of its inputs.
            channelOrderSyncProvider = com.ixtefen.android.ocha.domain.interactor.channel.order.usecase.ChannelOrderSyncFactory.create(threadExecutorProvider, postExecutionThreadProvider, channelOrderRepositoryProvider, settingRepositoryProvider);
            // Takes 29 providers in positional order, from the event bus through the device
            // manager, matching the factory's create signature; any provider added here must also
            // be assigned above this line, as channelOrderSync, receiptUseCase,
            // inventoryInteractor, permissionRepository and deviceManager are.
            dataResetInteractorProvider = com.ixtefen.android.ocha.domain.interactor.sync.DataResetInteractorFactory.create(eventBusProvider, libraryRepositoryProvider, itemRepositoryProvider, customerRepositoryProvider, categoryRepositoryProvider, cashierRepositoryProvider, cartDataSourceProvider, gridRepositoryProvider, printerRepositoryProvider, transactionRepositoryProvider, settingRepositoryProvider, modifierRepositoryProvider, ingredientRepositoryProvider,
                    taxRepositoryProvider, receiptSettingRepositoryProvider, displaySettingRepositoryProvider, shopSettingRepositoryProvider, tableRepositoryProvider, shiftRepositoryProvider, channelOrderSyncProvider, memberRepositoryProvider, receiptUseCaseProvider, inventoryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, inventoryInteractorProvider, databaseRepositoryProvider, permissionRepositoryProvider, deviceManagerProvider);
            // Dual-screen checkout sync receives the data reset interactor, so this line depends
            // on the one above it.
            dualScreenCheckoutSyncProvider = com.ixtefen.android.ocha.domain.interactor.dualscreen.cashier.usecase.DualScreenCheckoutSyncFactory.create(dualScreenCashierRepositoryProvider, dataResetInteractorProvider, threadExecutorProvider, postExecutionThreadProvider);
            // Cached push message handler built from dbModule plus 28 providers covering
            // repositories, sync use cases, the login checker and the device manager; it must come
            // after the preference store, login checker, staff sync, receipt, dual-screen and
            // inventory lines.
            pushMessageHandlerProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvidePushMessageHandlerFactory.create(dbModule, gsonProvider, customerRepositoryProvider, cartDataSourceProvider, cashierRepositoryProvider, settingRepositoryProvider, tableRepositoryProvider, printerRepositoryProvider, gridRepositoryProvider, categoryRepositoryProvider,
                    itemRepositoryProvider, modifierRepositoryProvider, transactionRepositoryProvider, preferenceStoreProvider, ingredientRepositoryProvider, loginSessionCheckerProvider, taxRepositoryProvider, syncStaffInteractorProvider, shiftRepositoryProvider, databaseRepositoryProvider, orderDataSourceProvider, receiptUseCaseProvider, inventoryInteractorProvider, inventoryRepositoryProvider, billRepositoryProvider, permissionRepositoryProvider, dualScreenCashierSyncProvider, dualScreenCheckoutSyncProvider, deviceManagerProvider));
            // Separate Retrofit for the POS mall comes from the application component and is not
            // the shared retrofitProvider.
            posMallRetrofitProvider = new ApplicationComponentRetrofitProvider(applicationComponent);
            // POS mall chain: cached service, uncached client, cached repository; the repository
            // also reads the login data source and gson.
            posMallServiceProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvidePosMallServiceFactory.create(serviceModule, posMallRetrofitProvider));
            posMallServiceClientProvider = com.ixtefen.android.ocha.framework.service.posmall.PosMallServiceClientFactory.create(posMallServiceProvider);
            posMallRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvidePosMallRepositoryFactory.create(dbModule, databaseProvider, gsonProvider, posMallServiceClientProvider, loginDataSourceProvider));
            // Feedback, report and shop each build a service from the shared Retrofit and then a
            // cached repository on top of it, so each pair keeps its order.
            feedbackServiceProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideFeedbackServiceFactory.create(serviceModule, retrofitProvider));
            feedbackRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideFeedbackRepositoryFactory.create(dbModule, feedbackServiceProvider));
            reportServiceProvider = dagger.internal.DoubleCheck.provider(ServiceModule_ProvideReportServiceFactory.create(serviceModule, retrofitProvider));
            // Report repository also gets the database and gson besides its service.
            reportRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideReportRepositoryFactory.create(dbModule, reportServiceProvider, databaseProvider, gsonProvider));
            shopServiceProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ServiceModule_ProvideShopServiceFactory.create(serviceModule, retrofitProvider));
            shopRepositoryProvider = dagger.internal.DoubleCheck.provider(com.ixtefen.android.ocha.framework.db.DbModule_ProvideShopRepositoryFactory.create(dbModule, shopServiceProvider));
        }

        /**
         * Every inject overload hands the target to injectMembers unchanged; the parameter type
         * picks the overload at compile time, so each new target type needs its own overload here.
         */
        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.activity.MainActivity instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.activity.LoginActivity instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.item.ItemEditView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.library.LibraryView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.library.LibraryItemListView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.category.CategoryEditView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.discount.DiscountEditView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.menu.MenuView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.category.CategoryListView instance) {
            injectMembers(instance);
        }

        /**
         * Same delegation applies to the background sync service, a framework service rather than
         * a view.
         */
        @Override
        public void inject(com.ixtefen.android.ocha.framework.service.background.BackgroundSyncService instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.item.ItemListView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.staff.StaffEditView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillDetailView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillListView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillRefundView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillPaymentView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.menu.MenuEditView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillSplitView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillActionView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.PrinterSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.tax.TaxEditView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.ReceiptSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.DisplaySettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.order.OrderDetailView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.order.OrderListView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.charge.ChargeView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.ShopSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.AccountSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.chainstore.ChainStoreView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.GeneralSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.TableSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.PaymentSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillHistoryView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillEditView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.AboutSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.SettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.DeviceSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.LanguageSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.KitchenSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.order.OrderHistoryView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.DeliverySettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.page.DualScreenSettingView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.detail.CashDrawerDetailView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionCloseView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionStartView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryDetailView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.staff.StaffListView instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.staff.StaffPermissionView instance) {
            injectMembers(instance);
        }

        /**
         * Last inject overload; like the others it passes the instance straight through with no
         * extra setup.
         */
        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.inventory.InventoryView instance) {
            injectMembers(instance);
        }

    /**
     * Each call passes one dependency into the presenter, and the injector overload is picked by
     * the argument's type; the first three calls go through the drawer-session PresenterInjector,
     * the rest through LibraryPresenterInjector. Returns the same instance so callers can use it
     * directly.
     */
    private LibraryPresenter injectLibraryPresenter(LibraryPresenter instance) {
      // Reads the cash drawer manager from its provider field, unlike the other dependencies here,
      // which come from create methods.
      PresenterInjector.inject(instance, cashDrawerManagerProvider.get());
      PresenterInjector.inject(instance, createCartInteractor());
      PresenterInjector.inject(instance, createAppChargeInteractor());
      LibraryPresenterInjector.inject(instance, createLibraryItemInteractor());
      LibraryPresenterInjector.inject(instance, createLibraryCategoryInteractor());
      LibraryPresenterInjector.inject(instance, createLibraryDiscountInteractor());
      LibraryPresenterInjector.inject(instance, createObserveStagingCartTask());
      return instance;
    }

    /**
     * Category list presenter receives a list interactor and a sort interactor; the call order
     * matters only to the injector.
     */
    private com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter injectCategoryListPresenter(com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenterInjector.inject(instance, createCategoryListInteractor());
      com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenterInjector.inject(instance, createCategorySortInteractor());
      return instance;
    }

    /**
     * Discount presenter gets the list and save interactors plus the category interactor, which
     * injectCategoryPickerPresenter also uses.
     */
    private com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter injectDiscountPresenter(com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.inject(instance, createDiscountListInteractor());
      com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.inject(instance, createSaveDiscountInteractor());
      com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.inject(instance, createCategoryInteractor());
      return instance;
    }

    /**
     * Grid menu presenter gets one interactor for the menu contents and one for its layout.
     */
    private GridMenuPresenter injectGridMenuPresenter(GridMenuPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenterInjector.inject(instance, createGridMenuInteractor());
      com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenterInjector.inject(instance, createGridLayoutInteractor());
      return instance;
    }

    /**
     * Picker needs only the category interactor; it shares that create method with the discount
     * presenter.
     */
    private com.ixtefen.android.ocha.presentation.view.category.CategoryPickerPresenter injectCategoryPickerPresenter(com.ixtefen.android.ocha.presentation.view.category.CategoryPickerPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.category.CategoryPickerPresenterInjector.inject(instance, createCategoryInteractor());
      return instance;
    }

    /**
     * Background service receives repositories and managers from provider fields through get(),
     * interactors from create methods, and the application context from the app component; a null
     * application context throws before any later injection runs.
     */
    private com.ixtefen.android.ocha.framework.service.background.BackgroundService injectBackgroundService(com.ixtefen.android.ocha.framework.service.background.BackgroundService instance) {
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createPopNotificationInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createShopInfoInteractor());
      // Membership repository, table area manager, cash drawer manager, modifier manager and shop
      // manager are fetched from provider fields, so they are the component's shared instances
      // when those providers cache.
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, membershipRepositoryProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, tableAreaManagerProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createNotificationCentreInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createDualScreenSyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createDualScreenInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createLoadHostInfoTask());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createVersionCheckInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createChainStoreInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, cashDrawerManagerProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, modifierManagerProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, shopManagerProvider.get());
      // checkNotNullFromComponent turns a null context from the app component into an exception
      // instead of injecting null.
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.appContext()));
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createDeliverySyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createMembershipSyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createPrinterSyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createSlaveSyncInteractor());
      return instance;
    }

    /**
     * Item return presenter gets modifier, item detail, return and modifier interactors;
     * createModifierInteractor is also used by the bill panel presenter.
     */
    private ItemReturnPresenter injectItemReturnPresenter(ItemReturnPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createItemModifierInteractor());
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createItemDetailInteractor());
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createReturnItemInteractor());
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createModifierInteractor());
      return instance;
    }

    /**
     * Password change presenter gets a single interactor.
     */
    private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenterInjector.inject(instance, createChangePasswordInteractor());
      return instance;
    }

    /**
     * Bill task gets interactors for tax and settings, bill calculation and bill printing, in that
     * order.
     */
    private BillTask injectBillTask(BillTask instance) {
      com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskInjector.inject(instance, createTaxAndSettingInteractor());
      com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskInjector.inject(instance, createBillCalculationInteractor());
      com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskInjector.inject(instance, createBillPrintInteractor());
      return instance;
    }

    /**
     * Print bill task takes the printer manager straight from the app component; a null printer
     * manager throws here.
     */
    private PrintBillTask injectPrintBillTask(PrintBillTask instance) {
      com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTaskInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.printerManager()));
      return instance;
    }

    /**
     * Kitchen print retry task uses the same printer manager source and null check as the print
     * bill task.
     */
    private KitchenPrintRetryTask injectKitchenPrintRetryTask(KitchenPrintRetryTask instance) {
      com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTaskInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.printerManager()));
      return instance;
    }

    /**
     * Bill panel presenter receives the three base dependencies through PresenterInjector, as the
     * library presenter does, then every cart, order, payment, table, membership and permission
     * collaborator through BillFragmentInjector, each taken from its own create method.
     */
    private BillPanelPresenter injectBillPanelPresenter(BillPanelPresenter instance) {
      PresenterInjector.inject(instance, cashDrawerManagerProvider.get());
      PresenterInjector.inject(instance, createCartInteractor());
      PresenterInjector.inject(instance, createAppChargeInteractor());
      // Cart loading, staging observation and saving come first, followed by item add, update and
      // remove tasks; each call is independent, and the injector overload is chosen by argument
      // type.
      BillFragmentInjector.inject(instance, createLoadCartTask());
      BillFragmentInjector.inject(instance, createObserveStagingCartTask());
      BillFragmentInjector.inject(instance, createSaveCartTask());
      BillFragmentInjector.inject(instance, createAddCartItemTask());
      BillFragmentInjector.inject(instance, createUpdateCartItemTask());
      BillFragmentInjector.inject(instance, createRemoveCartItemTask());
      BillFragmentInjector.inject(instance, createOrderNumberInteractor());
      BillFragmentInjector.inject(instance, createApplyDiscountTask());
      BillFragmentInjector.inject(instance, createApplyTaxTask());
      BillFragmentInjector.inject(instance, createVoidCartTask());
      BillFragmentInjector.inject(instance, createCartListTask());
      BillFragmentInjector.inject(instance, createDeleteCartsTask());
      BillFragmentInjector.inject(instance, createOrderInteractor());
      // Slave kitchen print task is shared with the bill action and checkout presenters, which
      // obtain it through the same create method.
      BillFragmentInjector.inject(instance, createSlaveKitchenPrintTask());
      BillFragmentInjector.inject(instance, createInventoryInteractor());
      BillFragmentInjector.inject(instance, createSplitBillTask());
      BillFragmentInjector.inject(instance, createMergeBillTask());
      BillFragmentInjector.inject(instance, createTransferTableTask());
      BillFragmentInjector.inject(instance, createModifierInteractor());
      BillFragmentInjector.inject(instance, createPaymentInteractor());
      BillFragmentInjector.inject(instance, createRefundInteractor());
      BillFragmentInjector.inject(instance, createReceiptInteractor());
      BillFragmentInjector.inject(instance, createKitchenPrintInteractor());
      BillFragmentInjector.inject(instance, createTableAreaInteractor());
      BillFragmentInjector.inject(instance, createSlaveInteractor());
      BillFragmentInjector.inject(instance, createCustomerInteractor());
      BillFragmentInjector.inject(instance, createMembershipInteractor());
      BillFragmentInjector.inject(instance, createPointRedeemInteractor());
      BillFragmentInjector.inject(instance, createVoucherInteractor());
      BillFragmentInjector.inject(instance, createTableInteractor());
      BillFragmentInjector.inject(instance, createCashDrawerInteractor());
      BillFragmentInjector.inject(instance, createStaffPermissionInteractor());
      return instance;
    }

    /**
     * Cart list presenter gets the cart list interactor, the order number interactor and the
     * outdated-cart cleanup task.
     */
    private CartListPresenter injectCartListPresenter(CartListPresenter instance) {
      CartListPresenterInjector.inject(instance, createCartListInteractor());
      CartListPresenterInjector.inject(instance, createOrderNumberInteractor());
      CartListPresenterInjector.inject(instance, createDeleteOutdatedCartsTask());
      return instance;
    }

    /**
     * Bill action presenter gets cart, order, payment and cleanup collaborators plus the
     * application context, which is null-checked like the others.
     */
    private BillActionPresenter injectBillActionPresenter(BillActionPresenter instance) {
      BillActionPresenterInjector.inject(instance, createCartListInteractor());
      BillActionPresenterInjector.inject(instance, createCartListTask());
      BillActionPresenterInjector.inject(instance, createDeleteCartsTask());
      BillActionPresenterInjector.inject(instance, createOrderInteractor());
      BillActionPresenterInjector.inject(instance, createSlaveKitchenPrintTask());
      BillActionPresenterInjector.inject(instance, createPaymentInteractor());
      BillActionPresenterInjector.inject(instance, createDeleteOutdatedCartsTask());
      BillActionPresenterInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.appContext()));
      return instance;
    }

    /**
     * Checkout presenter combines delivery order and platform interactors with cart tasks, order
     * and payment interactors, a sound interactor and the application context.
     */
    private BillCheckoutPresenter injectBillCheckoutPresenter(BillCheckoutPresenter instance) {
      BillCheckoutPresenterInjector.inject(instance, createDeliveryOrderInteractor());
      BillCheckoutPresenterInjector.inject(instance, createObserveStagingCartTask());
      BillCheckoutPresenterInjector.inject(instance, createCartListTask());
      BillCheckoutPresenterInjector.inject(instance, createDeleteCartsTask());
      BillCheckoutPresenterInjector.inject(instance, createLoadCartTask());
      BillCheckoutPresenterInjector.inject(instance, createDeliveryPlatformInteractor());
      // Application context goes through the same null check as in the other helpers; a null here
      // stops injection before the order interactor is passed.
      BillCheckoutPresenterInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.appContext()));
      BillCheckoutPresenterInjector.inject(instance, createOrderInteractor());
      BillCheckoutPresenterInjector.inject(instance, createSlaveKitchenPrintTask());
      BillCheckoutPresenterInjector.inject(instance, createSoundInteractor());
      BillCheckoutPresenterInjector.inject(instance, createPaymentInteractor());
      return instance;
    }

    /**
     * Inventory setting presenter also receives the order number interactor, which the bill panel
     * and cart list presenters use as well.
     */
    private InventorySettingPresenter injectInventorySettingPresenter(InventorySettingPresenter instance) {
      InventorySettingPresenterInjector.inject(instance, createInventorySettingInteractor());
      InventorySettingPresenterInjector.inject(instance, createOrderNumberInteractor());
      return instance;
    }

    /**
     * Merge presenter gets the merge task and the task that loads the carts allowed to be merged.
     */
    private BillMergePresenter injectBillMergePresenter(BillMergePresenter instance) {
      BillMergeInjector.inject(instance, createMergeCartsTask());
      BillMergeInjector.inject(instance, createLoadMergeableCartsTask());
      return instance;
    }

    /**
     * Bill item presenter gets item detail, staff sync and receipt setting collaborators.
     */
    private BillItemPresenter injectBillItemPresenter(BillItemPresenter instance) {
      BillItemPresenterInjector.inject(instance, createItemDetailInteractor());
      BillItemPresenterInjector.inject(instance, createSyncStaffTask());
      BillItemPresenterInjector.inject(instance, createReceiptSettingInteractor());
      return instance;
    }

    /**
     * Dual-screen setting presenter also receives delivery settings and the customer display
     * interactor.
     */
    private com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenter injectDualScreenSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenterInjector.inject(instance, createDualScreenSettingInteractor());
      com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenterInjector.inject(instance, createDeliverySettingInteractor());
      com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenterInjector.inject(instance, createCustomerDisplayInteractor());
      return instance;
    }

    /**
     * Tax presenter gets a list interactor and a save interactor, the same pairing used by the
     * discount and service charge presenters.
     */
    private com.ixtefen.android.ocha.presentation.view.tax.TaxPresenter injectTaxPresenter(com.ixtefen.android.ocha.presentation.view.tax.TaxPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.tax.TaxPresenterInjector.inject(instance, createTaxListInteractor());
      com.ixtefen.android.ocha.presentation.view.tax.TaxPresenterInjector.inject(instance, createSaveTaxInteractor());
      return instance;
    }

    /**
     * Service charge presenter gets read and save interactors.
     */
    private ServiceChargePresenter injectServiceChargePresenter(ServiceChargePresenter instance) {
      ServiceChargePresenterInjector.inject(instance, createServiceChargeInteractor());
      ServiceChargePresenterInjector.inject(instance, createSaveServiceChargeInteractor());
      return instance;
    }

    /**
     * Shop profile presenter gets six interactors covering the profile, saving, logo upload,
     * address, business hours and contacts.
     */
    private ShopProfilePresenter injectShopProfilePresenter(ShopProfilePresenter instance) {
      ShopProfilePresenterInjector.inject(instance, createShopProfileInteractor());
      ShopProfilePresenterInjector.inject(instance, createSaveShopProfileInteractor());
      ShopProfilePresenterInjector.inject(instance, createUploadShopLogoInteractor());
      ShopProfilePresenterInjector.inject(instance, createShopAddressInteractor());
      ShopProfilePresenterInjector.inject(instance, createBusinessHoursInteractor());
      ShopProfilePresenterInjector.inject(instance, createShopContactInteractor());
      return instance;
    }

    /**
     * Tab receipt print task takes the printer manager from the app component, with the same null
     * check as the other print tasks.
     */
    private PrintTabReceiptTask injectPrintTabReceiptTask(PrintTabReceiptTask instance) {
      PrintTabReceiptTaskInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.printerManager()));
      return instance;
    }
    }
}
