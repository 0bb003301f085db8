/*
 * Builds display labels for ingredient units and for how often an ingredient is used.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import android.content.Context;

import com.ochapos.vn.R;

public class InventoryUnitUtil {

    /**
     * The unit "NONE" becomes an empty string, and every other value is returned as it is. A null
     * unit throws NullPointerException in the string switch.
     */
    public static String toUnitLabel(String unit) {
        switch (unit) {
            case "NONE":
                return "";
            case "KG":
                return "KG";
            case "G":
                return "G";
            case "L":
                return "L";
            case "ML":
                return "ML";
            default:
                return unit;
        }
    }

    public static String getUsageLabel(Context context, long ingredientCount, long itemCount) {
        // Zero or negative counts count as unused. For example, 0 ingredients and 3 items picks
        // oc_label_usage_item with 3.
        if (ingredientCount <= 0 && itemCount <= 0) {
            return context.getString(R.string.oc_label_not_used);
        } else if (ingredientCount > 0 && itemCount > 0) {
            return context.getString(R.string.oc_label_usage_all, ingredientCount, itemCount);
        } else if (ingredientCount > 0) {
            return context.getString(R.string.oc_label_usage_ingredient, ingredientCount);
        } else {
            return context.getString(R.string.oc_label_usage_item, itemCount);
        }
    }
}
