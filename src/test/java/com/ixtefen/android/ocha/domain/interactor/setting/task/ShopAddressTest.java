package com.ixtefen.android.ocha.domain.interactor.setting.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.District;
import com.ixtefen.android.ocha.domain.interactor.setting.Region;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopProfile;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shop.usecase.LoadDistrictsTask;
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
import com.ixtefen.android.ocha.framework.service.setting.commondata.LocationDataService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The shop's name and address set as the shop profile and address pages do it (a region and
 * a district picked from the server's lists, saved with the settings update), and read back on
 * another device of the shop with the names of the region and district.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {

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
    public void theNameAndAddressPickedHereAreReadOnAnotherDevice() throws Exception {
        Device here = new Device("k2-here");
        GetRegionsUseCase regions = new GetRegionsUseCase(here.locations, shop.executor, shop.scheduler);
        regions.setLanguage("en");
        Region hanoi = find(StandInShop.run(regions).getOnNextEvents().get(0), "Hanoi");
        LoadDistrictsTask districts = new LoadDistrictsTask(here.locations, shop.executor, shop.scheduler);
        districts.setParentId(hanoi.regionId);
        districts.setLanguage("en");
        List<District> inHanoi = StandInShop.run(districts).getOnNextEvents().get(0);
        assertEquals(2, inHanoi.size());
        District hoanKiem = inHanoi.get(1).districtName.equals("Hoan Kiem") ? inHanoi.get(1) : inHanoi.get(0);

        // the shop profile page sends the profile alone
        ShopSettings profile = new ShopSettings();
        profile.shopProfile = new ShopProfile();
        profile.shopProfile.name = "Pho 24";
        assertEquals(Boolean.TRUE, save(here, profile));
        // the address page sends an empty profile holding the address
        ShopSettings address = new ShopSettings();
        address.shopProfile = new ShopProfile();
        address.shopProfile.clearCompanyInfo();
        address.shopProfile.address = new Address();
        address.shopProfile.address.streetAddress = "12 Hang Bac";
        address.shopProfile.address.regionId = hanoi.regionId;
        address.shopProfile.address.districtId = hoanKiem.districtId;
        assertEquals(Boolean.TRUE, save(here, address));

        Device there = new Device("k2-there");
        assertEquals(Boolean.TRUE, StandInShop.run(new ShopFetchTask(there.settings, shop.executor, shop.scheduler))
                .getOnNextEvents().get(0));
        ShopSettings fetched = StandInShop.onMainLooper(there.settings.getCachedShopSettings());
        assertEquals("Pho 24", fetched.shopProfile.name);
        LoadAddressTask load = new LoadAddressTask(shop.executor, shop.scheduler, there.settings, there.locations);
        load.setUseEnglishName(false);
        Address read = StandInShop.run(load).getOnNextEvents().get(0);
        assertEquals("12 Hang Bac", read.streetAddress);
        assertEquals("Hanoi", read.regionName);
        assertEquals("Hoan Kiem", read.districtName);
    }

    @Test
    public void anAddressWithoutARegionOrDistrictIsReadBackAsTyped() throws Exception {
        ShopSettings address = new ShopSettings();
        address.shopProfile = new ShopProfile();
        address.shopProfile.clearCompanyInfo();
        address.shopProfile.address = new Address();
        address.shopProfile.address.streetAddress = "3 Ly Thai To";
        assertEquals(Boolean.TRUE, save(new Device("k2-typed"), address));

        Device there = new Device("k2-typed-there");
        StandInShop.run(new ShopFetchTask(there.settings, shop.executor, shop.scheduler));
        LoadAddressTask load = new LoadAddressTask(shop.executor, shop.scheduler, there.settings, there.locations);
        load.setUseEnglishName(false);
        Address read = StandInShop.run(load).getOnNextEvents().get(0);
        assertEquals("3 Ly Thai To", read.streetAddress);
        assertNull(read.regionName);
        assertNull(read.districtName);
    }

    private Boolean save(Device device, ShopSettings settings) {
        UpdateShopSettingTask update = new UpdateShopSettingTask(device.settings, shop.executor, shop.scheduler);
        update.setSettings(settings, true);
        return StandInShop.run(update).getOnNextEvents().get(0);
    }

    private static Region find(List<Region> regions, String name) {
        for (Region region : regions) {
            if (name.equals(region.regionName)) {
                return region;
            }
        }
        throw new AssertionError(name + " not in " + regions.size() + " regions");
    }

    /** One device of the shop: its database, settings and locations as the logged-in graph makes them. */
    private final class Device {
        final ShopSettingDataStore settings;
        final LocationDataService locations;

        Device(String database) {
            DbSession db = new DbModule(RuntimeEnvironment.getApplication(), database, "chain-" + database).session;
            FileCache cache = new FileCache(RuntimeEnvironment.getApplication());
            EventBus bus = new EventBus();
            SettingRequest request = new SettingRequest(shop.retrofit.create(SettingService.class));
            OrderDataStore orders = new OrderDataStore(db, cache, bus,
                    new OrderServiceClient(shop.retrofit.create(OrderService.class)), new Gson());
            settings = new SettingDataStoreImpl(DualScreenAdPreferences.Companion.getInstance(RuntimeEnvironment.getApplication()),
                    cache, new Gson(), db, bus, request, orders, null);
            locations = new LocationDataService(db, bus, request, settings);
        }
    }
}
