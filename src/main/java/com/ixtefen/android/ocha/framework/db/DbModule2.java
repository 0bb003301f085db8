package com.ixtefen.android.ocha.framework.db;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepository;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printing.PrintSettingRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cart.slave.SlaveCartDataStoreImpl;
import com.ixtefen.android.ocha.framework.service.cart.slave.SlaveOrderDataStore;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemRepository;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.notificationcentre.repository.NotificationCentreRepository;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.service.version.VersionApi;
import com.ixtefen.android.ocha.framework.service.version.VersionRepositoryImpl;

/**
 * Module of the repositories that work on the shop database of the logged-in user: built at
 * login for that user with the login mode (0 for a plain login, 1 for a switched user).
 */
public class DbModule2 {

    private final String userId;
    private final int loginMode;

    public DbModule2(String userId, int loginMode) {
        this.userId = userId;
        this.loginMode = loginMode;
    }

    /** What the graph runs as (DataVersionSyncJob reads it): the login mode it was built with. */
    public com.ixtefen.android.ocha.domain.interactor.base.ApplicationSetting provideApplicationSetting() {
        return new com.ixtefen.android.ocha.domain.interactor.base.ApplicationSetting(loginMode);
    }

    CategoryRepository categoryRepository(DbSession dbSession, EventBus communication, CategoryApi categoryApi) {
        return new CategoryRepositoryImpl(dbSession, communication, categoryApi);
    }

    // Called by the Provide*Factory classes of the logged-in graph (PresentationComponent).

    CashDrawerRepository provideContactRepository(DbSession session, Cache cache, EventBus communication,
            CashDrawerClient cashDrawerClient, JobExecutor jobExecutor) {
        return new CashDrawerRepositoryImpl(session, cache, communication, cashDrawerClient, jobExecutor);
    }

    GridRepository provideGridRepository(DbSession session, EventBus communication, GridApiClient gridApiClient) {
        return new GridRepositoryImpl(session, communication, gridApiClient);
    }

    DiscountRepository provideDiscountRepository(DbSession session, EventBus communication, DiscountApi discountApi) {
        return new com.ixtefen.android.ocha.framework.service.discount.DiscountRepository(session, communication, discountApi);
    }

    ExtraFeeRepository provideExtraFeeRepository(DbSession session, EventBus communication, ExtraFeeApi extraFeeApi) {
        return new ExtraFeeRepositoryImpl(session, communication, extraFeeApi);
    }

    PrinterDataStore providePrinterDataStore(Cache cache, Gson gson, EventBus communication) {
        return new PrintSettingRepository(cache, gson, communication);
    }

    ChainStoreInteractor provideChainStoreInteractor(Cache cache, Gson gson, ChainStoreApi chainStoreApi) {
        return new ChainStoreRepository(cache, gson, chainStoreApi);
    }

    /**
     * The carts of this device, kept in the shop database and sent to the server; in host mode
     * (login mode 1) or on a slave device they are kept in the slave database and go to the host.
     */
    CartInteractor cartInteractor(DbSession cartDb, CriticalDBManager dbHelper, EventBus communication,
            CartRepository cartService, SlaveRepository slaveRepository) {
        if (loginMode == 1 || slaveRepository.isSlaveDevice()) {
            return new SlaveCartDataStoreImpl(dbHelper, communication, slaveRepository);
        }
        return new CartRepositoryImpl(cartDb, communication, cartService);
    }

    AnnouncementRepository provideAnnouncementRepository(DbSession session, EventBus communication,
            NotificationCentreClient notificationCentreClient) {
        return new NotificationCentreRepository(session, communication, notificationCentreClient);
    }

    /** The data versions are kept in the shop database (session); the chain store one is not used. */
    CommonDataVersionDataStore provideCommonDataVersionDataStore(DbSession session, DbSession sessionFromDatabase,
            EventBus communication, VersionApi versionApi) {
        return new VersionRepositoryImpl(session, communication, versionApi);
    }

    IngredientDataStore provideIngredientDataStore(DbSession session, EventBus communication, InventoryClient inventoryClient) {
        return new InventoryRepositoryImpl(session, communication, inventoryClient);
    }

    IngredientRepository provideIngredientRepository(DbSession session, EventBus communication, ItemClient itemClient) {
        return new ItemRepository(session, communication, itemClient);
    }

    ModifierDataStore provideModifierDataStore(DbSession session, EventBus communication, ItemModifierClient itemModifierClient) {
        return new ItemModifierRepositoryImpl(session, communication, itemModifierClient);
    }

    TaxDataStore provideTaxRepository(DbSession session, EventBus communication, TaxService taxService) {
        return new TaxRepositoryImpl(session, communication, taxService);
    }

    /**
     * The orders of the shop database, their members read from the chain store one
     * (sessionFromDatabase); in host mode or on a slave device, the orders of the host.
     */
    com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore provideOrderQuery(Cache cache, Gson gson,
            DbSession session, DbSession sessionFromDatabase, EventBus communication, OrderServiceClient orderServiceClient,
            CriticalDBManager slaveDatabase, SlaveRepository slaveRepository) {
        if (loginMode == 1 || slaveRepository.isSlaveDevice()) {
            return new SlaveOrderDataStore(slaveDatabase, communication, slaveRepository, cache, gson, session,
                    orderServiceClient);
        }
        return new com.ixtefen.android.ocha.framework.service.order.OrderDataStore(session, sessionFromDatabase, cache,
                communication, orderServiceClient, gson);
    }
}
