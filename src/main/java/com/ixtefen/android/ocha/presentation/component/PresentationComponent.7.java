package com.ixtefen.android.ocha.presentation.component;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartFeesTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CountOrdersTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CountOrdersTaskFactory;

public final class PresentationComponent {

    /**
     * Builds each task, query and interactor by hand from the AppComponent and the provider
     * fields. Every factory method below makes a new object on each call, so callers never share
     * an instance through these methods.
     */
    private static final class ComponentImpl implements com.ixtefen.android.ocha.presentation.component.ApplicationInjector {
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cart.data.CartRepository> cartRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore> shopSettingDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.grid.model.GridState> gridStateProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientRepository> ingredientRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository> extraFeeRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.printing.data.PrinterDataStore> printerDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.printing.PrinterService> printerServiceProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart> stagingCartProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache> loginCacheProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.chainstore.data.ChainStoreRepository> chainStoreRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.announcement.data.AnnouncementDataStore> announcementDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore> dualScreenDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.slavehost.data.PrintRequestRepository> printRequestRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore> shopDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore> subscriptionDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore> paymentDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.user.data.UserDataStore> userDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore> membershipDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore> posMallDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore> reportDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.shop.export.data.ExportRepository> exportRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore> orderDataStoreProvider;
        /**
         * Shared by every factory method and both nested providers. Executors, event bus, settings
         * and slave repository are always read from it at construction time, never cached here.
         */
        private final com.ixtefen.android.ocha.presentation.component.AppComponent component;

        // Exposes the component's UiExecutor as a provider.
        private static final class DomainProvider implements javax.inject.Provider {
            private final com.ixtefen.android.ocha.presentation.component.AppComponent component;

            @Override
            public Object get() {
                // Delegates so that get() and uiExecutor() always go through the same component
                // call.
                return uiExecutor();
            }

            DomainProvider(com.ixtefen.android.ocha.presentation.component.AppComponent component) {
                this.component = component;
            }

            public com.ixtefen.android.ocha.domain.thread.UiExecutor uiExecutor() {
                return dagger.internal.Preconditions.c(component.uiExecutor());
            }
        }

        // Exposes the component's SlaveRepository as a provider.
        private static final class SlaveRepoProvider implements javax.inject.Provider {
            private final com.ixtefen.android.ocha.presentation.component.AppComponent component;

            @Override
            public Object get() {
                return slaveRepository();
            }

            SlaveRepoProvider(com.ixtefen.android.ocha.presentation.component.AppComponent component) {
                this.component = component;
            }

            public com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository slaveRepository() {
                return dagger.internal.Preconditions.c(component.slaveRepository());
            }
        }

