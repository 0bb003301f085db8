package com.ixtefen.android.ocha.framework.service;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtefen.android.ocha.domain.interactor.BaseTask;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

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
 * The shop 1001 of the backend stand-in, with the data a test adds to the stand-in's, logged in
 * as its owner the way the login screen does it (the session kept as OchaApp keeps it), and the
 * app's Retrofit on the stand-in. The stand-in listens on the address the app's setting gave
 * ServerUrls, for the app's calls built on it (push socket, log upload).
 */
public final class StandInShop {

    public static final long SHOP = 1001;

    public final Backend backend;
    public final Retrofit retrofit;
    public final GetLoginTokenResponseModel login;
    /** Tasks run where they are subscribed and deliver there. */
    public final JobExecutor executor = Runnable::run;
    public final SchedulerProvider scheduler = Schedulers::immediate;

    private StandInShop(Backend backend, boolean logIn) throws Exception {
        this.backend = backend;
        retrofit = retrofit(backend.url());
        if (logIn) {
            LoginService service = retrofit.create(LoginService.class);
            onMainLooper(new LoginPrepareRepository(service).preparePasswordLogin("0900000001", "owner"));
            login = onMainLooper(new LoginRepository(service).loginWithPassword("123456", "", "0900000001"));
            LoginSession.save(login);
        } else {
            login = null;
        }
    }

    /** The shop logged in, on the stand-in's data with the test's additions. */
    public static StandInShop loggedIn(Consumer<JsonObject> data) throws Exception {
        return new StandInShop(start(data), true);
    }

    /** Nobody logged in yet on this device. */
    public static StandInShop loggedOut(Consumer<JsonObject> data) throws Exception {
        return new StandInShop(start(data), false);
    }

    /** The stand-in alone, for the tests that start the app: on the address the app's setting gives. */
    public static Backend backend() throws Exception {
        return start(null);
    }

    /** The same, on the stand-in's data with the test's additions. */
    public static Backend backend(Consumer<JsonObject> data) throws Exception {
        return start(data);
    }

    public void stop() throws Exception {
        LoginSession.clear();
        backend.stop();
    }

    /**
     * Runs the task as the app does (subscribe) and waits for its end, running the main looper for
     * the calls that deliver there.
     */
    public static <T> TestSubscriber<T> run(BaseTask<T> task) {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        task.subscribe(subscriber);
        long until = System.currentTimeMillis() + 10000;
        while (subscriber.getOnCompletedEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty()
                && System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            subscriber.awaitTerminalEvent(10, TimeUnit.MILLISECONDS);
        }
        return subscriber;
    }

    /**
     * Waits until something listens on the bus: a subscription to it is made on a computation thread
     * (EventBus.observeType), as it is on a screen opened before the event comes.
     */
    public static void awaitListening(com.ixtefen.android.ocha.framework.eventbus.EventBus bus) throws Exception {
        java.lang.reflect.Field field = com.ixtefen.android.ocha.framework.eventbus.EventBus.class.getDeclaredField("subject");
        field.setAccessible(true);
        rx.subjects.Subject<?, ?> subject = (rx.subjects.Subject<?, ?>) field.get(bus);
        long until = System.currentTimeMillis() + 10000;
        while (!subject.hasObservers() && System.currentTimeMillis() < until) {
            Thread.sleep(5);
        }
    }

    /**
     * A new device's file store: the store is a process-wide singleton that keeps its first caller's app
     * directory, and with it the settings an earlier test saved there.
     */
    public static void forgetFileStore() throws Exception {
        java.lang.reflect.Field store = com.ixtefen.android.util.FileCache.class.getDeclaredField("instance");
        store.setAccessible(true);
        store.set(null, null);
    }

    /** Calls that deliver on the main thread: runs its looper until the answer comes. */
    public static <T> T onMainLooper(Observable<T> call) throws Exception {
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

    private static Retrofit retrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * The stand-in on a free port when the app has not read its setting yet in this run, else on
     * the port it read.
     */
    private static Backend start(Consumer<JsonObject> edit) throws Exception {
        Path data = Paths.get(Backend.DEFAULT_DATA);
        if (edit != null) {
            JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(data), StandardCharsets.UTF_8)).getAsJsonObject();
            edit.accept(json);
            data = Files.createTempFile("backend-data", ".json");
            data.toFile().deleteOnExit();
            Files.write(data, json.toString().getBytes(StandardCharsets.UTF_8));
        }
        Backend backend = Backend.start(0, data);
        System.setProperty("ocha.backend", backend.url());
        int port = URI.create(ServerUrls.EnvUrls.webUrl).getPort();
        if (!backend.url().equals("http://127.0.0.1:" + port + "/")) {
            backend.stop();
            backend = Backend.start(port, data);
            // the setting names where it listens, for the app's addresses read later (the tracking's)
            System.setProperty("ocha.backend", backend.url());
        }
        return backend;
    }
}
