package com.ixtefen.android.ocha.domain.interactor.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paying a bill by items in several payments; what each payment took is no longer left to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentLedgerTest {

    @Test
    public void itemsPaidAcrossPaymentsLeaveOnlyTheRestUnpaid() {
        CartItem latte = item("latte", 5);
        CartItem cake = item("cake", 1);
        PaymentLedger ledger = new PaymentLedger();
        ledger.setAllItems(Arrays.asList(latte, cake));

        ledger.setPendingItems(Collections.singletonList(item("latte", 2)));
        ledger.addPayment(OrderPaymentType.PAY_CASH, new BigDecimal(100), new BigDecimal(100),
                new BigDecimal(100), BigDecimal.ZERO, null, null);
        ledger.setPendingItems(Collections.singletonList(item("latte", 1)));
        ledger.addPayment(OrderPaymentType.PAY_CASH, new BigDecimal(50), new BigDecimal(50),
                new BigDecimal(50), BigDecimal.ZERO, null, null);

        List<CartItem> unpaid = ledger.getUnpaidItems();
        assertEquals(2, unpaid.size());
        assertEquals("latte", unpaid.get(0).clientId);
        assertEquals(2, unpaid.get(0).quantity);
        assertEquals(1, unpaid.get(1).quantity);
        assertEquals(5, latte.quantity);
        assertEquals(2, ledger.getPayments().size());
        assertEquals(1, ledger.getLastPayment().getItems().get(0).quantity);

        ledger.setPendingItems(Arrays.asList(item("latte", 2), item("cake", 1)));
        ledger.addPayment(OrderPaymentType.PAY_CASH, new BigDecimal(150), new BigDecimal(150),
                new BigDecimal(150), BigDecimal.ZERO, null, null);
        assertTrue("all paid", ledger.getUnpaidItems().isEmpty());
    }

    private static CartItem item(String clientId, int quantity) {
        CartItem item = new CartItem();
        item.clientId = clientId;
        item.quantity = quantity;
        return item;
    }
}
