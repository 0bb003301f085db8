/*
 * Dagger factory for PrintCashDrawerSessionInteractor. get() pulls each dependency from its
 * provider, constructs the interactor through newInstance, and then sets the Application through
 * the members injector. The application is therefore field-injected, unlike the other
 * dependencies, which go through the constructor. Callers that use newInstance alone get an
 * interactor whose getApplication throws until application is assigned. Neither path sets
 * transformer or cashDrawerSessionId; those stay the caller's job.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import android.app.Application;

import com.ixtefen.android.ocha.domain.interactor.cashdrawer.repository.CashDrawerRepository;
import com.ixtefen.android.ocha.domain.interactor.printing.PrintingService;
import com.ixtefen.android.ocha.domain.interactor.printing.datastore.PrinterDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.user.repository.UserRepository;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PrintCashDrawerSessionInteractorFactory implements Factory<PrintCashDrawerSessionInteractor> {
	private Provider<ShopSettingDataStore> settingDataStoreProvider;

	private Provider<ShopDataStore> localtionDataStoreProvider;

	private Provider<CashDrawerRepository> cashDrawerDataStoreProvider;

	private Provider<PrinterDataStore> printSettingDataStoreProvider;

	private Provider<PrintingService> printingServiceProvider;

	private Provider<UserRepository> staffDataStoreProvider;

	private Provider<JobExecutor> batchExecutorProvider;

	private Provider<SchedulerProvider> postExecutionThreadProvider;

	/**
	 * Not passed to the constructor; used only for the member injection step in get().
	 */
	private Provider<Application> applicationProvider;

	public PrintCashDrawerSessionInteractorFactory(Provider<ShopSettingDataStore> settingDataStoreProvider, Provider<ShopDataStore> localtionDataStoreProvider, Provider<CashDrawerRepository> cashDrawerDataStoreProvider, Provider<PrinterDataStore> printSettingDataStoreProvider, Provider<PrintingService> printingServiceProvider, Provider<UserRepository> staffDataStoreProvider, Provider<JobExecutor> batchExecutorProvider, Provider<SchedulerProvider> postExecutionThreadProvider, Provider<Application> applicationProvider) {
		this.settingDataStoreProvider = settingDataStoreProvider;
		this.localtionDataStoreProvider = localtionDataStoreProvider;
		this.cashDrawerDataStoreProvider = cashDrawerDataStoreProvider;
		this.printSettingDataStoreProvider = printSettingDataStoreProvider;
		this.printingServiceProvider = printingServiceProvider;
		this.staffDataStoreProvider = staffDataStoreProvider;
		this.batchExecutorProvider = batchExecutorProvider;
		this.postExecutionThreadProvider = postExecutionThreadProvider;
		this.applicationProvider = applicationProvider;
	}

		@Override public PrintCashDrawerSessionInteractor get() {
			// Each provider is asked once per get(), and the values are passed in the
			// constructor's parameter order.
			PrintCashDrawerSessionInteractor instance = newInstance(settingDataStoreProvider.get(), localtionDataStoreProvider.get(), cashDrawerDataStoreProvider.get(), printSettingDataStoreProvider.get(), printingServiceProvider.get(), staffDataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
			// Must run before the interactor prints, because getApplication throws while the field
			// is null.
			PrintCashDrawerSessionInteractorMembersInjector.injectApplication(instance, applicationProvider.get());
			return instance;
		}
	
		/**
		 * Builds the interactor only; application, transformer and cashDrawerSessionId all remain
		 * unset.
		 */
		public static PrintCashDrawerSessionInteractor newInstance(ShopSettingDataStore settingDataStore, ShopDataStore localtionDataStore, CashDrawerRepository cashDrawerDataStore, PrinterDataStore printSettingDataStore, PrintingService printingService, UserRepository staffDataStore, JobExecutor batchExecutor, SchedulerProvider postExecutionThread) {
			return new PrintCashDrawerSessionInteractor(settingDataStore, localtionDataStore, cashDrawerDataStore, printSettingDataStore, printingService, staffDataStore, batchExecutor, postExecutionThread);
		}
	}
