/*
 * Declares the members-injection entry points of the app's dependency graph. Each overload takes
 * an object that was already built elsewhere and fills in what it depends on. These objects
 * include presenters, a messaging service, a push socket manager, a sync receiver and a host
 * helper. Java picks the overload from the argument's compile-time type, choosing the most
 * specific match, so every class that needs injecting has its own method. Several classes share a
 * simple name across packages, so those parameters spell out their full package name to keep the
 * overloads apart.
 */
package com.ixtefen.android.ocha.presentation.component;

import com.ixtefen.android.ocha.framework.service.push.PushWebSocketManager;
import com.ixtefen.android.ocha.presentation.service.MidNightService;
import com.ixtefen.android.ocha.presentation.service.MyFirebaseMessagingService;
import com.ixtefen.android.ocha.presentation.view.activity.ExtendAlertPresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HomePresenter;
import com.ixtefen.android.ocha.presentation.view.activity.HostModePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillMergePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanelPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillInfoPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.DeleteBillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.EditBillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.CartListPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.SurchargeSelectPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TableBillPresenter;
import com.ixtefen.android.ocha.presentation.view.bill.TakeawayPresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawerhistory.DrawerSessionDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSummaryPresenter;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.EndDrawerSessionPresenter;
import com.ixtefen.android.ocha.presentation.view.category.CategoryListPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.ChargePresenter;
import com.ixtefen.android.ocha.presentation.view.charge.chargedetail.airpay.AirpayPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.charge.splitpayment.SplitPaymentPresenter;
import com.ixtefen.android.ocha.presentation.view.discount.DiscountPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.bill.DualScreenBillPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.DualScreenPresenter;
import com.ixtefen.android.ocha.presentation.view.dualscreen.setting.view.DualScreenSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.extrafee.ExtraFeePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditAmountPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListPresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.ItemSearchPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemPresenter;
import com.ixtefen.android.ocha.presentation.view.item.ItemReturnPresenter;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemInventoryPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierIngredientPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierOptionPresenter;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.LocationNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberInfoPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPointPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MemberPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.memberview.MetaNodesPresenter;
import com.ixtefen.android.ocha.presentation.view.membership.pointsetting.MemberPointSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.InventorySettingPresenter;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationPresenter;
import com.ixtefen.android.ocha.presentation.view.now.bill.NowDeliveryPresenter;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationPresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderListPresenter;
import com.ixtefen.android.ocha.presentation.view.order.OrderPresenter;
import com.ixtefen.android.ocha.presentation.view.order.TaxInvoicePresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.PaperListPresenter;
import com.ixtefen.android.ocha.presentation.view.purchase.RentalPresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.ReportSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.report.cancelled.CancelledReportPresenter;
import com.ixtefen.android.ocha.presentation.view.report.tab.ShopReportPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.SettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.ChangePhonePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AcceptAirpayTermPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.AddressPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.DistrictPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.EmailSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.FailedPrintingRequestPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.OpenBillSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrintSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterConnectPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSelectionPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.LabelPrinterPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ReceiptPrintPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RegionListPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ServiceChargePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopDetailPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopProfilePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.ShopSettingUpdatePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.VatInfoPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.ChangePasswordPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.DeleteStaffPresenter;
import com.ixtefen.android.ocha.presentation.view.staff.StaffListPresenter;
import com.ixtefen.android.ocha.presentation.view.table.BillsPagePresenter;
import com.ixtefen.android.ocha.presentation.view.table.TableAreaEditPresenter;

/**
 * A class that expects injected members needs its own overload here. Without one, a call with that
 * class fails to compile, or, if one of its supertypes has an overload, it binds to that
 * supertype's method instead.
 */
public interface ApplicationInjector {

	/**
	 * The bill-package presenters start here. Their overloads differ only by parameter type, so a
	 * call binds to the exact compile-time type of its argument, or else to the most specific
	 * listed supertype.
	 */
	void inject(CartListPresenter cartListPresenter);

	void inject(SurchargeSelectPresenter surchargeSelectPresenter);

