package com.ixtefen.android.ocha.presentation.component;

import android.app.Application;

import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;

public final class PresentationComponent {

    // Builds the interactors and tasks used by the screens from the application component's bindings.
    private static final class ViewComponentImpl implements ViewComponent {
        /**
         * The provider fields are read through get() only at the moment a task is built, so every
         * task receives whatever its binding yields at build time.
         */
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository> cartRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.device.repository.DeviceRepository> deviceRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.ShopSettingRepository> shopSettingRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager> cashDrawerManagerProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.grid.model.GridItemCache> gridItemCacheProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository> itemRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientRepository> ingredientRepositoryProvider;
        private javax.inject.Provider<ExtraFeeService> extraFeeServiceProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.printing.repository.PrinterRepository> printerRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.printing.PrintingManager> printingManagerProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cart.model.CartPriceCalculator> cartPriceCalculatorProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository> loginRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreManager> notificationCentreManagerProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierRepository> modifierRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.kitchenprint.repository.KitchenPrintRepository> kitchenPrintRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.promotion.repository.PromotionRepository> promotionRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.DeliveryOrderRepository> deliveryOrderRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.auth.repository.AuthRepository> authRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.DeviceSettingRepository> deviceSettingRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.member.MemberRepository> memberRepositoryProvider;
        private javax.inject.Provider<SoundPlayer> soundPlayerProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.member.MemberStore> memberStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.area.repository.AreaRepository> areaRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.printlog.repository.PrintLogRepository> printLogRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionRepository> permissionRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.modifier.ModifierSetStore> modifierSetStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.receipt.repository.ReceiptRepository> receiptRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.banner.repository.BannerRepository> bannerRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.stats.repository.StatsRepository> statsRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository> cashDrawerRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.order.repository.OrderRepository> orderRepositoryProvider;
        /**
         * Source of the executors, event bus and other framework objects. Each value read from it
         * goes through checkNotNullFromComponent, so a null from the component surfaces as a
         * NullPointerException while the task is being built.
         */
        private final ApplicationComponent applicationComponent;

        /**
         * Adapts the component's executionScheduler() accessor to the javax.inject.Provider
         * interface. The raw Provider type means get() returns Object, so a caller must cast to
         * ExecutionScheduler.
         */
        private static final class ExecutionSchedulerProvider implements javax.inject.Provider {
            private final ApplicationComponent applicationComponent;

            @Override
            public Object get() {
                // Every get() asks the application component again rather than caching the result.
                // Whether that returns the same scheduler each time is decided by the component.
                return executionScheduler();
            }

            ExecutionSchedulerProvider(ApplicationComponent component) {
                applicationComponent = component;
            }

            public com.ixtefen.android.ocha.domain.executor.ExecutionScheduler executionScheduler() {
                // If the component hands back null, checkNotNullFromComponent throws a
                // NullPointerException here, at the point of the request, instead of letting the
                // null reach a task.
                return dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.executionScheduler());
            }
        }

        /**
         * Adapts the component's application() accessor to a raw Provider. get() returns Object,
         * so a caller must cast it to Application.
         */
        private static final class ApplicationProvider implements javax.inject.Provider {
            private final ApplicationComponent applicationComponent;

            @Override
            public Object get() {
                return application();
            }

            ApplicationProvider(ApplicationComponent component) {
                applicationComponent = component;
            }

