/*
 * Static setter that assigns RegionListPresenter's package-private @Inject field from outside the
 * class, with no null check.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.GetRegionsUseCase;

public final class RegionListPresenterInjector {
    public static void injectRegionsUseCase(RegionListPresenter host, GetRegionsUseCase regionsUseCase) {
        host.regionsUseCase = regionsUseCase;
    }
}
