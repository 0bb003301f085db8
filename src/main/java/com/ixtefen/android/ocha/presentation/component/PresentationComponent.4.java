package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillDiscountTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.bill.task.CartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.bill.task.SplitBillTask;
import com.ixtefen.android.ocha.domain.interactor.cart.data.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddStagingExtraFeeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyCartChangeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyOrderItemTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ChangeCartTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CheckCartTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask_Factory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MergeCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MergeCartTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartPrintCountUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetStagingTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SyncStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateOrderEventTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.data.CashDrawerDataStore;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.category.data.CategoryRepository;
import com.ixtefen.android.ocha.domain.interactor.chainstore.data.ChainStoreRepository;
import com.ixtefen.android.ocha.domain.interactor.config.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.ConfigSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.data.ConfigCacheStore;
import com.ixtefen.android.ocha.domain.interactor.config.data.ConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.data.DeliveryCartStore;
import com.ixtefen.android.ocha.domain.interactor.delivery.data.DeliveryOrderStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.CheckShopDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.content.task.GetDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridSnapshotInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.inventory.data.InventoryRepository;
import com.ixtefen.android.ocha.domain.interactor.item.data.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.PrintKitchenTicketTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.PrintKitchenTicketTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginManager;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.data.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.AddOrUpdateMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierGroupSync;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentDeletedInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoader;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoaderFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.QrCodeTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.SyncAllProductRemarkTask;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.AirpayDataStore;
import com.ixtefen.android.ocha.domain.interactor.payment.gateway.task.PaymentGatewayTask;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintManager;
import com.ixtefen.android.ocha.domain.interactor.printing.a.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.task.PrintLogSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.logging.RemoteLogService;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.interactor.shop.data.ProductCategoryStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.shop.data.ShopInfoStore;
import com.ixtefen.android.ocha.domain.interactor.shop.data.ShopRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.interactor.shop.task.FetchLocalizedTextTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoriesUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoryTreeUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemListTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopInfoTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopOwnerNameUseCase;
import com.ixtefen.android.ocha.domain.interactor.shop.task.SyncShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.OrderBillInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.OrderBillInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.interactor.table.task.ChangeStagingTableTask;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.AddTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxByNameInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxListInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;
import com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderApi;
import com.ixtefen.android.ocha.framework.service.push.PushService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Holds the generated implementation of the presentation-level dependency graph; every object here
 * is assembled by hand from the parent component and the provider fields.
 */
public final class PresentationComponent {

    /**
     * Builds tasks and interactors for the presentation layer, drawing shared services from the
     * parent AppComponent and from its own provider fields. None of the create methods caches its
     * result, so each call returns a newly built object with newly built task dependencies.
     */
    private static final class ComponentImpl implements ApplicationInjector {
        private Provider<CartRepository> cartRepositoryProvider;
        private Provider<SlaveSyncRepository> slaveSyncRepositoryProvider;
        private Provider<ShopRepository> shopRepositoryProvider;
        private Provider<GridState> gridStateProvider;
        private Provider<ItemRepository> itemRepositoryProvider;
        private Provider<IngredientDataStore> ingredientDataStoreProvider;
        private Provider<CategoryRepository> categoryRepositoryProvider;
        private Provider<InventoryRepository> inventoryRepositoryProvider;
        private Provider<PrinterDataStore> printerDataStoreProvider;
        private Provider<PrintManager> printManagerProvider;
        private Provider<StagingCart> stagingCartProvider;
        private Provider<ChainStoreRepository> chainStoreRepositoryProvider;
        private Provider<LocalizedTextStore> localizedTextStoreProvider;
        private Provider<ProductCategoryStore> productCategoryStoreProvider;
        private Provider<TaxDataStore> taxDataStoreProvider;
        private Provider<PaymentDataStore> paymentDataStoreProvider;
        private Provider<ConfigRepository> configRepositoryProvider;
        private Provider<ModSetSync> modSetSyncProvider;
        private Provider<ModOptionSync> modOptionSyncProvider;
        private Provider<ItemModifierSetSync> itemModifierSetSyncProvider;
        private Provider<ModifierGroupSync> modifierGroupSyncProvider;
        private Provider<ConfigCacheStore> configCacheStoreProvider;
        private Provider<ConfigInteractor> configInteractorProvider;
        private Provider<LoginRepository> loginRepositoryProvider;
        private Provider<ShopSettingQueryStore> shopSettingQueryStoreProvider;
        private Provider<TableAreaManager> tableAreaManagerProvider;
        private Provider<DeliveryOrderStore> deliveryOrderStoreProvider;
        private Provider<DeliveryCartStore> deliveryCartStoreProvider;
        private Provider<DeliveryOrderApi> deliveryOrderApiProvider;
        private Provider<AirpayDataStore> airpayDataStoreProvider;
        private Provider<SoundPlayer> soundPlayerProvider;
        private Provider<ShopInfoStore> shopInfoStoreProvider;
        private Provider<RemoteLogService> remoteLogServiceProvider;
        private Provider<LoginManager> loginManagerProvider;
        private Provider<SyncStaffInteractor> syncStaffInteractorProvider;
        private Provider<PrintLogSyncInteractor> printLogSyncInteractorProvider;
        private Provider<CheckShopDualScreenTask> checkShopDualScreenTaskProvider;
        private Provider<PaymentGatewayTask> paymentGatewayTaskProvider;
        private Provider<ConfigSyncInteractor> configSyncInteractorProvider;
        private Provider<GetDualScreenAdTask> getDualScreenAdTaskProvider;
        private Provider<PushService> pushServiceProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<ShopDataStore> shopDataStoreProvider;
        private Provider<PrintLogDataStore> printLogDataStoreProvider;
        private Provider<MembershipDataStore> membershipDataStoreProvider;
        private Provider<CashDrawerDataStore> cashDrawerDataStoreProvider;
        private Provider<OrderDataStore> orderDataStoreProvider;
        /**
         * Parent component that supplies the executors, setting data store, analytics tracker and
         * TCP client proxy. Every value taken from it passes through
         * Preconditions.checkNotNullFromComponent, so a null from the parent fails here with a
         * NullPointerException rather than later inside a task.
         */
        private final AppComponent component;

