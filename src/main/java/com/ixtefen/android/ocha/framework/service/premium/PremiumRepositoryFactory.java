/*
 * Dagger factory that builds a PremiumRepository around the provided PremiumService; each get()
 * call creates a new instance.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import javax.inject.Provider;

public final class PremiumRepositoryFactory implements dagger.internal.Factory<PremiumRepository> {
  private final Provider<PremiumService> provider;

  public PremiumRepositoryFactory(Provider<PremiumService> provider) {
    this.provider = provider;
  }

  @Override
  public PremiumRepository get() {
    // The service is taken from the provider on every call, not once at construction.
    return newInstance(provider.get());
  }

  public static PremiumRepositoryFactory create(Provider<PremiumService> provider) {
    return new PremiumRepositoryFactory(provider);
  }

  public static PremiumRepository newInstance(PremiumService premiumService) {
    return new PremiumRepository(premiumService);
  }
}
