package com.ixtefen.android.ocha.presentation.internal.di.components;

import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.tabreceipt.task.PrintTabReceiptTaskInjector;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.presentation.view.bill.BillActionPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillActionPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillCheckoutPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillCheckoutPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillMergeInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillMergePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.CartListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.CartListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DaggerPresentationComponent {

  // Injects presenters, services and tasks with their dependencies.
  private static final class ComponentImpl implements PresentationComponent {
    private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository> slaveRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager> cashDrawerManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.inventory.repository.InventoryRepository> inventoryRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.SessionRepository> sessionRepositoryProvider;

    private Provider<ChainStoreService> chainStoreServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRemoteRepository> chainStoreRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreRepository> chainStoreRepositoryProvider;

    private Provider<LoginService> loginServiceProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository> loginRepositoryProvider;

    private Provider<NotificationCentreService> notificationCentreServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRemoteRepository> notificationCentreRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.notificationcentre.repository.NotificationCentreRepository> notificationCentreRepositoryProvider;

    private Provider<PopNotificationService> popNotificationServiceProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRemoteRepository> popNotificationRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository> popNotificationRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRemoteRepository> dualScreenRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRepository> dualScreenRepositoryProvider;

    private Provider<VersionService> versionServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.version.VersionRemoteRepository> versionRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.version.repository.VersionRepository> versionRepositoryProvider;

    private Provider<CategoryService> categoryServiceProvider;

    private Provider<ItemModifierService> itemModifierServiceProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRemoteRepository> itemModifierRemoteRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierRepository> modifierRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository> staffRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRoleRepository> staffRoleRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.tablearea.repository.TableAreaRepository> tableAreaRepositoryProvider;

    private Provider<ModSetSync> modSetSyncProvider;

    private Provider<ModOptionSync> modOptionSyncProvider;

    private Provider<ItemModifierSetSync> itemModifierSetSyncProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierItemSync> modifierItemSyncProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.tablearea.repository.TableRepository> tableRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager> tableAreaManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.AccountRepository> accountRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.shop.ShopManager> shopManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository> discountRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountLocalRepository> discountLocalRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.framework.service.delivery.api.DeliveryApi> deliveryApiProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.DeliveryOrderRepository> deliveryOrderRepositoryProvider;

    private Provider<SoundPlayer> soundPlayerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffPermissionRepository> staffPermissionRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.sync.SyncManager> syncManagerProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.login.SessionManager> sessionManagerProvider;

    private Provider<SyncStaffInteractor> syncStaffInteractorProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.receipt.repository.ReceiptRepository> receiptRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.setting.DualScreenSettingStore> dualScreenSettingStoreProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.delivery.config.repository.DeliveryConfigRepository> deliveryConfigRepositoryProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.membership.repository.MembershipRepository> membershipRepositoryProvider;

    private Provider<com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager> modifierManagerProvider;

    /**
     * Self-reference kept so nested helpers can reach this component's providers; it always points
     * to the enclosing instance.
     */
    private final ComponentImpl componentImpl = this;

    /**
     * Parent component that supplies app-wide objects such as the application context, the printer
     * manager and the UI executor; every call through it is null-checked before use.
     */
    private final AppComponent appComponent;

    // Hands out the UI executor of the app component.
    private static final class DomainProvider implements Provider<UiExecutor> {
      private final AppComponent appComponent;

      DomainProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UiExecutor get() {
        // Preconditions.checkNotNullFromComponent throws if the app component returns null, so a
        // missing UI executor fails here, at the point of use, instead of later inside a
        // presenter.
        return Preconditions.checkNotNullFromComponent(appComponent.uiExecutor());
      }
    }

    /**
     * Fills a library presenter in two stages. The shared presenter fields (cash drawer, cart, app
     * charge) go in through PresenterInjector, then the library-specific interactors and tasks go
     * in through LibraryPresenterInjector. The instance passed in is returned so calls can be
     * chained.
     */
    private LibraryPresenter injectLibraryPresenter(LibraryPresenter instance) {
      // The cash drawer manager comes from a provider, while the interactors below are freshly
      // created on each call. The presenter therefore gets whatever sharing that provider gives,
      // but its own new interactor objects.
      PresenterInjector.inject(instance, cashDrawerManagerProvider.get());
      PresenterInjector.inject(instance, createCartInteractor());
      PresenterInjector.inject(instance, createAppChargeInteractor());
      LibraryPresenterInjector.inject(instance, createLibraryItemInteractor());
      LibraryPresenterInjector.inject(instance, createLibraryCategoryInteractor());
      LibraryPresenterInjector.inject(instance, createLibraryDiscountInteractor());
      LibraryPresenterInjector.inject(instance, createObserveStagingCartTask());
      return instance;
    }

    /**
     * Injects the list and sort interactors. Both are created on each call, so two presenters
     * never share them.
     */
    private com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter injectCategoryListPresenter(com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenterInjector.inject(instance, createCategoryListInteractor());
      com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenterInjector.inject(instance, createCategorySortInteractor());
      return instance;
    }

    /**
     * The discount screen also receives a category interactor, created new for this presenter.
     */
    private com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter injectDiscountPresenter(com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.inject(instance, createDiscountListInteractor());
      com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.inject(instance, createSaveDiscountInteractor());
      com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.inject(instance, createCategoryInteractor());
      return instance;
    }

    /**
     * Injects the grid menu and grid layout interactors, each created new per call.
     */
    private GridMenuPresenter injectGridMenuPresenter(GridMenuPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenterInjector.inject(instance, createGridMenuInteractor());
      com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenterInjector.inject(instance, createGridLayoutInteractor());
      return instance;
    }

    /**
     * Needs only a category interactor, which is created new for each injection.
     */
    private com.ixtefen.android.ocha.presentation.view.category.CategoryPickerPresenter injectCategoryPickerPresenter(com.ixtefen.android.ocha.presentation.view.category.CategoryPickerPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.category.CategoryPickerPresenterInjector.inject(instance, createCategoryInteractor());
      return instance;
    }

    /**
     * Injects every dependency the background service uses. The repositories and managers come
     * from providers, the interactors and tasks are created per call, and the application context
     * is read from the parent component.
     */
    private com.ixtefen.android.ocha.framework.service.background.BackgroundService injectBackgroundService(com.ixtefen.android.ocha.framework.service.background.BackgroundService instance) {
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createPopNotificationInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createShopInfoInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, membershipRepositoryProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, tableAreaManagerProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createNotificationCentreInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createDualScreenSyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createDualScreenInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createLoadHostInfoTask());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createVersionCheckInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createChainStoreInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, cashDrawerManagerProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, modifierManagerProvider.get());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, shopManagerProvider.get());
      // The application context comes from the parent component and is null-checked, so injection
      // throws rather than leaving the field null.
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.appContext()));
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createDeliverySyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createMembershipSyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createPrinterSyncInteractor());
      com.ixtefen.android.ocha.framework.service.background.BackgroundServiceInjector.inject(instance, createSlaveSyncInteractor());
      return instance;
    }

    /**
     * Injects the item modifier, item detail, item return and modifier interactors into the item
     * return presenter, each created new.
     */
    private ItemReturnPresenter injectItemReturnPresenter(ItemReturnPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createItemModifierInteractor());
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createItemDetailInteractor());
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createReturnItemInteractor());
      com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.inject(instance, createModifierInteractor());
      return instance;
    }

    /**
     * Injects a newly created password change interactor.
     */
    private ChangePasswordPresenter injectChangePasswordPresenter(ChangePasswordPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenterInjector.inject(instance, createChangePasswordInteractor());
      return instance;
    }

    /**
     * Supplies the tax and setting, bill calculation and bill print interactors to a bill task.
     * Each call creates new interactors for that task.
     */
    private BillTask injectBillTask(BillTask instance) {
      com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskInjector.inject(instance, createTaxAndSettingInteractor());
      com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskInjector.inject(instance, createBillCalculationInteractor());
      com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskInjector.inject(instance, createBillPrintInteractor());
      return instance;
    }

    /**
     * The print task depends only on the printer manager from the parent component; injection
     * fails with an exception if that manager is null.
     */
    private PrintBillTask injectPrintBillTask(PrintBillTask instance) {
      com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTaskInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.printerManager()));
      return instance;
    }

    /**
     * Like the bill print task, this takes the null-checked printer manager from the parent
     * component.
     */
    private KitchenPrintRetryTask injectKitchenPrintRetryTask(KitchenPrintRetryTask instance) {
      com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTaskInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.printerManager()));
      return instance;
    }

    /**
     * Fills the bill panel with the shared presenter fields first, then all bill fragment
     * dependencies through BillFragmentInjector. Every task and interactor here is created on this
     * call; only the cash drawer manager comes from a provider.
     */
    private BillPanelPresenter injectBillPanelPresenter(BillPanelPresenter instance) {
      PresenterInjector.inject(instance, cashDrawerManagerProvider.get());
      PresenterInjector.inject(instance, createCartInteractor());
      PresenterInjector.inject(instance, createAppChargeInteractor());
      BillFragmentInjector.inject(instance, createLoadCartTask());
      BillFragmentInjector.inject(instance, createObserveStagingCartTask());
      BillFragmentInjector.inject(instance, createSaveCartTask());
      BillFragmentInjector.inject(instance, createAddCartItemTask());
      BillFragmentInjector.inject(instance, createUpdateCartItemTask());
      BillFragmentInjector.inject(instance, createRemoveCartItemTask());
      BillFragmentInjector.inject(instance, createOrderNumberInteractor());
      BillFragmentInjector.inject(instance, createApplyDiscountTask());
      BillFragmentInjector.inject(instance, createApplyTaxTask());
      BillFragmentInjector.inject(instance, createVoidCartTask());
      BillFragmentInjector.inject(instance, createCartListTask());
      BillFragmentInjector.inject(instance, createDeleteCartsTask());
      BillFragmentInjector.inject(instance, createOrderInteractor());
      BillFragmentInjector.inject(instance, createSlaveKitchenPrintTask());
      BillFragmentInjector.inject(instance, createInventoryInteractor());
      BillFragmentInjector.inject(instance, createSplitBillTask());
      BillFragmentInjector.inject(instance, createMergeBillTask());
      BillFragmentInjector.inject(instance, createTransferTableTask());
      BillFragmentInjector.inject(instance, createModifierInteractor());
      BillFragmentInjector.inject(instance, createPaymentInteractor());
      BillFragmentInjector.inject(instance, createRefundInteractor());
      BillFragmentInjector.inject(instance, createReceiptInteractor());
      BillFragmentInjector.inject(instance, createKitchenPrintInteractor());
      BillFragmentInjector.inject(instance, createTableAreaInteractor());
      BillFragmentInjector.inject(instance, createSlaveInteractor());
      BillFragmentInjector.inject(instance, createCustomerInteractor());
      BillFragmentInjector.inject(instance, createMembershipInteractor());
      BillFragmentInjector.inject(instance, createPointRedeemInteractor());
      BillFragmentInjector.inject(instance, createVoucherInteractor());
      BillFragmentInjector.inject(instance, createTableInteractor());
      BillFragmentInjector.inject(instance, createCashDrawerInteractor());
      BillFragmentInjector.inject(instance, createStaffPermissionInteractor());
      return instance;
    }

    /**
     * The cart list presenter gets the cart list and order number interactors plus the task that
     * deletes outdated carts.
     */
    private CartListPresenter injectCartListPresenter(CartListPresenter instance) {
      CartListPresenterInjector.inject(instance, createCartListInteractor());
      CartListPresenterInjector.inject(instance, createOrderNumberInteractor());
      CartListPresenterInjector.inject(instance, createDeleteOutdatedCartsTask());
      return instance;
    }

    /**
     * Several of these dependencies also go to the bill panel and checkout presenters, but each
     * presenter gets its own newly created instances. The application context is null-checked from
     * the parent component.
     */
    private BillActionPresenter injectBillActionPresenter(BillActionPresenter instance) {
      BillActionPresenterInjector.inject(instance, createCartListInteractor());
      BillActionPresenterInjector.inject(instance, createCartListTask());
      BillActionPresenterInjector.inject(instance, createDeleteCartsTask());
      BillActionPresenterInjector.inject(instance, createOrderInteractor());
      BillActionPresenterInjector.inject(instance, createSlaveKitchenPrintTask());
      BillActionPresenterInjector.inject(instance, createPaymentInteractor());
      BillActionPresenterInjector.inject(instance, createDeleteOutdatedCartsTask());
      BillActionPresenterInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.appContext()));
      return instance;
    }

    /**
     * The checkout presenter combines delivery, cart, order, kitchen print, sound and payment
     * dependencies. The application context is null-checked before injection.
     */
    private BillCheckoutPresenter injectBillCheckoutPresenter(BillCheckoutPresenter instance) {
      BillCheckoutPresenterInjector.inject(instance, createDeliveryOrderInteractor());
      BillCheckoutPresenterInjector.inject(instance, createObserveStagingCartTask());
      BillCheckoutPresenterInjector.inject(instance, createCartListTask());
      BillCheckoutPresenterInjector.inject(instance, createDeleteCartsTask());
      BillCheckoutPresenterInjector.inject(instance, createLoadCartTask());
      BillCheckoutPresenterInjector.inject(instance, createDeliveryPlatformInteractor());
      BillCheckoutPresenterInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.appContext()));
      BillCheckoutPresenterInjector.inject(instance, createOrderInteractor());
      BillCheckoutPresenterInjector.inject(instance, createSlaveKitchenPrintTask());
      BillCheckoutPresenterInjector.inject(instance, createSoundInteractor());
      BillCheckoutPresenterInjector.inject(instance, createPaymentInteractor());
      return instance;
    }

    /**
     * Injects the inventory setting and order number interactors, each created new.
     */
    private InventorySettingPresenter injectInventorySettingPresenter(InventorySettingPresenter instance) {
      InventorySettingPresenterInjector.inject(instance, createInventorySettingInteractor());
      InventorySettingPresenterInjector.inject(instance, createOrderNumberInteractor());
      return instance;
    }

    /**
     * Supplies the tasks that merge carts and that load the carts available for merging.
     */
    private BillMergePresenter injectBillMergePresenter(BillMergePresenter instance) {
      BillMergeInjector.inject(instance, createMergeCartsTask());
      BillMergeInjector.inject(instance, createLoadMergeableCartsTask());
      return instance;
    }

    /**
     * Injects the item detail interactor, the staff sync task and the receipt setting interactor.
     */
    private BillItemPresenter injectBillItemPresenter(BillItemPresenter instance) {
      BillItemPresenterInjector.inject(instance, createItemDetailInteractor());
      BillItemPresenterInjector.inject(instance, createSyncStaffTask());
      BillItemPresenterInjector.inject(instance, createReceiptSettingInteractor());
      return instance;
    }

    /**
     * Injects the dual screen setting, delivery setting and customer display interactors, all
     * created per call.
     */
    private com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenter injectDualScreenSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenterInjector.inject(instance, createDualScreenSettingInteractor());
      com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenterInjector.inject(instance, createDeliverySettingInteractor());
      com.ixtefen.android.ocha.presentation.view.setting.shop.DualScreenSettingPresenterInjector.inject(instance, createCustomerDisplayInteractor());
      return instance;
    }

    /**
     * Supplies the tax list and tax saving interactors.
     */
    private com.ixtefen.android.ocha.presentation.view.tax.TaxPresenter injectTaxPresenter(com.ixtefen.android.ocha.presentation.view.tax.TaxPresenter instance) {
      com.ixtefen.android.ocha.presentation.view.tax.TaxPresenterInjector.inject(instance, createTaxListInteractor());
      com.ixtefen.android.ocha.presentation.view.tax.TaxPresenterInjector.inject(instance, createSaveTaxInteractor());
      return instance;
    }

    /**
     * Supplies the service charge read and save interactors.
     */
    private ServiceChargePresenter injectServiceChargePresenter(ServiceChargePresenter instance) {
      ServiceChargePresenterInjector.inject(instance, createServiceChargeInteractor());
      ServiceChargePresenterInjector.inject(instance, createSaveServiceChargeInteractor());
      return instance;
    }

    /**
     * Injects the six shop profile interactors: profile, save, logo upload, address, business
     * hours and contact.
     */
    private ShopProfilePresenter injectShopProfilePresenter(ShopProfilePresenter instance) {
      ShopProfilePresenterInjector.inject(instance, createShopProfileInteractor());
      ShopProfilePresenterInjector.inject(instance, createSaveShopProfileInteractor());
      ShopProfilePresenterInjector.inject(instance, createUploadShopLogoInteractor());
      ShopProfilePresenterInjector.inject(instance, createShopAddressInteractor());
      ShopProfilePresenterInjector.inject(instance, createBusinessHoursInteractor());
      ShopProfilePresenterInjector.inject(instance, createShopContactInteractor());
      return instance;
    }

    /**
     * Tab receipt printing needs only the printer manager from the parent component, and injection
     * throws if that manager is null.
     */
    private PrintTabReceiptTask injectPrintTabReceiptTask(PrintTabReceiptTask instance) {
      PrintTabReceiptTaskInjector.inject(instance, Preconditions.checkNotNullFromComponent(appComponent.printerManager()));
      return instance;
    }
  }
}
