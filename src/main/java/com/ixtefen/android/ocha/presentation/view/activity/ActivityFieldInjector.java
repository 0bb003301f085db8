/*
 * Sets HomePresenter's collaborator fields from outside the presenter, with one static method per
 * field. Each method takes the presenter and one collaborator and writes it straight into a field,
 * with no check of either argument. A null collaborator is therefore stored as null, and a second
 * call replaces the first value. Because the fields are assigned directly, they must stay
 * non-private and reachable from this package. No method reads another field or calls another
 * method, so the methods can run in any order.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import com.ixtefen.android.ocha.domain.interactor.config.task.RefreshEnumConfigTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingTableTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerFlowUpload;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.AutoAcceptCartMonitoringTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.ResetDeliveryCartStateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.DualScreenCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.ViewTypeUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenTouchEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.CheckShopDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.GetOchaDualScreenAdTask;
import com.ixtefen.android.ocha.domain.interactor.announcement.usecase.HasUnreadAnnouncementUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.AddGridPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.DisableGridItemTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLayoutObserveTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLoadInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMoveInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.ImportGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.grid.SetEditModeUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SwapGridPositionsTask;
import com.ixtefen.android.ocha.domain.interactor.grid.UpdateGridItemUseCase;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintingRequestCountStream;
import com.ixtefen.android.ocha.domain.interactor.login.LoginEventTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginSessionInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.UploadPushTokenUseCase;
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationListInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OfflineTransactionInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentByIdInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentResultTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderAndCartInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.AutoConnectSunmiInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostNetworkRecover;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.HostRecoverMonitorTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionRetryInteractor;
import com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionSyncInteractor;

/**
 * Member injection helpers for {@link HomePresenter}.
 */
public final class ActivityFieldInjector {
    /**
     * Replaces loadStagingMenuDataTask with the given task, whatever the field held before.
     */
    public static void injectLoadStagingMenuData(HomePresenter homePresenter, LoadStagingMenuDataTask loadStagingMenuDataTask) {
        homePresenter.loadStagingMenuDataTask = loadStagingMenuDataTask;
    }

    /**
     * Fills gridLayoutObserveTask; the presenter gets the very instance passed in, with no
     * wrapping here.
     */
    public static void injectGridLayoutObserve(HomePresenter homePresenter, GridLayoutObserveTask gridLayoutObserveTask) {
        homePresenter.gridLayoutObserveTask = gridLayoutObserveTask;
    }

    /**
     * Fills gridLoadInteractor, one of several grid-package collaborators this class hands to the
     * presenter.
     */
    public static void injectGridLoad(HomePresenter homePresenter, GridLoadInteractor gridLoadInteractor) {
        homePresenter.gridLoadInteractor = gridLoadInteractor;
    }

    /**
     * Fills addGridPageUseCase; passing null leaves the presenter with no page-adding
     * collaborator.
     */
    public static void injectAddGridPage(HomePresenter homePresenter, AddGridPageUseCase addGridPageUseCase) {
        homePresenter.addGridPageUseCase = addGridPageUseCase;
    }

    /**
     * Fills setEditModeUseCase, overwriting any earlier value without comparing it.
     */
    public static void injectSetEditMode(HomePresenter homePresenter, SetEditModeUseCase setEditModeUseCase) {
        homePresenter.setEditModeUseCase = setEditModeUseCase;
    }

    /**
     * Fills swapGridPositionsTask as given.
     */
    public static void injectSwapGridPositions(HomePresenter homePresenter, SwapGridPositionsTask swapGridPositionsTask) {
        homePresenter.swapGridPositionsTask = swapGridPositionsTask;
    }

    /**
     * Fills disableGridItemTask as given.
     */
    public static void injectDisableGridItem(HomePresenter homePresenter, DisableGridItemTask disableGridItemTask) {
        homePresenter.disableGridItemTask = disableGridItemTask;
    }

