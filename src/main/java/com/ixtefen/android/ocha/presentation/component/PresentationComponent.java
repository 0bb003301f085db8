package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.framework.di.modules.LoginRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.PopNotificationServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ChainStoreServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.LoginServiceFactory;
import com.ixtefen.android.ocha.framework.db.CartInteractorFactory;
import com.ixtefen.android.ocha.framework.db.CategoryInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.CategoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenInteractorFactory;
import com.ixtefen.android.ocha.framework.di.modules.DualScreenRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.DiscountServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.InventoryRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.InventoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.GridRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.GridServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.GridModelFactory;
import com.ixtefen.android.ocha.framework.di.modules.CashDrawerServiceFactory;
import com.ixtefen.android.ocha.framework.db.SlaveDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.SessionFromDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.ChainStoreDatabaseFactory;
import com.ixtefen.android.ocha.framework.db.SessionFromDaoSessionFactory;
import com.ixtefen.android.ocha.framework.db.DaoSessionFactory;
import com.ixtefen.android.ocha.framework.db.DaoMasterFactory;
import com.ixtefen.android.ocha.framework.db.DatabaseFactory;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.access.AccessControlManager;
import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.interactor.announcement.repository.AnnouncementRepository;
import com.ixtefen.android.ocha.domain.interactor.appcharge.repository.SubscriptionRepository;
import com.ixtefen.android.ocha.domain.interactor.area.AppData;
import com.ixtefen.android.ocha.domain.interactor.background.BackgroundJob;
import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillDiscountTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.bill.task.CartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.bill.task.SplitBillTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModel;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartStore;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddStagingExtraFeeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyCartChangeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyOrderItemTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartFeesTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartObjectActionTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ChangeCartTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CheckCartTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ClearCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CountOrdersTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CountOrdersTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteCartsTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask_Factory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartsTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MergeCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MergeCartTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartPrintCountUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.PlainCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetDineTypeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SetStagingTableTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.SyncStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateOrderBackgroundTask2;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateOrderEventTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.data.CashDrawerDataStore;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerFlowUpload;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheck;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerOpenCheckFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOut;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOutFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefund;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefundFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerSalesQuery;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerSalesQueryFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoid;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoidFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionLoadTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionLoadTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSync;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSyncFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.EndCashDrawerSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashDrawerAmount;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashDrawerAmountFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionHistory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.LoadCashSessions;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.LoadCashSessionsFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractor;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.ServerSessionSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.StartCashDrawerSessionFactory;
import com.ixtefen.android.ocha.domain.interactor.chainstore.repository.ChainStoreInteractor;
import com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore;
import com.ixtefen.android.ocha.domain.interactor.config.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.ConfigSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.data.ConfigCacheStore;
import com.ixtefen.android.ocha.domain.interactor.config.repository.ClientConfigRepository;
import com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigCacheRepository;
import com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigRemoteRepository;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.interactor.delivery.data.DeliveryCartStore;
import com.ixtefen.android.ocha.domain.interactor.delivery.data.DeliveryOrderStore;
import com.ixtefen.android.ocha.domain.interactor.delivery.deliveryaccount.repository.DeliveryAccountRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.deliveryorder.repository.DeliveryOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.OrderMemberUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.CheckShopDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UploadDualScreenImageTask;
import com.ixtefen.android.ocha.domain.interactor.extrafee.ExtraFeeInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.floor.data.FloorRepository;
import com.ixtefen.android.ocha.domain.interactor.floor.task.FloorPlanTask;
import com.ixtefen.android.ocha.domain.interactor.grid.AddGridPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.DisableGridItemTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLayoutObserveTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLoadInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMoveInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridSnapshotInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.grid.SetEditModeUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SwapGridPositionsTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridMenuStore;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridModel;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridModelStore;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.hoststatus.HostStatusManager;
import com.ixtefen.android.ocha.domain.interactor.hoststatus.repository.HostStatusRepository;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientInteractor;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.inventory.data.InventoryRepository;
import com.ixtefen.android.ocha.domain.interactor.job.repository.JobQueueRepository;
import com.ixtefen.android.ocha.domain.interactor.job.repository.JobRepository;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.DisablePrinterTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterActivationTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.data.KitchenPrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTaskMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTaskInjector;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.PrintKitchenTicketTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.task.PrintKitchenTicketTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.logging.RemoteLogService;
import com.ixtefen.android.ocha.domain.interactor.login.LoginManager;
import com.ixtefen.android.ocha.domain.interactor.login.LoginStateTask;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTaskInjector;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginTokenRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginUserRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.data.MembershipInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.repository.MembershipRepository;
import com.ixtefen.android.ocha.domain.interactor.membership.task.MembershipSyncTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.AddOrUpdateMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierDataSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierGroupSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierUploadTask;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.PrintKitchenResult;
import com.ixtefen.android.ocha.domain.interactor.notificationcentre.repository.NotificationCentreRepository;
import com.ixtefen.android.ocha.domain.interactor.order.data.PendingOrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentDeletedInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.IsPaymentExistInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoader;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoaderFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.OrderWithIngredientsTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentSucceededInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintLogOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.PrintOrdersInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.QrCodeTask;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundAndSyncOrderInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.RefundPaymentInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.order.payment.SyncAllProductRemarkTask;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderRepository;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentRepository;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.payment.task.PaymentGatewayTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionRepository;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRemoteSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.domain.interactor.printer.repository.PrinterRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintManager;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterController;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterManager;
import com.ixtefen.android.ocha.domain.interactor.printing.PrinterService2;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingManager;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.OrderBillInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.OrderBillInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintReceiptTaskMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTicketReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTicketReceiptInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.ReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.printing.receipt.ReceiptInteractorFactory;
import com.ixtefen.android.ocha.domain.interactor.printing.repository.PrintingRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrintLabelTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrintReportTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrintTicketTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterSetupTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterTestTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.QueueCallTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.QueuePrintOutTask;
import com.ixtefen.android.ocha.domain.interactor.printing.task.QueuePrintTask;
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.repository.PrintLogRepository;
import com.ixtefen.android.ocha.domain.interactor.printlog.task.PrintLogSyncInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogPrintedInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.region.data.RegionRepository;
import com.ixtefen.android.ocha.domain.interactor.remotelog.RemoteLogManager;
import com.ixtefen.android.ocha.domain.interactor.session.SessionManager;
import com.ixtefen.android.ocha.domain.interactor.setting.data.ChargeRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.data.ExportRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.AirpayDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.DeviceSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.LocalSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.PrintSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.SettingQueryRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.repository.ShopSettingRepository;
import com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoriesUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoryTreeUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemListTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopInfoTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractorMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShiftReportTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShiftStatusTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopFetchTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopOwnerNameUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateEmailSettingUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionTask;
import com.ixtefen.android.ocha.domain.interactor.shop.data.ProductCategoryStore;
import com.ixtefen.android.ocha.domain.interactor.shop.data.ShopInfoStore;
import com.ixtefen.android.ocha.domain.interactor.shop.data.ShopRepository;
import com.ixtefen.android.ocha.domain.interactor.shop.task.FetchLocalizedTextTask;
import com.ixtefen.android.ocha.domain.interactor.shop.task.SyncShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveHostRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.interactor.staff.repository.StaffRepository;
import com.ixtefen.android.ocha.domain.interactor.stats.repository.StatsRepository;
import com.ixtefen.android.ocha.domain.interactor.table.TableRepository;
import com.ixtefen.android.ocha.domain.interactor.table.task.ChangeStagingTableTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.interactor.tax.repository.TaxRepository;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.AddTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxByNameInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxListInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.unit.repository.UnitRepository;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.interactor.version.repository.VersionRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbModule2;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.ProvideAnnouncementRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideAsianApiRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCategoryDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreStorageFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCommonDataVersionDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideContactRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDiscountRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideExtraFeeRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideGridRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideHostInfoDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideIngredientDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideIngredientRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideItemDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideModifierDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideModifierGroupDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideOrderQueryFactory;
import com.ixtefen.android.ocha.framework.db.ProvidePaymentMethodDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvidePrinterConfigRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvidePrinterDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSessionDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideShopConfigDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideShopSettingDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSlaveDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideSyncMetaDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideTaxRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import com.ixtefen.android.ocha.framework.di.modules.ProvideAsianApiClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideAsianApiServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCartRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCartServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCashDrawerManagerFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCashDrawerRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCategoryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDeliveryRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDeliveryServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDiscountServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideDualScreenServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideExtraFeeServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemModifierClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemModifierServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideItemServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideLoginCacheFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideNotificationCentreClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideNotificationCentreServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePaymentClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePaymentServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePopNotificationDataSourceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePopNotificationRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterService2Factory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideShopConfigApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideShopConfigServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveCheckCodeClientFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveSyncRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideStagingCartFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideStockRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideStockServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideTaxDataStoreFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideTaxServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideVersionApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideVersionServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule2;
import com.ixtefen.android.ocha.framework.service.advertising.AdvertisingRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;
import com.ixtefen.android.ocha.framework.service.cart.CartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApiFactory;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderApi;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.delivery.remote.DeliveryOrderRemoteSource;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.discount.DiscountRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApiFactory;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelperInjector;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.membership.MembershipRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.order.OrderRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.permission.PermissionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.permission.PermissionService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;
import com.ixtefen.android.ocha.framework.service.push.PushHandler;
import com.ixtefen.android.ocha.framework.service.push.PushManager;
import com.ixtefen.android.ocha.framework.service.push.PushService;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketInjector;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketManager;
import com.ixtefen.android.ocha.framework.service.report.ReportRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.setting.SettingRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.staff.StaffRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.table.TableRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.service.unit.UnitRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.version.VersionApi;
import com.ixtefen.android.ocha.framework.service.version.VersionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.presentation.service.MidNightService;
import com.ixtefen.android.ocha.presentation.service.MidNightServiceInjector;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingServiceInjector;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.activity.HomePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HomePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.activity.HostModePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.activity.HostPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.SurchargeSelectInjector;
import com.ixtefen.android.ocha.presentation.view.bill.SurchargeSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TableBillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TableBillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.TakeawayPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TakeawayPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentInjector;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenterInjector;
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
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditAmountPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryEditPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.ItemSearchPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.ItemSearchPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditPresenterBinder;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostPresenter;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostPresenterInjector;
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
import com.ixtefen.android.ocha.presentation.view.now.bill.NowDeliveryPresenter;
import com.ixtefen.android.ocha.presentation.view.now.bill.NowDeliveryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.now.billdetail.NowBillDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationInjector;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationPresenter;
import com.ixtefen.android.ocha.presentation.view.order.TaxInvoicePresenter;
import com.ixtefen.android.ocha.presentation.view.order.TaxInvoicePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.purchase.PaperListPresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.PaperListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.purchase.RentalPresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.RentalPresenterInjector;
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
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenter;
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.tab2.Tab2Presenter;
import com.ixtefen.android.ocha.presentation.view.report.tab2.Tab2PresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AcceptAirpayTermPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter2;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector2;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ReceiptPrintPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ReceiptPrintPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopDetailPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopInteractorInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.table.BillsPagePresenter;
import com.ixtefen.android.ocha.presentation.view.table.BillsPagePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.table.TableAreaEditPresenter;
import com.ixtefen.android.ocha.presentation.view.table.TableAreaEditPresenterInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/*
 * Generated dependency graph: the static entry point starts a builder, and the inner
 * implementation wires the providers and assembles cash-drawer and grid tasks.
 */
public final class PresentationComponent {

    /**
     * Entry point of the graph. Each call returns an independent Builder, and nothing is shared
     * between builders.
     */
    public static Builder builder() {
      return new Builder();
    }
    public static final class Builder {
        private DbModule2 databaseModule;

        private ServiceModule2 frameworkModule;

        private DbModule dbHelperModule;

        private AppComponent component;

        private Builder() {
        }

        /**
         * Setters reject null through Preconditions.a, so a null argument fails at the call
         * instead of surfacing later in build.
         */
        public Builder dbLogicModule(DbModule2 databaseModule) {
            this.databaseModule = Preconditions.checkNotNull(databaseModule);
            return this;
        }

        public Builder userServiceModule(ServiceModule2 frameworkModule) {
            this.frameworkModule = Preconditions.checkNotNull(frameworkModule);
            return this;
        }

        public Builder dbModule(DbModule dbHelperModule) {
            this.dbHelperModule = Preconditions.checkNotNull(dbHelperModule);
            return this;
        }

        public Builder appComponent(AppComponent component) {
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        public ApplicationInjector build() {
            // frameworkModule falls back to a default instance; the others must have been set.
            Preconditions.checkBuilderRequirement(databaseModule, DbModule2.class);
            // A null frameworkModule is replaced with a fresh default ServiceModule2 here, so
            // callers may skip its setter.
            if (frameworkModule == null) {
                this.frameworkModule = new ServiceModule2();
            }
            Preconditions.checkBuilderRequirement(dbHelperModule, DbModule.class);
            Preconditions.checkBuilderRequirement(component, AppComponent.class);
            // Each call builds a new ComponentImpl from the modules set so far; calling build
            // again after a setter yields a component with the changed module, while earlier
            // components keep theirs.
            return new ComponentImpl(databaseModule, frameworkModule, dbHelperModule, component);
        }
    }


    /**
     * Holds every provider of the presentation graph and assembles the cash drawer and grid tasks
     * on demand. It implements ApplicationInjector.
     */
    private static final class ComponentImpl implements ApplicationInjector {

        /**
         * Self reference, so code written against componentImpl resolves to this same instance.
         */
        private final ComponentImpl componentImpl = this;

        private Provider<Application> applicationProvider;

        /**
         * First of two SQLiteDatabase providers. databaseProvider2 and dbSessionProvider2 form a
         * second, separate pair.
         */
        private Provider<SQLiteDatabase> databaseProvider;

        private Provider<OchaDaoMaster> daoMasterProvider;

        private Provider<DaoSession> daoSessionProvider;

        private Provider<DbSession> dbSessionProvider;

        private Provider<Cache> cacheProvider;

        private Provider<EventBus> eventBusProvider;

        private Provider<Retrofit> retrofitProvider;

        private Provider<CashDrawerService> cashDrawerServiceProvider;

        private Provider<CashDrawerRepositoryImpl> cashDrawerRepositoryImplProvider;

        private Provider<JobExecutor> jobExecutorProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient> cashDrawerRepositoryProvider;

        private Provider<Gson> gsonProvider;

        private Provider<SettingService> settingServiceProvider;

        private Provider<SettingRepositoryImpl> settingRepositoryImplProvider;

        /**
         * Second database provider, distinct from databaseProvider. Mixing the two would bind
         * sessions to the wrong database.
         */
        private Provider<SQLiteDatabase> databaseProvider2;

        private Provider<DbSession> dbSessionProvider2;

        private Provider<OrderService> orderServiceProvider;

        private Provider<OrderRepositoryImpl> orderRepositoryImplProvider;

        private Provider<CriticalDBManager> criticalDbManagerProvider;

        private Provider<SlaveOrderRepository> slaveOrderRepositoryProvider;

        private Provider<OrderDataStore> orderRepositoryProvider;

        private Provider<ShopHostInfoService> shopHostInfoServiceProvider;

        private Provider<HostInfoRepositoryImpl> hostInfoRepositoryImplProvider;

        private Provider<CartService> cartServiceProvider;

        private Provider<CartRepositoryImpl> cartRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.cart.CartRepository> cartRepositoryProvider;

        private Provider<SlaveCartRepository> slaveCartRepositoryProvider;

