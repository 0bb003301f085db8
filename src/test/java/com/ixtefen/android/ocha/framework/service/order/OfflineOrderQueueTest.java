package com.ixtefen.android.ocha.framework.service.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.order.model.Order;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderContent;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPageResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPaymentMethod;
import com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderAndCartInteractor;
import com.ixtefen.android.ocha.domain.interactor.order.payment.SyncOrderAndCartInteractorFactory;
import com.ixtefen.android.ocha.framework.db.DBDataConverters;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.db.model.DBOrder;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.StandInShop;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.math.BigDecimal;
import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.schedulers.Schedulers;
import stub.backend.Backend;

/**
 * An order charged while the server cannot be reached is kept in the shop database and sent
 * once the device is back online and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineOrderQueueTest {

    private Backend backend;
    private DbSession db;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
        db = new DbModule(RuntimeEnvironment.getApplication(), "1001", "chain-1001").session;
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void anOrderMadeOfflineIsKeptAndUploadedOnceOnline() throws Exception {
        OrderDataStore offline = store(retrofit(deadUrl()));
        Order order = order("order-c5", 150);

        Order kept = offline.saveOrder(order).toBlocking().first();

        assertEquals("order-c5", kept.clientId);
        DBOrder row = db.queryBuilder(DBOrder.class).unique();
        assertTrue("kept for a later upload", row.getDirty());
        Order readBack = DBDataConverters.convert(row);
        assertEquals(2, readBack.content.items.size());
        assertEquals(0, new BigDecimal("150").compareTo(readBack.content.payments.get(0).moneyToPay));

        Retrofit online = retrofit(backend.url());
        logIn(online);
        assertTrue(store(online).uploadLocalChanges().toBlocking().first());

        assertFalse("the row is clean once the server took it",
                db.queryBuilder(DBOrder.class).unique().getDirty());
        OrderPageResponse history = new OrderServiceClient(online.create(OrderService.class))
                .getOrdersByClientTime(0).toBlocking().first();
        OrderContent received = null;
        for (OrderContent pack : history.orderPacks) {
            if ("order-c5".equals(pack.order.clientId)) {
                received = pack;
            }
        }
        assertNotNull("the server has the order", received);
        assertEquals(2, received.items.size());
        assertEquals(OrderPaymentType.PAY_CASH.id, received.payments.get(0).methods.get(0).type);
    }

    @Test
    public void theSyncButtonSendsTheKeptOrderAndAnswersAtOnce() throws Exception {
        store(retrofit(deadUrl())).saveOrder(order("order-c5-sync", 150)).toBlocking().first();
        Retrofit online = retrofit(backend.url());
        logIn(online);

        // the home screen's sync, with the time limit it sets when logged in
        SyncOrderAndCartInteractor sync = SyncOrderAndCartInteractorFactory.newInstance(store(online),
                new CartRepositoryImpl(db, new EventBus(), new CartRepository(online.create(CartService.class))),
                Executors.newCachedThreadPool()::execute, Schedulers::immediate);
        sync.setWithTimeout(true);

        assertEquals(Collections.singletonList(true), StandInShop.run(sync).getOnNextEvents());
        assertFalse(db.queryBuilder(DBOrder.class).unique().getDirty());
    }

    private OrderDataStore store(Retrofit retrofit) {
        return new OrderDataStore(db, new FileCache(RuntimeEnvironment.getApplication()), new EventBus(),
                new OrderServiceClient(retrofit.create(OrderService.class)), new Gson());
    }

    /** The app's Retrofit (AppModule): Gson, RxJava, and a client keeping the login cookies. */
    private static Retrofit retrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /** The owner's password login, as the login screen does it (prepare, then log in). */
    private static void logIn(Retrofit retrofit) throws Exception {
        LoginService service = retrofit.create(LoginService.class);
        onMainLooper(new LoginPrepareRepository(service).preparePasswordLogin("0900000001", "owner"));
        onMainLooper(new LoginRepository(service).loginWithPassword("123456", "", "0900000001"));
    }

    /** The login calls deliver on the main thread: run its looper until the answer comes. */
    private static <T> T onMainLooper(Observable<T> call) throws Exception {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        call.subscribe(values::add, errors::add);
        long until = System.currentTimeMillis() + 10000;
        while (values.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
        assertFalse("no answer", values.isEmpty());
        return values.get(0);
    }

    /** A base URL where nothing listens, as when the device is offline. */
    private static String deadUrl() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        return "http://127.0.0.1:" + port + "/";
    }

    /** Two items paid in cash. */
    private static Order order(String clientId, int total) {
        Order order = new Order();
        order.clientId = clientId;
        order.enabled = true;
        order.moneyPayable = new BigDecimal(total);
        order.moneyRounding = BigDecimal.ZERO;
        OrderContent content = new OrderContent();
        content.order = order;
        content.items = Arrays.asList(item(clientId + "-1", "Latte", 2, 50), item(clientId + "-2", "Cake", 1, 50));
        OrderPayment payment = new OrderPayment(1, false);
        payment.clientId = clientId + "-pay";
        payment.enabled = true;
        payment.type = OrderPaymentType.PAY_CASH.id;
        payment.moneyToPay = new BigDecimal(total);
        payment.moneyCollected = new BigDecimal(200);
        payment.moneyRounding = BigDecimal.ZERO;
        payment.moneyTips = BigDecimal.ZERO;
        // a payment as the charge screen leaves it: one method, moved into the list on upload
        payment.method = new OrderPaymentMethod();
        payment.method.clientId = clientId + "-cash";
        payment.method.enabled = true;
        payment.method.type = OrderPaymentType.PAY_CASH.id;
        payment.method.moneyToPay = new BigDecimal(total);
        payment.method.moneyCollected = new BigDecimal(200);
        content.payments = new ArrayList<>(Arrays.asList(payment));
        order.content = content;
        return order;
    }

    private static OrderItem item(String clientId, String name, int quantity, int price) {
        OrderItem item = new OrderItem();
        item.clientId = clientId;
        item.enabled = true;
        item.itemId = "item-" + name;
        item.itemName = name;
        item.quantity = quantity;
        item.moneyNominal = new BigDecimal(price);
        return item;
    }
}
