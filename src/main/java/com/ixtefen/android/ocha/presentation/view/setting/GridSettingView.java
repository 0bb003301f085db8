package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondsInfo;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

/**
 * The label printer item picker as PrinterListPresenter drives it.
 */
public interface GridSettingView extends BaseView {

    /** The label printer, its categories and which items are bound to it. */
    void showPrinterBonds(PrinterBondsInfo printerBondsInfo);

    void applySearchResults(List<GridItem> items);

    void setLoadingVisible(boolean visible);

    /** The bindings were saved: the picker is done. */
    void close();
}