        private Provider<HostStatusRepository> hostStatusRepositoryProvider;

        private Provider<ShopSettingDataStore> shopSettingRepositoryProvider;

        private Provider<CashDrawerManager> cashDrawerManagerProvider;

        private Provider<GridState> gridMenuStoreProvider;

        private Provider<GridService> gridServiceProvider;

        private Provider<GridRepositoryImpl> gridRepositoryImplProvider;

        private Provider<GridRepository> gridRepositoryProvider;

        private Provider<ItemService> itemServiceProvider;

        private Provider<ItemRepositoryImpl> itemRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository> itemRepositoryProvider;

        private Provider<InventoryService> inventoryServiceProvider;

        private Provider<InventoryRepositoryImpl> inventoryRepositoryImplProvider;

        private Provider<IngredientDataStore> ingredientRepositoryProvider;

        private Provider<DiscountService> discountServiceProvider;

        private Provider<DiscountRepositoryImpl> discountRepositoryImplProvider;

        private Provider<DiscountRepository> discountRepositoryProvider;

        private Provider<ExtraFeeService> extraFeeServiceProvider;

        private Provider<ExtraFeeRepositoryImpl> extraFeeRepositoryImplProvider;

        private Provider<ExtraFeeRepository> extraFeeRepositoryProvider;

        private Provider<PrintingRepository> printingRepositoryProvider;

        private Provider<PrintingManager> printingManagerProvider;

        private Provider<StagingCart> stagingCartProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.printer.PrinterService> printerServiceProvider;

        private Provider<PrinterRepositoryImpl> printerRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore> printerRepositoryProvider;

        private Provider<TaxService> taxServiceProvider;
        private Provider<DbSession> sessionProvider;
        private Provider<EventBus> communicationProvider;
        private Provider<JobExecutor> repoProvider;
        private Provider<SlaveRepository> dbHelperProvider;
        private Provider<SchedulerProvider> domainRepoProvider;
        private Provider<SQLiteDatabase> chainStoreDatabaseProvider;
        private Provider<DbSession> sessionFromDatabaseProvider;
        private Provider<CriticalDBManager> slaveDatabaseProvider;

        private Provider<TaxRepositoryImpl> taxRepositoryImplProvider;

        private Provider<TaxDataStore> taxRepositoryProvider;

        private Provider<SlaveLoginRepository> slaveLoginRepositoryProvider;

        private Provider<LoginTokenStore> loginTokenStoreProvider;

        private Provider<StaffService> staffServiceProvider;

        private Provider<StaffRepositoryImpl> staffRepositoryImplProvider;

        private Provider<StaffRepository> staffRepositoryProvider;

        private Provider<SlaveSyncRepository> slaveSyncRepositoryProvider;

        /**
         * Second CriticalDBManager provider, separate from criticalDbManagerProvider.
         */
        private Provider<CriticalDBManager> criticalDbManagerProvider2;

        private Provider<HostStatusManager> hostStatusManagerProvider;

        private Provider<SlaveHostRepository> slaveHostRepositoryProvider;

        private Provider<DeliveryCartService> deliveryCartServiceProvider;

        private Provider<DeliveryCartRepositoryImpl> deliveryCartRepositoryImplProvider;

        private Provider<DeliveryCartRepository> deliveryCartRepositoryProvider;

        private Provider<SubscriptionService> subscriptionServiceProvider;

        private Provider<SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore> subscriptionRepositoryProvider;

        private Provider<VersionCheckService> versionCheckServiceProvider;

        private Provider<VersionCheckRepository> versionCheckRepositoryProvider;

        private Provider<LoginUserRepository> loginUserRepositoryProvider;

        private Provider<PaymentRepository> paymentRepositoryProvider;

        private Provider<SchedulerProvider> schedulerProvider;

        private Provider<LoginCacheRepository> loginCacheRepositoryProvider;

        private Provider<ChainStoreService> chainStoreServiceProvider;

        private Provider<ChainStoreRepositoryImpl> chainStoreRepositoryImplProvider;
        private Provider<ChainStoreInteractor> chainStoreRepositoryProvider;

        private Provider<LoginService> loginServiceProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi> loginRepositoryProvider;

        private Provider<NotificationCentreService> notificationCentreServiceProvider;

        private Provider<NotificationCentreRepositoryImpl> notificationCentreRepositoryImplProvider;

        private Provider<NotificationCentreRepository> notificationCentreRepositoryProvider;

        private Provider<PopNotificationService> popNotificationServiceProvider;

        private Provider<PopNotificationRemoteSource> popNotificationRemoteSourceProvider;

        private Provider<PopNotificationRepository> popNotificationRepositoryProvider;

        private Provider<DualScreenService> dualScreenServiceProvider;

        private Provider<DualScreenRemoteSource> dualScreenRemoteSourceProvider;

        private Provider<DualScreenRepository> dualScreenRepositoryProvider;

        private Provider<VersionService> versionServiceProvider;

        private Provider<VersionRepositoryImpl> versionRepositoryImplProvider;

        private Provider<VersionRepository> versionRepositoryProvider;

        private Provider<CategoryService> categoryServiceProvider;

        private Provider<CategoryRepositoryImpl> categoryRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository> categoryRepositoryProvider;

        private Provider<ItemModifierService> itemModifierServiceProvider;

        private Provider<ItemModifierRepositoryImpl> itemModifierRepositoryImplProvider;

        private Provider<ModifierRepository> modifierRepositoryProvider;

        private Provider<LocalSettingRepository> localSettingRepositoryProvider;

        private Provider<PrintSettingRepository> printSettingRepositoryProvider;

        private Provider<ShopSettingQueryStore> deviceSettingRepositoryProvider;

        private Provider<TableService> tableServiceProvider;

        private Provider<TableRepositoryImpl> tableRepositoryImplProvider;

        private Provider<TableRepository> tableRepositoryProvider;

        private Provider<UnitRepositoryImpl> unitRepositoryImplProvider;

        private Provider<UnitRepository> unitRepositoryProvider;

        private Provider<PrintLogService> printLogServiceProvider;

        private Provider<PrintLogRepositoryImpl> printLogRepositoryImplProvider;

        private Provider<PrintLogRepository> printLogRepositoryProvider;

        private Provider<MembershipService> membershipServiceProvider;

        private Provider<MembershipRepositoryImpl> membershipRepositoryImplProvider;

        private Provider<MembershipDataStore> membershipRepositoryProvider;

        private Provider<MembershipSyncTask> membershipSyncTaskProvider;

        private Provider<PermissionService> permissionServiceProvider;

        private Provider<PermissionRepositoryImpl> permissionRepositoryImplProvider;

        private Provider<PermissionRepository> permissionRepositoryProvider;

        private Provider<AccessControlManager> accessControlManagerProvider;

        private Provider<ConfigService> configServiceProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigRepository> configRepositoryProvider;

        private Provider<ConfigCacheRepository> configCacheRepositoryProvider;

        private Provider<ConfigRemoteRepository> configRemoteRepositoryProvider;

        private Provider<ModifierManager> modifierManagerProvider;

        private Provider<CashSessionSync> cashSessionSyncProvider;

        private Provider<UiExecutor> uiExecutorProvider;

        private Provider<CashDrawerFlowUpload> cashDrawerFlowUploadProvider;

        private Provider<ServerSessionSyncTask> serverSessionSyncTaskProvider;

        private Provider<JobRepository> jobRepositoryProvider;

        private Provider<ModSetSync> modSetSyncProvider;

        private Provider<ModOptionSync> modOptionSyncProvider;

        private Provider<ItemModifierSetSync> itemModifierSetSyncProvider;

        private Provider<ModifierUploadTask> modifierUploadTaskProvider;

        private Provider<JobQueueRepository> jobQueueRepositoryProvider;

        private Provider<BackgroundJob> backgroundJobProvider;

        private Provider<LoginTokenRepository> loginTokenRepositoryProvider;

        private Provider<SettingQueryRepository> settingQueryRepositoryProvider;

        private Provider<TableAreaManager> tableAreaManagerProvider;

        private Provider<ClientConfigRepository> clientConfigRepositoryProvider;

        private Provider<ConfigListener> configListenerProvider;

        private Provider<DeliveryOrderRemoteSource> deliveryOrderRemoteSourceProvider;

        private Provider<DeliveryOrderRepository> deliveryOrderRepositoryProvider;

        private Provider<SoundPlayer> soundPlayerProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.SettingRepository> settingRepositoryProvider;

        private Provider<RemoteLogManager> remoteLogManagerProvider;

        private Provider<LoginStateTask> loginStateTaskProvider;

        private Provider<SyncStaffInteractor> syncStaffInteractorProvider;

        private Provider<PrintLogPrintedInteractor> printLogPrintedInteractorProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.task.GetDualScreenAdTask> getDualScreenAdTaskProvider;

        private Provider<LoadDeliveryCartsTask> loadDeliveryCartsTaskProvider;

        private Provider<DataVersionSyncJob> dataVersionSyncJobProvider;

        private Provider<CheckShopDualScreenTask> checkShopDualScreenTaskProvider;

        private Provider<PushManager> pushManagerProvider;

        /**
         * Holds the RetrofitProvider2 source, used where the getRetrofit instance is wanted rather
         * than the API one.
         */
        private Provider<Retrofit> retrofitProvider2;

        private Provider<PosMallService> posMallServiceProvider;

        private Provider<PosMallRepositoryImpl> posMallRepositoryImplProvider;

        private Provider<PosMallRepository> posMallRepositoryProvider;

        private Provider<AdvertisingRepositoryImpl> advertisingRepositoryImplProvider;

        private Provider<AdvertisingRepository> advertisingRepositoryProvider;

        private Provider<ReportRepositoryImpl> reportRepositoryImplProvider;

        private Provider<StatsRepository> statsRepositoryProvider;

        private Provider<DeliveryAccountRepositoryImpl> deliveryAccountRepositoryImplProvider;

        private Provider<DeliveryAccountRepository> deliveryAccountRepositoryProvider;
        private Provider<CartService> cartService;
        private Provider<com.ixtefen.android.ocha.framework.service.cart.CartServiceRepository> cartServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor> cartProvider;
        private Provider<SlaveSyncRepository> slaveStateRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository> hostRepositoryProvider;
        private Provider<ShopSettingDataStore> userRepoProvider;
        private Provider<GridState> gridModelProvider;
        private Provider<GridService> gridService;
        private Provider<com.ixtefen.android.ocha.framework.service.grid.GridServiceRepository> gridServiceRepositoryProvider;
        private Provider<ItemService> itemService;
        private Provider<com.ixtefen.android.ocha.framework.service.item.ItemServiceRepository> itemServiceRepositoryProvider;
        private Provider<InventoryService> inventoryService;
        private Provider<com.ixtefen.android.ocha.framework.service.inventory.InventoryServiceRepository> inventoryServiceRepositoryProvider;
        private Provider<DiscountService> discountService;
        private Provider<com.ixtefen.android.ocha.framework.service.discount.DiscountServiceRepository> discountServiceRepositoryProvider;
        private Provider<ExtraFeeService> extraFeeService;
        private Provider<com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeServiceRepository> extraFeeServiceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore> printingProvider;
        private Provider<PrinterService2> printerProvider;
        private Provider<StagingCart> cartModelProvider;
        private Provider<LoginCache> loginDataSourceProvider;
        private Provider<LoginRemote> createHistoryLoaderUseCase;
        private Provider<com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore> kitchenPrintRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository> slaveCartRepository;
        private Provider<com.ixtefen.android.ocha.domain.interactor.device.data.DeviceRepository> deviceRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveInfoRepository> slaveInfoRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.host.HostStatusDataStore> hostStatusDataStore;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository> slaveOrderRepository;
        private Provider<com.ixtefen.android.ocha.domain.interactor.reward.point.repo.RewardPointRepository> rewardPointRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.batch.repo.BatchRepository> batchProvider;
        private Provider<PaymentDataStore> loginUserProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.order.data.OrderHistoryRepository> orderHistoryRepositoryProvider;

    private Provider<OrderDataStore> orderQueryProvider;
        /**
         * Parent graph that supplies the database, the thread executor, the post-execution thread,
         * the session manager, the connection manager, print settings and the slave connection
         * repository. Every value read from it is wrapped in
         * Preconditions.checkNotNullFromComponent, so a null from the parent fails fast here
         * rather than deep inside a task.
         */
        private final AppComponent component;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore> shopSettingDataStoreProvider;

        private javax.inject.Provider<LoginCache> loginInteractorProvider;
        private Provider<com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi> chainStoreApiProvider;
        private Provider<LoginRemote> loginHistoryRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreApi> notificationCentreApiProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.notification.repository.NotificationRepository> notificationRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRemoteStore> popNotificationRemoteStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.data.repository.DualScreenRemoteStore> dualScreenRemoteStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.ShopConfigRepository> shopConfigRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.repository.PaymentSettingRepository> paymentSettingRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository> userRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.repository.LoginSessionRepository> loginSessionRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.config.repository.ConfigRemoteStore> configRemoteStoreProvider;
        private Provider<ShopSettingDataStore> shopRepositoryProvider;
        private Provider<GridState> gridStateProvider;
        private Provider<IngredientDataStore> ingredientDataStoreProvider;
        private Provider<InventoryRepository> inventoryRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore> printerDataStoreProvider;
        private Provider<PrinterService2> printManagerProvider;
        private Provider<LocalizedTextStore> localizedTextStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore> productCategoryStoreProvider;
        private Provider<TaxDataStore> taxDataStoreProvider;
        private Provider<PaymentDataStore> paymentDataStoreProvider;
        private Provider<ModifierGroupSync> modifierGroupSyncProvider;
        private Provider<ConfigCacheStore> configCacheStoreProvider;
        private Provider<ConfigInteractor> configInteractorProvider;
        private Provider<ShopSettingQueryStore> shopSettingQueryStoreProvider;
        private Provider<DeliveryOrderStore> deliveryOrderStoreProvider;
        private Provider<DeliveryCartStore> deliveryCartStoreProvider;
        private Provider<DeliveryOrderApi> deliveryOrderApiProvider;
        private Provider<AirpayDataStore> airpayDataStoreProvider;
        private Provider<ShopInfoStore> shopInfoStoreProvider;
        private Provider<RemoteLogService> remoteLogServiceProvider;
        private Provider<LoginManager> loginManagerProvider;
        private Provider<PrintLogSyncInteractor> printLogSyncInteractorProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.payment.gateway.task.PaymentGatewayTask> paymentGatewayTaskProvider;
        private Provider<ConfigSyncInteractor> configSyncInteractorProvider;
        private Provider<PushService> pushServiceProvider;
        private Provider<ShopDataStore> shopDataStoreProvider;
        private Provider<PrintLogDataStore> printLogDataStoreProvider;
        private Provider<MembershipDataStore> membershipDataStoreProvider;
        private Provider<CashDrawerDataStore> cashDrawerDataStoreProvider;
        private Provider<OrderDataStore> orderDataStoreProvider;

    private Provider<IngredientDataStore> ingredientInteractor;

    private Provider<com.ixtefen.android.ocha.domain.interactor.customer.data.CustomerRepository> customerRepository;

    private Provider<PrintLogDataStore> regionProvider;

    private Provider<TableAreaManager> appRepository;

    private Provider<MembershipDataStore> membershipProvider;

    private Provider<TaxDataStore> abRepository;

    private Provider<AirpayDataStore> chargeRepo;
    private Provider<ShopDataStore> exportRepo;

    private Provider<UserRepository> paymentProvider;

    private Provider<PaymentDataStore> orderProvider2;

    private Provider<com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore> orderProvider;

    private Provider<FloorRepository> floorProvider;