	void inject(TableBillPresenter tableBillPresenter);

	void inject(BillMergePresenter billMergePresenter);

	/**
	 * Written with its full package and no import. Turning it into an import only works while no
	 * other imported class is also named HostPresenter.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.activity.HostPresenter hostPresenter);

	void inject(ExtendAlertPresenter extendAlertPresenter);

	void inject(HomePresenter homePresenter);

	void inject(HostModePresenter hostModePresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.bill.BillPresenter billPresenter);

	void inject(BillListPresenter billListPresenter);

	void inject(TakeawayPresenter takeawayPresenter);


	void inject(com.ixtefen.android.ocha.presentation.view.bill.BillNotePresenter billNotePresenter);

	void inject(BillPanelPresenter billPanelPresenter);

	void inject(BillInfoPresenter billInfoPresenter);

	void inject(DeleteBillPresenter deleteBillPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.bill.BillSelectPresenter billSelectPresenter);

	void inject(EditBillPresenter editBillPresenter);



	/**
	 * CashDrawerPresenter sits in the cashdrawer package itself. The history and session
	 * presenters come from its drawerhistory and drawersession subpackages, and
	 * DrawerPayInOutPresenter is declared near the end of the interface.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerPresenter cashDrawerPresenter);

	void inject(DrawerHistoryPresenter drawerHistoryPresenter);

	void inject(DrawerSessionDetailPresenter drawerSessionDetailPresenter);


	void inject(DrawerSummaryPresenter drawerSummaryPresenter);

	void inject(EndDrawerSessionPresenter endDrawerSessionPresenter);

	void inject(CategoryListPresenter categoryListPresenter);


	/**
	 * The chainstore EditAddressPresenter is a separate class from the setting AddressPresenter
	 * further down. Each has its own overload, so a call with one never reaches the other's
	 * method.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.chainstore.EditAddressPresenter editAddressPresenter);

	/**
	 * This ChargePresenter is the one imported from the charge package. The splitamount package
	 * has another class with the same simple name, and Java cannot import both under one name, so
	 * that one keeps its full name near the end.
	 */
	void inject(ChargePresenter chargePresenter);

	void inject(AirpayPaymentPresenter airpayPaymentPresenter);

	/**
	 * The parameter is named chargePresenter, but its type is ChargeDetailPresenter. Only the type
	 * takes part in overload resolution, so this method is distinct from both ChargePresenter
	 * overloads.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.charge.chargedetail.ChargeDetailPresenter chargePresenter);


	void inject(SplitPaymentPresenter splitPaymentPresenter);

	void inject(DiscountPresenter discountPresenter);
	/**
	 * The bill presenter comes from dualscreen.bill, and the two setting presenters come from
	 * dualscreen.setting and its view subpackage. The bill ad presenter is declared later with its
	 * full name.
	 */
	void inject(DualScreenBillPresenter dualScreenBillPresenter);

	void inject(DualScreenPresenter dualScreenPresenter);
	void inject(DualScreenSettingPresenter dualScreenSettingPresenter);

	void inject(ExtraFeePresenter extraFeePresenter);

	void inject(StockHistoryPresenter stockHistoryPresenter);

	void inject(IngredientListPresenter ingredientListPresenter);


	void inject(ItemSearchPresenter itemSearchPresenter);

	/**
	 * This is one of two classes named InventoryPresenter: this one is in the inventory package,
	 * the other in inventory.recipe. Neither is imported, and both overloads keep their full names
	 * so each compiles to its own method.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.inventory.InventoryPresenter inventoryPresenter);


	void inject(EditAmountPresenter editAmountPresenter);
	void inject(EditIngredientPresenter editIngredientPresenter);


	void inject(ItemReturnPresenter itemReturnPresenter);

	void inject(ItemPresenter itemPresenter);

	/**
	 * Takes ItemInventoryPresenter even though the parameter is named inventoryPresenter.
	 * Parameter names are not part of the signature, so this overload stays apart from the two
	 * InventoryPresenter ones.
	 */
	void inject(ItemInventoryPresenter inventoryPresenter);

