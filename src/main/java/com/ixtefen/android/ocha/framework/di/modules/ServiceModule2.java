package com.ixtefen.android.ocha.framework.di.modules;

import android.app.Application;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.framework.service.slave.TcpPushClientHandler;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.service.ClientConfigService;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigRemote;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigValidator;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.config.ConfigRepository;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.config.FreeTrialConfigStore;
import com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderApi;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountManager;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountService;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartManager;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenRequestImpl;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.LoginTokenCache;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.service.version.VersionApi;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;

import retrofit2.Retrofit;

/**
 * The services of the logged-in graph (OchaApp passes it as the user service module): Retrofit
 * interfaces are created from the graph's Retrofit, and the clients and stores are wrapped around
 * them.
 */
public class ServiceModule2 {

    public ServiceModule2() {
    }

    // Retrofit interfaces

    CashDrawerService provideCashDrawerService(Retrofit retrofit) {
        return retrofit.create(CashDrawerService.class);
    }

    CartService provideCartService(Retrofit retrofit) {
        return retrofit.create(CartService.class);
    }

    CategoryService provideCategoryService(Retrofit retrofit) {
        return retrofit.create(CategoryService.class);
    }

    ChainStoreService provideChainStoreService(Retrofit retrofit) {
        return retrofit.create(ChainStoreService.class);
    }

    ConfigService provideConfigService(Retrofit retrofit) {
        return retrofit.create(ConfigService.class);
    }

    DeliveryCartService provideDeliveryCartService(Retrofit retrofit) {
        return retrofit.create(DeliveryCartService.class);
    }

    DiscountService provideDiscountService(Retrofit retrofit) {
        return retrofit.create(DiscountService.class);
    }

    DualScreenService provideDualScreenService(Retrofit retrofit) {
        return retrofit.create(DualScreenService.class);
    }

    ExtraFeeService provideExtraFeeService(Retrofit retrofit) {
        return retrofit.create(ExtraFeeService.class);
    }

    GridService provideGridService(Retrofit retrofit) {
        return retrofit.create(GridService.class);
    }

    InventoryService provideInventoryService(Retrofit retrofit) {
        return retrofit.create(InventoryService.class);
    }

    ItemService provideItemService(Retrofit retrofit) {
        return retrofit.create(ItemService.class);
    }

    ItemModifierService provideItemModifierService(Retrofit retrofit) {
        return retrofit.create(ItemModifierService.class);
    }

    LoginService provideLoginService(Retrofit retrofit) {
        return retrofit.create(LoginService.class);
    }

    NotificationCentreService provideNotificationCentreService(Retrofit retrofit) {
        return retrofit.create(NotificationCentreService.class);
    }

    PopNotificationService providePopNotificationService(Retrofit retrofit) {
        return retrofit.create(PopNotificationService.class);
    }

    TaxService provideTaxService(Retrofit retrofit) {
        return retrofit.create(TaxService.class);
    }

    PrinterService providePrinterService(Retrofit retrofit) {
        return retrofit.create(PrinterService.class);
    }

    VersionService provideVersionService(Retrofit retrofit) {
        return retrofit.create(VersionService.class);
    }

    /**
     * The delivery account manager works on its own Retrofit interface.
     */
    DeliveryAccountManager provideDeliveryAccountManager(Retrofit retrofit) {
        return new DeliveryAccountManager(retrofit.create(DeliveryAccountService.class));
    }

    // Clients and stores around the services

    CategoryApi provideCategoryApi(CategoryService service) {
        return new CategoryApi(service);
    }

    DiscountApi provideDiscountApi(DiscountService service) {
        return new DiscountApi(service);
    }

    GridApiClient provideGridApiClient(GridService service) {
        return new GridApiClient(service);
    }

    InventoryClient provideInventoryClient(InventoryService service) {
        return new InventoryClient(service);
    }

    ItemClient provideItemClient(ItemService itemService) {
        return new ItemClient(itemService);
    }

    ItemModifierClient provideItemModifierClient(ItemModifierService itemModifierService) {
        return new ItemModifierClient(itemModifierService);
    }

    NotificationCentreClient provideNotificationCentreClient(NotificationCentreService notificationCentreService) {
        return new NotificationCentreClient(notificationCentreService);
    }

    /**
     * The cash drawer client over the Retrofit service; the cash drawer repository of the session
     * is built on it.
     */
    CashDrawerClient provideCashDrawerRepository(CashDrawerService cashDrawerService) {
        return new CashDrawerClient(cashDrawerService);
    }

    CartRepository provideCartRepository(CartService cartService) {
        return new CartRepository(cartService);
    }

    VersionApi provideVersionApi(VersionService versionService) {
        return new VersionApi(versionService);
    }

    DeliveryCartManager provideDeliveryCartManager(DeliveryCartService service) {
        return new DeliveryCartManager(service);
    }

    DeliveryOrderApi provideDeliveryOrderApi(OrderService service) {
        return new DeliveryOrderApi(service);
    }

    DualScreenRemoteDataStore provideDualScreenRemoteDataStore(DualScreenService service) {
        return new DualScreenRequestImpl(service);
    }

    /**
     * Dual screen content is read through the remote store and kept in the cache; the ad
     * preferences are stored for the application.
     */
    DualScreenDataStore provideDualScreenDataStore(DualScreenRemoteDataStore dualScreen, EventBus communication,
            Cache cache, Gson gson, Application application) {
        return new DualScreenDataStoreImpl(dualScreen, communication, cache, gson, DualScreenAdPreferences.Companion.get(application));
    }

    ClientConfigService provideClientConfigService(ConfigService service) {
        return new FreeTrialConfigStore(service);
    }

    ConfigRemote provideConfigRemote(ConfigService configService,
            CommonDataVersionDataStore commonDataVersionDataStore, ConfigValidator configValidator) {
        return new ConfigRepository(configService, commonDataVersionDataStore, configValidator);
    }

    LoginTokenApi provideLoginTokenApi(LoginService service) {
        return new LoginPrepareRepository(service);
    }

    LoginRemote provideLoginRemote(LoginService service) {
        return new LoginRepository(service);
    }

    LoginCache provideLoginCache(Gson gson, Cache cache, SchedulerProvider schedulerProvider) {
        return new LoginTokenCache(cache, gson, schedulerProvider);
    }

    PopNotificationDataSource providePopNotificationDataSource(PopNotificationService popNotificationService) {
        return new PopNotificationRemoteDataSource(popNotificationService);
    }

    // Objects of the logged-in session

    /**
     * One grid layout state for the session; the grid tasks all read and update it.
     */
    GridState provideGridState() {
        return new GridState();
    }

    /**
     * The cart being edited; every cart task of the session works on this one.
     */
    StagingCart provideStagingCart() {
        return new StagingCart();
    }

    PrintingService providePrintingService(Application application) {
        return new com.ixtefen.android.ocha.framework.service.printer2.PrintingServiceImpl(application);
    }

    CashDrawerManager provideCashDrawerManager(CashDrawerRepository cashDrawerRepository,
            ShopSettingDataStore shopSettingDataStore, JobExecutor jobExecutor) {
        return new CashDrawerManager(cashDrawerRepository, shopSettingDataStore, jobExecutor);
    }

    SlaveSyncRepository provideSlaveSyncRepository(CartInteractor cartInteractor, OrderDataStore orderQuery,
            EventBus communication, Gson gson) {
        return new TcpPushClientHandler(cartInteractor, orderQuery, communication, gson);
    }
}