    /**
     * Fills setGridItemUseCase; this is a separate field from the one injectUpdateGridItem writes.
     */
    public static void injectSetGridItem(HomePresenter homePresenter, SetGridItemUseCase setGridItemUseCase) {
        homePresenter.setGridItemUseCase = setGridItemUseCase;
    }

    /**
     * Fills updateGridItemUseCase, separate from setGridItemUseCase, so both setters must run to
     * fill both fields.
     */
    public static void injectUpdateGridItem(HomePresenter homePresenter, UpdateGridItemUseCase updateGridItemUseCase) {
        homePresenter.updateGridItemUseCase = updateGridItemUseCase;
    }

    /**
     * Fills gridMoveInteractor as given.
     */
    public static void injectGridMove(HomePresenter homePresenter, GridMoveInteractor gridMoveInteractor) {
        homePresenter.gridMoveInteractor = gridMoveInteractor;
    }

    /**
     * Fills autoConnectSunmiInteractor; it is the only printing-package collaborator set here.
     */
    public static void injectAutoConnectSunmi(HomePresenter homePresenter, AutoConnectSunmiInteractor autoConnectSunmiInteractor) {
        homePresenter.autoConnectSunmiInteractor = autoConnectSunmiInteractor;
    }

    /**
     * Fills importGridItemsUseCase as given.
     */
    public static void injectImportGridItems(HomePresenter homePresenter, ImportGridItemsUseCase importGridItemsUseCase) {
        homePresenter.importGridItemsUseCase = importGridItemsUseCase;
    }

    /**
     * Fills loadSettingWithNotifyTask as given.
     */
    public static void injectLoadSettingWithNotify(HomePresenter homePresenter, LoadSettingWithNotifyTask loadSettingWithNotifyTask) {
        homePresenter.loadSettingWithNotifyTask = loadSettingWithNotifyTask;
    }

    /**
     * The target field is enumConfigTask, whose name does not carry the Refresh part of the
     * parameter type.
     */
    public static void injectRefreshEnumConfig(HomePresenter homePresenter, RefreshEnumConfigTask refreshEnumConfigTask) {
        homePresenter.enumConfigTask = refreshEnumConfigTask;
    }

    /**
     * The presenter holds two SubscriptionSyncInteractor fields. This method fills shopInfoTask
     * and injectHomeInit fills shopSyncTask, so each must get the instance meant for its own
     * field.
     */
    public static void injectLoadShopSettings(HomePresenter homePresenter, SubscriptionSyncInteractor loadShopSettingsTask) {
        homePresenter.shopInfoTask = loadShopSettingsTask;
    }

    /**
     * Stores the task in loadSavedCartTask, a shorter name than the parameter type.
     */
    public static void injectLoadSavedCart(HomePresenter homePresenter, LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask) {
        homePresenter.loadSavedCartTask = loadSavedCartToStagingCartTask;
    }

    /**
     * Fills stagingTableTask as given.
     */
    public static void injectStagingTable(HomePresenter homePresenter, StagingTableTask stagingTableTask) {
        homePresenter.stagingTableTask = stagingTableTask;
    }

    /**
     * Fills loginEventTask; it is a separate field from the login-session and logout collaborators
     * set further down.
     */
    public static void injectLoginEvent(HomePresenter homePresenter, LoginEventTask loginEventTask) {
        homePresenter.loginEventTask = loginEventTask;
    }

    /**
     * The use case lands in hostConnectionStatusTask, a field whose name ends in Task, not
     * UseCase.
     */
    public static void injectHostConnectionStatus(HomePresenter homePresenter, HostConnectionStatusUseCase hostConnectionStatusUseCase) {
        homePresenter.hostConnectionStatusTask = hostConnectionStatusUseCase;
    }

    /**
     * Fills hostRecoverMonitorTask, one of three host-connection collaborators set side by side
     * here.
     */
    public static void injectHostRecoverMonitor(HomePresenter homePresenter, HostRecoverMonitorTask hostRecoverMonitorTask) {
        homePresenter.hostRecoverMonitorTask = hostRecoverMonitorTask;
    }

