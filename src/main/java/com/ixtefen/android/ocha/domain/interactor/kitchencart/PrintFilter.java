/*
 * Holds a printer list, an optional per-client item filter, an order cart and a creation time, and
 * answers whether an item may print on a given printer.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrintFilter {

    // List of all printers.
    public List<Printer> items;

    public Map<String, ArrayList<String>> allowedItemsByClient = null;

    public OrderCart config;

    public long timestamp = TimeUtils.now();

    public PrintFilter() {
    }

    public boolean isAllowed(String itemId, Printer printer) {
        // A null map allows every item; otherwise the printer's clientId must map to a list
        // containing itemId, so a client with no entry prints nothing.
        return allowedItemsByClient == null ||
                (allowedItemsByClient.get(printer.clientId) != null
                        && allowedItemsByClient.get(printer.clientId).contains(itemId));
    }
}
