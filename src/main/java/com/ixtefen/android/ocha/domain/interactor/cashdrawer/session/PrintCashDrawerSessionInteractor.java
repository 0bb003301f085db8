/*
 * Prints a report for one cash drawer session. It loads the session with cashDrawerSessionId and
 * status 51, fills its totals, and gathers the printer, shop settings, address and the staff
 * member with the session's endUserId. It renders the report through transformer and sends the
 * stream to printingService. cashDrawerSessionId and transformer must be set, and application
 * injected, before the task runs, because their getters throw when the fields are null. Each
 * source is limited to its first item, so the result emits at most once.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import android.app.Application;
import android.content.Context;

import com.ixtefen.android.ocha.domain.communication.event.PrinterEvent;
import com.ixtefen.android.ocha.domain.exception.ClientException;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.CashDrawerConverter;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConnection;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;

import java.io.InputStream;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public final class PrintCashDrawerSessionInteractor extends BaseTask<PrinterEvent> {
	private final ShopSettingDataStore settingDataStore;
	private final ShopDataStore localtionDataStore;
	private final CashDrawerRepository cashDrawerDataStore;
	private final PrinterDataStore printSettingDataStore;
	private final PrintingService printingService;
	private final UserRepository staffDataStore;
	/**
	 * Turns print data and a thermal-mode flag into the document stream that is sent to the
	 * printer.
	 */
	public Func2<CashDrawerSessionPrintingData, Boolean, InputStream> transformer;
	public String cashDrawerSessionId;
	/**
	 * Only passed to getAddress; the print data's own flag comes from FoodyPermissions instead.
	 */
	private boolean showRecordDelivery;
	public Application application;
	public PrintCashDrawerSessionInteractor(ShopSettingDataStore settingDataStore, ShopDataStore localtionDataStore, CashDrawerRepository cashDrawerDataStore, PrinterDataStore printSettingDataStore, PrintingService printingService, UserRepository staffDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
		super(batchExecutor, postExecutionThread);
		Intrinsics.checkNotNullParameter(settingDataStore, "settingDataStore");
		Intrinsics.checkNotNullParameter(localtionDataStore, "localtionDataStore");
		Intrinsics.checkNotNullParameter(cashDrawerDataStore, "cashDrawerDataStore");
		Intrinsics.checkNotNullParameter(printSettingDataStore, "printSettingDataStore");
		Intrinsics.checkNotNullParameter(printingService, "printingService");
		Intrinsics.checkNotNullParameter(staffDataStore, "staffDataStore");
		Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
		Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
		this.settingDataStore = settingDataStore;
		this.localtionDataStore = localtionDataStore;
		this.cashDrawerDataStore = cashDrawerDataStore;
		this.printSettingDataStore = printSettingDataStore;
		this.printingService = printingService;
		this.staffDataStore = staffDataStore;
	}
	
	/**
	 * Returns transformer, throwing UninitializedPropertyAccessException when it is unset; the
	 * return null is never reached.
	 */
	public final Func2<CashDrawerSessionPrintingData, Boolean, java.io.InputStream> buildObservable() {
		if (transformer != null) {
			return transformer;
		}
		Intrinsics.throwUninitializedPropertyAccessException("transformer");
		return null;
	}
	
	/**
	 * Throws when the id was never set, so createObservable fails as soon as it is built without
	 * one.
	 */
	public final java.lang.String getCashDrawerSessionId() {
		if (cashDrawerSessionId != null) {
			return cashDrawerSessionId;
		}
		Intrinsics.throwUninitializedPropertyAccessException("cashDrawerSessionId");
		return null;
	}
	
	public final void setShowRecordDelivery(boolean showRecordDelivery) {
		this.showRecordDelivery = showRecordDelivery;
	}
	
	public final Application getApplication() {
		if (application != null) {
			return application;
		}
		Intrinsics.throwUninitializedPropertyAccessException("application");
		return null;
	}
	
	@Override
	public Observable<PrinterEvent> createObservable() {
		PrintCashDrawerSessionInteractor interactor = this;
		// Only the first matching session is used. Everything after this point runs per session
		// through concatMap.
		Observable<PrinterEvent> observable = cashDrawerDataStore.getSessionByClientIdAndStatus(interactor.getCashDrawerSessionId(), 51).take(1).concatMap((Func1) ((Func1<CashDrawerSession, Observable>) session -> {
			Intrinsics.checkNotNullParameter(interactor, "this$0");
			// An unknown session prints nothing and emits a single null.
			if (session == null) {
				return Observable.just((Object) null);
			}
			// More than 50 flows fails with ClientException 9001 before any printing work starts;
			// exactly 50 is still allowed.
			if (session.cashFlows != null && session.cashFlows.size() > 50) {
				return Observable.error((Throwable) new ClientException(9001, "Sorry, we cannot print the report because you have too many pay in/out transactions."));
			}
			try {
				// Totals are filled into the session before it is printed. Any exception from this
				// step is turned into an error item instead of being thrown.
				CashDrawerConverter.fillSessionTotals(session);
			} catch (Exception e) {
				return Observable.error(e);
			}
			// zip waits for one item from each of the four sources. If any of them completes
			// without emitting, zip completes empty and nothing is printed.
			return Observable.zip(interactor.printSettingDataStore.loadPrinters().take(1), interactor.settingDataStore.getCachedShopSettings().take(1), interactor.localtionDataStore.getAddress(interactor.showRecordDelivery).take(1), interactor.staffDataStore.getStaffById(session.endUserId).take(1), (printer, shopSettings, address, employee) -> {
				// With no printer, a null pair goes downstream, which becomes a single null
				// result.
				if (printer == null) {
					return null;
				}
				ShopProfile shopProfile = (shopSettings == null ? null : shopSettings.shopProfile);
				if (shopProfile != null) {
					// The address is set on the profile object that came with the settings, so
					// that object itself is changed.
					shopProfile.address = address;
				}
				long endUserId = session.endUserId;
				// When endUserId matches the owner's uid, the remark is the owner's name.
				// Otherwise the fetched employee's full name is used, and if there is no employee
				// the remark is left unchanged.
				boolean isOwner = (shopSettings == null ? null : shopSettings.shopProfile) != null && (shopSettings.shopProfile.owner != null) && endUserId == shopSettings.shopProfile.owner.uid;
				if (isOwner) {
					session.remark = (((shopSettings == null ? null : shopSettings.shopProfile) == null || (shopSettings.shopProfile.owner == null)) ? null : shopSettings.shopProfile.owner.name);
				} else if (employee != null) {
					session.remark = employee.fullName;
				}
			
				CashDrawerSession session2 = session;
				Intrinsics.checkNotNullExpressionValue(session2, "session");
				ShopProfile sessionProfile = (shopSettings == null ? null : shopSettings.shopProfile);
				// This readiness flag becomes the print data's showRecordDelivery.
				boolean isReady = FoodyPermissions.isFoodyOrderingReady(shopSettings);
			
				CashDrawerSessionPrintingData printData = new CashDrawerSessionPrintingData(session2, sessionProfile, isReady);
				return new Pair<>(printData, printer);
			}).concatMap((Func1) ((Func1<Pair, Observable>) pair -> {
				Intrinsics.checkNotNullParameter(interactor, "this$0");
				// A null pair emits a single null. Otherwise transformer is called with the print
				// data and the printer's isThermalMode, and the resulting stream is printed on
				// that connection using the application as Context.
				return pair == null ? Observable.just((Object) null) : interactor.printingService.printDocument((Context) interactor.getApplication(), (PrinterConnection) pair.getSecond(), (InputStream) ((Func2) interactor.buildObservable())
				.call(pair.getFirst(), Boolean.valueOf(((PrinterConnection) pair.getSecond()).isThermalMode())));
			}));
		}));
		// Fails fast if the chain is null; the message string only names the expression.
		Intrinsics.checkNotNullExpressionValue(observable, "cashDrawerSession.concat\u2026)\n            }\n        }");
		return observable;
	}
}