        // Exposes the parent component's UI executor as a provider.
        private static final class DomainProvider implements Provider<UiExecutor> {
            private final AppComponent component;

            DomainProvider(AppComponent component) {
                this.component = component;
            }

            /**
             * Reads the executor from the parent on every call instead of storing it, so whatever
             * the parent returns at that moment is what callers get. A null fails fast.
             */
            @Override
            public UiExecutor get() {
                return Preconditions.checkNotNullFromComponent(component.uiExecutor());
            }
        }

        /**
         * The payment store is fetched from its provider each time a task is built, so the task
         * keeps whichever instance the provider gives at that call.
         */
        private QrCodeTask createQrCodeTask() {
            return new QrCodeTask(paymentDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The factory's result is passed through injectBillTask before it is returned, so callers
         * receive the object after member injection, not the raw factory output. Any new BillTask
         * construction path has to keep that step, or injected members stay unset.
         */
        private BillTask createBillTask() {
            return injectBillTask(BillTaskFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    membershipDataStoreProvider.get(), shopDataStoreProvider.get()));
        }

        /**
         * Shared by the print-bill and tab-receipt builders. Each of them calls this separately,
         * so two print tasks never share one save interactor.
         */
        private PrintLogSaveInteractor createPrintLogSaveInteractor() {
            return new PrintLogSaveInteractor(printLogDataStoreProvider.get(), cartRepositoryProvider.get(),
                    orderDataStoreProvider.get(), shopRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private BillDiscountTask createBillDiscountTask() {
            return new BillDiscountTask(cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds three nested dependencies: a BillTask, a PrintLogSaveInteractor and a
         * BillDiscountTask. Each is new for this print task, and the BillTask has already gone
         * through its own member injection. The finished task then passes through
         * injectPrintBillTask, so both the outer and the inner objects are member-injected.
         */
        private PrintBillTask createPrintBillTask() {
            return injectPrintBillTask(PrintBillTaskFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printManagerProvider.get(), printerDataStoreProvider.get(), createBillTask(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    createPrintLogSaveInteractor(), createBillDiscountTask()));
        }

        /**
         * Unlike the other builders, this one passes component.uiExecutor() where the rest pass
         * threadExecutor(). It is reused inside createDeleteOutdatedCartsTask, so that task
         * inherits the same executor choice.
         */
        private DeleteCartsTask createDeleteCartsTask() {
            return DeleteCartsTaskFactory.newInstance(cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.uiExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Combines the print manager, the TCP client proxy from the parent and the staging cart
         * with a kitchen-printer lookup task built by loadCartItemKitchenPrintersTask(). A null
         * proxy from the parent stops construction.
         */
        private SlaveKitchenPrintTask createSlaveKitchenPrintTask() {
            return new SlaveKitchenPrintTask(printManagerProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.tcpClientProxy()), stagingCartProvider.get(),
                    orderDataStoreProvider.get(), shopRepositoryProvider.get(), loadCartItemKitchenPrintersTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The staging cart comes from its provider, as in the other staging-table builders, so all
         * of them see whatever instance that provider hands out.
         */
        private SetStagingTableTask createSetStagingTableTask() {
            return new SetStagingTableTask(stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Built through OrderCountTaskFactory.newOrderCountTask, which takes only the order store
         * and the two executors.
         */
        private OrderCountTask createOrderCountTask() {
            return OrderCountTaskFactory.newOrderCountTask(orderDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private UpdateOrderEventTask createUpdateOrderEventTask() {
            return new UpdateOrderEventTask(orderDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The factory output is member-injected by injectPrintKitchenTicketTask before being
         * returned; skipping that call would leave injected members unset.
         */
        private PrintKitchenTicketTask createPrintKitchenTicketTask() {
            return injectPrintKitchenTicketTask(PrintKitchenTicketTaskFactory.newInstance(printManagerProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
        }

        /**
         * This factory takes the executors first and the staging cart and cart repository last,
         * the reverse of most constructors in this class.
         */
        private MergeCartTask createMergeCartTask() {
            return MergeCartTaskFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    stagingCartProvider.get(), cartRepositoryProvider.get());
        }

        /**
         * Receives its own fee calculator from calculateCartFeeTask() and a data-version retriever
         * from dataVersionRetriever(), alongside the grid state from its provider.
         */
        private SyncStagingCartTask createSyncStagingCartTask() {
            return new SyncStagingCartTask(stagingCartProvider.get(), calculateCartFeeTask(), dataVersionRetriever(),
                    gridStateProvider.get(), Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Needs both the staging cart and the cart repository, together with its own fee
         * calculator.
         */
        private SplitBillTask createSplitBillTask() {
            return new SplitBillTask(stagingCartProvider.get(), cartRepositoryProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Combines the table area manager with a lookup task built by tableLookupTask().
         */
        private CheckCartTableTask createCheckCartTableTask() {
            return new CheckCartTableTask(tableAreaManagerProvider.get(), tableLookupTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Here the setting data store comes before the staging cart; constructors in this class do
         * not share one parameter order, so each call follows its own signature.
         */
        private EditStagingCartTask createEditStagingCartTask() {
            return new EditStagingCartTask(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    stagingCartProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private GetMemberTask createGetMemberTask() {
            return new GetMemberTask(membershipDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Touches the membership store, the cart repository and the staging cart at once, so all
         * three come from their providers at build time.
         */
        private AddOrUpdateMemberTask createAddOrUpdateMemberTask() {
            return new AddOrUpdateMemberTask(membershipDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    cartRepositoryProvider.get(), stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private CartMemberRedeemableLoader createCartMemberRedeemableLoader() {
            return new CartMemberRedeemableLoader(stagingCartProvider.get(), membershipDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Gets its own fee calculator rather than sharing one with other member tasks.
         */
        private CalculateMemberFeeTask createCalculateMemberFeeTask() {
            return new CalculateMemberFeeTask(stagingCartProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private IsPaymentDeletedInteractor createIsPaymentDeletedInteractor() {
            return new IsPaymentDeletedInteractor(paymentDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private CartUpdateTask createCartUpdateTask() {
            return new CartUpdateTask(cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private MonitorCartPrintCountUpdateTask createMonitorCartPrintCountUpdateTask() {
            return new MonitorCartPrintCountUpdateTask(cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private MonitorCartUpdateTask createMonitorCartUpdateTask() {
            return new MonitorCartUpdateTask(cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds two monitor tasks inline, one for print-count updates and one for cart updates.
         * Each sync task therefore owns separate monitor instances.
         */
        private CartSyncTask createCartSyncTask() {
            return CartSyncTaskFactory.create(cartRepositoryProvider.get(), printLogDataStoreProvider.get(),
                    createMonitorCartPrintCountUpdateTask(), createMonitorCartUpdateTask(), shopRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Assembles a loader from outdatedCartsLoader(), a new DeleteCartsTask and a task from
         * slaveSyncTask(). The delete task carries the UI executor chosen in
         * createDeleteCartsTask.
         */
        private DeleteOutdatedCartsTask createDeleteOutdatedCartsTask() {
            return DeleteOutdatedCartsTask_Factory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    outdatedCartsLoader(), createDeleteCartsTask(), slaveSyncTask());
        }

        private LoadCartsTask createLoadCartsTask() {
            return new LoadCartsTask(cartRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private ChangeCartTableTask createChangeCartTableTask() {
            return new ChangeCartTableTask(stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private ChangeStagingTableTask createChangeStagingTableTask() {
            return new ChangeStagingTableTask(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    stagingCartProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Reads from both the item and the category repositories.
         */
        private GridSnapshotInteractor createGridSnapshotInteractor() {
            return new GridSnapshotInteractor(itemRepositoryProvider.get(), categoryRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * In this constructor the staging cart is the last argument, after the executors.
         */
        private ObserveCartTask createObserveCartTask() {
            return new ObserveCartTask(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), stagingCartProvider.get());
        }

        /**
         * Item application, cart change and extra-fee tasks each receive their own
         * calculateCartFeeTask() result.
         */
        private ApplyOrderItemTask createApplyOrderItemTask() {
            return new ApplyOrderItemTask(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    stagingCartProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private ApplyCartChangeTask createApplyCartChangeTask() {
            return new ApplyCartChangeTask(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    stagingCartProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private AddStagingExtraFeeTask createAddStagingExtraFeeTask() {
            return new AddStagingExtraFeeTask(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    stagingCartProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Here the executors come first, followed by the setting store and the shop repository.
         */
        private LoadShopInfoTask createLoadShopInfoTask() {
            return new LoadShopInfoTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()), shopRepositoryProvider.get());
        }

        private SyncShopSettingTask createSyncShopSettingTask() {
            return new SyncShopSettingTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopRepositoryProvider.get());
        }

        private TaxListInteractor createTaxListInteractor() {
            return new TaxListInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxDataStoreProvider.get());
        }

        private TaxByNameInteractor createTaxByNameInteractor() {
            return new TaxByNameInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxDataStoreProvider.get());
        }

        private AddTaxInteractor createAddTaxInteractor() {
            return new AddTaxInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.settingDataStore()));
        }

        private LoadTaxInteractor createLoadTaxInteractor() {
            return new LoadTaxInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxDataStoreProvider.get());
        }

        private UpdateTaxInteractor createUpdateTaxInteractor() {
            return new UpdateTaxInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.settingDataStore()));
        }

        /**
         * Pulls from four stores at build time: the shop repository, localized text, product
         * categories and shop data.
         */
        private LoadShopDetailsTask createLoadShopDetailsTask() {
            return new LoadShopDetailsTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopRepositoryProvider.get(), localizedTextStoreProvider.get(), productCategoryStoreProvider.get(),
                    shopDataStoreProvider.get());
        }

        private ShopOwnerNameUseCase createShopOwnerNameUseCase() {
            return new ShopOwnerNameUseCase(chainStoreRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds a new ShopOwnerNameUseCase for every settings task instead of reusing one.
         */
        private UpdateShopSettingTask createUpdateShopSettingTask() {
            return new UpdateShopSettingTask(createShopOwnerNameUseCase(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopRepositoryProvider.get());
        }

        private LoadItemListTask createLoadItemListTask() {
            return new LoadItemListTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    localizedTextStoreProvider.get());
        }

        private FetchLocalizedTextTask createFetchLocalizedTextTask() {
            return new FetchLocalizedTextTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    localizedTextStoreProvider.get());
        }

        private GetProductCategoriesUseCase createGetProductCategoriesUseCase() {
            return new GetProductCategoriesUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    productCategoryStoreProvider.get());
        }

        private GetProductCategoryTreeUseCase createGetProductCategoryTreeUseCase() {
            return new GetProductCategoryTreeUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    productCategoryStoreProvider.get());
        }

        /**
         * The factory takes the three stores first and the executors last.
         */
        private OrderPageLoader createOrderPageLoader() {
            return OrderPageLoaderFactory.create(orderDataStoreProvider.get(), printLogDataStoreProvider.get(),
                    shopRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The setting data store sits between the ingredient store and the executors.
         */
        private OrderWithIngredientsTask createOrderWithIngredientsTask() {
            return OrderWithIngredientsTaskFactory.newInstance(orderDataStoreProvider.get(),
                    ingredientDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private SyncAllProductRemarkTask createSyncAllProductRemarkTask() {
            return new SyncAllProductRemarkTask(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Shared by the tab-receipt builder. Each call produces a separate interactor.
         */
        private OrderBillInteractor createOrderBillInteractor() {
            return OrderBillInteractorFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printerDataStoreProvider.get(), orderDataStoreProvider.get(), shopRepositoryProvider.get(),
                    membershipDataStoreProvider.get(), shopDataStoreProvider.get());
        }

        /**
         * Nests a new OrderBillInteractor and a new PrintLogSaveInteractor, then runs member
         * injection through injectPrintTabReceiptTask before returning.
         */
        private PrintTabReceiptTask createPrintTabReceiptTask() {
            return injectPrintTabReceiptTask(PrintTabReceiptTaskFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printManagerProvider.get(), printerDataStoreProvider.get(), createOrderBillInteractor(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    createPrintLogSaveInteractor()));
        }

        /**
         * Combines the setting store, the cash drawer store and the shop repository; the executors
         * are passed last.
         */
        private CashFlowTask createCashFlowTask() {
            return CashFlowTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.settingDataStore()),
                    cashDrawerDataStoreProvider.get(), shopRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    }
}
