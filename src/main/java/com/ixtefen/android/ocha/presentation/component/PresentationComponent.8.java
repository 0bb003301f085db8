package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UploadDualScreenImageTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterService2;
import com.ixtefen.android.ocha.domain.interactor.printing.a.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbModule2;
import com.ixtefen.android.ocha.framework.db.ProvideAnnouncementRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideAsianApiRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCartInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCategoryDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCategoryRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreStorageFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCommonDataVersionDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideContactRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDaoMasterFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDaoSessionFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDiscountRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideExtraFeeRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideGridRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideHostInfoDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideIngredientDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideIngredientRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideItemDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideModifierDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideModifierGroupDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideOrderQueryFactory;
import com.ixtefen.android.ocha.framework.db.ProvidePaymentMethodDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvidePrinterConfigRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvidePrinterDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSessionDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSessionFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSessionFromDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.ProvideShopConfigDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideShopSettingDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSlaveDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSlaveDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSyncMetaDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideTaxRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideAsianApiClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideAsianApiServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCartRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCartServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCashDrawerManagerFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCashDrawerRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCashDrawerServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCategoryApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCategoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideChainStoreServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDeliveryRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDeliveryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDiscountApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDiscountServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDualScreenDataStoreFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDualScreenRemoteDataStoreFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDualScreenServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideExtraFeeServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideGridApiClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideGridServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideGridStateFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideInventoryClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideInventoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemModifierClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemModifierServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideLoginCacheFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideLoginRemoteFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideLoginServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideNotificationCentreClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideNotificationCentreServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePaymentClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePaymentServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePopNotificationDataSourceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePopNotificationRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePopNotificationServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterService2Factory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideShopConfigApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideShopConfigServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveCheckCodeClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveSyncRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideStagingCartFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideStockRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideStockServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideTaxDataStoreFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideTaxServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideVersionApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideVersionServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule2;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApiFactory;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApiFactory;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.service.version.VersionApi;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresentationComponent {

    private static final class ComponentImpl implements ViewComponent {

        /**
         * Builds a new task on every call; only the shop setting data store is shared, through its
         * provider. This reads shopSettingDataStoreProvider, so it must not run before initialize
         * has assigned that field, or the call fails with a NullPointerException.
         */
        private LoadDualScreenSettingTask loadDualScreenSettingTask() {
            return new LoadDualScreenSettingTask(
                    shopSettingDataStoreProvider.get(),
                    Preconditions.c(appComponent.threadExecutor()),
                    Preconditions.c(appComponent.postExecutionThread())
            );
        }

        /**
         * The three standby monitor tasks below all read the same dualScreenStandbySource from the
         * app component. None of them uses a provider set in initialize, so they do not depend on
         * initialize having run.
         */
        private MonitorDualScreenOchaAdUpdateTask monitorDualScreenOchaAdUpdateTask() {
            return new MonitorDualScreenOchaAdUpdateTask(
                    Preconditions.c(appComponent.dualScreenStandbySource()),
                    Preconditions.c(appComponent.threadExecutor()),
                    Preconditions.c(appComponent.postExecutionThread())
            );
        }

        /**
         * Built from the same three arguments as the ad update monitor above, with a new instance
         * on every call.
         */
        private UserAdMonitorTask userAdMonitorTask() {
            return new UserAdMonitorTask(
                    Preconditions.c(appComponent.dualScreenStandbySource()),
                    Preconditions.c(appComponent.threadExecutor()),
                    Preconditions.c(appComponent.postExecutionThread())
            );
        }

        /**
         * Same argument list as the two monitors above, so changing the standby source affects all
         * three tasks together.
         */
        private MonitorDualScreenSettingUpdateEventTask monitorDualScreenSettingUpdateEventTask() {
            return new MonitorDualScreenSettingUpdateEventTask(
                    Preconditions.c(appComponent.dualScreenStandbySource()),
                    Preconditions.c(appComponent.threadExecutor()),
                    Preconditions.c(appComponent.postExecutionThread())
            );
        }

        /**
         * The only task here that uses the dual screen data store. That store is assigned near the
         * end of initialize, so this method needs initialize to have run first.
         */
        private UploadDualScreenImageTask uploadDualScreenImageTask() {
            return new UploadDualScreenImageTask(
                    dualScreenDataStoreProvider.get(),
                    Preconditions.c(appComponent.threadExecutor()),
                    Preconditions.c(appComponent.postExecutionThread())
            );
        }

        /**
         * Uses the same shop setting store as the load task, so a setting written through this
         * task and one read by the load task go through one provider.
         */
        private UpdateDualScreenSettingTask updateDualScreenSettingTask() {
            return new UpdateDualScreenSettingTask(
                    shopSettingDataStoreProvider.get(),
                    Preconditions.c(appComponent.threadExecutor()),
                    Preconditions.c(appComponent.postExecutionThread())
            );
        }

        // Builds the providers in dependency order: each one only uses providers created above it.
        private void initialize(
            final DbModule2 dbModule2,
            final ServiceModule2 serviceModule2,
            final DbModule dbModule,
            final AppComponent appComponent
        ) {
            // Comes first because the database, the chain store database, printer service 2 and
            // the dual screen data store all take it as an argument.
            this.application = new ApplicationProvider(appComponent);
            // The next four assignments form a chain: database, then DAO master, then DAO session,
            // then session. Each factory receives the provider from the line above. Reordering
            // them would pass a field that is still null.
            this.databaseProvider = DoubleCheck.a(ProvideDatabaseFactory.create(dbModule, this.application));
            this.daoMasterProvider = DoubleCheck.a(ProvideDaoMasterFactory.create(dbModule, this.databaseProvider));
            this.daoSessionProvider = DoubleCheck.a(ProvideDaoSessionFactory.create(dbModule, this.daoMasterProvider));
            // sessionProvider is used by most repositories and data stores below, so nothing that
            // takes it can be moved above this line.
            this.sessionProvider = DoubleCheck.a(ProvideSessionFactory.create(dbModule, this.daoSessionProvider));
            // The cache, communication and Retrofit providers only wrap the app component and take
            // no other provider, so they can move anywhere above their first use. They are created
            // with new and are not passed through DoubleCheck like the factory-built providers.
            this.cacheProvider = new CacheProvider(appComponent);
            this.communicationProvider = new CommunicationProvider(appComponent);
            // Every *ServiceFactory below takes retrofitProvider, so it must stay above the first
            // service line.
            this.retrofitProvider = new RetrofitProvider2(appComponent);
            this.cashDrawerServiceProvider = DoubleCheck.a(ProvideCashDrawerServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.cashDrawerRepositoryProvider = DoubleCheck.a(ProvideCashDrawerRepositoryFactory.create(serviceModule2, this.cashDrawerServiceProvider));
            this.repoProvider = new RepoProvider(appComponent);
            // The contact provider takes five providers at once: session, cache, communication,
            // the cash drawer repository and repoProvider. All five must be assigned above this
            // line.
            this.contactProvider = DoubleCheck.a(ProvideContactRepositoryFactory.create(dbModule2, this.sessionProvider, this.cacheProvider, this.communicationProvider, this.cashDrawerRepositoryProvider, this.repoProvider));
            this.gsonProvider = new GsonProvider(appComponent);
            this.stockServiceProvider = DoubleCheck.a(ProvideStockServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.stockRepositoryProvider = DoubleCheck.a(ProvideStockRepositoryFactory.create(serviceModule2, this.stockServiceProvider));
            // The chain store database depends only on the application provider, not on the main
            // database chain above.
            this.chainStoreDatabaseProvider = DoubleCheck.a(ProvideChainStoreDatabaseFactory.create(dbModule, this.application));
            this.sessionFromDatabaseProvider = DoubleCheck.a(ProvideSessionFromDatabaseFactory.create(dbModule, this.chainStoreDatabaseProvider));
            this.printerClientProvider = DoubleCheck.a(ProvidePrinterClientFactory.create(serviceModule2, this.retrofitProvider));
            this.printerRepositoryProvider = DoubleCheck.a(ProvidePrinterRepositoryFactory.create(serviceModule2, this.printerClientProvider));
            // The slave database factory takes only the module. It still has to come before the
            // order query, cart interactor, sync metadata, chain store and item data stores,
            // because all of those read it.
            this.slaveDatabaseProvider = DoubleCheck.a(ProvideSlaveDatabaseFactory.create(dbModule));
            // The field is named dbHelperProvider but holds a SlaveRepoProvider built from the app
            // component.
            this.dbHelperProvider = new SlaveRepoProvider(appComponent);
            // The order query has the widest set of inputs here. It needs the cache, gson, both
            // sessions, communication, the printer repository, the slave database and the slave
            // repo provider, so all of them are placed above it.
            this.orderQueryProvider = DoubleCheck.a(ProvideOrderQueryFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.sessionProvider, this.sessionFromDatabaseProvider, this.communicationProvider, this.printerRepositoryProvider, this.slaveDatabaseProvider, this.dbHelperProvider));
            this.deliveryServiceProvider = DoubleCheck.a(ProvideDeliveryServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.deliveryRepositoryProvider = DoubleCheck.a(ProvideDeliveryRepositoryFactory.create(serviceModule2, this.deliveryServiceProvider));
            this.cartServiceProvider = DoubleCheck.a(ProvideCartServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.cartRepositoryProvider = DoubleCheck.a(ProvideCartRepositoryFactory.create(serviceModule2, this.cartServiceProvider));
            // The cart interactor needs the cart repository from the line above and the slave
            // database. The slave sync repository on the next line consumes the interactor.
            this.cartInteractorProvider = DoubleCheck.a(ProvideCartInteractorFactory.create(dbModule2, this.sessionProvider, this.slaveDatabaseProvider, this.communicationProvider, this.cartRepositoryProvider, this.dbHelperProvider));
            // Needs both the cart interactor and the order query, so it sits after both.
            this.slaveSyncRepositoryProvider = DoubleCheck.a(ProvideSlaveSyncRepositoryFactory.create(serviceModule2, this.cartInteractorProvider, this.orderQueryProvider, this.communicationProvider, this.gsonProvider));
            // The host info store needs the slave sync repository, and the shop setting store on
            // the next line needs the host info store. These three lines keep that order.
            this.hostInfoDataStoreProvider = DoubleCheck.a(ProvideHostInfoDataStoreFactory.create(dbModule2, this.deliveryRepositoryProvider, this.gsonProvider, this.cacheProvider, this.dbHelperProvider, this.communicationProvider, this.slaveSyncRepositoryProvider));
            // The shop setting store pulls in the stock repository, the order query and the host
            // info store. That makes it one of the last things the earlier lines can feed. The
            // cash drawer manager and three task builders depend on it.
            this.shopSettingDataStoreProvider = DoubleCheck.a(ProvideShopSettingDataStoreFactory.create(dbModule2, this.application, this.cacheProvider, this.gsonProvider, this.sessionProvider, this.communicationProvider, this.stockRepositoryProvider, this.orderQueryProvider, this.hostInfoDataStoreProvider));
            // Takes the contact provider assigned at the top. The cash drawer manager therefore
            // depends on both the contact provider and the shop setting store.
            this.cashDrawerManagerProvider = DoubleCheck.a(ProvideCashDrawerManagerFactory.create(serviceModule2, this.contactProvider, this.shopSettingDataStoreProvider, this.repoProvider));
            // The grid state factory takes only the module, with no other provider.
            this.gridStateProvider = DoubleCheck.a(ProvideGridStateFactory.create(serviceModule2));
            this.gridServiceProvider = DoubleCheck.a(ProvideGridServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.gridApiClientProvider = DoubleCheck.a(ProvideGridApiClientFactory.create(serviceModule2, this.gridServiceProvider));
            this.gridRepositoryProvider = DoubleCheck.a(ProvideGridRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.gridApiClientProvider));
            this.itemServiceProvider = DoubleCheck.a(ProvideItemServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.itemClientProvider = DoubleCheck.a(ProvideItemClientFactory.create(serviceModule2, this.itemServiceProvider));
            this.ingredientRepositoryProvider = DoubleCheck.a(ProvideIngredientRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.itemClientProvider));
            this.inventoryServiceProvider = DoubleCheck.a(ProvideInventoryServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.inventoryClientProvider = DoubleCheck.a(ProvideInventoryClientFactory.create(serviceModule2, this.inventoryServiceProvider));
            this.ingredientDataStoreProvider = DoubleCheck.a(ProvideIngredientDataStoreFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.inventoryClientProvider));
            this.discountServiceProvider = DoubleCheck.a(ProvideDiscountServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.discountApiProvider = DoubleCheck.a(ProvideDiscountApiFactory.create(serviceModule2, this.discountServiceProvider));
            this.discountRepositoryProvider = DoubleCheck.a(ProvideDiscountRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.discountApiProvider));
            this.extraFeeServiceProvider = DoubleCheck.a(ProvideExtraFeeServiceFactory.create(serviceModule2, this.retrofitProvider));
            // Unlike its neighbours, this provider is stored as the factory itself and is not
            // passed through DoubleCheck. The extra fee repository below receives it in that form.
            this.extraFeeApiProvider = ExtraFeeApiFactory.create(this.extraFeeServiceProvider);
            this.extraFeeRepositoryProvider = DoubleCheck.a(ProvideExtraFeeRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.extraFeeApiProvider));
            this.printerDataStoreProvider = DoubleCheck.a(ProvidePrinterDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.communicationProvider));
            // Printer service 2 is built from the application provider only and does not use
            // Retrofit, unlike the printer service a few lines below.
            this.printerService2Provider = DoubleCheck.a(ProvidePrinterService2Factory.create(serviceModule2, this.application));
            // The staging cart factory takes only the module.
            this.stagingCartProvider = DoubleCheck.a(ProvideStagingCartFactory.create(serviceModule2));
            this.printerServiceProvider = DoubleCheck.a(ProvidePrinterServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.printerApiProvider = DoubleCheck.a(ProvidePrinterApiFactory.create(serviceModule2, this.printerServiceProvider));
            this.printerConfigRepositoryProvider = DoubleCheck.a(ProvidePrinterConfigRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.printerApiProvider));
            this.taxServiceProvider = DoubleCheck.a(ProvideTaxServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.taxDataStoreProvider = DoubleCheck.a(ProvideTaxDataStoreFactory.create(serviceModule2, this.taxServiceProvider));
            this.taxRepositoryProvider = DoubleCheck.a(ProvideTaxRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.taxDataStoreProvider));
            // The category and modifier group data stores use only gson and the cache. They have
            // no network client.
            this.categoryDataStoreProvider = DoubleCheck.a(ProvideCategoryDataStoreFactory.create(dbModule2, this.gsonProvider, this.cacheProvider));
            this.modifierGroupDataStoreProvider = DoubleCheck.a(ProvideModifierGroupDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider));
            this.asianApiServiceProvider = DoubleCheck.a(ProvideAsianApiServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.asianApiClientProvider = DoubleCheck.a(ProvideAsianApiClientFactory.create(serviceModule2, this.asianApiServiceProvider));
            this.asianApiRepositoryProvider = DoubleCheck.a(ProvideAsianApiRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.asianApiClientProvider));
            this.syncMetaDataStoreProvider = DoubleCheck.a(ProvideSyncMetaDataStoreFactory.create(dbModule2, this.slaveDatabaseProvider, this.communicationProvider, this.dbHelperProvider, this.sessionProvider));
            this.chainStoreStorageProvider = DoubleCheck.a(ProvideChainStoreStorageFactory.create(dbModule));
            // Mixes the chain store storage with the slave database, the session and the slave
            // repo provider, so all four must be assigned first.
            this.chainStoreDataStoreProvider = DoubleCheck.a(ProvideChainStoreDataStoreFactory.create(dbModule2, this.chainStoreStorageProvider, this.slaveDatabaseProvider, this.sessionProvider, this.dbHelperProvider));
            this.itemDataStoreProvider = DoubleCheck.a(ProvideItemDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.sessionProvider, this.communicationProvider, this.printerRepositoryProvider, this.slaveDatabaseProvider, this.dbHelperProvider));
            this.shopConfigServiceProvider = DoubleCheck.a(ProvideShopConfigServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.shopConfigApiProvider = DoubleCheck.a(ProvideShopConfigApiFactory.create(serviceModule2, this.shopConfigServiceProvider));
            this.shopConfigDataStoreProvider = DoubleCheck.a(ProvideShopConfigDataStoreFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.shopConfigApiProvider));
            this.paymentServiceProvider = DoubleCheck.a(ProvidePaymentServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.paymentClientProvider = DoubleCheck.a(ProvidePaymentClientFactory.create(serviceModule2, this.paymentServiceProvider));
            this.paymentMethodDataStoreProvider = DoubleCheck.a(ProvidePaymentMethodDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.communicationProvider, this.paymentClientProvider));
            this.slaveServiceProvider = DoubleCheck.a(ProvideSlaveServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.slaveCheckCodeClientProvider = DoubleCheck.a(ProvideSlaveCheckCodeClientFactory.create(serviceModule2, this.slaveServiceProvider));
            this.slaveDataStoreProvider = DoubleCheck.a(ProvideSlaveDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.slaveCheckCodeClientProvider));
            this.sessionDataStoreProvider = DoubleCheck.a(ProvideSessionDataStoreFactory.create(dbModule2, this.printerRepositoryProvider, this.cacheProvider, this.gsonProvider, this.communicationProvider));
            // Created just before the login cache, which is the only consumer shown.
            this.domainRepoProvider = new DomainRepoProvider(appComponent);
            this.loginCacheProvider = DoubleCheck.a(ProvideLoginCacheFactory.create(serviceModule2, this.gsonProvider, this.cacheProvider, this.domainRepoProvider));
            this.chainStoreServiceProvider = DoubleCheck.a(ProvideChainStoreServiceFactory.create(serviceModule2, this.retrofitProvider));
            // Like the extra fee API, this is stored as the factory itself and not passed through
            // DoubleCheck. The chain store interactor on the next line takes it as is.
            this.chainStoreApiProvider = ChainStoreApiFactory.create(this.chainStoreServiceProvider);
            this.chainStoreInteractorProvider = DoubleCheck.a(ProvideChainStoreInteractorFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.chainStoreApiProvider));
            this.loginServiceProvider = DoubleCheck.a(ProvideLoginServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.loginRemoteProvider = DoubleCheck.a(ProvideLoginRemoteFactory.create(serviceModule2, this.loginServiceProvider));
            this.notificationCentreServiceProvider = DoubleCheck.a(ProvideNotificationCentreServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.notificationCentreClientProvider = DoubleCheck.a(ProvideNotificationCentreClientFactory.create(serviceModule2, this.notificationCentreServiceProvider));
            this.announcementRepositoryProvider = DoubleCheck.a(ProvideAnnouncementRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.notificationCentreClientProvider));
            this.popNotificationServiceProvider = DoubleCheck.a(ProvidePopNotificationServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.popNotificationDataSourceProvider = DoubleCheck.a(ProvidePopNotificationDataSourceFactory.create(serviceModule2, this.popNotificationServiceProvider));
            this.popNotificationRepositoryProvider = DoubleCheck.a(ProvidePopNotificationRepositoryFactory.create(serviceModule2, this.popNotificationDataSourceProvider));
            this.dualScreenServiceProvider = DoubleCheck.a(ProvideDualScreenServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.dualScreenRemoteDataStoreProvider = DoubleCheck.a(ProvideDualScreenRemoteDataStoreFactory.create(serviceModule2, this.dualScreenServiceProvider));
            // The dual screen data store combines the remote store from the line above with
            // communication, cache, gson and the application provider.
            this.dualScreenDataStoreProvider = DoubleCheck.a(ProvideDualScreenDataStoreFactory.create(serviceModule2, this.dualScreenRemoteDataStoreProvider, this.communicationProvider, this.cacheProvider, this.gsonProvider, this.application));
            this.versionServiceProvider = DoubleCheck.a(ProvideVersionServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.versionApiProvider = DoubleCheck.a(ProvideVersionApiFactory.create(serviceModule2, this.versionServiceProvider));
            // The common data version store reads both the main session and the chain store
            // session.
            this.commonDataVersionDataStoreProvider = DoubleCheck.a(ProvideCommonDataVersionDataStoreFactory.create(dbModule2, this.sessionProvider, this.sessionFromDatabaseProvider, this.communicationProvider, this.versionApiProvider));
            this.categoryServiceProvider = DoubleCheck.a(ProvideCategoryServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.categoryApiProvider = DoubleCheck.a(ProvideCategoryApiFactory.create(serviceModule2, this.categoryServiceProvider));
            this.categoryRepositoryProvider = DoubleCheck.a(ProvideCategoryRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.categoryApiProvider));
            this.itemModifierServiceProvider = DoubleCheck.a(ProvideItemModifierServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.itemModifierClientProvider = DoubleCheck.a(ProvideItemModifierClientFactory.create(serviceModule2, this.itemModifierServiceProvider));
            // Last in the chain. No provider assigned in this method takes the modifier data
            // store.
            this.modifierDataStoreProvider = DoubleCheck.a(ProvideModifierDataStoreFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.itemModifierClientProvider));
        }

        /**
         * Calls appComponent.uiExecutor() again on every get(). Nothing in this class stores the
         * result.
         */
        private static final class DomainProvider implements Provider<UiExecutor> {
            private final AppComponent appComponent;

            DomainProvider(final AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            @Override
            public UiExecutor get() {
                return Preconditions.c(appComponent.uiExecutor());
            }
        }

        /**
         * The provider fields below are not final. They stay null until initialize assigns them,
         * so any method that reads one must run after initialize.
         */
        private Provider<CartService> cartServiceProvider;
        private Provider<CartRepository> cartRepositoryProvider;
        private Provider<CartInteractor> cartInteractorProvider;
        private Provider<SlaveSyncRepository> slaveSyncRepositoryProvider;
        private Provider<HostInfoDataStore> hostInfoDataStoreProvider;
        private Provider<ShopSettingDataStore> shopSettingDataStoreProvider;
        private Provider<CashDrawerManager> cashDrawerManagerProvider;
        private Provider<GridState> gridStateProvider;
        private Provider<GridService> gridServiceProvider;
        private Provider<GridApiClient> gridApiClientProvider;
        private Provider<GridRepository> gridRepositoryProvider;
        private Provider<ItemService> itemServiceProvider;
        private Provider<ItemClient> itemClientProvider;
        private Provider<IngredientRepository> ingredientRepositoryProvider;
        private Provider<InventoryService> inventoryServiceProvider;
        private Provider<InventoryClient> inventoryClientProvider;
        private Provider<IngredientDataStore> ingredientDataStoreProvider;
        private Provider<DiscountService> discountServiceProvider;
        private Provider<DiscountApi> discountApiProvider;
        private Provider<DiscountRepository> discountRepositoryProvider;
        private Provider<ExtraFeeService> extraFeeServiceProvider;
        private Provider<ExtraFeeApi> extraFeeApiProvider;
        private Provider<ExtraFeeRepository> extraFeeRepositoryProvider;
        private Provider<PrinterDataStore> printerDataStoreProvider;
        private Provider<PrinterService2> printerService2Provider;
        private Provider<StagingCart> stagingCartProvider;
        private Provider<LoginCache> loginCacheProvider;
        private Provider<ChainStoreService> chainStoreServiceProvider;
        private Provider<ChainStoreApi> chainStoreApiProvider;
        private Provider<ChainStoreInteractor> chainStoreInteractorProvider;
        private Provider<LoginService> loginServiceProvider;
        private Provider<LoginRemote> loginRemoteProvider;
        private Provider<NotificationCentreService> notificationCentreServiceProvider;
        private Provider<NotificationCentreClient> notificationCentreClientProvider;
        private Provider<AnnouncementRepository> announcementRepositoryProvider;
        private Provider<PopNotificationService> popNotificationServiceProvider;
        private Provider<PopNotificationDataSource> popNotificationDataSourceProvider;
        private Provider<PopNotificationRepository> popNotificationRepositoryProvider;
        private Provider<DualScreenService> dualScreenServiceProvider;
        private Provider<DualScreenRemoteDataStore> dualScreenRemoteDataStoreProvider;
        private Provider<DualScreenDataStore> dualScreenDataStoreProvider;
        private Provider<VersionService> versionServiceProvider;
        private Provider<VersionApi> versionApiProvider;
        private Provider<CommonDataVersionDataStore> commonDataVersionDataStoreProvider;
        private Provider<CategoryService> categoryServiceProvider;
        private Provider<CategoryApi> categoryApiProvider;
        private Provider<CategoryRepository> categoryRepositoryProvider;
        private Provider<ItemModifierService> itemModifierServiceProvider;
        private Provider<ItemModifierClient> itemModifierClientProvider;
        private Provider<ModifierDataStore> modifierDataStoreProvider;
        private Provider<PrinterService> printerServiceProvider;
        private Provider<TaxService> taxServiceProvider;
        /**
         * The task builder methods read this field. The appComponent parameter of initialize has
         * the same name and shadows it inside that method.
         */
        private final AppComponent appComponent;
    }
}
