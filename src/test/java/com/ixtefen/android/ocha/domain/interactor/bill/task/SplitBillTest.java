package com.ixtefen.android.ocha.domain.interactor.bill.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import rx.observers.TestSubscriber;

/**
 * An open bill split in two from the bill panel (the split task over the cart store): the
 * chosen quantity moves to a new bill, both totals are worked out again and both bills are open
 * on the server; a split that would take every item is refused and changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SplitBillTest {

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
    public void oneOfTwoLattesMovesToANewBill() {
        Item latte = SellingShop.item("Latte", "30000");
        Cart bill = shop.saveBill(4, latte, latte, SellingShop.item("Cake", "25000"));
        StagingCart open = shop.openBill(bill.clientId);
        Map<String, Integer> moved = new HashMap<>();
        moved.put(lineOf(open, latte).clientId, 1);

        TestSubscriber<SplitResult> split = split(moved);

        split.assertNoErrors();
        Cart original = shop.carts().loadByKey(bill.clientId).toBlocking().first();
        Cart created = shop.carts().loadByKey(split.getOnNextEvents().get(0).getSplitCart().clientId).toBlocking().first();
        assertEquals(0, new BigDecimal("55000").compareTo(original.totalDisplay));
        assertEquals(0, new BigDecimal("30000").compareTo(created.totalDisplay));
        assertEquals(1, created.cartItems.size());
        assertEquals(1, created.cartItems.get(0).quantity);
        assertEquals(2, countOnServer(bill.clientId, created.clientId));
    }

    @Test
    public void takingEveryItemIsRefusedAndLeavesTheBillAsItWas() {
        Item latte = SellingShop.item("Latte", "30000");
        Cart bill = shop.saveBill(6, latte, latte);
        StagingCart open = shop.openBill(bill.clientId);
        Map<String, Integer> moved = new HashMap<>();
        moved.put(lineOf(open, latte).clientId, 2);

        TestSubscriber<SplitResult> split = split(moved);

        assertTrue(split.getOnErrorEvents().get(0) instanceof SplitFailedExpcetion);
        Cart kept = shop.carts().loadByKey(bill.clientId).toBlocking().first();
        assertEquals(2, kept.cartItems.get(0).quantity);
        assertEquals(0, new BigDecimal("60000").compareTo(kept.totalDisplay));
        assertEquals(1, shop.openBillsOnServer().size());
    }

    private TestSubscriber<SplitResult> split(Map<String, Integer> moved) {
        SplitBillTask task = new SplitBillTask(shop.stagingCart, shop.carts(), shop.feeTask(), shop.eventBus,
                shop.executor, shop.scheduler);
        task.setSelectedItems(moved);
        return SellingShop.run(task);
    }

    private int countOnServer(String... clientIds) {
        int found = 0;
        for (Cart cart : shop.openBillsOnServer()) {
            for (String clientId : clientIds) {
                if (clientId.equals(cart.clientId)) {
                    found++;
                }
            }
        }
        return found;
    }

    private static CartItem lineOf(StagingCart cart, Item item) {
        for (CartItem line : cart.cartItems) {
            if (item.clientId.equals(line.itemId)) {
                return line;
            }
        }
        throw new AssertionError("no line of " + item.name);
    }
}
