package com.ixtefen.android.ocha.domain.interactor.cart;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;

import java.util.ArrayList;
import java.util.List;

public class CartChange {

  public boolean isNewCart;
  public List<CartItem> removedItems = new ArrayList<>();
  public List<CartItem> returnedItems = new ArrayList<>();
  public List<CartItem> addedItems = new ArrayList<>();
  public FirstSecondPair<Integer, Integer> customerCountChange;
  public FirstSecondPair<String, String> tableChange;
  public FirstSecondPair<String, String> noteChange;

  /**
   * Removed and returned items count only when includeReturned is set, while added items always
   * do. Any non-null customer count, table or note pair counts as a change.
   */
  public boolean hasChanges(boolean includeReturned) {
    return (includeReturned && removedItems != null && !removedItems.isEmpty()) ||
        (addedItems != null && !addedItems.isEmpty()) ||
        (includeReturned && returnedItems != null && !returnedItems.isEmpty()) ||
        customerCountChange != null ||
        tableChange != null ||
        noteChange != null;
  }

  /**
   * The three item lists are new lists, but they hold the same CartItem objects as this change,
   * and the pairs are shared too.
   */
  public CartChange copy() {
    CartChange copy = new CartChange();
    copy.removedItems.addAll(this.removedItems);
    copy.addedItems.addAll(this.addedItems);
    copy.returnedItems.addAll(this.returnedItems);
    copy.customerCountChange = this.customerCountChange;
    copy.tableChange = this.tableChange;
    copy.noteChange = this.noteChange;
    copy.isNewCart = this.isNewCart;
    return copy;
  }

  /**
   * True when items were added, whatever else changed.
   */
  public boolean hasNewItems() {
    return addedItems != null && !addedItems.isEmpty();
  }

  /**
   * check if the operation only adds items.
   */
  public boolean isAddedOnly() {
    // True only when something was added and nothing was removed or returned; an empty change
    // gives false.
    return (addedItems != null && !addedItems.isEmpty())
        && (returnedItems == null || returnedItems.isEmpty())
        && (removedItems == null || removedItems.isEmpty());
  }
}
