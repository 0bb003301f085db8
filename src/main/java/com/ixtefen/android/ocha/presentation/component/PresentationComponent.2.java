package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSyncFactory;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMoveInteractor;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds the object graph for the presentation layer. The types it builds come from an AppComponent
 * plus a set of per-type providers.
 */
public final class PresentationComponent {

    /**
     * Each private builder method below returns a new instance on every call and caches nothing.
     * Two callers that each need the same task get separate copies, unless the task itself comes
     * from a Provider field.
     */
    private static final class ComponentImpl implements ApplicationInjector {
        private Provider<CartService> cartService;
        private Provider<com.ixtefen.android.ocha.framework.service.cart.CartServiceRepository> cartServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.framework.service.cart.CartRepository> cartProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveStateRepository> slaveStateRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.host.repo.HostRepository> hostRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repo.UserSettingRepository> userRepoProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager> cashDrawerManagerProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.grid.model.GridModel> gridModelProvider;
        private Provider<GridService> gridService;
        private Provider<com.ixtefen.android.ocha.framework.service.grid.GridServiceRepository> gridServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository> gridRepositoryProvider;
        private Provider<ItemService> itemService;
        private Provider<com.ixtefen.android.ocha.framework.service.item.ItemServiceRepository> itemServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.item.repo.ItemRepository> itemRepositoryProvider;
        private Provider<InventoryService> inventoryService;
        private Provider<com.ixtefen.android.ocha.framework.service.inventory.InventoryServiceRepository> inventoryServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.ingredient.repo.IngredientRepository> ingredientRepositoryProvider;
        private Provider<DiscountService> discountService;
        private Provider<com.ixtefen.android.ocha.framework.service.discount.DiscountServiceRepository> discountServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository> discountRepositoryProvider;
        private Provider<ExtraFeeService> extraFeeService;
        private Provider<com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeServiceRepository> extraFeeServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository> extraFeeRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.printing.data.PrintingRepository> printingProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.printing.PrinterManager> printerProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cart.model.CartModelStore> cartModelProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginDataSource> loginDataSourceProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.chainstore.data.ChainStoreRepository> chainStoreRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginHistoryDataSource> createHistoryLoaderUseCase;
        private Provider<com.ixtefen.android.ocha.domain.interactor.kitchenprint.repo.KitchenPrintRepository> kitchenPrintRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.tax.repo.TaxRepository> taxRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository> slaveCartRepository;
        private Provider<LoginTokenStore> loginTokenStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.device.data.DeviceRepository> deviceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveInfoRepository> slaveInfoRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.host.HostStatusDataStore> hostStatusDataStore;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository> slaveOrderRepository;
        private Provider<com.ixtefen.android.ocha.domain.interactor.reward.point.repo.RewardPointRepository> rewardPointRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.batch.repo.BatchRepository> batchProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginUserDataSource> loginUserProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.order.data.OrderHistoryRepository> orderHistoryRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository> cashDrawerRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.order.data.OrderRepository> orderQueryProvider;
        /**
         * Parent graph that supplies the database, the thread executor, the post-execution thread,
         * the session manager, the connection manager, print settings and the slave connection
         * repository. Every value read from it is wrapped in
         * Preconditions.checkNotNullFromComponent, so a null from the parent fails fast here
         * rather than deep inside a task.
         */
        private final AppComponent component;

        /**
         * Adapts AppComponent.sharedState() to the Provider interface, so a Provider field can
         * hand out the shared state without holding it directly.
         */
        private static final class SharedStateProvider implements Provider {
            private final AppComponent appComponent;

            /**
             * Uses the raw Provider type, so callers receive an Object. Anything that needs the
             * typed value should call provide() instead.
             */
            @Override
            public Object get() {
                return provide();
            }

            SharedStateProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Reads the value from the parent on every call rather than storing it. Whether the
             * result is always the same instance depends on how AppComponent binds it.
             */
            public com.ixtefen.android.ocha.domain.shared.SharedState provide() {
                // Throws NullPointerException if the parent returns null, so this method never
                // returns null.
                return Preconditions.checkNotNullFromComponent(appComponent.sharedState());
            }
        }

        /**
         * Same adapter pattern as SharedStateProvider, here for the slave connection repository.
         */
        private static final class SlaveConnectionRepositoryProvider implements Provider {
            private final AppComponent appComponent;

            @Override
            public Object get() {
                return provide();
            }

            SlaveConnectionRepositoryProvider(AppComponent appComponent) {
                this.appComponent = appComponent;
            }

            /**
             * Re-reads the parent on every call. A null result throws rather than being passed on.
             */
            public com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveConnectionRepository provide() {
                return Preconditions.checkNotNullFromComponent(appComponent.slaveConnectionRepository());
            }
        }

