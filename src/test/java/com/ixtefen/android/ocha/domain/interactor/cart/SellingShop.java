package com.ixtefen.android.ocha.domain.interactor.cart;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartPair;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cart.task.AddItemToCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.BuildCartTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.CartListTask;
import com.ixtefen.android.ocha.domain.interactor.cart.task.LoadSavedCartToStagingCartTask;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.fee.CalculateCartFeeTask;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.tax.usecase.TaxAndSettingInteractor;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.cart.CartRepository;
import com.ixtefen.android.ocha.framework.service.cart.CartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.cart.CartService;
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
import com.ixtefen.android.ocha.framework.service.tax.TaxRepositoryImpl;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import android.app.Application;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.observers.TestSubscriber;
import rx.schedulers.Schedulers;
import stub.backend.Backend;

/**
 * The shop 1001 of the backend stand-in, logged in as its owner the way the login screen does
 * it, with the shop's database and the app's Retrofit services: the ground the selling jobs
 * (cart, bills, tables, menu grid) run on.
 */
public final class SellingShop {

    public static final long SHOP = 1001;

    public final Backend backend;
    public final Retrofit retrofit;
    public final DbSession db;
    public final EventBus eventBus = new EventBus();
    /** Tasks run where they are subscribed and deliver there. */
    public final JobExecutor executor = Runnable::run;
    public final SchedulerProvider scheduler = Schedulers::immediate;

    public SellingShop() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
        // as the app does at its start, so the services see the network
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))).build();
        retrofit = new Retrofit.Builder().baseUrl(backend.url()).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        LoginService login = retrofit.create(LoginService.class);
        onMainLooper(new LoginPrepareRepository(login).preparePasswordLogin("0900000001", "owner"));
        onMainLooper(new LoginRepository(login).loginWithPassword("123456", "", "0900000001"));
        db = new DbModule(RuntimeEnvironment.getApplication(), String.valueOf(SHOP), "chain-" + SHOP).session;
    }

    // ---- the cart graph of the logged-in session: one staging cart, the cart store over the
    // database and /api/cart/*, and the fee calculation over the shop's taxes and settings

    public final StagingCart stagingCart = new StagingCart();
    public final GridState grid = new GridState();
    private CartRepository cartApi;
    private CartRepositoryImpl carts;
    private TaxAndSettingInteractor taxAndSettings;
    private SettingDataStoreImpl settings;

    /** The shop's settings store over the database and /api/setting/compact/*. */
    public SettingDataStoreImpl settings() {
        cartGraph();
        return settings;
    }

    public CartRepository cartApi() {
        cartGraph();
        return cartApi;
    }

    public CartRepositoryImpl carts() {
        cartGraph();
        return carts;
    }

    public CalculateCartFeeTask feeTask() {
        cartGraph();
        return new CalculateCartFeeTask(taxAndSettings, executor, scheduler);
    }

    public AddItemToCartTask addItemTask() {
        return new AddItemToCartTask(eventBus, stagingCart, feeTask(), grid, executor, scheduler);
    }

    public CartListTask cartListTask() {
        return new CartListTask(carts(), eventBus, executor, scheduler);
    }

    public BuildCartTask buildCartTask() {
        return new BuildCartTask(eventBus, executor, scheduler, stagingCart, cartListTask(), carts(), feeTask(), grid);
    }

    /**
     * Rings up the items and saves them as an open dine-in bill for the table, as the bill panel
     * does; answers the saved bill.
     */
    public Cart saveBill(int table, Item... items) {
        for (Item item : items) {
            AddItemToCartTask add = addItemTask();
            add.setItem(item);
            run(add).assertNoErrors();
        }
        BuildCartTask save = buildCartTask();
        save.reset();
        save.setDineType(DineType.DINE_IN).setTableNumber(table).setCustomerCount(2);
        TestSubscriber<CartPair> saved = run(save);
        saved.assertNoErrors();
        return saved.getOnNextEvents().get(0).getFirst();
    }

    /** Opens a saved bill in the current sale, as tapping it on the bills page does. */
    public StagingCart openBill(String clientId) {
        LoadSavedCartToStagingCartTask open = new LoadSavedCartToStagingCartTask(eventBus, stagingCart, feeTask(),
                carts(), executor, scheduler);
        open.setSavedCartId(clientId);
        open.setRepeatFirstEmission(true);
        TestSubscriber<StagingCart> opened = run(open);
        opened.assertNoErrors();
        return opened.getOnNextEvents().get(0);
    }

    /** The open bills the server holds. */
    public List<Cart> openBillsOnServer() {
        return cartApi().getCartId().toBlocking().first().cartList;
    }

    /** An item of the menu with one price per given amount. */
    public static Item item(String name, String... prices) {
        Item item = new Item();
        item.name = name;
        item.prices = new ArrayList<>();
        for (String price : prices) {
            ItemPrice itemPrice = new ItemPrice(new BigDecimal(price));
            itemPrice.itemId = item.clientId;
            item.prices.add(itemPrice);
        }
        return item;
    }

    private void cartGraph() {
        if (carts != null) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        FileCache cache = new FileCache(app);
        OrderDataStore orders = new OrderDataStore(db, cache, eventBus,
                new OrderServiceClient(retrofit.create(OrderService.class)), new Gson());
        settings = new SettingDataStoreImpl(DualScreenAdPreferences.Companion.getInstance(app),
                cache, new Gson(), db, eventBus, new SettingRequest(retrofit.create(SettingService.class)), orders, null);
        taxAndSettings = new TaxAndSettingInteractor(executor, scheduler, new TaxRepositoryImpl(db, eventBus, null), settings);
        cartApi = new CartRepository(retrofit.create(CartService.class));
        carts = new CartRepositoryImpl(db, eventBus, cartApi);
    }

    public void stop() throws Exception {
        backend.stop();
    }

    /** Runs the task as the app does (subscribe) and waits for its end. */
    public static <T> TestSubscriber<T> run(BaseTask<T> task) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        task.subscribe(subscriber);
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        return subscriber;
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
        return values.get(0);
    }
}
