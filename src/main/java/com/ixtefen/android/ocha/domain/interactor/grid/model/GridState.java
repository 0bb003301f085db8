/*
 * Holds the shared, mutable state of the grid, handed to the grid interactors. It contains the
 * pages, the discounts and extra fees keyed by string, the item lists, the edit mode, the selected
 * position and key sets. GridMoveInteractor reorders pages, then sets selectedIndex and the
 * changed flag; GridLoadInteractor sets selectedIndex before a refresh.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.app.OchaConst.EditMode;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class GridState {

    public List<GridPage> pages;

    /**
     * LinkedHashMap keeps entries in insertion order when iterated.
     */
    public LinkedHashMap<String, Discount> modifierMap = new LinkedHashMap<>();

    public List<Item> items;

    public LinkedHashMap<String, ExtraFee> ingredientMap = new LinkedHashMap<>();

    public EditMode editMode = EditMode.DISPLAY;

    /**
     * A position in pages, written by the load and move interactors.
     */
    public int selectedIndex = 0;

    /**
     * Set to true after every move.
     */
    private boolean changed = false;

    public Set<String> selectedKeys = new HashSet<>();

    public Set<String> pendingKeys = new HashSet<>();

    public List<IngredientStock> ingredients;

    public List<Item> modifierItems;

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public boolean getChanged() {
        return changed;
    }
}