        /**
         * The four grid use cases below take the same arguments in the same order: grid model,
         * database, thread executor, post-execution thread. Only the constructed type differs, so
         * a change to that argument list has to be applied to each of them.
         */
        private com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase setGridItemUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.grid.UpdateGridItemUseCase updateGridItemUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.UpdateGridItemUseCase(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private GridMoveInteractor gridMoveInteractor() {
            return new GridMoveInteractor(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds a fresh instance on every call. kitchenPrintCartTask() and printKitchenCartTask()
         * each get their own copy, so kitchenPrintTask() ends up holding two separate instances of
         * it.
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadCartItemKitchenPrintersTask loadCartItemKitchenPrintersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadCartItemKitchenPrintersTask(
                    gridModelProvider.get(), kitchenPrintRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The factory output is passed through injectKitchenPrintCartTask before it is returned,
         * so the caller gets an object whose member injection has already run. Calling the factory
         * directly would skip that step.
         */
        private KitchenPrintCartTask kitchenPrintCartTask() {
            return injectKitchenPrintCartTask(KitchenPrintCartTaskFactory.newInstance(printerProvider.get(),
                    cartModelProvider.get(), orderQueryProvider.get(), userRepoProvider.get(),
                    loadCartItemKitchenPrintersTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.printSettings())));
        }

        /**
         * Like kitchenPrintCartTask(), this runs member injection through
         * injectPrintKitchenCartTask before returning. It takes neither the cart model nor the
         * order repository, only the printer manager, the printer lookup task and print settings.
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask printKitchenCartTask() {
            return injectPrintKitchenCartTask(
                    com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTaskFactory.create(
                            printerProvider.get(), loadCartItemKitchenPrintersTask(),
                            Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                            Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                            Preconditions.checkNotNullFromComponent(component.printSettings())));
        }

        /**
         * Composes both kitchen print paths. Each call builds two new
         * LoadCartItemKitchenPrintersTask instances, one inside each of the cart tasks passed in.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.task.KitchenPrintTask kitchenPrintTask() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.KitchenPrintTask(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printingProvider.get(),
                    kitchenPrintCartTask(), printKitchenCartTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.grid.ImportGridItemsUseCase importGridItemsUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.ImportGridItemsUseCase(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask loadSettingWithNotifyTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepoProvider.get());
        }

        /**
         * Built through LoadSettingTaskFactory, with the repository passed first.
         * LoadSettingWithNotifyTask above takes the same three dependencies, but with the
         * executors first, so the argument order is not interchangeable between the two.
         */
        private LoadSettingTask loadSettingTask() {
            return com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingTaskFactory.create(
                    userRepoProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Combines the tax and user-setting repositories, so that fee calculation can read both
         * through one object.
         */
        private com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor taxAndSettingInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxRepositoryProvider.get(), userRepoProvider.get());
        }

        /**
         * Creates a new TaxAndSettingInteractor on every call. Every task that calls
         * feeCalculator() therefore owns a separate interactor chain.
         */
        private com.ixtefen.android.ocha.domain.interactor.fee.FeeCalculator feeCalculator() {
            return new com.ixtefen.android.ocha.domain.interactor.fee.FeeCalculator(
                    Preconditions.checkNotNullFromComponent(component.database()), taxAndSettingInteractor(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Needs both the cart model store and the cart repository, plus its own FeeCalculator. The
         * fees are computed by a calculator that no other task shares.
         */
        private LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask() {
            return new LoadSavedCartToStagingCartTask(Preconditions.checkNotNullFromComponent(component.database()),
                    cartModelProvider.get(), feeCalculator(), cartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Shares the cart model store with loadSavedCartToStagingCartTask(), but gets a separate
         * FeeCalculator instance.
         */
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingTableTask stagingTableTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingTableTask(
                    Preconditions.checkNotNullFromComponent(component.database()), cartModelProvider.get(),
                    feeCalculator(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.LoadLoginStateTask loadLoginStateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoadLoginStateTask(
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Reads the slave connection repository straight from the parent, not through
         * SlaveConnectionRepositoryProvider. Both paths are null-checked the same way.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.LoadSlaveConnectionTask loadSlaveConnectionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.LoadSlaveConnectionTask(
                    Preconditions.checkNotNullFromComponent(component.slaveConnectionRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveModeTask slaveModeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveModeTask(
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The register, unregister and update tasks all use the slave cart repository, the device
         * repository and the parent's slave connection repository. The constructor argument order
         * differs between them: register and unregister take the cart repository first, update
         * takes the device repository first.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.RegisterSlaveTask registerSlaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.RegisterSlaveTask(
                    slaveCartRepository.get(), loginTokenStoreProvider.get(), deviceRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.slaveConnectionRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Unlike registerSlaveTask(), this does not take the login token store.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.UnregisterSlaveTask unregisterSlaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.UnregisterSlaveTask(
                    slaveCartRepository.get(), deviceRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.slaveConnectionRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.UpdateSlaveTask updateSlaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.UpdateSlaveTask(
                    deviceRepositoryProvider.get(), slaveCartRepository.get(),
                    Preconditions.checkNotNullFromComponent(component.slaveConnectionRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Combines the slave info, host status and slave order sources. A new instance is built
         * for each slaveConnectionTask() call.
         */
        private SlaveSyncTask slaveSyncTask() {
            return new SlaveSyncTask(slaveInfoRepositoryProvider.get(), hostStatusDataStore.get(),
                    slaveOrderRepository.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds new register, unregister, update and sync tasks on every call. Each caller
         * (hostConnectionTask, disconnectHostTask, logoutTask) therefore holds its own full set of
         * these tasks.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask slaveConnectionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask(
                    Preconditions.checkNotNullFromComponent(component.slaveConnectionRepository()), registerSlaveTask(),
                    unregisterSlaveTask(), updateSlaveTask(), slaveStateRepositoryProvider.get(), slaveSyncTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Wraps a freshly built SlaveConnectionTask together with the connection manager and the
         * host repository.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionTask hostConnectionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionTask(
                    Preconditions.checkNotNullFromComponent(component.connectionManager()),
                    hostRepositoryProvider.get(), slaveConnectionTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointLoadTask rewardPointLoadTask() {
            return new com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointLoadTask(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    rewardPointRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointSaveTask rewardPointSaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointSaveTask(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    rewardPointRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.KitchenPrintStateTask kitchenPrintStateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.KitchenPrintStateTask(
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The database is the last argument here, after the executors, unlike most tasks in this
         * class. Keep that order if the constructor changes.
         */
        private com.ixtefen.android.ocha.domain.interactor.batch.task.BatchSyncTask batchSyncTask() {
            return new com.ixtefen.android.ocha.domain.interactor.batch.task.BatchSyncTask(batchProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.database()));
        }

        /**
         * Built through CashSessionSyncFactory with only the cash drawer repository and the two
         * executors.
         */
        private CashSessionSync cashSessionSync() {
            return CashSessionSyncFactory.newInstance(cashDrawerRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.LoadLoginUserTask loadLoginUserTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoadLoginUserTask(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()), loginUserProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointResetTask rewardPointResetTask() {
            return new com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointResetTask(
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.LoadOrderHistoryTask loadOrderHistoryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.LoadOrderHistoryTask(
                    orderHistoryRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * CreateOrderTask receives the database, but UpdateOrderTask below does not. The two
         * factories take different argument lists.
         */
        private com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrderTask createOrderTask() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrderTaskFactory.newInstance(
                    orderQueryProvider.get(), cartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.UpdateOrderTask updateOrderTask() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.UpdateOrderTaskFactory.newInstance(
                    orderQueryProvider.get(), cartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.chainstore.task.SyncChainStoreTask syncChainStoreTask() {
            return new com.ixtefen.android.ocha.domain.interactor.chainstore.task.SyncChainStoreTask(
                    chainStoreRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.DisconnectHostTask disconnectHostTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.DisconnectHostTask(
                    Preconditions.checkNotNullFromComponent(component.connectionManager()), slaveConnectionTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds its own DisconnectHostTask, which in turn builds its own SlaveConnectionTask.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StopHostTask stopHostTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StopHostTask(
                    hostRepositoryProvider.get(), disconnectHostTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.session.task.LoadSessionTask loadSessionTask() {
            return com.ixtefen.android.ocha.domain.interactor.session.task.LoadSessionTaskFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.sessionManager()));
        }

        /**
         * Pulls in a separate SlaveConnectionTask directly and a second one through
         * stopHostTask(), so one logout holds two independent slave connection chains. The factory
         * output is then passed through injectLogoutTask for member injection before it is
         * returned.
         */
        private LogoutTask logoutTask() {
            return injectLogoutTask(com.ixtefen.android.ocha.domain.interactor.login.LogoutTaskFactory.newInstance(
                    loginDataSourceProvider.get(), syncChainStoreTask(), userRepoProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.sessionManager()),
                    createHistoryLoaderUseCase.get(), slaveConnectionTask(), stopHostTask(),
                    Preconditions.checkNotNullFromComponent(component.slaveConnectionRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
        }

        private com.ixtefen.android.ocha.domain.interactor.session.task.SaveSessionTask saveSessionTask() {
            return com.ixtefen.android.ocha.domain.interactor.session.task.SaveSessionTaskFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.sessionManager()));
        }

        /**
         * Commits the staging cart from the cart model store into the database.
         */
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit stagingCartCommit() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit(
                    Preconditions.checkNotNullFromComponent(component.database()), cartModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Each order commit gets its own StagingCartCommit. The order history repository and the
         * database are passed in next to it.
         */
        private com.ixtefen.android.ocha.domain.interactor.order.payment.CommitOrderTask commitOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CommitOrderTask(
                    orderHistoryRepositoryProvider.get(), stagingCartCommit(),
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.notice.task.LoadNoticeTask loadNoticeTask() {
            return com.ixtefen.android.ocha.domain.interactor.notice.task.LoadNoticeTaskFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    noticeRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.tutorial.task.LoadTutorialTask loadTutorialTask() {
            return new com.ixtefen.android.ocha.domain.interactor.tutorial.task.LoadTutorialTask(
                    tutorialRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.tutorial.task.SaveTutorialTask saveTutorialTask() {
            return new com.ixtefen.android.ocha.domain.interactor.tutorial.task.SaveTutorialTask(
                    tutorialRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Gets its own FeeCalculator, separate from the one used by the staging-cart tasks.
         */
        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.task.ShowBillTask showBillTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.task.ShowBillTask(
                    Preconditions.checkNotNullFromComponent(component.database()), cartModelProvider.get(),
                    feeCalculator(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.display.task.LoadDisplayTask loadDisplayTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.display.task.LoadDisplayTask(
                    displayRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.task.ClearBillTask clearBillTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.task.ClearBillTask(
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.task.ShowStandbyTask showStandbyTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.task.ShowStandbyTask(
                    Preconditions.checkNotNullFromComponent(component.database()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointSyncTask rewardPointSyncTask() {
            return new com.ixtefen.android.ocha.domain.interactor.reward.point.task.RewardPointSyncTask(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    rewardPointRepositoryProvider.get(), userRepoProvider.get());
        }

        /**
         * Reads the cart, order and user-setting repositories. A new instance is built for each
         * fullSyncTask() call.
         */
        private com.ixtefen.android.ocha.domain.interactor.receipt.task.BuildReceiptTask buildReceiptTask() {
            return new com.ixtefen.android.ocha.domain.interactor.receipt.task.BuildReceiptTask(cartProvider.get(),
                    orderQueryProvider.get(), userRepoProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The argument order has to match the FullSyncTask constructor exactly. The executors sit
         * in the middle of the list rather than at the end, and the task builds its own
         * RewardPointSyncTask and BuildReceiptTask.
         */
        private com.ixtefen.android.ocha.domain.interactor.sync.FullSyncTask fullSyncTask() {
            return new com.ixtefen.android.ocha.domain.interactor.sync.FullSyncTask(
                    Preconditions.checkNotNullFromComponent(component.database()), categoryRepositoryProvider.get(),
                    modifierRepositoryProvider.get(), itemRepositoryProvider.get(), discountRepositoryProvider.get(),
                    extraFeeRepositoryProvider.get(), cartProvider.get(), gridRepositoryProvider.get(),
                    taxRepositoryProvider.get(), orderQueryProvider.get(), userRepoProvider.get(),
                    staffRepositoryProvider.get(), ingredientRepositoryProvider.get(),
                    kitchenPrintRepositoryProvider.get(), paymentMethodRepositoryProvider.get(),
                    customerRepositoryProvider.get(), shopRepositoryProvider.get(), tableRepositoryProvider.get(),
                    menuRepositoryProvider.get(), rewardPointSyncTask(), promotionRepositoryProvider.get(),
                    buildReceiptTask(), receiptSettingRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    deviceSettingRepositoryProvider.get(), hostRepositoryProvider.get(),
                    printerRepositoryProvider.get(), syncStateRepositoryProvider.get());
        }

        /**
         * Builds a whole new FullSyncTask, with its nested tasks, every time a display sync task
         * is requested.
         */
        private com.ixtefen.android.ocha.domain.interactor.dualscreen.display.task.SyncDisplayTask syncDisplayTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.display.task.SyncDisplayTask(
                    displayRepositoryProvider.get(), fullSyncTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.feedback.task.SendFeedbackTask sendFeedbackTask() {
            return new com.ixtefen.android.ocha.domain.interactor.feedback.task.SendFeedbackTask(
                    feedbackRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Takes the same slave info, slave order and host status sources as slaveSyncTask(), but
         * in a different order, and also takes the parent's slave connection repository.
         */
        private com.ixtefen.android.ocha.domain.interactor.host.task.SyncHostTask syncHostTask() {
            return new com.ixtefen.android.ocha.domain.interactor.host.task.SyncHostTask(
                    slaveInfoRepositoryProvider.get(), slaveOrderRepository.get(), hostStatusDataStore.get(),
                    Preconditions.checkNotNullFromComponent(component.slaveConnectionRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.host.task.StopHostSyncTask stopHostSyncTask() {
            return new com.ixtefen.android.ocha.domain.interactor.host.task.StopHostSyncTask(
                    hostRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    }
}
