/*
 * Dagger factory for CashDrawerChargeInteractor. The static newInstance builds one directly from
 * dependencies that are already resolved.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.session;

import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new interactor from the providers given to the constructor.
 */
public final class CashDrawerChargeInteractorFactory implements Factory<CashDrawerChargeInteractor> {
	private Provider<CashFlowTask> sessionProvider;

	private Provider<SchedulerProvider> eventProvider;

	private Provider<JobExecutor> applicationProvider;

	public CashDrawerChargeInteractorFactory(Provider<CashFlowTask> sessionProvider, Provider<SchedulerProvider> eventProvider, Provider<JobExecutor> applicationProvider) {
		this.sessionProvider = sessionProvider;
		this.eventProvider = eventProvider;
		this.applicationProvider = applicationProvider;
	}

	@Override public CashDrawerChargeInteractor get() {
		// Arguments follow the constructor's order: session, JobExecutor, SchedulerProvider.
		// sessionProvider.get() runs on every call, so whether interactors share a CashFlowTask
		// depends on that provider's binding.
		return newInstance(sessionProvider.get(), applicationProvider.get(),
		eventProvider.get());
	}

	public static CashDrawerChargeInteractor newInstance(CashFlowTask session,
	JobExecutor application, SchedulerProvider event) {
		return new CashDrawerChargeInteractor(session, application, event);
	}
}
