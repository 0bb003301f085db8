/*
 * Declares the calls an ingredient screen receives: show a modifier set, show an ingredient map
 * keyed by string, toggle loading, and close. ModifierIngredientActivity implements ModifierView
 * rather than this interface.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public interface ModifierIngredientView extends BaseView {

    void showModifierOption(ModifierSet item);
    void showIngredients(HashMap<String, ArrayList<IngredientConsumption>> result);
    void setLoading(boolean isLoading);
    void close();

}
