package com.ixtefen.android.ocha.presentation.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.ShopFetchTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UpdateShopSettingTask;
import com.ixtefen.android.ocha.domain.util.RoundingUtils;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.RoundingSettingPresenterInjector;
import com.ixtefen.android.ocha.presentation.view.setting.view.BooleanCallback;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Settings through the rounding page's presenter and the settings tasks, logged in as the owner of shop
 * 1001 on the backend stand-in: the cash rounding is set to the nearest 500, another device of
 * the shop fetches the settings as the settings screen does when it opens, and its charge screen
 * rounds a cash total with them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {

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
    public void theCashRoundingIsSavedAndAnotherDeviceRoundsWithIt() throws Exception {
        RoundingPage page = new RoundingPage();
        RoundingSettingPresenter presenter = new RoundingSettingPresenter(page);
        ShopSettingDataStore thisDevice = settings("1001");
        RoundingSettingPresenterInjector.injectShopSettingUseCase(presenter,
                new LoadSettingWithNotifyTask(shop.executor, shop.scheduler, thisDevice));
        RoundingSettingPresenterInjector.injectUpdateShopSettingUseCase(presenter,
                new UpdateShopSettingTask(thisDevice, shop.executor, shop.scheduler));

        presenter.loadShopSettings();
        waitFor(page, () -> page.shown != null);

        // 3 is RoundingMode.ROUNDING_NEAREST
        presenter.saveRoundingSettings("3", "500");
        waitFor(page, () -> page.saved != null);
        assertTrue(page.saved);
        ShopSettings stored = StandInShop.onMainLooper(thisDevice.getCachedShopSettings());
        assertEquals("3", stored.getSettingValue(ShopSettingField.ROUNDING_TYPE));
        assertEquals("500", stored.getSettingValue(ShopSettingField.ROUNDING_INTERVAL));

        ShopSettingDataStore otherDevice = settings("1001-second");
        assertEquals(Boolean.TRUE, StandInShop.run(new ShopFetchTask(otherDevice, shop.executor, shop.scheduler))
                .getOnNextEvents().get(0));
        ShopSettings fetched = StandInShop.onMainLooper(otherDevice.getCachedShopSettings());
        String mode = fetched.getSettingValue(ShopSettingField.ROUNDING_TYPE);
        String interval = fetched.getSettingValue(ShopSettingField.ROUNDING_INTERVAL);
        assertEquals(new BigDecimal("12500"), RoundingUtils.roundToMultiple(new BigDecimal("12320"), mode, interval));
        assertEquals(new BigDecimal("12000"), RoundingUtils.roundToMultiple(new BigDecimal("12240"), mode, interval));
    }

    @Test
    public void withoutTheServerTheRoundingIsKeptOnThisDeviceAsNotSent() throws Exception {
        RoundingPage page = new RoundingPage();
        RoundingSettingPresenter presenter = new RoundingSettingPresenter(page);
        ShopSettingDataStore thisDevice = settings("1001");
        RoundingSettingPresenterInjector.injectShopSettingUseCase(presenter,
                new LoadSettingWithNotifyTask(shop.executor, shop.scheduler, thisDevice));
        RoundingSettingPresenterInjector.injectUpdateShopSettingUseCase(presenter,
                new UpdateShopSettingTask(thisDevice, shop.executor, shop.scheduler));
        presenter.loadShopSettings();
        waitFor(page, () -> page.shown != null);

        shop.backend.stop();
        // 2 is RoundingMode.ROUNDING_DOWN
        presenter.saveRoundingSettings("2", "100");
        waitFor(page, () -> page.saved != null);

        assertTrue(page.saved);
        ShopSettings stored = StandInShop.onMainLooper(thisDevice.getCachedShopSettings());
        assertEquals("2", stored.getSettingValue(ShopSettingField.ROUNDING_TYPE));
        for (ShopSettingValue value : stored.miscSettings) {
            if (value.settingField == ShopSettingField.ROUNDING_TYPE.id) {
                assertTrue("kept as not sent", value.dirty);
            }
        }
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

    /** The network calls deliver on the main thread: runs its looper until the page has the answer. */
    private static void waitFor(RoundingPage page, java.util.function.BooleanSupplier done) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the page got no answer", done.getAsBoolean());
    }

    /** The rounding page as the presenter sees it: what it was shown and told. */
    private static final class RoundingPage implements OptionSelectView {
        ShopSettings shown;
        Boolean saved;
        boolean inProgress;

        @Override
        public Context getContext() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void setShopSettings(ShopSettings shopSettings) {
            shown = shopSettings;
        }

        @Override
        public void setSuccess(boolean saved) {
            this.saved = saved;
        }

        @Override
        public boolean isInProgress() {
            return inProgress;
        }

        @Override
        public void setInProgress(boolean inProgress) {
            this.inProgress = inProgress;
        }

        @Override
        public void onOptionSelected(int option) {
        }

        @Override
        public void onRowSelected(int position) {
        }

        @Override
        public boolean hasUnsavedChanges() {
            return false;
        }

        @Override
        public void onSettingsLoaded() {
        }

        @Override
        public void setSettingLoader(SettingLoader settingLoader) {
        }

        @Override
        public void setSettingSaveListener(BooleanCallback callback) {
        }

        @Override
        public void setSettingsEnabled(boolean enabled) {
        }
    }
}
