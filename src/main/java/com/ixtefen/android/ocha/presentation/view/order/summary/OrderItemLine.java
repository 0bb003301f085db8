/*
 * Builds a display line from an order item: a name with its enabled modifier options grouped by
 * set inside parentheses, the item's quantity, a per-unit price and a line total. The price and
 * total stay zero when the item has no price or no unit price.
 */
package com.ixtefen.android.ocha.presentation.view.order.summary;

import android.text.TextUtils;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderModOption;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderItemLine {

    public String name;

    public int quantity = 1;

    public BigDecimal price = BigDecimal.ZERO;

    public BigDecimal total = BigDecimal.ZERO;

    public OrderItemLine(OrderItem itemAmount) {
        this.name = itemAmount.itemName;

        // A nameless item falls back to the localized custom-amount label.
        if (TextUtils.isEmpty(name)) {
            name = OchaApp.getInstance().getLocalizedContext().getString(R.string.oc_label_custom_amount);
        }

        this.quantity = itemAmount.quantity;

        // Without an item price, no modifier suffix is added and the price and total stay zero.
        if (itemAmount.itemPrice != null) {
            StringBuilder name = new StringBuilder(this.name);

            List<OrderModOption> modOptionList = itemAmount.getEnabledModOptions();
            boolean isModOptExist = modOptionList != null && !modOptionList.isEmpty();
            if (isModOptExist) {
                name.append("(");

                // The LinkedHashMap keeps modifier sets in the order they are first met and merges
                // options of one set into a single value joined by "+". For example, Egg and then
                // Cheese with quantity 2 in set Toppings give "Egg+Cheese x2".
                Map<String, String> map = new LinkedHashMap<>();
                for (OrderModOption option : modOptionList) {
                    String value = map.get(option.modSetName);
                    if (TextUtils.isEmpty(value)) {
                        value = option.modOptionName;
                    } else {
                        value += "+" + option.modOptionName;
                    }
                    // The quantity suffix is added only above one, so single options show just
                    // their name.
                    if (option.modQuantity > 1) {
                        value += " x" + option.modQuantity;
                    }

                    map.put(option.modSetName, value);
                }

                for (Iterator<Map.Entry<String, String>> i = map.entrySet().iterator(); i.hasNext(); ) {
                    Map.Entry<String, String> pair = i.next();
                    name.append(pair.getKey());
                    name.append(": ");
                    name.append(pair.getValue());

                    // Entries are separated by a bare comma, and the last one closes the
                    // parenthesis, e.g. "Noodle(Size: L,Toppings: Egg)".
                    if (i.hasNext()) {
                        name.append(",");
                    } else {
                        name.append(")");
                    }
                }
            }

            this.name = name.toString();
            if (itemAmount.itemPrice.unitPrice != null) {
                // The price is the item's per-unit total from calculateItemTotal, and the total
                // multiplies it by the quantity, e.g. 25 × 3 = 75.
                this.price = this.price.add(itemAmount.calculateItemTotal());
                this.total = this.price.multiply(new BigDecimal(this.quantity));
            }
        }
    }
}
