/*
 * Fetches order packs remotely as observables and reads, counts and updates them locally, with
 * paging by offset and limit. OrderPackDataStoreDefaults lets a caller leave out the
 * updateOrderPacks flag.
 */
package com.ixtefen.android.ocha.domain.interactor.host.repo;

import com.ixtefen.android.ocha.domain.interactor.order.model.InvoiceCopyResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.TaxInvoice;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public interface OrderPackDataStore {
    boolean isOrderPackSyncing();

    Observable<List<OrderContent>> fetchUpdatedOrderPacks(List<? extends OrderContent> list, int mode);

    Observable<InvoiceCopyResponse> fetchOrderPackInfo(TaxInvoice taxInvoice);

    List<OrderContent> updateOrderPacks(List<? extends OrderContent> list, int mode, boolean flag);

    int countOrderPacks();

    List<Order> getOrderPacks(long offset, int limit);

    List<OrderContent> getOrderPacksByIds(List<Long> list);

    Observable<ArrayList<Order>> fetchOrderPacksPage(long offset, int limit);

    Observable<List<Order>> fetchOrderPacksByIds(List<Long> list);

    public static final class OrderPackDataStoreDefaults {
        // Uses true for the flag when bit 2 of the mask is set.
        public static List updateOrderPacks$default(OrderPackDataStore store, List list, int mode, boolean flag, int mask, Object handler) {
            // A non-null handler throws UnsupportedOperationException without touching the store.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateOrderPacks");
            } else {
                if ((mask & 4) != 0) {
                    flag = true;
                }

                // The list and mode pass through unchanged; mask 4 with flag false calls
                // updateOrderPacks(list, mode, true), while mask 3 keeps the given flag since 3 &
                // 4 is 0.
                return store.updateOrderPacks(list, mode, flag);
            }
        }
    }
}
