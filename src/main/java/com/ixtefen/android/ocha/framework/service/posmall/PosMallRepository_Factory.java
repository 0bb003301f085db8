/*
 * Dagger factory that builds PosMallRepository from a PosMallService provider. get asks the
 * provider for a service and creates a new repository on every call, so this class caches nothing.
 * create and newInstance are the static entry points used to wire it.
 */
package com.ixtefen.android.ocha.framework.service.posmall;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PosMallRepository_Factory implements Factory<PosMallRepository> {
	private final Provider<PosMallService> serviceProvider;

	public PosMallRepository_Factory(Provider<PosMallService> serviceProvider) {
		this.serviceProvider = serviceProvider;
	}

	@Override
	public PosMallRepository get() {
		return newInstance(this.serviceProvider.get());
	}

	public static PosMallRepository_Factory create(Provider<PosMallService> serviceProvider) {
		return new PosMallRepository_Factory(serviceProvider);
	}

	public static PosMallRepository newInstance(PosMallService service) {
		return new PosMallRepository(service);
	}
}
