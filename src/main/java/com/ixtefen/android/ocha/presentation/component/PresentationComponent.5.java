package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.interactor.area.AppData;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartStore;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ClearCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateOrderBackgroundTask2;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOut;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOutFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefund;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefundFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerSalesQuery;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerSalesQueryFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoid;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoidFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionLoadTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionLoadTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashDrawerAmount;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashDrawerAmountFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionHistory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.LoadCashSessions;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.LoadCashSessionsFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.customer.data.CustomerRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.OrderMemberUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.floor.data.FloorRepository;
import com.ixtefen.android.ocha.domain.interactor.floor.task.FloorPlanTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridModelStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientInteractor;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.data.KitchenPrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.DisablePrinterTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterActivationTask;
import com.ixtefen.android.ocha.domain.interactor.membership.data.MembershipInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.data.PendingOrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentExistInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentSucceededInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintLogOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundAndSyncOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.interactor.payment.task.PaymentGatewayTask;
import com.ixtefen.android.ocha.domain.interactor.payment.task.PaymentGatewayTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterManager;
import com.ixtefen.android.ocha.domain.interactor.printing.data.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrintLabelTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrintReportTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrintTicketTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterSetupTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterTestTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.QueueCallTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.QueuePrintOutTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.QueuePrintTask;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTicketReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTicketReceiptInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.ReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.ReceiptInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.region.data.RegionRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.data.ChargeRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.data.ExportRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.data.SettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShiftReportTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShiftStatusTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopFetchTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateEmailSettingUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds the generated wiring that turns application-level services and repositories into
 * presentation-layer tasks and interactors.
 */
public final class PresentationComponent {
    /**
     * Each create method below builds a brand-new object on every call, so two callers never share
     * an instance unless a provider they read from returns a shared value.
     */
    private static final class ComponentImpl implements ApplicationInjector {

        // Supplies the UI executor exposed by the application component.
        private static final class DomainProvider implements Provider {

            /**
             * Kept so the UI executor is read from the application component at get() time, not
             * when this provider is built.
             */
            private final AppComponent component;

            DomainProvider(final AppComponent component) {
                this.component = component;
            }

            /**
             * The untyped Provider contract returns Object; this delegates to uiExecutor() so both
             * paths yield the same value.
             */
            @Override
            public Object get() {
                return uiExecutor();
            }

            /**
             * Reads the executor from the component on every call, so any change in what the
             * component returns is seen by the next caller.
             */
            public UiExecutor uiExecutor() {
                return Preconditions.c(component.uiExecutor());
            }
        }

        /**
         * Every create method pulls its thread executor, post-execution thread, event bus and
         * printer service from this component, so it must be set before any of them runs.
         */
        private final AppComponent component;

    /**
     * Read with get() inside many create methods, so each built object gets whatever this provider
     * returns at that moment.
     */
    private Provider<SettingRepository> userRepoProvider;

    private Provider<OrderDataStore> orderQueryProvider;

    private Provider<IngredientInteractor> ingredientInteractor;

    private Provider<PrinterManager> printerProvider;

    private Provider<PrinterDataStore> printingProvider;

    private Provider<CartStore> cartModelProvider;

    private Provider<GridModelStore> gridModelProvider;

    private Provider<CustomerRepository> customerRepository;

    private Provider<RegionRepository> regionProvider;

    private Provider<CartInteractor> cartProvider;

    private Provider<AppData> appRepository;

    private Provider<MembershipInteractor> membershipProvider;

    private Provider<TaxDataStore> abRepository;

    private Provider<ChargeRepository> chargeRepo;
    private Provider<ExportRepository> exportRepo;

    private Provider<UserRepository> paymentProvider;

    private Provider<PendingOrderDataStore> orderProvider2;

    private Provider<KitchenPrinterDataStore> orderProvider;

    private Provider<FloorRepository> floorProvider;

    private Provider<PageGridRepository> discountProvider;
    private Provider<CashDrawerRepository> contactProvider;

