/*
 * Manages percentage and fixed-value discounts on a StagingCart. A cart-level charge lives in
 * cartCharges, and its use is tracked by DiscountUsage entries keyed by the charge's clientId.
 * These entries sit in percentDiscountUsageList and priceDiscountUsageList at order level, and in
 * percentageDiscountUsages on each staging or committed item. Applying a discount adds or reuses a
 * charge and activates usages, while removing one only sets isActive false and keeps both the
 * charge and the entries, so lookups filter on isActive and, where they check it, enabled. Merging
 * and per-item rebuilding reconcile these lists with backend discounts and with the discounts a
 * category qualifies for.
 */
package com.ixtefen.android.ocha.domain.interactor.cart;

import com.ixtefen.android.ocha.domain.common.FirstSecondPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.CategoryDiscount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CartDiscountUtils {

  /**
   * Wraps the catalogue Discount in a new CartDiscount and also passes the Discount along, so item
   * eligibility can be checked. Null inputs do nothing.
   */
  public static void applyCartDiscount(StagingCart order, Discount discount) {
    if (order == null || discount == null) {
      return;
    }
    CartDiscount discountApplied = new CartDiscount(discount);
    applyDiscountEntry(order, discountApplied, discount);
  }

  /**
   * cartCharges is created when missing so that both branches can add to it. Discount types other
   * than percentage and fixed value add nothing but still trigger the sort.
   */
  public static void applyDiscountEntry(StagingCart order, CartDiscount discountApplied, Discount fullDiscountOption) {
    if (order == null || discountApplied == null) {
      return;
    }

    if (order.cartCharges == null) {
      order.cartCharges = new ArrayList<>();
    }

    // A percentage discount is kept once per discountId. Applying it again overwrites the value of
    // the existing charge and reuses that charge's clientId, and the new CartDiscount is not
    // stored.
    if (discountApplied.getDiscountType() == DiscountType.DISCOUNT_PERCENTAGE.id) {
      String finalCartDiscountId = null;
      for (CartDiscount discount : order.cartCharges) {
        if (discount.discountId.equals(discountApplied.discountId)) {
          discount.value = discountApplied.value;
          finalCartDiscountId = discount.clientId;
          break;
        }
      }
      // Without a match the new charge is added and its own clientId is used from here on. With a
      // match, staging-item usages that point at the new clientId are repointed to the existing
      // one.
      if (StringUtils.isBlank(finalCartDiscountId)) {
        finalCartDiscountId = discountApplied.clientId;
        order.cartCharges.add(discountApplied);
      } else {
        // patch the items
        replaceDiscountUsageId(order.stagingItems, discountApplied.clientId, finalCartDiscountId);
      }

      // An existing order usage for the charge is reactivated and re-enabled rather than
      // duplicated. A new usage gets the current list size as its second argument, so the third
      // usage gets 2.
      boolean isExisting = false;
      if (order.percentDiscountUsageList != null) {
        for (DiscountUsage item : order.percentDiscountUsageList) {
          if (item.cartDiscountId.equals(finalCartDiscountId)) {
            item.isActive = true;
            item.enabled = true;
            isExisting = true;
            break;
          }
        }
      } else {
        order.percentDiscountUsageList = new ArrayList<>();
      }
      if (!isExisting) {
        order.percentDiscountUsageList.add(new DiscountUsage(finalCartDiscountId, order.percentDiscountUsageList.size()));
      }

      // add to the existing items within the cart if qualified.
      applyUsageToItems(finalCartDiscountId, fullDiscountOption, order.cartItems);

      // Staging items get the same treatment as the committed items just above: an item usage
      // wherever fullDiscountOption applies. Nothing is added when fullDiscountOption is null.
      applyUsageToItems(finalCartDiscountId, fullDiscountOption, order.stagingItems);

    } else if (discountApplied.getDiscountType() == DiscountType.DISCOUNT_FIXED_VALUE.id) {
      // Fixed-value discounts are never merged. Every call adds a new charge and a new order-level
      // price usage, so applying one twice leaves two charges, and no item usages are created.
      if (order.priceDiscountUsageList == null) {
        order.priceDiscountUsageList = new ArrayList<>();
      }

      order.cartCharges.add(discountApplied);
      order.priceDiscountUsageList.add(new DiscountUsage(discountApplied.clientId, order.priceDiscountUsageList.size()));
    }

    // Sorting relies on CartDiscount's natural ordering.
    Collections.sort(order.cartCharges);
  }

  /**
   * Repoints item usages from oldId to finalId, changing only the first matching usage in each
   * item.
   */
  public static void replaceDiscountUsageId(List<CartItem> items, String oldId, String finalId) {
    if (items == null || items.isEmpty()) {
      return;
    }
    for (CartItem item : items) {
      if (item.percentageDiscountUsages != null) {
        for (DiscountUsage discountUsage : item.percentageDiscountUsages) {
          if (discountUsage.cartDiscountId.equals(oldId)) {
            discountUsage.cartDiscountId = finalId;
            break;
          }
        }
      }
    }
  }

  /**
   * merges the applied discounts with the discounts from the backend
   * - percentage discounts with the same discount id are combined
   * - fixed price discounts already in the backend list are not added again.
   */
  public static FirstSecondPair<List<CartDiscount>, HashMap<String, String>> mergeCartDiscounts(
      List<CartDiscount> appliedDiscounts,
      List<CartDiscount> backendDiscounts
  ) {
    // All backend discounts are kept first, in their order. An applied percentage discount whose
    // discountId is already present, from the backend or an earlier applied entry, is dropped and
    // recorded as applied clientId to kept clientId; for example backend b1 and applied a1, both
    // with discountId D, give the map entry a1 to b1. Other applied percentage discounts are
    // appended. Non-percentage applied discounts are appended unless a backend discount has the
    // same clientId.
    List<CartDiscount> finalDiscounts = new ArrayList<>();
    HashMap<String, CartDiscount> appliedPercentageDiscounts = new HashMap<>();

    HashMap<String, String> replacedDiscountMap = new HashMap<>();


    // Holds the clientIds of every backend discount, of any type.
    Set<String> fixedPriceClientIdExceptions = new HashSet<>(); // the IDs to skip if exist inside the applied cart discount list
    if (backendDiscounts != null) {
      for (CartDiscount discount : backendDiscounts) {
        if (discount.discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
          appliedPercentageDiscounts.put(discount.discountId, discount);
        }
        fixedPriceClientIdExceptions.add(discount.clientId);
        finalDiscounts.add(discount);
      }
    }

    if (appliedDiscounts != null) {
      for (CartDiscount discount : appliedDiscounts) {
        if (discount.discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
          CartDiscount found = appliedPercentageDiscounts.get(discount.discountId);
          if (found != null) {
            replacedDiscountMap.put(discount.clientId, found.clientId);
          } else {
            appliedPercentageDiscounts.put(discount.discountId, discount);
            finalDiscounts.add(discount);
          }
        } else {
          if (!fixedPriceClientIdExceptions.contains(discount.clientId)) {
            finalDiscounts.add(discount);
          }
        }
      }
    }

    return new FirstSecondPair<>(finalDiscounts, replacedDiscountMap);
  }

  /**
   * this method will only apply the discount to the item if the discount is applicable to it.
   */
  public static void applyDiscountToItem(StagingCart order, Discount applyingDiscount, CartItem item) {
    // Nothing happens unless the discount applies to this item.
    if (!applyingDiscount.isApplicableTo(item)) {
      return;
    }

    CartDiscount cartDiscount = null;

    // An existing charge is found by comparing its discountId with the catalogue discount's
    // clientId. If several match, the last one wins, because the loop does not stop early.
    if (order.cartCharges != null) {
      for (CartDiscount existing : order.cartCharges) {
        if (existing.discountId.equals(applyingDiscount.clientId)) {
          cartDiscount = existing;
        }
      }
    } else {
      order.cartCharges = new ArrayList<>();
    }

    // Otherwise a new charge is created, added and the list re-sorted. No order-level usage is
    // added here, so this charge is tracked only through item usages.
    if (cartDiscount == null) {
      cartDiscount = new CartDiscount(applyingDiscount);
      order.cartCharges.add(cartDiscount);

      Collections.sort(order.cartCharges);
    }

    // The item is matched by clientId in both the staging and committed lists, and every match
    // gets an active usage for the charge.
    if (order.stagingItems != null) {
      for (CartItem itemToPatch : order.stagingItems) {
        if (itemToPatch.clientId.equals(item.clientId)) {
          addUsageToItem(cartDiscount.clientId, itemToPatch);
        }
      }
    }

    if (order.cartItems != null) {
      for (CartItem itemToPatch : order.cartItems) {
        if (itemToPatch.clientId.equals(item.clientId)) {
          addUsageToItem(cartDiscount.clientId, itemToPatch);
        }
      }
    }
  }

  /**
   * Percentage discounts are deactivated at order level and on every staging and committed item,
   * while fixed-value ones are deactivated only at order level. Because the entries remain,
   * applyDiscountEntry or addUsageToItem can reactivate them later.
   */
  public static void removeCartDiscount(StagingCart order, CartDiscount discount) {
    if (discount == null) {
      return;
    }
    if (discount.discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
      deactivateUsage(discount, order.percentDiscountUsageList);
      if (order.stagingItems != null) {
        for (CartItem item : order.stagingItems) {
          deactivateUsage(discount, item.percentageDiscountUsages);
        }
      }
      if (order.cartItems != null) {
        for (CartItem item : order.cartItems) {
          deactivateUsage(discount, item.percentageDiscountUsages);
        }
      }
    } else {
      deactivateUsage(discount, order.priceDiscountUsageList);
    }
  }

  /**
   * Returns the charges referenced by the item's usages in usage order, regardless of isActive. A
   * usage whose charge is not in cartCharges is skipped, and null is returned only for a null
   * item.
   */
  public static List<CartDiscount> getItemCartDiscounts(StagingCart order, CartItem item) {
    if (item == null) {
      return null;
    }

    List<CartDiscount> cartDiscounts = new ArrayList<>();

    if (item.percentageDiscountUsages != null) {
      for (DiscountUsage discountUsage : item.percentageDiscountUsages) {
        if (order.cartCharges != null) {
          for (CartDiscount discount : order.cartCharges) {
            if (discount.clientId.equals(discountUsage.cartDiscountId)) {
              cartDiscounts.add(discount);
            }
          }
        }
      }
    }

    return cartDiscounts;
  }

  /**
   * Looks the item up by clientId, staging list first, so the deactivation hits the stored item
   * rather than itemPojo.
   */
  public static void removeCartDiscountFromItem(StagingCart order, CartDiscount discount, CartItem itemPojo) {

    CartItem stagingItem = findItemByClientId(order, itemPojo.clientId);

    deactivateUsage(discount, stagingItem.percentageDiscountUsages);
  }

  /**
   * Maps active order-level usages back to catalogue discountIds through cartCharges. Percentage
   * usages count whenever they are active. Fixed-value usages count only when totalDisplay equals
   * zero by compareTo, so 0.00 qualifies. Usages whose charge is missing are ignored, and enabled
   * is not checked here.
   */
  public static Set<String> getActiveDiscountIds(StagingCart order) {
    if (order == null) {
      return null;
    }

    List<CartDiscount> appliedDiscounts = order.cartCharges;
    HashMap<String, String> cidMap = new HashMap<>();
    if (appliedDiscounts != null) {
      for (CartDiscount cartDiscount : appliedDiscounts) {
        cidMap.put(cartDiscount.clientId, cartDiscount.discountId); // clientId - to - discountId map
      }
    }

    Set<String> activeDiscountIds = new HashSet<>(); // the discounts that are applied and used.

    if (order.percentDiscountUsageList != null) {
      for (DiscountUsage usage : order.percentDiscountUsageList) {
        if (usage.isActive && cidMap.containsKey(usage.cartDiscountId)) {
          activeDiscountIds.add(cidMap.get(usage.cartDiscountId));
        }
      }
    }

    if (order.priceDiscountUsageList != null
        && order.totalDisplay != null
        && order.totalDisplay.compareTo(BigDecimal.ZERO) == 0) {
      for (DiscountUsage usage : order.priceDiscountUsageList) {
        if (usage.isActive && cidMap.containsKey(usage.cartDiscountId)) {
          activeDiscountIds.add(cidMap.get(usage.cartDiscountId));
        }
      }
    }

    return activeDiscountIds;
  }

  /**
   * Gathers the clientIds of usages that are both enabled and active, from order level and every
   * item, then returns the matching charges in cartCharges order. A charge used only on items,
   * such as one added by applyDiscountToItem, still counts.
   */
  public static List<CartDiscount> getAppliedCartDiscounts(StagingCart order) {

    List<CartDiscount> finalDiscounts = new ArrayList<>();

    Set<String> usedDiscountClientIds = new HashSet<>();
    collectActiveUsageIds(usedDiscountClientIds, order.percentDiscountUsageList);
    collectActiveUsageIds(usedDiscountClientIds, order.priceDiscountUsageList);

    if (order.stagingItems != null) {
      for (CartItem item : order.stagingItems) {
        collectActiveUsageIds(usedDiscountClientIds, item.percentageDiscountUsages);
      }
    }

    if (order.cartItems != null) {
      for (CartItem item : order.cartItems) {
        collectActiveUsageIds(usedDiscountClientIds, item.percentageDiscountUsages);
      }
    }

    if (order.cartCharges != null && !order.cartCharges.isEmpty()) {
      for (CartDiscount discount : order.cartCharges) {
        if (usedDiscountClientIds.contains(discount.clientId)) {
          finalDiscounts.add(discount);
        }
      }
    }

    return finalDiscounts;
  }

  private static void collectActiveUsageIds(Set<String> finalResultSet, List<DiscountUsage> discountUsageList) {
    if (discountUsageList != null) {
      for (DiscountUsage usage : discountUsageList) {
        if (usage.enabled && usage.isActive) {
          finalResultSet.add(usage.cartDiscountId);
        }
      }
    }
  }

  /**
   * Staging items are searched first, so a clientId present in both lists resolves to the staging
   * copy. The result is null if the clientId is in neither list.
   */
  private static CartItem findItemByClientId(StagingCart order, String cid) {
    CartItem item = findItemInList(order.stagingItems, cid);
    if (item == null) {
      item = findItemInList(order.cartItems, cid);
    }
    return item;
  }

  private static CartItem findItemInList(List<CartItem> list, String cid) {
    CartItem item = null;
    if (list != null) {
      for (CartItem itemPojo : list) {
        if (itemPojo.clientId.equals(cid)) {
          item = itemPojo;
          break;
        }
      }
    }

    return item;

  }

  /**
   * Checks the charge's discountId against the set; a null set means the discount is not
   * available.
   */
  private static boolean isDiscountInSet(CartDiscount discount, Set<String> discountClientIdSet) {
    return discountClientIdSet != null && discountClientIdSet.contains(discount.discountId);
  }

  /**
   * get all percentage (avoid the others) discount that is applicable to this category id
   */
  public static Set<String> getDiscountIdsForCategory(String categoryId, Collection<Discount> discountList) {
    // Fixed-value discounts are skipped. A discount with no categories qualifies for any
    // categoryId, even a blank one. A discount with categories qualifies only on an exact
    // categoryCid match and never for a blank id. The values returned are the discounts'
    // clientIds.
    Set<String> discountClientIds = new HashSet<>();

    if (discountList != null) {
      for (Discount discount : discountList) {
        if (discount.type == DiscountType.DISCOUNT_FIXED_VALUE.id) {
          continue;
        }
        if (!discount.hasCategories()) {
          discountClientIds.add(discount.clientId);
        } else {
          if (StringUtils.isBlank(categoryId)) {
            continue;
          }
          for (CategoryDiscount category : discount.categories) {
            if (category.categoryCid.contentEquals(categoryId)) {
              discountClientIds.add(discount.clientId);
              break;
            }
          }
        }
      }
    }

    return discountClientIds;
  }

  /**
   * Replaces the item's usage list with one rebuilt from the order's percentage usages and the
   * item's own, keeping only discounts in discountClientIds. Nothing changes when the order has no
   * percentDiscountUsageList, even if the item has usages.
   */
  public static void updateItemDiscountUsages(StagingCart order, CartItem item, Set<String> discountClientIds) {
    if (order == null) {
      return;
    }
    if ( order.percentDiscountUsageList == null ) {
      return;
    }

    if (item == null) {
      return;
    }

    item.percentageDiscountUsages = mergeUsageLists(
        order.cartCharges,
        discountClientIds,
        order.percentDiscountUsageList,
        item.percentageDiscountUsages);

  }

  /**
   * Order usages are taken first as new DiscountUsage objects. Item usages then either add an
   * entry for a charge not yet seen, or OR their isActive onto the order entry, so an inactive
   * order usage plus an active item usage gives active. Usages whose charge is missing from
   * allCartDiscounts, or whose discountId is not in the set, are dropped. The result follows
   * HashMap iteration order, not the order of the inputs.
   */
  private static List<DiscountUsage> mergeUsageLists(List<CartDiscount> allCartDiscounts, Set<String> setOfAvailableDiscounts, List<DiscountUsage> orderDiscountUsageList, List<DiscountUsage> itemUsageList) {
    List<DiscountUsage> finalList = new ArrayList<>();

    HashMap<String, CartDiscount> cartDiscountCidMap = new HashMap<>();
    if (allCartDiscounts != null) {
      for (CartDiscount discount : allCartDiscounts) {
        cartDiscountCidMap.put(discount.clientId, discount);
      }
    }

    HashMap<String, DiscountUsage> listOfDiscountUsages = new HashMap<>();

    // take the order usages whose discount is available.
    if (orderDiscountUsageList != null) {
      for (DiscountUsage usage : orderDiscountUsageList) {
        CartDiscount discount = cartDiscountCidMap.get(usage.cartDiscountId);
        if (discount == null) {
          continue;
        }
        if (isDiscountInSet(discount, setOfAvailableDiscounts)) {
          listOfDiscountUsages.put(usage.cartDiscountId, new DiscountUsage(usage));
        }
      }
    }

    if (itemUsageList != null) {
      // merge
      for (DiscountUsage usage : itemUsageList) {
        DiscountUsage existingUsage = listOfDiscountUsages.get(usage.cartDiscountId);
        if (existingUsage == null) {
          CartDiscount discount = cartDiscountCidMap.get(usage.cartDiscountId);
          if (discount == null) {
            continue;
          }
          if (isDiscountInSet(discount, setOfAvailableDiscounts)) {
            listOfDiscountUsages.put(usage.cartDiscountId, new DiscountUsage(usage));
          }
        } else {
          existingUsage.isActive = usage.isActive || existingUsage.isActive;
          listOfDiscountUsages.put(existingUsage.cartDiscountId, existingUsage);
        }
      }
    }

    if (!listOfDiscountUsages.isEmpty()) {
      finalList.addAll(listOfDiscountUsages.values());
    }
    return finalList;
  }


  /**
   * Only the first usage for the charge's clientId is deactivated, and enabled is left unchanged.
   */
  private static void deactivateUsage(CartDiscount discount, List<DiscountUsage> usageList) {
    if (usageList != null) {
      for (DiscountUsage item : usageList) {
        if (item.cartDiscountId.equals(discount.clientId)) {
          item.isActive = false;
          break;
        }
      }
    }
  }

  /**
   * Every item the discount applies to gets an active usage.
   */
  public static void applyUsageToItems(String cartDiscountId, Discount fullDiscountOption, List<CartItem> items) {
    // add to the existing items within the cart if qualified.
    if (items != null) {
      for (CartItem item : items) {
        if (fullDiscountOption != null && fullDiscountOption.isApplicableTo(item)) {
          addUsageToItem(cartDiscountId, item);
        }
      }
    }
  }

  /**
   * An existing usage for the charge is reactivated instead of duplicated. Otherwise a new one is
   * appended with the current list size as its second argument, for example 0 for the first.
   */
  private static void addUsageToItem(String cartDiscountId, CartItem item) {
    if (item.percentageDiscountUsages == null) {
      item.percentageDiscountUsages = new ArrayList<>();
    } else {
      for (DiscountUsage usage : item.percentageDiscountUsages) {
        if (usage.cartDiscountId.equals(cartDiscountId)) {
          usage.isActive = true;
          return;
        }
      }
    }
    item.percentageDiscountUsages.add(new DiscountUsage(cartDiscountId, item.percentageDiscountUsages.size()));
  }

}
