package com.ixtefen.android.ocha.presentation.component;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModel;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository;
import com.ixtefen.android.ocha.domain.interactor.checkout.interactor.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.customer.repository.CustomerRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridModel;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.KitchenPrintCartTask_MembersInjector;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.PrintKitchenCartTask_MembersInjector;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask_MembersInjector;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterController;
import com.ixtefen.android.ocha.domain.interactor.printing.a.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.session.SessionManager;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.host.helper.HostConnectionHelper;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketManager;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.presentation.service.MidNightService;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HomePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HomePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.activity.HostModePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.activity.HostPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.SurchargeSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TableBillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TakeawayPresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.DualScreenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditAmountPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryEditListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryEditPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.ItemSearchPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberInfoPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPointPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MetaNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.LocationNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.PointSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationPresenter;
import com.ixtefen.android.ocha.presentation.view.now.bill.NowDeliveryPresenter;
import com.ixtefen.android.ocha.presentation.view.now.billdetail.NowBillDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationPresenter;
import com.ixtefen.android.ocha.presentation.view.order.TaxInvoicePresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.PaperListPresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.RentalPresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.report.cancelled.CancelledReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.deleteditems.DeletedItemsPresenter;
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenter;
import com.ixtefen.android.ocha.presentation.view.report.tab.ReportTabPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AcceptAirpayTermPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.section.PrinterSetupPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ReceiptPrintPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPresenter;
import com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenter;
import com.ixtefen.android.ocha.presentation.view.table.BillsPagePresenter;
import com.ixtefen.android.ocha.presentation.view.table.TableAreaEditPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Component that injects the presentation views and supplies their dependencies.
 */
public final class PresentationComponent {

    /**
     * Dagger-style component: each inject method fills the given object's fields from providers or
     * fresh factory calls, and every value fetched from AppComponent passes through
     * Preconditions.c before use.
     */
    private static final class ComponentImpl implements ApplicationInjector {
        private Provider<CartInteractor> cartInteractorProvider;
        private Provider<UserRepository> userRepoProvider;
        private Provider<SessionManager> sessionManagerProvider;
        private Provider<GridModel> gridModelProvider;
        private Provider<GridService> gridService;
        private Provider<GridApiClient> gridServiceImpl;
        private Provider<GridRepository> gridInteractor;
        private Provider<ItemService> itemService;
        private Provider<ItemClient> itemServiceHelperProvider;
        private Provider<CustomerRepository> customerRepository;
        private Provider<InventoryService> inventoryService;
        private Provider<InventoryClient> inventoryServiceImpl;
        private Provider<DiscountApi> discountServiceProvider;
        private Provider<CategoryRepository> categoryRepository;
        private Provider<ExtraFeeService> extraFeeService;
        private Provider<ExtraFeeApi> extraFeeServiceImpl;
        private Provider<PrinterDataStore> printingProvider;
        private Provider<PrinterController> printerProvider;
        private Provider<CartModel> cartModelProvider;
        private Provider<Application> application;
        /**
         * Holds a reference to this same instance; nothing in this class reads it apart from the
         * declaration.
         */
        private final ComponentImpl self = this;
        /**
         * Parent component that supplies the shared objects (Retrofit, executors, cache,
         * application); every adapter below reads from it on each get() rather than caching.
         */
        private final AppComponent component;

        /**
         * Adapts AppComponent.retrofit() to the Provider interface so it can be passed where a
         * Provider<Retrofit> is expected.
         */
        private static final class RetrofitProvider implements Provider<Retrofit> {
            private final AppComponent component;

            RetrofitProvider(AppComponent component) {
                this.component = component;
            }

            /**
             * Asks the parent component again on every call; whether the same Retrofit comes back
             * each time depends on how AppComponent scopes it.
             */
            @Override
            public Retrofit get() {
                // Preconditions.c guards the parent's result, so a provision method that yields
                // null fails here, at injection time, instead of later inside a presenter.
                return Preconditions.c(component.retrofit());
            }
        }

