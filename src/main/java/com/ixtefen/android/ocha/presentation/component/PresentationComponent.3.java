package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.domain.interactor.cart.task.CartObjectActionTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.PlainCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetDineTypeTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds the object graph for the presentation layer; callers reach it only through
 * ApplicationInjector, which ComponentImpl implements.
 */
public final class PresentationComponent {

    /**
     * Every create method builds a new object on each call and keeps no reference to it. Two
     * callers therefore never share a use case, though they may share whatever the providers hand
     * out.
     */
    private static final class ComponentImpl implements ApplicationInjector {
        /**
         * Each provider field must be assigned before any create method that calls its get(), or
         * that call throws NullPointerException.
         */
        private Provider<com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository> cartRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore> shopSettingDataStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.grid.model.GridModel> gridModelProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository> gridRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository> itemRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientRepository> ingredientRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository> discountRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository> extraFeeRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cart.model.CartModel> cartModelProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginInteractor> loginInteractorProvider;
        private Provider<ChainStoreService> chainStoreServiceProvider;
        private Provider<com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi> chainStoreApiProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreRepository> chainStoreRepositoryProvider;
        private Provider<LoginService> loginServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginHistoryRepository> loginHistoryRepositoryProvider;
        private Provider<NotificationCentreService> notificationCentreServiceProvider;
        private Provider<com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreApi> notificationCentreApiProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.notification.repository.NotificationRepository> notificationRepositoryProvider;
        private Provider<PopNotificationService> popNotificationServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRemoteStore> popNotificationRemoteStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository> popNotificationRepositoryProvider;
        private Provider<DualScreenService> dualScreenServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRemoteStore> dualScreenRemoteStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRepository> dualScreenRepositoryProvider;
        private Provider<VersionService> versionServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.version.repository.VersionRepository> versionRepositoryProvider;
        private Provider<CategoryService> categoryServiceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository> categoryRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierRepository> modifierRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.ShopConfigRepository> shopConfigRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.PaymentSettingRepository> paymentSettingRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.printer.repository.PrinterRepository> printerRepositoryProvider;
        private Provider<LoginTokenStore> loginTokenStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository> userRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginSessionRepository> loginSessionRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository> loginRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.DeviceSettingRepository> deviceSettingRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.PrintSettingRepository> printSettingRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.membership.repository.MembershipRepository> membershipRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigRemoteStore> configRemoteStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigRepository> configRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager> modifierManagerProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.order.repository.OrderRepository> orderRepositoryProvider;
        /**
         * The upstream component supplies executors, the database helper and repositories.
         * checkNotNullFromComponent throws NullPointerException as soon as it returns null, so a
         * missing binding fails when the object is built rather than later when it is used.
         */
        private final AppComponent component;

        /**
         * Adapts component.uiExecutor() to a raw Provider, so get() returns Object. Typed callers
         * should use provide().
         */
        private static final class DomainProvider implements Provider {
            private final AppComponent component;

            /**
             * Asks the component again on every call and keeps no copy, so whether the executor is
             * shared depends on the component.
             */
            @Override
            public Object get() {
                return provide();
            }

            DomainProvider(AppComponent component) {
                this.component = component;
            }

            /**
             * Throws NullPointerException if the component returns null.
             */
            public com.ixtefen.android.ocha.domain.thread.UiExecutor provide() {
                return Preconditions.checkNotNullFromComponent(component.uiExecutor());
            }
        }

        /**
         * Same adapter shape as DomainProvider, for component.slaveRepository(). Nothing is cached
         * here, so each get() asks the component again.
         */
        private static final class SlaveRepoProvider implements Provider {
            private final AppComponent component;

            @Override
            public Object get() {
                return provide();
            }

            SlaveRepoProvider(AppComponent component) {
                this.component = component;
            }

            /**
             * Throws NullPointerException if the component returns null.
             */
            public com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository provide() {
                return Preconditions.checkNotNullFromComponent(component.slaveRepository());
            }
        }

