/*
 * Drives the item return screen: it passes view input to cart tasks and reports back through
 * ItemIngredientView. updateItemNote loads the cart item and its discounts and records the item's
 * returned quantity. returnItem later compares the item's current returned quantity with that
 * record to choose between a return request and a weight reduction request. addItem and
 * updateCartObject pass item data to their tasks, and each result makes the view call
 * onCartUpdated. Task errors are only logged. ItemReturnPresenterInjector sets the four tasks, and
 * unsubscribeAll cancels them together.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemWithStockCheckTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartItemAndDiscountData;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartObjectActionTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadCartDetailTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.UpdateStagingItemsTask;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.List;

public class ItemReturnPresenter
  extends BasePresenter<ItemIngredientView>
{
  LoadCartDetailTask itemNoteTask;
  AddItemWithStockCheckTask addItemTask;
  CartObjectActionTask returnItemTask;
  UpdateStagingItemsTask updateCartObjectTask;
  /**
   * Holds the returned quantity of the last loaded cart item and is set in updateItemNote. It
   * stays 0 until a load delivers an item, so returnItem compares against 0 before that.
   */
  private int previousReturnedQuantity;
  
  public ItemReturnPresenter(ItemIngredientView itemView)
  {
    super(itemView);
  }
  
  public void updateItemNote(String itemId, String categoryId)
  {
    // An empty itemId leaves the task's earlier item id in place. categoryId is overwritten every
    // time, even with null.
    if (!StringUtils.isEmpty(itemId)) {
      this.itemNoteTask.setItemId(itemId);
    }
    this.itemNoteTask.setCategoryId(categoryId);
    this.itemNoteTask.subscribe(new rx.Subscriber()
    {
      public void onResult(CartItemAndDiscountData data)
      {
        // A null result is ignored. A result with no cart item still refreshes the discount list.
        if (data == null) {
          return;
        }
        if (data.getCartItem() != null)
        {
          ItemReturnPresenter.this.previousReturnedQuantity = data.getCartItem().returnedQuantity;
          ((ItemIngredientView)ItemReturnPresenter.this.view).showCartItem(data.getCartItem());
        }
        ((ItemIngredientView)ItemReturnPresenter.this.view).showDiscounts(data.getDiscountList());
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable throwable)
      {
        AppLog.logException(throwable);
      }
      
      @Override
      public void onNext(Object result)
      {
        onResult((CartItemAndDiscountData)result);
      }
    });
  }
  
  public void addItem(Item item, ItemPrice itemPrice, List<Discount> discounts, int quantity, BigDecimal weight, String note, List<CartModifierOption> modifierOptions)
  {
    // Without an item or a price, nothing is sent and the view gets no onCartUpdated call.
    if ((item == null) || (itemPrice == null)) {
      return;
    }
    // reset runs first so values from an earlier add do not carry over into this one.
    this.addItemTask.reset();
    this.addItemTask.setItem(item);
    this.addItemTask.setItemPrice(itemPrice);
    this.addItemTask.setNote(note);
    this.addItemTask.setModifierGroups(discounts);
    this.addItemTask.setQuantity(quantity);
    this.addItemTask.setWeight(weight);
    // Tells the task to add the item without checking stock.
    this.addItemTask.setSkipStockCheck(true);
    this.addItemTask.setModifierOptions(modifierOptions);
    this.addItemTask.subscribe(new rx.Subscriber<Object>()
    {
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable throwable)
      {
        AppLog.logException(throwable);
      }
      
      @Override
      public void onNext(Object result)
      {
        ((ItemIngredientView)ItemReturnPresenter.this.view).onCartUpdated();
      }
    });
  }
  
  /**
   * Expects updateItemNote to have loaded this item so the stored quantity matches it. For
   * example, a stored quantity of 1 and a current returnedQuantity of 3 sends a return of quantity
   * 3, the new total, not the difference of 2.
   */
  public void returnItem(CartItem cartItem, List<Discount> discounts, boolean skipWeightReduction)
  {
    // A changed returned quantity records a return; otherwise weighted items record the reduced weight
    if (this.previousReturnedQuantity != cartItem.returnedQuantity) {
      this.returnItemTask.setObjectAction(buildReturnRequest(cartItem));
    } else if ((!skipWeightReduction) && (cartItem.isWeighted())) {
      this.returnItemTask.setObjectAction(buildReduceWeightRequest(cartItem));
    }
    // The cart item itself is passed as the discount target, together with the item discounts,
    // before the single replacing subscription.
    this.returnItemTask.setDiscount(cartItem);
    this.returnItemTask.setItemDiscounts(discounts);
    this.returnItemTask.subscribeReplacing(new rx.Subscriber()
    {
      public void onResult(StagingCart stagingCart)
      {
        ((ItemIngredientView)ItemReturnPresenter.this.view).onCartUpdated();
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable throwable)
      {
        AppLog.logException(throwable);
      }
      
      @Override
      public void onNext(Object result)
      {
        onResult((StagingCart)result);
      }
    }, true);
  }
  
  /**
   * Builds a pending return edit keyed by the cart key and the item's client id, and stamped with
   * the current time.
   */
  private CartEditing buildReturnRequest(CartItem cartItem)
  {
    CartEditing cartEditing = new CartEditing();
    cartEditing.objectAction = CartObjectActionType.CART_OBJECT_ACTION_RETURN_ITEM.id;
    cartEditing.cartId = cartItem.cartKey;
    cartEditing.clientTime = TimeUtils.now();
    cartEditing.objectId = cartItem.clientId;
    cartEditing.objectType = CartObjectType.CART_OBJECT_ITEM.id;
    cartEditing.uid = LoginSession.getExpiresAt();
    cartEditing.deviceId = LoginSession.getValidUntil();
    // Converts the item's int returned count directly, so the value is always a whole number.
    cartEditing.quantity = new BigDecimal(cartItem.returnedQuantity);
    cartEditing.reason = this.view.getItemName();
    cartEditing.pending = true;
    return cartEditing;
  }
  
  private CartEditing buildReduceWeightRequest(CartItem cartItem)
  {
    CartEditing cartEditing = new CartEditing();
    cartEditing.objectAction = CartObjectActionType.CART_OBJECT_ACTION_REDUCE_WEIGHT.id;
    cartEditing.cartId = cartItem.cartKey;
    cartEditing.clientTime = TimeUtils.now();
    cartEditing.objectId = cartItem.clientId;
    cartEditing.objectType = CartObjectType.CART_OBJECT_ITEM.id;
    cartEditing.uid = LoginSession.getExpiresAt();
    cartEditing.deviceId = LoginSession.getValidUntil();
    // The amount to remove is unitFactor minus weight. For example, a unit factor of 1.0 and a
    // weight of 0.75 give 0.25.
    cartEditing.quantity = cartItem.unitFactor.subtract(cartItem.weight);
    cartEditing.reason = this.view.getWeightReductionReason();
    // A weight above the unit factor would give a negative amount, so it is clamped. For example,
    // a weight of 1.2 against 1.0 gives -0.2, which becomes 0.
    if (cartEditing.quantity.compareTo(BigDecimal.ZERO) < 0) {
      cartEditing.quantity = BigDecimal.ZERO;
    }
    return cartEditing;
  }
  
  /**
   * Passes the item and the edit straight to the staging task. The view is told about each result
   * it emits.
   */
  public void updateCartObject(CartItem cartItem, CartEditing cartEditing)
  {
    this.updateCartObjectTask.setStagingItem(cartItem);
    this.updateCartObjectTask.setStagingPromotion(cartEditing);
    this.updateCartObjectTask.subscribe(new rx.Subscriber()
    {
      public void onResult(StagingCart stagingCart)
      {
        ((ItemIngredientView)ItemReturnPresenter.this.view).onCartUpdated();
      }
      
      @Override
      public void onCompleted() {}
      
      @Override
      public void onError(Throwable throwable)
      {
        AppLog.logException(throwable);
      }
      
      @Override
      public void onNext(Object result)
      {
        onResult((StagingCart)result);
      }
    });
  }
  
  /**
   * Builds a bracketed hint from the modifier set's limits, checking in this order. For example,
   * max 1 and min 0 gives the only-one text, and max 1 and min 1 gives the must-choose-one text.
   * Max 3 and min 0 gives choose up to 3, max 0 and min 2 gives choose at least 2, and max 3 and
   * min 2 gives choose between 2 and 3.
   */
  public String getQuantityHint(Context context, ModifierSet modifierSet)
  {
    if ((modifierSet.maxQuantity == 1) && (modifierSet.minQuantity == 0)) {
      return '(' + context.getString(R.string.oc_multiple_quantity_only_one) + ')';
    }
    if ((modifierSet.maxQuantity == 1) && (modifierSet.minQuantity == 1)) {
      return '(' + context.getString(R.string.oc_multiple_quantity_must_one) + ')';
    }
    if ((modifierSet.maxQuantity > 1) && (modifierSet.minQuantity < 1)) {
      return '(' + context.getString(R.string.oc_multiple_quantity_choose_max, new Object[] { Integer.valueOf(modifierSet.maxQuantity) }) + ')';
    }
    if ((modifierSet.maxQuantity == 0) && (modifierSet.minQuantity >= 1)) {
      return '(' + context.getString(R.string.oc_multiple_quantity_choose_min, new Object[] { Integer.valueOf(modifierSet.minQuantity) }) + ')';
    }
    if (modifierSet.maxQuantity > 1) {
      return '(' + context.getString(R.string.oc_multiple_quantity_choose_between, new Object[] { Integer.valueOf(modifierSet.minQuantity), Integer.valueOf(modifierSet.maxQuantity) }) + ')';
    }
    // Every other combination gets no hint. For example, max 0 with min 0, or max 1 with min 2,
    // returns an empty string.
    return "";
  }
  
  @Override
  public void unsubscribeAll()
  {
    super.unsubscribeAll();
    // All four tasks must have been injected, because a missing one throws a NullPointerException
    // here.
    this.itemNoteTask.cancel();
    this.addItemTask.cancel();
    this.returnItemTask.cancel();
    this.updateCartObjectTask.cancel();
  }
}
