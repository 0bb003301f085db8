package com.ixtefen.android.ocha.framework.service.dualscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.exception.ImageFailedException;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.DualScreenSettingInfo;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.model.ImageResponseModel;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.event.DualScreenAdNameListEvent;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode.DualScreenAdType;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.monitor.UserAdMonitorTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UpdateDualScreenSettingTask;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.task.UploadDualScreenImageTask;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.framework.db.DbSessionImpl;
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
import com.ixtefen.android.ocha.presentation.app.AppSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import rx.observers.TestSubscriber;

/**
 * The second-screen advert settings. Pictures chosen for the customer display are uploaded to
 * the shop, the standby adverts are set to them, and the standby screen is told its new list.
 */
@RunWith(RobolectricTestRunner.class)
public class DualScreenAdvertSettingsTest {

    private Application app;
    private StandInShop shop;
    private EventBus bus;
    private DualScreenDataStoreImpl screens;
    private SettingDataStoreImpl settings;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        NetworkUtils.init(app);
        // a new process: an app an earlier test left running reconnects its push socket to this shop and
        // syncs the saved settings into the file store first, so this device found no change to tell of
        AppSession.newProcess();
        shop = StandInShop.loggedIn(null);
        bus = new EventBus();
        Gson gson = new Gson();
        FileCache cache = new FileCache(app);
        DualScreenAdPreferences preferences = DualScreenAdPreferences.getInstance(app);
        screens = new DualScreenDataStoreImpl(new DualScreenRequestImpl(shop.retrofit.create(DualScreenService.class)),
                bus, cache, gson, preferences);
        DbSessionImpl session = new DbSessionImpl(app, String.valueOf(StandInShop.SHOP));
        OrderDataStore orders = new OrderDataStore(session, cache, bus,
                new OrderServiceClient(shop.retrofit.create(OrderService.class)), gson);
        // the shop has no LAN host set, so no host information is needed
        settings = new SettingDataStoreImpl(preferences, cache, gson, session, bus,
                new SettingRequest(shop.retrofit.create(SettingService.class)), orders, null);
    }

    @After
    public void tearDown() throws Exception {
        shop.stop();
    }

    /** A picture of the gallery, as the crop screen saves it. */
    private String picture(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private String upload(String path, String name) {
        UploadDualScreenImageTask task = new UploadDualScreenImageTask(screens, shop.executor, shop.scheduler);
        task.setImageBody(path, name);
        TestSubscriber<ImageResponseModel> result = StandInShop.run(task);
        result.assertNoErrors();
        return result.getOnNextEvents().get(0).imagePath;
    }

    @Test
    public void uploadedPicturesBecomeTheStandbyAdvertsOfTheCustomerDisplay() throws Exception {
        String lunch = upload(picture("lunch.png", Color.RED), "lunch.png");
        String drinks = upload(picture("drinks.png", Color.BLUE), "drinks.png");
        assertTrue(lunch, lunch.startsWith("dual_screen/" + StandInShop.SHOP + "/"));
        assertTrue(drinks, drinks.endsWith("drinks.png"));

        // what the standby screen listens to
        TestSubscriber<DualScreenAdNameListEvent> standby = new TestSubscriber<>();
        new UserAdMonitorTask(bus, shop.executor, shop.scheduler).subscribe(standby);
        StandInShop.awaitListening(bus);

        DualScreenSettingInfo info = new DualScreenSettingInfo(false, true);
        info.standbyPathList = Arrays.asList(lunch, drinks);
        UpdateDualScreenSettingTask save = new UpdateDualScreenSettingTask(settings, shop.executor, shop.scheduler);
        save.setDualScreenSettingInfo(info);
        TestSubscriber<Boolean> saved = StandInShop.run(save);
        saved.assertNoErrors();
        assertEquals(Arrays.asList(true), saved.getOnNextEvents());

        // the shop's settings, as the server keeps them, are the device's now
        ShopSettings kept = settings.getCachedShopSettings().toBlocking().first();
        assertEquals(Arrays.asList(lunch, drinks), kept.dualScreenSettingInfo.standbyPathList);
        assertEquals(false, kept.dualScreenSettingInfo.standbyUseOcha);

        // the bus hands the change on from the save's thread: the standby screen's last list, once it came
        long until = System.currentTimeMillis() + 5000;
        while (!Arrays.asList(lunch, drinks).equals(shown(standby)) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        StringBuilder heard = new StringBuilder();
        for (DualScreenAdNameListEvent event : standby.getOnNextEvents()) {
            heard.append(event.getAdType()).append('=').append(event.data).append(' ');
        }
        assertEquals(heard.toString(), Arrays.asList(lunch, drinks), shown(standby));
    }

    private static List<?> shown(TestSubscriber<DualScreenAdNameListEvent> standby) {
        List<?> shown = null;
        for (DualScreenAdNameListEvent event : standby.getOnNextEvents()) {
            if (event.getAdType() == DualScreenAdType.USER_STANDBY_AD) {
                shown = event.data;
            }
        }
        return shown;
    }

    @Test
    public void aPictureThatCannotBeReadIsNotUploaded() {
        UploadDualScreenImageTask task = new UploadDualScreenImageTask(screens, shop.executor, shop.scheduler);
        task.setImageBody(new File(app.getCacheDir(), "gone.png").getAbsolutePath(), "gone.png");
        try {
            StandInShop.run(task);
            fail("a missing picture has nothing to upload");
        } catch (ImageFailedException expected) {
            assertTrue(expected.getMessage().contains("gone.png"));
        }
    }
}