            public Application application() {
                // A null Application from the component fails fast here with a
                // NullPointerException rather than being handed on.
                return dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.application());
            }
        }

        /**
         * The upload task takes the event bus first and the cash drawer repository second, ahead
         * of the executors. The query task below leaves out the bus.
         */
        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionUploadTask cashSessionUploadTask() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionUploadTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    cashDrawerRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Reading a cash session needs no event bus, so only the repository and the two executors
         * are passed.
         */
        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionQueryTask cashSessionQueryTask() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionQueryTask_Factory.newInstance(
                    cashDrawerRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.promotion.task.LoadPromotionsTask loadPromotionsTask() {
            return com.ixtefen.android.ocha.domain.interactor.promotion.task.LoadPromotionsTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    promotionRepositoryProvider.get());
        }

        /**
         * Built by calling the constructor directly instead of through a generated factory, unlike
         * loadPromotionsTask(). The argument order is still thread executor, post-execution
         * thread, repository.
         */
        private com.ixtefen.android.ocha.domain.interactor.promotion.task.SavePromotionTask savePromotionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.promotion.task.SavePromotionTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    promotionRepositoryProvider.get());
        }

        /**
         * The load, usage, save, delete and stock tasks for ingredients share one argument order:
         * thread executor, post-execution thread, then the ingredient repository.
         */
        private com.ixtefen.android.ocha.domain.interactor.ingredient.task.LoadIngredientsTask loadIngredientsTask() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.LoadIngredientsTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.task.LoadIngredientUsageTask loadIngredientUsageTask() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.LoadIngredientUsageTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.task.SaveIngredientTask saveIngredientTask() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.SaveIngredientTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.task.DeleteIngredientTask deleteIngredientTask() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.DeleteIngredientTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.task.UpdateIngredientStockTask updateIngredientStockTask() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.UpdateIngredientStockTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        /**
         * Ingredient sync needs both the item repository and the ingredient repository, plus the
         * event bus. The item repository comes before the ingredient repository, as newInstance
         * expects.
         */
        private com.ixtefen.android.ocha.domain.interactor.ingredient.task.SyncIngredientsTask syncIngredientsTask() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.SyncIngredientsTask_Factory.newInstance(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    itemRepositoryProvider.get(), ingredientRepositoryProvider.get());
        }

        /**
         * Modifier-set syncs use the modifier set store, while option syncs use the modifier
         * repository. Keeping the two apart matters because they are different bindings.
         */
        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetListSync modSetListSync() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetListSync(modifierSetStoreProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionListSync modOptionListSync() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionListSync(modifierRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Of the option syncs, only saving takes the event bus, and it takes it as the first
         * argument.
         */
        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSaveSync modOptionSaveSync() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSaveSync(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    modifierRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetDeleteSync modSetDeleteSync() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetDeleteSync(modifierSetStoreProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionDeleteSync modOptionDeleteSync() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionDeleteSync(modifierRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionIngredientSync modOptionIngredientSync() {
            // The sync is given its own ModOptionDeleteSync and LoadIngredientUsageTask, built on
            // the spot. It shares no task instance with other callers of modOptionDeleteSync() or
            // loadIngredientUsageTask().
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionIngredientSync(modOptionDeleteSync(),
                    loadIngredientUsageTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.shopinfo.UpdateShopInfoTask updateShopInfoTask() {
            // A new tax and setting interactor is built for each UpdateShopInfoTask rather than
            // reused.
            return new com.ixtefen.android.ocha.domain.interactor.shopinfo.UpdateShopInfoTask(taxAndSettingInteractor(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.shopinfo.LoadShopInfoTask loadShopInfoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.shopinfo.LoadShopInfoTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Every call builds a new cart sync task, cart list task and cart state task for this
         * RefreshCartTask. Two refresh tasks therefore never share those sub-task objects. The
         * event bus goes in as the third argument, between the list task and the state task, to
         * match the constructor's parameter order.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.RefreshCartTask refreshCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.RefreshCartTask(cartSyncTask(), cartListTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    cartStateTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * This loader is also built again inside every refundOrderTask().
         */
        private com.ixtefen.android.ocha.domain.interactor.refund.task.LoadRefundableOrderTask loadRefundableOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.refund.task.LoadRefundableOrderTask(orderRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * A single refund task pulls in a fresh order detail task, tax and setting interactor,
         * refundable-order loader and print-log saver. Building one is therefore much heavier than
         * building the simpler tasks in this class. Unlike most tasks here, the bus and both
         * executors come first and the collaborators follow.
         */
        private com.ixtefen.android.ocha.domain.interactor.refund.task.RefundOrderTask refundOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.refund.task.RefundOrderTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    orderDetailTask(), taxAndSettingInteractor(), orderRepositoryProvider.get(), loadRefundableOrderTask(),
                    printLogSaveInteractor());
        }

        /**
         * The notification helper is the last argument and is null-checked like the executors.
         */
        private com.ixtefen.android.ocha.domain.interactor.delivery.order.task.DeliveryNotificationTask deliveryNotificationTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.order.task.DeliveryNotificationTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.notificationHelper()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.order.task.LoadDeliveryOrdersTask loadDeliveryOrdersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.order.task.LoadDeliveryOrdersTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    deliveryOrderRepositoryProvider.get());
        }

        /**
         * This builds the whole delivery push chain at once: the delivery-state task, the settings
         * loader with notify, the notification task and the order loader are each created new per
         * handler. Both the push manager and the notification helper come from the application
         * component and are null-checked before use.
         */
        private com.ixtefen.android.ocha.framework.service.push.PushMessageHandler pushMessageHandler() {
            return new com.ixtefen.android.ocha.framework.service.push.PushMessageHandler(soundPlayerProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.pushManager()),
                    getDeliveryStateTask(), loadSettingWithNotifyTask(),
                    deliveryNotificationTask(), loadDeliveryOrdersTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.notificationHelper()));
        }

        /**
         * Syncing members posts through the event bus, which comes second, after the member store.
         */
        private com.ixtefen.android.ocha.domain.interactor.member.task.SyncMembersTask syncMembersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.member.task.SyncMembersTask(memberStoreProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Member loading reads from the member repository, while SyncMembersTask above works on
         * the member store. These are two separate bindings.
         */
        private com.ixtefen.android.ocha.domain.interactor.member.task.LoadMembersTask loadMembersTask() {
            return com.ixtefen.android.ocha.domain.interactor.member.task.LoadMembersTask_Factory.newInstance(
                    memberRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Argument order follows the factory's newInstance signature: cart repository, print log
         * repository, item task, discount task, shop setting repository, then the two executors.
         * Swapping two repositories of the same type would still compile but misroute data.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartItemPriceTask cartItemPriceTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.CartItemPriceTask_Factory.newInstance(
                    cartRepositoryProvider.get(), printLogRepositoryProvider.get(), cartItemTask(), cartDiscountTask(),
                    shopSettingRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * The receipt template is loaded through the receipt repository even though the task lives
         * in the kitchen print package.
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.LoadReceiptTemplateTask loadReceiptTemplateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.LoadReceiptTemplateTask(
                    receiptRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * The task built by the factory is passed through injectPrinterSettingTask before it is
         * returned, so its injected members are filled in only after the constructor has run. Code
         * in the constructor must not depend on them, and callers always get the task with those
         * members already set.
         */
        private com.ixtefen.android.ocha.domain.interactor.setting.task.PrinterSettingTask printerSettingTask() {
            return injectPrinterSettingTask(com.ixtefen.android.ocha.domain.interactor.setting.task.PrinterSettingTask_Factory.newInstance(
                    kitchenPrintRepositoryProvider.get(), shopSettingRepositoryProvider.get(),
                    printerRepositoryProvider.get(), printingManagerProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.printerConnector()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread())));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.LoadOrderPaymentsTask loadOrderPaymentsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.LoadOrderPaymentsTask(orderRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Builds a fresh PrinterSettingTask, which includes its member injection, plus a new
         * LoadOrderPaymentsTask for every ApplyPrinterSettingTask.
         */
        private com.ixtefen.android.ocha.domain.interactor.setting.task.ApplyPrinterSettingTask applyPrinterSettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.ApplyPrinterSettingTask(printerSettingTask(),
                    loadOrderPaymentsTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Loading and saving shop settings, and the delivery setting task, all put the executors
         * first and the shop setting repository last.
         */
        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopSettingTask loadShopSettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopSettingTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    shopSettingRepositoryProvider.get());
        }

        /**
         * Loading and dismissing banners use the same repository and argument order.
         */
        private com.ixtefen.android.ocha.domain.interactor.banner.task.LoadBannersTask loadBannersTask() {
            return com.ixtefen.android.ocha.domain.interactor.banner.task.LoadBannersTask_Factory.newInstance(
                    bannerRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.banner.task.DismissBannerTask dismissBannerTask() {
            return com.ixtefen.android.ocha.domain.interactor.banner.task.DismissBannerTask_Factory.newInstance(
                    bannerRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.ForceLogoutTask forceLogoutTask() {
            // The force-logout task wraps its own new logout task, so logging out through it does
            // not reuse a logout task held elsewhere.
            return new com.ixtefen.android.ocha.domain.interactor.login.ForceLogoutTask(logoutTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Resetting the slave needs only the bus and the executors; no repository is involved.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.ResetSlaveTask resetSlaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.ResetSlaveTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Permissions are read through the permission repository, passed first.
         */
        private com.ixtefen.android.ocha.domain.interactor.permission.task.LoadPermissionsTask loadPermissionsTask() {
            return com.ixtefen.android.ocha.domain.interactor.permission.task.LoadPermissionsTask_Factory.newInstance(
                    permissionRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Printers are loaded through the printing manager rather than the printer repository.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.task.LoadPrintersTask loadPrintersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.LoadPrintersTask(printingManagerProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Kitchen printer sync posts through the event bus, which comes second, after the kitchen
         * print repository.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.task.SyncKitchenPrintersTask syncKitchenPrintersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.SyncKitchenPrintersTask(
                    kitchenPrintRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Each category task gets its own printer staging items and category query interactor,
         * built per call.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.task.KitchenPrinterCategoryTask kitchenPrinterCategoryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.KitchenPrinterCategoryTask(
                    kitchenPrintRepositoryProvider.get(), printerStagingItems(), categoryQueryInteractor(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Grid loading takes the event bus last, after the two executors, unlike most tasks here.
         */
        private com.ixtefen.android.ocha.domain.interactor.grid.LoadGridItemsTask loadGridItemsTask() {
            return com.ixtefen.android.ocha.domain.interactor.grid.LoadGridItemsTask_Factory.newInstance(itemRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()));
        }

        /**
         * Save and delete of item printers each build their own item printer list task. Any state
         * in that list task is therefore not shared between the two.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.task.SaveItemPrinterTask saveItemPrinterTask() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.SaveItemPrinterTask(itemPrinterListTask(),
                    kitchenPrintRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.task.DeleteItemPrinterTask deleteItemPrinterTask() {
            // Same wiring as saveItemPrinterTask(). The argument order is identical, so a change
            // to one constructor's signature needs the same change here.
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.DeleteItemPrinterTask(itemPrinterListTask(),
                    kitchenPrintRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Payment sync and payment loading both go through the order repository, not a separate
         * payment store.
         */
        private com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderPaymentsTask syncOrderPaymentsTask() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderPaymentsTask_Factory.newInstance(
                    orderRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Stats are loaded through the stats repository, passed before the executors.
         */
        private com.ixtefen.android.ocha.domain.interactor.stats.task.LoadStatsTask loadStatsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.task.LoadStatsTask(statsRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * The cart calculation and the bill tasks share the same price calculator binding.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartCalculateTask cartCalculateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartCalculateTask(cartRepositoryProvider.get(),
                    cartPriceCalculatorProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * The bill calculation owns a freshly built CartItemPriceTask, which in turn builds its
         * own item task and discount task.
         */
        private com.ixtefen.android.ocha.domain.interactor.bill.task.BillCalculateTask billCalculateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.bill.task.BillCalculateTask(cartPriceCalculatorProvider.get(),
                    cartItemPriceTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Checkout combines the shared price calculator, cart repository and grid item cache with
         * a per-call CartCalculateFee task and the event bus. The bus is needed so the task can
         * post events.
         */
        private com.ixtefen.android.ocha.domain.interactor.bill.task.BillCheckoutTask billCheckoutTask() {
            return new com.ixtefen.android.ocha.domain.interactor.bill.task.BillCheckoutTask(cartPriceCalculatorProvider.get(),
                    cartRepositoryProvider.get(), gridItemCacheProvider.get(), calculateCartFeeTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Loading and saving areas both take the area repository first, followed by the executors.
         */
        private com.ixtefen.android.ocha.domain.interactor.area.task.LoadAreasTask loadAreasTask() {
            return new com.ixtefen.android.ocha.domain.interactor.area.task.LoadAreasTask(areaRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.area.task.SaveAreaTask saveAreaTask() {
            return new com.ixtefen.android.ocha.domain.interactor.area.task.SaveAreaTask(areaRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Account verification needs both the auth and login repositories, passed in that order.
         */
        private com.ixtefen.android.ocha.domain.interactor.auth.task.VerifyAccountTask verifyAccountTask() {
            return com.ixtefen.android.ocha.domain.interactor.auth.task.VerifyAccountTask_Factory.newInstance(
                    authRepositoryProvider.get(), loginRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * The slave client comes from the application component and is checked for null before the
         * task is built.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.ConnectSlaveTask connectSlaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.ConnectSlaveTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.slaveClient()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveReconnectTask slaveReconnectTask() {
            // The reconnect task is given a new slave connection task each time, alongside the
            // device repository's current binding.
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveReconnectTask(deviceRepositoryProvider.get(),
                    slaveConnectionTask(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Refreshing delivery orders composes the settings loader with notify and a delivery order
         * loader. Both are created new per call, and they are separate from the instances the push
         * handler receives.
         */
        private com.ixtefen.android.ocha.domain.interactor.delivery.order.task.RefreshDeliveryOrdersTask refreshDeliveryOrdersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.order.task.RefreshDeliveryOrdersTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    loadSettingWithNotifyTask(), loadDeliveryOrdersTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.setting.DeliverySettingTask deliverySettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.setting.DeliverySettingTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    shopSettingRepositoryProvider.get());
        }

        /**
         * Clearing the badge is driven by the event bus alone, with no repository.
         */
        private com.ixtefen.android.ocha.domain.interactor.delivery.order.task.ClearDeliveryBadgeTask clearDeliveryBadgeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.order.task.ClearDeliveryBadgeTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()));
        }

        /**
         * Accept, reject and update of delivery orders share one shape: executors first, the
         * delivery order repository last.
         */
        private com.ixtefen.android.ocha.domain.interactor.delivery.order.task.AcceptDeliveryOrderTask acceptDeliveryOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.order.task.AcceptDeliveryOrderTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    deliveryOrderRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.order.task.RejectDeliveryOrderTask rejectDeliveryOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.order.task.RejectDeliveryOrderTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    deliveryOrderRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.order.task.UpdateDeliveryOrderTask updateDeliveryOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.order.task.UpdateDeliveryOrderTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    deliveryOrderRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask saveShopSettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask(
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()),
                    shopSettingRepositoryProvider.get());
        }
    }
}
