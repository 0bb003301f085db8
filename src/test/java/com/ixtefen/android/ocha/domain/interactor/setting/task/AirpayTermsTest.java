package com.ixtefen.android.ocha.domain.interactor.setting.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.observers.TestSubscriber;

/**
 * The e-wallet terms accepted by the owner (the terms page's request button is enabled by the
 * role's canRequestAirPayTC, and its presenter runs AirpayActivationUseCase); a cashier gets no
 * button.
 */
@RunWith(RobolectricTestRunner.class)
public class AirpayTermsTest {

    private StandInShop shop;

    @Before
    public void logIn() throws Exception {
        shop = StandInShop.loggedIn(null);
        NetworkUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() throws Exception {
        shop.stop();
    }

    @Test
    public void theOwnerAcceptsTheTerms() {
        assertTrue(LoginSession.getRoleType().canRequestAirPayTC());

        TestSubscriber<Boolean> accepted = StandInShop.run(
                new AirpayActivationUseCase(shop.executor, shop.scheduler, settings("k5-owner")));

        accepted.assertNoErrors();
        assertEquals(Boolean.TRUE, accepted.getOnNextEvents().get(0));
    }

    @Test
    public void aCashierMayNotRequestTheTerms() throws Exception {
        LoginService service = shop.retrofit.create(LoginService.class);
        StandInShop.onMainLooper(new LoginPrepareRepository(service).preparePasswordLogin("0900000001", "cashier"));
        LoginSession.save(StandInShop.onMainLooper(new LoginRepository(service).loginWithPassword("1111", "", "0900000001")));

        assertFalse(LoginSession.getRoleType().canRequestAirPayTC());
    }

    /** The shop's settings on one device, as the logged-in graph makes them. */
    private ShopSettingDataStore settings(String database) {
        DbSession db = new DbModule(RuntimeEnvironment.getApplication(), database, "chain-" + database).session;
        FileCache cache = new FileCache(RuntimeEnvironment.getApplication());
        EventBus bus = new EventBus();
        OrderDataStore orders = new OrderDataStore(db, cache, bus,
                new OrderServiceClient(shop.retrofit.create(OrderService.class)), new Gson());
        return new SettingDataStoreImpl(DualScreenAdPreferences.Companion.getInstance(RuntimeEnvironment.getApplication()),
                cache, new Gson(), db, bus, new SettingRequest(shop.retrofit.create(SettingService.class)), orders, null);
    }
}
