package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * id is the kind of object an ingredient usage row belongs to; 2 marks a modifier option.
 */
public enum IngredientUsageObjectType {
    IngredientUsage_MOD_OPT(2);

    public final int id;

    IngredientUsageObjectType(int id) {
        this.id = id;
    }
}
