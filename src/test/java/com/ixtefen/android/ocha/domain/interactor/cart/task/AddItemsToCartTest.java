package com.ixtefen.android.ocha.domain.interactor.cart.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.exception.ItemPriceNullException;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import rx.observers.TestSubscriber;

/**
 * B2: items added to the current sale through the add-item task the menu grid and library
 * use: the same item twice makes one line of two, another item its own line, and the total is
 * worked out over them; an item with several prices and none picked is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddItemsToCartTest {

    private SellingShop shop;

    @Before
    public void setUp() throws Exception {
        shop = new SellingShop();
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void theSameItemTwiceIsOneLineOfTwoAndTheTotalCoversEveryLine() {
        Item latte = SellingShop.item("Latte", "30000");
        Item cake = SellingShop.item("Cake", "25000");

        add(latte);
        add(latte);
        StagingCart cart = add(cake).getOnNextEvents().get(0);

        assertEquals(2, cart.stagingItems.size());
        CartItem first = cart.stagingItems.get(0);
        assertEquals(latte.clientId, first.itemId);
        assertEquals(2, first.quantity);
        assertEquals(1, cart.stagingItems.get(1).quantity);
        assertTrue(cart.dirty);
        assertEquals(0, new BigDecimal("85000").compareTo(cart.totalDisplay));
    }

    @Test
    public void anItemWithTwoPricesAndNoneChosenIsNotAdded() {
        add(SellingShop.item("Latte", "30000"));
        Item tea = SellingShop.item("Tea", "20000", "25000");

        TestSubscriber<StagingCart> refused = add(tea);

        assertEquals(1, refused.getOnErrorEvents().size());
        assertTrue(refused.getOnErrorEvents().get(0) instanceof ItemPriceNullException);
        assertEquals(1, shop.stagingCart.stagingItems.size());
    }

    private TestSubscriber<StagingCart> add(Item item) {
        AddItemToCartTask task = shop.addItemTask();
        task.setItem(item);
        return SellingShop.run(task);
    }
}
