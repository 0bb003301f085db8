package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractorMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintReceiptTaskMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierDataSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.PrintKitchenResult;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelperInjector;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.push.PushHandler;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketInjector;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketManager;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.presentation.service.MidNightService;
import com.ixtefen.android.ocha.presentation.service.MidNightServiceInjector;
import com.ixtefen.android.ocha.presentation.view.activity.HostPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.TableBillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TableBillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentInjector;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenter;
import com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditAmountPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryEditPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryEditPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.PresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.ItemSearchPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.ItemSearchPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostPresenter;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.now.bill.NowDeliveryPresenter;
import com.ixtefen.android.ocha.presentation.view.now.bill.NowDeliveryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.now.billdetail.NowBillDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.now.billdetail.NowBillDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationInjector;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationPresenter;
import com.ixtefen.android.ocha.presentation.view.order.TaxInvoicePresenter;
import com.ixtefen.android.ocha.presentation.view.order.TaxInvoicePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.purchase.PaperListPresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.PaperListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.ReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.ReportSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.cancelled.CancelledReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.cancelled.CancelledReportPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.deleteditems.DeletedItemsPresenter;
import com.ixtefen.android.ocha.presentation.view.report.deleteditems.DeletedItemsPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.sales.StatsBinder;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.tab2.Tab2Presenter;
import com.ixtefen.android.ocha.presentation.view.report.tab2.Tab2PresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter2;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector2;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ReceiptPrintPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ReceiptPrintPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.table.BillsPagePresenter;
import com.ixtefen.android.ocha.presentation.view.table.BillsPagePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.table.TableAreaEditPresenter;
import com.ixtefen.android.ocha.presentation.view.table.TableAreaEditPresenterInjector;

import retrofit2.Retrofit;

/*
 * Dagger component: the nested implementation hands providers and services to the
 * member injectors of screens, interactors and services.
 */
public final class PresentationComponent {

    private static final class ComponentImpl implements ApplicationInjector {
        /**
         * The names of these provider fields do not match the types they hold; for example
         * cartInteractorProvider yields a HostInfoDataStore. Go by the generic type when wiring,
         * not by the name.
         */
        private javax.inject.Provider<SlaveSyncRepository> slaveRepository;

        private javax.inject.Provider<HostInfoDataStore> cartInteractorProvider;

        private javax.inject.Provider<ItemService> itemService;

        private javax.inject.Provider<ItemClient> itemServiceHelperProvider;

        private javax.inject.Provider<DiscountApi> discountServiceProvider;

        private javax.inject.Provider<ExtraFeeService> extraFeeService;

        private javax.inject.Provider<LoginCache> loginInteractorProvider;

        private javax.inject.Provider<NotificationCentreClient> createDiscountFetchUseCase;

        private javax.inject.Provider<PrintKitchenResult> orderLineProvider;

        private javax.inject.Provider<ModifierDataSync> dataInteractorProvider;

        private javax.inject.Provider<ConfigListener> fileTask;

        private javax.inject.Provider<SoundPlayer> utilsProvider;

        private javax.inject.Provider<PushHandler> pushServiceProvider;

        /**
         * Reference to this component instance itself, kept in a final field; none of the methods
         * here read it.
         */
        private final ComponentImpl self = this;

        /**
         * Parent component. Application-wide objects such as the application, gson, cookieJar,
         * hostHelperService, retrofit and uiExecutor are fetched from here on demand rather than
         * held in fields.
         */
        private final AppComponent component;

        /**
         * Implements the raw Provider type, so the covariant get() below returns Retrofit, but
         * callers holding it as a plain Provider only see Object unless they cast.
         */
        private static final class RetrofitProvider implements javax.inject.Provider {
            private final AppComponent provideRetrofit;

            RetrofitProvider(AppComponent component) {
                provideRetrofit = component;
            }

            @Override
            public Retrofit get() {
                // Asks the AppComponent for its Retrofit on every get() call. The provider keeps
                // no instance of its own, so any sharing of the Retrofit object is decided by the
                // AppComponent.
                return dagger.internal.Preconditions.c(provideRetrofit.retrofit());
            }
        }

        /**
         * Raw Provider, like RetrofitProvider: get() is declared to return UiExecutor, but the
         * generic type is not fixed. Each call goes back to the AppComponent.
         */
        private static final class DomainProvider implements javax.inject.Provider {
            private final AppComponent component;

            DomainProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public UiExecutor get() {
                return dagger.internal.Preconditions.c(component.uiExecutor());
            }
        }

        /**
         * Each inject method takes an already constructed instance, calls the static setters of
         * the matching injector class, and returns the same instance so the caller can chain.
         * Nothing is copied or replaced.
         */
        private IngredientListPresenter injectIngredientListPresenter(
                IngredientListPresenter
                        instance) {
            // The same stock interactor factory also feeds InventoryEditPresenter and
            // ItemInventoryPresenter. Each call creates its own result, so these presenters do not
            // share one object through this method.
            IngredientListPresenterInjector.injectStockInteractor(instance,
                    provideIngredientStockInteractor());
            IngredientListPresenterInjector.injectIngredientInteractor(instance,
                    provideIngredientCostInteractor());
            return instance;
        }

        private InventoryPresenter injectInventoryPresenter(
                InventoryPresenter instance) {
            InventoryPresenterBinder.setInventoryInteractor(instance, provideInventoryInteractor());
            return instance;
        }

        private ItemSearchPresenter injectItemSearchPresenter(
                ItemSearchPresenter instance) {
            ItemSearchPresenterBinder.setSearchInteractor(instance, provideItemSearchInteractor());
            return instance;
        }

        private StockHistoryPresenter injectStockHistoryPresenter(
                StockHistoryPresenter instance) {
            StockHistoryPresenterInjector.injectInteractor(instance,
                    provideIngredientUnitInteractor());
            return instance;
        }

        private InventoryEditPresenter injectInventoryEditPresenter(
                InventoryEditPresenter instance) {
            InventoryEditPresenterInjector.setStockInteractor(instance,
                    provideIngredientStockInteractor());
            InventoryEditPresenterInjector.setSupplierInteractor(instance,
                    provideIngredientSupplierInteractor());
            return instance;
        }

        private EditAmountPresenter injectEditAmountPresenter(EditAmountPresenter instance) {
            PresenterInjector.injectInteractor(instance, provideIngredientFilterInteractor());
            return instance;
        }

        private ItemInventoryPresenter injectItemInventoryPresenter(
                ItemInventoryPresenter instance) {
            ItemInventoryPresenterInjector.setCategoryInteractor(instance,
                    provideCategoryInteractor());
            ItemInventoryPresenterInjector.setStockInteractor(instance,
                    provideIngredientStockInteractor());
            ItemInventoryPresenterInjector.setQueryInteractor(instance,
                    provideItemQueryInteractor());
            return instance;
        }

        private ModifierOptionPresenter injectModifierOptionPresenter(
                ModifierOptionPresenter instance) {
            ModifierOptionPresenterInjector.injectInteractor(instance, newLoginInteractor());
            return instance;
        }

        private ModifierPresenter injectModifierPresenter(ModifierPresenter instance) {
            ModifierPresenterInjector.setModifierInteractor(instance, newDiscountInteractor());
            ModifierPresenterInjector.setOptionInteractor(instance,
                    provideDiscountUpdateInteractor());
            ModifierPresenterInjector.setIngredientInteractor(instance,
                    newDiscountRepoInteractor());
            ModifierPresenterInjector.setItemInteractor(instance, newDiscountListInteractor());
            return instance;
        }

        private ModifierIngredientPresenter injectModifierIngredientPresenter(
                ModifierIngredientPresenter instance) {
            ModifierIngredientPresenterInjector.injectInteractor(instance,
                    provideDiscountCalcInteractor());
            return instance;
        }

