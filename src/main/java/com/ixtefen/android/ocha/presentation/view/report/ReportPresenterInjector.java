/*
 * Assigns the three interactors ReportPresenter needs, writing directly into its package-private
 * fields. Every setter must be called before the presenter loads data or unsubscribes.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingIdsInteractor;
import com.ixtefen.android.ocha.domain.interactor.advertising.usecase.GetAdvertisingStatusInteractor;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingRefreshTask;

/**
 * Holds no state; each static setter overwrites one field on the given presenter.
 */
public final class ReportPresenterInjector {
    public static void setSettleTimeInteractor(ReportPresenter controller, LoadSettingRefreshTask settleTimeInteractor) {
        controller.settleTimeInteractor = settleTimeInteractor;
    }

    public static void setSmsInteractor(ReportPresenter controller, GetAdvertisingStatusInteractor smsInteractor) {
        controller.smsInteractor = smsInteractor;
    }

    public static void setAdvertisingTypeInteractor(ReportPresenter controller, GetAdvertisingIdsInteractor advertisingTypeInteractor) {
        controller.advertisingTypeInteractor = advertisingTypeInteractor;
    }
}