    /**
     * Fills hostNetworkRecover with the instance as given.
     */
    public static void injectHostNetworkRecover(HomePresenter homePresenter, HostNetworkRecover hostNetworkRecover) {
        homePresenter.hostNetworkRecover = hostNetworkRecover;
    }

    /**
     * Fills getDeliveryStateTask as given.
     */
    public static void injectGetDeliveryState(HomePresenter homePresenter, GetDeliveryStateTask getDeliveryStateTask) {
        homePresenter.getDeliveryStateTask = getDeliveryStateTask;
    }

    /**
     * Stores the task in resetDeliveryCartStateTask.
     */
    public static void injectResetDeliveryCart(HomePresenter homePresenter, ResetDeliveryCartStateTask resetDeliveryCartStateTask) {
        homePresenter.resetDeliveryCartStateTask = resetDeliveryCartStateTask;
    }

    /**
     * Fills printingRequestCountStream; HomeView.setPendingPrintCount is the view side of pending
     * print counts.
     */
    public static void injectPrintingRequestCount(HomePresenter homePresenter, PrintingRequestCountStream printingRequestCountStream) {
        homePresenter.printingRequestCountStream = printingRequestCountStream;
    }

    /**
     * The retry interactor is stored in subscriptionRetryTask.
     */
    public static void injectSubscriptionRetry(HomePresenter homePresenter, SubscriptionRetryInteractor subscriptionRetryInteractor) {
        homePresenter.subscriptionRetryTask = subscriptionRetryInteractor;
    }

    /**
     * The cash session sync collaborator is stored in cashSessionSyncTask.
     */
    public static void injectCashSessionSync(HomePresenter homePresenter, CashSessionSync cashSessionSync) {
        homePresenter.cashSessionSyncTask = cashSessionSync;
    }

    /**
     * Fills cashDrawerFlowUpload with the given upload collaborator.
     */
    public static void injectCashDrawerFlowUpload(HomePresenter homePresenter, CashDrawerFlowUpload upload) {
        homePresenter.cashDrawerFlowUpload = upload;
    }

    /**
     * The interactor is stored in loginSessionTask.
     */
    public static void injectLoginSession(HomePresenter homePresenter, LoginSessionInteractor loginSessionInteractor) {
        homePresenter.loginSessionTask = loginSessionInteractor;
    }

    /**
     * The monitoring task is stored in autoAcceptCartTask.
     */
    public static void injectAutoAcceptCart(HomePresenter homePresenter, AutoAcceptCartMonitoringTask autoAcceptCartMonitoringTask) {
        homePresenter.autoAcceptCartTask = autoAcceptCartMonitoringTask;
    }

    /**
     * The kitchen print task is stored in printCartTask.
     */
    public static void injectPrintKitchenCart(HomePresenter homePresenter, PrintKitchenCartTask printKitchenCartTask) {
        homePresenter.printCartTask = printKitchenCartTask;
    }

    /**
     * The payment-by-id interactor is stored in orderTask, whose name does not match its type.
     */
    public static void injectPaymentById(HomePresenter homePresenter, PaymentByIdInteractor paymentByIdInteractor) {
        homePresenter.orderTask = paymentByIdInteractor;
    }

    /**
     * The interactor is stored in offlineTransactionTask.
     */
    public static void injectOfflineTransaction(HomePresenter homePresenter, OfflineTransactionInteractor offlineTransactionInteractor) {
        homePresenter.offlineTransactionTask = offlineTransactionInteractor;
    }

    /**
     * The interactor is stored in syncOrderTask.
     */
    public static void injectSyncOrderAndCart(HomePresenter homePresenter, SyncOrderAndCartInteractor syncOrderAndCartInteractor) {
        homePresenter.syncOrderTask = syncOrderAndCartInteractor;
    }