        /**
         * SplitPaymentPresenter gets twenty collaborators. The setter calls are independent of
         * each other, so their order does not matter. Every one must run before the presenter is
         * used, or the missing field stays unset.
         */
        private SplitPaymentPresenter injectSplitPaymentPresenter(SplitPaymentPresenter instance) {
            SplitPaymentInjector.injectRegionInteractor(instance, provideRegionInteractor());
            SplitPaymentInjector.injectRegionUpdateInteractor(instance, newRegionInteractor());
            SplitPaymentInjector.injectCartTaskInteractor(instance, provideCartTaskInteractor());
            SplitPaymentInjector.injectCartUpdate(instance, createCartUpdate());
            SplitPaymentInjector.injectMembershipTask(instance, createMembershipTask());
            SplitPaymentInjector.injectBillSplitTask(instance, createBillSplitTask());
            SplitPaymentInjector.injectPromoCalcInteractor(instance, providePromoCalcInteractor());
            SplitPaymentInjector.injectContactSearch(instance, createContactSearch());
            SplitPaymentInjector.injectPrintReport(instance, createPrintReport());
            SplitPaymentInjector.injectPrintingQueryTask(instance, createPrintingQueryTask());
            SplitPaymentInjector.injectRevenueTask(instance, createRevenueTask());
            SplitPaymentInjector.injectBillSettlementTask(instance, createBillSettlementTask());
            SplitPaymentInjector.injectPromoInteractor(instance, newPromoInteractor());
            // createUserTask2() is passed as the load-setting task here. It is also used as the
            // table status task, the shop-setting use case, the update-setting interactor and the
            // table list interactor in other presenters. A change to what it builds affects all of
            // them.
            SplitPaymentInjector.injectLoadSettingTask(instance, createUserTask2());
            // utilsProvider.get() is called once per injection. Whether two presenters receive the
            // same SoundPlayer depends on how that provider was bound.
            SplitPaymentInjector.injectSoundPlayer(instance, utilsProvider.get());
            SplitPaymentInjector.injectUserSession(instance, createUserSession());
            SplitPaymentInjector.injectReceiptTask(instance, createReceiptTask());
            SplitPaymentInjector.injectCartPrice(instance, createCartPrice());
            SplitPaymentInjector.injectCartMergeTask(instance,
                    createCartMergeTask());
            SplitPaymentInjector.injectSplitPaymentTask(instance, createSplitPaymentTask());
            return instance;
        }

        /**
         * The listener and the handler are two separate objects. The listener comes from
         * pushServiceProvider, while the handler comes from providePushHandler(), so the two are
         * not required to be the same instance.
         */
        private PushWebSocketManager injectPushWebSocketManager(PushWebSocketManager instance) {
            PushWebSocketInjector.setListener(instance, pushServiceProvider.get());
            PushWebSocketInjector.setHandler(instance, providePushHandler());
            // The cookie jar is read from the parent component at injection time. It is not
            // cached, so a later change in the parent is seen only by managers injected
            // afterwards.
            PushWebSocketInjector
                    .setCookieJar(instance, dagger.internal.Preconditions.c(component.cookieJar()));
            return instance;
        }

        private BillsPagePresenter injectBillsPagePresenter(BillsPagePresenter instance) {
            // The setter names here do not follow the factory names; for example
            // setPrintReceiptTask receives createPromotionApply(). The setter decides the role;
            // keep the pairing exactly as written when editing.
            BillsPagePresenterInjector.setPrintReceiptTask(instance, createPromotionApply());
            BillsPagePresenterInjector.setTableListInteractor(instance, provideReportInteractor());
            BillsPagePresenterInjector.setTableDetailInteractor(instance,
                    provideBillTaskInteractor());
            // createUserTask2() is also used as the status loader in TableBillPresenter, so these
            // two screens are wired the same way.
            BillsPagePresenterInjector.setTableStatusTask(instance, createUserTask2());
            BillsPagePresenterInjector.setCartsByTableTask(instance, createCartsByTableTask());
            BillsPagePresenterInjector.setShopSettingTask(instance, createCartTask());
            BillsPagePresenterInjector.setMemberTask(instance, createPrintingQueryTask());
            BillsPagePresenterInjector.setPrintEventTask(instance, createRevenueTask());
            BillsPagePresenterInjector.setCartSendTask(instance, createCartTask3());
            BillsPagePresenterInjector.setCartDetailTask(instance, createSlaveRepoTask());
            BillsPagePresenterInjector.setCartCancelTask(instance, createStaffUpdate());
            BillsPagePresenterInjector.setPrintBillTask(instance, createMembershipCardTask());
            BillsPagePresenterInjector.setOverdueCartsTask(instance, createBillSettlementTask());
            BillsPagePresenterInjector.setCartPublishTask(instance, createCartPublishTask());
            return instance;
        }

        private TableAreaEditPresenter injectTableAreaEditPresenter(
                TableAreaEditPresenter instance) {
            TableAreaEditPresenterInjector.setSaveAreaInteractor(instance, provideStockInteractor());
            TableAreaEditPresenterInjector.setLoadAreaInteractor(instance,
                    provideReportInteractor());
            return instance;
        }

