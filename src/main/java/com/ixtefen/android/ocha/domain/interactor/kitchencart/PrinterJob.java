/*
 * Describes one kitchen print job built from a cart and its change set, and decides per printer
 * what it should print. filterFor is the entry point: it asks shouldPrint, which checks the change
 * lists and cart items against the per-client filter through isAllowed and the three match
 * helpers. It then returns null, this job unchanged, or a copy() with non-matching change lists
 * cleared. Removed and returned items only count on refund jobs, and delivery-purpose printers
 * print only for added items when there are changes.
 */
package com.ixtefen.android.ocha.domain.interactor.kitchencart;

import com.ixtefen.android.ocha.domain.interactor.cart.CartChange;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
    A print job for a cart and its changes. Only filtering per printer happens here, no sending.
 */
public class PrinterJob {
    public Cart cart;
    public CartChange cartChanges;

    public List<String> itemIds = new ArrayList<>();
    public boolean isRefund = false;
    public boolean isMerged = false;
    public boolean isDelivery = false;

    public List<Printer> items;
    /**
     * Maps a printer clientId to the item ids it may print; null means no filtering.
     */
    public Map<String, ArrayList<String>> clientFilter = null;
    public String uniqueId;

    public long timestamp = TimeUtils.now();
    /**
     * copy() does not carry printerId over, so a copy holds the token read when the copy itself is
     * constructed.
     */
    public String printerId = LoginSession.getOfflineToken() ;

    /**
     * Expects cart and cartChanges to be non-null, since both are dereferenced. The printer list
     * and filter map are new containers, but the ArrayList values inside the map are shared with
     * this job.
     */
    public PrinterJob copy() {
        final PrinterJob copy = new PrinterJob();

        copy.uniqueId = uniqueId;

        copy.cart = new Cart(cart);
        copy.cartChanges = cartChanges.copy();
        copy.itemIds.addAll(itemIds);
        copy.isRefund = isRefund;
        copy.isMerged = isMerged;
        copy.isDelivery = isDelivery;

        if (items != null) {
            copy.items = new ArrayList<>();
            copy.items.addAll(items);
        }

        if (clientFilter != null) {
            copy.clientFilter = new HashMap<>();
            copy.clientFilter.putAll(clientFilter);
        }

        copy.timestamp = timestamp;

        return copy;
    }

    /**
     * Same rule as PrintFilter.isAllowed: filter {c1:[A]} lets A print on a c1 printer, not B, and
     * nothing on a c2 printer.
     */
    public boolean isAllowed(String itemId, Printer printer) {
        return clientFilter == null ||
                (clientFilter.get(printer.clientId) != null
                        && clientFilter.get(printer.clientId).contains(itemId));
    }

    /**
     * Returns null when nothing should print, this job when no list needs trimming, otherwise a
     * trimmed copy. Requires cartChanges to be non-null past shouldPrint for delivery printers.
     */
    public PrinterJob filterFor(Printer printer) {
        //Should print?
        if (!shouldPrint(printer)) {
            return null;
        }
        //Don't create new copy if possible
        final boolean deleted = (cartChanges != null && cartChanges.hasChanges(isRefund) && isRefund && cartChanges.removedItems != null && !cartChanges.removedItems.isEmpty());
        // deleted and returned need isRefund as well as a non-empty list, while added only needs a
        // non-empty addedItems; all three also need hasChanges(isRefund).
        final boolean added = (cartChanges != null && cartChanges.hasChanges(isRefund) && cartChanges.addedItems != null && !cartChanges.addedItems.isEmpty());
        final boolean returned = (cartChanges != null && cartChanges.hasChanges(isRefund) && isRefund && cartChanges.returnedItems != null && !cartChanges.returnedItems.isEmpty());

        //Should we filter the contents now?
        final boolean shouldDeletedBeEmpty = (deleted && !matchesDeleted(printer));
        // shouldAddedBeEmpty is set when returnedItems qualify and matchesAdded, which scans
        // returnedItems, finds no allowed item, and it later clears returnedItems;
        // shouldReturnedBeEmpty is driven by addedItems through matchesReturned and clears
        // addedItems.
        final boolean shouldAddedBeEmpty = (returned && !matchesAdded(printer));
        final boolean shouldReturnedBeEmpty = (added && !matchesReturned(printer));

        // A delivery printer with changes gets nothing unless addedItems is non-empty and at least
        // one added item passes its filter.
        if (printer.isDeliveryPurpose() && (cartChanges.hasChanges(isRefund)) && !((added && !shouldReturnedBeEmpty))) {
            return null;
        }
        // Example: refund job, removedItems [A], addedItems [B], filter allows only B: the copy
        // has removedItems emptied and addedItems kept; if no list needs emptying, this job is
        // returned as is.
        if (shouldDeletedBeEmpty || shouldReturnedBeEmpty || shouldAddedBeEmpty) {
            final PrinterJob myCopy = copy();
            if (shouldDeletedBeEmpty) {
                myCopy.cartChanges.removedItems.clear();
            }
            if (shouldReturnedBeEmpty) {
                myCopy.cartChanges.addedItems.clear();
            }
            if (shouldAddedBeEmpty) {
                myCopy.cartChanges.returnedItems.clear();
            }
            return myCopy;
        }
        return this;
    }