        /**
         * Adapts AppComponent.uiExecutor() to Provider<UiExecutor>; the class name does not match
         * the type it provides.
         */
        private static final class DomainProvider implements Provider<UiExecutor> {
            private final AppComponent component;

            DomainProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public UiExecutor get() {
                // Same null guard as the other adapters: the executor must be present before
                // anything is injected with it.
                return Preconditions.c(component.uiExecutor());
            }
        }

        /**
         * Adapts AppComponent.schedulerProvider() to Provider<SchedulerProvider>.
         */
        private static final class DomainRepoProvider implements Provider<SchedulerProvider> {
            private final AppComponent component;

            DomainRepoProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public SchedulerProvider get() {
                return Preconditions.c(component.schedulerProvider());
            }
        }

        /**
         * Adapts AppComponent.slaveRepository() to Provider<SlaveRepository>.
         */
        private static final class SlaveRepoProvider implements Provider<SlaveRepository> {
            private final AppComponent component;

            SlaveRepoProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public SlaveRepository get() {
                return Preconditions.c(component.slaveRepository());
            }
        }

        /**
         * Second Retrofit source, read from secondaryRetrofit(); it is a separate provider so the
         * two Retrofit instances are never mixed up by type alone.
         */
        private static final class SecondaryRetrofitProvider implements Provider<Retrofit> {
            private final AppComponent component;

            SecondaryRetrofitProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public Retrofit get() {
                // Same null guard, applied to the secondary Retrofit.
                return Preconditions.c(component.secondaryRetrofit());
            }
        }

        /**
         * Adapts AppComponent.cache() to Provider<Cache>.
         */
        private static final class CacheProvider implements Provider<Cache> {
            private final AppComponent component;

            CacheProvider(AppComponent component) {
                this.component = component;
            }

            @Override
            public Cache get() {
                return Preconditions.c(component.cache());
            }
        }