        private PaperListPresenter injectPaperListPresenter(PaperListPresenter instance) {
            PaperListPresenterInjector.setLoadPapersUseCase(instance, newCustomerInteractor());
            return instance;
        }

        /**
         * Both receipt interactors receive only the application from the parent component. Their
         * other dependencies, if any, are not set here.
         */
        private PrintReceiptInteractor injectPrintReceiptInteractor(
                PrintReceiptInteractor instance) {
            PrintReceiptInteractorMembersInjector
                    .injectApplication(instance,
                            dagger.internal.Preconditions.c(component.application()));
            return instance;
        }

        private ReceiptPrintPresenter injectReceiptPrintPresenter(ReceiptPrintPresenter instance) {
            ReceiptPrintPresenterInjector.setReceiptPrintTask(instance, provideOrderUpdateInteractor());
            return instance;
        }

        private RoundingSettingPresenter injectRoundingSettingPresenter(
                RoundingSettingPresenter
                        instance) {
            // Load and update are split across two factories. In ReportSettingPresenter the same
            // two factories are passed under the opposite setter roles (update takes
            // createUserTask2, load takes createUserSyncTask). Keep each pairing as it is.
            RoundingSettingPresenterInjector.injectShopSettingUseCase(instance,
                    createUserTask2());
            RoundingSettingPresenterInjector.injectUpdateShopSettingUseCase(instance,
                    createUserSyncTask());
            return instance;
        }

        private ReportPresenter injectReportPresenter(ReportPresenter instance) {
            ReportPresenterInjector.setAdvertisingTypeInteractor(instance, newPriceInteractor());
            ReportPresenterInjector.setSmsInteractor(instance, provideAccountInteractor());
            ReportPresenterInjector.setSettleTimeInteractor(instance,
                    provideAccountUpdateInteractor());
            return instance;
        }

        private ReportSettingPresenter injectReportSettingPresenter(
                ReportSettingPresenter instance) {
            // These role names are the reverse of those in RoundingSettingPresenter for the same
            // factories.
            ReportSettingPresenterInjector.setUpdateSettingInteractor(instance, createUserTask2());
            ReportSettingPresenterInjector.setLoadSettingInteractor(instance, createUserSyncTask());
            return instance;
        }

        private HostShutdownPresenter injectHostShutdownPresenter(HostShutdownPresenter instance) {
            HostShutdownPresenterInjector
                    .setCheckConnectedDeviceTask(instance, createCheckConnectedDeviceTask());
            HostShutdownPresenterInjector.setCheckSettingTask(instance, createCheckSettingTask());
            HostShutdownPresenterInjector.setTurnOffHostTask(instance, createTurnOffHostTask());
            HostShutdownPresenterInjector.setHostStatusTask(instance, createHostStatusTask());
            return instance;
        }

        private HostHelper injectHostHelper(HostHelper instance) {
            HostHelperInjector
                    .setHelperService(instance,
                            dagger.internal.Preconditions.c(component.hostHelperService()));
            return instance;
        }

        private ConnectHostPresenter injectConnectHostPresenter(ConnectHostPresenter instance) {
            ConnectHostPresenterInjector.setConnectHostTask(instance, createSlaveMasterTask());
            ConnectHostPresenterInjector.setLogoutTask(instance, createLogoutTask());
            ConnectHostPresenterInjector.setReconnectTask(instance, createReconnectTask());
            return instance;
        }

        /**
         * NowDeliveryPresenter takes eleven collaborators, most built fresh by new/create
         * factories on each call. createUserSyncTask() is shared in role with
         * RoundingSettingPresenter and ReportSettingPresenter.
         */
        private NowDeliveryPresenter injectNowDeliveryPresenter(NowDeliveryPresenter instance) {
            NowDeliveryPresenterInjector.setEventInteractor(instance, newStockUpdateInteractor());
            NowDeliveryPresenterInjector.setCacheInteractor(instance, newStockQueryInteractor());
            NowDeliveryPresenterInjector
                    .setSettingsInteractor(instance, newStockTransferInteractor());
            NowDeliveryPresenterInjector.setItemInteractor(instance, createItemPriceTask());
            NowDeliveryPresenterInjector.setRefreshInteractor(instance, newStockAdjustInteractor());
            // newStockCountInteractor() also serves as NowBillDetailPresenter's print-bill task.
            // Changing what it returns changes both screens.
            NowDeliveryPresenterInjector.setAutoAcceptInteractor(instance, newStockCountInteractor());
            NowDeliveryPresenterInjector
                    .setDeliveryItemInteractor(instance, newStockReturnInteractor());
            NowDeliveryPresenterInjector
                    .setLoadShopInteractor(instance, provideStatsEInteractor());
            NowDeliveryPresenterInjector.setItemListInteractor(instance, newPriceCalcInteractor());
            NowDeliveryPresenterInjector.setOrderInteractor(instance, createNowOrderInteractor());
            NowDeliveryPresenterInjector.setShopSettingInteractor(instance, createUserSyncTask());
            return instance;
        }

