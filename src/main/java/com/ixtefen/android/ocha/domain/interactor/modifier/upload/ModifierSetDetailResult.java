package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What ModifierSetDetailTask emits for one modifier set: the ingredient consumptions of each
 * option (keyed by option client id; null when options were not loaded) and the ingredients that
 * an option can consume.
 */
public class ModifierSetDetailResult {

    private final HashMap<String, ArrayList<IngredientConsumption>> ingredientMap;
    private final List<IngredientItem> options;

    public ModifierSetDetailResult(HashMap<String, ArrayList<IngredientConsumption>> ingredientMap, List<IngredientItem> options) {
        this.ingredientMap = ingredientMap;
        this.options = options;
    }

    public HashMap<String, ArrayList<IngredientConsumption>> getIngredientMap() {
        return ingredientMap;
    }

    public List<IngredientItem> getOptions() {
        return options;
    }
}
