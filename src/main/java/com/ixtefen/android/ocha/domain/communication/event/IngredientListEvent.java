package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class IngredientListEvent extends CommunicationEvent<List<? extends IngredientItem>> {
    /**
     * The list goes to the base class before checkNotNullParameter rejects a null list.
     */
    public IngredientListEvent(List<? extends IngredientItem> ingredientDataList) {
        super(ingredientDataList);
        Intrinsics.checkNotNullParameter(ingredientDataList, "ingredientDataList");
    }
}
