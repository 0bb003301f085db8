package com.ixtefen.android.ocha.domain.interactor.setting.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.setting.Email;
import com.ixtefen.android.ocha.domain.interactor.setting.EmailSettings;
import com.ixtefen.android.ocha.domain.interactor.setting.datastore.ShopSettingDataStore;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.db.DbSession;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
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
import com.ixtefen.android.ocha.framework.service.setting.model.OTPPurpose;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import stub.backend.Backend;

/**
 * Phone and e-mail through the tasks the settings screens run: the owner of shop 1001 confirms the
 * current phone (a wrong code is refused first) and moves the account to a new phone, which the
 * login then takes; and the report addresses are saved with their language, the new one getting a
 * verification mail.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnerPhoneAndEmailTest {

    private Backend backend;
    private Retrofit retrofit;
    private ShopSettingDataStore settings;

    @Before
    public void logInAsOwner() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
        retrofit = retrofit(backend.url());
        logIn(retrofit, "0900000001", "owner");
        // the shop's stores as the logged-in graph makes them
        DbSession db = new DbModule(RuntimeEnvironment.getApplication(), "1001", "chain-1001").session;
        FileCache cache = new FileCache(RuntimeEnvironment.getApplication());
        OrderDataStore orders = new OrderDataStore(db, cache, new EventBus(),
                new OrderServiceClient(retrofit.create(OrderService.class)), new Gson());
        settings = new SettingDataStoreImpl(DualScreenAdPreferences.Companion.getInstance(RuntimeEnvironment.getApplication()),
                cache, new Gson(), db, new EventBus(), new SettingRequest(retrofit.create(SettingService.class)), orders, null);
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theOwnerMovesTheAccountToANewPhone() throws Exception {
        RemoveSettingValueTask sendOld = new RemoveSettingValueTask(settings, null, null);
        sendOld.setSettingKey("0900000001");
        assertTrue(onMainLooper(sendOld.createObservable()));
        String oldCode = backend.store().lastOtp("purpose" + OTPPurpose.VERIFY_OLD_PHONE.getCode(), "0900000001");

        VerifyOldPhoneTask verify = new VerifyOldPhoneTask(settings, null, null);
        verify.setOtp("000000".equals(oldCode) ? "111111" : "000000");
        assertTrue(onMainLooperError(verify.createObservable()) instanceof NetworkException);
        verify.setOtp(oldCode);
        assertTrue(onMainLooper(verify.createObservable()));

        SaveSettingValueTask sendNew = new SaveSettingValueTask(settings, null, null);
        sendNew.setSettingValue("0900000055");
        assertTrue(onMainLooper(sendNew.createObservable()));
        ShopSettingQueryUseCase change = new ShopSettingQueryUseCase(settings, null, null);
        change.setPhone("0900000055");
        change.setOtp(backend.store().lastOtp("purpose" + OTPPurpose.VERIFY_NEW_PHONE.getCode(), "0900000055"));
        assertTrue(onMainLooper(change.createObservable()));

        // the owner now signs in with the new phone
        Retrofit again = retrofit(backend.url());
        assertEquals(1001, logIn(again, "0900000055", "owner"));
    }

    @Test
    public void reportAddressesAreSavedAndTheNewOneIsSentAVerificationMail() throws Exception {
        EmailSettings emails = new EmailSettings();
        Email known = new Email();
        known.address = "owner@example.com";
        known.verified = true;
        Email added = new Email();
        added.address = "accounts@example.com";
        emails.emails = new ArrayList<>(Arrays.asList(known, added));

        UpdateEmailSettingUseCase update = new UpdateEmailSettingUseCase(settings, null, null);
        update.setEmailSettings(emails);
        update.setLanguage("vi");
        assertTrue(onMainLooper(update.createObservable()));

        List<String> mailedTo = new ArrayList<>();
        for (JsonObject mail : backend.store().outbox) {
            if (mail.has("mail") && "verify".equals(mail.get("mail").getAsString())) {
                mailedTo.add(mail.get("to").getAsString());
            }
        }
        assertEquals(Arrays.asList("accounts@example.com"), mailedTo);
        List<String> stored = new ArrayList<>();
        for (Email email : onMainLooper(settings.getCachedShopSettings()).emailSettings.emails) {
            stored.add(email.address);
        }
        assertTrue(stored.containsAll(Arrays.asList("owner@example.com", "accounts@example.com")));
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

    /** The password login, as the login screen does it (prepare, then log in); the shop's id. */
    private static long logIn(Retrofit retrofit, String mobile, String account) throws Exception {
        LoginService service = retrofit.create(LoginService.class);
        onMainLooper(new LoginPrepareRepository(service).preparePasswordLogin(mobile, account));
        return onMainLooper(new LoginRepository(service).loginWithPassword("123456", "", mobile)).shopId;
    }

    /** The network calls deliver on the main thread: run its looper until the answer comes. */
    private static <T> T onMainLooper(Observable<T> call) throws Exception {
        List<Object> result = run(call);
        if (result.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) result.get(0));
        }
        @SuppressWarnings("unchecked") T value = (T) result.get(1);
        return value;
    }

    private static Throwable onMainLooperError(Observable<?> call) throws Exception {
        List<Object> result = run(call);
        assertTrue("the call was refused", result.get(0) instanceof Throwable);
        return (Throwable) result.get(0);
    }

    private static List<Object> run(Observable<?> call) throws Exception {
        final List<Object> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        call.subscribe(values::add, errors::add);
        long until = System.currentTimeMillis() + 10000;
        while (values.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse("no answer", values.isEmpty() && errors.isEmpty());
        List<Object> result = new ArrayList<>();
        result.add(errors.isEmpty() ? null : errors.get(0));
        result.add(values.isEmpty() ? null : values.get(0));
        return result;
    }
}
