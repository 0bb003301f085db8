/*
 * Loads the carts of one table through the injected CartsByTableTask and passes each emitted list
 * to the view's showCarts; a failure is shown to the user through MessageHelper instead of
 * reaching the view.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartsByTableTask;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.view.CartListView;

import java.util.List;

import rx.Subscriber;

public class BillListPresenter extends BasePresenter<CartListView> {

    CartsByTableTask billListTask;

    public BillListPresenter(CartListView view) {
        super(view);
    }

    /**
     * The table and the include flag are written into the shared task before subscribing, so each
     * call reconfigures the same task instance.
     */
    public void loadCarts(TableData tableData, boolean includeCurrentCart) {
        billListTask.setTableData(tableData);
        billListTask.setIncludeCurrentCart(includeCurrentCart);
        billListTask.subscribe(new Subscriber<List<Cart>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                MessageHelper.showError(e);
            }

            @Override
            public void onNext(List<Cart> carts) {
                onCartsLoaded(carts);
            }

            private void onCartsLoaded(List<Cart> carts) {
                view.showCarts(carts);
            }
        });
    }

    /**
     * BillListActivity uses this default for every state except 33, so the current cart is
     * included.
     */
    public void loadCarts(TableData tableData) {
        loadCarts(tableData, true);
    }
}
