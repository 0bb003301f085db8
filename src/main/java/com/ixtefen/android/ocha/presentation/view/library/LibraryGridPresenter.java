/*
 * Backs the library grid: it loads categories for the view, runs item searches and shows their
 * results, and adds a custom-amount line to the cart. The three use-case fields must be injected
 * before any of this runs. Searching keeps one live subscription: the first query starts it, and
 * later queries only update its query until clearSearch or an error resets searchPending.
 * Custom-amount requests pass through a subject that keeps at most one per 500 ms before opening
 * the amount dialog; confirming builds an Item for the cart task. unsubscribeAll cancels all three
 * use cases and drops the subject, so the next request builds a new one.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.category.usecase.CategoryItemsInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.GridSearchInteractor;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.DialogHelper;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionPresenter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LibraryGridPresenter extends DrawerSessionPresenter<LibraryGridView> {

    /**
     * These three fields are set through LibraryGridPresenterInjector and must be filled before any
     * load or search method runs.
     */
    CategoryItemsInteractor paymentUseCase;
    AddItemWithStockCheckTask cartTaskUseCase;
    GridSearchInteractor gridUseCase;
    /**
     * Created lazily by setupSearchDebounce and set back to null by unsubscribeAll. Each value it
     * emits is the text for one custom-amount dialog.
     */
    private rx.subjects.PublishSubject<String> searchSubject;
    private rx.Subscription searchSubscription;
    /**
     * True while a search subscription is live. While it is true, search only forwards new text
     * through setQuery instead of subscribing again.
     */
    private boolean searchPending = false;

    public LibraryGridPresenter(LibraryGridView view) {
        super(view);
    }

    /**
     * Left empty: custom amounts reach addCustomAmountItem through the dialog callback instead.
     */
    @Override
    protected void onAmountConfirmed(BigDecimal amount) {
    }


    public void loadItems() {
        paymentUseCase.setIncludeUnavailable(true);
        paymentUseCase.setUseLocalCache(true);
        paymentUseCase.subscribe(new rx.Subscriber<FirstSecondPair<List<Category>, List<Item>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, and the view keeps whatever categories it already shows.
                AppLog.logException(e);
            }

            @Override
            public void onNext(FirstSecondPair<List<Category>, List<Item>> result) {
               // Only the category list (first) goes to the view; the item list (second) is not
               // used here.
               handleResult(result);
            }

            public void handleResult(FirstSecondPair<List<Category>, List<Item>> result) {
                showCategories(result.first);
            }
        });
    }

    private void showCategories(List<Category> categories) {
        view.setData(categories);
    }

    public void clearSearch() {
        gridUseCase.cancel();
        searchPending = false;
    }

    public void search(String query) {
        if (searchPending) {
            // Updates the running search instead of starting a second subscription. For example,
            // typing "co" then "cof" subscribes once and then sets the query to "cof".
            gridUseCase.setQuery(query);
            return;
        }

        searchPending = true;
        gridUseCase.setShowAllItems(false);
        gridUseCase.search(query, new rx.Subscriber<List<GridItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
                // Resetting the flag lets the next keystroke start a fresh search after a failure.
                searchPending = false;
            }

            @Override
            public void onNext(List<GridItem> items) {
               showResults(items);
            }

            public void showResults(List<GridItem> items) {
                AppLog.logDebug("test query : %d", items.size());
                view.showGridItems(items);
            }
        });
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        // The subject and its subscription are dropped together, so setupSearchDebounce recreates
        // both the next time it runs.
        paymentUseCase.cancel();
        cartTaskUseCase.cancel();
        gridUseCase.cancel();
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubject = null;
            searchSubscription = null;
        }
    }

    public void setupSearchDebounce() {
        if (searchSubject == null) {
            searchSubject = rx.subjects.PublishSubject.create();

            // throttleFirst passes the first request and drops any others in the next 500 ms, so a
            // quick double tap opens one dialog. Delivery moves to the main thread because the
            // dialog is UI work.
            searchSubscription = searchSubject
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .onBackpressureLatest()
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(String query) {
                            openAmountDialog(query);
                        }

                        public void openAmountDialog(String query) {
                            DialogHelper.showEmptyAmountDialog(view.getContext(), query,
                                    new DialogHelper.AmountCallback() {
                                        @Override
                                        public void onConfirm(BigDecimal amount) {
                                            addCustomAmountItem(amount);
                                        }
                                    });
                        }
                    });
        }

        // Emits the localized add-custom-amount label, which the subscriber passes to the dialog
        // as its text.
        searchSubject.onNext(view.getContext().getString(R.string.oc_label_add_custom_amount));
    }

    private void addCustomAmountItem(BigDecimal price) {
        // The custom line has empty-string client, category and price ids. Its name comes from the
        // app's localized context, not the view's context.
        Item item = new Item();
        item.clientId = "";
        item.name = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_custom_amount);
        item.categoryId = "";
        ItemPrice itemPrice = new ItemPrice();
        itemPrice.clientId = "";
        itemPrice.price = price;

        // reset clears state from an earlier add before the item, price and quantity 1 are set.
        // subscribe starts the task; its result is ignored and its errors are only logged.
        cartTaskUseCase.reset();
        cartTaskUseCase.setItem(item);
        cartTaskUseCase.setItemPrice(itemPrice);
        cartTaskUseCase.setQuantity(1);
        cartTaskUseCase.subscribe(new rx.Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLog.logException(e);
            }

            @Override
            public void onNext(Object o) {
            }
        });

    }
}