        /**
         * The slave query task is built fresh for this host service, so it is never shared with
         * another StartHostService.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostService createStartHostService() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostService(
                    Preconditions.checkNotNullFromComponent(component.hostRepository()), createSlaveQueryTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds its own StartHostService and slave join task each time. Two StartHostAfterDbInit
         * objects therefore never share a host service instance. The cart and order repositories
         * come from the providers.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostAfterDbInit createStartHostAfterDbInit() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostAfterDbInit(cartRepositoryProvider.get(),
                    orderRepositoryProvider.get(), createSlaveJoinTask(), createStartHostService(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Takes the token store and user repository from providers, plus the two executors.
         */
        private SyncStaffInteractor createSyncStaffInteractor() {
            return new SyncStaffInteractor(loginTokenStoreProvider.get(), userRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Gives the modifier manager and the modifier repository from separate providers. Both
         * must be ready before this runs.
         */
        private com.ixtefen.android.ocha.domain.interactor.item.task.ItemBrowseCheckDiscountUsecase createItemBrowseUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.item.task.ItemBrowseCheckDiscountUsecase(
                    itemRepositoryProvider.get(), modifierManagerProvider.get(), modifierRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.task.ItemModifierLoadUseCase createItemModifierLoadTask() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.task.ItemModifierLoadUseCase(
                    modifierManagerProvider.get(), modifierRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Each query use case gets its own grid item use case from setGridItemUseCase(), built
         * when this method is called.
         */
        private com.ixtefen.android.ocha.domain.interactor.item.task.ItemQueryUseCase createItemQueryUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.item.task.ItemQueryUseCase(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()), itemRepositoryProvider.get(),
                    membershipRepositoryProvider.get(), gridModelProvider.get(), setGridItemUseCase(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListInteractor createCategoryListInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListInteractor(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()), categoryRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Argument order for this factory is executors first, repository last. It differs from
         * most constructors here.
         */
        private com.ixtefen.android.ocha.domain.interactor.ingredient.task.InventorySyncUseCase createIngredientInventoryUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.InventorySyncUseCase_Factory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterListInteractor createPrinterListUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterListInteractor(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printerRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor createCategoryItemsInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()), categoryRepositoryProvider.get(),
                    gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds its own fee calculation task through calculateCartFeeTask() on each call.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask createAddItemToCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()), cartModelProvider.get(),
                    calculateCartFeeTask(), gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Argument order for this factory is executors, then repository, then database helper.
         */
        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCase createStockStatusUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.StockStatusUseCase_Factory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    ingredientRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.databaseHelper()));
        }

        /**
         * Builds a new add-to-cart task and a new stock status use case on every call. Stock
         * checking and adding never reuse objects from another caller.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask createAddItemWithStockCheckTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask_Factory.newInstance(
                    createAddItemToCartTask(), createStockStatusUseCase(), shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Executors come before the database helper here, which is the reverse of most
         * constructors in this class.
         */
        private com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor createGridSearchInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor_Factory.newInstance(
                    itemRepositoryProvider.get(), discountRepositoryProvider.get(), extraFeeRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()));
        }

