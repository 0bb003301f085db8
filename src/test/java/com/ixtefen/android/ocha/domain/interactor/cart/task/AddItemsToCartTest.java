package com.ixtefen.android.ocha.domain.interactor.cart.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.exception.ItemPriceNullException;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Collections;

import rx.observers.TestSubscriber;

/**
 * Items added to the current sale through the add-item task the menu grid and library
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

    @Test
    public void theSameItemAddedAgainWithADiscountPickedGetsItsOwnLine() {
        Discount staff = new Discount();
        staff.name = "Staff";
        staff.setType(DiscountType.DISCOUNT_PERCENTAGE);
        staff.value = new BigDecimal("10");
        Item latte = SellingShop.item("Latte", "30000");

        // a cake with the discount picked, a plain latte, then a latte with the discount picked
        SellingShop.run(shop.addItemTask().setItem(SellingShop.item("Cake", "25000"))
                .setModifierGroups(Collections.singletonList(staff))).assertNoErrors();
        add(latte);
        SellingShop.run(shop.addItemTask().setItem(latte)
                .setModifierGroups(Collections.singletonList(staff))).assertNoErrors();

        assertEquals(3, shop.stagingCart.stagingItems.size());
        assertEquals(1, shop.stagingCart.stagingItems.get(1).quantity);
    }

    private TestSubscriber<StagingCart> add(Item item) {
        AddItemToCartTask task = shop.addItemTask();
        task.setItem(item);
        return SellingShop.run(task);
    }
}
