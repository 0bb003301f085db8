package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintingRequestUIData;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * The failed print queue screen: shows the failed printing requests, removes them by id, with a
 * loading state.
 */
public interface FailedPrintingRequestView extends BaseView {
    void setLoading(boolean loading);

    void removeRequests(List<String> ids);

    void showRequests(List<PrintingRequestUIData> requests);
}
