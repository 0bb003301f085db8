package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.kitchencart.model.PrintingRequestUIData;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * View showing product names and printing request data, with a loading state.
 */
public interface ProductListView extends BaseView {
    void setLoading(boolean loading);

    void showNames(List<String> names);

    void showProducts(List<PrintingRequestUIData> products);
}
