/*
 * Immutable pair of an item's modifier-set links and the full list of modifier sets, as produced
 * by ItemModifierLoadTask.
 */
package com.ixtefen.android.ocha.domain.interactor.modifier.upload;

import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSetItem;

import java.util.List;

public class ModifierLoadResult {

    private final List<ModifierSetItem> items;
    private final List<ModifierSet> modifierSets;

    public final List<ModifierSetItem> getItems(){
        return items;
    }

    public final List<ModifierSet> getModifierSets(){
        return modifierSets;
    }

    /**
     * The lists are stored by reference and not copied. The casts only widen the generic type.
     */
    public ModifierLoadResult(List<? extends ModifierSetItem> items, List<? extends ModifierSet> modifierSets){
        this.items = (List) items;
        this.modifierSets = (List) modifierSets;
    }
}
