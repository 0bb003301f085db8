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
import com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository;
import com.ixtefen.android.ocha.domain.interactor.background.BackgroundJob;
import com.ixtefen.android.ocha.domain.interactor.background.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.bill.task.CartUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTask;
import com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.bill.task.SplitBillTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddStagingExtraFeeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyCartChangeTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyOrderItemTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartFeesTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartObjectActionTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ChangeCartTableTask;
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
import com.ixtefen.android.ocha.domain.interactor.cart.task.SaveOrderAndDisableCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateOrderEventTask;
import com.ixtefen.android.ocha.domain.interactor.cartsetup.EnabledAreaList;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerManager;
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
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.LoadDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.OrderMemberUpdateTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenRemoteDataStore;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.CheckShopDualScreenTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UploadDualScreenImageTask;
import com.ixtefen.android.ocha.domain.interactor.extrafee.repository.ExtraFeeRepository;
import com.ixtefen.android.ocha.domain.interactor.grid.AddGridPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.DisableGridItemTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLayoutObserveTask;
import com.ixtefen.android.ocha.domain.interactor.grid.GridLoadInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridMoveInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridSnapshotInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.LoadStagingMenuDataTask;
import com.ixtefen.android.ocha.domain.interactor.grid.SetEditModeUseCase;
import com.ixtefen.android.ocha.domain.interactor.grid.SwapGridPositionsTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.domain.interactor.host.repo.HostInfoDataStore;
import com.ixtefen.android.ocha.domain.interactor.ingredient.repository.IngredientDataStore;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.DisablePrinterTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.ItemPrinterListTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTaskFactory;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterActivationTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.SlaveKitchenPrintTask;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintCartTaskMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrintKitchenCartTaskInjector;
import com.ixtefen.android.ocha.domain.interactor.logging.RemoteLogService;
import com.ixtefen.android.ocha.domain.interactor.login.LoginTokenStore;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTask;
import com.ixtefen.android.ocha.domain.interactor.login.LogoutTaskInjector;
import com.ixtefen.android.ocha.domain.interactor.login.SyncStaffInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache;
import com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginRemote;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.AddOrUpdateMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.CartMemberRedeemableLoader;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberTask;
import com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.repository.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierSetSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModOptionSync;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync;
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
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridItemsUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCase;
import com.ixtefen.android.ocha.domain.interactor.pagedgrid.usecase.PageGridLoadUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationDataSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.PopNotificationRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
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
import com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogPrintedInteractor;
import com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogSaveInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.AirpayDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingQueryStore;
import com.ixtefen.android.ocha.domain.interactor.setting.task.AirpayUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory;
import com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadAddressTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemListTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopDetailsTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadShopInfoTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractorMembersInjector;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopOwnerNameUseCase;
import com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.ShopHostInfoUseCase;
import com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository;
import com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.AddTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.LoadTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxByNameInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxListInteractor;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.UpdateTaxInteractor;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.thread.UiExecutor;
import com.ixtefen.android.ocha.framework.db.CriticalDBManager;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbModule2;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.ProvideAnnouncementRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideChainStoreInteractorFactory;
import com.ixtefen.android.ocha.framework.db.ProvideCommonDataVersionDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideContactRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideDiscountRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideExtraFeeRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideGridRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideIngredientDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideIngredientRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.ProvideModifierDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideOrderQueryFactory;
import com.ixtefen.android.ocha.framework.db.ProvidePrinterDataStoreFactory;
import com.ixtefen.android.ocha.framework.db.ProvideTaxRepositoryFactory;
import com.ixtefen.android.ocha.framework.db.model.DaoSession;
import com.ixtefen.android.ocha.framework.db.model.OchaDaoMaster;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCartRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCartServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCashDrawerManagerFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCashDrawerRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideCategoryServiceFactory;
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
import com.ixtefen.android.ocha.framework.di.modules.ProvidePopNotificationDataSourceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePopNotificationRepositoryFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrintingServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvidePrinterServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideStagingCartFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideTaxServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideVersionApiFactory;
import com.ixtefen.android.ocha.framework.di.modules.ProvideVersionServiceFactory;
import com.ixtefen.android.ocha.framework.di.modules.ServiceModule2;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;
import com.ixtefen.android.ocha.framework.service.cart.CartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;
import com.ixtefen.android.ocha.framework.service.category.CategoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApiFactory;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;
import com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderApi;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.discount.DiscountApi;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApi;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeApiFactory;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;
import com.ixtefen.android.ocha.framework.service.grid.GridApiClient;
import com.ixtefen.android.ocha.framework.service.grid.GridRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.grid.GridService;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelper;
import com.ixtefen.android.ocha.framework.service.host.helper.HostHelperInjector;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryClient;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.item.ItemClient;
import com.ixtefen.android.ocha.framework.service.item.ItemService;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierClient;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.itemmodifier.ItemModifierService;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreClient;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.permission.PermissionService;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.printlog.PrintLogService;
import com.ixtefen.android.ocha.framework.service.push.PushService;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketInjector;
import com.ixtefen.android.ocha.framework.service.push.PushWebSocketManager;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.table.TableService;
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.framework.utils.gcache.Cache;
import com.ixtefen.android.ocha.presentation.service.MidNightService;
import com.ixtefen.android.ocha.presentation.service.MidNightServiceInjector;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingServiceInjector;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.activity.HomePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostModePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillListPresenterInjector;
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
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.DualScreenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.DualScreenBillPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenter;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditAmountPresenter;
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
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationPresenterInjector;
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
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenter;
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AcceptAirpayTermPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.LabelPrinterPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.LabelPrinterPresenterInjector;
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


        private Provider<JobExecutor> jobExecutorProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerClient> cashDrawerRepositoryProvider;

        private Provider<Gson> gsonProvider;

        private Provider<SettingService> settingServiceProvider;


        /**
         * Second database provider, distinct from databaseProvider. Mixing the two would bind
         * sessions to the wrong database.
         */
        private Provider<SQLiteDatabase> databaseProvider2;

        private Provider<DbSession> dbSessionProvider2;

        private Provider<OrderService> orderServiceProvider;


        private Provider<CriticalDBManager> criticalDbManagerProvider;

        private Provider<SlaveOrderRepository> slaveOrderRepositoryProvider;

        private Provider<OrderDataStore> orderRepositoryProvider;

        private Provider<ShopHostInfoService> shopHostInfoServiceProvider;


        private Provider<CartService> cartServiceProvider;

        private Provider<CartRepositoryImpl> cartRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.cart.CartRepository> cartRepositoryProvider;

        private Provider<SlaveCartRepository> slaveCartRepositoryProvider;


        private Provider<ShopSettingDataStore> shopSettingRepositoryProvider;

        private Provider<CashDrawerManager> cashDrawerManagerProvider;

        private Provider<GridState> gridMenuStoreProvider;

        private Provider<GridService> gridServiceProvider;

        private Provider<GridRepositoryImpl> gridRepositoryImplProvider;

        private Provider<GridRepository> gridRepositoryProvider;

        private Provider<ItemService> itemServiceProvider;


        private Provider<com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository> itemRepositoryProvider;

        private Provider<InventoryService> inventoryServiceProvider;

        private Provider<InventoryRepositoryImpl> inventoryRepositoryImplProvider;

        private Provider<IngredientDataStore> ingredientRepositoryProvider;

        private Provider<DiscountService> discountServiceProvider;


        private Provider<DiscountRepository> discountRepositoryProvider;

        private Provider<ExtraFeeService> extraFeeServiceProvider;

        private Provider<ExtraFeeRepositoryImpl> extraFeeRepositoryImplProvider;

        private Provider<ExtraFeeRepository> extraFeeRepositoryProvider;



        private Provider<StagingCart> stagingCartProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.printer.PrinterService> printerServiceProvider;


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



        private Provider<SlaveSyncRepository> slaveSyncRepositoryProvider;

        /**
         * Second CriticalDBManager provider, separate from criticalDbManagerProvider.
         */
        private Provider<CriticalDBManager> criticalDbManagerProvider2;



        private Provider<DeliveryCartService> deliveryCartServiceProvider;


        private Provider<DeliveryCartRepository> deliveryCartRepositoryProvider;

        private Provider<SubscriptionService> subscriptionServiceProvider;


        private Provider<com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore> subscriptionRepositoryProvider;

        private Provider<VersionCheckService> versionCheckServiceProvider;




        private Provider<SchedulerProvider> schedulerProvider;


        private Provider<ChainStoreService> chainStoreServiceProvider;

        private Provider<ChainStoreInteractor> chainStoreRepositoryProvider;

        private Provider<LoginService> loginServiceProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginTokenApi> loginRepositoryProvider;

        private Provider<NotificationCentreService> notificationCentreServiceProvider;



        private Provider<PopNotificationService> popNotificationServiceProvider;


        private Provider<PopNotificationRepository> popNotificationRepositoryProvider;

        private Provider<DualScreenService> dualScreenServiceProvider;






        private Provider<CategoryService> categoryServiceProvider;

        private Provider<CategoryRepositoryImpl> categoryRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryRepository> categoryRepositoryProvider;

        private Provider<ItemModifierService> itemModifierServiceProvider;

        private Provider<ItemModifierRepositoryImpl> itemModifierRepositoryImplProvider;




        private Provider<ShopSettingQueryStore> deviceSettingRepositoryProvider;

        private Provider<TableService> tableServiceProvider;





        private Provider<PrintLogService> printLogServiceProvider;



        private Provider<MembershipService> membershipServiceProvider;


        private Provider<MembershipDataStore> membershipRepositoryProvider;


        private Provider<PermissionService> permissionServiceProvider;




        private Provider<ConfigService> configServiceProvider;




        private Provider<ModifierManager> modifierManagerProvider;

        private Provider<CashSessionSync> cashSessionSyncProvider;

        private Provider<UiExecutor> uiExecutorProvider;

        private Provider<CashDrawerFlowUpload> cashDrawerFlowUploadProvider;

        private Provider<ServerSessionSyncTask> serverSessionSyncTaskProvider;


        private Provider<ModSetSync> modSetSyncProvider;

        private Provider<ModOptionSync> modOptionSyncProvider;

        private Provider<ItemModifierSetSync> itemModifierSetSyncProvider;



        private Provider<BackgroundJob> backgroundJobProvider;



        private Provider<TableAreaManager> tableAreaManagerProvider;


        private Provider<ConfigListener> configListenerProvider;



        private Provider<SoundPlayer> soundPlayerProvider;




        private Provider<SyncStaffInteractor> syncStaffInteractorProvider;

        private Provider<PrintLogPrintedInteractor> printLogPrintedInteractorProvider;


        private Provider<LoadDeliveryCartsTask> loadDeliveryCartsTaskProvider;

        private Provider<DataVersionSyncJob> dataVersionSyncJobProvider;

        private Provider<CheckShopDualScreenTask> checkShopDualScreenTaskProvider;


        /**
         * Holds the RetrofitProvider2 source, used where the getRetrofit instance is wanted rather
         * than the API one.
         */
        private Provider<Retrofit> retrofitProvider2;

        private Provider<PosMallService> posMallServiceProvider;


        private Provider<PosMallRepository> posMallRepositoryProvider;


        private Provider<AdvertisingRepository> advertisingRepositoryProvider;




        private Provider<CartService> cartService;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor> cartProvider;
        private Provider<SlaveSyncRepository> slaveStateRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSettingsRepository> hostRepositoryProvider;
        private Provider<ShopSettingDataStore> userRepoProvider;
        private Provider<GridState> gridModelProvider;
        private Provider<GridService> gridService;
        private Provider<ItemService> itemService;
        private Provider<InventoryService> inventoryService;
        private Provider<DiscountService> discountService;
        private Provider<ExtraFeeService> extraFeeService;
        private Provider<com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore> printingProvider;
        private Provider<PrintingService> printerProvider;
        private Provider<StagingCart> cartModelProvider;
        private Provider<LoginCache> loginDataSourceProvider;
        private Provider<LoginRemote> createHistoryLoaderUseCase;
        private Provider<com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore> kitchenPrintRepositoryProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository> slaveCartRepository;
        
        
        private Provider<com.ixtefen.android.ocha.domain.interactor.host.HostStatusDataStore> hostStatusDataStore;
        private Provider<com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository> slaveOrderRepository;
        private Provider<PaymentDataStore> loginUserProvider;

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
        private Provider<com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository> userRepositoryProvider;
        private Provider<ShopSettingDataStore> shopRepositoryProvider;
        private Provider<GridState> gridStateProvider;
        private Provider<IngredientDataStore> ingredientDataStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore> printerDataStoreProvider;
        private Provider<PrintingService> printManagerProvider;
        private Provider<LocalizedTextStore> localizedTextStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore> productCategoryStoreProvider;
        private Provider<TaxDataStore> taxDataStoreProvider;
        private Provider<PaymentDataStore> paymentDataStoreProvider;
        private Provider<ShopSettingQueryStore> shopSettingQueryStoreProvider;
        private Provider<DeliveryOrderApi> deliveryOrderApiProvider;
        private Provider<AirpayDataStore> airpayDataStoreProvider;
        private Provider<RemoteLogService> remoteLogServiceProvider;
        private Provider<PushService> pushServiceProvider;
        private Provider<ShopDataStore> shopDataStoreProvider;
        private Provider<PrintLogDataStore> printLogDataStoreProvider;
        private Provider<MembershipDataStore> membershipDataStoreProvider;
        
        private Provider<OrderDataStore> orderDataStoreProvider;

    private Provider<IngredientDataStore> ingredientInteractor;

    

    private Provider<PrintLogDataStore> regionProvider;

    private Provider<TableAreaManager> appRepository;

    private Provider<MembershipDataStore> membershipProvider;

    private Provider<TaxDataStore> abRepository;

    private Provider<AirpayDataStore> chargeRepo;
    private Provider<ShopDataStore> exportRepo;

    private Provider<UserRepository> paymentProvider;

    private Provider<PaymentDataStore> orderProvider2;

    private Provider<com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore> orderProvider;


    private Provider<PageGridRepository> discountProvider;
    private Provider<CashDrawerRepository> contactProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.login.datasource.LoginCache> loginCacheProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.dualscreen.datastore.DualScreenDataStore> dualScreenDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.print.store.PrinterDataStore> printRequestRepositoryProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore> subscriptionDataStoreProvider;
        private javax.inject.Provider<ShopDataStore> userDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore> posMallDataStoreProvider;
        private javax.inject.Provider<com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore> reportDataStoreProvider;
        private Provider<com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor> cartInteractorProvider;
        private Provider<HostInfoDataStore> hostInfoDataStoreProvider;
        private Provider<GridApiClient> gridApiClientProvider;
        private Provider<ItemClient> itemClientProvider;
        private Provider<InventoryClient> inventoryClientProvider;
        private Provider<DiscountApi> discountApiProvider;
        private Provider<ExtraFeeApi> extraFeeApiProvider;
        private Provider<PrintingService> printingServiceProvider;
        private Provider<ChainStoreInteractor> chainStoreInteractorProvider;
        private Provider<LoginRemote> loginRemoteProvider;
        private Provider<NotificationCentreClient> notificationCentreClientProvider;
        private Provider<PopNotificationDataSource> popNotificationDataSourceProvider;
        private Provider<DualScreenRemoteDataStore> dualScreenRemoteDataStoreProvider;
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


        private javax.inject.Provider<ConfigListener> fileTask;

        private javax.inject.Provider<SoundPlayer> utilsProvider;
        private Provider<BackgroundJob> bankProvider;
        private Provider<ExtraFeeRepository> cashierProvider;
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
          initializeBindings();
        }

        /**
         * The bindings added for injections whose objects the module providers do not give: each is
         * built from its class's constructor the first time it is asked for, then kept.
         */
        private void initializeBindings() {
            sessionMonitoringTaskProvider = DoubleCheck.provider(this::createSessionMonitoringTask);
            syncMemberListTaskProvider = DoubleCheck.provider(this::provideSyncMemberListTask);
            stockUnitRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), new com.ixtefen.android.ocha.framework.service.unit.StockUnitApi(Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.unit.StockUnitApi.Service.class))));
            remoteLogServiceProvider = DoubleCheck.provider(() -> pushCommandHandlerProvider.get());
            subscriptionDataStoreProvider = DoubleCheck.provider(() -> subscriptionRepositoryProvider.get());
            userDataStoreProvider = DoubleCheck.provider(() -> shopDataStoreProvider.get());
            deviceSettingRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.setting.commondata.CompactSettingRepository(Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), settingRequestProvider.get(), hostInfoDataStoreProvider.get()));
            checkShopDualScreenTaskProvider = () -> new CheckShopDualScreenTask(dualScreenDataStoreProvider.get(), dataVersionSyncJobProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
            pushServiceProvider = DoubleCheck.provider(() -> new PushService(remoteLogServiceProvider.get(), dataVersionSyncJobProvider.get(), Preconditions.checkNotNullFromComponent(component.gson())));
            dataVersionSyncJobProvider = () -> new DataVersionSyncJob(Preconditions.checkNotNullFromComponent(component.eventBus()), commonDataVersionDataStoreProvider.get(), categoryRepositoryProvider.get(), itemRepositoryProvider.get(), discountRepositoryProvider.get(), extraFeeRepositoryProvider.get(), cartProvider.get(), gridRepositoryProvider.get(), taxRepositoryProvider.get(), orderRepositoryProvider.get(), shopSettingRepositoryProvider.get(), modifierDataStoreProvider.get(), ingredientRepositoryProvider.get(), printerRepositoryProvider.get(), localizedTextStoreProvider.get(), productCategoryStoreProvider.get(), shopDataStoreProvider.get(), tableManagementProvider.get(), stockUnitRepositoryProvider.get(),
                    new com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartsTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get(), shopSettingRepositoryProvider.get()),
                    printLogDataStoreProvider.get(),
                    new com.ixtefen.android.ocha.domain.interactor.printlog.usecase.PrintLogPrintedInteractor(cartProvider.get(), orderRepositoryProvider.get(), shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())),
                    membershipRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), syncMemberListTaskProvider.get(), hostInfoDataStoreProvider.get(), permissionManagerProvider.get(), applicationSettingProvider.get(), enumConfigRepositoryProvider.get());
            exportRepo = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore) locationDataServiceProvider.get());
            shopDataStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore) exportRepo.get());
            locationDataServiceProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.setting.commondata.LocationDataService(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), settingRequestProvider.get(), shopSettingRepositoryProvider.get()));
            commonDataVersionDataStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.commondata.datastore.CommonDataVersionDataStore) versionRepositoryImplProvider.get());
            membershipDataStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore) membershipRepositoryImplProvider.get());
            membershipInteractorProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery) new com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberHistoryQuery(membershipDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            membershipProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore) membershipDataStoreProvider.get());
            membershipRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore) membershipProvider.get());
            versionRepositoryImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.version.VersionRepositoryImpl(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), versionApiProvider.get()));
            versionApiProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.version.VersionApi(versionServiceProvider.get()));
            versionServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.version.VersionService.class));
            membershipRepositoryImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.membership.MembershipRepositoryImpl(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), membershipApiProvider.get(), Preconditions.checkNotNullFromComponent(component.gson())));
            membershipApiProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.membership.MembershipApi(membershipServiceProvider2.get()));
            membershipServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.membership.MembershipService.class));
            advertisingInteractorProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.advertising.AdvertisingInteractor(advertisingApiClientProvider.get()));
            advertisingApiClientProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.advertising.AdvertisingApiClient(advertisingServiceProvider.get()));
            advertisingServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.advertising.AdvertisingService.class));
            configServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.config.ConfigService.class));
            deliveryCartRepositoryImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.delivery.deliverycart.repository.DeliveryCartRepositoryImpl(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), deliveryCartManagerProvider.get()));
            deliveryCartManagerProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartManager(deliveryCartServiceProvider2.get()));
            deliveryCartServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService.class));
            deliveryOrderRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.eventBus()), deliveryOrderApiProvider2.get()));
            deliveryOrderApiProvider2 = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderApi(orderServiceProvider2.get()));
            orderServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.order.OrderService.class));
            this.cartOrderSyncImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.host.CartOrderSyncImpl(slaveDatabaseProvider.get(), slaveDatabaseProvider.get(), dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.slaveRepository())));
            itemRepositoryProvider2 = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.item.ItemRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), itemClientProvider.get()));
            shopCategoryRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.setting.commondata.ShopCategoryRepository(dbSessionProvider.get(), settingRequestProvider.get()));
            orderServiceImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.order.OrderServiceImpl(orderServiceClientProvider.get(), Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), Preconditions.checkNotNullFromComponent(component.eventBus())));
            orderServiceClientProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.order.OrderServiceClient(orderServiceProvider2.get()));
            permissionServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.permission.PermissionService.class));
            posMallRepositoryProvider2 = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.posmall.repository.PosMallRepository(Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), posMallRepositoryProvider2x.get(), createHistoryLoaderUseCase.get()));
            posMallRepositoryProvider2x = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository(posMallServiceProvider2.get()));
            posMallServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.posmall.PosMallService.class));
            printLogRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), printLogClientProvider.get()));
            printLogClientProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.printlog.PrintLogClient(printLogServiceProvider2.get()));
            printLogServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.printlog.PrintLogService.class));
            productCategoryServiceProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.setting.commondata.ProductCategoryService(dbSessionProvider.get(), settingRequestProvider.get()));
            cachedReportRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.report.CachedReportRepository(reportRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson())));
            reportRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.report.ReportRepository(reportServiceProvider.get()));
            reportServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.report.ReportService.class));
            settingServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.setting.SettingService.class));
            shopHostInfoServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService.class));
            this.slaveCartDataStoreImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.cart.slave.SlaveCartDataStoreImpl(slaveDatabaseProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.slaveRepository())));
            slaveLoginRepoProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.cart.slave.SlaveLoginRepo(Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson())));
            this.slaveOrderDataStoreProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.cart.slave.SlaveOrderDataStore(slaveDatabaseProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), dbSessionProvider.get(), orderServiceClientProvider.get()));
            subscriptionRepositoryImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.appcharge.repository.SubscriptionRepositoryImpl(Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), Preconditions.checkNotNullFromComponent(component.eventBus()), subscriptionClientProvider.get()));
            subscriptionClientProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient(subscriptionServiceProvider2.get()));
            subscriptionServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService.class));
            tableServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.table.TableService.class));
            staffRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.staff.StaffRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), staffApiProvider.get()));
            staffApiProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.staff.StaffApi(staffServiceProvider2.get()));
            staffServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.staff.StaffService.class));
            versionCheckServiceProvider2 = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.login.VersionCheckService.class));
            advertisingRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.advertising.repository.AdvertisingRepository) advertisingInteractorProvider.get());
            appRepository = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager) new com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager(tableManagementProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor())));
            cashSessionSyncProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSync) com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionSyncFactory.newInstance(contactProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            configServiceProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.service.config.ConfigService) configServiceProvider2.get());
            dbSessionProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.db.DbSession) sessionProvider.get());
            deliveryCartRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.delivery.repository.DeliveryCartRepository) deliveryCartRepositoryImplProvider.get());
            discountProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.pagedgrid.repository.PageGridRepository) deliveryOrderRepositoryProvider.get());
            hostStatusDataStore = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.host.HostStatusDataStore) cartOrderSyncImplProvider.get());
            itemRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.item.repository.IngredientRepository) itemRepositoryProvider2.get());
            localizedTextStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.setting.datastore.LocalizedTextStore) shopCategoryRepositoryProvider.get());
            loginUserProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore) orderServiceImplProvider.get());
            modSetSyncProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync) new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync(Preconditions.checkNotNullFromComponent(component.eventBus()), modifierDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            modifierManagerProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager) new com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager(modifierDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus())));
            orderProvider2 = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore) loginUserProvider.get());
            paymentDataStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.order.repository.PaymentDataStore) orderProvider2.get());
            permissionServiceProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.service.permission.PermissionService) permissionServiceProvider2.get());
            posMallDataStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore) posMallRepositoryProvider2.get());
            printLogDataStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore) printLogRepositoryProvider.get());
            productCategoryStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.setting.datastore.SoundDeliveryStore) productCategoryServiceProvider.get());
            
            regionProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.printlog.datastore.PrintLogDataStore) printLogDataStoreProvider.get());
            reportDataStoreProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.stats.repo.ReportDataStore) cachedReportRepositoryProvider.get());
            settingServiceProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.service.setting.SettingService) settingServiceProvider2.get());
            shopHostInfoServiceProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService) shopHostInfoServiceProvider2.get());
            slaveCartRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository) slaveCartDataStoreImplProvider.get());
            slaveLoginRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginRepository) slaveLoginRepoProvider.get());
            slaveOrderRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository) slaveOrderDataStoreProvider.get());
            slaveRepository = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveSyncRepository) slaveSyncRepositoryProvider.get());
            soundPlayerProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.utils.SoundPlayer) new com.ixtefen.android.ocha.framework.utils.SoundPlayer(Preconditions.checkNotNullFromComponent(component.application())));
            subscriptionRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.subscription.data.SubscriptionDataStore) subscriptionRepositoryImplProvider.get());
            tableAreaManagerProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager) new com.ixtefen.android.ocha.domain.interactor.tablearea.TableAreaManager(tableManagementProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor())));
            tableServiceProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.service.table.TableService) tableServiceProvider2.get());
            userRepositoryProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository) staffRepositoryProvider.get());
            utilsProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.utils.SoundPlayer) new com.ixtefen.android.ocha.framework.utils.SoundPlayer(Preconditions.checkNotNullFromComponent(component.application())));
            versionCheckServiceProvider = DoubleCheck.provider(() -> (com.ixtefen.android.ocha.framework.service.login.VersionCheckService) versionCheckServiceProvider2.get());
            soundPlayerProvider2 = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.utils.SoundPlayer(Preconditions.checkNotNullFromComponent(component.application())));
            
            pushCommandHandlerProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.push.PushCommandHandler(Preconditions.checkNotNullFromComponent(component.gson())));
            permissionManagerProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.permission.PermissionManager(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.gson()), permissionRemoteDataSourceProvider.get()));
            permissionRemoteDataSourceProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.permission.PermissionRemoteDataSource(permissionServiceProvider.get()));
            enumConfigRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.config.EnumConfigRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), configRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.gson())));
            configRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.config.ConfigRepository(configServiceProvider.get(), commonDataVersionDataStoreProvider.get(), serviceConfigApplierProvider.get()));
            serviceConfigApplierProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.config.ServiceConfigApplier());
            nowDeliveryManagerProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.push.NowDeliveryManager(soundPlayerProvider.get(), notificationSoundMapperProvider.get(), newGetDeliveryStateTask(), loadSettingWithNotifyTask(), newBroadcastAutoAcceptCartReceivedTask(), newGetDeliveryCartsTask(), Preconditions.checkNotNullFromComponent(component.gson())));
            notificationSoundMapperProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.presentation.helper.NotificationSoundMapper());
            printerRepositoryProvider2 = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.printer.PrinterRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), printerClientProvider.get()));
            printerClientProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.printer.PrinterClient(printerServiceProvider.get()));
            hostInfoRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.host.HostInfoRepository(hostInfoApiProvider.get(), Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.slaveRepository()), slaveSyncRepositoryProvider.get()));
            hostInfoApiProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.host.HostInfoApi(shopHostInfoServiceProvider.get()));
            settingDataStoreImplProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl(dualScreenAdPreferencesProvider.get(), Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), settingRequestProvider.get(), orderRepositoryProvider.get(), hostInfoRepositoryProvider.get()));
            dualScreenAdPreferencesProvider = DoubleCheck.provider(() -> com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences.getInstance(Preconditions.checkNotNullFromComponent(component.application())));
            settingRequestProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.setting.SettingRequest(settingServiceProvider.get()));
            popNotificationRepositoryProvider2 = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRepository(popNotificationDataSourceProvider.get()));
            versionCheckCacheProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.login.VersionCheckCache(Preconditions.checkNotNullFromComponent(component.cache()), Preconditions.checkNotNullFromComponent(component.gson()), versionCheckRepositoryProvider.get()));
            versionCheckRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.login.VersionCheckRepository(versionCheckServiceProvider.get()));
            notificationCentreRepositoryProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.notificationcentre.repository.NotificationCentreRepository(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), notificationCentreClientProvider.get()));
            deliveryAccountDataSourceProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountDataSource(deliveryAccountManagerProvider.get()));
            deliveryAccountManagerProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountManager(deliveryAccountServiceProvider.get()));
            deliveryAccountServiceProvider = DoubleCheck.provider(() -> Preconditions.checkNotNullFromComponent(component.retrofit()).create(com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountService.class));
            tableManagementProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.table.TableManagement(dbSessionProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), tableApiProvider.get()));
            tableApiProvider = DoubleCheck.provider(() -> new com.ixtefen.android.ocha.framework.service.table.TableApi(tableServiceProvider.get()));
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
        private LoadSavedCartToStagingCartTask loadSavedCartToStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), cartProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingTableTask stagingTableTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.StagingTableTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }




        /**
         * The register, unregister and update tasks all use the slave cart repository, the device
         * repository and the parent's slave connection repository. The constructor argument order
         * differs between them: register and unregister take the cart repository first, update
         * takes the device repository first.
         */
        

        /**
         * Unlike registerSlaveTask(), this does not take the login token store.
         */
        

        

        /**
         * Combines the slave info, host status and slave order sources. A new instance is built
         * for each slaveConnectionTask() call.
         */
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask slaveConnectionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveConnectionTask(Preconditions.checkNotNullFromComponent(component.slaveRepository()), newSlaveLoginUseCase(), newStaffPasswordLogin(), newOwnerLoginByStaff(), slaveSyncRepositoryProvider.get(), newSlaveSyncTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StopHostTask stopHostTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StopHostTask(Preconditions.checkNotNullFromComponent(component.hostRepository()), slaveConnectionTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private LogoutTask logoutTask() {
            return injectTask(new com.ixtefen.android.ocha.domain.interactor.login.LogoutTask(loginDataSourceProvider.get(), chainStoreRepositoryProvider.get(), shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.sessionManager()), createHistoryLoaderUseCase.get(), slaveConnectionTask(), newStopSlaveHostTask(), Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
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


        

        private com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor createCategoryItemsInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor(
                    Preconditions.checkNotNullFromComponent(component.eventBus()), categoryRepositoryProvider.get(),
                    gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask createAddItemToCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), gridMenuStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCase createStockStatusUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), ingredientRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()));
        }
        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask createAddItemWithStockCheckTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTaskFactory.newInstance(newAddItemToCartTask(), newStockStatusUseCase(), shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor createGridSearchInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractorFactory.newInstance(itemRepositoryProvider.get(), discountRepositoryProvider.get(), extraFeeRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.eventBus()));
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
        private ObserveStagingCartTask createObserveStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
            return new com.ixtefen.android.ocha.domain.interactor.grid.GridUpdateObservable(gridMenuStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.getGridPosition()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartDetailTask createCartDetailTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.CartDetailTaskFactory.newInstance(stagingCartProvider.get(), itemRepositoryProvider.get(), modifierManagerProvider.get(), gridMenuStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private CartObjectActionTask createCartObjectActionTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartObjectActionTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask createUpdateStagingItemsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.PlainCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask createCartListTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask(cartInteractorProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask createBuildCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), stagingCartProvider.get(), createCartListTask(), cartProvider.get(), newCalculateCartFeeTask(), gridMenuStoreProvider.get());
        }
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask createLoadStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.LoadStagingCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), cartProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private SetDineTypeTask createSetDineTypeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.SetDineTypeTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask createPrinterStatusTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.PrinterStatusTask(newPrinterListUseCase(), createPrinterLoadUseCase(), createPrinterBondingUseCase(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTask createSubmitCartTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.SubmitCartTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), stagingCartProvider.get(), newBuildCartTask(), loadSavedCartToStagingCartTask());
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
        private BillTask createBillTask() {
            return com.ixtefen.android.ocha.domain.interactor.bill.task.BillTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), membershipRepositoryProvider.get(), shopDataStoreProvider.get());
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
        private PrintBillTask createPrintBillTask() {
            PrintBillTask task = com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get(), printingProvider.get(), createBillTask(), Preconditions.checkNotNullFromComponent(component.analyticsTracker()), createPrintLogSaveInteractor(), newFirstIssueBillTimeUpdater());
            com.ixtefen.android.ocha.domain.interactor.bill.task.PrintBillTaskMembersInjector.injectApplication(task, Preconditions.checkNotNullFromComponent(component.application()));
            return task;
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
        private SyncStagingCartTask createSyncStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.SyncStagingCartTask(stagingCartProvider.get(), newCalculateCartFeeTask(), stagingCartCommit(), gridMenuStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private SplitBillTask createSplitBillTask() {
            return new com.ixtefen.android.ocha.domain.interactor.bill.task.SplitBillTask(stagingCartProvider.get(), cartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private CalculateMemberFeeTask createCalculateMemberFeeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.CalculateMemberFeeTask(stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private DeleteOutdatedCartsTask createDeleteOutdatedCartsTask() {
            return com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask_Factory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), createCartListTask(), createDeleteCartsTask(), newSlaveSyncTask());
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
        private GridSnapshotInteractor createGridSnapshotInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.grid.GridSnapshotInteractor(itemRepositoryProvider.get(), discountRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.getGridPosition()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        /**
         * In this constructor the staging cart is the last argument, after the executors.
         */
        private ObserveCartTask createObserveCartTask() {
            return new ObserveCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()), stagingCartProvider.get());
        }
        private ApplyOrderItemTask createApplyOrderItemTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyOrderItemTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private UpdateShopSettingTask createUpdateShopSettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private LoadItemListTask createLoadItemListTask() {
            return new LoadItemListTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    localizedTextStoreProvider.get());
        }
        private OrderPageLoader createOrderPageLoader() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.OrderPageLoaderFactory.newInstance(orderRepositoryProvider.get(), printLogDataStoreProvider.get(), shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        private PrintTabReceiptTask createPrintTabReceiptTask() {
            PrintTabReceiptTask task = com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get(), printingProvider.get(), createOrderBillInteractor(), Preconditions.checkNotNullFromComponent(component.analyticsTracker()), createPrintLogSaveInteractor());
            com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTaskMembersInjector.injectApplication(task, Preconditions.checkNotNullFromComponent(component.application()));
            return task;
        }

        /**
         * Combines the setting store, the cash drawer store and the shop repository; the executors
         * are passed last.
         */
        

        /**
         * The refund, void, charge and pay-in/out builders each call createPrintTask() themselves,
         * so each gets its own print task.
         */
        

        

    /**
     * Argument order follows the factory's parameter list; reordering the two repository providers
     * would pass the wrong types only if their types matched, so keep it aligned with the factory.
     */
    private RefundPaymentInteractor createOrderSubmission() {
        return RefundPaymentInteractorFactory.newInstance(orderQueryProvider.get(), ingredientInteractor.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
    private PrintTicketReceiptInteractor createPrintJob() {
            return com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTicketReceiptInteractorFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get(), printingProvider.get(), createPrintSetting(), Preconditions.checkNotNullFromComponent(component.analyticsTracker()));
        }
    private PrintChargeReceiptTask createReceiptPrint() {
            PrintChargeReceiptTask task = com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get(), printingProvider.get(), createOrderBillInteractor(), Preconditions.checkNotNullFromComponent(component.analyticsTracker()), createPrintLogSaveInteractor());
            com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintChargeReceiptTaskMembersInjector.injectApplication(task, Preconditions.checkNotNullFromComponent(component.application()));
            return task;
        }
        private ClearCartTask createCartTask2() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.ClearCartTask(loadSavedCartToStagingCartTask(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private SaveOrderAndDisableCartTask createCartUpdate() {
            return new SaveOrderAndDisableCartTask(orderQueryProvider.get(), cartProvider.get(), ingredientInteractor.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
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
        
        private LoadAddressTask createShiftClose() {
            return new LoadAddressTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepoProvider.get(), exportRepo.get());
        }
        
        private EnabledAreaList createPromotionApply() {
            return new EnabledAreaList(appRepository.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private TableStatusTask createStaffUpdate() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.TableStatusTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), shopSettingRepositoryProvider.get());
        }
        private AirpayUseCase createStaffCreate() {
            return new AirpayUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), chargeRepo.get());
        }
    
    private ShopHostInfoUseCase createSlaveSync() {
        return new ShopHostInfoUseCase(Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
    }
            
            private DisablePrinterTask createQueueLookup() {
                return new DisablePrinterTask(orderProvider.get(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
            }
        private PrinterActivationTask createQueueUpdate() {
            return new com.ixtefen.android.ocha.domain.interactor.kitchenprint.PrinterActivationTask(printerRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        private ItemPrinterListTask createQueueCancel() {
            return new ItemPrinterListTask(orderProvider.get(), gridModelProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    /**
     * Both cash-drawer device builders read the setting repository; the device one also needs the
     * cash-drawer repository.
     */
    
    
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
            PrintCashDrawerSessionInteractor instance = new com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractor(shopSettingRepositoryProvider.get(), shopDataStoreProvider.get(), contactProvider.get(), printingProvider.get(), printerProvider.get(), userRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
            com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.PrintCashDrawerSessionInteractorMembersInjector.injectApplication(instance, Preconditions.checkNotNullFromComponent(component.application()));
            return instance;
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
                    dagger.internal.Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printingServiceProvider.get(), printerDataStoreProvider.get(), createPrintSetting(), dagger.internal.Preconditions.checkNotNullFromComponent(component.analyticsTracker())));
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
            
            // The chain store database depends only on the application provider, not on the main
            // database chain above.
            this.chainStoreDatabaseProvider = DoubleCheck.provider(ChainStoreDatabaseFactory.create(dbModule, this.application));
            this.sessionFromDatabaseProvider = DoubleCheck.provider(SessionFromDatabaseFactory.create(dbModule, this.chainStoreDatabaseProvider));
            this.printerRepositoryProvider = DoubleCheck.provider(() -> printerRepositoryProvider2.get());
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
            this.orderQueryProvider = DoubleCheck.provider(ProvideOrderQueryFactory.create(dbModule2, this.cacheProvider, this.gsonProvider, this.sessionProvider, this.sessionFromDatabaseProvider, this.communicationProvider, () -> orderServiceClientProvider.get(), this.slaveDatabaseProvider, this.dbHelperProvider));
            
            this.cartServiceProvider = DoubleCheck.provider(ProvideCartServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.cartRepositoryProvider = DoubleCheck.provider(ProvideCartRepositoryFactory.create(serviceModule2, this.cartServiceProvider));
            // The cart interactor needs the cart repository from the line above and the slave
            // database. The slave sync repository on the next line consumes the interactor.
            this.cartInteractorProvider = DoubleCheck.provider(CartInteractorFactory.create(dbModule2, this.sessionProvider, this.slaveDatabaseProvider, this.communicationProvider, this.cartRepositoryProvider, this.dbHelperProvider));
            // Needs both the cart interactor and the order query, so it sits after both.
            this.slaveSyncRepositoryProvider = DoubleCheck.provider(com.ixtefen.android.ocha.framework.di.modules.ProvideSlaveSyncRepositoryFactory.create(serviceModule2, this.cartInteractorProvider, this.orderQueryProvider, this.communicationProvider, this.gsonProvider));
            this.hostInfoDataStoreProvider = DoubleCheck.provider(() -> hostInfoRepositoryProvider.get());
            this.shopSettingDataStoreProvider = DoubleCheck.provider(() -> settingDataStoreImplProvider.get());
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
            this.ingredientRepositoryProvider = DoubleCheck.provider(() -> ingredientDataStoreProvider.get());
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
            this.printingServiceProvider = DoubleCheck.provider(ProvidePrintingServiceFactory.create(serviceModule2, this.application));
            // The staging cart factory takes only the module.
            this.stagingCartProvider = DoubleCheck.provider(ProvideStagingCartFactory.create(serviceModule2));
            this.printerServiceProvider = DoubleCheck.provider(ProvidePrinterServiceFactory.create(serviceModule2, this.retrofitProvider));
            
            this.taxServiceProvider = DoubleCheck.provider(ProvideTaxServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.taxRepositoryProvider = DoubleCheck.provider(ProvideTaxRepositoryFactory.create(dbModule2, this.sessionProvider, this.communicationProvider, this.taxServiceProvider));
            this.taxDataStoreProvider = this.taxRepositoryProvider;
            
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
            this.popNotificationServiceProvider = DoubleCheck.provider(PopNotificationServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.popNotificationDataSourceProvider = DoubleCheck.provider(ProvidePopNotificationDataSourceFactory.create(serviceModule2, this.popNotificationServiceProvider));
            this.popNotificationRepositoryProvider = DoubleCheck.provider(() -> popNotificationRepositoryProvider2.get());
            this.dualScreenServiceProvider = DoubleCheck.provider(ProvideDualScreenServiceFactory.create(serviceModule2, this.retrofitProvider));
            this.dualScreenRemoteDataStoreProvider = DoubleCheck.provider(DualScreenRepositoryFactory.create(serviceModule2, this.dualScreenServiceProvider));
            // The dual screen data store combines the remote store from the line above with
            // communication, cache, gson and the application provider.
            this.dualScreenDataStoreProvider = DoubleCheck.provider(DualScreenInteractorFactory.create(serviceModule2, this.dualScreenRemoteDataStoreProvider, this.communicationProvider, this.cacheProvider, this.gsonProvider, this.application));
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
            this.applicationSettingProvider = DoubleCheck.provider(dbModule2::provideApplicationSetting);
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
            this.printManagerProvider = this.printingServiceProvider;
            this.printRequestRepositoryProvider = this.printerRepositoryProvider;
            this.printerProvider = this.printingServiceProvider;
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
        private void injectDrawerSession(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionPresenter<?> instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setSessionManager(instance, cashDrawerManagerProvider.get());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setPayInOutInteractor(instance, createCartInteractor());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.PresenterInjector.setReminderInteractor(instance, createAppChargeInteractor());
        }
        private HomePresenter injectMembers(HomePresenter instance) {
            injectDrawerSession(instance);
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectLoadStagingMenuData(instance, createGridInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectGridLayoutObserve(instance, createGridInteractorSimple());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectGridLoad(instance, createGridStateInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectAddGridPage(instance, createGridQueryInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectSetEditMode(instance, createGridBatchInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectSwapGridPositions(instance, createGridUpdateInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectDisableGridItem(instance, createGridSyncInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectSetGridItem(instance, setGridItemUseCase());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectUpdateGridItem(instance, updateGridItemUseCase());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectGridMove(instance, gridMoveInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectAutoConnectSunmi(instance, newAutoConnectSunmiInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectImportGridItems(instance, importGridItemsUseCase());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectLoadSettingWithNotify(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectLoadSavedCart(instance, loadSavedCartToStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectStagingTable(instance, stagingTableTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectLoginEvent(instance, newLoginEventTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectHostConnectionStatus(instance, newHostConnectionStatusUseCase());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectHostRecoverMonitor(instance, newHostRecoverMonitorTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectHostNetworkRecover(instance, newHostNetworkRecover());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectGetDeliveryState(instance, newGetDeliveryStateTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectResetDeliveryCart(instance, newResetDeliveryCartStateTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectPrintingRequestCount(instance, providePrintingMonitorTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectSubscriptionRetry(instance, newSubscriptionRetryInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectLoadShopSettings(instance, createSubscriptionSyncInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectRefreshEnumConfig(instance, new com.ixtefen.android.ocha.domain.interactor.config.task.RefreshEnumConfigTask(enumConfigRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectHomeInit(instance, createSubscriptionSyncInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectCashSessionSync(instance, cashSessionSyncProvider.get());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectCashDrawerFlowUpload(instance, com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerFlowUploadFactory.newInstance(contactProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.uiExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectLoginSession(instance, newLoginSessionInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectAutoAcceptCart(instance, newAutoAcceptCartMonitoringTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectPrintKitchenCart(instance, printKitchenCartTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectPaymentById(instance, newPaymentByIdInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectOfflineTransaction(instance, newOfflineTransactionInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectSyncOrderAndCart(instance, newSyncOrderAndCartInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectSlaveRepository(instance, Preconditions.checkNotNullFromComponent(component.slaveRepository()));
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectLogout(instance, logoutTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectFirebaseToken(instance, newUploadPushTokenUseCase());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectPaymentResult(instance, newPaymentResultTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectHasUnreadAnnouncement(instance, newHasUnreadAnnouncementUseCase());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectPopNotificationList(instance, newPopNotificationListInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectPopNotificationById(instance, newPopNotificationByIdInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectDualScreenCartFee(instance, newDualScreenCartFeeTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectDualScreenAd(instance, createDualScreenInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectViewTypeUpdate(instance, newViewTypeUpdateTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectDualScreenTouchEvent(instance, newMonitorDualScreenTouchEventTask());
            com.ixtefen.android.ocha.presentation.view.activity.ActivityFieldInjector.injectCheckShopDualScreen(instance, checkShopDualScreenTaskProvider.get());
            return instance;
        }
        private HostModePresenter injectMembers(HostModePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector.setConnectHostTask(instance, slaveConnectionTask());
            com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector.setPrepareHostTask(instance, createStartHostAfterDbInit());
            com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector.setSyncStaffInfoTask(instance, createSyncStaffInteractor());
            com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector.setLogoutTask(instance, logoutTask());
            com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector.setTurnOffHostTask(instance, createSlaveQueryTask());
            com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector.setMonitoringTask(instance, newLoginEventTask());
            com.ixtefen.android.ocha.presentation.view.activity.HostModePresenterInjector.setDisconnectAndTurnOffHostTask(instance, newStopSlaveHostTask());
            return instance;
        }
        private ItemPresenter injectMembers(ItemPresenter instance) {
            ItemPresenterInjector.setItemDetailUseCase(instance, newGetItemUseCase());
            ItemPresenterInjector.setItemStockUseCase(instance, newItemModifierLoadTask());
            ItemPresenterInjector.setCategoryUseCase(instance, newSaveItemUseCase());
            ItemPresenterInjector.setItemSaveUseCase(instance, createCategoryListInteractor());
            ItemPresenterInjector.setIngredientUseCase(instance, newIngredientInventoryUseCase());
            ItemPresenterInjector.setShopSettingUseCase(instance, loadSettingWithNotifyTask());
            ItemPresenterInjector.setPrinterUseCase(instance, newPrinterListUseCase());
            return instance;
        }
        private LibraryPresenter injectMembers(LibraryPresenter instance) {
            injectDrawerSession(instance);
            LibraryPresenterInjector.setItemListUseCase(instance, newItemListUseCase());
            LibraryPresenterInjector.setDiscountUseCase(instance, createDiscountListLoader());
            LibraryPresenterInjector.setStockUseCase(instance, createExtraFeeListInteractor());
            LibraryPresenterInjector.setCartTask(instance, createObserveStagingCartTask());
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
            IngredientListPresenterInjector.injectIngredientInteractor(instance, provideIngredientCostInteractor());
            IngredientListPresenterInjector.injectStockInteractor(instance, provideIngredientStockInteractor());
            return instance;
        }

        private InventoryPresenter injectInventoryPresenter(
                InventoryPresenter instance) {
            InventoryPresenterBinder.bind(instance, createCategoryQueryInteractor());
            return instance;
        }

        private ItemSearchPresenter injectItemSearchPresenter(
                ItemSearchPresenter instance) {
            ItemSearchPresenterBinder.bind(instance, newItemListUseCase());
            return instance;
        }

        private StockHistoryPresenter injectStockHistoryPresenter(
                StockHistoryPresenter instance) {
            StockHistoryPresenterInjector.injectInteractor(instance, provideIngredientUnitInteractor());
            return instance;
        }


        private EditAmountPresenter injectEditAmountPresenter(EditAmountPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.inventory.edit.PresenterInjector.injectInteractor(instance, newStockAdjustUseCase());
            return instance;
        }

        private ItemInventoryPresenter injectItemInventoryPresenter(
                ItemInventoryPresenter instance) {
            ItemInventoryPresenterInjector.setQueryInteractor(instance, provideIngredientCostInteractor());
            ItemInventoryPresenterInjector.setStockInteractor(instance, newGetItemUseCase());
            ItemInventoryPresenterInjector.setCategoryInteractor(instance, newSaveItemUseCase());
            return instance;
        }

        private ModifierOptionPresenter injectModifierOptionPresenter(
                ModifierOptionPresenter instance) {
            ModifierOptionPresenterInjector.injectInteractor(instance, newLoginInteractor());
            return instance;
        }

        private ModifierPresenter injectModifierPresenter(ModifierPresenter instance) {
            ModifierPresenterInjector.setModifierInteractor(instance, newModifierSetLoadTask());
            ModifierPresenterInjector.setOptionInteractor(instance, modSetSyncProvider.get());
            ModifierPresenterInjector.setEventBus(instance, Preconditions.checkNotNullFromComponent(component.eventBus()));
            return instance;
        }

        private ModifierIngredientPresenter injectModifierIngredientPresenter(
                ModifierIngredientPresenter instance) {
            ModifierIngredientPresenterInjector.injectInteractor(instance, newModifierSetDetailTask());
            return instance;
        }
        private SplitPaymentPresenter injectSplitPaymentPresenter(SplitPaymentPresenter instance) {
            SplitPaymentInjector.injectDependency1(instance, newPriceBreakdownInteractor());
            SplitPaymentInjector.injectDependency2(instance, newSplitPaymentTransactionInteractor());
            SplitPaymentInjector.injectDependency3(instance, newOrderAndCartDbTask());
            SplitPaymentInjector.injectDependency4(instance, createSubmitCartTask());
            SplitPaymentInjector.injectDependency5(instance, newPrintLabelEventUseCase());
            SplitPaymentInjector.injectDependency6(instance, createPrintBillTask());
            SplitPaymentInjector.injectDependency7(instance, loadSettingWithNotifyTask());
            SplitPaymentInjector.injectDependency8(instance, newCashDrawerChargeInteractor());
            SplitPaymentInjector.injectDependency9(instance, createPrinterLoadUseCase());
            SplitPaymentInjector.injectDependency10(instance, kitchenPrintCartTask());
            SplitPaymentInjector.injectDependency11(instance, createSlaveKitchenPrintTask());
            SplitPaymentInjector.injectDependency12(instance, createRevenueTask());
            SplitPaymentInjector.injectDependency13(instance, provideVatInfoTask());
            SplitPaymentInjector.injectDependency14(instance, newNextReceiptNumberInteractor());
            SplitPaymentInjector.injectDependency15(instance, soundPlayerProvider.get());
            SplitPaymentInjector.injectDependency16(instance, newPrintReceiptInteractor());
            SplitPaymentInjector.injectDependency17(instance, createPrintLogSaveInteractor());
            SplitPaymentInjector.injectDependency18(instance, createCartPrice());
            SplitPaymentInjector.injectDependency19(instance, provideReceiptTask());
            SplitPaymentInjector.injectDependency20(instance, createCartUpdate());
            return instance;
        }
        private PushWebSocketManager injectPushWebSocketManager(PushWebSocketManager instance) {
            PushWebSocketInjector.setListener(instance, pushServiceProvider.get());
            PushWebSocketInjector.setHandler(instance, nowDeliveryManagerProvider.get());
            PushWebSocketInjector.setCookieJar(instance, dagger.internal.Preconditions.checkNotNullFromComponent(component.cookieJar()));
            return instance;
        }

        private BillsPagePresenter injectBillsPagePresenter(BillsPagePresenter instance) {
            BillsPagePresenterInjector.setTableListInteractor(instance, provideReportInteractor());
            BillsPagePresenterInjector.setTableDetailInteractor(instance, provideBillTaskInteractor());
            BillsPagePresenterInjector.setCartsByTableTask(instance, createCartsByTableTask());
            BillsPagePresenterInjector.setShopSettingTask(instance, createCartTask());
            BillsPagePresenterInjector.setCartSendTask(instance, createCartListTask());
            BillsPagePresenterInjector.setCartCancelTask(instance, createDeleteCartsTask());
            BillsPagePresenterInjector.setPrintBillTask(instance, kitchenPrintCartTask());
            BillsPagePresenterInjector.setPrintReceiptTask(instance, createSlaveKitchenPrintTask());
            BillsPagePresenterInjector.setCartDetailTask(instance, loadSavedCartToStagingCartTask());
            BillsPagePresenterInjector.setSlaveConnectionTask(instance, newSlaveSyncTask());
            BillsPagePresenterInjector.setTableStatusTask(instance, createStaffUpdate());
            BillsPagePresenterInjector.setMemberTask(instance, createPrintingQueryTask());
            BillsPagePresenterInjector.setPrintEventTask(instance, createRevenueTask());
            BillsPagePresenterInjector.setOverdueCartsTask(instance, createBillSettlementTask());
            return instance;
        }

        private TableAreaEditPresenter injectTableAreaEditPresenter(
                TableAreaEditPresenter instance) {
            TableAreaEditPresenterInjector.setSaveAreaInteractor(instance, newTableAreaLoadTask());
            TableAreaEditPresenterInjector.setLoadAreaInteractor(instance, provideBillTaskInteractor());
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
            ReceiptPrintPresenterInjector.setReceiptPrintTask(instance, new com.ixtefen.android.ocha.domain.interactor.setting.task.PrintStatisticsUseCase(newStatisticsPrintReceiptInteractor(), newUploadLocalOrderChangesInteractor(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            return instance;
        }

        private RoundingSettingPresenter injectRoundingSettingPresenter(
                RoundingSettingPresenter
                        instance) {
            RoundingSettingPresenterInjector.injectShopSettingUseCase(instance, loadSettingWithNotifyTask());
            RoundingSettingPresenterInjector.injectUpdateShopSettingUseCase(instance, createUpdateShopSettingTask());
            return instance;
        }

        private ReportPresenter injectReportPresenter(ReportPresenter instance) {
            ReportPresenterInjector.setSettleTimeInteractor(instance, provideAccountUpdateInteractor());
            ReportPresenterInjector.setSmsInteractor(instance, provideAccountInteractor());
            ReportPresenterInjector.setAdvertisingTypeInteractor(instance, newPriceInteractor());
            return instance;
        }

        private ReportSettingPresenter injectReportSettingPresenter(
                ReportSettingPresenter instance) {
            ReportSettingPresenterInjector.setLoadSettingInteractor(instance, loadSettingWithNotifyTask());
            ReportSettingPresenterInjector.setUpdateSettingInteractor(instance, createUpdateShopSettingTask());
            return instance;
        }


        private HostHelper injectHostHelper(HostHelper instance) {
            HostHelperInjector.setHelperService(instance, Preconditions.checkNotNullFromComponent(component.eventBus()));
            return instance;
        }

        private ConnectHostPresenter injectConnectHostPresenter(ConnectHostPresenter instance) {
            ConnectHostPresenterInjector.setReconnectTask(instance, createReconnectTask());
            ConnectHostPresenterInjector.setLogoutTask(instance, logoutTask());
            ConnectHostPresenterInjector.setConnectHostTask(instance, slaveConnectionTask());
            return instance;
        }
        private NowDeliveryPresenter injectNowDeliveryPresenter(NowDeliveryPresenter instance) {
            NowDeliveryPresenterInjector.setAutoAcceptInteractor(instance, newLoadDeliveryCartInfoTask());
            NowDeliveryPresenterInjector.setShopStatusInteractor(instance, newGridStatusUseCase());
            NowDeliveryPresenterInjector.setItemListInteractor(instance, newPriceCalcInteractor());
            NowDeliveryPresenterInjector.setSyncInteractor(instance, newAutoAcceptCartMonitoringTask());
            NowDeliveryPresenterInjector.setDeliveryItemInteractor(instance, newSaveDeliveryCartsTask());
            NowDeliveryPresenterInjector.setItemInteractor(instance, createItemPriceTask());
            NowDeliveryPresenterInjector.setRefreshInteractor(instance, newStockAdjustInteractor());
            NowDeliveryPresenterInjector.setLoadShopInteractor(instance, newGetDeliveryCartsTask());
            NowDeliveryPresenterInjector.setCacheInteractor(instance, newUpdateAutoAcceptTask());
            NowDeliveryPresenterInjector.setEventInteractor(instance, newFetchAccountUseCase());
            NowDeliveryPresenterInjector.setSettingsInteractor(instance, createUpdateShopSettingTask());
            return instance;
        }


        private NowIntegrationPresenter injectNowIntegrationPresenter(
                NowIntegrationPresenter
                        instance) {
            NowIntegrationPresenterInjector.setGson(instance, dagger.internal.Preconditions.checkNotNullFromComponent(component.gson()));
            NowIntegrationPresenterInjector.setSoundPlayer(instance, utilsProvider.get());
            NowIntegrationPresenterInjector.setSoundSettingUseCase(instance, createSoundSettingUseCase());
            return instance;
        }


        private SalesReportPresenter injectSalesReportPresenter(SalesReportPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportPresenterInjector.setDataSource(instance, createSalesDataSource());
            com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportPresenterInjector.setFilter(instance, newLoadDeliveryProviderTask());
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
            TaxInvoicePresenterInjector.injectTaxInvoiceUseCase(instance, newOrderDetailTask());
            TaxInvoicePresenterInjector.injectMembershipUseCase(instance, createMembershipTask());
            TaxInvoicePresenterInjector.injectPrinterUseCase(instance, createPrinterLoadUseCase());
            TaxInvoicePresenterInjector.injectOrderUseCase(instance, createOrderUseCase());
            TaxInvoicePresenterInjector.injectPrintRequest(instance, createMembershipPointTask());
            return instance;
        }

        private DeletedItemsPresenter injectDeletedItemsPresenter(DeletedItemsPresenter instance) {
            DeletedItemsPresenterInjector.injectInteractor(instance, createDeletedItemsTask());
            return instance;
        }

        private BillListPresenter injectBillListPresenter(BillListPresenter instance) {
            BillListPresenterInjector.injectBillListTask(instance, createBillListTask());
            return instance;
        }

        private TableBillPresenter injectTableBillPresenter(TableBillPresenter instance) {
            TableBillPresenterInjector.injectBillMerger(instance, newCartMergeTask());
            TableBillPresenterInjector.injectOpenBillsLoader(instance, newStagingCartTask());
            TableBillPresenterInjector.injectStatusLoader(instance, loadSettingWithNotifyTask());
            TableBillPresenterInjector.injectCartUpdater(instance, createDeleteCartsTask());
            TableBillPresenterInjector.injectCartLoader(instance, loadSavedCartToStagingCartTask());
            TableBillPresenterInjector.injectTableLoader(instance, createPromotionApply());
            TableBillPresenterInjector.injectTableSelector(instance, provideBillTaskInteractor());
            TableBillPresenterInjector.injectOverdueChecker(instance, createDeleteOutdatedCartsTask());
            return instance;
        }
        private MidNightService injectMidNightService(MidNightService instance) {
            MidNightServiceInjector.setExtendAlertInteractor(instance, createExtendAlertInteractor());
            MidNightServiceInjector.setUpdateReminderInteractor(instance, newLoginSessionInteractor());
            MidNightServiceInjector.setDualScreenInteractor(instance, createDualScreenInteractor());
            return instance;
        }

        private HostPresenter injectHostPresenter(HostPresenter instance) {
            HostPresenterInjector.injectSessionMonitoringTask(instance, sessionMonitoringTaskProvider.get());
            HostPresenterInjector.injectReInjectMonitorTask(instance, createReInjectMonitorTask());
            HostPresenterInjector.injectPermissionListTask(instance, newPermissionListInteractor());
            return instance;
        }

        /**
         * The printer store comes from a provide* method while the tasks come from create*
         * factories. The setters do not depend on each other's order.
         */
        private LabelPrinterPresenter injectLabelPrinterPresenter(
                LabelPrinterPresenter
                        instance) {
            LabelPrinterPresenterInjector.setConnectPrinterTask(instance, createConnectPrinterTask());
            LabelPrinterPresenterInjector.setLoadPrinterTask(instance, createPrinterBondingUseCase());
            LabelPrinterPresenterInjector.setPrinterStore(instance, providePrinterStore());
            LabelPrinterPresenterInjector.setPrintReceiptTask(instance, newPrinterRegistry());
            return instance;
        }

        private PrinterListPresenter injectPrinterListPresenter(PrinterListPresenter instance) {
            PrinterListPresenterInjector.setPrinterStatusLoader(instance, newPrinterConfigLoader());
            PrinterListPresenterInjector.setGridLoader(instance, newSearchMenuItemsTask());
            PrinterListPresenterInjector.setPrinterOrderSaver(instance, newKitchenPrinterUpdateUseCase());
            PrinterListPresenterInjector.setMenuItemSaver(instance, createMenuItemSaveTask());
            PrinterListPresenterInjector.setPrinterItemLoader(instance, newLoadKitchenPrintersInteractor());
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
            FailedPrintingRequestPresenterInjector.setRetryFailedTask(instance, createItemQueryTask());
            return instance;
        }

        private ShopSettingPresenter injectShopSettingPresenter(ShopSettingPresenter instance) {
            ShopSettingPresenterInjector.setLoadShopSettingInteractor(instance, provideImageInteractor());
            ShopSettingPresenterInjector.setSaveShopSettingInteractor(instance, createUpdateShopSettingTask());
            return instance;
        }

        private SubscriptionPlanPresenter injectSubscriptionPlanPresenter(SubscriptionPlanPresenter instance) {
            SubscriptionPlanPresenterInjector.setProductsInteractor(instance, provideProductsTask());
            SubscriptionPlanPresenterInjector.setPurchaseInteractor(instance, providePurchaseTask());
            return instance;
        }
        private ExtendAlertPresenter injectExtendAlertPresenter(ExtendAlertPresenter instance) {
            ExtendAlertPresenterInjector.setLogoutTask(instance, logoutTask());
            ExtendAlertPresenterInjector.setCookieJar(instance, Preconditions.checkNotNullFromComponent(component.cookieJar()));
            ExtendAlertPresenterInjector.setPaymentUseCase(instance, providePaymentTask());
            ExtendAlertPresenterInjector.setPurchaseUseCase(instance, providePurchaseTask());
            ExtendAlertPresenterInjector.setExtendUseCase(instance, createExtendAlertInteractor());
            ExtendAlertPresenterInjector.setBillingStatusUseCase(instance, provideBatchInteractor());
            ExtendAlertPresenterInjector.setSubscriptionInfoUseCase(instance, provideSubscriptionInfoTask());
            return instance;
        }

        private SubscriptionPresenter injectSubscriptionPresenter(SubscriptionPresenter instance) {
            SubscriptionPresenterInjector.setListInteractor(instance, provideSubscriptionListTask());
            SubscriptionPresenterInjector.setSelectInteractor(instance, provideSelectSubscriptionTask());
            return instance;
        }


        private RentalPresenter injectRentalPresenter(RentalPresenter instance) {
            RentalPresenterInjector.setLoadStatusTask(instance, provideLoadStatusTask());
            RentalPresenterInjector.setLoadHistoryTask(instance, provideLoadHistoryTask());
            return instance;
        }

        private BillNotePresenter injectBillNotePresenter(BillNotePresenter instance) {
            BillNotePresenterInjector.injectCartTask(instance, cartProviderCall());
            return instance;
        }

        private MembershipPresenter injectMembershipPresenter(MembershipPresenter instance) {
            MembershipPresenterInjector.setCalculateCartFeeTask(instance, createCalculateMemberFeeTask());
            MembershipPresenterInjector.setNewStagingCartTask(instance, createNewStagingCartTask());
            MembershipPresenterInjector.setLoadMemberInfoTask(instance, createGetMemberTask());
            MembershipPresenterInjector.setMonitorCartUpdateTask(instance, createMembershipLookupTask());
            MembershipPresenterInjector.setMonitorPointRuleUpdateTask(instance, provideMonitorPointRuleTask());
            return instance;
        }

        private MemberListPresenter injectMemberListPresenter(MemberListPresenter instance) {
            MemberListPresenterInjector.setLoadMemberListTask(instance, provideLoadMemberListTask());
            MemberListPresenterInjector.setSearchMemberTask(instance, membershipInteractorProvider.get());
            MemberListPresenterInjector.setLoadFirstPageOrMonitorTask(instance, provideLoadFirstPageTask());
            MemberListPresenterInjector.setSyncMemberListTask(instance, syncMemberListTaskProvider.get());
            MemberListPresenterInjector.setGetTotalMemberCountTask(instance, provideTotalMemberCountTask());
            return instance;
        }

        private MemberPresenter injectMemberPresenter(MemberPresenter instance) {
            MemberPresenterInjector.injectUpdateMemberInfoTask(instance, provideMemberInfoTask());
            return instance;
        }

        private MemberInfoPresenter injectMemberInfoPresenter(MemberInfoPresenter instance) {
            MemberInfoPresenterInjector.setLoadMemberInfoTask(instance, provideLoadMemberInfoTask());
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
            LocationNodesPresenterInjector.setLoadLocationNodesTask(instance, newLoadLocationNodesTask());
            return instance;
        }

        private MemberPointSettingPresenter injectMemberPointSettingPresenter(
                MemberPointSettingPresenter instance) {
            MemberPointSettingInjector.injectLoadSettingTask(instance, loadSettingWithNotifyTask());
            MemberPointSettingInjector.injectUpdateSettingTask(instance, createUpdateShopSettingTask());
            MemberPointSettingInjector.injectLoadMemberPointRuleTask(instance, newGetMemberAndItemsTask());
            MemberPointSettingInjector.injectUpdateMemberPointRuleTask(instance, memberUpdateUseCase());
            MemberPointSettingInjector.injectLoadMemberPresetTask(instance, getMemberSummaryTask());
            return instance;
        }

        private MetaNodesPresenter injectMetaNodesPresenter(MetaNodesPresenter instance) {
            MetaNodesPresenterInjector.setLoadLocationMetaNodesTask(instance, newLoadLocationMetaNodesTask());
            return instance;
        }

        private ItemEditPresenter injectItemEditPresenter(ItemEditPresenter instance) {
            ItemEditPresenterBinder.setLoadTask(instance, newGetItemUseCase());
            ItemEditPresenterBinder.setSaveTask(instance, newSaveItemUseCase());
            return instance;
        }

        private TakeawayPresenter injectTakeawayPresenter(TakeawayPresenter instance) {
            TakeawayPresenterInjector.injectTakeawayInteractor(instance, countOrdersTask());
            TakeawayPresenterInjector.injectCartSummaryInteractor(instance, provideCartSummaryTask());
            TakeawayPresenterInjector.injectDeliveryProviderInteractor(instance, newLoadDeliveryProviderTask());
            return instance;
        }
        private BillPresenter injectBillPresenter(BillPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterFieldInjector.injectCartTaskInteractor(instance, createObserveStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterFieldInjector.injectOrderInteractor(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterFieldInjector.injectPaymentInteractor(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterFieldInjector.injectReceiptInteractor(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillPresenterFieldInjector.injectMembershipInteractor(instance, createGetMemberTask());
            return instance;
        }

        private ShopDetailPresenter injectShopDetailPresenter(ShopDetailPresenter instance) {
            ShopDetailPresenterInjector.injectShopUseCase(instance, provideShopUseCase());
            return instance;
        }

        private ExtraFeePresenter injectExtraFeePresenter(ExtraFeePresenter instance) {
            ExtraFeePresenterInjector.setLoadExtraFeesTask(instance, createExtraFeeListInteractor());
            ExtraFeePresenterInjector.setSaveExtraFeeTask(instance, extraFeeGridSyncInteractor());
            return instance;
        }

        private SurchargeSelectPresenter injectSurchargeSelectPresenter(SurchargeSelectPresenter instance) {
            SurchargeSelectInjector.setLoadSurchargesTask(instance, provideSurchargeLoadCall());
            SurchargeSelectInjector.setUpdateSurchargeTask(instance, newToggleStagingExtraFeeTask());
            return instance;
        }
        private AirpayPaymentPresenter injectAirpayPaymentPresenter(AirpayPaymentPresenter instance) {
            AirpayPresenterInjector.injectCompletePaymentInteractor(instance, completePaymentInteractor());
            AirpayPresenterInjector.injectCreatePaidOrderInteractor(instance, createPaidOrderInteractor());
            AirpayPresenterInjector.injectGetPaymentInteractor(instance, getPaymentInteractor());
            AirpayPresenterInjector.injectOrderPaymentTask(instance, orderPaymentTask());
            AirpayPresenterInjector.injectPayOrderInteractor(instance, payOrderInteractor());
            AirpayPresenterInjector.injectLoadSettingWithNotifyTask(instance, loadSettingWithNotifyTask());
            AirpayPresenterInjector.injectIsPaymentExistInteractor(instance, createOrderSummary());
            AirpayPresenterInjector.injectIsPaymentDeletedInteractor(instance, createIsPaymentDeletedInteractor());
            AirpayPresenterInjector.injectRefundAndSyncOrderInteractor(instance, createOrderRefund());
            AirpayPresenterInjector.injectQrCodeTask(instance, createQrCodeTask());
            return instance;
        }

        private ChargeDetailPresenter injectChargeDetailPresenter(ChargeDetailPresenter instance) {
            ChargeDetailPresenterInjector.setCartTask(instance, provideChargeDetailCartTask());
            ChargeDetailPresenterInjector.setDualScreenInteractor(instance, provideChargeDualScreenTask());
            return instance;
        }

        private PointSettingPresenter injectPointSettingPresenter(PointSettingPresenter instance) {
            PointSettingPresenterInjector.setLoadPointSettingTask(instance, createCategoryItemsInteractor());
            PointSettingPresenterInjector.setPointRuleTask(instance, newSearchMenuItemsTask());
            return instance;
        }
        private ChargePresenter injectChargePresenter(ChargePresenter instance) {
            ChargePresenterInjector.setOrderSubmitTask(instance, createReceiptPrint());
            ChargePresenterInjector.setPrinterTask(instance, createPrinterLoadUseCase());
            ChargePresenterInjector.setKitchenPrintTask(instance, newPrintLabelEventUseCase());
            ChargePresenterInjector.setOrderChargeDefault(instance, kitchenPrintCartTask());
            ChargePresenterInjector.setOrderChargeTask(instance, createSlaveKitchenPrintTask());
            ChargePresenterInjector.setOrderSaveTask(instance, newCashDrawerChargeInteractor());
            ChargePresenterInjector.setShopSettingTask(instance, provideShopSettingTask());
            ChargePresenterInjector.setShopSettingsTask(instance, loadSettingWithNotifyTask());
            ChargePresenterInjector.setPrintKitchenTask(instance, providePrintKitchenTask());
            ChargePresenterInjector.setVatInfoTask(instance, provideVatInfoTask());
            ChargePresenterInjector.setSoundPlayer(instance, utilsProvider.get());
            ChargePresenterInjector.setOrderCreateTask(instance, createCartCheckout());
            ChargePresenterInjector.setOrderAndCartTask(instance, provideOrderAndCartTask());
            ChargePresenterInjector.setCartTask(instance, provideChargeCartTask());
            ChargePresenterInjector.setSlaveSyncTask(instance, newSlaveSyncTask());
            ChargePresenterInjector.setCartEventTask(instance, provideCartEventTask());
            ChargePresenterInjector.setCartStagingTask(instance, provideCartStagingTask());
            ChargePresenterInjector.setCartSyncTask(instance, provideReceiptTask());
            return instance;
        }

        private AcceptAirpayTermPresenter injectAcceptAirpayTermPresenter(AcceptAirpayTermPresenter instance) {
            ShopInteractorInjector.setShopInteractor(instance, provideShopTask());
            return instance;
        }

        private ChangePhonePresenter injectChangePhonePresenter(ChangePhonePresenter instance) {
            ChangePhonePresenterInjector.setSendOldPhoneOtpTask(instance, provideSendOldPhoneOtpTask());
            ChangePhonePresenterInjector.setSendNewPhoneOtpTask(instance, provideSendNewPhoneOtpTask());
            ChangePhonePresenterInjector.setVerifyOldPhoneTask(instance, newVerifyOldPhoneTask());
            ChangePhonePresenterInjector.setUpdateNewPhoneTask(instance, provideUpdateNewPhoneTask());
            ChangePhonePresenterInjector.setPrepareBranchProfileTask(instance, newPrepareBranchProfileTask());
            ChangePhonePresenterInjector.setUpdateBranchProfileTask(instance, newUpdateBranchProfileTask());
            return instance;
        }

        private NotificationPresenter injectNotificationPresenter(NotificationPresenter instance) {
            NotificationPresenterInjector.injectLoadTask(instance, newLoadAnnouncementsUseCase());
            NotificationPresenterInjector.injectSetReadAllTask(instance, newObserveUnreadAnnouncementsUseCase());
            return instance;
        }
        private MyFirebaseMessagingService injectMessagingService(MyFirebaseMessagingService instance) {
            MyFirebaseMessagingServiceInjector.setPushNotificationInteractor(instance, newMarkAnnouncementsReadUseCase());
            return instance;
        }

        private DualScreenBillPresenter injectDualScreenBillPresenter(DualScreenBillPresenter instance) {
            DualScreenBillPresenterInjector.setMonitorStagingCartUpdateTask(instance, newMonitorStagingCartUpdateTask());
            DualScreenBillPresenterInjector.setMonitorTakeAwayOrderNoUpdateTask(instance, newMonitorTakeAwayOrderNoUpdateTask());
            DualScreenBillPresenterInjector.setGetTakeAwayOrderNoTask(instance, provideTakeAwayOrderNoTask());
            DualScreenBillPresenterInjector.setLoadMemberInfoTask(instance, createCartReorderTask());
            DualScreenBillPresenterInjector.setMonitorOrderMemberDataUpdateTask(instance, newMonitorOrderMemberDataUpdateTask());
            DualScreenBillPresenterInjector.setMonitorChargeInfoUpdateTask(instance, newMonitorChargeInfoUpdateTask());
            DualScreenBillPresenterInjector.setMonitorViewTypeUpdateTask(instance, newMonitorViewTypeUpdateTask());
            DualScreenBillPresenterInjector.setLoadSettingTask(instance, provideImageInteractor());
            return instance;
        }

        private BillAdPresenter injectBillAdPresenter(BillAdPresenter instance) {
            com.ixtefen.android.ocha.domain.thread.SchedulerProvider post = Preconditions.checkNotNullFromComponent(component.postExecutionThread());
            com.ixtefen.android.ocha.domain.thread.JobExecutor executor = Preconditions.checkNotNullFromComponent(component.threadExecutor());
            com.ixtefen.android.ocha.domain.communication.EventBus bus = Preconditions.checkNotNullFromComponent(component.eventBus());
            com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenterKt.setLoadOchaAdDataTask(instance, loadBillAdDataTask());
            com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenterKt.setLoadSettingTask(instance, loadDualScreenSettingTask());
            com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenterKt.setMonitorOchaAdDataTask(instance, new com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenOchaAdUpdateTask(bus, executor, post));
            com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenterKt.setMonitorUserAdDataTask(instance, new com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask(bus, executor, post));
            com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenterKt.setMonitorViewTypeTask(instance, newMonitorViewTypeUpdateTask());
            com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenterKt.setMonitorSettingTask(instance, new com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenSettingUpdateEventTask(bus, executor, post));
            return instance;
        }
        private DualScreenPresenter injectDualScreenPresenter(DualScreenPresenter instance) {
            DualScreenPresenterInjector.setDualScreenUploadTask(instance, uploadDualScreenImageTask());
            DualScreenPresenterInjector.setLoadSettingTask(instance, provideImageInteractor());
            DualScreenPresenterInjector.setUpdateSettingTask(instance, updateDualScreenSettingTask());
            return instance;
        }

        private DualScreenSettingPresenter injectDualScreenSettingPresenter(
                DualScreenSettingPresenter instance) {
            DualScreenSettingPresenterInjector.setLoadSettingTask(instance, provideImageInteractor());
            DualScreenSettingPresenterInjector.setUpdateSettingTask(instance, updateDualScreenSettingTask());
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
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenter instance) {
            injectBillInfoPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenter instance) {
            injectDeleteBillPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenter instance) {
            injectBillSelectPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenter instance) {
            injectEditBillPresenter(instance);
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
        public void inject(com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenter instance) {
            injectLibraryGridPresenter(instance);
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
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.LabelPrinterPresenter instance) {
            injectLabelPrinterPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenter instance) {
            injectOpenBillSettingPresenter(instance);
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSelectionPresenter instance) {
            injectPrinterSelectionPresenter(instance);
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

        private com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenter injectBillInfoPresenter(com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenterInjector.injectCartTask(instance, createBuildCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenterInjector.injectCartDeleteTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenterInjector.injectPrintUseCase(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenterInjector.injectPrintUseCaseV2(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenterInjector.injectReprintUseCase(instance, createRevenueTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenter injectDeleteBillPresenter(com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectCartListTask(instance, createCartSyncTask());
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectCartUpdateTask(instance, createCartListTask());
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectCartPrintTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectLocalPrintTask(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectRemotePrintTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectReprintTask(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectOverdueCheckTask(instance, createDeleteOutdatedCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenterInjector.injectCommunicationManager(instance, Preconditions.checkNotNullFromComponent(component.eventBus()));
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenter injectBillSelectPresenter(com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setLoadCartsTask(instance, createLoadCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setLoadCartTask(instance, createObserveStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setSaveCartTask(instance, createCartListTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setCartUpdateTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setCheckoutTask(instance, loadSavedCartToStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setSelectTableTask(instance, createChangeCartTableTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setEventBus(instance, Preconditions.checkNotNullFromComponent(component.eventBus()));
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setPrintTask(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setPrintTaskAlt(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setUpdateCustomerTask(instance, newCustomerNumberUpdate());
            com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenterInjector.setPrintJobTask(instance, createRevenueTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenter injectEditBillPresenter(com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setProviderTask(instance, newLoadDeliveryProviderTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setPrinterRetryTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setLoadCartTask(instance, getCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setDeleteCartTask(instance, loadSavedCartToStagingCartTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setMembershipTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setReceiptTask(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setSaveCartTask(instance, createCartListTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setCleanCartTask(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenterInjector.setPrinterTask(instance, kitchenPrintCartTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenter injectCashDrawerPresenter(com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenterInjector.injectManagementUseCase(instance, newCashDrawerStatusUseCase());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenterInjector.injectLoadSettingsUseCase(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenterInjector.injectDeliveryRecordUseCase(instance, newCashDrawerDeviceUseCase());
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
            com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenterInjector.setAddressInteractor(instance, newSetAddressTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter injectChargePresenter(com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCartLoader(instance, createReceiptPrint());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectBillTask(instance, createPrintBillTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectPrinterLoader(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSubmitCartTask(instance, createSubmitCartTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectPrintingTask(instance, newPrintLabelEventUseCase());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectQueryTask(instance, kitchenPrintCartTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSlaveKitchenPrintTask(instance, createSlaveKitchenPrintTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCashDrawerCharge(instance, newCashDrawerChargeInteractor());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectStagingCartCommit(instance, stagingCartCommit());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectLoadSetting(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectKitchenPrintRetryTask(instance, createRevenueTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectMembershipTask(instance, provideVatInfoTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSlaveTask(instance, soundPlayerProvider.get());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCreateOrderWithCartUpdateTask(instance, createCartCheckout());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCreateOrderWithCartTask(instance, createCartSave());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCreateOrderWithCartInHostServerTask(instance, createCartClear());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectSlaveSync(instance, newSlaveSyncTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectMemberTask(instance, createGetMemberTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCartEventTask(instance, createCartPrice());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectPaymentSucceeded(instance, createOrderReceipt());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectPaymentExists(instance, createOrderSummary());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectStagingCartTask(instance, createCartItemAdd());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectCartChangeCheck(instance, provideReceiptTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectDeleteCarts(instance, createDeleteCartsTask());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectOrderMemberUpdate(instance, createDualScreenBill());
            com.ixtefen.android.ocha.presentation.view.charge.ChargePresenterInjector.injectViewTypeUpdate(instance, newViewTypeUpdateTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter injectInventoryPresenter(com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenterInjector.setShopSettingUseCase(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenterInjector.setIngredientListUseCase(instance, newIngredientStockFlagsUseCase());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter injectItemReturnPresenter(com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectItemNoteTask(instance, createLoadCartDetailTask());
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectAddItemTask(instance, createAddItemWithStockCheckTask());
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectReturnItemTask(instance, createCartObjectActionTask());
            com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenterInjector.injectUpdateCartObjectTask(instance, createUpdateStagingItemsTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenter injectLibraryGridPresenter(com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenter instance) {
            injectDrawerSession(instance);
            com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenterInjector.setPaymentUseCase(instance, createCategoryItemsInteractor());
            com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenterInjector.setCartTaskUseCase(instance, createAddItemWithStockCheckTask());
            com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenterInjector.setGridUseCase(instance, createGridSearchInteractor());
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
            com.ixtefen.android.ocha.presentation.view.order.OrderPresenterInjector.injectEmployeeUseCase(instance, newGetUserById());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter injectOrderListPresenter(com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter instance) {
            injectDrawerSession(instance);
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderListInteractor(instance, createOrderPageLoader());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderVoidInteractor(instance, createOrderWithIngredientsTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderFetchInteractor(instance, newOrderListUpdateInteractor());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setPrintReceiptInteractor(instance, createPrintTabReceiptTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setPrintingInteractor(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderStoreInteractor(instance, newCashDrawerRefund());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setVatInfoInteractor(instance, provideVatInfoTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setProductCategoryInteractor(instance, newLoadDeliveryProviderTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderRefundInteractor(instance, createOrderSubmission());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderUpdateInteractor(instance, newCashDrawerVoid());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderSearchInteractor(instance, createOrderCancel());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderPagedInteractor(instance, createOrderPayment());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderCountInteractor(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderChangedInteractor(instance, createOrderAmend());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setOrderPaymentInteractor(instance, createOrderRefund());
            com.ixtefen.android.ocha.presentation.view.order.OrderListPresenterInjector.setMembershipInteractor(instance, createGetMemberTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenter injectPrintSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setPrinterTask(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setCartIssueBillTask(instance, createPrinterBondingUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setPrinterListTask(instance, newPrinterListUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setShopSettingTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setUpdateSettingTask(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenterInjector.setHostInfoTask(instance, createSlaveSync());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenter injectShopSettingUpdatePresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenterInjector.setShopSettingTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenterInjector.setSaveSettingTask(instance, newSaveShopSettingTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter injectRegionListPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenterInjector.injectRegionsUseCase(instance, newGetRegionsUseCase());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter injectServiceChargePresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenterInjector.injectServiceChargeUseCase(instance, createLoadTaxInteractor());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenterInjector.injectUpdateServiceChargeUseCase(instance, createUpdateTaxInteractor());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenter injectEmailSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenterInjector.injectUpdateShopSettingUseCase(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenterInjector.injectUpdateEmailUseCase(instance, newUpdateEmailSettingUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenterInjector.injectShopSettingUseCase(instance, loadSettingWithNotifyTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter injectShopProfilePresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectUpdateShopSettingUseCase(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectProductCategoriesUseCase(instance, newGetProductCategoriesUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectProductCategoryTreeUseCase(instance, newGetProductCategoryTreeUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectShopCategoriesUseCase(instance, createLoadItemListTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectCategoryTreeUseCase(instance, newLoadItemTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenterInjector.injectShopProfileUseCase(instance, createLoadShopDetailsTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenter injectVatInfoPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenterInjector.setVatInfoInteractor(instance, createLoadShopInfoTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenterInjector.setUpdateVatInfoInteractor(instance, newUpdateVatInfoTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenterInjector.setVatListInteractor(instance, createTaxListInteractor());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter injectPrinterSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector.setAddressPrinterInteractor(instance, newConnectPrinterByAddressInteractor());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector.setBluetoothPrinterInteractor(instance, newConnectBondedPrinterInteractor());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector.setNetworkPrinterInteractor(instance, newPrinterEventDispatchUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector.setPrinterInfoInteractor(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenterInjector.setSavePrinterInteractor(instance, newPrinterSaveUseCase());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter injectDistrictPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenterInjector.setDistrictInteractor(instance, newLoadDistrictsTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenter injectAddressPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenterInjector.setLoadAddressInteractor(instance, createShiftClose());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenterInjector.setSaveAddressInteractor(instance, createUpdateShopSettingTask());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenterInjector.setUpdateAddressInteractor(instance, newSetAddressTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenter injectPrinterMenuPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setPrinterLoader(instance, newPrinterListUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setCategoryLoader(instance, createCategoryQueryInteractor());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setMenuSearcher(instance, createPrinterStagingItems());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setMenuItemSaver(instance, createQueueCancel());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setPrinterSaver(instance, newPrinterSelectUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenterInjector.setPrinterBinder(instance, providePrinterStore());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenter injectPrinterConnectPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenterInjector.setPrinterTester(instance, newConnectPrinterByAddressInteractor());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenterInjector.setPrinterDiscovery(instance, newPrinterBondStatusUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenterInjector.setPrinterSaver(instance, newPrinterSelectUseCase());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenterInjector.setPrinterNotifier(instance, providePrinterStore());
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenterInjector.setPrinterConnector(instance, newConnectBondedPrinterInteractor());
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

        private com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSelectionPresenter injectPrinterSelectionPresenter(com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSelectionPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSelectionPresenterInjector.setPrinterListTask(instance, newPrinterListUseCase());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.setting.SettingPresenter injectSettingPresenter(com.ixtefen.android.ocha.presentation.view.setting.SettingPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setLogoutTask(instance, logoutTask());
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setShopFetchTask(instance, newShopFetchTask());
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setCookieJar(instance, Preconditions.checkNotNullFromComponent(component.cookieJar()));
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setSlaveSyncTask(instance, createSlaveSync());
            com.ixtefen.android.ocha.presentation.view.setting.SettingPresenterInjector.setStoreInfoTask(instance, loadSettingWithNotifyTask());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.staff.DeleteStaffPresenter injectDeleteStaffPresenter(com.ixtefen.android.ocha.presentation.view.staff.DeleteStaffPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.staff.DeleteStaffPresenterInjector.injectInteractor(instance, newUpdateUser());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter injectChangePasswordPresenter(com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenterInjector.injectInteractor(instance, createFindUser());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter injectStaffListPresenter(com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenterInjector.injectToggleInteractor(instance, newUpdateUser());
            com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenterInjector.injectListInteractor(instance, newGetAllUsers());
            return instance;
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter injectBillPanelPresenter(com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter instance) {
            injectDrawerSession(instance);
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
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectTableCartTask(instance, newGetCartByTable());
            com.ixtefen.android.ocha.presentation.view.bill.BillFragmentInjector.injectSlaveSyncTask(instance, newSlaveSyncTask());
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
            return com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask_Factory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), createCartListTask(), createDeleteCartsTask(), newSlaveSyncTask());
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
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectVidPidPrinterInteractor(printingServiceProvider.get(),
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
            com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTask task = com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTaskFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()),
                    printingServiceProvider.get(),
                    printerDataStoreProvider.get(),
                    createOrderBillInteractor(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    createPrintLogSaveInteractor());
            com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintTabReceiptTaskMembersInjector.injectApplication(task, Preconditions.checkNotNullFromComponent(component.application()));
            return task;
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
            com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask task = new com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask(printingServiceProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
            // the retry renders and sends the tickets with the Application, a field it is given after construction
            task.application = Preconditions.checkNotNullFromComponent(component.application());
            return task;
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
            com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask task = new com.ixtefen.android.ocha.domain.interactor.kitchenprint.KitchenPrintRetryTask(printingServiceProvider.get(),
                    Preconditions.checkNotNullFromComponent(component.analyticsTracker()),
                    Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
            // the retry renders and sends the tickets with the Application, a field it is given after construction
            task.application = Preconditions.checkNotNullFromComponent(component.application());
            return task;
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

    
        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenter instance) {
            injectDrawerSummaryPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenter injectDrawerSummaryPresenter(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenterInjector.injectStatusInteractor(instance, createContactSave());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenterInjector.injectStartingCashInteractor(instance, createCartInteractor());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenterInjector.injectSessionInteractor(instance, createContactLoad());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenterInjector.injectPayInOutInteractor(instance, createContactDelete());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter instance) {
            injectCategoryListPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter injectCategoryListPresenter(com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenterInjector.setLoadTask(instance, createCategoryQueryInteractor());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter instance) {
            injectDiscountPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter injectDiscountPresenter(com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.setLoadTask(instance, createDiscountLoader());
            com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenterInjector.setSaveTask(instance, createDiscountListInteractor());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenter instance) {
            injectEditIngredientPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenter injectEditIngredientPresenter(com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenterInjector.setLoadTask(instance, provideIngredientCostInteractor());
            com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenterInjector.setSaveTask(instance, newSingleIngredientInteractor());
            return instance;
        }

        private Provider<com.ixtefen.android.ocha.framework.service.login.VersionCheckCache> versionCheckCacheProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.login.VersionCheckRepository> versionCheckRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.notificationcentre.repository.NotificationCentreRepository> notificationCentreRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountDataSource> deliveryAccountDataSourceProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountManager> deliveryAccountManagerProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountService> deliveryAccountServiceProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.table.TableManagement> tableManagementProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.table.TableApi> tableApiProvider;

        private com.ixtefen.android.ocha.domain.interactor.cart.task.ToggleStagingExtraFeeTask newToggleStagingExtraFeeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.ToggleStagingExtraFeeTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask newCalculateCartFeeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask(taxAndSettingInteractor(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.bill.task.CartMergeTask newCartMergeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.bill.task.CartMergeTask(stagingCartProvider.get(), cartProvider.get(), gridMenuStoreProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.bill.task.StagingCartTask newStagingCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.bill.task.StagingCartTask(stagingCartProvider.get(), createCartsByTableTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.AutoConnectSunmiInteractor newAutoConnectSunmiInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.AutoConnectSunmiInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printingProvider.get(), kitchenPrintCartTask(), printKitchenCartTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.login.LoginEventTask newLoginEventTask() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoginEventTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionStatusUseCase newHostConnectionStatusUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.HostConnectionStatusUseCase(Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.HostRecoverMonitorTask newHostRecoverMonitorTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.HostRecoverMonitorTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.HostNetworkRecover newHostNetworkRecover() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.HostNetworkRecover(Preconditions.checkNotNullFromComponent(component.hostRepository()), hostInfoDataStoreProvider.get(), slaveConnectionTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryStateTask newGetDeliveryStateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryStateTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.ResetDeliveryCartStateTask newResetDeliveryCartStateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.ResetDeliveryCartStateTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionRetryInteractor newSubscriptionRetryInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.subscription.interactor.SubscriptionRetryInteractor(subscriptionRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.eventBus()));
        }

        private com.ixtefen.android.ocha.domain.interactor.login.LoginSessionInteractor newLoginSessionInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.login.LoginSessionInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()), versionCheckCacheProvider.get(), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.AutoAcceptCartMonitoringTask newAutoAcceptCartMonitoringTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.AutoAcceptCartMonitoringTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentByIdInteractor newPaymentByIdInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentByIdInteractor(loginUserProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderAndCartInteractor newSyncOrderAndCartInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderAndCartInteractorFactory.newInstance(orderRepositoryProvider.get(), cartProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.UploadPushTokenUseCase newUploadPushTokenUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.pushtoken.usecase.UploadPushTokenUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.sessionManager()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentResultTask newPaymentResultTask() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.PaymentResultTask(loginUserProvider.get(), stagingCartCommit(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.announcement.usecase.HasUnreadAnnouncementUseCase newHasUnreadAnnouncementUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.announcement.usecase.HasUnreadAnnouncementUseCase(notificationCentreRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationListInteractor newPopNotificationListInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationListInteractor(popNotificationRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationByIdInteractor newPopNotificationByIdInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.popnotification.task.PopNotificationByIdInteractor(popNotificationRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.DualScreenCartFeeTask newDualScreenCartFeeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.DualScreenCartFeeTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.ViewTypeUpdateTask newViewTypeUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.ViewTypeUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenTouchEventTask newMonitorDualScreenTouchEventTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.MonitorDualScreenTouchEventTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StopSlaveHostTask newStopSlaveHostTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StopSlaveHostTask(hostInfoDataStoreProvider.get(), stopHostTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartByTable newGetCartByTable() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.GetCartByTable(tableAreaManagerProvider.get(), stagingTableTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cartsetup.CustomerNumberUpdate newCustomerNumberUpdate() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.CustomerNumberUpdate(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase newPrintLabelEventUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrintLabelEventUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.checkout.PriceBreakdownInteractor newPriceBreakdownInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.checkout.PriceBreakdownInteractor(taxAndSettingInteractor(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.checkout.SplitPaymentTransactionInteractor newSplitPaymentTransactionInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.checkout.SplitPaymentTransactionInteractor(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.OrderAndCartDbTask newOrderAndCartDbTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.OrderAndCartDbTask(createCartLoad(), createCartListTask(), Preconditions.checkNotNullFromComponent(component.eventBus()), createCartTask2(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.receipt.NextReceiptNumberInteractor newNextReceiptNumberInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.receipt.NextReceiptNumberInteractor(orderRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintReceiptInteractor newPrintReceiptInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.receipt.PrintReceiptInteractor(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), createPrintTabReceiptTask(), taxAndSettingInteractor(), orderRepositoryProvider.get(), newNextReceiptNumberInteractor(), createPrintLogSaveInteractor());
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorStagingCartUpdateTask newMonitorStagingCartUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorStagingCartUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorTakeAwayOrderNoUpdateTask newMonitorTakeAwayOrderNoUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorTakeAwayOrderNoUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorOrderMemberDataUpdateTask newMonitorOrderMemberDataUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorOrderMemberDataUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.MonitorChargeInfoUpdateTask newMonitorChargeInfoUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.charge.task.MonitorChargeInfoUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask newMonitorViewTypeUpdateTask() {
            return new com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.monitor.MonitorViewTypeUpdateTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientStockFlagsUseCase newIngredientStockFlagsUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientStockFlagsUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockAdjustUseCase newStockAdjustUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockAdjustUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.eventBus()), itemRepositoryProvider.get(), ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase newGetItemUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.item.usecase.GetItemUseCase(itemRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierLoadTask newItemModifierLoadTask() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ItemModifierLoadTask(modifierManagerProvider.get(), modifierDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase newSaveItemUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.item.usecase.SaveItemUseCase(itemRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase newPrinterListUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterListUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetLoadTask newModifierSetLoadTask() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetLoadTask(modifierManagerProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetDetailTask newModifierSetDetailTask() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetDetailTask(newModifierOptionMapTask(), provideIngredientCostInteractor(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierOptionMapTask newModifierOptionMapTask() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierOptionMapTask(modifierDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase newItemListUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase(itemRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.announcement.usecase.MarkAnnouncementsReadUseCase newMarkAnnouncementsReadUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.announcement.usecase.MarkAnnouncementsReadUseCase(notificationCentreRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.announcement.usecase.LoadAnnouncementsUseCase newLoadAnnouncementsUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.announcement.usecase.LoadAnnouncementsUseCase(notificationCentreRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.announcement.usecase.ObserveUnreadAnnouncementsUseCase newObserveUnreadAnnouncementsUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.announcement.usecase.ObserveUnreadAnnouncementsUseCase(notificationCentreRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartInfoTask newLoadDeliveryCartInfoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.LoadDeliveryCartInfoTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), loadSettingWithNotifyTask(), newGetDeliveryCartsTask());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartsTask newGetDeliveryCartsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartsTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.gridstatus.GridStatusUseCase newGridStatusUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.gridstatus.GridStatusUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), shopSettingRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartsTask newSaveDeliveryCartsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartsTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase.FetchAccountUseCase newFetchAccountUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase.FetchAccountUseCaseFactory.newInstance(deliveryAccountDataSourceProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.user.usecase.GetUserById newGetUserById() {
            return com.ixtefen.android.ocha.domain.interactor.user.usecase.GetUserByIdFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.OrderListUpdateInteractor newOrderListUpdateInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.OrderListUpdateInteractor(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.OrderDetailTask newOrderDetailTask() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.OrderDetailTaskFactory.newInstance(orderRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemTask newLoadItemTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadItemTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), localizedTextStoreProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectPrinterByAddressInteractor newConnectPrinterByAddressInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectPrinterByAddressInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectBondedPrinterInteractor newConnectBondedPrinterInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.ConnectBondedPrinterInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterEventDispatchUseCase newPrinterEventDispatchUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterEventDispatchUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.eventBus()), printerProvider.get(), printingProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSaveUseCase newPrinterSaveUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSaveUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printingProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSelectUseCase newPrinterSelectUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterSelectUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondStatusUseCase newPrinterBondStatusUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondStatusUseCase(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), printerRepositoryProvider.get(), createPrinterStagingItems());
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterConfigLoader newPrinterConfigLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterConfigLoader(printerRepositoryProvider.get(), createPrinterStagingItems(), createCategoryQueryInteractor(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.grid.SearchMenuItemsTask newSearchMenuItemsTask() {
            return com.ixtefen.android.ocha.domain.interactor.grid.SearchMenuItemsTaskFactory.newInstance(itemRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.eventBus()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.KitchenPrinterUpdateUseCase newKitchenPrinterUpdateUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.KitchenPrinterUpdateUseCase(createQueueCancel(), printerRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.LoadKitchenPrintersInteractor newLoadKitchenPrintersInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.LoadKitchenPrintersInteractor(createQueueCancel(), printerRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterRegistry newPrinterRegistry() {
            return new com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterRegistry(printerRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        

        private com.ixtefen.android.ocha.domain.interactor.order.payment.UploadLocalOrderChangesInteractor newUploadLocalOrderChangesInteractor() {
            return new com.ixtefen.android.ocha.domain.interactor.order.payment.UploadLocalOrderChangesInteractor(orderRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.user.usecase.UpdateUser newUpdateUser() {
            return new com.ixtefen.android.ocha.domain.interactor.user.usecase.UpdateUser(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.user.usecase.GetAllUsers newGetAllUsers() {
            return com.ixtefen.android.ocha.domain.interactor.user.usecase.GetAllUsersFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), userRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaLoadTask newTableAreaLoadTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cartsetup.TableAreaLoadTask(tableManagementProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    
        private com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask newSlaveSyncTask() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveSyncTask(slaveCartRepositoryProvider.get(), hostStatusDataStore.get(), slaveOrderRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveLoginUseCase newSlaveLoginUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.SlaveLoginUseCase(slaveLoginRepositoryProvider.get(), loginTokenStoreProvider.get(), userRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.StaffPasswordLogin newStaffPasswordLogin() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.StaffPasswordLogin(slaveLoginRepositoryProvider.get(), userRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.OwnerLoginByStaff newOwnerLoginByStaff() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.OwnerLoginByStaff(userRepositoryProvider.get(), slaveLoginRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        
        private Provider<com.ixtefen.android.ocha.framework.service.printer.PrinterRepository> printerRepositoryProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.printer.PrinterClient> printerClientProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.host.HostInfoRepository> hostInfoRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.host.HostInfoApi> hostInfoApiProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl> settingDataStoreImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences> dualScreenAdPreferencesProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.setting.SettingRequest> settingRequestProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationRepository> popNotificationRepositoryProvider2;

        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask newAddItemToCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), gridMenuStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCase newStockStatusUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.StockStatusUseCaseFactory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), ingredientRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask newBuildCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), stagingCartProvider.get(), createCartListTask(), cartProvider.get(), newCalculateCartFeeTask(), gridMenuStoreProvider.get());
        }
        
        private com.ixtefen.android.ocha.domain.interactor.bill.task.FirstIssueBillTimeUpdater newFirstIssueBillTimeUpdater() {
            return new com.ixtefen.android.ocha.domain.interactor.bill.task.FirstIssueBillTimeUpdater(cartProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
                
        private Provider<com.ixtefen.android.ocha.framework.service.permission.PermissionManager> permissionManagerProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.permission.PermissionRemoteDataSource> permissionRemoteDataSourceProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.config.EnumConfigRepository> enumConfigRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.config.ConfigRepository> configRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.config.ServiceConfigApplier> serviceConfigApplierProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.push.NowDeliveryManager> nowDeliveryManagerProvider;

        private Provider<com.ixtefen.android.ocha.presentation.helper.NotificationSoundMapper> notificationSoundMapperProvider;

        private com.ixtefen.android.ocha.domain.interactor.permission.interactor.PermissionListInteractor newPermissionListInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.permission.interactor.PermissionListInteractor_Factory.newInstance(permissionManagerProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.order.payment.OfflineTransactionInteractor newOfflineTransactionInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.order.payment.OfflineTransactionInteractor_Factory.newInstance(orderRepositoryProvider.get(), cartProvider.get(), Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask newLoadDeliveryProviderTask() {
            return new com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask(enumConfigRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCase newCashDrawerStatusUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerStatusUseCaseFactory.createUseCase(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCase newCashDrawerDeviceUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.setting.task.CashDrawerDeviceUseCaseFactory.createUseCase(shopSettingRepositoryProvider.get(), contactProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.SetAddressTask newSetAddressTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.SetAddressTask(shopDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractor newCashDrawerChargeInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerChargeInteractorFactory.newInstance(newCashFlowTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask newCashFlowTask() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashFlowTask_Factory.newInstance(Preconditions.checkNotNullFromComponent(component.eventBus()), contactProvider.get(), shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.SingleIngredientInteractor newSingleIngredientInteractor() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.SingleIngredientInteractorFactory.newSingleIngredientInteractor(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientInventoryUseCase newIngredientInventoryUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.ingredient.usecase.IngredientInventoryUseCase_Factory.newInstance(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), ingredientRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefund newCashDrawerRefund() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerRefundFactory.newRefund(newCashFlowTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoid newCashDrawerVoid() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerVoidFactory.newVoid(newCashFlowTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase newGetRegionsUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase(shopDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.shop.usecase.LoadDistrictsTask newLoadDistrictsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.shop.usecase.LoadDistrictsTask(shopDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.BroadcastAutoAcceptCartReceivedTask newBroadcastAutoAcceptCartReceivedTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.BroadcastAutoAcceptCartReceivedTask(Preconditions.checkNotNullFromComponent(component.eventBus()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), Preconditions.checkNotNullFromComponent(component.gson()));
        }
    
        @Override
        public void inject(com.ixtefen.android.ocha.framework.service.sync.SyncReceiver instance) {
            injectSyncReceiver(instance);
        }

        private com.ixtefen.android.ocha.framework.service.sync.SyncReceiver injectSyncReceiver(com.ixtefen.android.ocha.framework.service.sync.SyncReceiver instance) {
            com.ixtefen.android.ocha.framework.service.sync.SyncReceiverInjector.setSyncJob(instance, dataVersionSyncJobProvider.get());
            com.ixtefen.android.ocha.framework.service.sync.SyncReceiverInjector.setConfigSync(instance, createConfigSyncUseCase());
            return instance;
        }

        private com.ixtefen.android.ocha.domain.interactor.config.task.ConfigSyncUseCase createConfigSyncUseCase() {
            return com.ixtefen.android.ocha.domain.interactor.config.task.ConfigSyncUseCase_Factory.newInstance(
                    configRepositoryProvider.get(), new com.ixtefen.android.ocha.framework.service.config.ConfigReplyHandler(Preconditions.checkNotNullFromComponent(component.application())), commonDataVersionDataStoreProvider.get(),
                    localizedTextStoreProvider.get(), productCategoryStoreProvider.get(),
                    shopDataStoreProvider.get(), versionCheckCacheProvider.get(),
                    membershipRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()),
                    Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private Provider<com.ixtefen.android.ocha.framework.utils.SoundPlayer> soundPlayerProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.push.PushService> pushServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.push.PushCommandHandler> pushCommandHandlerProvider;

        private com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync newModSetSync() {
            return new com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModSetSync(Preconditions.checkNotNullFromComponent(component.eventBus()), modifierDataStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
    
        private Provider<com.ixtefen.android.ocha.framework.service.advertising.AdvertisingInteractor> advertisingInteractorProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.advertising.AdvertisingApiClient> advertisingApiClientProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.advertising.AdvertisingService> advertisingServiceProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.config.ConfigService> configServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.deliverycart.repository.DeliveryCartRepositoryImpl> deliveryCartRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartManager> deliveryCartManagerProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService> deliveryCartServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderRepository> deliveryOrderRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.delivery.data.DeliveryOrderApi> deliveryOrderApiProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.order.OrderService> orderServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.host.CartOrderSyncImpl> cartOrderSyncImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.item.ItemRepository> itemRepositoryProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.setting.commondata.ShopCategoryRepository> shopCategoryRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.order.OrderServiceImpl> orderServiceImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.order.OrderServiceClient> orderServiceClientProvider;

        private Provider<com.ixtefen.android.ocha.domain.interactor.base.ApplicationSetting> applicationSettingProvider;

        private com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractor newStatisticsPrintReceiptInteractor() {
            com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractor instance = com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractorFactory.newInstance(printerRepositoryProvider.get(), shopSettingRepositoryProvider.get(), printingProvider.get(), printerProvider.get(), Preconditions.checkNotNullFromComponent(component.analyticsTracker()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
            com.ixtefen.android.ocha.domain.interactor.setting.task.PrintReceiptInteractorMembersInjector.injectApplication(instance, Preconditions.checkNotNullFromComponent(component.application()));
            return instance;
        }

        private Provider<com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository> stockUnitRepositoryProvider;

        /** One session monitor for every screen: each screen's observeEvents replaces the last one's subscription. */
        private Provider<com.ixtefen.android.ocha.domain.interactor.login.AutoLogoutUseCase> sessionMonitoringTaskProvider;

        /** One member sync throttle for the sync jobs and the members screen, which reads whether its sync is running. */
        private Provider<com.ixtefen.android.ocha.domain.interactor.membership.usecase.MemberSyncThrottle> syncMemberListTaskProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.permission.PermissionService> permissionServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.posmall.repository.PosMallRepository> posMallRepositoryProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository> posMallRepositoryProvider2x;

        private Provider<com.ixtefen.android.ocha.framework.service.posmall.PosMallService> posMallServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.printlog.PrintLogRepository> printLogRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.printlog.PrintLogClient> printLogClientProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.printlog.PrintLogService> printLogServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.setting.commondata.ProductCategoryService> productCategoryServiceProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.report.CachedReportRepository> cachedReportRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.report.ReportRepository> reportRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.report.ReportService> reportServiceProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.setting.SettingService> settingServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService> shopHostInfoServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.cart.slave.SlaveCartDataStoreImpl> slaveCartDataStoreImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.cart.slave.SlaveLoginRepo> slaveLoginRepoProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.cart.slave.SlaveOrderDataStore> slaveOrderDataStoreProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.appcharge.repository.SubscriptionRepositoryImpl> subscriptionRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient> subscriptionClientProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService> subscriptionServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.table.TableService> tableServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.staff.StaffRepository> staffRepositoryProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.staff.StaffApi> staffApiProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.staff.StaffService> staffServiceProvider2;

        private Provider<com.ixtefen.android.ocha.framework.service.login.VersionCheckService> versionCheckServiceProvider2;
    
        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenter instance) {
            injectDrawerSessionDetailPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenter injectDrawerSessionDetailPresenter(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenterBinder.setSessionListInteractor(instance, createContactDelete());
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenterBinder.setSubmitAmountInteractor(instance, com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerEndSessionFactory.newEndSession(Preconditions.checkNotNullFromComponent(component.eventBus()), contactProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenterBinder.setSessionDetailInteractor(instance, com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.GetCashSessionFactory.newInstance(contactProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenterBinder.setPrintInteractor(instance, createContactNotify());
            return instance;
        }

        private Provider<com.ixtefen.android.ocha.framework.service.version.VersionRepositoryImpl> versionRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.version.VersionApi> versionApiProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.version.VersionService> versionServiceProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.membership.MembershipRepositoryImpl> membershipRepositoryImplProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.membership.MembershipApi> membershipApiProvider;

        private Provider<com.ixtefen.android.ocha.framework.service.membership.MembershipService> membershipServiceProvider2;

        private com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberAndItemsTask newGetMemberAndItemsTask() {
            return new com.ixtefen.android.ocha.domain.interactor.membership.usecase.GetMemberAndItemsTask(membershipRepositoryImplProvider.get(), itemRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.usecase.UpdateAutoAcceptTask newUpdateAutoAcceptTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.usecase.UpdateAutoAcceptTask(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateEmailSettingUseCase newUpdateEmailSettingUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateEmailSettingUseCase(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoriesUseCase newGetProductCategoriesUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoriesUseCase(productCategoryStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoryTreeUseCase newGetProductCategoryTreeUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.GetProductCategoryTreeUseCase(productCategoryStoreProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.VerifyOldPhoneTask newVerifyOldPhoneTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.VerifyOldPhoneTask(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareBranchProfileTask newPrepareBranchProfileTask() {
            return new com.ixtefen.android.ocha.domain.interactor.chainstore.task.PrepareBranchProfileTask(chainStoreRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask newUpdateBranchProfileTask() {
            return new com.ixtefen.android.ocha.domain.interactor.chainstore.task.UpdateBranchProfileTask(chainStoreRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        
        private com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask newSaveShopSettingTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.SaveShopSettingTask(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.shop.usecase.UpdateVatInfoTask newUpdateVatInfoTask() {
            return new com.ixtefen.android.ocha.domain.interactor.shop.usecase.UpdateVatInfoTask(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.ShopFetchTask newShopFetchTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.ShopFetchTask(shopSettingRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        
        private Provider<com.ixtefen.android.ocha.framework.service.setting.commondata.LocationDataService> locationDataServiceProvider;

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationNodesTask newLoadLocationNodesTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationNodesTask(locationDataServiceProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationMetaNodesTask newLoadLocationMetaNodesTask() {
            return new com.ixtefen.android.ocha.domain.interactor.setting.task.LoadLocationMetaNodesTask(locationDataServiceProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }
        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerPayInOutPresenter instance) {
            injectDrawerPayInOutPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerPayInOutPresenter injectDrawerPayInOutPresenter(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerPayInOutPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerPayInOutPresenterInjector.injectInteractor(instance, newCashDrawerPayInOut());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenter instance) {
            injectHostShutdownPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenter injectHostShutdownPresenter(com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenterInjector.setCheckConnectedDeviceTask(instance, newHostInfoUseCase());
            com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenterInjector.setCheckSettingTask(instance, createSlaveSync());
            com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenterInjector.setTurnOffHostTask(instance, stopHostTask());
            com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenterInjector.setHostStatusTask(instance, newHostConnectionStatusUseCase());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditPresenter instance) {
            injectInventoryUnitEditPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditPresenter injectInventoryUnitEditPresenter(com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditInjector.injectLoadUnitTask(instance, new com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.LoadStockUnits(stockUnitRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditInjector.injectUpdateUnitTask(instance, new com.ixtefen.android.ocha.domain.interactor.stockunit.usecase.CreateOrUpdateStockUnits(stockUnitRepositoryProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread())));
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter instance) {
            injectBillItemPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter injectBillItemPresenter(com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenterInjector.injectAddToCartTask(instance, createAddItemWithStockCheckTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenterInjector.injectDiscountTask(instance, newApplyCartChangeTask());
            com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenterInjector.injectItemDiscountTask(instance, newAddStagingExtraFeeTask());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenter instance) {
            injectBillDetailPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenter injectBillDetailPresenter(com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, newUpdateDeliveryCartTask());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, newSaveDeliveryCartTask());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, newOrderPaymentLoader());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, printOrderReceiptInteractor());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, printKitchenCartTask());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, newPrintLabelEventUseCase());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, createItemPriceTask());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, createPrinterLoadUseCase());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenterInjector.inject(instance, newGetDeliveryCartByClientIdTask());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.report.tab2.ReportTabPresenter instance) {
            injectReportTabPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.report.tab2.ReportTabPresenter injectReportTabPresenter(com.ixtefen.android.ocha.presentation.view.report.tab2.ReportTabPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.report.tab2.ReportTabPresenterInjector.setReportInteractor(instance, transactionReportUseCase());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipPresenter instance) {
            injectMembershipPresenter2(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipPresenter injectMembershipPresenter2(com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipPresenterInjector.setLoadSettingTask(instance, loadSettingWithNotifyTask());
            com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipPresenterInjector.setUpdateSettingTask(instance, createUpdateShopSettingTask());
            return instance;
        }

        @Override
        public void inject(com.ixtefen.android.ocha.presentation.view.tax.EditTaxPresenter instance) {
            injectEditTaxPresenter(instance);
        }

        private com.ixtefen.android.ocha.presentation.view.tax.EditTaxPresenter injectEditTaxPresenter(com.ixtefen.android.ocha.presentation.view.tax.EditTaxPresenter instance) {
            com.ixtefen.android.ocha.presentation.view.tax.EditTaxPresenterInjector.setTaxLoader(instance, createTaxByNameInteractor());
            com.ixtefen.android.ocha.presentation.view.tax.EditTaxPresenterInjector.setTaxSaver(instance, createAddTaxInteractor());
            return instance;
        }

        private com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOut newCashDrawerPayInOut() {
            return com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashDrawerPayInOutFactory.newPayInOut(newCashFlowTask(), printerProvider.get(), printingProvider.get(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.slave.connection.HostInfoUseCase newHostInfoUseCase() {
            return new com.ixtefen.android.ocha.domain.interactor.slave.connection.HostInfoUseCase(Preconditions.checkNotNullFromComponent(component.slaveRepository()), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyCartChangeTask newApplyCartChangeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.ApplyCartChangeTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.cart.task.AddStagingExtraFeeTask newAddStagingExtraFeeTask() {
            return new com.ixtefen.android.ocha.domain.interactor.cart.task.AddStagingExtraFeeTask(Preconditions.checkNotNullFromComponent(component.eventBus()), stagingCartProvider.get(), newCalculateCartFeeTask(), Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()));
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.UpdateDeliveryCartTask newUpdateDeliveryCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.UpdateDeliveryCartTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartTask newSaveDeliveryCartTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderPaymentLoader newOrderPaymentLoader() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.OrderPaymentLoader(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }

        private com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartByClientIdTask newGetDeliveryCartByClientIdTask() {
            return new com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartByClientIdTask(Preconditions.checkNotNullFromComponent(component.threadExecutor()), Preconditions.checkNotNullFromComponent(component.postExecutionThread()), deliveryCartRepositoryProvider.get());
        }
        }
}
