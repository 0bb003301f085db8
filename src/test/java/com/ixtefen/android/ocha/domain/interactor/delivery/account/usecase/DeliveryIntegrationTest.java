package com.ixtefen.android.ocha.domain.interactor.delivery.account.usecase;

import static org.junit.Assert.assertEquals;

import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryShop;
import com.ixtefen.android.ocha.domain.interactor.delivery.account.model.RestaurantAccount;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountDataSource;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountManager;
import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.DeliveryAccountService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

/**
 * The delivery provider account linked to the shop, and the restaurant set busy for a time
 * range at the provider, which the shop's settings then carry; a range that ends before it starts
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryIntegrationTest {

    private DeliveryShop shop;

    @Before
    public void openShop() throws Exception {
        shop = new DeliveryShop();
    }

    @After
    public void closeShop() throws Exception {
        shop.stop();
    }

    @Test
    public void theLinkedAccountIsShownAndTheRestaurantIsSetBusyForARange() {
        FetchAccountUseCase fetch = FetchAccountUseCaseFactory.newInstance(new DeliveryAccountDataSource(
                new DeliveryAccountManager(shop.retrofit.create(DeliveryAccountService.class))), shop.executor, shop.scheduler);
        RestaurantAccount account = DeliveryShop.run(fetch).getOnNextEvents().get(0);
        assertEquals("Corner Cafe", account.restaurantName);
        assertEquals("cornercafe.delivery", account.foodyAccountName);
        assertEquals(1, account.status);

        SettingRequest settings = new SettingRequest(shop.retrofit.create(SettingService.class));
        long start = System.currentTimeMillis() / 1000 + 3600;
        settings.updateRestaurantStatus(2, start, start + 1800).toBlocking().first();

        ShopSettings stored = settings.fetchSetting(0).toBlocking().first().compactSetting;
        assertEquals("1", stored.getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_STATUS));
        assertEquals("2", stored.getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS));
        assertEquals(String.valueOf(start + 1800), stored.getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS_END_TIME));

        TestSubscriber<Object> backwards = new TestSubscriber<>();
        settings.updateRestaurantStatus(3, start, start - 60).subscribe(backwards);
        backwards.awaitTerminalEvent();
        assertEquals(1, ((BaseRuntimeException) backwards.getOnErrorEvents().get(0)).getErrorCode());
        assertEquals("2", settings.fetchSetting(0).toBlocking().first().compactSetting
                .getSettingValue(ShopSettingField.SETTING_FOODY_SERVICE_PLAN_STATUS));
    }
}
