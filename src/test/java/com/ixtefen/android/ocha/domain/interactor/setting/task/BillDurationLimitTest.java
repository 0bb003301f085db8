package com.ixtefen.android.ocha.domain.interactor.setting.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.ocha.domain.interactor.cart.SellingShop;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A 30-minute limit for open bills with their durations shown, saved the way the open-bills
 * settings save it (the shop-setting task over /api/setting/compact/update/): the server holds
 * it and this device's settings, which the bills page reads, carry it.
 */
@RunWith(RobolectricTestRunner.class)
public class BillDurationLimitTest {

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
    public void aThirtyMinuteLimitIsKeptOnTheServerAndHere() {
        OpenBillSettings openBills = new OpenBillSettings();
        openBills.enabled = true;
        openBills.tableCount = 12;
        openBills.showDuration = true;
        openBills.durationLimit = 30;
        ShopSettings change = new ShopSettings();
        change.miscSettings = openBills.toShopSettings();
        UpdateShopSettingTask save = new UpdateShopSettingTask(shop.settings(), shop.executor, shop.scheduler);
        save.setSettings(change, true);

        assertTrue(SellingShop.run(save).getOnNextEvents().get(0));

        ShopSettings held = new SettingRequest(shop.retrofit.create(SettingService.class)).fetchSetting(0)
                .toBlocking().first().compactSetting;
        assertEquals(30, held.getOpenBillSettings().durationLimit);
        assertEquals(12, held.getOpenBillSettings().tableCount);
        OpenBillSettings here = shop.settings().getSettingStream().toBlocking().first().getOpenBillSettings();
        assertEquals(30, here.durationLimit);
        assertTrue(here.showDuration);
    }
}