        /**
         * The refund, void, charge and pay-in/out builders each call createPrintTask() themselves,
         * so each gets its own print task.
         */
        private CashDrawerRefund createContactLookup() {
            return CashDrawerRefundFactory.newRefund(createPrintTask(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }

        private UserSessionTask createUserSession() {
            return new UserSessionTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), Preconditions.c(component.eventBus()), userRepoProvider.get(), abRepository.get());
        }

        private FloorPlanTask createFloorPlan() {
            return new FloorPlanTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), floorProvider.get());
        }
    /**
     * Argument order follows the factory's parameter list; reordering the two repository providers
     * would pass the wrong types only if their types matched, so keep it aligned with the factory.
     */
    private RefundPaymentInteractor createOrderSubmission() {
        return RefundPaymentInteractorFactory.newInstance(orderQueryProvider.get(), ingredientInteractor.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    private CashDrawerVoid createContactUpdate() {
        return CashDrawerVoidFactory.newVoid(createPrintTask(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    private OrderByClientIdTask createOrderCancel() {
        return OrderByClientIdTaskFactory.newInstance(orderQueryProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
        private PrintOrdersInteractor createOrderPayment() {
            return PrintOrdersInteractorFactory.newInstance(orderQueryProvider.get(), regionProvider.get(), userRepoProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private PrintLogOrderInteractor createOrderAmend() {
            return new PrintLogOrderInteractor(orderQueryProvider.get(), Preconditions.c(component.eventBus()), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private RefundAndSyncOrderInteractor createOrderRefund() {
            return new RefundAndSyncOrderInteractor(orderProvider2.get(), orderQueryProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private PageGridLoadUseCase createFeeCalculation() {
            return PageGridLoadUseCaseFactory.newInstance(discountProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private PageGridItemsUseCase createFeeRule() {
            return PageGridItemsUseCaseFactory.newInstance(discountProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
    private ReceiptInteractor createPrintSetting() {
        return ReceiptInteractorFactory.newInstance(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), createReceiptLoader());
    }
    /**
     * The receipt interactor from createPrintSetting() is built fresh here, so every ticket
     * receipt interactor has its own receipt interactor.
     */
    private PrintTicketReceiptInteractor createPrintJob() {
        // The factory result goes through injectPrintTicketReceiptInteractor before it is
        // returned, so callers only ever see the injected instance.
        return injectPrintTicketReceiptInteractor(PrintTicketReceiptInteractorFactory.newInstance(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), printerProvider.get(), printingProvider.get(), createPrintSetting(), Preconditions.c(component.printerService())));
    }
        private PaymentGatewayTask createPaymentGateway() {
            return PaymentGatewayTaskFactory.newInstance(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), paymentProvider.get());
        }
    /**
     * The receipt and option loaders are built per call, and the result is passed through
     * injectPrintChargeReceiptTask before anyone can use it.
     */
    private PrintChargeReceiptTask createReceiptPrint() {
        return injectPrintChargeReceiptTask(PrintChargeReceiptTaskFactory.newInstance(
                        Preconditions.c(component.threadExecutor()),
                        Preconditions.c(component.postExecutionThread()),
                        printerProvider.get(),
                        printingProvider.get(),
                        createChargeReceiptLoader(),
                        Preconditions.c(component.printerService()),
                        createReceiptOptionsLoader())
        );
    }
        private PrintReportTask createPrintReport() {
            return new PrintReportTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), printerProvider.get());
        }
        private CashDrawerChargeInteractor createContactSearch() {
            return CashDrawerChargeInteractorFactory.newInstance(createPrintTask(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        /**
         * Builds its own sub-tasks through createCartTask3() and createFeeTask(), so a clear-cart
         * task never shares them with another task.
         */
        private ClearCartTask createCartTask2() {
            return new ClearCartTask(createCartTask3(), createFeeTask(), Preconditions.c(component.eventBus()), cartModelProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private UpdateOrderBackgroundTask2 createCartUpdate() {
            return new UpdateOrderBackgroundTask2(orderQueryProvider.get(), cartProvider.get(), ingredientInteractor.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        /**
         * Calls createCartTask2() and createCartUpdate(), so this checkout task gets its own
         * clear-cart and background-update tasks rather than ones shared with createCartSave().
         */
        private CreateOrderWithCartUpdateTask createCartCheckout() {
            return new CreateOrderWithCartUpdateTask(createOrderRepositoryUseCase(), createCartItemUseCase(), Preconditions.c(component.eventBus()), createCartTask2(), createCartUpdate(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private CreateOrderTask createCartLoad() {
            return new CreateOrderTask(Preconditions.c(component.eventBus()), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), createDiscountTask(), orderQueryProvider.get(), membershipProvider.get(), createOrderRepositoryUseCase());
        }
        /**
         * createOrderRepositoryUseCase() is called twice here, once directly and once inside
         * createCartLoad(), so the save task and its nested create-order task hold two separate
         * use-case instances.
         */
        private CreateOrderWithCartTask createCartSave() {
            return new CreateOrderWithCartTask(createCartLoad(), createCartItemUseCase(), Preconditions.c(component.eventBus()), createCartTask2(), createCartUpdate(), createOrderRepositoryUseCase(), createOrderTaskUseCase(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        /**
         * Holds its own clear-cart task from createCartTask2() and takes the cart and ingredient
         * values straight from their providers at build time.
         */
        private CreateOrderWithCartInHostServerTask createCartClear() {
            return new CreateOrderWithCartInHostServerTask(createOrderTaskUseCase(), orderQueryProvider.get(), cartProvider.get(), ingredientInteractor.get(), Preconditions.c(component.eventBus()), createCartTask2(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private MonitorCartUpdateFromServerTask createCartPrice() {
            return new MonitorCartUpdateFromServerTask(cartProvider.get(), Preconditions.c(component.eventBus()), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private PaymentSucceededInteractor createOrderReceipt() {
            return new PaymentSucceededInteractor(orderQueryProvider.get(), Preconditions.c(component.eventBus()), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
    /**
     * Reads from the pending-order store, the same provider that createOrderRefund() uses.
     */
    private IsPaymentExistInteractor createOrderSummary() {
        return new IsPaymentExistInteractor(orderProvider2.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    private CreateStagingCartTask createCartItemAdd() {
        return CreateStagingCartTaskFactory.newInstance(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), cartModelProvider.get());
    }
        private OrderMemberUpdateTask createDualScreenBill() {
            return new OrderMemberUpdateTask(Preconditions.c(component.eventBus()), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private GetRegionsUseCase createShiftOpen() {
            return new GetRegionsUseCase(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), exportRepo.get());
        }
        private LoadAddressTask createShiftClose() {
            return new LoadAddressTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), userRepoProvider.get(), exportRepo.get());
        }
        private ShiftReportTask createShiftReport() {
            return new ShiftReportTask(exportRepo.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private ShiftStatusTask createShiftStatus() {
            return new ShiftStatusTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), exportRepo.get());
        }
        private UpdateEmailSettingUseCase createStaffList() {
            return new UpdateEmailSettingUseCase(userRepoProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private EnabledAreaList createPromotionApply() {
            return new EnabledAreaList(appRepository.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private TableStatusTask createStaffUpdate() {
            return new TableStatusTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), chargeRepo.get());
        }
        private AirpayUseCase createStaffCreate() {
            return new AirpayUseCase(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), chargeRepo.get());
        }
    private PrinterSetupTask createPrinterSetup() {
        return new PrinterSetupTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), printerProvider.get());
    }
    private PrinterTestTask createPrinterTest() {
        return new PrinterTestTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), printerProvider.get());
    }
    private PrintTicketTask createPrintTicket() {
        return new PrintTicketTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), Preconditions.c(component.eventBus()), printerProvider.get(), printingProvider.get());
    }
    private PrintLabelTask createPrintLabel() {
        return new PrintLabelTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), printingProvider.get());
    }
    private ShopFetchTask createSessionStart() {
        return new ShopFetchTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), userRepoProvider.get());
    }
    private ShopHostInfoUseCase createSlaveSync() {
        return new ShopHostInfoUseCase(Preconditions.c(component.hostConnection()), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
            private SaveShopSettingTask createSessionEnd() {
                return new SaveShopSettingTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), userRepoProvider.get());
            }
            private QueueCallTask createQueueCall() {
                // The printing-status use case is built per call, so each queue-call task owns its
                // own instance.
                return new QueueCallTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), orderProvider.get(), createPrintingStatusUseCase());
            }
            private QueuePrintTask createQueuePrint() {
                return new QueuePrintTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), orderProvider.get());
            }
            private DisablePrinterTask createQueueLookup() {
                return new DisablePrinterTask(orderProvider.get(), gridModelProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
            }
        private PrinterActivationTask createQueueUpdate() {
            return new PrinterActivationTask(orderProvider.get(), gridModelProvider.get(), customerRepository.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
        private QueuePrintOutTask createQueuePrintOut() {
            // createQueueLookup() and createQueueUpdate() each read orderProvider again, so this
            // task and its two nested tasks each got their value from separate get() calls.
            return new QueuePrintOutTask(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), createQueueLookup(), orderProvider.get(), createQueueUpdate());
        }
        private ItemPrinterListTask createQueueCancel() {
            return new ItemPrinterListTask(orderProvider.get(), gridModelProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
        }
    /**
     * Both cash-drawer device builders read the setting repository; the device one also needs the
     * cash-drawer repository.
     */
    private CashDrawerStatusUseCase createUserLogin() {
        return CashDrawerStatusUseCaseFactory.newInstance(userRepoProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    private CashDrawerDeviceUseCase createUserLogout() {
        return CashDrawerDeviceUseCaseFactory.newInstance(userRepoProvider.get(), contactProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    private GetCashDrawerAmount createContactLoad() {
        return GetCashDrawerAmountFactory.newInstance(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), contactProvider.get());
    }
    private CashDrawerSalesQuery createContactSync() {
        return CashDrawerSalesQueryFactory.newInstance(Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()), contactProvider.get());
    }
    private CashSessionLoadTask createContactSave() {
        return CashSessionLoadTaskFactory.newInstance(contactProvider.get(), userRepoProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    /**
     * Returns the type GetCashSessionHistory but is built by CashFlowTaskFactory, so a change to
     * either name must keep the factory's return type matching this method.
     */
    private GetCashSessionHistory createContactDelete() {
        return CashFlowTaskFactory.newInstance(contactProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    /**
     * Takes the event bus first, unlike most builders here, matching the factory's parameter
     * order.
     */
    private EndCashDrawerSession createContactMerge() {
        return EndCashDrawerSessionFactory.newInstance(Preconditions.c(component.eventBus()), contactProvider.get(), userRepoProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    private PrintCashDrawerSessionInteractor createContactNotify() {
        // Gathers the most dependencies in this class; the result goes through
        // injectPrintCashDrawerSessionInteractor before it is returned.
        return injectPrintCashDrawerSessionInteractor(PrintCashDrawerSessionInteractorFactory.newInstance(userRepoProvider.get(), exportRepo.get(), contactProvider.get(), printingProvider.get(), printerProvider.get(), paymentProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread())));
    }
    private CashDrawerPayInOut createContactFilter() {
        // Like the refund and void builders, this builds its own print task through
        // createPrintTask() and also takes both printer providers.
        return CashDrawerPayInOutFactory.newPayInOut(createPrintTask(), printerProvider.get(), printingProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }
    private LoadCashSessions createContactExport() {
        return LoadCashSessionsFactory.newInstance(contactProvider.get(), Preconditions.c(component.threadExecutor()), Preconditions.c(component.postExecutionThread()));
    }


}

}
