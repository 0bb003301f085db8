/*
 * Wraps exactly one of a Discount, an Item or an ExtraFee for display in a list, together with a
 * mutable selected flag. Each constructor takes clientId from the wrapped object and sets the
 * other two references to null; passing a null object throws NullPointerException. Equality and
 * hash code use only clientId, so two wrappers with the same id are equal even if they wrap
 * different kinds of object or differ in selection.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;

public final class GridItem {
    /**
     * Final and the only field in equals and hashCode, so toggling selected never changes an
     * item's place in a hash set or map.
     */
    private final String clientId;
    private boolean selected = false;
    private Item item;
    private Discount modifier;
    private ExtraFee ingredient;

    public GridItem(Discount modifier, boolean selected) {
        this.clientId = modifier.clientId;
        this.modifier = modifier;
        this.selected = selected;
        this.item = null;
        this.ingredient = null;
    }

    public GridItem(ExtraFee ingredient, boolean selected) {
        this.clientId = ingredient.clientId;
        this.ingredient = ingredient;
        this.selected = selected;
        this.item = null;
        this.modifier = null;
    }

    public GridItem(Item item, boolean selected) {
        this.clientId = item.clientId;
        this.item = item;
        this.selected = selected;
        this.modifier = null;
        this.ingredient = null;
    }

    public String getClientId() {
        return clientId;
    }

    public Item getItem() {
        return item;
    }

    public Discount getModifier() {
        return modifier;
    }

    public ExtraFee getIngredient() {
        return ingredient;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof GridItem)) {
            return false;
        }

        GridItem that = (GridItem) o;
        if (this.clientId != null) {
            return this.clientId.equals(that.clientId);
        }
        // Two items that both have a null clientId count as equal.
        return that.clientId == null;
    }

    @Override
    public int hashCode() {
        return this.clientId != null ? this.clientId.hashCode() : 0;
    }
}
