/*
 * Represents one line of a cart, mapped by Gson with its price, percentage discount usages and
 * chosen modifier options, and derives its subtotal, display text and a comparison key from them.
 * A line is built from an Item plus an ItemPrice and modifiers, copied shallowly by the copy
 * constructor, or copied deeply by copyItem with new price and modifier objects and fresh session
 * ids. mergeFrom and mergeKeepingHost fold a matching line's sync state into this one, pairing
 * discount usages by cart discount id and modifiers by option client id. Lines sort by sequence.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.OrderGenerator;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CartItem extends SyncHostEntity implements Comparable {
    @SerializedName("item_cid")
    public String itemId;
    @SerializedName("item_name")
    public String itemName;
    @SerializedName("item_type")
    public int cartItemType;
    @SerializedName("category_cid")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;
    @SerializedName("sequence")
    public int sequence;
    @SerializedName("price_name")
    public String priceName;

    @SerializedName("stock_unit_cid")
    public String unitCid;
    @SerializedName("stock_unit_name")
    public String unitName;

    @SerializedName("quantity")
    public int quantity;
    @SerializedName("weight")
    public BigDecimal weight;
    @SerializedName("note")
    public String note;

    @SerializedName("item_price")
    public CartItemPrice cartItemPrice;
    /**
     * copyFields gives a new list only when the source has one. getComparisonKey reads only usages
     * whose isActive is set.
     */
    @SerializedName("percent_discount_usages")
    public List<DiscountUsage> percentageDiscountUsages; // may be null
    /**
     * Not serialized. copyFields adds the source's entries to whatever these maps already hold.
     */
    public transient Map<String, BigDecimal> discountTotals = new HashMap<>();
    public transient Map<String, BigDecimal> quantityTotals = new HashMap<>();

    @SerializedName("mod_opts")
    public List<CartModifierOption> modifierOptionList;
    public transient String cartKey;
    public transient Item itemSource;
    @SerializedName("returned_quantity")
    public int returnedQuantity;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("uid")
    public long uid;

    @Override
    public int compareTo(Object another) {
        CartItem idit = (CartItem) another;
        return compareSequence(idit);
    }

    public CartItem() {
    }

    public CartItem(CartItem source) {
        super(source);
        copyFields(source);
    }

    public CartItem(Item item, String note, ItemPrice itemPrice, List<CartModifierOption> modifierOptions) {
        initFromItem(item, note, modifierOptions);
        boolean showPriceName = item != null && item.hasMultipleValidPrices();
        // The price keeps its name only when the item has more than one valid price, so
        // single-priced lines show no price name in getDisplayName.
        cartItemPrice = new CartItemPrice(clientId, itemPrice, showPriceName);
        deviceId = LoginSession.getValidUntil();
        uid = LoginSession.getExpiresAt();
    }

    /**
     * Shallow copy of the line's own fields, not the inherited ones. cartItemPrice, itemSource and
     * the list elements are shared with source, but both lists get new containers, and
     * modifierOptionList is never null afterwards.
     */
    private void copyFields(CartItem source) {
        itemId = source.itemId;
        itemName = source.itemName;
        categoryId = source.categoryId;
        categoryName = source.categoryName;
        sequence = source.sequence;
        priceName = source.priceName;
        note = source.note;

        quantity = source.quantity;
        weight = source.weight;
        unitFactor = source.unitFactor;
        cartItemType = source.cartItemType;

        unitCid = source.unitCid;
        unitName = source.unitName;

        // price
        cartItemPrice = source.cartItemPrice;

        // percentage discount usages
        percentageDiscountUsages = null;
        if (source.percentageDiscountUsages != null) {
            percentageDiscountUsages = new ArrayList<>();
            percentageDiscountUsages.addAll(source.percentageDiscountUsages);
        }

        // modifiers
        modifierOptionList = new ArrayList<>();
        if (source.modifierOptionList != null) {
            modifierOptionList.addAll(source.modifierOptionList);
        }

        cartKey = source.cartKey;
        itemSource = source.itemSource;
        discountTotals.putAll(source.discountTotals);
        quantityTotals.putAll(source.quantityTotals);
        returnedQuantity = source.returnedQuantity;
        deviceId = source.deviceId;
        uid = source.uid;
    }

    /**
     * Deep copy for a new line that does not take the inherited fields from item. Each
     * DiscountUsage and modifier becomes a new object, and the price becomes a new CartItemPrice
     * owned by the copy's clientId. uid and deviceId come from the current LoginSession.
     */
    public static CartItem copyItem(CartItem item) {
        CartItem sbid = new CartItem();
        sbid.copyFields(item);

        // percentage discount usages
        if (item.percentageDiscountUsages != null) {
            // copyFields filled this list with the source's own objects, so it is cleared and
            // refilled with copies.
            sbid.percentageDiscountUsages.clear();
            for (DiscountUsage pdu : item.percentageDiscountUsages) {
                DiscountUsage npdu = new DiscountUsage(pdu);
                sbid.percentageDiscountUsages.add(npdu);
            }
        }

        // copyFields made this list non-null, so it can be cleared here without a check.
        sbid.modifierOptionList.clear();
        if (item.modifierOptionList != null) {
            for (CartModifierOption modifierOption : item.modifierOptionList) {
                CartModifierOption nmod = CartModifierOption.copyOf(modifierOption);
                sbid.modifierOptionList.add(nmod);
            }
        }

        // Requires item to have a cartItemPrice, since copyWithOwner reads its fields.
        sbid.cartItemPrice = CartItemPrice.copyWithOwner(item.cartItemPrice, sbid.clientId);
        sbid.uid = LoginSession.getExpiresAt();
        sbid.deviceId = LoginSession.getValidUntil();
        return sbid;
    }

    /**
     * With a non-null item, copies its identity, category and unit, and categoryName becomes the
     * variation's name or an empty string. Modifiers are cloned with cloneModifier, which keeps
     * their user and device ids; a null modifiers list leaves modifierOptionList unchanged.
     * quantity, weight and unitFactor are reset to one in every case.
     */
    private void initFromItem(Item item, String note, List<CartModifierOption> modifiers) {
        if (item != null) {
            itemId = item.clientId;
            itemName = item.name;
            categoryId = item.categoryId;
            cartItemType = item.itemType;
            unitCid = item.unitCid;
            if (item.stockInfo != null) {
                unitName = item.stockInfo.name;
            }
            if (item.variation != null) {
                categoryName = item.variation.name;
            } else {
                categoryName = "";
            }

            if (modifiers != null) {
                modifierOptionList = new ArrayList<>();
                for (CartModifierOption modifier : modifiers) {
                    CartModifierOption clm = modifier.cloneModifier();
                    modifierOptionList.add(clm);
                }
            }
        }

        quantity = 1;
        weight = BigDecimal.ONE;
        unitFactor = BigDecimal.ONE;
        this.note = note;
    }

    /**
     * First applies the base class's mergeByUpdTime. Then each of this line's discount usages and
     * modifiers that has a partner with the same key in cartItem takes its timestamps or merges by
     * update time. Unmatched entries on either side are left alone, and nothing is added or
     * removed.
     */
    public void mergeFrom(CartItem cartItem) {
        super.mergeByUpdTime(cartItem);

        // merge matching discount usages by cart discount id
        if (cartItem.percentageDiscountUsages != null) {
            // When cartItem holds two usages with the same cartDiscountId, the later one wins.
            Map<String, DiscountUsage> discountUsageMap = new HashMap<>();
            for (DiscountUsage du : cartItem.percentageDiscountUsages) {
                discountUsageMap.put(du.cartDiscountId, du);
            }

            // Requires this line's percentageDiscountUsages to be non-null whenever cartItem's is.
            for (DiscountUsage du : percentageDiscountUsages) {
                DiscountUsage akin = discountUsageMap.get(du.cartDiscountId);
                if (akin != null) {
                    du.copyTimestamps(akin);
                }
            }
        }

        // modifiers
        if (cartItem.modifierOptionList != null && !cartItem.modifierOptionList.isEmpty()) {
            Map<String, CartModifierOption> modifierOptionMap = new HashMap<>();
            for (CartModifierOption cmo : cartItem.modifierOptionList) {
                modifierOptionMap.put(cmo.modOptionClientId, cmo);
            }

            for (CartModifierOption cmo : modifierOptionList) {
                CartModifierOption akin = modifierOptionMap.get(cmo.modOptionClientId);
                if (akin != null) {
                    cmo.mergeByUpdTime(akin);
                }
            }
        }
    }

    /**
     * merge another object into this copy without touching host id
     */
    public void mergeKeepingHost(CartItem ittm) {
        // hostId is saved first and written back at the end, so whatever mergeDisablement does to
        // it is undone.
        long hostId = this.hostId;
        super.mergeDisablement(ittm);

        // merge matching discount usages by cart discount id
        if (ittm.percentageDiscountUsages != null) {
            Map<String, DiscountUsage> discountUsageMap = new HashMap<>();
            for (DiscountUsage du : ittm.percentageDiscountUsages) {
                discountUsageMap.put(du.cartDiscountId, du);
            }

            for (DiscountUsage du : percentageDiscountUsages) {
                DiscountUsage akin = discountUsageMap.get(du.cartDiscountId);
                if (akin != null) {
                    du.copyTimestamps(akin);
                }
            }
        }

        // modifiers
        if (ittm.modifierOptionList != null && !ittm.modifierOptionList.isEmpty()) {
            Map<String, CartModifierOption> modifierOptionMap = new HashMap<>();
            for (CartModifierOption cmo : ittm.modifierOptionList) {
                modifierOptionMap.put(cmo.modOptionClientId, cmo);
            }

            // Matching modifiers are combined with mergeDisablement here, where mergeFrom uses
            // mergeByUpdTime.
            for (CartModifierOption cmo : modifierOptionList) {
                CartModifierOption akin = modifierOptionMap.get(cmo.modOptionClientId);
                if (akin != null) {
                    cmo.mergeDisablement(akin);
                }
            }
        }

        // restore the original host id
        this.hostId = hostId;
    }

    /**
     * Unit price times the quantity factor, plus unitPrice times modQuantity for each enabled
     * modifier that has a unit price; quantity itself is not applied. Example: a weighted line at
     * 50 with weight -0.5 and one enabled modifier at 10 with quantity 2 gives 25 + 20 = 45.
     */
    public BigDecimal getSubtotal() {
        BigDecimal price = cartItemPrice.price.multiply(getQuantityFactor());
        if (modifierOptionList != null) {
            for (CartModifierOption modifier : modifierOptionList) {
                if (modifier.enabled && modifier.unitPrice != null) {
                    price = price.add(modifier.getTotalPrice());
                }
            }
        }
        return price;
    }

    /**
     * Builds a parenthesised suffix from the price name and the modifier summary. Both give
     * "(Large, Size: L)", one alone gives "(Large)" or "(Size: L)", and neither gives an empty
     * string.
     */
    public String getDisplayName() {
        StringBuilder name = new StringBuilder();

        boolean priceModified = false;
        if (cartItemPrice != null) {
            if (!StringUtils.isNullOrEmpty(cartItemPrice.name)) {
                priceModified = true;
                name.append("(").append(cartItemPrice.name);
            }
        }
        String modName = getModifierSummary();
        if (!StringUtils.isNullOrEmpty(modName)) {
            if (priceModified) {
                name.append(", ")
                        .append(modName)
                        .append(")");
            } else {
                name.append("(").append(modName).append(")");
            }
        } else {
            if (priceModified) {
                name.append(")");
            }
        }

        return name.toString();
    }

    /**
     * Groups options by modSetName in first-seen order, joining option names with "+" and groups
     * with ", ". Options Sugar/Less, Ice/None and Sugar/Extra give "Sugar: Less+Extra, Ice: None".
     * Disabled options are included, and a null list gives an empty string.
     */
    public String getModifierSummary() {
        StringBuilder modifierSummary = new StringBuilder();
        if (modifierOptionList != null) {
            // map of unique mods
            // key: modSetName, value: optionName1+optionName2...
            Map<String, String> modNamesMap = new LinkedHashMap<>();
            for (CartModifierOption opt : modifierOptionList) {
                String optionsString = modNamesMap.get(opt.modSetName);
                if (StringUtils.isNullOrEmpty(optionsString)) {
                    optionsString = opt.modOptionName;
                } else {
                    optionsString += "+" + opt.modOptionName;
                }
                modNamesMap.put(opt.modSetName, optionsString);
            }
            if (!modNamesMap.isEmpty()) {
                for (Map.Entry<String, String> entry : modNamesMap.entrySet()) {
                    if (modifierSummary.length() > 0) {
                        modifierSummary.append(", ");
                    }
                    modifierSummary.append(entry.getKey())
                            .append(": ")
                            .append(entry.getValue());
                }
            }
        }

        return modifierSummary.toString();
    }

    /**
     * Compares option id and quantity pairs without regard to order or the enabled flag; null and
     * empty lists count as equal to each other. Sizes must match, and each entry of idit must
     * remove a match from this line's set. The set holds each key once, so two identical entries
     * here match only one in idit and the result is false.
     */
    public boolean isSameModifiers(CartItem idit) {
        if (idit == null)
            return false;
        if (modifierOptionList == null || modifierOptionList.isEmpty())
            return idit.modifierOptionList == null || idit.modifierOptionList.isEmpty();
        if (idit.modifierOptionList == null || idit.modifierOptionList.isEmpty())
            return false;
        if (modifierOptionList.size() != idit.modifierOptionList.size())
            return false;

        Set<String> modSetA = new HashSet<>();
        for (CartModifierOption cmdla : modifierOptionList) {
            // Option "opt1" taken twice gives the key "opt1x2".
            String modName = cmdla.modOptionClientId + "x" + cmdla.modQuantity;
            modSetA.add(modName);
        }

        for (CartModifierOption cmdlb : idit.modifierOptionList) {
            String modName = cmdlb.modOptionClientId + "x" + cmdlb.modQuantity;
            if (modSetA.contains(modName)) {
                modSetA.remove(modName);
            } else {
                return false;
            }
        }

        return modSetA.isEmpty();
    }

    /**
     * Negative, zero or positive as this sequence is lower, equal or higher; 3 against 5 gives -2.
     */
    public int compareSequence(CartItem idit) {
        return sequence - idit.sequence;
    }

    /**
     * 对于Cart的Item的比较
     */
    public String getComparisonKey() {
        // Only active discount usages count, so lines that differ only in inactive usages give the
        // same key.
        List<DiscountUsage> validUsageList = new ArrayList<>();
        if (percentageDiscountUsages != null) {
            for (DiscountUsage pdu : percentageDiscountUsages) {
                if (pdu.isActive) {
                    validUsageList.add(pdu);
                }
            }
        }

        // The parts are joined with no separators. Trailing zeros are stripped from weight, so
        // 1.50 and 1.5 give the same text. Throws NullPointerException if weight or cartItemPrice
        // is null.
        StringBuilder key = new StringBuilder().append(itemId)
                .append(note == null ? "" : note)
                .append(quantity)
                .append(weight.stripTrailingZeros())
                .append(String.format(Locale.getDefault(), "returnedQuantity=%d", returnedQuantity))
                .append(cartItemPrice.getSignature())
                .append(OrderGenerator.discountSignature(validUsageList))
                .append(OrderGenerator.modifierSignature(modifierOptionList));
        return key.toString();
    }

    public boolean isWeighted() {
        return cartItemType == ItemType.ITEM_TYPE_WEIGHT.id;
    }

    public transient BigDecimal unitFactor;

    /**
     * For weighted items the absolute weight is used, so a weight of -2 counts as 2; other items
     * always count as one.
     */
    public BigDecimal getQuantityFactor() {
        if (!isWeighted()) {
            return BigDecimal.ONE;
        }
        return weight.abs();
    }

    /**
     * Returns null for a null list; otherwise a new list of the enabled options, empty when there
     * are none.
     */
    public List<CartModifierOption> getEnabledModifiers() {
        if (modifierOptionList == null) {
            return null;
        }
        List<CartModifierOption> enabledList = new ArrayList<>();
        if (!modifierOptionList.isEmpty()) {
            for (CartModifierOption cmod : modifierOptionList) {
                if (cmod.enabled) {
                    enabledList.add(cmod);
                }
            }
        }
        return enabledList;
    }
}
