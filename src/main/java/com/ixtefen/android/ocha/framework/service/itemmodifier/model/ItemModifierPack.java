/*
 * Groups a modifier set with its options, the ingredients those options consume and its item
 * links, in the shape sent and received as a mod pack. fromModSet builds one from a ModifierSet by
 * taking references to its lists and flattening option ingredients.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ItemModifierPack {
    @SerializedName("mod_set")
    public ModifierSet modSet;
    @SerializedName("mod_opts")
    public List<ModifierOption> modOpts;
    @SerializedName("item_ingredients")
    public List<IngredientConsumption> itemIngredients;
    @SerializedName("item_mod_sets")
    public List<ModifierSetItem> itemModSets;

    public static ItemModifierPack fromModSet(ModifierSet modifierSet) {
        // A null set, or one whose clientId is null, yields null instead of a pack.
        if (modifierSet == null || modifierSet.clientId == null) {
            return null;
        }
        ItemModifierPack modPack = new ItemModifierPack();
        modPack.modSet = modifierSet;
        if (modifierSet.options != null && modifierSet.options.size() > 0) {
            // modOpts shares the set's options list itself; an empty options list leaves modOpts
            // null.
            modPack.modOpts = modifierSet.options;
            List<IngredientConsumption> ingredients = new ArrayList<IngredientConsumption>();
            // Ingredients of each non-null option are joined in option order: options with
            // ingredients [a, b], null and [c] give [a, b, c].
            for (ModifierOption option : modifierSet.options) {
                if (option != null && option.ingredients != null) {
                    ingredients.addAll(option.ingredients);
                }
            }
            // Left null, not an empty list, when no option has ingredients.
            if (ingredients.size() > 0) {
                modPack.itemIngredients = ingredients;
            }
        }
        // Unlike options, an empty items list is still assigned.
        if (modifierSet.items != null) {
            modPack.itemModSets = modifierSet.items;
        }
        return modPack;
    }
}
