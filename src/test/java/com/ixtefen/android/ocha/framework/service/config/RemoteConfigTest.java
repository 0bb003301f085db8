package com.ixtefen.android.ocha.framework.service.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.EnumConfig;
import com.ixtefen.android.ocha.domain.interactor.config.task.LoadDeliveryProviderTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CommonDataVersionType;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.version.VersionApi;
import com.ixtefen.android.ocha.framework.service.version.VersionRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.version.VersionService;
import com.ixtefen.android.ocha.presentation.app.AppStartRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import retrofit2.Retrofit;

/**
 * The remote client config, asked for with the versions of the shared lists kept here, and
 * the enum config, whose values the screens list (the delivery providers), merged into the copy
 * kept here.
 */
@RunWith(AppStartRunner.class)
public class RemoteConfigTest {

    private StandInShop shop;
    private DbSession db;
    private VersionRepositoryImpl versions;
    private EnumConfigRepository enums;

    @Before
    public void setUp() throws Exception {
        shop = StandInShop.loggedOut(data -> enumConfig(data, 3, value(1, 1, "Now"), value(2, 2, "Foody")));
        db = new DbModule(RuntimeEnvironment.getApplication(), "1001", "chain-1001").session;
        wire(shop.retrofit);
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    @Test
    public void theConfigSendsTheListsKeptHereAndTheEnumValuesAreListedInTheirOrder() throws Exception {
        ClientConfigResponse first = StandInShop.onMainLooper(configRepository().getClientConfig("1.25.0"));
        assertNotNull("nothing kept yet, so the list comes", first.shopCategory);
        versions.setVersion(CommonDataVersionType.VER_SHOP_CATEGORY, first.shopCategory.version);

        ClientConfigResponse second = StandInShop.onMainLooper(configRepository().getClientConfig("1.25.0"));
        assertNull("the kept list is the server's", second.shopCategory);
        assertNotNull(second.productCategory);

        assertTrue(StandInShop.onMainLooper(enums.isEnumConfigEnabled()));
        assertEquals("Now, Foody", providers());
        assertFalse("an enum config already here is not merged again", StandInShop.onMainLooper(enums.isEnumConfigEnabled()));
    }

    @Test
    public void aNewerEnumConfigReplacesTheValuesItSendsAndKeepsTheOthers() throws Exception {
        StandInShop.onMainLooper(enums.isEnumConfigEnabled());
        shop.stop();
        // the server's next version renames Foody, adds Grab before it and no longer sends Now
        shop = StandInShop.loggedOut(data -> enumConfig(data, 4, value(2, 3, "ShopeeFood"), value(3, 2, "Grab")));
        wire(shop.retrofit);

        assertTrue(StandInShop.onMainLooper(enums.isEnumConfigEnabled()));

        assertEquals("Now, Grab, ShopeeFood", providers());
    }

    private void wire(Retrofit retrofit) {
        versions = new VersionRepositoryImpl(db, new EventBus(), new VersionApi(retrofit.create(VersionService.class)));
        enums = new EnumConfigRepository(db, new EventBus(), configRepository(), new Gson());
    }

    private ConfigRepository configRepository() {
        return new ConfigRepository(shop.retrofit.create(ConfigService.class), versions, new ServiceConfigApplier());
    }

    private String providers() {
        List<EnumConfig.EnumValue> values = StandInShop.run(new LoadDeliveryProviderTask(enums, shop.executor, shop.scheduler))
                .getOnNextEvents().get(0);
        StringBuilder names = new StringBuilder();
        for (EnumConfig.EnumValue value : values) {
            names.append(names.length() == 0 ? "" : ", ").append(value.display);
        }
        return names.toString();
    }

    private static void enumConfig(JsonObject data, int version, JsonObject... values) {
        JsonObject provider = new JsonObject();
        provider.addProperty("name", "DeliveryProvider");
        JsonArray list = new JsonArray();
        for (JsonObject value : values) {
            list.add(value);
        }
        provider.add("values", list);
        JsonArray enums = new JsonArray();
        enums.add(provider);
        data.getAsJsonObject("config").addProperty("enum_config_version", version);
        data.getAsJsonObject("config").add("enums", enums);
    }

    private static JsonObject value(int value, int sequence, String display) {
        JsonObject json = new JsonObject();
        json.addProperty("value", value);
        json.addProperty("sequence", sequence);
        json.addProperty("display", display);
        json.addProperty("display_local", display);
        json.addProperty("enabled", true);
        json.addProperty("visible", true);
        return json;
    }
}
