package com.ixtefen.android.ocha.domain.interactor.advertising.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.enumdata.AdvertisingType;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.advertising.AdvertisingApiClient;
import com.ixtefen.android.ocha.framework.service.advertising.AdvertisingInteractor;
import com.ixtefen.android.ocha.framework.service.advertising.AdvertisingService;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

import rx.observers.TestSubscriber;

/**
 * The advertising the server runs, which the report screen shows the manager-app offer by, and
 * the SMS about it sent to the owner in the app's language.
 */
@RunWith(AppStartRunner.class)
public class AdvertisingTest {

    private StandInShop shop;

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void theRunningAdvertisingIsListedAndTheSmsAboutTheManagerAppIsSent() throws Exception {
        shop = StandInShop.loggedIn(data -> {
            JsonArray types = new JsonArray();
            types.add(AdvertisingType.ADVERTISING_TYPE_OCHA_MANAGER_APP.id);
            types.add(7);
            data.getAsJsonObject("config").add("advertising_types", types);
        });
        AdvertisingInteractor repository = repository();

        TestSubscriber<List<Integer>> ids = StandInShop.run(new GetAdvertisingIdsInteractor(repository, shop.executor, shop.scheduler));
        ids.assertValue(Arrays.asList(1, 7));

        GetAdvertisingStatusInteractor sms = new GetAdvertisingStatusInteractor(repository, shop.executor, shop.scheduler);
        // as the report screen sends it
        sms.buildObservable();
        sms.setAdvertisingType(AdvertisingType.ADVERTISING_TYPE_OCHA_MANAGER_APP);
        sms.setLanguage("vi");
        StandInShop.run(sms).assertValue(true);

        assertEquals(1, shop.backend.store().outbox.size());
        JsonObject sent = shop.backend.store().outbox.get(0);
        assertEquals(1, sent.get("advertising_type").getAsInt());
        assertEquals("vi", sent.get("lang").getAsString());
        assertEquals(StandInShop.SHOP, sent.get("shop_id").getAsLong());
    }

    @Test
    public void anSmsAskedForOutOfASessionIsNotSent() throws Exception {
        shop = StandInShop.loggedOut(null);
        GetAdvertisingStatusInteractor sms = new GetAdvertisingStatusInteractor(repository(), shop.executor, shop.scheduler);
        sms.setAdvertisingType(AdvertisingType.ADVERTISING_TYPE_OCHA_MANAGER_APP);

        TestSubscriber<Boolean> sent = StandInShop.run(sms);

        // the server's refusal comes as an error, as every call through NetworkUtils.applySchedulers
        sent.assertNoValues();
        assertEquals(1, sent.getOnErrorEvents().size());
        assertTrue(shop.backend.store().outbox.isEmpty());
    }

    private AdvertisingInteractor repository() {
        return new AdvertisingInteractor(new AdvertisingApiClient(shop.retrofit.create(AdvertisingService.class)));
    }
}
