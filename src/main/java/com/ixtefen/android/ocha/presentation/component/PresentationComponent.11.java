package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.domain.interactor.background.BackgroundJob;
import com.ixtefen.android.ocha.domain.interactor.extrafee.ExtraFeeInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingServiceInjector;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.SurchargeSelectInjector;
import com.ixtefen.android.ocha.presentation.view.bill.SurchargeSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TakeawayPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TakeawayPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.DualScreenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.DualScreenBillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenter;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.LocationNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.LocationNodesPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberInfoPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberInfoPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPointPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPointPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MetaNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MetaNodesPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSettingInjector;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.PointSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.PointSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationPresenter;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.purchase.RentalPresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.RentalPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenter;
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AcceptAirpayTermPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopInteractorInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPresenterInjector;
import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Wires presenters and the messaging service to the tasks and objects they need, taking shared
 * objects from an AppComponent.
 */
public final class PresentationComponent {

    /**
     * Each inject method here fills an instance that already exists and returns that same
     * instance, so callers can chain or assign the result. It never creates the instance itself.
     */
    private static final class ComponentImpl implements ApplicationInjector {
        /**
         * These fields hold Provider objects. Each get() call on them hands out a value, so a
         * presenter receives whatever that provider gives at the moment it is injected.
         */
        private Provider<SlaveSyncRepository> slaveRepository;
        private Provider<GridService> gridService;
        private Provider<ExtraFeeService> extraFeeService;
        private Provider<BackgroundJob> bankProvider;
        private Provider<ModSetSync> modSetSyncProvider;
        private Provider<ModOptionSync> orderLineProvider;
        private Provider<ExtraFeeRepository> cashierProvider;
        private Provider<ExtraFeeInteractor> extraFeeInteractor;
        private Provider<SoundPlayer> utilsProvider;
        private Provider<MemberSyncThrottle> membershipInteractorProvider;
        /**
         * Holds a reference to this same object, so nested code can reach the component without
         * relying on an implicit outer reference.
         */
        private final ComponentImpl self = this;
        /**
         * The parent component. Every object this class exposes directly, such as the cookie jar,
         * Retrofit, Gson and executors, comes from here.
         */
        private final AppComponent component;

        /**
         * Gives the summary presenter its report task. The task comes from provideReportTask() on
         * each call, so every presenter gets its own call result.
         */
        private SummaryPresenter injectSummaryPresenter(SummaryPresenter instance) {
            SummaryPresenterInjector.injectReportTask(instance, provideReportTask());
            return instance;
        }

        /**
         * All four setters run before the instance is returned. A presenter that reads its tasks
         * during injection would see only the ones already set.
         */
        private FailedPrintingRequestPresenter injectFailedPrintingRequestPresenter(
                FailedPrintingRequestPresenter instance) {
            FailedPrintingRequestPresenterInjector.setDiscardFailedTask(instance, provideDiscardFailedTask());
            FailedPrintingRequestPresenterInjector.setLoadFailedTask(instance, provideLoadFailedTask());
            FailedPrintingRequestPresenterInjector.setPrintingMonitorTask(instance, providePrintingMonitorTask());
            // The retry slot is filled from createItemQueryTask(), not from a retry-named
            // provider. Changing what that method returns changes retry behaviour here too.
            FailedPrintingRequestPresenterInjector.setRetryFailedTask(instance, createItemQueryTask());
            return instance;
        }

        private ShopSettingPresenter injectShopSettingPresenter(ShopSettingPresenter instance) {
            // provideImageInteractor() and provideUpdateInteractor() also fill load and update
            // slots in several other presenters. A change to either method reaches all of them.
            ShopSettingPresenterInjector.setLoadShopSettingInteractor(instance, provideImageInteractor());
            ShopSettingPresenterInjector.setSaveShopSettingInteractor(instance, provideUpdateInteractor());
            return instance;
        }

        private SubscriptionPlanPresenter injectSubscriptionPlanPresenter(SubscriptionPlanPresenter instance) {
            SubscriptionPlanPresenterInjector.setProductsInteractor(instance, provideProductsTask());
            SubscriptionPlanPresenterInjector.setPurchaseInteractor(instance, providePurchaseTask());
            return instance;
        }

