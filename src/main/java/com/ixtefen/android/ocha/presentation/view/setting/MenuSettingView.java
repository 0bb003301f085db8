package com.ixtefen.android.ocha.presentation.view.setting;

import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras;

import java.util.List;

/**
 * The kitchen printer item assignment screen as PrinterMenuPresenter drives it.
 */
public interface MenuSettingView extends BaseView {

    boolean isLoading();

    void setLoading(boolean loading);

    void setPrinters(List<Printer> printers);

    /** The items of one category (or search) with their printer bindings. */
    void setItemsForClient(String clientId, List<? extends Item> items);

    /** The bindings of a category were saved: reload its items. */
    void loadClientItems(String clientId);

    void setMenuItems(List<LibraryItemExtras> items);
}