    private Provider<PageGridRepository> discountProvider;
    private Provider<CashDrawerRepository> contactProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.grid.model.GridItemCache> gridItemCacheProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.cart.model.CartPriceCalculator> cartPriceCalculatorProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreManager> notificationCentreManagerProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.promotion.repository.PromotionRepository> promotionRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.auth.repository.AuthRepository> authRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.member.MemberRepository> memberRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.member.MemberStore> memberStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.area.repository.AreaRepository> areaRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.modifier.ModifierSetStore> modifierSetStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.receipt.repository.ReceiptRepository> receiptRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.banner.repository.BannerRepository> bannerRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache> loginCacheProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.announcement.data.AnnouncementDataStore> announcementDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore> dualScreenDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore> printRequestRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore> subscriptionDataStoreProvider;
        private javax.inject.Provider<ShopDataStore> userDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore> posMallDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore> reportDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.shop.export.data.ExportRepository> exportRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor> cartInteractorProvider;
        private Provider<HostInfoDataStore> hostInfoDataStoreProvider;
        private Provider<GridApiClient> gridApiClientProvider;
        private Provider<ItemClient> itemClientProvider;
        private Provider<InventoryClient> inventoryClientProvider;
        private Provider<DiscountApi> discountApiProvider;
        private Provider<ExtraFeeApi> extraFeeApiProvider;
        private Provider<PrinterService2> printerService2Provider;
        private Provider<ChainStoreInteractor> chainStoreInteractorProvider;
        private Provider<LoginRemote> loginRemoteProvider;
        private Provider<NotificationCentreClient> notificationCentreClientProvider;
        private Provider<AnnouncementRepository> announcementRepositoryProvider;
        private Provider<PopNotificationDataSource> popNotificationDataSourceProvider;
        private Provider<DualScreenRemoteDataStore> dualScreenRemoteDataStoreProvider;
        private Provider<VersionApi> versionApiProvider;
        private Provider<CommonDataVersionDataStore> commonDataVersionDataStoreProvider;
        private Provider<CategoryApi> categoryApiProvider;
        private Provider<ItemModifierClient> itemModifierClientProvider;
        private Provider<ModifierDataStore> modifierDataStoreProvider;
        private Provider<CashDrawerManager> sessionManagerProvider;
        private Provider<GridApiClient> gridServiceImpl;
        private Provider<GridRepository> gridInteractor;
        private Provider<ItemClient> itemServiceHelperProvider;
        private Provider<InventoryClient> inventoryServiceImpl;
        private Provider<com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository> categoryRepository;
        private Provider<ExtraFeeApi> extraFeeServiceImpl;
        private Provider<Application> application;
        /**
         * Holds a reference to this same instance; nothing in this class reads it apart from the
         * declaration.
         */
        private final ComponentImpl self = this;
        /**
         * The names of these provider fields do not match the types they hold; for example
         * cartInteractorProvider yields a HostInfoDataStore. Go by the generic type when wiring,
         * not by the name.
         */
        private javax.inject.Provider<SlaveSyncRepository> slaveRepository;

        private javax.inject.Provider<NotificationCentreClient> createDiscountFetchUseCase;
        private Provider<ModOptionSync> orderLineProvider;

        private javax.inject.Provider<ModifierDataSync> dataInteractorProvider;

        private javax.inject.Provider<ConfigListener> fileTask;

        private javax.inject.Provider<SoundPlayer> utilsProvider;
        private Provider<BackgroundJob> bankProvider;
        private Provider<ExtraFeeRepository> cashierProvider;
        private Provider<ExtraFeeInteractor> extraFeeInteractor;
        private Provider<com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery> membershipInteractorProvider;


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
                return Preconditions.checkNotNullFromComponent(component.retrofit());
            }
        }

        private static final class DomainProvider implements Provider<UiExecutor> {
            private final AppComponent component;

            DomainProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public UiExecutor get() {
                return Preconditions.checkNotNullFromComponent(component.uiExecutor());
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
                return Preconditions.checkNotNullFromComponent(component.postExecutionThread());
            }
        }

        private static final class RetrofitProvider2 implements Provider<Retrofit> {
            private final AppComponent component;

            RetrofitProvider2(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public Retrofit get() {
                return Preconditions.checkNotNullFromComponent(component.retrofit());
            }
        }

        /**
         * Each provider wraps the parent AppComponent and asks it on every get(), so this
         * component shares the parent's instances rather than creating its own.
         */
        private static final class CacheProvider implements Provider<Cache> {
            private final AppComponent component;

            CacheProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public Cache get() {
                // Preconditions.c checks the parent's result before handing it out, so a null from
                // the parent is caught here instead of reaching the code that receives the
                // dependency.
                return Preconditions.checkNotNullFromComponent(component.cache());
            }
        }

        private static final class ApplicationProvider implements Provider<Application> {
            private final AppComponent component;

            ApplicationProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public Application get() {
                return Preconditions.checkNotNullFromComponent(component.application());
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
                return Preconditions.checkNotNullFromComponent(component.slaveRepository());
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
                return Preconditions.checkNotNullFromComponent(component.secondaryRetrofit());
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
                return Preconditions.checkNotNullFromComponent(component.gson());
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
                return Preconditions.checkNotNullFromComponent(component.threadExecutor());
            }
        }

        private static final class CommunicationProvider implements Provider<EventBus> {
            private final AppComponent component;

            CommunicationProvider(AppComponent component) {
                super();
                this.component = component;
            }

            @Override
            public EventBus get() {
                return Preconditions.checkNotNullFromComponent(component.eventBus());
            }
        }


        /**
         * Builds the graph in one pass. Every Provider field below starts out null and is assigned
         * only through initialize and initialize2, so nothing may read a provider before this
         * constructor returns.
         */
        private ComponentImpl(DbModule2 dbModule2Param, ServiceModule2 serviceModule2Param,
            DbModule dbModuleParam, AppComponent appComponentParam) {
          // appComponent is stored before either initialize pass because the nested provider
          // classes and the create methods read from it.
          this.component = appComponentParam;
          // initialize must run before initialize2. Providers set in the second pass may be built
          // from providers set in the first, and swapping the calls would hand null fields to
          // those constructors.
          initialize(dbModule2Param, serviceModule2Param, dbModuleParam, appComponentParam);
          initialize2(dbModule2Param, serviceModule2Param, dbModuleParam, appComponentParam);
        }


        /**
         * The name does not match the return type; this returns a StartCashDrawerSession. Each
         * call builds a new instance, so callers do not share session state through this method.
         */
        private StartCashDrawerSession createCartInteractor() {
          // Arguments are read at call time. The two repository providers are queried on every
          // call, and the job executor and scheduler come straight from appComponent rather than
          // from the cached provider fields.
          return StartCashDrawerSessionFactory.newInstance(Preconditions.checkNotNullFromComponent(component.eventBus()),
              contactProvider.get(), shopSettingRepositoryProvider.get(),
              Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The name does not match the return type; this returns a CashDrawerOpenCheck. A fresh
         * instance is created per call.
         */
        private CashDrawerOpenCheck createAppChargeInteractor() {
          // The argument order here differs from createCartInteractor: executor and scheduler come
          // first and the cash drawer repository comes last, following the factory's parameter
          // list.
          return CashDrawerOpenCheckFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()), contactProvider.get());
        }