        private com.ixtefen.android.ocha.domain.interactor.item.task.ItemListUseCase createItemListUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.item.task.ItemListUseCase(itemRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListLoader createDiscountListLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListLoader(
                    discountRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor createExtraFeeListInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor(
                    extraFeeRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Like the other cart tasks, this gets its own fee task from calculateCartFeeTask().
         */
        private ObserveStagingCartTask createObserveStagingCartTask() {
            return new ObserveStagingCartTask(Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryAndItemInteractor createCategoryAndItemInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryAndItemInteractor(
                    categoryRepositoryProvider.get(), itemRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountLoader createDiscountLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountLoader(
                    discountRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Uses a fresh grid item use case, the same way createItemQueryUseCase does.
         */
        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListInteractor createDiscountListInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListInteractor(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()), discountRepositoryProvider.get(),
                    setGridItemUseCase(), gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor createCategoryQueryInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor(
                    categoryRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The grid model and the grid repository are both needed because sorting touches the
         * in-memory model and the stored pages.
         */
        private com.ixtefen.android.ocha.domain.interactor.grid.SortGridPagesTask createSortGridPagesTask() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.SortGridPagesTask(gridModelProvider.get(),
                    gridRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.grid.GridUpdateObservable createGridUpdateObservable() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.GridUpdateObservable(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.ThrowErrorTask createThrowErrorTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.ThrowErrorTask(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Needs the login interactor plus the login and history repositories, all taken from
         * providers at call time.
         */
        private com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask createLoginTokenTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask(loginInteractorProvider.get(),
                    loginRepositoryProvider.get(), loginHistoryRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Every caller gets its own store over the shared device setting repository provider.
         */
        private com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore createUserSessionStore() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore(
                    deviceSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds a separate UserSessionStore. It is not the one a LoginTask built in the same flow
         * would hold.
         */
        private com.ixtefen.android.ocha.domain.interactor.login.OnlineLoginUseCase createOnlineLoginUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.login.OnlineLoginUseCase(loginRepositoryProvider.get(),
                    loginHistoryRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    loginInteractorProvider.get(), loginTokenStoreProvider.get(), createUserSessionStore(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Also builds its own UserSessionStore and, besides it, takes the device setting
         * repository directly.
         */
        private com.ixtefen.android.ocha.domain.interactor.login.LoginTask createLoginTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoginTask(loginRepositoryProvider.get(),
                    loginHistoryRepositoryProvider.get(), loginTokenStoreProvider.get(), createUserSessionStore(),
                    deviceSettingRepositoryProvider.get(), loginInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Pulls eight repositories or stores from providers, so every one of them must be wired
         * before the first config sync is built.
         */
        private com.ixtefen.android.ocha.domain.interactor.config.task.ConfigSyncUseCase createConfigSyncUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.config.task.ConfigSyncUseCase_Factory.newInstance(
                    configRepositoryProvider.get(), configRemoteStoreProvider.get(), versionRepositoryProvider.get(),
                    printSettingRepositoryProvider.get(), shopConfigRepositoryProvider.get(),
                    paymentSettingRepositoryProvider.get(), loginSessionRepositoryProvider.get(),
                    membershipRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.config.task.ConfigInteractor createConfigInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.config.task.ConfigInteractor_Factory.newInstance(
                    configCacheProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionSyncInteractor createSubscriptionSyncInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionSyncInteractor(
                    subscriptionRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigUseCase createFreeTrialConfigUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.login.FreeTrialConfigUseCase(
                    freeTrialRepositoryProvider.get(), freeTrialServiceProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Factory argument order is cart model, item repository, modifier manager, grid model,
         * then executors.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartDetailTask createCartDetailTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.CartDetailTask_Factory.newInstance(
                    cartModelProvider.get(), itemRepositoryProvider.get(), modifierManagerProvider.get(),
                    gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountSelectionInteractor createDiscountSelectionInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountSelectionInteractor(
                    cartModelProvider.get(), discountRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Composes a fresh detail task and a fresh discount selection interactor. Neither is
         * shared with other loaders.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartDetailTask createLoadCartDetailTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartDetailTask(createCartDetailTask(),
                    createDiscountSelectionInteractor(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Shares the cart model provider with the other cart tasks, but gets its own fee task.
         */
        private CartObjectActionTask createCartObjectActionTask() {
            return new CartObjectActionTask(Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask createUpdateStagingItemsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()), cartModelProvider.get(),
                    calculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Executors come before the user repository for this constructor.
         */
        private com.ixtefen.android.ocha.domain.interactor.user.usecase.FindUser createFindUser() {
            return new com.ixtefen.android.ocha.domain.interactor.user.usecase.FindUser(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepositoryProvider.get());
        }

        private PlainCartTask createPlainCartTask() {
            return new PlainCartTask(Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask createCartListTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask(cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Executors come before the cart model here. A nested CartListTask is built for each
         * BuildCartTask.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask createBuildCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), cartModelProvider.get(),
                    createCartListTask(), cartRepositoryProvider.get(), calculateCartFeeTask(), gridModelProvider.get());
        }

        /**
         * Receives the cart repository besides the cart model, unlike the other staging tasks.
         */
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask createLoadStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()), cartModelProvider.get(),
                    calculateCartFeeTask(), cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private SetDineTypeTask createSetDineTypeTask() {
            return new SetDineTypeTask(Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase createPrinterLoadUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printerDataStoreProvider.get());
        }

        /**
         * Built anew for each bonding use case that needs it.
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems createPrinterStagingItems() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems(
                    printerRepositoryProvider.get(), gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Nests a new PrinterStagingItems on every call.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase createPrinterBondingUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase(
                    printerRepositoryProvider.get(), createPrinterStagingItems(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Assembles three fresh printer use cases, with list, load and bonding passed in that
         * order.
         */
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask createPrinterStatusTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask(createPrinterListUseCase(),
                    createPrinterLoadUseCase(), createPrinterBondingUseCase(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Each submit task gets its own BuildCartTask, along with the result of
         * loadSavedCartToStagingCartTask().
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask createSubmitCartTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask_Factory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), cartModelProvider.get(),
                    createBuildCartTask(), loadSavedCartToStagingCartTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask createCreateOrUpdateOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask(
                    orderRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Wraps a fresh CreateOrUpdateOrderTask that uses the same order repository provider as
         * this task.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask createCreateOrderWithoutSaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask(
                    Preconditions.checkNotNullFromComponent(component.databaseHelper()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), taxAndSettingInteractor(),
                    orderRepositoryProvider.get(), membershipRepositoryProvider.get(), createCreateOrUpdateOrderTask());
        }

        /**
         * Builds the whole order-creation chain anew, so each payment task gets its own
         * CreateOrderWithoutSaveTask.
         */
        private com.ixtefen.android.ocha.domain.interactor.order.payment.AirpayCsbPaymentTask createAirpayCsbPaymentTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.AirpayCsbPaymentTask(loginUserProvider.get(),
                    createCreateOrderWithoutSaveTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    }
}
