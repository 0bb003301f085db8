/*
 * Turns an OrderItemAmount into a receipt line: a display name with price name, weight and
 * modifier options, a quantity, a per-unit subtotal and a line total. One constructor builds the
 * line for listing items and marks whether rewards apply. The other is driven by a ReceiptConfig.
 * Depending on the config, it either keeps modifiers out of the name and prices, or folds them
 * into the name with a second line showing the unit subtotal. A name suffix and prices are set
 * only when the item has a price.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import android.text.TextUtils;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.domain.interactor.bill.ReceiptConfig;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderModOption;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReceiptLine {

    public String name;

    public int quantity = 1;

    public BigDecimal subtotal = BigDecimal.ZERO;

    public BigDecimal total = BigDecimal.ZERO;

    public String quantityLabel;

    public boolean rewardable = false;

    /**
     * Modifier quantities here are shown as stored, without the multiplier. The weight text uses
     * the item's own weight rather than the amount's.
     */
    public ReceiptLine(OrderItemAmount itemAmount, boolean applyRewards) {
        OrderItem item = itemAmount.item;
        this.name = item.itemName;

        if (TextUtils.isEmpty(this.name)) {
            this.name = OchaApp.getInstance().getString(R.string.oc_label_custom_amount);
        }

        this.quantity = itemAmount.quantity;

        String weightString = "";
        // The weight text is the formatted weight followed directly by the unit name, with no
        // space between them.
        if (item.isWeighted()) {
            weightString = "";
            weightString += CommonUtils.formatDecimal(item.weight);
            weightString += item.unitName != null ? item.unitName : "";
        }

        if (item.itemPrice != null) {
            StringBuilder name = new StringBuilder(this.name);

            // When options follow, the modifier block closes the parenthesis instead of the
            // price-name or weight part.
            boolean isModOptExist = item.modOptionList != null && !item.modOptionList.isEmpty();
            int innerCount = 0;
            // Example: "Tea" with price name "Large", no weight and option Sugar: Less becomes
            // "Tea(Large, Sugar: Less)".
            if (!TextUtils.isEmpty(item.itemPrice.priceName)) {
                name.append("(");
                name.append(item.itemPrice.priceName);
                if (!TextUtils.isEmpty(weightString)) {
                    name.append(" ");
                    name.append(weightString);
                }

                if (!isModOptExist) {
                    name.append(")");
                }
            } else {
                if (!TextUtils.isEmpty(weightString)) {
                    name.append("(");
                    name.append(weightString);

                    if (!isModOptExist) {
                        name.append(")");
                    }
                }
            }

            if (isModOptExist) {
                Map<String, String> map = new LinkedHashMap<>();
                for (OrderModOption option : item.modOptionList) {
                    String value = map.get(option.modSetName);
                    if (TextUtils.isEmpty(value)) {
                        value = option.modOptionName;
                    } else {
                        value += "+" + option.modOptionName;
                    }
                    if (option.modQuantity > 1) {
                        value += " x" + option.modQuantity;
                    }

                    map.put(option.modSetName, value);
                }

                // The first entry opens the parenthesis only when neither a price name nor a
                // weight has already opened one; otherwise each entry is prefixed with ", ".
                for (Iterator<Map.Entry<String, String>> i = map.entrySet().iterator(); i.hasNext(); ++innerCount) {
                    Map.Entry<String, String> pair = i.next();
                    if (innerCount == 0 && TextUtils.isEmpty(item.itemPrice.priceName) && TextUtils.isEmpty(weightString)) {
                        name.append("(");
                    } else {
                        name.append(", ");
                    }
                    name.append(pair.getKey());
                    name.append(": ");
                    name.append(pair.getValue());
                }

                // One closing parenthesis ends the whole group, whichever part opened it.
                name.append(")");
            }

            this.name = name.toString();

            if (item.itemPrice.unitPrice != null) {
                // The subtotal is the per-unit item total, and the total multiplies it by the
                // quantity.
                this.subtotal = this.subtotal.add(item.calculateItemTotal());
                this.total = this.subtotal.multiply(new BigDecimal(this.quantity));
            }
            // Rewardable needs both a nonzero unRewardingQuantity and applyRewards, and it stays
            // false for an item without a price.
            this.rewardable = item.unRewardingQuantity != 0 && applyRewards;
        }
    }

    public ReceiptLine(OrderItemAmount itemAmount, ReceiptConfig config) {
        // With modifiers on a separate line, the name carries no modifiers and the prices exclude
        // modifier costs.
        boolean separatedModifier = config.isModifierOnSeparateLine();

        // item
        OrderItem item = itemAmount.item;
        this.name = item.itemName;

        if (TextUtils.isEmpty(this.name)) {
            this.name = OchaApp.getInstance().getString(R.string.oc_label_custom_amount);
        }

        this.quantity = itemAmount.quantity;

        String weightString = "";
        if (item.isWeighted()) {
            weightString = "";
            weightString += CommonUtils.formatDecimal(itemAmount.weight);
            weightString += item.unitName != null ? item.unitName : "";
            // Weight texts of up to six characters are used as they are. Longer ones put a space
            // between the number and the unit, e.g. "1.5kg" stays, while "12.345kg" becomes
            // "12.345 kg".
            if (weightString.length() <= 6) {
                this.quantityLabel = weightString;
            } else {
                this.quantityLabel = CommonUtils.formatDecimal(itemAmount.weight) + " " + (item.unitName != null ? item.unitName : "");
            }
        } else {
            // For an item without weight, the label is just the quantity.
            this.quantityLabel = String.valueOf(this.quantity);
        }

        // Prices are set before the name because both name branches print this.subtotal.
        if (item.itemPrice != null) {
            if (item.itemPrice.unitPrice != null) {
                if (separatedModifier) {
                    // The subtotal is the bare unit price. The total is the unit price × weight ×
                    // quantity, e.g. 20 × 0.5 × 2 = 20, with no modifier prices.
                    this.subtotal = this.subtotal.add(item.itemPrice.unitPrice);
                    this.total = item.itemPrice.unitPrice.multiply(itemAmount.getWeight())
                            .multiply(new BigDecimal(this.quantity));
                } else {
                    // The subtotal and total come from OrderItemAmount, which adds enabled
                    // modifier options scaled by the multiplier.
                    this.subtotal = this.subtotal.add(itemAmount.getUnitTotal());
                    this.total = itemAmount.getTotal();
                }
            }

            StringBuilder name = new StringBuilder(this.name);

            if (separatedModifier) {

                StringBuilder tempName = new StringBuilder();
                // Only the price name and, on a reprint, the unit price are added here. Weight and
                // modifiers are left out, e.g. "Tea (Large - <formatted subtotal>)".
                if (!TextUtils.isEmpty(item.itemPrice.priceName)) {
                    tempName.append(" (");
                    tempName.append(item.itemPrice.priceName);
                }

                // The subtotal shows only when both the reprint and the print-unit-price flags are
                // set; it extends an open price-name group or opens its own.
                if (config.isReprint() && config.isPrintUnitPrice()) {
                    if (tempName.length() != 0) {
                        tempName.append(" - ");
                    } else {
                        tempName.append(" (");
                    }
                    tempName.append(CurrencyFormatter.formatAmount(this.subtotal));
                    tempName.append(")");
                } else if (tempName.length() != 0) {
                    tempName.append(")");
                }

                name.append(tempName);

            } else {
                boolean isModOptExist = item.modOptionList != null && !item.modOptionList.isEmpty();
                int innerCount = 0;
                if (!TextUtils.isEmpty(item.itemPrice.priceName)) {
                    name.append("(");
                    name.append(item.itemPrice.priceName);
                    if (!TextUtils.isEmpty(weightString)) {
                        name.append(" ");
                        name.append(weightString);
                    }

                    if (!isModOptExist) {
                        name.append(")");
                    }
                } else {
                    if (!TextUtils.isEmpty(weightString)) {
                        name.append("(");
                        name.append(weightString);

                        if (!isModOptExist) {
                            name.append(")");
                        }
                    }
                }

                if (isModOptExist) {
                    Map<String, String> map = new LinkedHashMap<>();
                    for (OrderModOption option : item.modOptionList) {
                        String value = map.get(option.modSetName);
                        if (TextUtils.isEmpty(value)) {
                            value = option.modOptionName;
                        } else {
                            value += "+" + option.modOptionName;
                        }
                        // The modifier quantity is scaled by the item's multiplier, e.g.
                        // modQuantity 2 with multiplier 3 shows " x6", while 1 × 1 shows no
                        // suffix.
                        int realQuantity = option.modQuantity * itemAmount.getMultiplier();
                        if (realQuantity > 1) {
                            value += " x" + realQuantity;
                        }

                        map.put(option.modSetName, value);
                    }

                    // As in the other constructor, the first entry opens the parenthesis only if
                    // the price name and weight have not.
                    for (Iterator<Map.Entry<String, String>> i = map.entrySet().iterator(); i.hasNext(); ++innerCount) {
                        Map.Entry<String, String> pair = i.next();
                        if (innerCount == 0 && TextUtils.isEmpty(item.itemPrice.priceName) && TextUtils.isEmpty(weightString)) {
                            name.append("(");
                        } else {
                            name.append(", ");
                        }
                        name.append(pair.getKey());
                        name.append(": ");
                        name.append(pair.getValue());
                    }

                    name.append(")");
                }

                // The name ends with a newline and the formatted per-unit subtotal, so the unit
                // price prints on its own line below the name.
                name.append("\n");
                name.append(CurrencyFormatter.formatAmount(this.subtotal));
            }

            this.name = name.toString();
        }
    }
}
