/*
 * Adds batch saving of orders to OrderDataStore; the wildcard parameter accepts a list of any
 * OrderContent subtype.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.repository.OrderDataStore;

import java.util.List;

public interface SlaveOrderRepository extends OrderDataStore {

    /**
     * Save orders
     *
     * @param orderContents
     */
    void saveOrders(List<? extends OrderContent> orderContents);
}
