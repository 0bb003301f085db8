package com.ixtefen.android.ocha.presentation.view.item.pick;

import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The options of one modifier set on the item chooser screen, two per row. Each enabled option of
 * the set is one CartModifierOption; the adapter keeps which are picked and their quantities, and
 * the screen asks it for the picked total, the picked count (checked against the set's min/max)
 * and the picked options themselves.
 * <p>
 * Picking follows the set: a single-select set (max 1) swaps the pick, and a required one
 * (min 1, max 1) can't be left empty by tapping the picked option again; other sets toggle the
 * tapped option, refusing a new pick once the set's max is reached. In a set that allows
 * quantities, a picked option gets -/+ steppers, bounded by the max over the whole set.
 */
public class ModifierOptionListAdapter extends PickPairAdapter<CartModifierOption> {

    private ModifierSet modifierSet;
    /** Picked positions, in the order they were picked. */
    private final Set<Integer> selectedPositions = new LinkedHashSet<>();
    private BigDecimal total = BigDecimal.ZERO;

    public ModifierOptionListAdapter(LinearLayout container) {
        super(container);
    }

    /**
     * Shows the enabled options of {@code set} (by sequence) and picks those the cart item already
     * has ({@code cartOptions} of any set; matched by option id), with their stored quantity and
     * price.
     */
    public void setOptions(List<CartModifierOption> cartOptions, ModifierSet set) {
        this.modifierSet = set;
        selectedPositions.clear();
        List<CartModifierOption> options = new ArrayList<>();
        if (set != null && set.options != null) {
            List<ModifierOption> sorted = new ArrayList<>();
            for (ModifierOption option : set.options) {
                if (option != null && option.enabled) {
                    sorted.add(option);
                }
            }
            Collections.sort(sorted, new Comparator<ModifierOption>() {
                @Override
                public int compare(ModifierOption lhs, ModifierOption rhs) {
                    return lhs.sequence < rhs.sequence ? -1 : (lhs.sequence == rhs.sequence ? 0 : 1);
                }
            });
            for (ModifierOption option : sorted) {
                CartModifierOption cartOption = new CartModifierOption(option);
                if (cartOption.modSetClientId == null) {
                    cartOption.modSetClientId = set.clientId;
                }
                cartOption.modSetName = set.name;
                cartOption.sourceModifier = option;
                cartOption.sourceModifierSet = set;
                if (cartOption.unitPrice == null) {
                    cartOption.unitPrice = BigDecimal.ZERO;
                }
                CartModifierOption inCart = findInCart(cartOptions, option.clientId);
                if (inCart != null) {
                    cartOption.modQuantity = Math.max(1, inCart.modQuantity);
                    if (inCart.unitPrice != null) {
                        cartOption.unitPrice = inCart.unitPrice;
                    }
                    selectedPositions.add(options.size());
                }
                options.add(cartOption);
            }
        }
        setItems(options);
        refreshSelection();
        calculateTotal();
    }

    private static CartModifierOption findInCart(List<CartModifierOption> cartOptions, String optionClientId) {
        if (cartOptions == null || optionClientId == null) {
            return null;
        }
        for (CartModifierOption cartOption : cartOptions) {
            if (cartOption != null && optionClientId.equals(cartOption.modOptionClientId)) {
                return cartOption;
            }
        }
        return null;
    }

    /**
     * Tap on the option at {@code position} (id {@code modOptionClientId}): picks or unpicks it as
     * the set's rules allow (see the class comment).
     */
    public void selectOption(String modOptionClientId, int position) {
        CartModifierOption option = getItem(position);
        if (option == null || modifierSet == null
                || (modOptionClientId != null && !modOptionClientId.equals(option.modOptionClientId))) {
            return;
        }
        if (selectedPositions.contains(position)) {
            if (modifierSet.isSingleSelect() && modifierSet.minQuantity >= 1) {
                return; // a required single choice stays picked until another one is tapped
            }
            selectedPositions.remove(position);
            option.modQuantity = 1;
            return;
        }
        if (modifierSet.isSingleSelect()) {
            for (Integer picked : selectedPositions) {
                CartModifierOption old = getItem(picked);
                if (old != null) {
                    old.modQuantity = 1;
                }
            }
            selectedPositions.clear();
        } else if (!modifierSet.isWithinMaxQuantity(getSelectedQuantity() + 1)) {
            return; // the set's max is reached
        }
        option.modQuantity = 1;
        selectedPositions.add(position);
    }

    /**
     * Whether the picked option at {@code position} may go to {@code quantity}: at least 1, and the
     * set's total stays within its max.
     */
    public boolean canAddQuantity(int quantity, int position) {
        if (modifierSet == null || quantity < 1 || !selectedPositions.contains(position)) {
            return false;
        }
        int others = getSelectedQuantity();
        CartModifierOption option = getItem(position);
        if (option != null) {
            others -= option.modQuantity;
        }
        return modifierSet.isWithinMaxQuantity(others + quantity);
    }

    public void setOptionQuantity(int quantity, int position) {
        CartModifierOption option = getItem(position);
        if (option != null && quantity >= 1) {
            option.modQuantity = quantity;
        }
    }

    /** Shows the picked state and steppers on every row. */
    public void refreshSelection() {
        if (modifierSet == null) {
            return;
        }
        int selectedQuantity = getSelectedQuantity();
        for (int position = 0; position < getItemCount(); position++) {
            View view = container.getChildAt(position / 2);
            if (!(view instanceof PickPairItemView)) {
                continue;
            }
            PickPairItemView pairView = (PickPairItemView) view;
            boolean selected = selectedPositions.contains(position);
            int quantity = getItem(position).modQuantity;
            if (position % 2 == 0) {
                pairView.updateLeftQuantity(selected, false, quantity, modifierSet, selectedQuantity);
            } else {
                pairView.updateRightQuantity(selected, false, quantity, modifierSet, selectedQuantity);
            }
        }
    }

    /** Recomputes the picked options' total (unit price x quantity). */
    public BigDecimal calculateTotal() {
        BigDecimal sum = BigDecimal.ZERO;
        for (Integer position : selectedPositions) {
            CartModifierOption option = getItem(position);
            if (option != null && option.unitPrice != null) {
                sum = sum.add(option.getTotalPrice());
            }
        }
        total = sum;
        return total;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public ModifierSet getModifierSet() {
        return modifierSet;
    }

    /** Sum of the picked options' quantities, the number checked against the set's min/max. */
    public int getSelectedQuantity() {
        int count = 0;
        for (Integer position : selectedPositions) {
            CartModifierOption option = getItem(position);
            if (option != null) {
                count += option.modQuantity;
            }
        }
        return count;
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    /**
     * The picked options in list order; {@code copy} gives copies (CartModifierOption.copyOf)
     * instead of the adapter's own objects.
     */
    public List<CartModifierOption> getSelectedOptions(boolean copy) {
        List<CartModifierOption> result = new ArrayList<>();
        for (int position = 0; position < getItemCount(); position++) {
            if (selectedPositions.contains(position)) {
                CartModifierOption option = getItem(position);
                result.add(copy ? CartModifierOption.copyOf(option) : option);
            }
        }
        return result;
    }

    @Override
    protected void bindPairItems(PickPairItemView layout, CartModifierOption leftData, int leftPos,
                                 CartModifierOption rightData, int rightPos) {
        layout.bindCartPair(leftData, leftPos, rightData, rightPos, modifierSet);
        if (modifierSet == null) {
            return;
        }
        int selectedQuantity = getSelectedQuantity();
        if (leftData != null) {
            layout.updateLeftQuantity(selectedPositions.contains(leftPos), false, leftData.modQuantity, modifierSet, selectedQuantity);
        }
        if (rightData != null) {
            layout.updateRightQuantity(selectedPositions.contains(rightPos), false, rightData.modQuantity, modifierSet, selectedQuantity);
        }
    }

    @Override
    protected void bindLeftItem(PickPairItemView layout, CartModifierOption data, int position) {
        layout.bindLeftCart(data, position, modifierSet);
    }

    @Override
    protected void bindRightItem(PickPairItemView layout, CartModifierOption data, int position) {
        layout.bindRightCart(data, position, modifierSet);
    }

    @Override
    protected String getTag(int pos) {
        return "modifier_" + hashCode() + pos;
    }
}
