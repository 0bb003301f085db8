/*
 * Contract for a view that takes item lists through setData, plus discount and extra-fee lists and
 * the sets of ids that LibraryPresenter reports as active in the staging cart.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.view.base.DataView;

import java.util.List;
import java.util.Set;

public interface LibraryView  extends DataView<List<Item>> {
    void showDiscounts(List<Discount> discounts);

    void showDiscountIds(Set<String> discountIds);

    /**
     * The stock methods here carry extra fees: the list from the extra-fee interactor and the ids
     * of the cart's active extra fees.
     */
    void showStocks(List<ExtraFee> stocks);

    void showStockIds(Set<String> stocks);
}
