package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterWithSettings;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

/**
 * The label printer screen as LabelPrinterPresenter drives it.
 */
public interface PrintSettingView extends BaseView {

    boolean isLoading();

    void setLoading(boolean isLoading);

    void onPrinterConnected(String name, String address, int vendorId, int productId, boolean is58mm);

    /** The label printer was saved: show it again. */
    void reload();

    void onPrinterConnectFailed();

    void showPrinterInfo(PrinterWithSettings printerSettings);
}
