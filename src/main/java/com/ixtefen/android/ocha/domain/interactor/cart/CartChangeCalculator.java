/*
 * Works out what an edit did to a cart, and separately cancels a cart in place. computeChange
 * compares an edited cart with its previous version and fills a CartChange with removed, returned
 * and added items plus table, customer count and note pairs. Along the way it rewrites the
 * quantity and enabled flags of the edited cart's own items. cancelCart disables the cart, undoes
 * pending return records, drops delete-item records and appends one delete-cart record per item
 * through the cart's addAddition.
 */
package com.ixtefen.android.ocha.domain.interactor.cart;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CartChangeCalculator {

  /**
   * calculates the changes from oldCart to editedCart.
   * editedCart: modifications.
   */
  public static CartChange computeChange(Cart oldCart, Cart editedCart) {
    // A fresh CartChange starts with isNewCart false and empty lists, and each branch below only
    // adds to it.
    CartChange change = new CartChange();

    // A disabled edited cart means the whole cart is gone. Every item with an itemId is reported
    // as removed and disabled in place, and oldCart is never read in this branch.
    if (!editedCart.enabled) {
      // remove all items
      if (editedCart.cartItems != null) {
        for (CartItem item : editedCart.cartItems) {
          // Rows with a blank itemId are skipped in all three loops of this method, so they never
          // reach any change list.
          if (StringUtils.isBlank(item.itemId)) {
            continue;
          }
          CartItem itemCopy;
          // An item with returns is reported twice from two new objects: the returned list keeps
          // its returnedQuantity, and the removed list gets returnedQuantity 0. Both are built
          // after enabled is cleared, so both are disabled; for example quantity 3 with 1 returned
          // gives one returned entry with 1 and one removed entry with 0.
          if (item.returnedQuantity > 0) {
            item.enabled = false;
            itemCopy = new CartItem(item);
            change.returnedItems.add(itemCopy);
            itemCopy = new CartItem(item);
            itemCopy.returnedQuantity = 0;
            change.removedItems.add(itemCopy);
            continue;
          }
          // Without returns, the edited item object itself is disabled and listed.
          item.enabled = false;
          change.removedItems.add(item);
        }
      }
      return change;
    }

    // With no previous cart nothing is compared, and the caller gets only isNewCart true.
    if (oldCart == null) {
      change.isNewCart = true;
      return change;
    }

    // Table info without a number takes precedence: when both carts have it, the change is keyed
    // on tableClientId and shown as "area - table". Otherwise numbers are compared, and 0 on
    // either side counts as no table, so 0 to 5 gives no tableChange.
    if (editedCart.hasTableInfoWithoutNumber()
        && oldCart.hasTableInfoWithoutNumber()) {
      TableAreaOrderRecord oldRecord = oldCart.getActiveTableInfo();
      TableAreaOrderRecord newRecord = editedCart.getActiveTableInfo();
      if (!oldRecord.tableClientId.equals(newRecord.tableClientId)) {
        change.tableChange = new FirstSecondPair<>(
            oldRecord.areaName + " - " + oldRecord.tableName,
            newRecord.areaName + " - " + newRecord.tableName
        );
      }
    } else if (editedCart.tableNumber != 0 && oldCart.tableNumber != 0
        && editedCart.tableNumber != oldCart.tableNumber) {
      change.tableChange = new FirstSecondPair<>(oldCart.tableNumber + "", editedCart.tableNumber + "");
    }

    // The same zero rule applies to customers: 0 to 4 records nothing, while 2 to 4 records the
    // pair (2, 4).
    if (editedCart.customerCount != 0 && oldCart.customerCount != 0
        && editedCart.customerCount != oldCart.customerCount) {
      change.customerCountChange = new FirstSecondPair<>(oldCart.customerCount, editedCart.customerCount);
    }

    // A change is recorded when a non-blank new note differs from the old one, or when the new
    // note is blank and the old one was not. Two blank notes count as unchanged even if their
    // strings differ.
    if ((!StringUtils.isBlank(editedCart.note) && !editedCart.note.equals(oldCart.note))
        || (StringUtils.isBlank(editedCart.note) && !StringUtils.isBlank(oldCart.note))) {
      change.noteChange = new FirstSecondPair<>(oldCart.note, editedCart.note);
    }

    // Old items are indexed by clientId so each edited item can find its previous version; a later
    // duplicate clientId overwrites the earlier one.
    Map<String, CartItem> itemPerClientIdMap = new HashMap<>();
    if (oldCart.cartItems != null && !oldCart.cartItems.isEmpty()) {
      change.isNewCart = false;
      for (CartItem item : oldCart.cartItems) {
        if (StringUtils.isBlank(item.itemId)) {
          continue;
        }
        itemPerClientIdMap.put(item.clientId, item);
      }
    }

    // Each edited item lands in at most one list: disabled items as removed, matched items by
    // quantity delta, and unmatched items as added.
    for (CartItem newItem : editedCart.cartItems) {

      if (StringUtils.isBlank(newItem.itemId)) {
        continue;
      }

      // An item disabled in the edit is reported as removed whether or not it existed before.
      if (!newItem.enabled) {
        change.removedItems.add(newItem);
        continue;
      }

      CartItem oldItem = itemPerClientIdMap.get(newItem.clientId);
      if (oldItem != null) { // quantity change
        // The reported item carries only the difference. Old 5 and new 3 gives 2, so the item is
        // rewritten to quantity 2 and disabled as a removal; old 2 and new 5 gives -3, so it is
        // rewritten to quantity 3 as an addition.
        int qtyChangeForItem = oldItem.quantity - newItem.quantity;
        if (qtyChangeForItem > 0) { // reduce qty.
          newItem.quantity = qtyChangeForItem;
          newItem.enabled = false;
          change.removedItems.add(newItem);
        } else if (qtyChangeForItem < 0) { // increase qty
          newItem.quantity = -qtyChangeForItem;
          change.addedItems.add(newItem);
        } else if (newItem.returnedQuantity > 0) { // return items
          CartItem returnChangeItem = new CartItem(newItem);
          returnChangeItem.enabled = false;
          change.returnedItems.add(returnChangeItem);
        }
        continue;
      }

      // An enabled item with no match in the old cart is new and is added whole.
      change.addedItems.add(newItem);
    }

    return change;
  }

  /**
   * Passes LoginSession.getExpiresAt() as the uid written into every cancel record.
   */
  public static void cancelCartAsCurrentUser(Cart cart, String cancelReason) {
    cancelCart(cart, LoginSession.getExpiresAt(),
        cancelReason);
  }

  /**
   * Mutates cart in place and returns nothing.
   */
  public static void cancelCart(Cart cart, long uid, String cancelReason) {

    cart.enabled = false;

    // go through records and reset those return additions
    Map<String, BigDecimal> originalReturnCountMap = new HashMap<>();
    // Pending return-item records are removed and their quantities kept per objectId so the items
    // can be restored below. If one item has several such records, only the last one is kept.
    // Delete-item records are removed whether pending or not, while null entries and other actions
    // stay. Iterator.remove is used because the list is edited while it is being walked.
    if (cart.cartAdditions != null && !cart.cartAdditions.isEmpty()) {
      Iterator<CartEditing> iterator = cart.cartAdditions.iterator();
      while (iterator.hasNext()) {
        CartEditing addition = iterator.next();
        if (addition != null && addition.pending && addition.objectAction == CartObjectActionType.CART_OBJECT_ACTION_RETURN_ITEM.id) {
          originalReturnCountMap.put(addition.objectId, addition.quantity);
          iterator.remove();
        } else if (addition != null && addition.objectAction == CartObjectActionType.CART_OBJECT_ACTION_DELETE_ITEM.id) {
          iterator.remove();
        }
      }
    }

    if (cart.cartItems != null) {
      for (CartItem item : cart.cartItems) {
        // Return records are matched by item clientId. A pending return of 2 on an item now at
        // quantity 3 with returnedQuantity 2 restores it to quantity 5 with returnedQuantity 0;
        // intValue drops any fractional part.
        BigDecimal originalReturned = originalReturnCountMap.get(item.clientId);
        if (originalReturned != null) {
          item.returnedQuantity -= originalReturned.intValue();
          item.quantity += originalReturned.intValue();
        }

        // Weighted items have their weight reset to unitFactor.
        if (item.isWeighted()) {
          item.weight = item.unitFactor;
        }
        // add a delete record for each item.
        CartEditing adding = new CartEditing();
        // Each item gets its own delete-cart record, typed as an item object and carrying the
        // cancel reason and the current time.
        adding.uid = uid;
        adding.deviceId = LoginSession.getValidUntil();
        adding.objectAction = CartObjectActionType.CART_OBJECT_ACTION_DELETE_CART.id;
        adding.cartId = cart.clientId;
        adding.clientTime = TimeUtils.now();
        adding.reason = cancelReason;
        adding.objectType = CartObjectType.CART_OBJECT_ITEM.id;
        adding.objectId = item.clientId;
        cart.addAddition(adding, false);
      }
    }
  }
}