        /**
         * Each inject overload below is picked at compile time by the static type of its argument,
         * so the caller must pass the concrete presenter type. Each overload forwards to the
         * injectMembers overload for the same type.
         */
        @Override
        public void inject(InventorySettingPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(IngredientListPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(InventoryPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ItemSearchPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(StockHistoryPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(InventoryEditPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(EditAmountPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ItemInventoryPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ModifierOptionPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ModifierPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ModifierIngredientPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(SplitPaymentPresenter instance) {
            injectMembers(instance);
        }

        /**
         * Non-presenter objects, such as this socket manager, go through the same component and
         * the same injectMembers dispatch as the presenters.
         */
        @Override
        public void inject(PushWebSocketManager instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(TableAreaEditPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(BillsPagePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(PaperListPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ReceiptPrintPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(RoundingSettingPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ReportPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ReportSettingPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(HostPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(PrinterSetupPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(PrinterListPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(TaxInvoicePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(DeletedItemsPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(BillListPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(TableBillPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(InventoryEditListPresenter instance) {
            injectMembers(instance);
        }

        /**
         * Android services cannot take constructor arguments, so they get their fields filled here
         * after the system creates them.
         */
        @Override
        public void inject(MidNightService service) {
            injectMembers(service);
        }

        @Override
        public void inject(HostShutdownPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(HostConnectionHelper instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ConnectHostPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(NowDeliveryPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(NowBillDetailPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(NowIntegrationPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ReportTabPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(SalesReportPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ShopReportPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(CancelledReportPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(SummaryPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(FailedPrintingRequestPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ShopSettingPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(SubscriptionPlanPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ExtendAlertPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(SubscriptionPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MembershipSettingPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(RentalPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(BillNotePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MembershipPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MemberListPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MemberPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MemberInfoPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MemberPointPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MetaNodesPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(LocationNodesPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(MemberPointSettingPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ItemEditPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(TakeawayPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(BillPanelPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ShopDetailPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ExtraFeePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(SurchargeSelectPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(AirpayPaymentPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ChargeDetailPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(PointSettingPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ChargePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(AcceptAirpayTermPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(ChangePhonePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(NotificationPresenter instance) {
            injectMembers(instance);
        }

        /**
         * Same pattern for the messaging service: its fields are filled after the platform
         * constructs it.
         */
        @Override
        public void inject(MyFirebaseMessagingService service) {
            injectMembers(service);
        }

        @Override
        public void inject(DualScreenBillPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(BillAdPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(DualScreenPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(DualScreenSettingPresenter instance) {
            injectMembers(instance);
        }

        /**
         * The kitchen print task needs only the Application. It is fetched from the parent each
         * time with the null guard, not from the local application provider field.
         */
        private KitchenPrintCartTask injectTask(KitchenPrintCartTask instance) {
            KitchenPrintCartTask_MembersInjector.injectApplication(instance, Preconditions.c(component.application()));
            return instance;
        }

        /**
         * Same wiring as the overload above, for the other kitchen print task type.
         */
        private PrintKitchenCartTask injectTask(PrintKitchenCartTask instance) {
            PrintKitchenCartTask_MembersInjector.injectApplication(instance, Preconditions.c(component.application()));
            return instance;
        }

        /**
         * Each logout task gets a newly created data store; nothing here shares one instance
         * between tasks.
         */
        private LogoutTask injectTask(LogoutTask instance) {
            LogoutTask_MembersInjector.injectLogoutDataStore(instance, createLogoutDataStore());
            return instance;
        }

        /**
         * Fills in the home presenter. The three PresenterInjector setters come first and match
         * the start of the library presenter's wiring; keep the two in step when the shared base
         * fields change.
         */
        private HomePresenter injectMembers(HomePresenter instance) {
            // The session manager comes from a provider field, while the other dependencies here
            // are built fresh by factory methods on every injection.
            PresenterInjector.setSessionManager(instance, sessionManagerProvider.get());
            PresenterInjector.setPayInOutInteractor(instance, createCartInteractor());
            PresenterInjector.setReminderInteractor(instance, createAppChargeInteractor());
            // HomePresenterInjector.inject is overloaded by argument type, so each line sets a
            // different field. Two factories returning the same type would make the later call
            // overwrite the earlier one.
            HomePresenterInjector.inject(instance, createGridInteractor());
            HomePresenterInjector.inject(instance, createGridSortInteractor());
            HomePresenterInjector.inject(instance, createGridStateInteractor());
            HomePresenterInjector.inject(instance, createGridQueryInteractor());
            HomePresenterInjector.inject(instance, createGridDeleteInteractor());
            HomePresenterInjector.inject(instance, createGridUpdateInteractor());
            HomePresenterInjector.inject(instance, createGridSyncInteractor());
            HomePresenterInjector.inject(instance, createGridPageInteractor());
            HomePresenterInjector.inject(instance, createGridSaveInteractor());
            HomePresenterInjector.inject(instance, createGridMoveInteractor());
            HomePresenterInjector.inject(instance, createLoadMenuTask());
            HomePresenterInjector.inject(instance, createLoadCategoriesTask());
            HomePresenterInjector.inject(instance, createLoadItemsTask());
            HomePresenterInjector.inject(instance, createLoadModifiersTask());
            HomePresenterInjector.inject(instance, createLoadDiscountsTask());
            HomePresenterInjector.inject(instance, createLoadExtraFeesTask());
            HomePresenterInjector.inject(instance, createGetRequestingMasterUseCase());
            HomePresenterInjector.inject(instance, createLoadTablesTask());
            HomePresenterInjector.inject(instance, createLoadTaxTask());
            HomePresenterInjector.inject(instance, createCartSaveTask());
            HomePresenterInjector.inject(instance, createCartClearTask());
            HomePresenterInjector.inject(instance, createCartAddItemTask());
            HomePresenterInjector.inject(instance, createCartUpdateItemTask());
            HomePresenterInjector.inject(instance, createCartRemoveItemTask());
            HomePresenterInjector.inject(instance, createCartDiscountTask());
            HomePresenterInjector.inject(instance, createCartExtraFeeTask());
            HomePresenterInjector.inject(instance, createCartCustomerTask());
            HomePresenterInjector.inject(instance, createLoadOrdersTask());
            HomePresenterInjector.inject(instance, createOrderSyncTask());
            HomePresenterInjector.inject(instance, createOrderSubmitTask());
            HomePresenterInjector.inject(instance, createOrderNumberTask());
            // This is the only dependency in this method read straight from the parent component,
            // with the null guard, rather than through a local factory.
            HomePresenterInjector.inject(instance, Preconditions.c(component.slaveRepository()));
            // Both this presenter and the host mode presenter get their own new logout task;
            // nothing is shared between them.
            HomePresenterInjector.inject(instance, createLogoutTask());
            HomePresenterInjector.inject(instance, createPrintReceiptTask());
            HomePresenterInjector.inject(instance, createPrintOrderTask());
            HomePresenterInjector.inject(instance, createPrinterListTask());
            HomePresenterInjector.inject(instance, createPrintQueueTask());
            HomePresenterInjector.inject(instance, createShopSettingTask());
            HomePresenterInjector.inject(instance, createDeviceSettingTask());
            HomePresenterInjector.inject(instance, createSubscriptionTask());
            HomePresenterInjector.inject(instance, createNotificationTask());
            HomePresenterInjector.inject(instance, createMemberTask());
            HomePresenterInjector.inject(instance, createSyncTask());
            HomePresenterInjector.inject(instance, createDualScreenTask());
            return instance;
        }

        /**
         * Host mode wiring does not call the PresenterInjector base setters, so this presenter
         * gets no session manager or cart interactor from this method.
         */
        private HostModePresenter injectMembers(HostModePresenter instance) {
            HostModePresenterInjector.inject(instance, createLogoutUseCase());
            HostModePresenterInjector.inject(instance, createHostConnectionHelper());
            HostModePresenterInjector.inject(instance, createRegisterDeviceRepository());
            HostModePresenterInjector.inject(instance, createLogoutTask());
            HostModePresenterInjector.inject(instance, createLogoutGetSlaveEntitiesUseCase());
            HostModePresenterInjector.inject(instance, createGetRequestingMasterUseCase());
            HostModePresenterInjector.inject(instance, createGetConnectedSlaveDeviceUseCase());
            return instance;
        }

        /**
         * Item presenter wiring also skips the base setters. As with the home presenter, each
         * inject call is chosen by argument type, so the factory return types must stay distinct.
         */
        private ItemPresenter injectMembers(ItemPresenter instance) {
            ItemPresenterInjector.inject(instance, createSaveItemTask());
            ItemPresenterInjector.inject(instance, createDeleteItemTask());
            ItemPresenterInjector.inject(instance, createLoadItemTask());
            ItemPresenterInjector.inject(instance, createItemVariantTask());
            ItemPresenterInjector.inject(instance, createGetItemListUseCase());
            ItemPresenterInjector.inject(instance, createLoadItemsTask());
            ItemPresenterInjector.inject(instance, createItemInventoryTask());
            return instance;
        }

        /**
         * Library presenter gets the same three base fields as the home presenter, in the same
         * order, then its own category, item and modifier tasks.
         */
        private LibraryPresenter injectMembers(LibraryPresenter instance) {
            PresenterInjector.setSessionManager(instance, sessionManagerProvider.get());
            PresenterInjector.setPayInOutInteractor(instance, createCartInteractor());
            PresenterInjector.setReminderInteractor(instance, createAppChargeInteractor());
            LibraryPresenterInjector.inject(instance, createLibraryCategoryTask());
            LibraryPresenterInjector.inject(instance, createLibraryItemTask());
            LibraryPresenterInjector.inject(instance, createLibraryModifierTask());
            return instance;
        }
    }
}
