package com.ixtefen.android.ocha.domain.interactor.bill.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

/**
 * An open bill deleted with a reason from the bill panel: every item gets a delete record
 * carrying the reason, the bill is closed here and leaves the server's open bills.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteBillTest {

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
    public void aBillDeletedWithAReasonIsClosedHereAndOnTheServer() {
        Cart bill = shop.saveBill(2, SellingShop.item("Latte", "30000"), SellingShop.item("Cake", "25000"));
        StagingCart open = shop.openBill(bill.clientId);
        Cart original = new Cart(open);
        CartChangeCalculator.cancelCartAsCurrentUser(open, "customer left");

        CartListTask save = shop.cartListTask();
        TestSubscriber<List<Cart>> saved = new TestSubscriber<>();
        save.setCartsWithSubscriber(Collections.singletonList(new Cart(open)), saved);
        saved.awaitTerminalEvent(10, TimeUnit.SECONDS);

        saved.assertNoErrors();
        Cart closed = shop.carts().loadByKey(bill.clientId).toBlocking().first();
        assertFalse(closed.enabled);
        int deletes = 0;
        for (CartEditing editing : closed.cartAdditions) {
            if (editing.objectAction == CartObjectActionType.CART_OBJECT_ACTION_DELETE_CART.id) {
                assertEquals("customer left", editing.reason);
                deletes++;
            }
        }
        assertEquals(original.cartItems.size(), deletes);
        for (Cart cart : shop.openBillsOnServer()) {
            assertFalse(bill.clientId.equals(cart.clientId));
        }
    }
}
