package com.ixtefen.android.ocha.framework.db.model;

import static com.ixtefen.android.ocha.framework.db.model.Rows.assertSameRow;
import static com.ixtefen.android.ocha.framework.db.model.Rows.filled;
import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartDaoTest {

    @Test
    public void cartReadsBackWithItsOwnItemsAndTheirPrice() {
        DaoSession session = Rows.shopSession("3002");
        DBCart cart = filled(new DBCart());
        DBCartItem first = filled(new DBCartItem());
        DBCartItem second = filled(new DBCartItem());
        DBCartItem ofAnotherCart = filled(new DBCartItem());
        DBCartItemPrice price = filled(new DBCartItemPrice());
        first.setCartId(cart.getClientId());
        second.setCartId(cart.getClientId());
        first.setCartItemPriceId(price.getClientId());

        session.getCartDao().insert(cart);
        session.getCartItemDao().insertInTx(first, second, ofAnotherCart);
        session.getCartItemPriceDao().insert(price);
        DaoSession reader = Rows.reopened(session);

        assertSameRow(cart, reader.getCartDao().load(cart.getClientId()));
        List<DBCartItem> items = reader.getCartItemDao().queryByCartId(cart.getClientId());
        assertEquals(2, items.size());
        assertSameRow(first, items.get(0).getClientId().equals(first.getClientId()) ? items.get(0) : items.get(1));
        assertSameRow(second, items.get(0).getClientId().equals(second.getClientId()) ? items.get(0) : items.get(1));
        assertSameRow(price, reader.getCartItemPriceDao().load(first.getCartItemPriceId()));
    }
}
