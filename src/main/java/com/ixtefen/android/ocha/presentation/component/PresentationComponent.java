package com.ixtefen.android.ocha.presentation.component;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.interactor.access.AccessControlManager;
import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.interactor.appcharge.repository.SubscriptionRepository;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerFlowUpload;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheck;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheckFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.ServerSessionSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreRepository;
import com.ixtefen.android.ocha.domain.interactor.config.repository.ClientConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigCacheRepository;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigRemoteRepository;
import com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.deliveryaccount.repository.DeliveryAccountRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.deliveryorder.repository.DeliveryOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.CheckShopDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.AddGridPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.DisableGridItemTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLayoutObserveTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLoadInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.grid.SetEditModeUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SwapGridPositionsTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridMenuStore;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.hoststatus.HostStatusManager;
import com.ixtefen.android.ocha.domain.interactor.hoststatus.repository.HostStatusRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.background.BackgroundJob;
import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.job.repository.JobQueueRepository;
import com.ixtefen.android.ocha.domain.interactor.job.repository.JobRepository;
import com.ixtefen.android.ocha.domain.interactor.login.LoginStateTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginTokenRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginUserRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.repository.MembershipRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.task.MembershipSyncTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierUploadTask;
import com.ixtefen.android.ocha.domain.interactor.notificationcentre.repository.NotificationCentreRepository;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderRepository;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentRepository;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionRepository;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository;
import com.ixtefen.android.ocha.domain.interactor.printer.repository.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingManager;
import com.ixtefen.android.ocha.domain.interactor.printing.repository.PrintingRepository;
import com.ixtefen.android.ocha.domain.interactor.printlog.repository.PrintLogRepository;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogPrintedInteractor;
import com.ixtefen.android.ocha.domain.interactor.remotelog.RemoteLogManager;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.DeviceSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.LocalSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.PrintSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.SettingQueryRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.SettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.ShopSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveHostRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.domain.interactor.stats.repository.StatsRepository;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.interactor.table.TableRepository;
import com.ixtefen.android.ocha.domain.interactor.tax.repository.TaxRepository;
import com.ixtefen.android.ocha.domain.interactor.unit.repository.UnitRepository;
import com.ixtefen.android.ocha.domain.interactor.version.repository.VersionRepository;
import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbModule2;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule2;
import com.ixtefen.android.ocha.framework.service.advertising.AdvertisingRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;
import com.ixtefen.android.ocha.framework.service.cart.CartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.delivery.remote.DeliveryOrderRemoteSource;
import com.ixtefen.android.ocha.framework.service.discount.DiscountRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.order.OrderRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.permission.PermissionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.permission.PermissionService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;
import com.ixtefen.android.ocha.framework.service.push.PushManager;
import com.ixtefen.android.ocha.framework.service.report.ReportRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.setting.SettingRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.staff.StaffRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.table.TableRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.service.unit.UnitRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.version.VersionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/*
 * Generated dependency graph: the static entry point starts a builder, and the inner
 * implementation wires the providers and assembles cash-drawer and grid tasks.
 */
public final class PresentationComponent {
    /**
     * Entry point of the graph. Each call returns an independent Builder, and nothing is shared
     * between builders.
     */
    public static Builder newBuilder() {
      return new Builder();
    }

    /**
     * Holds every provider of the presentation graph and assembles the cash drawer and grid tasks
     * on demand. It implements ApplicationInjector.
     */
    private static final class ComponentImpl implements ApplicationInjector {

        // Each of the following exposes one provision of the application component as a provider.
        private static final class RetrofitProvider implements Provider<Retrofit> {
        /**
         * Kept so get() reads from the parent each time instead of caching a value here.
         */
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
          // Reads getApiRetrofit, not getRetrofit. This provider and RetrofitProvider2 can yield
          // different Retrofit instances, so services must be wired to the intended one.
          return Preconditions.c(appComponent.getApiRetrofit());
        }
      }

