/*
 * Lists the carts seated at one table. It loads all carts from the store, keeps those whose active
 * table info matches the table's area and table client ids, and can optionally exclude the cart
 * currently being staged. The survivors are sorted by Cart's natural ordering. tableData and
 * includeCurrentCart are read when createObservable runs, so both must be set before the task
 * builds its observable.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.ops.CartInteractor;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import rx.Observable;

public final class CartsByTableTask extends BaseTask<List<Cart>> {

    private final CartInteractor cartDataStore;
    private final StagingCart stagingCart;
    /**
     * Defaults to true; when false, the cart whose clientId equals the staging cart's is left out.
     */
    private boolean includeCurrentCart;
    /**
     * Table whose area and client ids are matched against each cart; must be non-null before
     * execution.
     */
    public TableData tableData;

    public CartsByTableTask(CartInteractor cartDataStore,
            StagingCart stagingCart, JobExecutor batchExecutor,
            SchedulerProvider postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartDataStore = cartDataStore;
        this.stagingCart = stagingCart;
        this.includeCurrentCart = true;
    }

    public final StagingCart getStagingCart() {
        return this.stagingCart;
    }

    public final void setTableData(TableData tableData) {
        this.tableData = tableData;
    }

    public final TableData getTableData() {
        return this.tableData;
    }

    public final void setIncludeCurrentCart(boolean includeCurrentCart) {
        this.includeCurrentCart = includeCurrentCart;
    }

    /**
     * Captures the table and flag into locals, so later setter calls do not change an observable
     * that is already built.
     */
    protected Observable createObservable() {
        TableData table = this.getTableData();
        boolean includeCurrent = this.includeCurrentCart;
        CartsByTableTask sortTask = this;

        Observable observable = this.cartDataStore.loadAll()
                .map(list -> filterAndSortCarts(includeCurrent, table, sortTask, list));

        return observable;
    }

    // keeps the carts seated at the given table (optionally without the staging cart) and sorts them
    private static final List<Cart> filterAndSortCarts(
            boolean includeCurrent, TableData table, final CartsByTableTask sortTask, List<Cart> it) {
        // The outer loop runs only once; the inner loop consumes the iterator and the method then
        // returns.
        Iterable source = (Iterable) it;
        Collection filtered = (Collection) (new ArrayList());

        Iterator iterator = source.iterator();

        while (true) {
            while (iterator.hasNext()) {
                Object element;
                Object next = element = iterator.next();
                Cart cart = (Cart) next;
                boolean matches;
                // Objects.equals treats two null ids as equal, so a staging cart with a null
                // clientId excludes carts that also have a null id.
                if (includeCurrent || !Objects.equals(cart.clientId, sortTask.getStagingCart().clientId)) {
                    matches = true;
                } else {
                    matches = false;
                }

                // hasTableInfoWithoutNumber is checked first, so getActiveTableInfo is only read
                // for carts that pass it. Both the area id and the table id must match.
                if (cart.hasTableInfoWithoutNumber()
                        && Objects.equals(cart.getActiveTableInfo().areaClientId, table.areaClientId)
                        && Objects.equals(cart.getActiveTableInfo().tableClientId, table.clientId)
                        && matches) {
                    matches = true;
                } else {
                    matches = false;
                }

                if (matches) {
                    filtered.add(element);
                }
            }

            List list = (List) filtered;
            // Requires the elements to be Comparable; the order comes from Cart's own compareTo.
            Collections.sort(list);
            return list;
        }
    }

}
