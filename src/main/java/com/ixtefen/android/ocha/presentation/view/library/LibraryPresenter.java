/*
 * Presenter that runs the item, discount, extra-fee and staging-cart use cases and forwards each
 * result to its LibraryView. Each load subscribes with an rx Subscriber that passes onNext data to
 * a view method and logs errors. The four use-case fields are assigned from outside (see
 * LibraryPresenterInjector) and must be set before any load or cancel call, since those
 * dereference them. hasItems records whether the last item load returned anything.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.cart.CartDiscountUtils;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.ObserveStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.usecase.DiscountListLoader;
import com.ixtefen.android.ocha.domain.interactor.extrafee.interactor.ExtraFeeListInteractor;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.usecase.ItemListUseCase;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionPresenter;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;

public class LibraryPresenter extends DrawerSessionPresenter<LibraryView> {
    ItemListUseCase itemListUseCase;

    DiscountListLoader discountUseCase;

    ExtraFeeListInteractor stockUseCase;

    ObserveStagingCartTask cartTask;

    /**
     * Set to true when an item load starts, then replaced by the actual result, or false on error.
     */
    private boolean hasItems;

    public LibraryPresenter(LibraryView libraryView) {
        super(libraryView);
    }

    /**
     * Cancels the three list loaders but leaves the cart subscription running, unlike
     * unsubscribeAll.
     */
    public void unsubscribeLoaders() {
        itemListUseCase.cancel();
        discountUseCase.cancel();
        stockUseCase.cancel();
    }

    public void loadItems(String categoryId, int limit, boolean refresh) {
        hasItems = true;
        // Any item load still running is cancelled before the next one starts.
        itemListUseCase.cancel();
        itemListUseCase.setRefresh(refresh);
        itemListUseCase.execute(categoryId, true, limit, new Subscriber<List<Item>>() {

            @Override
            public void onNext(List<Item> items) {
                handleItems(items);
            }

            @Override
            public void onError(Throwable e) {
                hasItems = false;
                AppLog.logException(e);
            }

            public void handleItems(List<Item> items) {
                // Null and empty results both count as having no items; the list itself is still
                // passed to the view, null included.
                hasItems = items != null && !items.isEmpty();
                view.setData(items);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void unsubscribeItems() {
        itemListUseCase.cancel();
    }

    public void loadDiscounts() {
        discountUseCase.executeWithFilter(true, new Subscriber<List<Discount>>() {
            @Override
            public void onNext(List<Discount> discounts) {
                handleDiscounts(discounts);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            public void handleDiscounts(List<Discount> discounts) {
                view.showDiscounts(discounts);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void loadStocks() {
        stockUseCase.load(true, new Subscriber<List<ExtraFee>>() {
            @Override
            public void onNext(List<ExtraFee> extraFees) {
                handleExtraFees(extraFees);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }


            private void handleExtraFees(List<ExtraFee> extraFees) {
                view.showStocks(extraFees);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void loadCart() {
        // Each emitted staging cart refreshes both the active discount ids and the active
        // extra-fee ids on the view.
        cartTask.subscribeReplacing(new Subscriber<StagingCart>() {
            @Override
            public void onNext(StagingCart stagingCart) {
                handleStagingCart(stagingCart);
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            public void handleStagingCart(StagingCart stagingCart) {
                view.showDiscountIds(CartDiscountUtils.getActiveDiscountIds(stagingCart));
                List<CartExtraFee> orderExtraFees = stagingCart.getActiveExtraFees();
                Set<String> extraFeeIds = new HashSet<>();
                // With no active extra fees an empty set is still sent, so the view always
                // receives the current state.
                if (orderExtraFees != null && !orderExtraFees.isEmpty()) {
                    for (CartExtraFee item : orderExtraFees) {
                        extraFeeIds.add(item.extraFeeId);
                    }
                }
                view.showStockIds(extraFeeIds);
            }

            @Override
            public void onCompleted() {
            }
        }, true);
    }

    @Override
    public void unsubscribeAll() {
        // Cancels the parent's subscriptions and then all four of this presenter's, the cart task
        // included.
        super.unsubscribeAll();
        itemListUseCase.cancel();
        discountUseCase.cancel();
        cartTask.cancel();
        stockUseCase.cancel();
    }

    public boolean hasLoadedItems() {
        return hasItems;
    }

    /**
     * Empty override.
     */
    @Override
    protected void onAmountConfirmed(BigDecimal amount) {

    }

}