        /**
         * Despite the name, it provides the UiExecutor from the parent.
         */
        private static final class DomainProvider implements Provider<UiExecutor> {
        private final AppComponent appComponent;

        DomainProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

        @Override
        public UiExecutor get() {
          return Preconditions.c(appComponent.getUiExecutor());
        }
      }

        /**
         * Despite the name, it provides the SchedulerProvider from the parent.
         */
        private static final class DomainRepoProvider implements Provider<SchedulerProvider> {
        private final AppComponent appComponent;

        DomainRepoProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

        @Override
        public SchedulerProvider get() {
          // The value is fetched on every get(), so whatever scoping applies is the parent's, not
          // this wrapper's.
          return Preconditions.c(appComponent.getSchedulerProvider());
        }
      }

        /**
         * A second Retrofit provider. It exists because two distinct Retrofit accessors are
         * exposed by the parent.
         */
        private static final class RetrofitProvider2 implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider2(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
          // Reads getRetrofit, which is a separate accessor from the getApiRetrofit used by
          // RetrofitProvider.
          return Preconditions.c(appComponent.getRetrofit());
        }
      }

        /**
         * Provides the parent's Cache on every get().
         */
        private static final class CacheProvider implements Provider<Cache> {
        private final AppComponent appComponent;

        CacheProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

        @Override
        public Cache get() {
          return Preconditions.c(appComponent.getCache());
        }
      }

        /**
         * Provides the parent's Application, the root for database and other Android-bound
         * dependencies.
         */
        private static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
          this.appComponent = appComponent;
        }

        @Override
        public Application get() {
          return Preconditions.c(appComponent.getApplication());
        }
      }

        /**
         * The parent component. All externally supplied objects (retrofit, executors, cache,
         * application, repository) are read through it.
         */
        private final AppComponent appComponent;

        /**
         * Self reference, so code written against componentImpl resolves to this same instance.
         */
        private final ComponentImpl componentImpl = this;

        private Provider<Application> applicationProvider;

        /**
         * First of two SQLiteDatabase providers. databaseProvider2 and dbSessionProvider2 form a
         * second, separate pair.
         */
        private Provider<SQLiteDatabase> databaseProvider;

        private Provider<OchaDaoMaster> daoMasterProvider;

        private Provider<DaoSession> daoSessionProvider;

        private Provider<DbSession> dbSessionProvider;

        private Provider<Cache> cacheProvider;

        private Provider<EventBus> eventBusProvider;

        private Provider<Retrofit> retrofitProvider;

        private Provider<CashDrawerService> cashDrawerServiceProvider;

        private Provider<CashDrawerRepositoryImpl> cashDrawerRepositoryImplProvider;

        private Provider<JobExecutor> jobExecutorProvider;

        private Provider<CashDrawerRepository> cashDrawerRepositoryProvider;

        private Provider<Gson> gsonProvider;

        private Provider<SettingService> settingServiceProvider;

        private Provider<SettingRepositoryImpl> settingRepositoryImplProvider;

        /**
         * Second database provider, distinct from databaseProvider. Mixing the two would bind
         * sessions to the wrong database.
         */
        private Provider<SQLiteDatabase> databaseProvider2;

        private Provider<DbSession> dbSessionProvider2;

        private Provider<OrderService> orderServiceProvider;

        private Provider<OrderRepositoryImpl> orderRepositoryImplProvider;

        private Provider<CriticalDBManager> criticalDbManagerProvider;

        private Provider<SlaveOrderRepository> slaveOrderRepositoryProvider;

        private Provider<OrderRepository> orderRepositoryProvider;

        private Provider<ShopHostInfoService> shopHostInfoServiceProvider;

        private Provider<HostInfoRepositoryImpl> hostInfoRepositoryImplProvider;

        private Provider<CartService> cartServiceProvider;

        private Provider<CartRepositoryImpl> cartRepositoryImplProvider;

        private Provider<CartRepository> cartRepositoryProvider;

        private Provider<SlaveCartRepository> slaveCartRepositoryProvider;

        private Provider<HostStatusRepository> hostStatusRepositoryProvider;

        private Provider<ShopSettingRepository> shopSettingRepositoryProvider;

        private Provider<CashDrawerManager> cashDrawerManagerProvider;

        private Provider<GridMenuStore> gridMenuStoreProvider;

        private Provider<GridService> gridServiceProvider;

        private Provider<GridRepositoryImpl> gridRepositoryImplProvider;

        private Provider<GridRepository> gridRepositoryProvider;

        private Provider<ItemService> itemServiceProvider;

        private Provider<ItemRepositoryImpl> itemRepositoryImplProvider;

        private Provider<ItemRepository> itemRepositoryProvider;

        private Provider<InventoryService> inventoryServiceProvider;

        private Provider<InventoryRepositoryImpl> inventoryRepositoryImplProvider;

        private Provider<IngredientRepository> ingredientRepositoryProvider;

        private Provider<DiscountService> discountServiceProvider;

        private Provider<DiscountRepositoryImpl> discountRepositoryImplProvider;

        private Provider<DiscountRepository> discountRepositoryProvider;

        private Provider<ExtraFeeService> extraFeeServiceProvider;

        private Provider<ExtraFeeRepositoryImpl> extraFeeRepositoryImplProvider;

        private Provider<ExtraFeeRepository> extraFeeRepositoryProvider;

        private Provider<PrintingRepository> printingRepositoryProvider;

        private Provider<PrintingManager> printingManagerProvider;

        private Provider<StagingCart> stagingCartProvider;

        private Provider<PrinterService> printerServiceProvider;

        private Provider<PrinterRepositoryImpl> printerRepositoryImplProvider;

        private Provider<PrinterRepository> printerRepositoryProvider;

        private Provider<TaxService> taxServiceProvider;

        private Provider<TaxRepositoryImpl> taxRepositoryImplProvider;

        private Provider<TaxRepository> taxRepositoryProvider;

        private Provider<SlaveLoginRepository> slaveLoginRepositoryProvider;

        private Provider<LoginTokenStore> loginTokenStoreProvider;

        private Provider<StaffService> staffServiceProvider;

        private Provider<StaffRepositoryImpl> staffRepositoryImplProvider;

        private Provider<StaffRepository> staffRepositoryProvider;

        private Provider<SlaveSyncRepository> slaveSyncRepositoryProvider;

        /**
         * Second CriticalDBManager provider, separate from criticalDbManagerProvider.
         */
        private Provider<CriticalDBManager> criticalDbManagerProvider2;

        private Provider<HostStatusManager> hostStatusManagerProvider;

        private Provider<SlaveHostRepository> slaveHostRepositoryProvider;

        private Provider<DeliveryCartService> deliveryCartServiceProvider;

        private Provider<DeliveryCartRepositoryImpl> deliveryCartRepositoryImplProvider;

        private Provider<DeliveryCartRepository> deliveryCartRepositoryProvider;

        private Provider<SubscriptionService> subscriptionServiceProvider;

        private Provider<SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;

        private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

        private Provider<VersionCheckService> versionCheckServiceProvider;

        private Provider<VersionCheckRepository> versionCheckRepositoryProvider;

        private Provider<LoginUserRepository> loginUserRepositoryProvider;

        private Provider<PaymentRepository> paymentRepositoryProvider;

        private Provider<SchedulerProvider> schedulerProvider;

        private Provider<LoginCacheRepository> loginCacheRepositoryProvider;

        private Provider<ChainStoreService> chainStoreServiceProvider;

        private Provider<ChainStoreRepositoryImpl> chainStoreRepositoryImplProvider;

        private Provider<ChainStoreRepository> chainStoreRepositoryProvider;

        private Provider<LoginService> loginServiceProvider;

        private Provider<LoginRepository> loginRepositoryProvider;

        private Provider<NotificationCentreService> notificationCentreServiceProvider;

        private Provider<NotificationCentreRepositoryImpl> notificationCentreRepositoryImplProvider;

        private Provider<NotificationCentreRepository> notificationCentreRepositoryProvider;

        private Provider<PopNotificationService> popNotificationServiceProvider;

        private Provider<PopNotificationRemoteSource> popNotificationRemoteSourceProvider;

        private Provider<PopNotificationRepository> popNotificationRepositoryProvider;

        private Provider<DualScreenService> dualScreenServiceProvider;

        private Provider<DualScreenRemoteSource> dualScreenRemoteSourceProvider;

        private Provider<DualScreenRepository> dualScreenRepositoryProvider;

        private Provider<VersionService> versionServiceProvider;

        private Provider<VersionRepositoryImpl> versionRepositoryImplProvider;

        private Provider<VersionRepository> versionRepositoryProvider;

        private Provider<CategoryService> categoryServiceProvider;

        private Provider<CategoryRepositoryImpl> categoryRepositoryImplProvider;

        private Provider<CategoryRepository> categoryRepositoryProvider;

        private Provider<ItemModifierService> itemModifierServiceProvider;

        private Provider<ItemModifierRepositoryImpl> itemModifierRepositoryImplProvider;

        private Provider<ModifierRepository> modifierRepositoryProvider;

        private Provider<LocalSettingRepository> localSettingRepositoryProvider;

        private Provider<PrintSettingRepository> printSettingRepositoryProvider;

        private Provider<DeviceSettingRepository> deviceSettingRepositoryProvider;

        private Provider<TableService> tableServiceProvider;

        private Provider<TableRepositoryImpl> tableRepositoryImplProvider;

        private Provider<TableRepository> tableRepositoryProvider;

        private Provider<UnitRepositoryImpl> unitRepositoryImplProvider;

        private Provider<UnitRepository> unitRepositoryProvider;

        private Provider<PrintLogService> printLogServiceProvider;

        private Provider<PrintLogRepositoryImpl> printLogRepositoryImplProvider;

        private Provider<PrintLogRepository> printLogRepositoryProvider;

        private Provider<MembershipService> membershipServiceProvider;

        private Provider<MembershipRepositoryImpl> membershipRepositoryImplProvider;

        private Provider<MembershipRepository> membershipRepositoryProvider;

        private Provider<MembershipSyncTask> membershipSyncTaskProvider;

        private Provider<PermissionService> permissionServiceProvider;

        private Provider<PermissionRepositoryImpl> permissionRepositoryImplProvider;

        private Provider<PermissionRepository> permissionRepositoryProvider;

        private Provider<AccessControlManager> accessControlManagerProvider;

        private Provider<ConfigService> configServiceProvider;

        private Provider<ConfigRepository> configRepositoryProvider;

        private Provider<ConfigCacheRepository> configCacheRepositoryProvider;

        private Provider<ConfigRemoteRepository> configRemoteRepositoryProvider;

        private Provider<ModifierManager> modifierManagerProvider;

        private Provider<CashSessionSync> cashSessionSyncProvider;

        private Provider<UiExecutor> uiExecutorProvider;

        private Provider<CashDrawerFlowUpload> cashDrawerFlowUploadProvider;

        private Provider<ServerSessionSyncTask> serverSessionSyncTaskProvider;

        private Provider<JobRepository> jobRepositoryProvider;

        private Provider<ModSetSync> modSetSyncProvider;

        private Provider<ModOptionSync> modOptionSyncProvider;

        private Provider<ItemModifierSetSync> itemModifierSetSyncProvider;

        private Provider<ModifierUploadTask> modifierUploadTaskProvider;

        private Provider<JobQueueRepository> jobQueueRepositoryProvider;

        private Provider<BackgroundJob> backgroundJobProvider;

        private Provider<LoginTokenRepository> loginTokenRepositoryProvider;

        private Provider<SettingQueryRepository> settingQueryRepositoryProvider;

        private Provider<TableAreaManager> tableAreaManagerProvider;

        private Provider<ClientConfigRepository> clientConfigRepositoryProvider;

        private Provider<ConfigListener> configListenerProvider;

        private Provider<DeliveryOrderRemoteSource> deliveryOrderRemoteSourceProvider;

        private Provider<DeliveryOrderRepository> deliveryOrderRepositoryProvider;

        private Provider<SoundPlayer> soundPlayerProvider;

        private Provider<SettingRepository> settingRepositoryProvider;

        private Provider<RemoteLogManager> remoteLogManagerProvider;

        private Provider<LoginStateTask> loginStateTaskProvider;

        private Provider<SyncStaffInteractor> syncStaffInteractorProvider;

        private Provider<PrintLogPrintedInteractor> printLogPrintedInteractorProvider;

        private Provider<GetDualScreenAdTask> getDualScreenAdTaskProvider;

        private Provider<LoadDeliveryCartsTask> loadDeliveryCartsTaskProvider;

        private Provider<DataVersionSyncJob> dataVersionSyncJobProvider;

        private Provider<CheckShopDualScreenTask> checkShopDualScreenTaskProvider;

        private Provider<PushManager> pushManagerProvider;

        /**
         * Holds the RetrofitProvider2 source, used where the getRetrofit instance is wanted rather
         * than the API one.
         */
        private Provider<Retrofit> retrofitProvider2;

        private Provider<PosMallService> posMallServiceProvider;

        private Provider<PosMallRepositoryImpl> posMallRepositoryImplProvider;

        private Provider<PosMallRepository> posMallRepositoryProvider;

        private Provider<AdvertisingRepositoryImpl> advertisingRepositoryImplProvider;

        private Provider<AdvertisingRepository> advertisingRepositoryProvider;

        private Provider<ReportRepositoryImpl> reportRepositoryImplProvider;

        private Provider<StatsRepository> statsRepositoryProvider;

        private Provider<DeliveryAccountRepositoryImpl> deliveryAccountRepositoryImplProvider;

        private Provider<DeliveryAccountRepository> deliveryAccountRepositoryProvider;

        /**
         * Builds the graph in one pass. Every Provider field below starts out null and is assigned
         * only through initialize and initialize2, so nothing may read a provider before this
         * constructor returns.
         */
        private ComponentImpl(DbModule2 dbModule2Param, ServiceModule2 serviceModule2Param,
            DbModule dbModuleParam, AppComponent appComponentParam) {
          // appComponent is stored before either initialize pass because the nested provider
          // classes and the create methods read from it.
          this.appComponent = appComponentParam;
          // initialize must run before initialize2. Providers set in the second pass may be built
          // from providers set in the first, and swapping the calls would hand null fields to
          // those constructors.
          initialize(dbModule2Param, serviceModule2Param, dbModuleParam, appComponentParam);
          initialize2(dbModule2Param, serviceModule2Param, dbModuleParam, appComponentParam);
        }

        /**
         * The name does not match the return type; this returns a StartCashDrawerSession. Each
         * call builds a new instance, so callers do not share session state through this method.
         */
        private StartCashDrawerSession createCartInteractor() {
          // Arguments are read at call time. The two repository providers are queried on every
          // call, and the job executor and scheduler come straight from appComponent rather than
          // from the cached provider fields.
          return StartCashDrawerSessionFactory.newInstance(Preconditions.c(appComponent.getRepository()),
              cashDrawerRepositoryProvider.get(), shopSettingRepositoryProvider.get(),
              Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }

        /**
         * The name does not match the return type; this returns a CashDrawerOpenCheck. A fresh
         * instance is created per call.
         */
        private CashDrawerOpenCheck createAppChargeInteractor() {
          // The argument order here differs from createCartInteractor: executor and scheduler come
          // first and the cash drawer repository comes last, following the factory's parameter
          // list.
          return CashDrawerOpenCheckFactory.newInstance(Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()), cashDrawerRepositoryProvider.get());
        }

        /**
         * The name does not match the return type; this returns a LoadStagingMenuDataTask. It
         * pulls seven domain sources (grid store, app repository, grid, item, ingredient,
         * discount, extra fee) plus executor and scheduler, all resolved on each call.
         */
        private LoadStagingMenuDataTask createGridInteractor() {
          // The positional order must match the LoadStagingMenuDataTask constructor. Several of
          // these arguments are repository types, so reordering them is easy to get wrong without
          // a compile error where the types coincide.
          return new LoadStagingMenuDataTask(gridMenuStoreProvider.get(),
              Preconditions.c(appComponent.getRepository()), gridRepositoryProvider.get(), itemRepositoryProvider.get(),
              ingredientRepositoryProvider.get(), discountRepositoryProvider.get(), extraFeeRepositoryProvider.get(),
              Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }

        /**
         * The name does not match the return type; this returns a GridLayoutObserveTask. It uses
         * the same gridMenuStoreProvider as the other grid tasks, so they all read the store that
         * provider yields.
         */
        private GridLayoutObserveTask createGridInteractorSimple() {
          return new GridLayoutObserveTask(gridMenuStoreProvider.get(),
              Preconditions.c(appComponent.getRepository()),
              Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }

        /**
         * The name does not match the return type; this returns a GridLoadInteractor. Unlike its
         * siblings it takes appComponent.getGridPosition() instead of a job executor, so it
         * receives no JobExecutor from here.
         */
        private GridLoadInteractor createGridStateInteractor() {
          return new GridLoadInteractor(gridMenuStoreProvider.get(),
              Preconditions.c(appComponent.getRepository()),
              Preconditions.c(appComponent.getGridPosition()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }

        /**
         * The name does not match the return type; this returns an AddGridPageUseCase. A new
         * instance is built on every call, including each call from createGridBatchInteractor.
         */
        private AddGridPageUseCase createGridQueryInteractor() {
          return new AddGridPageUseCase(gridMenuStoreProvider.get(),
              Preconditions.c(appComponent.getRepository()),
              Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }

        /**
         * The name does not match the return type; this returns a SetEditModeUseCase. Its first
         * argument is a freshly created AddGridPageUseCase, not a shared one, so each
         * SetEditModeUseCase owns its own page-adding task.
         */
        private SetEditModeUseCase createGridBatchInteractor() {
          // Calling createGridQueryInteractor here nests construction. A change to
          // AddGridPageUseCase's dependencies therefore affects this method too.
          return new SetEditModeUseCase(createGridQueryInteractor(),
              gridMenuStoreProvider.get(),
              Preconditions.c(appComponent.getRepository()),
              Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }

        /**
         * The name does not match the return type; this returns a SwapGridPositionsTask built from
         * the grid store, app repository, executor and scheduler, new per call.
         */
        private SwapGridPositionsTask createGridUpdateInteractor() {
          return new SwapGridPositionsTask(gridMenuStoreProvider.get(),
              Preconditions.c(appComponent.getRepository()),
              Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }

        /**
         * The name does not match the return type; this returns a DisableGridItemTask with the
         * same four dependencies as the other grid edit tasks, new per call.
         */
        private DisableGridItemTask createGridSyncInteractor() {
          return new DisableGridItemTask(gridMenuStoreProvider.get(),
              Preconditions.c(appComponent.getRepository()),
              Preconditions.c(appComponent.getJobExecutor()),
              Preconditions.c(appComponent.getSchedulerProvider()));
        }
    }
}