        private NowBillDetailPresenter injectNowBillDetailPresenter(
                NowBillDetailPresenter
                        instance) {
            NowBillDetailPresenterInjector.setPrintRequest(instance, createNowPrintRequest());
            NowBillDetailPresenterInjector.setPrintReceiptTask(instance, createNowReceiptTask());
            NowBillDetailPresenterInjector.setPrintDataSupplier(instance, createPrintDataSupplier());
            NowBillDetailPresenterInjector.setPrinterName(instance, createPrinterNameTask());
            NowBillDetailPresenterInjector.setCartSendTask(instance, createPrintingBillTask());
            // createPrintReport() is reused here as the cart cancel task. In SplitPaymentPresenter
            // the same factory is injected as the print report.
            NowBillDetailPresenterInjector.setCartCancelTask(instance, createPrintReport());
            NowBillDetailPresenterInjector.setPrintBillTask(instance, newStockCountInteractor());
            NowBillDetailPresenterInjector.setMemberTask(instance, createMembershipTask());
            NowBillDetailPresenterInjector.setTableListInteractor(instance, createUserTask2());
            NowBillDetailPresenterInjector.setCartDetailTask(instance, createNowCartDetailTask());
            return instance;
        }

        private NowIntegrationPresenter injectNowIntegrationPresenter(
                NowIntegrationPresenter
                        instance) {
            NowIntegrationInjector.setSoundSettingUseCase(instance, createSoundSettingUseCase());
            // The SoundPlayer from utilsProvider is injected under the delivery-item-saver role.
            NowIntegrationInjector.setDeliveryItemSaver(instance, utilsProvider.get());
            // Gson is taken from the parent component on each injection.
            NowIntegrationInjector
                    .setGson(instance, dagger.internal.Preconditions.c(component.gson()));
            return instance;
        }

        private Tab2Presenter injectTab2Presenter(Tab2Presenter instance) {
            Tab2PresenterInjector.setSalesInteractor(instance, createSalesInteractor());
            Tab2PresenterInjector.setReportInteractor(instance, createReportInteractor());
            return instance;
        }

        private SalesReportPresenter injectSalesReportPresenter(SalesReportPresenter instance) {
            // SalesReportPresenter is wired through StatsBinder instead of a class named after the
            // presenter. The filter and the data source are set independently of each other.
            StatsBinder.setFilter(instance, createSalesFilterTask());
            StatsBinder.setDataSource(instance, createSalesDataSource());
            return instance;
        }

        private ShopReportPresenter injectShopReportPresenter(ShopReportPresenter instance) {
            ShopReportPresenterInjector.injectReportTask(instance, createShopReportTask());
            return instance;
        }

        private CancelledReportPresenter injectCancelledReportPresenter(
                CancelledReportPresenter
                        instance) {
            CancelledReportPresenterInjector.injectInteractor(instance, createCancelledReportTask());
            return instance;
        }

        private TaxInvoicePresenter injectTaxInvoicePresenter(TaxInvoicePresenter instance) {
            TaxInvoicePresenterInjector.injectTaxInvoiceUseCase(instance, createOrderCancel());
            TaxInvoicePresenterInjector.injectMembershipUseCase(instance, createMembershipTask());
            TaxInvoicePresenterInjector.injectPrinterUseCase(instance,
                    createCartTaskProviderUseCase());
            TaxInvoicePresenterInjector.injectOrderUseCase(instance, createOrderUseCase());
            TaxInvoicePresenterInjector.injectPrintRequest(instance, createMembershipPointTask());
            return instance;
        }