        /**
         * Sets seven dependencies, including the cookie jar taken straight from the parent
         * component.
         */
        private ExtendAlertPresenter injectExtendAlertPresenter(ExtendAlertPresenter instance) {
            ExtendAlertPresenterInjector.setLogoutTask(instance, createLogoutTask());
            // The cookie jar is passed through Preconditions.c on every injection, so each
            // ExtendAlertPresenter is set from a fresh call to component.cookieJar().
            ExtendAlertPresenterInjector.setCookieJar(instance,
                    Preconditions.c(component.cookieJar()));
            ExtendAlertPresenterInjector.setPaymentUseCase(instance, providePaymentTask());
            // providePurchaseTask() is also used by the subscription plan presenter. Both
            // presenters depend on the same provider method for purchasing.
            ExtendAlertPresenterInjector.setPurchaseUseCase(instance, providePurchaseTask());
            ExtendAlertPresenterInjector.setBillingStatusUseCase(instance, provideBatchInteractor());
            ExtendAlertPresenterInjector.setSubscriptionInfoUseCase(instance, provideSubscriptionInfoTask());
            // The extend use case is filled from provideImageInteractor(), the same method used
            // for many unrelated slots in this class.
            ExtendAlertPresenterInjector.setExtendUseCase(instance, provideImageInteractor());
            return instance;
        }

        private SubscriptionPresenter injectSubscriptionPresenter(SubscriptionPresenter instance) {
            SubscriptionPresenterInjector.setSelectInteractor(instance, provideSelectSubscriptionTask());
            SubscriptionPresenterInjector.setListInteractor(instance, provideSubscriptionListTask());
            return instance;
        }

        private MembershipSettingPresenter injectMembershipSettingPresenter(MembershipSettingPresenter instance) {
            MembershipSettingPresenterInjector.setLoadSettingTask(instance, provideImageInteractor());
            MembershipSettingPresenterInjector.setUpdateSettingTask(instance, provideUpdateInteractor());
            return instance;
        }

        private RentalPresenter injectRentalPresenter(RentalPresenter instance) {
            RentalPresenterInjector.setLoadHistoryTask(instance, provideLoadHistoryTask());
            RentalPresenterInjector.setLoadStatusTask(instance, provideLoadStatusTask());
            return instance;
        }

        private BillNotePresenter injectBillNotePresenter(BillNotePresenter instance) {
            // The bill note presenter gets only a cart task. No other dependency is set here.
            BillNotePresenterInjector.injectCartTask(instance, cartProviderCall());
            return instance;
        }

        private MembershipPresenter injectMembershipPresenter(MembershipPresenter instance) {
            // Five tasks are set in a fixed order. createNewStagingCartTask() is also what
            // ChargePresenter receives as its checkout task.
            MembershipPresenterInjector.setMonitorCartUpdateTask(instance, createMembershipLookupTask());
            // cashierProviderCall() also fills the printer slot of ChargePresenter. Both slots
            // share one provider method.
            MembershipPresenterInjector.setCalculateCartFeeTask(instance, cashierProviderCall());
            MembershipPresenterInjector.setLoadMemberInfoTask(instance, createMembershipPointTask());
            MembershipPresenterInjector.setNewStagingCartTask(instance, createNewStagingCartTask());
            MembershipPresenterInjector.setMonitorPointRuleUpdateTask(instance, provideMonitorPointRuleTask());
            return instance;
        }

        private MemberListPresenter injectMemberListPresenter(MemberListPresenter instance) {
            MemberListPresenterInjector.setGetTotalMemberCountTask(instance, provideTotalMemberCountTask());
            MemberListPresenterInjector.setLoadFirstPageOrMonitorTask(instance, provideLoadFirstPageTask());
            MemberListPresenterInjector.setLoadMemberListTask(instance, provideLoadMemberListTask());
            // The search task comes from membershipInteractorProvider.get(), the
            // MemberSyncThrottle provider. It is read at injection time, so the field must be set
            // before this method runs.
            MemberListPresenterInjector.setSearchMemberTask(instance, membershipInteractorProvider.get());
            MemberListPresenterInjector.setSyncMemberListTask(instance, provideSyncMemberListTask());
            return instance;
        }

        private MemberPresenter injectMemberPresenter(MemberPresenter instance) {
            MemberPresenterInjector.injectUpdateMemberInfoTask(instance, provideMemberInfoTask());
            return instance;
        }