	void inject(ModifierPresenter modifierPresenter);

	/**
	 * ModifierOptionPresenter and ModifierIngredientPresenter both reuse the parameter name
	 * modifierPresenter. Since only types count, these remain three distinct overloads together
	 * with ModifierPresenter.
	 */
	void inject(ModifierOptionPresenter modifierPresenter);

	void inject(ModifierIngredientPresenter modifierPresenter);

	void inject(ItemEditPresenter itemEditPresenter);

	void inject(LibraryPresenter libraryPresenter);

	void inject(LibraryGridPresenter libraryGridPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.login.ConnectHostPresenter connectHostPresenter);

	/**
	 * The membership-package MembershipPresenter is imported. A second MembershipPresenter from
	 * setting.membership is declared at the end with its full name, and each call reaches only the
	 * overload for its own class.
	 */
	void inject(MembershipPresenter membershipPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberListPresenter memberListPresenter);

	void inject(MemberPresenter memberPresenter);

	void inject(MemberPointPresenter memberPointPresenter);

	void inject(LocationNodesPresenter locationNodesPresenter);

	/**
	 * The type is MetaNodesPresenter, though the parameter is named memberPresenter. Overload
	 * choice ignores the name, so this does not collide with the MemberPresenter method.
	 */
	void inject(MetaNodesPresenter memberPresenter);

	void inject(MemberInfoPresenter memberInfoPresenter);


	void inject(MemberPointSettingPresenter memberPointSettingPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.membership.pointsetting.PointSettingPresenter pointSettingPresenter);

	/**
	 * The imported InventorySettingPresenter is the menu-package class. The inventory.setting
	 * class with the same simple name has its own overload, declared with its full name further
	 * down.
	 */
	void inject(InventorySettingPresenter inventorySettingPresenter);

	void inject(GridMenuPresenter gridMenuPresenter);
	/**
	 * Not a presenter: the messaging service from the presentation service package is also filled
	 * by members injection. Whatever it receives stays unset until this method has been called for
	 * that instance.
	 */
	void inject(MyFirebaseMessagingService mFirebaseMessagingService);

	void inject(NotificationPresenter notificationPresenter);

	/**
	 * This overload and the next take NowDeliveryPresenter and NowIntegrationPresenter, while both
	 * parameters are named tableBillPresenter. The type alone separates them from the
	 * TableBillPresenter method.
	 */
	void inject(NowDeliveryPresenter tableBillPresenter);


	void inject(NowIntegrationPresenter tableBillPresenter);

	void inject(OrderPresenter orderPresenter);
	void inject(OrderListPresenter orderPresenter);
	void inject(TaxInvoicePresenter taxInvoicePresenter);

	void inject(PaperListPresenter paperListPresenter);

	/**
	 * The RentalPresenter parameter shares its name with the PaperListPresenter one. This is
	 * allowed because the parameter types differ.
	 */
	void inject(RentalPresenter paperListPresenter);

	void inject(CancelledReportPresenter cancelledReportPresenter);

	/**
	 * Report presenters are split across the cancelled, deleteditems, sales, summary and tab
	 * subpackages. A further ReportTabPresenter from report.tab2 is declared near the end.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.report.deleteditems.DeletedItemsPresenter deletedItemsPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.report.sales.SalesReportPresenter salesReportPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.report.summary.SummaryPresenter summaryPresenter);

	void inject(ShopReportPresenter shopReportPresenter);

	void inject(ReportPresenter reportPresenter);


	void inject(ReportSettingPresenter reportSettingPresenter);


	/**
	 * Most settings presenters come from setting.presenter. ShopSettingUpdatePresenter and
	 * ShopSettingPresenter stay separate overloads even though both parameters are named
	 * shopSettingPresenter.
	 */
	void inject(AcceptAirpayTermPresenter acceptAirpayTermPresenter);

	void inject(PrintSettingPresenter printSettingPresenter);
	void inject(ShopSettingUpdatePresenter shopSettingPresenter);
	void inject(RegionListPresenter regionListPresenter);
	void inject(ShopDetailPresenter shopDetailPresenter);
	void inject(RoundingSettingPresenter roundingSettingPresenter);
	void inject(ServiceChargePresenter serviceChargePresenter);

