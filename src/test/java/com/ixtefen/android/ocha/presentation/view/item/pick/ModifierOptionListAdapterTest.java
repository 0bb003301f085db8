package com.ixtefen.android.ocha.presentation.view.item.pick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The modifier picks on the item chooser screen: what a set's min/max lets the cashier pick, and
 * what a cart line already had.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifierOptionListAdapterTest {

    @Test
    public void aSetOfAtMostTwoRefusesAThirdPickAndBoundsQuantities() {
        ModifierSet toppings = set("set-top", 0, 2, true,
                option("opt-cheese", "Cheese", "10000", 2, true),
                option("opt-egg", "Egg", "5000", 1, true),
                option("opt-ham", "Ham", "8000", 3, true),
                option("opt-old", "Old", "1000", 4, false));
        ModifierOptionListAdapter adapter = adapter();
        adapter.setOptions(null, toppings);

        // the disabled option is left out; the rest follow their sequence
        assertEquals(3, adapter.getItemCount());
        assertEquals("Egg", adapter.getItem(0).modOptionName);

        adapter.selectOption("opt-egg", 0);
        adapter.selectOption("opt-cheese", 1);
        adapter.selectOption("opt-ham", 2);
        assertFalse(adapter.isSelected(2));
        assertEquals(2, adapter.getSelectedQuantity());
        assertEquals(0, new BigDecimal("15000").compareTo(adapter.calculateTotal()));

        // two cheese would make three toppings
        assertFalse(adapter.canAddQuantity(2, 1));
        adapter.selectOption("opt-egg", 0);
        assertTrue(adapter.canAddQuantity(2, 1));
        adapter.setOptionQuantity(2, 1);
        assertEquals(0, new BigDecimal("20000").compareTo(adapter.calculateTotal()));
        assertTrue(toppings.isValidQuantity(adapter.getSelectedQuantity()));
        assertEquals(Collections.singletonList("opt-cheese"), ids(adapter.getSelectedOptions(false)));
    }

    @Test
    public void aRequiredSingleChoiceSwapsButCannotBeEmptiedAndKeepsTheCartLinesPick() {
        ModifierSet size = set("set-size", 1, 1, false,
                option("opt-s", "Small", "0", 1, true),
                option("opt-l", "Large", "7000", 2, true));
        CartModifierOption inCart = new CartModifierOption(new BigDecimal("6000"));
        inCart.modOptionClientId = "opt-l";
        ModifierOptionListAdapter adapter = adapter();
        adapter.setOptions(Collections.singletonList(inCart), size);

        // the line's pick at the price it was sold at
        assertEquals(Collections.singletonList("opt-l"), ids(adapter.getSelectedOptions(false)));
        assertEquals(0, new BigDecimal("6000").compareTo(adapter.getTotal()));

        adapter.selectOption("opt-l", 1);
        assertTrue(adapter.isSelected(1));

        adapter.selectOption("opt-s", 0);
        assertEquals(Collections.singletonList("opt-s"), ids(adapter.getSelectedOptions(true)));
        assertEquals(1, adapter.getSelectedQuantity());
        assertEquals(0, BigDecimal.ZERO.compareTo(adapter.calculateTotal()));
    }

    private static ModifierOptionListAdapter adapter() {
        LinearLayout container = new LinearLayout(RuntimeEnvironment.getApplication());
        container.setOrientation(LinearLayout.VERTICAL);
        return new ModifierOptionListAdapter(container);
    }

    private static ModifierSet set(String cid, int min, int max, boolean multiple, ModifierOption... options) {
        ModifierSet set = new ModifierSet("Set " + cid);
        set.clientId = cid;
        set.minQuantity = min;
        set.maxQuantity = max;
        set.allowMultipleQuantity = multiple;
        set.options = new ArrayList<>(Arrays.asList(options));
        for (ModifierOption option : options) {
            option.modSetClientId = cid;
        }
        return set;
    }

    private static ModifierOption option(String cid, String name, String price, int sequence, boolean enabled) {
        ModifierOption option = new ModifierOption(name);
        option.clientId = cid;
        option.price = new BigDecimal(price);
        option.sequence = sequence;
        option.enabled = enabled;
        return option;
    }

    private static List<String> ids(List<CartModifierOption> options) {
        List<String> ids = new ArrayList<>();
        for (CartModifierOption option : options) {
            ids.add(option.modOptionClientId);
        }
        return ids;
    }
}