        private MemberInfoPresenter injectMemberInfoPresenter(MemberInfoPresenter instance) {
            MemberInfoPresenterInjector.setLoadMemberInfoTask(instance, provideLoadMemberInfoTask());
            // Both the update task in MemberPresenter and the point history task here come from
            // provideMemberInfoTask().
            MemberInfoPresenterInjector.setLoadMemberPointHistoryTask(instance, provideMemberInfoTask());
            MemberInfoPresenterInjector.setLoadSettingTask(instance, provideMemberSettingTask());
            MemberInfoPresenterInjector.setUpdateMemberInfoTask(instance, provideImageInteractor());
            return instance;
        }

        private MemberPointPresenter injectMemberPointPresenter(MemberPointPresenter instance) {
            MemberPointPresenterInjector.setUpdateMemberPointTask(instance, provideUpdateMemberPointTask());
            return instance;
        }

        private LocationNodesPresenter injectLocationNodesPresenter(LocationNodesPresenter instance) {
            LocationNodesPresenterInjector.setLoadLocationNodesTask(instance, provideLocationNodesCall());
            return instance;
        }

        private MemberPointSettingPresenter injectMemberPointSettingPresenter(
                MemberPointSettingPresenter instance) {
            // The update setting slot gets provideImageInteractor() and the load point rule slot
            // gets provideUpdateInteractor(). Keep this pairing in mind before reordering or
            // renaming either provider.
            MemberPointSettingInjector.setUpdateSettingTask(instance, provideImageInteractor());
            MemberPointSettingInjector.setLoadMemberPointRuleTask(instance, provideUpdateInteractor());
            MemberPointSettingInjector.setLoadMemberPresetTask(instance, provideMemberPresetTask());
            MemberPointSettingInjector.setLoadSettingTask(instance, provideMemberPointSettingTask());
            MemberPointSettingInjector.setUpdateMemberPointRuleTask(instance, provideUpdatePointRuleTask());
            return instance;
        }

        private MetaNodesPresenter injectMetaNodesPresenter(MetaNodesPresenter instance) {
            MetaNodesPresenterInjector.setLoadLocationMetaNodesTask(instance, provideMetaNodesTask());
            return instance;
        }

        private ItemEditPresenter injectItemEditPresenter(ItemEditPresenter instance) {
            // The save task comes from createGridLoaderUseCase() and the load task from
            // createGridSyncUseCase(). The pairing is taken as it stands.
            ItemEditPresenterBinder.setSaveTask(instance, createGridLoaderUseCase());
            ItemEditPresenterBinder.setLoadTask(instance, createGridSyncUseCase());
            return instance;
        }

        private TakeawayPresenter injectTakeawayPresenter(TakeawayPresenter instance) {
            TakeawayPresenterInjector.injectDeliveryProviderInteractor(instance, provideDeliveryProviderTask());
            // The takeaway interactor shares provideImageInteractor() with many other presenters.
            TakeawayPresenterInjector.injectTakeawayInteractor(instance, provideImageInteractor());
            // provideCartSummaryTask() also fills BillPresenter's printer slot.
            TakeawayPresenterInjector.injectCartSummaryInteractor(instance, provideCartSummaryTask());
            return instance;
        }

        /**
         * BillPresenter takes nine tasks. Several of them, such as the delete cart, membership and
         * receipt tasks, are also given to ChargePresenter in different roles.
         */
        private BillPresenter injectBillPresenter(BillPresenter instance) {
            BillPresenterInjector.setProviderTask(instance, provideBillProviderTask());
            BillPresenterInjector.setPrinterRetryTask(instance, providePrinterRetryTask());
            BillPresenterInjector.setLoadCartTask(instance, provideLoadCartTask());
            BillPresenterInjector.setDeleteCartTask(instance, provideDeleteCartTask());
            BillPresenterInjector.setMembershipTask(instance, provideMembershipTask());
            BillPresenterInjector.setReceiptTask(instance, provideReceiptTask());
            BillPresenterInjector.setSaveCartTask(instance, provideSaveCartTask());
            // The clean cart slot is filled by provideImageInteractor().
            BillPresenterInjector.setCleanCartTask(instance, provideImageInteractor());
            BillPresenterInjector.setPrinterTask(instance, provideCartSummaryTask());
            return instance;
        }

        private ShopDetailPresenter injectShopDetailPresenter(ShopDetailPresenter instance) {
            ShopDetailPresenterInjector.injectShopUseCase(instance, provideShopUseCase());
            return instance;
        }

