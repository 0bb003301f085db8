package com.ixtefen.android.ocha.domain.interactor.cart.task;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * A percentage surcharge on the current sale: added, it is charged on the items; added
 * twice by mistake it still counts once; switched off on the surcharge screen, the total goes
 * back.
 */
@RunWith(RobolectricTestRunner.class)
public class SurchargeTest {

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
    public void aTenPercentSurchargeIsChargedOnceAndCanBeSwitchedOff() {
        add(SellingShop.item("Latte", "30000"));
        add(SellingShop.item("Cake", "25000"));
        ExtraFee service = new ExtraFee();
        service.name = "Service";
        service.value = new BigDecimal("10");

        StagingCart charged = addSurcharge(service);
        assertEquals(0, new BigDecimal("60500").compareTo(charged.totalDisplay));
        assertEquals(0, new BigDecimal("5500").compareTo(charged.extraFeeDisplay));

        StagingCart again = addSurcharge(service);
        assertEquals(1, again.getActiveExtraFees().size());
        assertEquals(0, new BigDecimal("60500").compareTo(again.totalDisplay));

        ToggleStagingExtraFeeTask toggle = new ToggleStagingExtraFeeTask(shop.eventBus, shop.stagingCart, shop.feeTask(),
                shop.executor, shop.scheduler);
        toggle.setExtraFee(new CartExtraFee(service));
        StagingCart off = SellingShop.run(toggle).getOnNextEvents().get(0);
        assertEquals(0, off.getActiveExtraFees().size());
        assertEquals(0, new BigDecimal("55000").compareTo(off.totalDisplay));
    }

    private StagingCart addSurcharge(ExtraFee fee) {
        AddStagingExtraFeeTask task = new AddStagingExtraFeeTask(shop.eventBus, shop.stagingCart, shop.feeTask(),
                shop.executor, shop.scheduler);
        task.setExtraFee(fee);
        return SellingShop.run(task).getOnNextEvents().get(0);
    }

    private void add(com.ixtefen.android.ocha.domain.interactor.item.model.Item item) {
        AddItemToCartTask task = shop.addItemTask();
        task.setItem(item);
        SellingShop.run(task).assertNoErrors();
    }
}
