/*
 * Loads the cart list and the shop settings for the bill-picking view and feeds them back through
 * BillSplitView. loadCartList gives the view only carts that are not outdated, but passes the full
 * list, outdated carts included, to the overdue checker, whose Boolean result drives showOverdue.
 * loadStatus forwards the open-bill part of the shop settings. The three task fields are filled by
 * CartListPresenterInjector and must be set before either load runs; unsubscribeAll cancels all
 * three.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartSyncTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.DeleteOutdatedCartsTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class CartListPresenter extends BasePresenter<BillSplitView> {

    public CartListPresenter(BillSplitView view) {
        super(view);
    }

    CartSyncTask cartListLoader;

    LoadSettingWithNotifyTask statusLoader;

    DeleteOutdatedCartsTask overdueChecker;

    public void loadCartList() {
        // Errors are only logged, so the view keeps whatever it last showed.
        cartListLoader.executeFrom(true, new Subscriber<List<Cart>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(List<Cart> cart) {
                handleCartList(cart);
            }

            public void handleCartList(List<Cart> carts) {
                AppLog.logDebug("load cart list %d", null == carts ? 0 : carts.size());
                List<Cart> cartList = new ArrayList<>();
                // A null or empty result still reaches showCarts as an empty list, which clears
                // the view.
                if (carts != null && carts.size() > 0) {
                    for(Cart cart : carts) {
                        // For the returned cartList, only include carts that are not outdated.
                        if (cart.isOutdated()) continue;
                        cartList.add(cart);
                    }
                }
                // The list is shown before the overdue check starts, so it does not wait for the
                // check.
                CartListPresenter.this.view.showCarts(cartList);
                if (carts != null && !carts.isEmpty()) {
                    // The checker gets the unfiltered list, outdated carts included, together with
                    // the localized overdue label.
                    overdueChecker.setCartsAndOwnerId(carts, OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_overdue));
                    overdueChecker.subscribeReplacing(new Subscriber<Boolean>() {
                        @Override
                        public void onNext(Boolean overdue) {
                            handleOverdueResult(overdue);
                        }

                        public void handleOverdueResult(Boolean overdue) {
                            CartListPresenter.this.view.showOverdue(overdue);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }, true);
                } else {
                    // With no carts, any pending check is cancelled and the overdue label is
                    // hidden.
                    overdueChecker.cancel();
                    CartListPresenter.this.view.showOverdue(false);
                }
            }
        });
    }

    public void loadStatus() {
        statusLoader.subscribe(new Subscriber<ShopSettings>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(ShopSettings shopSettings) {
                handleShopSettings(shopSettings);
            }

            public void handleShopSettings(ShopSettings shopSettings) {
                // A null settings object is skipped, leaving the grid size and duration flag
                // unchanged.
                if (shopSettings != null) {
                    CartListPresenter.this.view.showOpenBillSettings(shopSettings.getOpenBillSettings());
                }
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        cartListLoader.cancel();
        statusLoader.cancel();
        overdueChecker.cancel();
    }
}