        private ExtraFeePresenter injectExtraFeePresenter(ExtraFeePresenter instance) {
            ExtraFeePresenterInjector.setLoadExtraFeesTask(instance, provideExtraFeeListCall());
            ExtraFeePresenterInjector.setSaveExtraFeeTask(instance, provideExtraFeeSaveCall());
            return instance;
        }

        private SurchargeSelectPresenter injectSurchargeSelectPresenter(SurchargeSelectPresenter instance) {
            SurchargeSelectInjector.setLoadSurchargesTask(instance, provideSurchargeLoadCall());
            SurchargeSelectInjector.setUpdateSurchargeTask(instance, provideSurchargeUpdateCall());
            return instance;
        }

        /**
         * Ten interactors are set. The refund slot shares provideImageInteractor() with other
         * presenters, while the rest come from Airpay-specific provider methods.
         */
        private AirpayPaymentPresenter injectAirpayPaymentPresenter(AirpayPaymentPresenter instance) {
            AirpayPresenterInjector.injectOrderInteractor(instance, provideAirpayOrderCall());
            AirpayPresenterInjector.injectAirpayInteractor(instance, provideAirpayCall());
            AirpayPresenterInjector.injectQrInteractor(instance, provideQrCall());
            AirpayPresenterInjector.injectPaymentCallback(instance, provideAirpayPaymentCallbackCall());
            AirpayPresenterInjector.injectMemberInteractor(instance, provideAirpayMemberCall());
            AirpayPresenterInjector.injectRefundInteractor(instance, provideImageInteractor());
            AirpayPresenterInjector.injectCartInteractor(instance, provideAirpayCartTask());
            AirpayPresenterInjector.injectPaymentInteractor(instance, provideAirpayPaymentTask());
            AirpayPresenterInjector.injectWalletInteractor(instance, provideWalletTask());
            AirpayPresenterInjector.injectStatusInteractor(instance, providePaymentStatusTask());
            return instance;
        }

        private ChargeDetailPresenter injectChargeDetailPresenter(ChargeDetailPresenter instance) {
            ChargeDetailPresenterInjector.setDualScreenInteractor(instance, provideChargeDualScreenTask());
            ChargeDetailPresenterInjector.setCartTask(instance, provideChargeDetailCartTask());
            return instance;
        }

        private PointSettingPresenter injectPointSettingPresenter(PointSettingPresenter instance) {
            PointSettingPresenterInjector.setLoadPointSettingTask(instance, provideLoadPointSettingTask());
            PointSettingPresenterInjector.setPointRuleTask(instance, providePointRuleTask());
            return instance;
        }

        /**
         * ChargePresenter has the widest set of dependencies here. Many of its slots reuse
         * provider methods that other presenters get in different roles, so a change to any one of
         * them also affects BillPresenter, MembershipPresenter and others.
         */
        private ChargePresenter injectChargePresenter(ChargePresenter instance) {
            ChargePresenterInjector.setOrderChargeTask(instance, provideOrderChargeTask());
            ChargePresenterInjector.setCartStagingTask(instance, provideCartStagingTask());
            ChargePresenterInjector.setCartEventTask(instance, provideCartEventTask());
            // The order create slot takes provideDeleteCartTask(), the same method that fills
            // BillPresenter's delete cart slot.
            ChargePresenterInjector.setOrderCreateTask(instance, provideDeleteCartTask());
            // The order save slot takes provideMembershipTask(), also used as BillPresenter's
            // membership task.
            ChargePresenterInjector.setOrderSaveTask(instance, provideMembershipTask());
            ChargePresenterInjector.setShopSettingTask(instance, provideShopSettingTask());
            ChargePresenterInjector.setPrinterTask(instance, cashierProviderCall());
            ChargePresenterInjector.setOrderSubmitTask(instance, provideImageInteractor());
            // The cart sync slot takes provideReceiptTask(), also used as BillPresenter's receipt
            // task.
            ChargePresenterInjector.setCartSyncTask(instance, provideReceiptTask());
            ChargePresenterInjector.setPrintKitchenTask(instance, providePrintKitchenTask());
            // The sound player is read from utilsProvider at injection time, so utilsProvider must
            // be assigned before any ChargePresenter is injected.
            ChargePresenterInjector.setSoundPlayer(instance, utilsProvider.get());
            ChargePresenterInjector.setVatInfoTask(instance, provideVatInfoTask());
            ChargePresenterInjector.setCartTask(instance, provideChargeCartTask());
            ChargePresenterInjector.setOrderAndCartTask(instance, provideOrderAndCartTask());
            ChargePresenterInjector.setOrderChargeDefault(instance, provideDefaultOrderChargeTask());
            // The checkout slot uses createNewStagingCartTask(), shared with MembershipPresenter's
            // new staging cart slot.
            ChargePresenterInjector.setCheckoutTask(instance, createNewStagingCartTask());
            ChargePresenterInjector.setCartItemTask(instance, provideCartItemTask());
            ChargePresenterInjector.setCartMergeTask(instance, provideCartMergeTask());
            return instance;
        }

