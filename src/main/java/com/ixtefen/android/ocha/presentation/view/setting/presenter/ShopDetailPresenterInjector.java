/*
 * Static setter that assigns ShopDetailPresenter's package-private @Inject task field from outside
 * the class, without a null check.
 */
package com.ixtefen.android.ocha.presentation.view.setting.presenter;

import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadStatsReportTask;

public final class ShopDetailPresenterInjector {
    public static void injectShopUseCase(ShopDetailPresenter host, LoadStatsReportTask shopUseCase) {
        host.shopUseCase = shopUseCase;
    }
}