        /**
         * The name does not match the return type; this returns a LoadStagingMenuDataTask. It
         * pulls seven domain sources (grid store, app repository, grid, item, ingredient,
         * discount, extra fee) plus executor and scheduler, all resolved on each call.
         */
        private LoadStagingMenuDataTask createGridInteractor() {
          // The positional order must match the LoadStagingMenuDataTask constructor. Several of
          // these arguments are repository types, so reordering them is easy to get wrong without
          // a compile error where the types coincide.
          return new LoadStagingMenuDataTask(gridMenuStoreProvider.get(),
              Preconditions.checkNotNullFromComponent(component.eventBus()), gridRepositoryProvider.get(), itemRepositoryProvider.get(),
              ingredientRepositoryProvider.get(), discountRepositoryProvider.get(), extraFeeRepositoryProvider.get(),
              Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The name does not match the return type; this returns a GridLayoutObserveTask. It uses
         * the same gridMenuStoreProvider as the other grid tasks, so they all read the store that
         * provider yields.
         */
        private GridLayoutObserveTask createGridInteractorSimple() {
          return new GridLayoutObserveTask(gridMenuStoreProvider.get(),
              Preconditions.checkNotNullFromComponent(component.eventBus()),
              Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The name does not match the return type; this returns a GridLoadInteractor. Unlike its
         * siblings it takes component.getGridPosition() instead of a job executor, so it
         * receives no JobExecutor from here.
         */
        private GridLoadInteractor createGridStateInteractor() {
          return new GridLoadInteractor(gridMenuStoreProvider.get(),
              Preconditions.checkNotNullFromComponent(component.eventBus()),
              Preconditions.checkNotNullFromComponent(component.getGridPosition()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The name does not match the return type; this returns an AddGridPageUseCase. A new
         * instance is built on every call, including each call from createGridBatchInteractor.
         */
        private AddGridPageUseCase createGridQueryInteractor() {
          return new AddGridPageUseCase(gridMenuStoreProvider.get(),
              Preconditions.checkNotNullFromComponent(component.eventBus()),
              Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The name does not match the return type; this returns a SetEditModeUseCase. Its first
         * argument is a freshly created AddGridPageUseCase, not a shared one, so each
         * SetEditModeUseCase owns its own page-adding task.
         */
        private SetEditModeUseCase createGridBatchInteractor() {
          // Calling createGridQueryInteractor here nests construction. A change to
          // AddGridPageUseCase's dependencies therefore affects this method too.
          return new SetEditModeUseCase(createGridQueryInteractor(),
              gridMenuStoreProvider.get(),
              Preconditions.checkNotNullFromComponent(component.eventBus()),
              Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The name does not match the return type; this returns a SwapGridPositionsTask built from
         * the grid store, app repository, executor and scheduler, new per call.
         */
        private SwapGridPositionsTask createGridUpdateInteractor() {
          return new SwapGridPositionsTask(gridMenuStoreProvider.get(),
              Preconditions.checkNotNullFromComponent(component.eventBus()),
              Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The name does not match the return type; this returns a DisableGridItemTask with the
         * same four dependencies as the other grid edit tasks, new per call.
         */
        private DisableGridItemTask createGridSyncInteractor() {
          return new DisableGridItemTask(gridMenuStoreProvider.get(),
              Preconditions.checkNotNullFromComponent(component.eventBus()),
              Preconditions.checkNotNullFromComponent(component.threadExecutor()),
              Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The four grid use cases below take the same arguments in the same order: grid model,
         * database, thread executor, post-execution thread. Only the constructed type differs, so
         * a change to that argument list has to be applied to each of them.
         */
        private com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase setGridItemUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.grid.UpdateGridItemUseCase updateGridItemUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.UpdateGridItemUseCase(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private GridMoveInteractor gridMoveInteractor() {
            return new GridMoveInteractor(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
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
         * The factory output is passed through injectTask before it is returned,
         * so the caller gets an object whose member injection has already run. Calling the factory
         * directly would skip that step.
         */
        private KitchenPrintCartTask kitchenPrintCartTask() {
            return injectTask(KitchenPrintCartTaskFactory.newInstance(printerProvider.get(),
                    cartModelProvider.get(), orderQueryProvider.get(), userRepoProvider.get(),
                    loadCartItemKitchenPrintersTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker())));
        }

        /**
         * Like kitchenPrintCartTask(), this runs member injection through
         * injectTask before returning. It takes neither the cart model nor the
         * order repository, only the printer manager, the printer lookup task and print settings.
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask printKitchenCartTask() {
            return injectTask(
                    com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTaskFactory.newInstance(
                            printerProvider.get(), loadCartItemKitchenPrintersTask(),
                            Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                            Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                            Preconditions.checkNotNullFromComponent(component.analyticsTracker())));
        }


        private com.ixtefen.android.ocha.domain.interactor.grid.ImportGridItemsUseCase importGridItemsUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.ImportGridItemsUseCase(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask loadSettingWithNotifyTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepoProvider.get());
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
                    Preconditions.checkNotNullFromComponent(component.eventBus()), taxAndSettingInteractor(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Needs both the cart model store and the cart repository, plus its own FeeCalculator. The
         * fees are computed by a calculator that no other task shares.
         */
        private LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask() {
            return new LoadSavedCartToStagingCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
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
                    Preconditions.checkNotNullFromComponent(component.eventBus()), cartModelProvider.get(),
                    feeCalculator(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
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
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Unlike registerSlaveTask(), this does not take the login token store.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.UnregisterSlaveTask unregisterSlaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.UnregisterSlaveTask(
                    slaveCartRepository.get(), deviceRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.UpdateSlaveTask updateSlaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.UpdateSlaveTask(
                    deviceRepositoryProvider.get(), slaveCartRepository.get(),
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()),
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
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()), registerSlaveTask(),
                    unregisterSlaveTask(), updateSlaveTask(), slaveStateRepositoryProvider.get(), slaveSyncTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }






        /**
         * Built through CashSessionSyncFactory with only the cash drawer repository and the two
         * executors.
         */
        private CashSessionSync cashSessionSync() {
            return CashSessionSyncFactory.newInstance(contactProvider.get(),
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
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()), slaveConnectionTask(),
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


        /**
         * Pulls in a separate SlaveConnectionTask directly and a second one through
         * stopHostTask(), so one logout holds two independent slave connection chains. The factory
         * output is then passed through injectTask for member injection before it is
         * returned.
         */
        private LogoutTask logoutTask() {
            return injectTask(com.ixtefen.android.ocha.domain.interactor.login.LogoutTaskFactory.newInstance(
                    loginDataSourceProvider.get(), syncChainStoreTask(), userRepoProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.sessionManager()),
                    createHistoryLoaderUseCase.get(), slaveConnectionTask(), stopHostTask(),
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
        }


        /**
         * Commits the staging cart from the cart model store into the database.
         */
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit stagingCartCommit() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), cartModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
















        /**
         * The slave query task is built fresh for this host service, so it is never shared with
         * another StartHostService.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostService createStartHostService() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostService(
                    Preconditions.checkNotNullFromComponent(component.hostRepository()), createSlaveQueryTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds its own StartHostService and slave join task each time. Two StartHostAfterDbInit
         * objects therefore never share a host service instance. The cart and order repositories
         * come from the providers.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostAfterDbInit createStartHostAfterDbInit() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StartHostAfterDbInit(cartInteractorProvider.get(),
                    orderRepositoryProvider.get(), createSlaveJoinTask(), createStartHostService(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Takes the token store and user repository from providers, plus the two executors.
         */
        private SyncStaffInteractor createSyncStaffInteractor() {
            return new SyncStaffInteractor(loginTokenStoreProvider.get(), userRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }




        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListInteractor createCategoryListInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryListInteractor(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), categoryRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }


        private com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterListInteractor createPrinterListUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.task.PrinterListInteractor(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printerRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor createCategoryItemsInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), categoryRepositoryProvider.get(),
                    gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds its own fee calculation task through calculateCartFeeTask() on each call.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask createAddItemToCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), cartModelProvider.get(),
                    calculateCartFeeTask(), gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Argument order for this factory is executors, then repository, then database helper.
         */
        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCase createStockStatusUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.task.StockStatusUseCase_Factory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    ingredientRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()));
        }

        /**
         * Builds a new add-to-cart task and a new stock status use case on every call. Stock
         * checking and adding never reuse objects from another caller.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask createAddItemWithStockCheckTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask_Factory.newInstance(
                    createAddItemToCartTask(), createStockStatusUseCase(), shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Executors come before the database helper here, which is the reverse of most
         * constructors in this class.
         */
        private com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor createGridSearchInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor_Factory.newInstance(
                    itemRepositoryProvider.get(), discountRepositoryProvider.get(), extraFeeRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.eventBus()));
        }


        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListLoader createDiscountListLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListLoader(
                    discountRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor createExtraFeeListInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor(
                    extraFeeRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Like the other cart tasks, this gets its own fee task from calculateCartFeeTask().
         */
        private ObserveStagingCartTask createObserveStagingCartTask() {
            return new ObserveStagingCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryAndItemInteractor createCategoryAndItemInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryAndItemInteractor(
                    categoryRepositoryProvider.get(), itemRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountLoader createDiscountLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountLoader(
                    discountRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Uses a fresh grid item use case, the same way createItemQueryUseCase does.
         */
        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListInteractor createDiscountListInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListInteractor(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), discountRepositoryProvider.get(),
                    setGridItemUseCase(), gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor createCategoryQueryInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryQueryInteractor(
                    categoryRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The grid model and the grid repository are both needed because sorting touches the
         * in-memory model and the stored pages.
         */
        private com.ixtefen.android.ocha.domain.interactor.grid.SortGridPagesTask createSortGridPagesTask() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.SortGridPagesTask(gridModelProvider.get(),
                    gridRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.grid.GridUpdateObservable createGridUpdateObservable() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.GridUpdateObservable(gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.ThrowErrorTask createThrowErrorTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.ThrowErrorTask(
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Needs the login interactor plus the login and history repositories, all taken from
         * providers at call time.
         */
        private com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask createLoginTokenTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoginTokenTask(loginInteractorProvider.get(),
                    loginRepositoryProvider.get(), loginHistoryRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Every caller gets its own store over the shared device setting repository provider.
         */
        private com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore createUserSessionStore() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore(
                    deviceSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds a separate UserSessionStore. It is not the one a LoginTask built in the same flow
         * would hold.
         */
        private com.ixtefen.android.ocha.domain.interactor.login.OnlineLoginUseCase createOnlineLoginUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.login.OnlineLoginUseCase(loginRepositoryProvider.get(),
                    loginHistoryRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()),
                    loginInteractorProvider.get(), loginTokenStoreProvider.get(), createUserSessionStore(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Also builds its own UserSessionStore and, besides it, takes the device setting
         * repository directly.
         */
        private com.ixtefen.android.ocha.domain.interactor.login.LoginTask createLoginTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoginTask(loginRepositoryProvider.get(),
                    loginHistoryRepositoryProvider.get(), loginTokenStoreProvider.get(), createUserSessionStore(),
                    deviceSettingRepositoryProvider.get(), loginInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }



        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionSyncInteractor createSubscriptionSyncInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionSyncInteractor(
                    subscriptionRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.eventBus()));
        }


        /**
         * Factory argument order is cart model, item repository, modifier manager, grid model,
         * then executors.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartDetailTask createCartDetailTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.CartDetailTask_Factory.newInstance(
                    cartModelProvider.get(), itemRepositoryProvider.get(), modifierManagerProvider.get(),
                    gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountSelectionInteractor createDiscountSelectionInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountSelectionInteractor(
                    cartModelProvider.get(), discountRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Composes a fresh detail task and a fresh discount selection interactor. Neither is
         * shared with other loaders.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartDetailTask createLoadCartDetailTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartDetailTask(createCartDetailTask(),
                    createDiscountSelectionInteractor(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Shares the cart model provider with the other cart tasks, but gets its own fee task.
         */
        private CartObjectActionTask createCartObjectActionTask() {
            return new CartObjectActionTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask createUpdateStagingItemsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), cartModelProvider.get(),
                    calculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Executors come before the user repository for this constructor.
         */
        private com.ixtefen.android.ocha.domain.interactor.user.usecase.FindUser createFindUser() {
            return new com.ixtefen.android.ocha.domain.interactor.user.usecase.FindUser(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepositoryProvider.get());
        }

        private PlainCartTask createPlainCartTask() {
            return new PlainCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask createCartListTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Executors come before the cart model here. A nested CartListTask is built for each
         * BuildCartTask.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask createBuildCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask(
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), cartModelProvider.get(),
                    createCartListTask(), cartInteractorProvider.get(), calculateCartFeeTask(), gridModelProvider.get());
        }

        /**
         * Receives the cart repository besides the cart model, unlike the other staging tasks.
         */
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask createLoadStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), cartModelProvider.get(),
                    calculateCartFeeTask(), cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private SetDineTypeTask createSetDineTypeTask() {
            return new SetDineTypeTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    cartModelProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase createPrinterLoadUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterLoadUseCase(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printerDataStoreProvider.get());
        }

        /**
         * Built anew for each bonding use case that needs it.
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems createPrinterStagingItems() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterStagingItems(
                    printerRepositoryProvider.get(), gridModelProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Nests a new PrinterStagingItems on every call.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase createPrinterBondingUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase(
                    printerRepositoryProvider.get(), createPrinterStagingItems(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Assembles three fresh printer use cases, with list, load and bonding passed in that
         * order.
         */
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask createPrinterStatusTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask(createPrinterListUseCase(),
                    createPrinterLoadUseCase(), createPrinterBondingUseCase(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Each submit task gets its own BuildCartTask, along with the result of
         * loadSavedCartToStagingCartTask().
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask createSubmitCartTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask_Factory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), cartModelProvider.get(),
                    createBuildCartTask(), loadSavedCartToStagingCartTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask createCreateOrUpdateOrderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask(
                    orderRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Wraps a fresh CreateOrUpdateOrderTask that uses the same order repository provider as
         * this task.
         */
        private com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask createCreateOrderWithoutSaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask(
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), taxAndSettingInteractor(),
                    orderRepositoryProvider.get(), membershipRepositoryProvider.get(), createCreateOrUpdateOrderTask());
        }

        /**
         * Builds the whole order-creation chain anew, so each payment task gets its own
         * CreateOrderWithoutSaveTask.
         */
        private com.ixtefen.android.ocha.domain.interactor.order.payment.AirpayCsbPaymentTask createAirpayCsbPaymentTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.AirpayCsbPaymentTask(loginUserProvider.get(),
                    createCreateOrderWithoutSaveTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
            return new PrintLogSaveInteractor(printLogDataStoreProvider.get(), cartInteractorProvider.get(),
                    orderDataStoreProvider.get(), shopRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private BillDiscountTask createBillDiscountTask() {
            return new BillDiscountTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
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
            return DeleteCartsTaskFactory.newInstance(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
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
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()), stagingCartProvider.get(),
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
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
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
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }



        /**
         * Receives its own fee calculator from calculateCartFeeTask() and a data-version retriever
         * from dataVersionRetriever(), alongside the grid state from its provider.
         */
        private SyncStagingCartTask createSyncStagingCartTask() {
            return new SyncStagingCartTask(stagingCartProvider.get(), calculateCartFeeTask(), dataVersionRetriever(),
                    gridStateProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Needs both the staging cart and the cart repository, together with its own fee
         * calculator.
         */
        private SplitBillTask createSplitBillTask() {
            return new SplitBillTask(stagingCartProvider.get(), cartInteractorProvider.get(), calculateCartFeeTask(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }


        /**
         * Here the setting data store comes before the staging cart; constructors in this class do
         * not share one parameter order, so each call follows its own signature.
         */
        private EditStagingCartTask createEditStagingCartTask() {
            return new EditStagingCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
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
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    cartInteractorProvider.get(), stagingCartProvider.get(),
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
            return new CartUpdateTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private MonitorCartPrintCountUpdateTask createMonitorCartPrintCountUpdateTask() {
            return new MonitorCartPrintCountUpdateTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private MonitorCartUpdateTask createMonitorCartUpdateTask() {
            return new MonitorCartUpdateTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds two monitor tasks inline, one for print-count updates and one for cart updates.
         * Each sync task therefore owns separate monitor instances.
         */
        private CartSyncTask createCartSyncTask() {
            return CartSyncTaskFactory.newInstance(cartInteractorProvider.get(), printLogDataStoreProvider.get(),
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
            return new LoadCartsTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private ChangeCartTableTask createChangeCartTableTask() {
            return new ChangeCartTableTask(stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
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
            return new ObserveCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), stagingCartProvider.get());
        }

        /**
         * Item application, cart change and extra-fee tasks each receive their own
         * calculateCartFeeTask() result.
         */
        private ApplyOrderItemTask createApplyOrderItemTask() {
            return new ApplyOrderItemTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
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
                    Preconditions.checkNotNullFromComponent(component.eventBus()), shopRepositoryProvider.get());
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
                    taxDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()));
        }

        private LoadTaxInteractor createLoadTaxInteractor() {
            return new LoadTaxInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxDataStoreProvider.get());
        }

        private UpdateTaxInteractor createUpdateTaxInteractor() {
            return new UpdateTaxInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()));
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
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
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
            return CashFlowTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    cashDrawerDataStoreProvider.get(), shopRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * The refund, void, charge and pay-in/out builders each call createPrintTask() themselves,
         * so each gets its own print task.
         */
        private CashDrawerRefund createContactLookup() {
            return CashDrawerRefundFactory.newRefund(createPrintTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private UserSessionTask createUserSession() {
            return new UserSessionTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.eventBus()), userRepoProvider.get(), abRepository.get());
        }

    /**
     * Argument order follows the factory's parameter list; reordering the two repository providers
     * would pass the wrong types only if their types matched, so keep it aligned with the factory.
     */
    private RefundPaymentInteractor createOrderSubmission() {
        return RefundPaymentInteractorFactory.newInstance(orderQueryProvider.get(), ingredientInteractor.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    private CashDrawerVoid createContactUpdate() {
        return CashDrawerVoidFactory.newVoid(createPrintTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    private OrderByClientIdTask createOrderCancel() {
        return OrderByClientIdTaskFactory.newInstance(orderQueryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
        private PrintOrdersInteractor createOrderPayment() {
            return PrintOrdersInteractorFactory.newInstance(orderQueryProvider.get(), regionProvider.get(), userRepoProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private PrintLogOrderInteractor createOrderAmend() {
            return new PrintLogOrderInteractor(orderQueryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private RefundAndSyncOrderInteractor createOrderRefund() {
            return new RefundAndSyncOrderInteractor(orderProvider2.get(), orderQueryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private PageGridLoadUseCase createFeeCalculation() {
            return PageGridLoadUseCaseFactory.newInstance(discountProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private PageGridItemsUseCase createFeeRule() {
            return PageGridItemsUseCaseFactory.newInstance(discountProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    private ReceiptInteractor createPrintSetting() {
        return ReceiptInteractorFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), createReceiptLoader());
    }
    /**
     * The receipt interactor from createPrintSetting() is built fresh here, so every ticket
     * receipt interactor has its own receipt interactor.
     */
    private PrintTicketReceiptInteractor createPrintJob() {
        // The factory result goes through injectPrintTicketReceiptInteractor before it is
        // returned, so callers only ever see the injected instance.
        return injectPrintTicketReceiptInteractor(PrintTicketReceiptInteractorFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get(), printingProvider.get(), createPrintSetting(), Preconditions.checkNotNullFromComponent(component.analyticsTracker())));
    }
    /**
     * The receipt and option loaders are built per call, and the result is passed through
     * injectPrintChargeReceiptTask before anyone can use it.
     */
    private PrintChargeReceiptTask createReceiptPrint() {
        return injectPrintChargeReceiptTask(PrintChargeReceiptTaskFactory.newInstance(
                        Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                        Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                        printerProvider.get(),
                        printingProvider.get(),
                        createChargeReceiptLoader(),
                        Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                        createReceiptOptionsLoader())
        );
    }
        private PrintReportTask createPrintReport() {
            return new PrintReportTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get());
        }
        private CashDrawerChargeInteractor createContactSearch() {
            return CashDrawerChargeInteractorFactory.newInstance(createPrintTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        /**
         * Builds its own sub-tasks through createCartTask3() and createFeeTask(), so a clear-cart
         * task never shares them with another task.
         */
        private ClearCartTask createCartTask2() {
            return new ClearCartTask(createCartTask3(), createFeeTask(), Preconditions.checkNotNullFromComponent(component.eventBus()), cartModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private UpdateOrderBackgroundTask2 createCartUpdate() {
            return new UpdateOrderBackgroundTask2(orderQueryProvider.get(), cartProvider.get(), ingredientInteractor.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        /**
         * Calls createCartTask2() and createCartUpdate(), so this checkout task gets its own
         * clear-cart and background-update tasks rather than ones shared with createCartSave().
         */
        private CreateOrderWithCartUpdateTask createCartCheckout() {
            return new CreateOrderWithCartUpdateTask(createOrderRepositoryUseCase(), createCartItemUseCase(), Preconditions.checkNotNullFromComponent(component.eventBus()), createCartTask2(), createCartUpdate(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private CreateOrderTask createCartLoad() {
            return new CreateOrderTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), createDiscountTask(), orderQueryProvider.get(), membershipProvider.get(), createOrderRepositoryUseCase());
        }
        /**
         * createOrderRepositoryUseCase() is called twice here, once directly and once inside
         * createCartLoad(), so the save task and its nested create-order task hold two separate
         * use-case instances.
         */
        private CreateOrderWithCartTask createCartSave() {
            return new CreateOrderWithCartTask(createCartLoad(), createCartItemUseCase(), Preconditions.checkNotNullFromComponent(component.eventBus()), createCartTask2(), createCartUpdate(), createOrderRepositoryUseCase(), createOrderTaskUseCase(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        /**
         * Holds its own clear-cart task from createCartTask2() and takes the cart and ingredient
         * values straight from their providers at build time.
         */
        private CreateOrderWithCartInHostServerTask createCartClear() {
            return new CreateOrderWithCartInHostServerTask(createOrderTaskUseCase(), orderQueryProvider.get(), cartProvider.get(), ingredientInteractor.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), createCartTask2(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private MonitorCartUpdateFromServerTask createCartPrice() {
            return new MonitorCartUpdateFromServerTask(cartProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private PaymentSucceededInteractor createOrderReceipt() {
            return new PaymentSucceededInteractor(orderQueryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    /**
     * Reads from the pending-order store, the same provider that createOrderRefund() uses.
     */
    private IsPaymentExistInteractor createOrderSummary() {
        return new IsPaymentExistInteractor(orderProvider2.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    private CreateStagingCartTask createCartItemAdd() {
        return CreateStagingCartTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), cartModelProvider.get());
    }
        private OrderMemberUpdateTask createDualScreenBill() {
            return new OrderMemberUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private GetRegionsUseCase createShiftOpen() {
            return new GetRegionsUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), exportRepo.get());
        }
        private LoadAddressTask createShiftClose() {
            return new LoadAddressTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepoProvider.get(), exportRepo.get());
        }
        private UpdateEmailSettingUseCase createStaffList() {
            return new UpdateEmailSettingUseCase(userRepoProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private EnabledAreaList createPromotionApply() {
            return new EnabledAreaList(appRepository.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private TableStatusTask createStaffUpdate() {
            return new TableStatusTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), chargeRepo.get());
        }
        private AirpayUseCase createStaffCreate() {
            return new AirpayUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), chargeRepo.get());
        }
    private ShopFetchTask createSessionStart() {
        return new ShopFetchTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepoProvider.get());
    }
    private ShopHostInfoUseCase createSlaveSync() {
        return new ShopHostInfoUseCase(Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
            private SaveShopSettingTask createSessionEnd() {
                return new SaveShopSettingTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepoProvider.get());
            }
            private DisablePrinterTask createQueueLookup() {
                return new DisablePrinterTask(orderProvider.get(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
            }
        private PrinterActivationTask createQueueUpdate() {
            return new PrinterActivationTask(orderProvider.get(), gridModelProvider.get(), customerRepository.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private ItemPrinterListTask createQueueCancel() {
            return new ItemPrinterListTask(orderProvider.get(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    /**
     * Both cash-drawer device builders read the setting repository; the device one also needs the
     * cash-drawer repository.
     */
    private CashDrawerStatusUseCase createUserLogin() {
        return CashDrawerStatusUseCaseFactory.newInstance(userRepoProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    private CashDrawerDeviceUseCase createUserLogout() {
        return CashDrawerDeviceUseCaseFactory.newInstance(userRepoProvider.get(), contactProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    private GetCashDrawerAmount createContactLoad() {
        return GetCashDrawerAmountFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), contactProvider.get());
    }
    private CashDrawerSalesQuery createContactSync() {
        return CashDrawerSalesQueryFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), contactProvider.get());
    }
    private CashSessionLoadTask createContactSave() {
        return CashSessionLoadTaskFactory.newInstance(contactProvider.get(), userRepoProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    /**
     * Returns the type GetCashSessionHistory but is built by CashFlowTaskFactory, so a change to
     * either name must keep the factory's return type matching this method.
     */
    private GetCashSessionHistory createContactDelete() {
        return CashFlowTaskFactory.newInstance(contactProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    /**
     * Takes the event bus first, unlike most builders here, matching the factory's parameter
     * order.
     */
    private EndCashDrawerSession createContactMerge() {
        return EndCashDrawerSessionFactory.newInstance(Preconditions.checkNotNullFromComponent(component.eventBus()), contactProvider.get(), userRepoProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    private PrintCashDrawerSessionInteractor createContactNotify() {
        // Gathers the most dependencies in this class; the result goes through
        // injectPrintCashDrawerSessionInteractor before it is returned.
        return injectPrintCashDrawerSessionInteractor(PrintCashDrawerSessionInteractorFactory.newInstance(userRepoProvider.get(), exportRepo.get(), contactProvider.get(), printingProvider.get(), printerProvider.get(), paymentProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
    }
    private CashDrawerPayInOut createContactFilter() {
        // Like the refund and void builders, this builds its own print task through
        // createPrintTask() and also takes both printer providers.
        return CashDrawerPayInOutFactory.newPayInOut(createPrintTask(), printerProvider.get(), printingProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
    private LoadCashSessions createContactExport() {
        return LoadCashSessionsFactory.newInstance(contactProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }

































































        /**
         * The interactor from the factory is passed through injectPrintOrderReceiptInteractor
         * before it is returned. Callers therefore get it only after that second injection step,
         * not straight from the constructor.
         */
        private com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractor printOrderReceiptInteractor() {
            return injectPrintOrderReceiptInteractor(com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintOrderReceiptInteractorFactory.newInstance(dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerService2Provider.get(), printerDataStoreProvider.get(), createPrintSetting(), dagger.internal.Preconditions.checkNotNullFromComponent(component.analyticsTracker())));
        }



        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase transactionReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.TransactionReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.EPaymentReportUseCase ePaymentReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.EPaymentReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase reportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase shopReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase cancelledReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase salesReportUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase(reportDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Reads the slave repository straight from the component, not through SlaveRepoProvider.
         * Both paths end at component.slaveRepository().
         */
        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask loadFailedPrintingRequestTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask(dagger.internal.Preconditions.checkNotNullFromComponent(component.slaveRepository()), printRequestRepositoryProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask syncSlaveClientsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask(dagger.internal.Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask tcpClientSendTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask(dagger.internal.Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }


        private com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor activatePosMallInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractorFactory.newInstance(posMallDataStoreProvider.get(), subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractor subscriptionWithRentalInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractor subscriptionUpdateInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), loginCacheProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractor subscriptionListInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractor distinctSubscriptionInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractorFactory.newInstance(subscriptionDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }




        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask getMembersByTypeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery memberHistoryQuery() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask observeMembersTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask getMemberCountTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase memberCreateUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask getMemberWithLocationsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask(membershipDataStoreProvider.get(), userDataStoreProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberPointsTask getMemberPointsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberPointsTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase memberLookupUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }



        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberUpdateUseCase memberUpdateUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberUpdateUseCase(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberSummaryTask getMemberSummaryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberSummaryTask(membershipDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }


        /**
         * Uses the CountOrdersTaskFactory and CountOrdersTask imports at the top of the file
         * rather than a fully qualified name.
         */
        private CountOrdersTask countOrdersTask() {
            return CountOrdersTaskFactory.newInstance(orderDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartTask getCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartTask(cartInteractorProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask loadStatsReportTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask(reportDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeByNameInteractor extraFeeByNameInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeByNameInteractor(extraFeeRepositoryProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeGridSyncInteractor extraFeeGridSyncInteractor() {
            // Argument order here is event bus, repository, grid command, grid state, then the two
            // executors. It must match the constructor exactly.
            return new com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeGridSyncInteractor(dagger.internal.Preconditions.checkNotNullFromComponent(component.eventBus()), extraFeeRepositoryProvider.get(), createGridCommand(), gridStateProvider.get(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }



        private com.ixtefen.android.ocha.domain.interactor.order.payment.CompletePaymentInteractor completePaymentInteractor() {
            // Both payment interactors that create orders call createOrderTaskUseCase()
            // themselves. Each therefore gets its own result of that call.
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CompletePaymentInteractor(paymentDataStoreProvider.get(), orderDataStoreProvider.get(), createOrderTaskUseCase(),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.CreatePaidOrderInteractor createPaidOrderInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CreatePaidOrderInteractor(paymentDataStoreProvider.get(), createOrderTaskUseCase(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.GetPaymentInteractor getPaymentInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.GetPaymentInteractor(paymentDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPaymentTask orderPaymentTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPaymentTask(paymentDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.PayOrderInteractor payOrderInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.PayOrderInteractor(paymentDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask cashRoundingSuggestionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask(shopSettingDataStoreProvider.get(), stagingCartProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask chargeInfoUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask(dagger.internal.Preconditions.checkNotNullFromComponent(component.eventBus()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()), dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }





        private com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase shopSettingQueryUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase(shopSettingDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }











        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadBillAdDataTask loadBillAdDataTask() {
            // This is the only dual-screen task here that reads from a data store. It does not use
            // the event bus.
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadBillAdDataTask(dualScreenDataStoreProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * Builds a new task on every call; only the shop setting data store is shared, through its
         * provider. This reads shopSettingDataStoreProvider, so it must not run before initialize
         * has assigned that field, or the call fails with a NullPointerException.
         */
        private LoadDualScreenSettingTask loadDualScreenSettingTask() {
            return new LoadDualScreenSettingTask(
                    shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread())
            );
        }




        /**
         * The only task here that uses the dual screen data store. That store is assigned near the
         * end of initialize, so this method needs initialize to have run first.
         */
        private UploadDualScreenImageTask uploadDualScreenImageTask() {
            return new UploadDualScreenImageTask(
                    dualScreenDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread())
            );
        }

        /**
         * Uses the same shop setting store as the load task, so a setting written through this
         * task and one read by the load task go through one provider.
         */
        private UpdateDualScreenSettingTask updateDualScreenSettingTask() {
            return new UpdateDualScreenSettingTask(
                    shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread())
            );
        }

        // Builds the providers in dependency order: each one only uses providers created above it.
        private void initialize(
            final DbModule2 dbModule2,
            final ServiceModule2 serviceModule2,
            final DbModule dbModule,
            final AppComponent appComponent
        ) {
            // Comes first because the database, the chain store database, printer service 2 and
            // the dual screen data store all take it as an argument.
            this.application = new ApplicationProvider(appComponent);
            // The next four assignments form a chain: database, then DAO master, then DAO session,
            // then session. Each factory receives the provider from the line above. Reordering
            // them would pass a field that is still null.
            this.databaseProvider = DoubleCheck.provider(DatabaseFactory.create(dbModule, this.application));
            this.daoMasterProvider = DoubleCheck.provider(DaoMasterFactory.create(dbModule, this.databaseProvider));
            this.daoSessionProvider = DoubleCheck.provider(DaoSessionFactory.create(dbModule, this.daoMasterProvider));
            // sessionProvider is used by most repositories and data stores below, so nothing that
            // takes it can be moved above this line.
            this.sessionProvider = DoubleCheck.provider(SessionFromDaoSessionFactory.create(dbModule, this.daoSessionProvider));
            // The cache, communication and Retrofit providers only wrap the app component and take
            // no other provider, so they can move anywhere above their first use. They are created
            // with new and are not passed through DoubleCheck like the factory-built providers.
            this.cacheProvider = new CacheProvider(appComponent);
            this.communicationProvider = new CommunicationProvider(appComponent);
            // Every *ServiceFactory below takes retrofitProvider, so it must stay above the first
            // service line.
            this.retrofitProvider = new RetrofitProvider2(appComponent);
            this.cashDrawerServiceProvider = DoubleCheck.provider(CashDrawerServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.cashDrawerRepositoryProvider = DoubleCheck.provider(ProvideCashDrawerRepositoryFactory.create(serviceModule2, this.cashDrawerServiceProvider));
            this.repoProvider = new RepoProvider(appComponent);
            // The contact provider takes five providers at once: session, cache, communication,
            // the cash drawer repository and repoProvider. All five must be assigned above this
            // line.
            this.contactProvider = DoubleCheck.provider(ProvideContactRepositoryFactory.create(dbModule2, this.sessionProvider, this.cacheProvider, this.communicationProvider, this.cashDrawerRepositoryProvider, this.repoProvider));
            this.gsonProvider = new GsonProvider(appComponent);
            this.stockServiceProvider = DoubleCheck.provider(ProvideStockServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.stockRepositoryProvider = DoubleCheck.provider(ProvideStockRepositoryFactory.create(serviceModule2, this.stockServiceProvider));
            // The chain store database depends only on the application provider, not on the main
            // database chain above.
            this.chainStoreDatabaseProvider = DoubleCheck.provider(ChainStoreDatabaseFactory.create(dbModule, this.application));
            this.sessionFromDatabaseProvider = DoubleCheck.provider(SessionFromDatabaseFactory.create(dbModule, this.chainStoreDatabaseProvider));
            this.printerClientProvider = DoubleCheck.provider(ProvidePrinterClientFactory.create(serviceModule2, this.retrofitProvider));
            this.printerRepositoryProvider = DoubleCheck.provider(ProvidePrinterRepositoryFactory.create(serviceModule2, this.printerClientProvider));
            // The slave database factory takes only the module. It still has to come before the
            // order query, cart interactor, sync metadata, chain store and item data stores,
            // because all of those read it.
            this.slaveDatabaseProvider = DoubleCheck.provider(SlaveDatabaseFactory.create(dbModule));
            // The field is named dbHelperProvider but holds a SlaveRepoProvider built from the app
            // component.
            this.dbHelperProvider = new SlaveRepoProvider(appComponent);
            // The order query has the widest set of inputs here. It needs the cache, gson, both
            // sessions, communication, the printer repository, the slave database and the slave
            // repo provider, so all of them are placed above it.
            this.orderQueryProvider = DoubleCheck.provider(ProvideOrderQueryFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.sessionProvider, this.sessionFromDatabaseProvider, this.communicationProvider, this.printerRepositoryProvider, this.slaveDatabaseProvider, this.dbHelperProvider));
            this.deliveryServiceProvider = DoubleCheck.provider(ProvideDeliveryServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.deliveryRepositoryProvider = DoubleCheck.provider(ProvideDeliveryRepositoryFactory.create(serviceModule2, this.deliveryServiceProvider));
            this.cartServiceProvider = DoubleCheck.provider(ProvideCartServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.cartRepositoryProvider = DoubleCheck.provider(ProvideCartRepositoryFactory.create(serviceModule2, this.cartServiceProvider));
            // The cart interactor needs the cart repository from the line above and the slave
            // database. The slave sync repository on the next line consumes the interactor.
            this.cartInteractorProvider = DoubleCheck.provider(CartInteractorFactory.create(dbModule2, this.sessionProvider, this.slaveDatabaseProvider, this.communicationProvider, this.cartRepositoryProvider, this.dbHelperProvider));
            // Needs both the cart interactor and the order query, so it sits after both.
            this.slaveSyncRepositoryProvider = DoubleCheck.provider(ProvideSlaveSyncRepositoryFactory.create(serviceModule2, this.cartInteractorProvider, this.orderQueryProvider, this.communicationProvider, this.gsonProvider));
            // The host info store needs the slave sync repository, and the shop setting store on
            // the next line needs the host info store. These three lines keep that order.
            this.hostInfoDataStoreProvider = DoubleCheck.provider(ProvideHostInfoDataStoreFactory.create(dbModule2, this.deliveryRepositoryProvider, this.gsonProvider, this.cacheProvider, this.dbHelperProvider, this.communicationProvider, this.slaveSyncRepositoryProvider));
            // The shop setting store pulls in the stock repository, the order query and the host
            // info store. That makes it one of the last things the earlier lines can feed. The
            // cash drawer manager and three task builders depend on it.
            this.shopSettingDataStoreProvider = DoubleCheck.provider(ProvideShopSettingDataStoreFactory.create(dbModule2, this.application, this.cacheProvider, this.gsonProvider, this.sessionProvider, this.communicationProvider, this.stockRepositoryProvider, this.orderQueryProvider, this.hostInfoDataStoreProvider));
            // Takes the contact provider assigned at the top. The cash drawer manager therefore
            // depends on both the contact provider and the shop setting store.
            this.cashDrawerManagerProvider = DoubleCheck.provider(ProvideCashDrawerManagerFactory.create(serviceModule2, this.contactProvider, this.shopSettingDataStoreProvider, this.repoProvider));
            // The grid state factory takes only the module, with no other provider.
            this.gridStateProvider = DoubleCheck.provider(GridModelFactory.create(serviceModule2));
            this.gridServiceProvider = DoubleCheck.provider(GridServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.gridApiClientProvider = DoubleCheck.provider(GridRepositoryFactory.create(serviceModule2, this.gridServiceProvider));
            this.gridRepositoryProvider = DoubleCheck.provider(ProvideGridRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.gridApiClientProvider));
            this.itemServiceProvider = DoubleCheck.provider(ProvideItemServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.itemClientProvider = DoubleCheck.provider(ProvideItemClientFactory.create(serviceModule2, this.itemServiceProvider));
            this.ingredientRepositoryProvider = DoubleCheck.provider(ProvideIngredientRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.itemClientProvider));
            this.inventoryServiceProvider = DoubleCheck.provider(InventoryServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.inventoryClientProvider = DoubleCheck.provider(InventoryRepositoryFactory.create(serviceModule2, this.inventoryServiceProvider));
            this.ingredientDataStoreProvider = DoubleCheck.provider(ProvideIngredientDataStoreFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.inventoryClientProvider));
            this.discountServiceProvider = DoubleCheck.provider(ProvideDiscountServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.discountApiProvider = DoubleCheck.provider(DiscountServiceFactory.create(serviceModule2, this.discountServiceProvider));
            this.discountRepositoryProvider = DoubleCheck.provider(ProvideDiscountRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.discountApiProvider));
            this.extraFeeServiceProvider = DoubleCheck.provider(ProvideExtraFeeServiceFactory.create(serviceModule2, this.retrofitProvider));
            // Unlike its neighbours, this provider is stored as the factory itself and is not
            // passed through DoubleCheck. The extra fee repository below receives it in that form.
            this.extraFeeApiProvider = ExtraFeeApiFactory.create(this.extraFeeServiceProvider);
            this.extraFeeRepositoryProvider = DoubleCheck.provider(ProvideExtraFeeRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.extraFeeApiProvider));
            this.printerDataStoreProvider = DoubleCheck.provider(ProvidePrinterDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.communicationProvider));
            // Printer service 2 is built from the application provider only and does not use
            // Retrofit, unlike the printer service a few lines below.
            this.printerService2Provider = DoubleCheck.provider(ProvidePrinterService2Factory.create(serviceModule2, this.application));
            // The staging cart factory takes only the module.
            this.stagingCartProvider = DoubleCheck.provider(ProvideStagingCartFactory.create(serviceModule2));
            this.printerServiceProvider = DoubleCheck.provider(ProvidePrinterServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.printerApiProvider = DoubleCheck.provider(ProvidePrinterApiFactory.create(serviceModule2, this.printerServiceProvider));
            this.printerConfigRepositoryProvider = DoubleCheck.provider(ProvidePrinterConfigRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.printerApiProvider));
            this.taxServiceProvider = DoubleCheck.provider(ProvideTaxServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.taxDataStoreProvider = DoubleCheck.provider(ProvideTaxDataStoreFactory.create(serviceModule2, this.taxServiceProvider));
            this.taxRepositoryProvider = DoubleCheck.provider(ProvideTaxRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.taxDataStoreProvider));
            // The category and modifier group data stores use only gson and the cache. They have
            // no network client.
            this.categoryDataStoreProvider = DoubleCheck.provider(ProvideCategoryDataStoreFactory.create(dbModule2, this.gsonProvider, this.cacheProvider));
            this.modifierGroupDataStoreProvider = DoubleCheck.provider(ProvideModifierGroupDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider));
            this.asianApiServiceProvider = DoubleCheck.provider(ProvideAsianApiServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.asianApiClientProvider = DoubleCheck.provider(ProvideAsianApiClientFactory.create(serviceModule2, this.asianApiServiceProvider));
            this.asianApiRepositoryProvider = DoubleCheck.provider(ProvideAsianApiRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.asianApiClientProvider));
            this.syncMetaDataStoreProvider = DoubleCheck.provider(ProvideSyncMetaDataStoreFactory.create(dbModule2, this.slaveDatabaseProvider, this.communicationProvider, this.dbHelperProvider, this.sessionProvider));
            this.chainStoreStorageProvider = DoubleCheck.provider(ProvideChainStoreStorageFactory.create(dbModule));
            // Mixes the chain store storage with the slave database, the session and the slave
            // repo provider, so all four must be assigned first.
            this.chainStoreDataStoreProvider = DoubleCheck.provider(ProvideChainStoreDataStoreFactory.create(dbModule2, this.chainStoreStorageProvider, this.slaveDatabaseProvider, this.sessionProvider, this.dbHelperProvider));
            this.itemDataStoreProvider = DoubleCheck.provider(ProvideItemDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.sessionProvider, this.communicationProvider, this.printerRepositoryProvider, this.slaveDatabaseProvider, this.dbHelperProvider));
            this.shopConfigServiceProvider = DoubleCheck.provider(ProvideShopConfigServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.shopConfigApiProvider = DoubleCheck.provider(ProvideShopConfigApiFactory.create(serviceModule2, this.shopConfigServiceProvider));
            this.shopConfigDataStoreProvider = DoubleCheck.provider(ProvideShopConfigDataStoreFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.shopConfigApiProvider));
            this.paymentServiceProvider = DoubleCheck.provider(ProvidePaymentServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.paymentClientProvider = DoubleCheck.provider(ProvidePaymentClientFactory.create(serviceModule2, this.paymentServiceProvider));
            this.paymentMethodDataStoreProvider = DoubleCheck.provider(ProvidePaymentMethodDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.communicationProvider, this.paymentClientProvider));
            this.slaveServiceProvider = DoubleCheck.provider(ProvideSlaveServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.slaveCheckCodeClientProvider = DoubleCheck.provider(ProvideSlaveCheckCodeClientFactory.create(serviceModule2, this.slaveServiceProvider));
            this.slaveDataStoreProvider = DoubleCheck.provider(ProvideSlaveDataStoreFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.slaveCheckCodeClientProvider));
            this.sessionDataStoreProvider = DoubleCheck.provider(ProvideSessionDataStoreFactory.create(dbModule2, this.printerRepositoryProvider, this.cacheProvider, this.gsonProvider, this.communicationProvider));
            // Created just before the login cache, which is the only consumer shown.
            this.domainRepoProvider = new DomainRepoProvider(appComponent);
            this.loginCacheProvider = DoubleCheck.provider(ProvideLoginCacheFactory.create(serviceModule2, this.gsonProvider, this.cacheProvider, this.domainRepoProvider));
            this.chainStoreServiceProvider = DoubleCheck.provider(ChainStoreServiceFactory.create(serviceModule2, this.retrofitProvider));
            // Like the extra fee API, this is stored as the factory itself and not passed through
            // DoubleCheck. The chain store interactor on the next line takes it as is.
            this.chainStoreApiProvider = ChainStoreApiFactory.create(this.chainStoreServiceProvider);
            this.chainStoreInteractorProvider = DoubleCheck.provider(ProvideChainStoreInteractorFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.chainStoreApiProvider));
            this.loginServiceProvider = DoubleCheck.provider(LoginServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.loginRemoteProvider = DoubleCheck.provider(LoginRepositoryFactory.create(serviceModule2, this.loginServiceProvider));
            this.notificationCentreServiceProvider = DoubleCheck.provider(ProvideNotificationCentreServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.notificationCentreClientProvider = DoubleCheck.provider(ProvideNotificationCentreClientFactory.create(serviceModule2, this.notificationCentreServiceProvider));
            this.announcementRepositoryProvider = DoubleCheck.provider(ProvideAnnouncementRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.notificationCentreClientProvider));
            this.popNotificationServiceProvider = DoubleCheck.provider(PopNotificationServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.popNotificationDataSourceProvider = DoubleCheck.provider(ProvidePopNotificationDataSourceFactory.create(serviceModule2, this.popNotificationServiceProvider));
            this.popNotificationRepositoryProvider = DoubleCheck.provider(ProvidePopNotificationRepositoryFactory.create(serviceModule2, this.popNotificationDataSourceProvider));
            this.dualScreenServiceProvider = DoubleCheck.provider(ProvideDualScreenServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.dualScreenRemoteDataStoreProvider = DoubleCheck.provider(DualScreenRepositoryFactory.create(serviceModule2, this.dualScreenServiceProvider));
            // The dual screen data store combines the remote store from the line above with
            // communication, cache, gson and the application provider.
            this.dualScreenDataStoreProvider = DoubleCheck.provider(DualScreenInteractorFactory.create(serviceModule2, this.dualScreenRemoteDataStoreProvider, this.communicationProvider, this.cacheProvider, this.gsonProvider, this.application));
            this.versionServiceProvider = DoubleCheck.provider(ProvideVersionServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.versionApiProvider = DoubleCheck.provider(ProvideVersionApiFactory.create(serviceModule2, this.versionServiceProvider));
            // The common data version store reads both the main session and the chain store
            // session.
            this.commonDataVersionDataStoreProvider = DoubleCheck.provider(ProvideCommonDataVersionDataStoreFactory.create(dbModule2, this.sessionProvider, this.sessionFromDatabaseProvider, this.communicationProvider, this.versionApiProvider));
            this.categoryServiceProvider = DoubleCheck.provider(ProvideCategoryServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.categoryApiProvider = DoubleCheck.provider(CategoryServiceFactory.create(serviceModule2, this.categoryServiceProvider));
            this.categoryRepositoryProvider = DoubleCheck.provider(CategoryInteractorFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.categoryApiProvider));
            this.itemModifierServiceProvider = DoubleCheck.provider(ProvideItemModifierServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.itemModifierClientProvider = DoubleCheck.provider(ProvideItemModifierClientFactory.create(serviceModule2, this.itemModifierServiceProvider));
            // Last in the chain. No provider assigned in this method takes the modifier data
            // store.
            this.modifierDataStoreProvider = DoubleCheck.provider(ProvideModifierDataStoreFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.itemModifierClientProvider));
        }

        /**
         * Second half of the provider wiring: the providers that the builder methods read and
         * initialize does not assign. Where the graph holds the same object under another field,
         * the field shares that provider.
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private void initialize2(final DbModule2 dbModule2, final ServiceModule2 serviceModule2,
                final DbModule dbModule, final AppComponent appComponent) {
            this.abRepository = this.taxRepositoryProvider;
            this.cartModelProvider = this.stagingCartProvider;
            this.cartProvider = this.cartInteractorProvider;
            this.chainStoreRepositoryProvider = this.chainStoreInteractorProvider;
            this.createHistoryLoaderUseCase = this.loginRemoteProvider;
            this.gridMenuStoreProvider = this.gridStateProvider;
            this.gridModelProvider = this.gridStateProvider;
            this.ingredientInteractor = this.ingredientRepositoryProvider;
            this.kitchenPrintRepositoryProvider = this.printerRepositoryProvider;
            this.loginDataSourceProvider = this.loginCacheProvider;
            this.loginHistoryRepositoryProvider = this.loginRemoteProvider;
            this.loginInteractorProvider = this.loginCacheProvider;
            this.orderDataStoreProvider = this.orderQueryProvider;
            this.orderProvider = this.printerRepositoryProvider;
            this.orderRepositoryProvider = this.orderQueryProvider;
            this.printManagerProvider = this.printerService2Provider;
            this.printRequestRepositoryProvider = this.printerRepositoryProvider;
            this.printerProvider = this.printerService2Provider;
            this.printingProvider = this.printerDataStoreProvider;
            this.sessionManagerProvider = this.cashDrawerManagerProvider;
            this.shopRepositoryProvider = this.shopSettingDataStoreProvider;
            this.shopSettingRepositoryProvider = this.shopSettingDataStoreProvider;
            this.slaveStateRepositoryProvider = this.slaveSyncRepositoryProvider;
            this.userRepoProvider = this.shopSettingDataStoreProvider;
            this.hostRepositoryProvider = new Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository>() {
                @Override
                public com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository get() {
                    return Preconditions.checkNotNullFromComponent(appComponent.hostRepository());
                }
            };
            this.loginTokenStoreProvider = (Provider) DoubleCheck.provider(com.ixtefen.android.ocha.framework.service.login.LoginCredentialCache_Factory.create(this.cacheProvider, this.gsonProvider));
            this.loginRepositoryProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.LoginInteractorFactory.create(serviceModule2, this.loginServiceProvider));
            this.chargeRepo = (Provider) DoubleCheck.provider(com.ixtefen.android.ocha.framework.service.setting.commondata.AppSettingRepository_Factory.create(this.cacheProvider, this.gsonProvider, this.sessionProvider, this.communicationProvider));
        }


        /**
         * Each inject overload below is picked at compile time by the static type of its argument,
         * so the caller must pass the concrete presenter type. Each overload forwards to the
         * injectMembers overload for the same type.
         */
        @Override
        public void inject(InventorySettingPresenter instance) {
            injectInventorySettingPresenter(instance);
        }

        @Override
        public void inject(IngredientListPresenter instance) {
            injectIngredientListPresenter(instance);
        }

        @Override
        public void inject(InventoryPresenter instance) {
            injectInventoryPresenter(instance);
        }

        @Override
        public void inject(ItemSearchPresenter instance) {
            injectItemSearchPresenter(instance);
        }

        @Override
        public void inject(StockHistoryPresenter instance) {
            injectStockHistoryPresenter(instance);
        }


        @Override
        public void inject(EditAmountPresenter instance) {
            injectEditAmountPresenter(instance);
        }

        @Override
        public void inject(ItemInventoryPresenter instance) {
            injectItemInventoryPresenter(instance);
        }

        @Override
        public void inject(ModifierOptionPresenter instance) {
            injectModifierOptionPresenter(instance);
        }

        @Override
        public void inject(ModifierPresenter instance) {
            injectModifierPresenter(instance);
        }

        @Override
        public void inject(ModifierIngredientPresenter instance) {
            injectModifierIngredientPresenter(instance);
        }

        @Override
        public void inject(SplitPaymentPresenter instance) {
            injectSplitPaymentPresenter(instance);
        }

        /**
         * Non-presenter objects, such as this socket manager, go through the same component and
         * the same injectMembers dispatch as the presenters.
         */
        @Override
        public void inject(PushWebSocketManager instance) {
            injectPushWebSocketManager(instance);
        }

        @Override
        public void inject(TableAreaEditPresenter instance) {
            injectTableAreaEditPresenter(instance);
        }

        @Override
        public void inject(BillsPagePresenter instance) {
            injectBillsPagePresenter(instance);
        }

        @Override
        public void inject(PaperListPresenter instance) {
            injectPaperListPresenter(instance);
        }

        @Override
        public void inject(ReceiptPrintPresenter instance) {
            injectReceiptPrintPresenter(instance);
        }

        @Override
        public void inject(RoundingSettingPresenter instance) {
            injectRoundingSettingPresenter(instance);
        }

        @Override
        public void inject(ReportPresenter instance) {
            injectReportPresenter(instance);
        }

        @Override
        public void inject(ReportSettingPresenter instance) {
            injectReportSettingPresenter(instance);
        }

        @Override
        public void inject(HostPresenter instance) {
            injectHostPresenter(instance);
        }


        @Override
        public void inject(PrinterListPresenter instance) {
            injectPrinterListPresenter(instance);
        }

        @Override
        public void inject(TaxInvoicePresenter instance) {
            injectTaxInvoicePresenter(instance);
        }

        @Override
        public void inject(DeletedItemsPresenter instance) {
            injectDeletedItemsPresenter(instance);
        }

        @Override
        public void inject(BillListPresenter instance) {
            injectBillListPresenter(instance);
        }

        @Override
        public void inject(TableBillPresenter instance) {
            injectTableBillPresenter(instance);
        }


        /**
         * Android services cannot take constructor arguments, so they get their fields filled here
         * after the system creates them.
         */
        @Override
        public void inject(MidNightService service) {
            injectMidNightService(service);
        }


        @Override
        public void inject(HostHelper instance) {
            injectHostHelper(instance);
        }

        @Override
        public void inject(ConnectHostPresenter instance) {
            injectConnectHostPresenter(instance);
        }

        @Override
        public void inject(NowDeliveryPresenter instance) {
            injectNowDeliveryPresenter(instance);
        }


        @Override
        public void inject(NowIntegrationPresenter instance) {
            injectNowIntegrationPresenter(instance);
        }


        @Override
        public void inject(SalesReportPresenter instance) {
            injectSalesReportPresenter(instance);
        }

        @Override
        public void inject(ShopReportPresenter instance) {
            injectShopReportPresenter(instance);
        }

        @Override
        public void inject(CancelledReportPresenter instance) {
            injectCancelledReportPresenter(instance);
        }

        @Override
        public void inject(SummaryPresenter instance) {
            injectSummaryPresenter(instance);
        }

        @Override
        public void inject(FailedPrintingRequestPresenter instance) {
            injectFailedPrintingRequestPresenter(instance);
        }

        @Override
        public void inject(ShopSettingPresenter instance) {
            injectShopSettingPresenter(instance);
        }

        @Override
        public void inject(SubscriptionPlanPresenter instance) {
            injectSubscriptionPlanPresenter(instance);
        }

        @Override
        public void inject(ExtendAlertPresenter instance) {
            injectExtendAlertPresenter(instance);
        }

        @Override
        public void inject(SubscriptionPresenter instance) {
            injectSubscriptionPresenter(instance);
        }


        @Override
        public void inject(RentalPresenter instance) {
            injectRentalPresenter(instance);
        }

        @Override
        public void inject(BillNotePresenter instance) {
            injectBillNotePresenter(instance);
        }

        @Override
        public void inject(MembershipPresenter instance) {
            injectMembershipPresenter(instance);
        }

        @Override
        public void inject(MemberListPresenter instance) {
            injectMemberListPresenter(instance);
        }

        @Override
        public void inject(MemberPresenter instance) {
            injectMemberPresenter(instance);
        }

        @Override
        public void inject(MemberInfoPresenter instance) {
            injectMemberInfoPresenter(instance);
        }

        @Override
        public void inject(MemberPointPresenter instance) {
            injectMemberPointPresenter(instance);
        }

        @Override
        public void inject(MetaNodesPresenter instance) {
            injectMetaNodesPresenter(instance);
        }

        @Override
        public void inject(LocationNodesPresenter instance) {
            injectLocationNodesPresenter(instance);
        }

        @Override
        public void inject(MemberPointSettingPresenter instance) {
            injectMemberPointSettingPresenter(instance);
        }

        @Override
        public void inject(ItemEditPresenter instance) {
            injectItemEditPresenter(instance);
        }

        @Override
        public void inject(TakeawayPresenter instance) {
            injectTakeawayPresenter(instance);
        }

        @Override
        public void inject(BillPanelPresenter instance) {
            injectBillPanelPresenter(instance);
        }

        @Override
        public void inject(ShopDetailPresenter instance) {
            injectShopDetailPresenter(instance);
        }

        @Override
        public void inject(ExtraFeePresenter instance) {
            injectExtraFeePresenter(instance);
        }

        @Override
        public void inject(SurchargeSelectPresenter instance) {
            injectSurchargeSelectPresenter(instance);
        }

        @Override
        public void inject(AirpayPaymentPresenter instance) {
            injectAirpayPaymentPresenter(instance);
        }

        @Override
        public void inject(ChargeDetailPresenter instance) {
            injectChargeDetailPresenter(instance);
        }

        @Override
        public void inject(PointSettingPresenter instance) {
            injectPointSettingPresenter(instance);
        }

        @Override
        public void inject(ChargePresenter instance) {
            injectChargePresenter(instance);
        }

        @Override
        public void inject(AcceptAirpayTermPresenter instance) {
            injectAcceptAirpayTermPresenter(instance);
        }

        @Override
        public void inject(ChangePhonePresenter instance) {
            injectChangePhonePresenter(instance);
        }

        @Override
        public void inject(NotificationPresenter instance) {
            injectNotificationPresenter(instance);
        }

        /**
         * Same pattern for the messaging service: its fields are filled after the platform
         * constructs it.
         */
        @Override
        public void inject(MyFirebaseMessagingService service) {
            injectMessagingService(service);
        }

        @Override
        public void inject(DualScreenBillPresenter instance) {
            injectDualScreenBillPresenter(instance);
        }

        @Override
        public void inject(BillAdPresenter instance) {
            injectBillAdPresenter(instance);
        }

        @Override
        public void inject(DualScreenPresenter instance) {
            injectDualScreenPresenter(instance);
        }

        @Override
        public void inject(DualScreenSettingPresenter instance) {
            injectDualScreenSettingPresenter(instance);
        }

        /**
         * The kitchen print task needs only the Application. It is fetched from the parent each
         * time with the null guard, not from the local application provider field.
         */
        private KitchenPrintCartTask injectTask(KitchenPrintCartTask instance) {
            KitchenPrintCartTaskMembersInjector.injectApplication(instance, Preconditions.checkNotNullFromComponent(component.application()));
            return instance;
        }

        /**
         * Same wiring as the overload above, for the other kitchen print task type.
         */
        private PrintKitchenCartTask injectTask(PrintKitchenCartTask instance) {
            PrintKitchenCartTaskInjector.injectApplication(instance, Preconditions.checkNotNullFromComponent(component.application()));
            return instance;
        }

        /**
         * Each logout task gets a newly created data store; nothing here shares one instance
         * between tasks.
         */
        private LogoutTask injectTask(LogoutTask instance) {
            LogoutTaskInjector.injectLogoutDataStore(instance, createLogoutDataStore());
            return instance;
        }

        /**
         * The push token is removed from the server on logout.
         */
        private com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.RemovePushTokenUseCase createLogoutDataStore() {
            return com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.RemovePushTokenUseCaseFactory.newInstance(
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.sessionManager()));
        }

        /**
         * Fills in the home presenter. The three PresenterInjector setters come first and match
         * the start of the library presenter's wiring; keep the two in step when the shared base
         * fields change.
         */
        private HomePresenter injectMembers(HomePresenter instance) {
            // The session manager comes from a provider field, while the other dependencies here
            // are built fresh by factory methods on every injection.
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setSessionManager(instance, sessionManagerProvider.get());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setPayInOutInteractor(instance, createCartInteractor());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setReminderInteractor(instance, createAppChargeInteractor());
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
            HomePresenterInjector.inject(instance, Preconditions.checkNotNullFromComponent(component.slaveRepository()));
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
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setSessionManager(instance, sessionManagerProvider.get());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setPayInOutInteractor(instance, createCartInteractor());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setReminderInteractor(instance, createAppChargeInteractor());
            LibraryPresenterInjector.inject(instance, createLibraryCategoryTask());
            LibraryPresenterInjector.inject(instance, createLibraryItemTask());
            LibraryPresenterInjector.inject(instance, createLibraryModifierTask());
            return instance;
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


        private EditAmountPresenter injectEditAmountPresenter(EditAmountPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.inventory.edit.PresenterInjector.injectInteractor(instance, provideIngredientFilterInteractor());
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
                    .setCookieJar(instance, dagger.internal.Preconditions.checkNotNullFromComponent(component.cookieJar()));
            return instance;
        }

        private BillsPagePresenter injectBillsPagePresenter(BillsPagePresenter instance) {
            // The setter names here do not follow the factory names; for example
            // setPrintReceiptTask receives createPromotionApply(). The setter decides the role;
            // keep the pairing exactly as written when editing.
            BillsPagePresenterInjector.setPrintReceiptTask(instance, createSlaveKitchenPrintTask());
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
                    provideBillTaskInteractor());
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
                            dagger.internal.Preconditions.checkNotNullFromComponent(component.application()));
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


        private HostHelper injectHostHelper(HostHelper instance) {
            HostHelperInjector
                    .setHelperService(instance,
                            dagger.internal.Preconditions.checkNotNullFromComponent(component.hostHelperService()));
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


        private NowIntegrationPresenter injectNowIntegrationPresenter(
                NowIntegrationPresenter
                        instance) {
            NowIntegrationInjector.setSoundSettingUseCase(instance, createSoundSettingUseCase());
            // The SoundPlayer from utilsProvider is injected under the delivery-item-saver role.
            NowIntegrationInjector.setDeliveryItemSaver(instance, utilsProvider.get());
            // Gson is taken from the parent component on each injection.
            NowIntegrationInjector
                    .setGson(instance, dagger.internal.Preconditions.checkNotNullFromComponent(component.gson()));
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
                            dagger.internal.Preconditions.checkNotNullFromComponent(component.application()));
            return instance;
        }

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
                    Preconditions.checkNotNullFromComponent(component.cookieJar()));
            ExtendAlertPresenterInjector.setPaymentUseCase(instance, providePaymentTask());
            // providePurchaseTask() is also used by the subscription plan presenter. Both
            // presenters depend on the same provider method for purchasing.
            ExtendAlertPresenterInjector.setPurchaseUseCase(instance, providePurchaseTask());
            ExtendAlertPresenterInjector.setBillingStatusUseCase(instance, provideBatchInteractor());
            ExtendAlertPresenterInjector.setSubscriptionInfoUseCase(instance, provideSubscriptionInfoTask());
            // The extend use case is filled from provideImageInteractor(), the same method used
            // for many unrelated slots in this class.
            ExtendAlertPresenterInjector.setExtendUseCase(instance, createExtendAlertInteractor());
            return instance;
        }

        private SubscriptionPresenter injectSubscriptionPresenter(SubscriptionPresenter instance) {
            SubscriptionPresenterInjector.setSelectInteractor(instance, provideSelectSubscriptionTask());
            SubscriptionPresenterInjector.setListInteractor(instance, provideSubscriptionListTask());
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
            MembershipPresenterInjector.setLoadMemberInfoTask(instance, createGetMemberTask());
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
            MemberInfoPresenterInjector.setLoadMemberPointHistoryTask(instance, getMemberPointsTask());
            MemberInfoPresenterInjector.setLoadSettingTask(instance, provideMemberSettingTask());
            MemberInfoPresenterInjector.setUpdateMemberInfoTask(instance, memberCreateUseCase());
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
            TakeawayPresenterInjector.injectTakeawayInteractor(instance, countOrdersTask());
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
            ChargePresenterInjector.setOrderSubmitTask(instance, createReceiptPrint());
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
    
        // ApplicationInjector entry points whose member injection goes through the injector classes of
        // the targets.

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.CartListPresenter instance) {
            injectCartListPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillMergePresenter instance) {
            injectBillMergePresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.activity.HomePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.activity.HostModePresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter instance) {
            injectBillPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter2 instance) {
            injectBillPresenter2(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter3 instance) {
            injectBillPresenter3(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter4 instance) {
            injectBillPresenter4(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter5 instance) {
            injectBillPresenter5(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenter instance) {
            injectCashDrawerPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryPresenter instance) {
            injectDrawerHistoryPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerSessionPresenter instance) {
            injectEndDrawerSessionPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenter instance) {
            injectEditAddressPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter instance) {
            injectChargePresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter instance) {
            injectInventoryPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter instance) {
            injectItemReturnPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.item.ItemPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter instance) {
            injectMembers(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter2 instance) {
            injectLibraryPresenter2(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenter instance) {
            injectInventorySettingPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenter instance) {
            injectGridMenuPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.order.OrderPresenter instance) {
            injectOrderPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter instance) {
            injectOrderListPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenter instance) {
            injectPrintSettingPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenter instance) {
            injectShopSettingUpdatePresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter instance) {
            injectRegionListPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter instance) {
            injectServiceChargePresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenter instance) {
            injectEmailSettingPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter instance) {
            injectShopProfilePresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenter instance) {
            injectVatInfoPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter instance) {
            injectPrinterSettingPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter instance) {
            injectDistrictPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenter instance) {
            injectAddressPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenter instance) {
            injectPrinterMenuPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenter instance) {
            injectPrinterConnectPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter2 instance) {
            injectPrinterSettingPresenter2(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenter instance) {
            injectOpenBillSettingPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter2 instance) {
            injectPrinterListPresenter2(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.SettingPresenter instance) {
            injectSettingPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.staff.DeleteStaffPresenter instance) {
            injectDeleteStaffPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter instance) {
            injectChangePasswordPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter instance) {
            injectStaffListPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.bill.CartListPresenter injectCartListPresenter(com.ixtefen.android.ocha.presentation.view.bill.CartListPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.CartListPresenterInjector.injectStatusLoader(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.bill.CartListPresenterInjector.injectCartListLoader(instance, createCartSyncTask());
            com.ixtefen.android.ocha.presentation.view.bill.CartListPresenterInjector.injectOverdueChecker(instance, createDeleteOutdatedCartsTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillMergePresenter injectBillMergePresenter(com.ixtefen.android.ocha.presentation.view.bill.BillMergePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillMergeInjector.setLoadBillsTask(instance, createObserveCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillMergeInjector.setUpdateCartTask(instance, createApplyOrderItemTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillPresenter2 injectBillPresenter2(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter2 instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector3.injectCartTask(instance, createBuildCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector3.injectCartDeleteTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector3.injectPrintUseCase(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector3.injectPrintUseCaseV2(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector3.injectReprintUseCase(instance, createRevenueTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillPresenter3 injectBillPresenter3(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter3 instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectCartListTask(instance, createCartSyncTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectCartUpdateTask(instance, createCartListTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectCartPrintTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectLocalPrintTask(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectRemotePrintTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectReprintTask(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectOverdueCheckTask(instance, createDeleteOutdatedCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector4.injectCommunicationManager(instance, Preconditions.checkNotNullFromComponent(component.eventBus()));
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillPresenter4 injectBillPresenter4(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter4 instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setDeliveryTask(instance, createLoadCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setCartUpdateTask(instance, createObserveStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setSaveTask(instance, createCartListTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setCleanTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setDeleteTask(instance, loadSavedCartToStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setPrintTask(instance, createChangeCartTableTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setEventBus(instance, Preconditions.checkNotNullFromComponent(component.eventBus()));
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setPrinterTask(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setPrinterRetryTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFieldInjector.setReceiptTask(instance, createRevenueTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillPresenter5 injectBillPresenter5(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter5 instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setPrinterRetryTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setLoadCartTask(instance, getCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setDeleteCartTask(instance, loadSavedCartToStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setMembershipTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setReceiptTask(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setSaveCartTask(instance, createCartListTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setCleanCartTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterInjector5.setPrinterTask(instance, kitchenPrintCartTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenter injectCashDrawerPresenter(com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenterInjector.injectManagementUseCase(instance, createUserLogin());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenterInjector.injectLoadSettingsUseCase(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenterInjector.injectDeliveryRecordUseCase(instance, createUserLogout());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryPresenter injectDrawerHistoryPresenter(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryPresenterInjector.setInteractor(instance, createContactExport());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryPresenterInjector.setGson(instance, Preconditions.checkNotNullFromComponent(component.gson()));
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerSessionPresenter injectEndDrawerSessionPresenter(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerSessionPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerSessionInjector.injectCashCountInteractor(instance, createContactMerge());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerSessionInjector.injectSessionStorageInteractor(instance, createAppChargeInteractor());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerSessionInjector.injectPrintInteractor(instance, createContactNotify());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenter injectEditAddressPresenter(com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenter instance) {

            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter injectChargePresenter(com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCartLoader(instance, createReceiptPrint());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectBillTask(instance, createPrintBillTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectPrinterLoader(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSubmitCartTask(instance, createSubmitCartTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectQueryTask(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSlaveKitchenPrintTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCashDrawerCharge(instance, createContactSearch());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectStagingCartCommit(instance, stagingCartCommit());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectLoadSetting(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectKitchenPrintRetryTask(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectMembershipTask(instance, provideVatInfoTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSlaveTask(instance, soundPlayerProvider.get());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCreateOrderWithCartUpdateTask(instance, createCartCheckout());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCreateOrderWithCartTask(instance, createCartSave());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCreateOrderWithCartInHostServerTask(instance, createCartClear());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSlaveSync(instance, slaveSyncTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectMemberTask(instance, createGetMemberTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCartEventTask(instance, createCartPrice());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectPaymentSucceeded(instance, createOrderReceipt());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectPaymentExists(instance, createOrderSummary());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectStagingCartTask(instance, createCartItemAdd());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCartChangeCheck(instance, provideReceiptTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectDeleteCarts(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectOrderMemberUpdate(instance, createDualScreenBill());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter injectInventoryPresenter(com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenterInjector.setShopSettingUseCase(instance, loadSettingWithNotifyTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter injectItemReturnPresenter(com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectItemNoteTask(instance, createLoadCartDetailTask());
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectAddItemTask(instance, createAddItemWithStockCheckTask());
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectReturnItemTask(instance, createCartObjectActionTask());
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectUpdateCartObjectTask(instance, createUpdateStagingItemsTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter2 injectLibraryPresenter2(com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter2 instance) {
            com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector2.setPaymentUseCase(instance, createCategoryItemsInteractor());
            com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector2.setCartTaskUseCase(instance, createAddItemWithStockCheckTask());
            com.ixtefen.android.ocha.presentation.view.library.LibraryPresenterInjector2.setGridUseCase(instance, createGridSearchInteractor());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenter injectInventorySettingPresenter(com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenterInjector.injectGridInteractor(instance, createGridSnapshotInteractor());
            com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenterInjector.injectShopSettingsInteractor(instance, loadSettingWithNotifyTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenter injectGridMenuPresenter(com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenterInjector.injectGridModelsInteractor(instance, createSortGridPagesTask());
            com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenterInjector.injectGridItemsInteractor(instance, createGridUpdateObservable());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.order.OrderPresenter injectOrderPresenter(com.ixtefen.android.ocha.presentation.view.order.OrderPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector.injectPageLoadUseCase(instance, createFeeCalculation());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector.injectPageItemsUseCase(instance, createFeeRule());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector.injectPrintUseCase(instance, createPrintJob());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter injectOrderListPresenter(com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderListInteractor(instance, createOrderPageLoader());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderVoidInteractor(instance, createOrderWithIngredientsTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setPrintReceiptInteractor(instance, createPrintTabReceiptTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setPrintingInteractor(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderStoreInteractor(instance, createContactLookup());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setVatInfoInteractor(instance, provideVatInfoTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderRefundInteractor(instance, createOrderSubmission());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderUpdateInteractor(instance, createContactUpdate());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderSearchInteractor(instance, createOrderCancel());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderPagedInteractor(instance, createOrderPayment());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderCountInteractor(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderChangedInteractor(instance, createOrderAmend());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setOrderPaymentInteractor(instance, createOrderRefund());
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector2.setMembershipInteractor(instance, createGetMemberTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenter injectPrintSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setPrinterTask(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setCartIssueBillTask(instance, createPrinterBondingUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setShopSettingTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setUpdateSettingTask(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setHostInfoTask(instance, createSlaveSync());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenter injectShopSettingUpdatePresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenterInjector.setShopSettingTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenterInjector.setSaveSettingTask(instance, createSessionEnd());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter injectRegionListPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenterInjector.injectRegionsUseCase(instance, createShiftOpen());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter injectServiceChargePresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenterInjector.injectServiceChargeUseCase(instance, createLoadTaxInteractor());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenterInjector.injectUpdateServiceChargeUseCase(instance, createUpdateTaxInteractor());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenter injectEmailSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenterInjector.injectUpdateShopSettingUseCase(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenterInjector.injectUpdateEmailUseCase(instance, createStaffList());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenterInjector.injectShopSettingUseCase(instance, loadSettingWithNotifyTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter injectShopProfilePresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectUpdateShopSettingUseCase(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectProductCategoriesUseCase(instance, createGetProductCategoriesUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectProductCategoryTreeUseCase(instance, createGetProductCategoryTreeUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectShopCategoriesUseCase(instance, createLoadItemListTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectShopProfileUseCase(instance, createLoadShopDetailsTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenter injectVatInfoPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenterInjector.setVatInfoInteractor(instance, createLoadShopInfoTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenterInjector.setVatListInteractor(instance, createTaxListInteractor());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter injectPrinterSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector.setPrinterInfoInteractor(instance, createPrinterLoadUseCase());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter injectDistrictPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter instance) {

            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenter injectAddressPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenterInjector.setLoadAddressInteractor(instance, createShiftClose());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenterInjector.setSaveAddressInteractor(instance, createUpdateShopSettingTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenter injectPrinterMenuPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setCategoryLoader(instance, createCategoryQueryInteractor());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setMenuSearcher(instance, createPrinterStagingItems());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setMenuItemSaver(instance, createQueueCancel());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenter injectPrinterConnectPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenter instance) {

            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenter injectOpenBillSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenterInjector.setOpenBillTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenterInjector.setSaveOpenBillTask(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenterInjector.setTableListTask(instance, createPromotionApply());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenterInjector.setOpenBillDetailTask(instance, createStaffUpdate());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenterInjector.setUpdateOpenBillStatusTask(instance, createStaffCreate());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter2 injectPrinterListPresenter2(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter2 instance) {

            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.SettingPresenter injectSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.SettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setLogoutTask(instance, logoutTask());
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setShopFetchTask(instance, createSessionStart());
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setCookieJar(instance, Preconditions.checkNotNullFromComponent(component.cookieJar()));
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setSlaveSyncTask(instance, createSlaveSync());
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setStoreInfoTask(instance, loadSettingWithNotifyTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.staff.DeleteStaffPresenter injectDeleteStaffPresenter(com.ixtefen.android.ocha.presentation.view.staff.DeleteStaffPresenter instance) {

            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter injectChangePasswordPresenter(com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenterInjector.injectInteractor(instance, createFindUser());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter injectStaffListPresenter(com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter instance) {

            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter injectBillPanelPresenter(com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectSplitCartTask(instance, loadSavedCartToStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectLoadCartTask(instance, createObserveStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCartSyncTask(instance, createPlainCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCartBuilderTask(instance, createBuildCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCartLoadTask(instance, createLoadStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectDineTypeTask(instance, createSetDineTypeTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectShopSettingTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectPrinterSettingTask(instance, createPrinterStatusTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectPendingOrderTask(instance, createSubmitCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectBillPrintTask(instance, createPrintBillTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCartSaveTask(instance, createCartListTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCartUpdateTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectLocalPrintTask(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCloudPrintTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectBillDisplayTask(instance, stagingCartCommit());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectTableSelectTask(instance, createSetStagingTableTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectOrderNumberTask(instance, createOrderCountTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectTakeAwayNumberTask(instance, createUpdateOrderEventTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectItemUpdateTask(instance, createUpdateStagingItemsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectPrintRetryTask(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectDirtyCheckTask(instance, provideReceiptTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCartStateTask(instance, createSyncStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectSplitBillTask(instance, createSplitBillTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectSlaveSyncTask(instance, slaveSyncTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectCustomerInfoTask(instance, createEditStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectMemberInfoTask(instance, createGetMemberTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectMemberUpdateTask(instance, createAddOrUpdateMemberTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectMemberPointTask(instance, createCartMemberRedeemableLoader());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectRedeemAmountTask(instance, createCalculateMemberFeeTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectOrderSyncTask(instance, createIsPaymentDeletedInteractor());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectBillDetailTask(instance, createCartUpdateTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenter injectInventorySettingPresenter(com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenterInjector.setShopSettingInteractor(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenterInjector.setEmailSettingInteractor(instance, createUpdateShopSettingTask());
            return instance;
        }

        // Builders for the tasks the injectors above take, each from the constructor of the task.

        private com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask cartProviderCall() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.EditStagingCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartsByTableTask createBillListTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartsByTableTask(cartInteractorProvider.get(),
                    stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask createBillSettlementTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    createCartListTask(),
                    createDeleteCartsTask(),
                    slaveSyncTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase createCancelledReportTask() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.CancelledReportUseCase(reportDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask createCartItemUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask createCartReorderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask createCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.LoadAndTransformCartListTask createCartsByTableTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.LoadAndTransformCartListTaskFactory.newLoadAndTransformCartListTask(cartInteractorProvider.get(),
                    printLogDataStoreProvider.get(),
                    createMonitorCartPrintCountUpdateTask(),
                    createMonitorCartUpdateTask(),
                    shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.receipt.OrderBillInteractor createChargeReceiptLoader() {
            return com.ixtefen.android.ocha.domain.interactor.printing.receipt.OrderBillInteractorFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printerDataStoreProvider.get(),
                    orderQueryProvider.get(),
                    shopSettingDataStoreProvider.get(),
                    membershipRepositoryProvider.get(),
                    shopDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectVidPidPrinterInteractor createConnectPrinterTask() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectVidPidPrinterInteractor(printerService2Provider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.CartEditingReportUseCase createDeletedItemsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.CartEditingReportUseCase(reportDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor createDiscountTask() {
            return new com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxRepositoryProvider.get(),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.task.GetOchaDualScreenAdTask createDualScreenInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.task.GetOchaDualScreenAdTask(dualScreenDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.ActiveSubscriptionInteractor createExtendAlertInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.ActiveSubscriptionInteractorFactory.newInstance(subscriptionRepositoryProvider.get(),
                    loginCacheProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase createGridCommand() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.SetGridItemUseCase(gridStateProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartStateTask createItemPriceTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartStateTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask createItemQueryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.TcpClientSendTask(Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase createLoadPrinterTask() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondingUseCase(printerRepositoryProvider.get(),
                    createPrinterStagingItems(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask createMembershipLookupTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask createMembershipPointTask() {
            return com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printerService2Provider.get(),
                    printerDataStoreProvider.get(),
                    createOrderBillInteractor(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    createPrintLogSaveInteractor());
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask createMembershipTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask createMenuItemSaveTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask(printerRepositoryProvider.get(),
                    gridStateProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit createNewStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask createOrderRepositoryUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.CreateOrUpdateOrderTask(orderQueryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask createOrderTaskUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithoutSaveTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxAndSettingInteractor(),
                    orderQueryProvider.get(),
                    membershipRepositoryProvider.get(),
                    createCreateOrUpdateOrderTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTask createOrderUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.OrderByClientIdTaskFactory.newInstance(orderQueryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask createPrintTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    contactProvider.get(),
                    shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader createPrintingQueryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader(stagingCartProvider.get(),
                    membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.HostEventMonitor createReInjectMonitorTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.HostEventMonitor(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask createReceiptLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get(),
                    localizedTextStoreProvider.get(),
                    productCategoryStoreProvider.get(),
                    shopDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor createReceiptOptionsLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor(printLogDataStoreProvider.get(),
                    cartInteractorProvider.get(),
                    orderQueryProvider.get(),
                    shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.ConnectSlaveHost createReconnectTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.ConnectSlaveHost(hostInfoDataStoreProvider.get(),
                    slaveConnectionTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask createRevenueTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask(printerService2Provider.get(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase createSalesDataSource() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.ReportUseCase(reportDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.AutoLogoutUseCase createSessionMonitoringTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.AutoLogoutUseCase(logoutTask(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase createShopReportTask() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.ShopReportUseCase(reportDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.host.task.InitMasterDatabaseTask createSlaveJoinTask() {
            return new com.ixtefen.android.ocha.domain.interactor.host.task.InitMasterDatabaseTask(slaveCartRepositoryProvider.get(),
                    slaveOrderRepositoryProvider.get(),
                    hostStatusDataStore.get(),
                    Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.host.task.LoadHostInfoTask createSlaveQueryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.host.task.LoadHostInfoTask(hostInfoDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.SaveDeviceSettingTask createSoundSettingUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.SaveDeviceSettingTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.gson()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit dataVersionRetriever() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.PosMallItems newCustomerInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.PosMallItems(posMallDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.EnabledModifierSetsTask newLoginInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.EnabledModifierSetsTask(modifierManagerProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.DeliveryCartChangeTask newPriceCalcInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.DeliveryCartChangeTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingIdsInteractor newPriceInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingIdsInteractorFactory.newInstance(advertisingRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderDetailLoader newStockAdjustInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderDetailLoader(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask outdatedCartsLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingStatusInteractor provideAccountInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingStatusInteractorFactory.newInstance(advertisingRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingRefreshTask provideAccountUpdateInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingRefreshTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractor provideBatchInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionUpdateInteractorFactory.newInstance(subscriptionRepositoryProvider.get(),
                    loginCacheProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTask provideBillTaskInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaDataTaskFactory.newInstance(tableAreaManagerProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask provideCartEventTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.MonitorCartUpdateFromServerTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTask provideCartStagingTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.CreateStagingCartTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    stagingCartProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask provideCartSummaryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask provideChargeCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartInHostServerTask(createCreateOrderWithoutSaveTask(),
                    orderQueryProvider.get(),
                    cartInteractorProvider.get(),
                    ingredientRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    createCartTask2(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask provideChargeDetailCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CashRoundingSuggestionTask(shopSettingDataStoreProvider.get(),
                    stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask provideChargeDualScreenTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.ChargeInfoUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask provideDiscardFailedTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.SyncSlaveClientsTask(Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask provideImageInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCase provideIngredientCostInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.ActiveIngredientsUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.EnoughStockIngredientsUseCase provideIngredientStockInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.EnoughStockIngredientsUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCase provideIngredientUnitInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientHistoryUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask provideLoadFailedTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.LoadFailedPrintingRequestTask(Preconditions.checkNotNullFromComponent(component.slaveRepository()),
                    printerRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask provideLoadFirstPageTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.ObserveMembersTask(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallItemsInteractor provideLoadHistoryTask() {
            return new com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallItemsInteractor(posMallDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask provideLoadMemberInfoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberWithLocationsTask(membershipRepositoryProvider.get(),
                    shopDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask provideLoadMemberListTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMembersByTypeTask(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallDetailInteractor provideLoadStatusTask() {
            return new com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallDetailInteractor(posMallDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase provideMemberInfoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberCreateUseCase(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask provideMemberSettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor provideMembershipTask() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractorFactory.newInstance(createCashFlowTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberEventObservable provideMonitorPointRuleTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberEventObservable(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask provideOrderAndCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CreateOrderWithCartTask(createCartLoad(),
                    createCartListTask(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    createCartTask2(),
                    createCartUpdate(),
                    createCreateOrUpdateOrderTask(),
                    createCreateOrderWithoutSaveTask(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractor providePaymentTask() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionWithRentalInteractorFactory.newInstance(subscriptionRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask providePrintKitchenTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask(printerService2Provider.get(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase providePrinterStore() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterToggleUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    createQueueLookup(),
                    printerRepositoryProvider.get(),
                    createQueueUpdate());
        }

        private com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintingRequestCountStream providePrintingMonitorTask() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintingRequestCountStream(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallListInteractor provideProductsTask() {
            return com.ixtefen.android.ocha.domain.interactor.posmall.interactor.GetPosMallListInteractorFactory.newInstance(posMallDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractor providePurchaseTask() {
            return com.ixtefen.android.ocha.domain.interactor.posmall.interactor.ActivatePosMallInteractorFactory.newInstance(posMallDataStoreProvider.get(),
                    subscriptionRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTask provideReceiptTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.CartChangeCheckTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    stagingCartProvider.get(),
                    cartInteractorProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList provideReportInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList(tableAreaManagerProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase provideReportTask() {
            return new com.ixtefen.android.ocha.domain.interactor.stats.usecase.SalesReportUseCase(reportDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractor provideSelectSubscriptionTask() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.DistinctSubscriptionInteractorFactory.newInstance(subscriptionRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.SaveSettingValueTask provideSendNewPhoneOtpTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.SaveSettingValueTask(shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.RemoveSettingValueTask provideSendOldPhoneOtpTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.RemoveSettingValueTask(shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit provideShopSettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingCartCommit(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    stagingCartProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayActivationUseCase provideShopTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayActivationUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask provideShopUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask(reportDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask provideSubscriptionInfoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    shopSettingDataStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractor provideSubscriptionListTask() {
            return com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionListInteractorFactory.newInstance(subscriptionRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartFeesTask provideSurchargeLoadCall() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartFeesTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    taxAndSettingInteractor(),
                    createObserveStagingCartTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle provideSyncMemberListTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTask provideTakeAwayOrderNoTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.OrderCountTaskFactory.newOrderCountTask(orderQueryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask provideTotalMemberCountTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberCountTask(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase provideUpdateMemberPointTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberLookupUseCase(membershipRepositoryProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase provideUpdateNewPhoneTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.ShopSettingQueryUseCase(shopSettingDataStoreProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask provideVatInfoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadVatStatusTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    shopSettingDataStoreProvider.get(),
                    taxRepositoryProvider.get());
        }

    }
}