    /**
     * Fills slaveRepository; it is the only repository-typed collaborator this class sets.
     */
    public static void injectSlaveRepository(HomePresenter homePresenter, SlaveRepository slaveRepository) {
        homePresenter.slaveRepository = slaveRepository;
    }

    /**
     * Fills logoutTask as given.
     */
    public static void injectLogout(HomePresenter homePresenter, LogoutTask logoutTask) {
        homePresenter.logoutTask = logoutTask;
    }

    /**
     * The push token use case is stored in firebaseTokenTask.
     */
    public static void injectFirebaseToken(HomePresenter homePresenter, UploadPushTokenUseCase uploadPushTokenUseCase) {
        homePresenter.firebaseTokenTask = uploadPushTokenUseCase;
    }

    /**
     * The PaymentResultTask is stored in merchantLinkingTask, a field named differently from its
     * type, so search for that name when tracing its use.
     */
    public static void injectPaymentResult(HomePresenter homePresenter, PaymentResultTask paymentResultTask) {
        homePresenter.merchantLinkingTask = paymentResultTask;
    }

    /**
     * Fills hasUnreadAnnouncementUseCase as given.
     */
    public static void injectHasUnreadAnnouncement(HomePresenter homePresenter, HasUnreadAnnouncementUseCase hasUnreadAnnouncementUseCase) {
        homePresenter.hasUnreadAnnouncementUseCase = hasUnreadAnnouncementUseCase;
    }

    /**
     * Stored in popNotificationListTask, alongside the by-id variant set next.
     */
    public static void injectPopNotificationList(HomePresenter homePresenter, PopNotificationListInteractor popNotificationListInteractor) {
        homePresenter.popNotificationListTask = popNotificationListInteractor;
    }

    /**
     * Stored in popNotificationByIdTask, separate from the list field.
     */
    public static void injectPopNotificationById(HomePresenter homePresenter, PopNotificationByIdInteractor popNotificationByIdInteractor) {
        homePresenter.popNotificationByIdTask = popNotificationByIdInteractor;
    }

    /**
     * Fills dualScreenCartFeeTask, one of five dual-screen collaborators set here.
     */
    public static void injectDualScreenCartFee(HomePresenter homePresenter, DualScreenCartFeeTask dualScreenCartFeeTask) {
        homePresenter.dualScreenCartFeeTask = dualScreenCartFeeTask;
    }

    /**
     * The ad task is stored in ochaDualScreenAdTask, whose name drops the Get prefix of the type.
     */
    public static void injectDualScreenAd(HomePresenter homePresenter, GetOchaDualScreenAdTask getOchaDualScreenAdTask) {
        homePresenter.ochaDualScreenAdTask = getOchaDualScreenAdTask;
    }

    /**
     * Fills viewTypeUpdateTask as given.
     */
    public static void injectViewTypeUpdate(HomePresenter homePresenter, ViewTypeUpdateTask viewTypeUpdateTask) {
        homePresenter.viewTypeUpdateTask = viewTypeUpdateTask;
    }

    /**
     * The touch monitor is stored in monitorDualScreenTouchTask.
     */
    public static void injectDualScreenTouchEvent(HomePresenter homePresenter, MonitorDualScreenTouchEventTask monitorDualScreenTouchEventTask) {
        homePresenter.monitorDualScreenTouchTask = monitorDualScreenTouchEventTask;
    }

    /**
     * Fills checkShopDualScreenTask as given.
     */
    public static void injectCheckShopDualScreen(HomePresenter homePresenter, CheckShopDualScreenTask checkShopDualScreenTask) {
        homePresenter.checkShopDualScreenTask = checkShopDualScreenTask;
    }

    /**
     * This method fills shopSyncTask, the second SubscriptionSyncInteractor field. A call to
     * injectLoadShopSettings does not fill it.
     */
    public static void injectHomeInit(HomePresenter homePresenter, SubscriptionSyncInteractor homeInitTask) {
        homePresenter.shopSyncTask = homeInitTask;
    }
}
