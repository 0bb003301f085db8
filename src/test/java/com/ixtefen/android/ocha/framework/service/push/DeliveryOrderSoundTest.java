package com.ixtefen.android.ocha.framework.service.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryShop;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.BroadcastAutoAcceptCartReceivedTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.GetDeliveryStateTask;
import com.ixtefen.android.ocha.domain.interactor.delivery.task.SaveDeliveryCartsTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettingValue;
import com.ixtefen.android.ocha.domain.interactor.setting.task.LoadSettingWithNotifyTask;
import com.ixtefen.android.ocha.domain.interactor.setting.task.SaveDeviceSettingTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.service.dualscreen.data.DualScreenAdPreferences;
import com.ixtefen.android.ocha.framework.service.order.OrderDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderService;
import com.ixtefen.android.ocha.framework.service.order.OrderServiceClient;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.SettingDataStoreImpl;
import com.ixtefen.android.ocha.framework.utils.SoundPlayer;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;
import com.ixtefen.android.ocha.presentation.helper.NotificationSoundMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The delivery order sound: the delivery manager rings for new, unseen orders only while the device's
 * order sound is on (off in the stand-in shop's settings), and the ringing stops once the orders
 * are seen.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryOrderSoundTest {

    private DeliveryShop shop;
    private SettingDataStoreImpl settings;
    private SoundPlayer player;
    private NowDeliveryManager manager;
    private final Gson gson = new Gson();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** The settings cache refuses the main thread: the manager's tasks run on a worker, as in the app. */
    private final JobExecutor executor = worker::execute;

    @Before
    public void openShop() throws Exception {
        shop = new DeliveryShop();
        DbSession db = shop.db;
        FileCache cache = new FileCache(RuntimeEnvironment.getApplication());
        settings = new SettingDataStoreImpl(DualScreenAdPreferences.Companion.getInstance(RuntimeEnvironment.getApplication()),
                cache, gson, db, shop.eventBus, new SettingRequest(shop.retrofit.create(SettingService.class)),
                new OrderDataStore(db, cache, shop.eventBus, new OrderServiceClient(shop.retrofit.create(OrderService.class)), gson),
                null);
        player = new SoundPlayer(RuntimeEnvironment.getApplication());
        manager = new NowDeliveryManager(player, new NotificationSoundMapper(),
                new GetDeliveryStateTask(executor, shop.scheduler, shop.repository),
                new LoadSettingWithNotifyTask(executor, shop.scheduler, settings),
                new BroadcastAutoAcceptCartReceivedTask(shop.eventBus, executor, shop.scheduler, gson),
                new GetDeliveryCartsTask(executor, shop.scheduler, shop.repository),
                gson);
    }

    @After
    public void closeShop() throws Exception {
        manager.stop();
        worker.shutdownNow();
        shop.stop();
    }

    @Test
    public void newOrdersRingOnlyWithTheOrderSoundOn() throws Exception {
        manager.start();
        settle();
        shop.placeOrder("{\"shop_id\": 1001, \"customer_name\": \"An\", \"items\": [{\"item_cid\": \"item-tea\", \"quantity\": 2}]}");
        List<OrderCart> inbox = new ArrayList<>(sync());
        assertFalse("the order sound is off", player.isPlaying());

        SaveDeviceSettingTask soundOn = new SaveDeviceSettingTask(executor, shop.scheduler, settings, gson);
        soundOn.reset();
        soundOn.setSettingKey(gson.toJson(new ShopSettingValue(ShopSettingField.DEVICE_SETTING_FOODY_ORDER_UPDATE_SOUND, "1")));
        DeliveryShop.run(soundOn).assertNoErrors();
        shop.placeOrder("{\"shop_id\": 1001, \"customer_name\": \"Chi\", \"items\": ["
                + "{\"item_cid\": \"item-iced-coffee\", \"quantity\": 1}, {\"item_cid\": \"item-banh-mi\", \"quantity\": 1}]}");
        // a sync brings the carts that changed since the last one
        inbox.addAll(sync());
        await(player::isPlaying);
        assertTrue("new orders ring", player.isPlaying());

        SaveDeliveryCartsTask seen = new SaveDeliveryCartsTask(shop.executor, shop.scheduler, shop.repository);
        seen.setCarts(inbox);
        DeliveryShop.run(seen);
        await(() -> !player.isPlaying());
        assertFalse("seen orders stop the ringing", player.isPlaying());
    }

    private List<OrderCart> sync() throws Exception {
        List<OrderCart> inbox = DeliveryShop.run(new GetDeliveryCartsTask(executor, shop.scheduler, shop.repository))
                .getOnNextEvents().get(0);
        // the state of the synced carts reaches the manager on the worker
        settle();
        return inbox;
    }

    /** Lets the worker and the main looper run for a second. */
    private static void settle() throws Exception {
        await(() -> false, 1000);
    }

    private static void await(BooleanSupplier done) throws Exception {
        await(done, 10000);
    }

    private static void await(BooleanSupplier done, long millis) throws Exception {
        long until = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