	void inject(EmailSettingPresenter emailSettingPresenter);

	void inject(ShopProfilePresenter shopPresenter);
	void inject(VatInfoPresenter vatInfoPresenter);

	void inject(PrinterSettingPresenter printerSettingPresenter);
	void inject(DistrictPresenter districtPresenter);
	void inject(ShopSettingPresenter shopSettingPresenter);
	void inject(AddressPresenter addressPresenter);
	void inject(PrinterMenuPresenter printerMenuPresenter);
	void inject(PrinterConnectPresenter printerConnectPresenter);
	void inject(PrinterListPresenter printerListPresenter);
	void inject(LabelPrinterPresenter labelPrinterPresenter);
	void inject(OpenBillSettingPresenter openBillSettingPresenter);
	void inject(FailedPrintingRequestPresenter failedPrintingRequestPresenter);
	void inject(ReceiptPrintPresenter receiptPrintMenuPresenter);
	void inject(PrinterSelectionPresenter printerSelectionPresenter);
	void inject(SettingPresenter settingPresenter);
	void inject(ChangePhonePresenter changePhonePresenter);
	/**
	 * SubscriptionPlanPresenter keeps its full name while SubscriptionPresenter from the same
	 * package is imported. Both forms resolve to classes in setting.subscription.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.setting.subscription.SubscriptionPlanPresenter subscriptionPlanPresenter);
	void inject(SubscriptionPresenter subscriptionPresenter);

	void inject(DeleteStaffPresenter deleteStaffPresenter);
	void inject(ChangePasswordPresenter changePasswordPresenter);
	void inject(StaffListPresenter staffListPresenter);
	void inject(BillsPagePresenter billsPagePresenter);
	void inject(TableAreaEditPresenter tableAreaEditPresenter);


	/**
	 * The host helper is filled through members injection like the presenters, so it relies on the
	 * caller invoking this.
	 */
	void inject(com.ixtefen.android.ocha.framework.service.host.helper.HostHelper hostHelper);

	/**
	 * The framework-layer push websocket manager is injected the same way as the host helper
	 * above. Its dependencies are present only after the caller has passed it here.
	 */
	void inject(PushWebSocketManager pushWebSocketManager);

	/**
	 * SyncReceiver and MidNightService are service or framework objects rather than presenters.
	 * Each must be passed to its overload before its injected members are used.
	 */
	void inject(com.ixtefen.android.ocha.framework.service.sync.SyncReceiver syncReceiver);
	void inject(MidNightService midNightService);

	void inject(com.ixtefen.android.ocha.presentation.view.dualscreen.bill.view.BillAdPresenter billAdPresenter);

	/**
	 * This is the recipe-package InventoryPresenter. The inventory-package class of the same name
	 * has its own overload above.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryPresenter inventoryPresenter);

	/**
	 * The inventory.setting InventorySettingPresenter, a different type from the imported
	 * menu-package class.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingPresenter inventorySettingPresenter);

	/**
	 * The splitamount ChargePresenter; the charge-package class with the same simple name is the
	 * imported one above.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.charge.splitamount.ChargePresenter chargePresenter);

	/**
	 * Shares the drawersession package with the imported summary and end-session presenters, but
	 * is spelled out in full rather than imported.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerPayInOutPresenter drawerPayInOutPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.connection.HostShutdownPresenter hostShutdownPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.inventory.edit.InventoryUnitEditPresenter inventoryUnitEditPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.bill.BillItemPresenter billItemPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.now.billdetail.BillDetailPresenter billDetailPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.report.tab2.ReportTabPresenter reportTabPresenter);

	/**
	 * The setting.membership MembershipPresenter; the imported membership-package class is a
	 * different type with its own overload.
	 */
	void inject(com.ixtefen.android.ocha.presentation.view.setting.membership.MembershipPresenter membershipPresenter);

	void inject(com.ixtefen.android.ocha.presentation.view.tax.EditTaxPresenter editTaxPresenter);

}