        /**
         * This one is built through its generated factory, not new. Its arguments are ordered
         * repository first, then the thread executor, then the post-execution thread.
         */
        private com.ixtefen.android.ocha.domain.interactor.shop.export.task.ImageAndNameDownloadTask imageAndNameDownloadTask() {
            return com.ixtefen.android.ocha.domain.interactor.shop.export.task.ImageAndNameDownloadTaskFactory.newInstance(exportRepositoryProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        /**
         * The profile tasks take both executors first and the data store last. This is the reverse
         * of the report use cases, so check the constructor before reordering arguments.
         */
        private com.ixtefen.android.ocha.domain.interactor.shop.profile.task.ActivationCodeLoadTask activationCodeLoadTask() {
            return new com.ixtefen.android.ocha.domain.interactor.shop.profile.task.ActivationCodeLoadTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), shopDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.shop.profile.task.PrintingWelcomeWordsTask printingWelcomeWordsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.shop.profile.task.PrintingWelcomeWordsTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), shopDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.shop.profile.task.ShopProfileSaveTask shopProfileSaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.shop.profile.task.ShopProfileSaveTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), shopDataStoreProvider.get());
        }

        /**
         * The interactor from the factory is passed through injectPrintOrderReceiptInteractor
         * before it is returned. Callers therefore get it only after that second injection step,
         * not straight from the constructor.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractor printOrderReceiptInteractor() {
            return injectPrintOrderReceiptInteractor(com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractorFactory.newInstance(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), printerServiceProvider.get(), printerDataStoreProvider.get(), createPrintSetting(), dagger.internal.Preconditions.c(component.printerSettings())));
        }

        private com.ixtefen.android.ocha.domain.interactor.shop.profile.task.ShopProfileLoadTask shopProfileLoadTask() {
            return new com.ixtefen.android.ocha.domain.interactor.shop.profile.task.ShopProfileLoadTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), shopDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingApplyTask shopSettingApplyTask() {
            return new com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingApplyTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), shopSettingDataStoreProvider.get(), dagger.internal.Preconditions.c(component.settingTransformer()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase transactionReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.EPaymentReportUseCase ePaymentReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.EPaymentReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase reportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase shopReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase cancelledReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase salesReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        /**
         * Reads the slave repository straight from the component, not through SlaveRepoProvider.
         * Both paths end at component.slaveRepository().
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask loadFailedPrintingRequestTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask(dagger.internal.Preconditions.c(component.slaveRepository()), printRequestRepositoryProvider.get(),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask syncSlaveClientsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask(dagger.internal.Preconditions.c(component.slaveRepository()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask tcpClientSendTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask(dagger.internal.Preconditions.c(component.slaveRepository()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.task.PosMallListQuery posMallListQuery() {
            return com.ixtefen.android.ocha.domain.interactor.posmall.task.PosMallListQueryFactory.newInstance(posMallDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor activatePosMallInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractorFactory.newInstance(posMallDataStoreProvider.get(), subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractor subscriptionWithRentalInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractor subscriptionUpdateInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), loginCacheProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractor subscriptionListInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractor distinctSubscriptionInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.task.PosMallDetailQuery posMallDetailQuery() {
            return new com.ixtefen.android.ocha.domain.interactor.posmall.task.PosMallDetailQuery(posMallDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.task.PosMallItemsQuery posMallItemsQuery() {
            return new com.ixtefen.android.ocha.domain.interactor.posmall.task.PosMallItemsQuery(posMallDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.task.MembershipEnabledTask membershipEnabledTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.task.MembershipEnabledTask(dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask getMembersByTypeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery memberHistoryQuery() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask observeMembersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask getMemberCountTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase memberCreateUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask getMemberWithLocationsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask(membershipDataStoreProvider.get(), userDataStoreProvider.get(),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberPointsTask getMemberPointsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberPointsTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase memberLookupUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.user.task.PrintingSwitchLabelTask printingSwitchLabelTask() {
            return new com.ixtefen.android.ocha.domain.interactor.user.task.PrintingSwitchLabelTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), userDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberAndItemsTask getMemberAndItemsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberAndItemsTask(membershipDataStoreProvider.get(), ingredientRepositoryProvider.get(),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberUpdateUseCase memberUpdateUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberUpdateUseCase(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberSummaryTask getMemberSummaryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberSummaryTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.user.task.PrintingAutoNoTask printingAutoNoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.user.task.PrintingAutoNoTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), userDataStoreProvider.get());
        }

        /**
         * Uses the CountOrdersTaskFactory and CountOrdersTask imports at the top of the file
         * rather than a fully qualified name.
         */
        private CountOrdersTask countOrdersTask() {
            return CountOrdersTaskFactory.newInstance(orderDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartTask getCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartTask(cartRepositoryProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask loadStatsReportTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask(reportDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeByNameInteractor extraFeeByNameInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeByNameInteractor(extraFeeRepositoryProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeGridSyncInteractor extraFeeGridSyncInteractor() {
            // Argument order here is event bus, repository, grid command, grid state, then the two
            // executors. It must match the constructor exactly.
            return new com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeGridSyncInteractor(dagger.internal.Preconditions.c(component.eventBus()), extraFeeRepositoryProvider.get(), createGridCommand(), gridStateProvider.get(),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private CartFeesTask cartFeesTask() {
            // createDiscountTask() and getStagingCartSource() are called once per CartFeesTask.
            // Nothing is reused between two calls of this method.
            return new CartFeesTask(dagger.internal.Preconditions.c(component.eventBus()), dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()), createDiscountTask(), getStagingCartSource());
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.ToggleStagingExtraFeeTask toggleStagingExtraFeeTask() {
            // Takes the staging cart from stagingCartProvider on every call. The same provider
            // also feeds cashRoundingSuggestionTask.
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.ToggleStagingExtraFeeTask(dagger.internal.Preconditions.c(component.eventBus()), stagingCartProvider.get(), createFeeTask(),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.CompletePaymentInteractor completePaymentInteractor() {
            // Both payment interactors that create orders call createOrderTaskUseCase()
            // themselves. Each therefore gets its own result of that call.
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CompletePaymentInteractor(paymentDataStoreProvider.get(), orderDataStoreProvider.get(), createOrderTaskUseCase(),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.CreatePaidOrderInteractor createPaidOrderInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CreatePaidOrderInteractor(paymentDataStoreProvider.get(), createOrderTaskUseCase(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.GetPaymentInteractor getPaymentInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.GetPaymentInteractor(paymentDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPaymentTask orderPaymentTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPaymentTask(paymentDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.PayOrderInteractor payOrderInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.PayOrderInteractor(paymentDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask cashRoundingSuggestionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask(shopSettingDataStoreProvider.get(), stagingCartProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask chargeInfoUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask(dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingObserveTask shopSettingObserveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingObserveTask(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingRemoveTask shopSettingRemoveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingRemoveTask(shopSettingDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingSaveTask shopSettingSaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.user.task.ShopSettingSaveTask(shopSettingDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.user.task.ShopNameUpdateTask shopNameUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.user.task.ShopNameUpdateTask(shopSettingDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase shopSettingQueryUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase(shopSettingDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareBranchProfileTask prepareBranchProfileTask() {
            return new com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareBranchProfileTask(chainStoreRepositoryProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask updateBranchProfileTask() {
            return new com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask(chainStoreRepositoryProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.announcement.task.TransactionGetUnreadTask transactionGetUnreadTask() {
            return com.ixtefen.android.ocha.domain.interactor.announcement.task.TransactionGetUnreadTaskFactory.newInstance(announcementDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.announcement.task.TransactionGetPageTask transactionGetPageTask() {
            // This factory puts the data store last, unlike transactionGetUnreadTask, which puts
            // it first. Keep each argument list matched to its own factory.
            return com.ixtefen.android.ocha.domain.interactor.announcement.task.TransactionGetPageTaskFactory.newInstance(dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()), announcementDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.announcement.task.TransactionMarkReadTask transactionMarkReadTask() {
            // Needs the event bus in addition to the data store.
            return com.ixtefen.android.ocha.domain.interactor.announcement.task.TransactionMarkReadTaskFactory.newInstance(dagger.internal.Preconditions.c(component.eventBus()), announcementDataStoreProvider.get(),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorStagingCartUpdateTask monitorStagingCartUpdateTask() {
            // The dual-screen monitor tasks and charge-info tasks take only the event bus and
            // executors. No data store is involved.
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorStagingCartUpdateTask(dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorTakeAwayOrderNoUpdateTask monitorTakeAwayOrderNoUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorTakeAwayOrderNoUpdateTask(dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorOrderMemberDataUpdateTask monitorOrderMemberDataUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorOrderMemberDataUpdateTask(dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoClearTask chargeInfoClearTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoClearTask(dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask monitorViewTypeUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask(dagger.internal.Preconditions.c(component.eventBus()),
                    dagger.internal.Preconditions.c(component.threadExecutor()), dagger.internal.Preconditions.c(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadBillAdDataTask loadBillAdDataTask() {
            // This is the only dual-screen task here that reads from a data store. It does not use
            // the event bus.
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadBillAdDataTask(dualScreenDataStoreProvider.get(), dagger.internal.Preconditions.c(component.threadExecutor()),
                    dagger.internal.Preconditions.c(component.postExecutionThread()));
        }
    }
}