        private DeletedItemsPresenter injectDeletedItemsPresenter(DeletedItemsPresenter instance) {
            DeletedItemsPresenterInjector.injectInteractor(instance, createDeletedItemsTask());
            return instance;
        }

        private BillListPresenter injectBillListPresenter(BillListPresenter instance) {
            BillPresenterInjector.injectBillListTask(instance, createBillListTask());
            return instance;
        }

        private TableBillPresenter injectTableBillPresenter(TableBillPresenter instance) {
            // Several of these factories are also used by BillsPagePresenter (createCartTask3,
            // createCartTask, createPromotionApply, provideReportInteractor,
            // createCartPublishTask) under different setter names. A change to any of these
            // factories affects both table screens.
            TableBillPresenterInjector.setCartLoader(instance, createCartTask3());
            TableBillPresenterInjector.setOverdueChecker(instance, createCartTask());
            TableBillPresenterInjector.setOpenBillsLoader(instance, createPromotionApply());
            TableBillPresenterInjector.setBillMerger(instance, provideReportInteractor());
            TableBillPresenterInjector.setTableLoader(instance, createTableLoadTask());
            TableBillPresenterInjector.setStatusLoader(instance, createUserTask2());
            TableBillPresenterInjector.setCartUpdater(instance, createTableCartUpdateTask());
            TableBillPresenterInjector.setCartPublisher(instance, createCartPublishTask());
            return instance;
        }

        private InventoryUnitEditPresenter injectInventoryUnitEditPresenter(
                InventoryUnitEditPresenter instance) {
            InventoryUnitEditInjector.setUpdateUnitTask(instance, createUpdateUnitTask());
            InventoryUnitEditInjector.setLoadUnitTask(instance, createLoadUnitTask());
            return instance;
        }

        /**
         * The service is injected like the presenters: three interactors are set on an instance
         * that already exists, and the same instance is returned.
         */
        private MidNightService injectMidNightService(MidNightService instance) {
            MidNightServiceInjector.setExtendAlertInteractor(instance, createExtendAlertInteractor());
            MidNightServiceInjector.setDualScreenInteractor(instance, createDualScreenInteractor());
            MidNightServiceInjector.setUpdateReminderInteractor(instance,
                    createUpdateReminderInteractor());
            return instance;
        }

        private HostPresenter injectHostPresenter(HostPresenter instance) {
            HostPresenterInjector.injectPermissionListTask(instance, createPermissionListTask());
            HostPresenterInjector.injectReInjectMonitorTask(instance, createReInjectMonitorTask());
            HostPresenterInjector.injectSessionMonitoringTask(instance,
                    createSessionMonitoringTask());
            return instance;
        }

        /**
         * The printer store comes from a provide* method while the tasks come from create*
         * factories. The setters do not depend on each other's order.
         */
        private PrinterSettingPresenter2 injectPrinterSettingPresenter2(
                PrinterSettingPresenter2
                        instance) {
            PrinterSettingPresenterInjector2.setConnectPrinterTask(instance,
                    createConnectPrinterTask());
            PrinterSettingPresenterInjector2.setLoadPrinterTask(instance, createLoadPrinterTask());
            PrinterSettingPresenterInjector2.setPrinterStore(instance, providePrinterStore());
            PrinterSettingPresenterInjector2.setPrintReceiptTask(instance, createPrinterReceiptTask());
            return instance;
        }

        private PrinterListPresenter injectPrinterListPresenter(PrinterListPresenter instance) {
            PrinterListPresenterInjector.setMenuItemSaver(instance, createMenuItemSaveTask());
            PrinterListPresenterInjector.setPrinterItemLoader(instance, createPrinterItemLoadTask());
            PrinterListPresenterInjector.setGridLoader(instance, createGridLoadTask());
            PrinterListPresenterInjector.setPrinterOrderSaver(instance, createPrinterOrderSaveTask());
            PrinterListPresenterInjector.setPrinterStatusLoader(instance,
                    createPrinterStatusLoadTask());
            return instance;
        }

        /**
         * Same wiring as injectPrintReceiptInteractor, but through PrintReceiptTaskMembersInjector
         * and for a different interactor type.
         */
        private PrintOrderReceiptInteractor injectPrintOrderReceiptInteractor(PrintOrderReceiptInteractor instance) {
            PrintReceiptTaskMembersInjector
                    .injectApplication(instance,
                            dagger.internal.Preconditions.c(component.application()));
            return instance;
        }
    }
}