    private boolean shouldPrint(Printer printer) {
        //If it's not assigned do not print
        if(printer == null){
            return false;
        }
        if (cartChanges == null && cart == null) {
            return false;
        }
        //Non-delivery printers always print when there are no changes or the customer count, table or note changed.
        if (!((cartChanges != null &&
                (cartChanges.customerCountChange == null && cartChanges.tableChange == null && cartChanges.noteChange == null))
                || printer.isDeliveryPurpose())) {
            // Example: a non-delivery printer with a tableChange set returns true without any item
            // check, as does one with null cartChanges and a cart present. Delivery printers
            // always go on to the item checks.
            return true;
        }
        final boolean deleted = (cartChanges != null && cartChanges.hasChanges(isRefund) && isRefund && cartChanges.removedItems != null && !cartChanges.removedItems.isEmpty());
        final boolean returned = (cartChanges != null && cartChanges.hasChanges(isRefund) && isRefund && cartChanges.returnedItems != null && !cartChanges.returnedItems.isEmpty());
        final boolean added = (cartChanges != null && cartChanges.hasChanges(isRefund) && cartChanges.addedItems != null && !cartChanges.addedItems.isEmpty());
        // Removed and returned items trigger printing only on non-delivery printers; added items
        // trigger it on any printer.
        if (deleted && !printer.isDeliveryPurpose() && matchesDeleted(printer)) {
            return true;
        }
        if (returned && !printer.isDeliveryPurpose() && matchesAdded(printer)) {
            return true;
        }
        if (added && matchesReturned(printer)) {
            return true;
        }
        //Without item changes, fall back to the enabled cart items. Applied to all printers.
        if (!deleted && !added && !returned && this.cart != null && this.cart.cartItems != null && !this.cart.cartItems.isEmpty()) {
            for (CartItem cartItem : this.cart.cartItems) {
                if(cartItem.enabled && isAllowed(cartItem.itemId, printer)){
                    return true;
                }
            }
            return false;
        }
        // Some change list qualified but none of its items passed the filter.
        return false;
    }

    /*
        These check whether any item of a change list is allowed on the printer.
     */
    private boolean matchesDeleted(Printer printer) {
        for (CartItem i : cartChanges.removedItems) {
            if (isAllowed(i.itemId, printer)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesAdded(Printer printer) {
        // matchesAdded scans returnedItems and matchesReturned scans addedItems; each is called
        // only after its flag has confirmed that list is non-null and non-empty.
        for (CartItem i : cartChanges.returnedItems) {
            if (isAllowed(i.itemId, printer)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesReturned(Printer printer) {
        for (CartItem i : cartChanges.addedItems) {
            if (isAllowed(i.itemId, printer)) {
                return true;
            }
        }
        return false;
    }

    public String describe() {
        final StringBuilder builder = new StringBuilder();

        builder.append("PrinterJob: ");
        // Produces a log line such as PrinterJob: CartId: [c1] -> true,   [Delete: 2] [Add: No]
        // [Return: No], where No stands for a null or empty list.
        builder.append(cart != null ? ("CartId: [" + cart.clientId + "] -> " + cart.enabled + ",   ") : "InvalidCart,   ");

        builder.append("[Delete: ");
        builder.append((cartChanges!= null && cartChanges.removedItems != null && !cartChanges.removedItems.isEmpty()) ? "" + cartChanges.removedItems.size() : "No");
        builder.append("] [Add: ");
        builder.append((cartChanges!= null &&cartChanges.addedItems != null && !cartChanges.addedItems.isEmpty()) ? "" + cartChanges.addedItems.size() : "No");
        builder.append("] [Return: ");
        builder.append((cartChanges!= null && cartChanges.returnedItems != null && !cartChanges.returnedItems.isEmpty()) ? "" + cartChanges.returnedItems.size() : "No");
        builder.append("]");

        return builder.toString();
    }
}
