package com.ixtefen.android.ocha.domain.interactor.delivery;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.repository.DeliveryCartRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartManager;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service.DeliveryCartService;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
 * The shop 1001 of the backend stand-in with its delivery provider linked, logged in as its
 * owner the way the login screen does it, and the app's delivery cart repository over its
 * database and the app's Retrofit services.
 */
public final class DeliveryShop {

    public static final long SHOP = 1001;

    public final Backend backend;
    public final Retrofit retrofit;
    public final DbSession db;
    public final EventBus eventBus = new EventBus();
    public final DeliveryCartRepositoryImpl repository;
    /** Tasks run where they are subscribed and deliver there. */
    public final JobExecutor executor = Runnable::run;
    public final SchedulerProvider scheduler = Schedulers::immediate;

    public DeliveryShop() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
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
        repository = new DeliveryCartRepositoryImpl(db, eventBus,
                new DeliveryCartManager(retrofit.create(DeliveryCartService.class)));
    }

    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * A customer's order placed at the delivery provider (the stand-in call); returns its cart
     * pack, or the error the provider answers.
     */
    public JsonObject placeOrder(String body) throws Exception {
        Request request = new Request.Builder().url(backend.url() + "stub/delivery/order/place/")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** The delivery order the stand-in holds for the cart. */
    public JsonObject held(String cartClientId) {
        return backend.store().deliveryOrder(SHOP, cartClientId);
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