        private AcceptAirpayTermPresenter injectAcceptAirpayTermPresenter(AcceptAirpayTermPresenter instance) {
            // This presenter is filled through ShopInteractorInjector, not an injector named after
            // the presenter.
            ShopInteractorInjector.setShopInteractor(instance, provideShopTask());
            return instance;
        }

        private ChangePhonePresenter injectChangePhonePresenter(ChangePhonePresenter instance) {
            ChangePhonePresenterInjector.setUpdateNewPhoneTask(instance, provideUpdateNewPhoneTask());
            ChangePhonePresenterInjector.setVerifyOldPhoneTask(instance, provideVerifyOldPhoneTask());
            ChangePhonePresenterInjector.setPrepareBranchProfileTask(instance, providePrepareBranchProfileTask());
            ChangePhonePresenterInjector.setUpdateBranchProfileTask(instance, provideUpdateBranchProfileTask());
            ChangePhonePresenterInjector.setSendNewPhoneOtpTask(instance, provideSendNewPhoneOtpTask());
            ChangePhonePresenterInjector.setSendOldPhoneOtpTask(instance, provideSendOldPhoneOtpTask());
            return instance;
        }

        private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
            NotificationPresenterInjector.injectLoadTask(instance, provideLoadNotificationsTask());
            NotificationPresenterInjector.injectSetReadAllTask(instance, provideSetReadAllTask());
            return instance;
        }

        /**
         * Sets up the Firebase messaging service instance created by the platform. Only the push
         * notification interactor is set.
         */
        private MyFirebaseMessagingService injectMessagingService(MyFirebaseMessagingService instance) {
            MyFirebaseMessagingServiceInjector.setPushNotificationInteractor(instance, providePushNotificationTask());
            return instance;
        }

        private DualScreenBillPresenter injectDualScreenBillPresenter(DualScreenBillPresenter instance) {
            DualScreenBillPresenterInjector.setMonitorChargeInfoUpdateTask(instance, provideMonitorChargeInfoTask());
            DualScreenBillPresenterInjector.setGetTakeAwayOrderNoTask(instance, provideTakeAwayOrderNoTask());
            // The load member info slot gets createCartReorderTask(), and the view type monitor
            // slot gets createMembershipPointTask(). MembershipPresenter uses
            // createMembershipPointTask() for loading member info.
            DualScreenBillPresenterInjector.setLoadMemberInfoTask(instance, createCartReorderTask());
            DualScreenBillPresenterInjector.setMonitorViewTypeUpdateTask(instance, createMembershipPointTask());
            DualScreenBillPresenterInjector.setMonitorOrderMemberDataUpdateTask(instance, provideMonitorOrderMemberTask());
            DualScreenBillPresenterInjector.setMonitorStagingCartUpdateTask(instance, provideMonitorStagingCartTask());
            // provideDualScreenMonitorTask() also fills BillAdPresenter's Ocha ad data monitor
            // slot.
            DualScreenBillPresenterInjector.setMonitorTakeAwayOrderNoUpdateTask(instance, provideDualScreenMonitorTask());
            DualScreenBillPresenterInjector.setLoadSettingTask(instance, provideImageInteractor());
            return instance;
        }

        private BillAdPresenter injectBillAdPresenter(BillAdPresenter instance) {
            BillAdPresenterInjector.setMonitorSettingTask(instance, provideMonitorAdSettingTask());
            BillAdPresenterInjector.setLoadSettingTask(instance, provideLoadAdSettingTask());
            BillAdPresenterInjector.setLoadOchaAdDataTask(instance, provideLoadOchaAdDataTask());
            BillAdPresenterInjector.setMonitorUserAdDataTask(instance, provideMonitorUserAdDataTask());
            BillAdPresenterInjector.setMonitorOchaAdDataTask(instance, provideDualScreenMonitorTask());
            BillAdPresenterInjector.setMonitorViewTypeTask(instance, provideMonitorViewTypeTask());
            return instance;
        }

        /**
         * The load setting slot here and in DualScreenSettingPresenter comes from
         * provideImageInteractor(). Both presenters share provideUpdateDualScreenSettingTask() for
         * updates.
         */
        private DualScreenPresenter injectDualScreenPresenter(DualScreenPresenter instance) {
            DualScreenPresenterInjector.setDualScreenUploadTask(instance, provideDualScreenUploadTask());
            DualScreenPresenterInjector.setLoadSettingTask(instance, provideImageInteractor());
            DualScreenPresenterInjector.setUpdateSettingTask(instance, provideUpdateDualScreenSettingTask());
            return instance;
        }

        private DualScreenSettingPresenter injectDualScreenSettingPresenter(
                DualScreenSettingPresenter instance) {
            DualScreenSettingPresenterInjector.setLoadSettingTask(instance, provideImageInteractor());
            DualScreenSettingPresenterInjector.setUpdateSettingTask(instance, provideUpdateDualScreenSettingTask());
            return instance;
        }

        // Providers that hand out objects exposed by the application component.
        private static final class RetrofitProvider implements Provider {
            /**
             * Every provider below keeps only the parent component and asks it again on each
             * get(). Nothing is cached here.
             */
            private final AppComponent component;

            /**
             * Raw Provider type: get() returns Object, so callers must cast to Retrofit. The typed
             * retrofit() avoids that cast.
             */
            @Override
            public Object get() {
                return retrofit();
            }

            RetrofitProvider(AppComponent component) {
                this.component = component;
            }

            /**
             * Passes the component's Retrofit through Preconditions.c on every call.
             */
            public Retrofit retrofit() {
                return Preconditions.c(component.retrofit());
            }
        }

        /**
         * Despite its name, this provider hands out the UiExecutor.
         */
        private static final class DomainProvider implements Provider {
            private final AppComponent component;

            /**
             * get() returns Object, so callers must cast it to UiExecutor.
             */
            @Override
            public Object get() {
                return uiExecutor();
            }

            DomainProvider(AppComponent component) {
                this.component = component;
            }

            public UiExecutor uiExecutor() {
                return Preconditions.c(component.uiExecutor());
            }
        }

        /**
         * Despite its name, this provider hands out the SchedulerProvider.
         */
        private static final class DomainRepoProvider implements Provider {
            private final AppComponent component;

            @Override
            public Object get() {
                // get() returns Object, so callers must cast it to SchedulerProvider.
                return schedulerProvider();
            }

            DomainRepoProvider(AppComponent component) {
                this.component = component;
            }

            public SchedulerProvider schedulerProvider() {
                return Preconditions.c(component.schedulerProvider());
            }
        }

        /**
         * Hands out the SlaveRepository, while the slaveRepository field above is typed as
         * Provider of SlaveSyncRepository.
         */
        private static final class SlaveRepoProvider implements Provider {
            private final AppComponent component;

            @Override
            public Object get() {
                // get() returns Object, so callers must cast it.
                return slaveRepository();
            }

            SlaveRepoProvider(AppComponent component) {
                this.component = component;
            }

            public SlaveRepository slaveRepository() {
                return Preconditions.c(component.slaveRepository());
            }
        }

        /**
         * Gives the parent's Gson instance through Preconditions.c on each call.
         */
        private static final class GsonProvider implements Provider {
            private final AppComponent component;

            @Override
            public Object get() {
                // get() returns Object, so callers must cast it to Gson.
                return gson();
            }

            GsonProvider(AppComponent component) {
                this.component = component;
            }

            public Gson gson() {
                return Preconditions.c(component.gson());
            }
        }

        /**
         * Despite its name, this provider hands out the JobExecutor.
         */
        private static final class RepoProvider implements Provider {
            private final AppComponent component;

            @Override
            public Object get() {
                // get() returns Object, so callers must cast it to JobExecutor.
                return jobExecutor();
            }

            RepoProvider(AppComponent component) {
                this.component = component;
            }

            public JobExecutor jobExecutor() {
                return Preconditions.c(component.jobExecutor());
            }
        }
    }
}
