package com.ixtefen.android.ocha.domain.interactor.chainstore.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainStoreUiModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginRespWithHostInfoData;
import com.ixtefen.android.ocha.domain.interactor.setting.Address;
import com.ixtefen.android.ocha.domain.interactor.setting.OwnerInfo;
import com.ixtefen.android.ocha.domain.interactor.setting.task.UserSessionStore;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreRepository;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import com.ixtefen.android.ocha.framework.service.host.HostInfoApi;
import com.ixtefen.android.ocha.framework.service.host.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.login.LoginTokenCache;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepository;
import com.ixtefen.android.ocha.framework.service.premium.PremiumRepositoryImpl;
import com.ixtefen.android.ocha.framework.service.premium.PremiumService;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;
import com.ixtefen.android.ocha.framework.service.setting.commondata.CompactSettingRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.FileCache;

import java.nio.file.Paths;
import java.util.ArrayList;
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
 * The chain owner of the backend stand-in (0900000009) lists the branches, creates two
 * more (one without a manager, one whose manager's phone is confirmed with the code sent to it,
 * after a wrong code is refused), and enters a branch; the tasks run as the chain-store screens
 * run them.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainStoreBranchesTest {

    private Backend backend;
    private Retrofit retrofit;
    private FileCache cache;
    private final Gson gson = new Gson();
    private ChainStoreRepository chainStore;

    @Before
    public void logInAsChainOwner() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))).build();
        retrofit = new Retrofit.Builder().baseUrl(backend.url()).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        cache = new FileCache(RuntimeEnvironment.getApplication());
        LoginService login = retrofit.create(LoginService.class);
        onMainLooper(new LoginPrepareRepository(login).preparePasswordLogin("0900000009", ""));
        GetLoginTokenResponseModel owner = onMainLooper(new LoginRepository(login).loginWithPassword("123456", "", "0900000009"));
        assertTrue("the owner picks a branch first", owner.isChainOwnerPendingBranch());
        // as the login keeps it (OnlineLoginUseCase), off the main thread like the login task
        Thread save = new Thread(() -> new LoginTokenCache(cache, gson, null).save(owner));
        save.start();
        save.join();
        chainStore = new ChainStoreRepository(cache, gson, new ChainStoreApi(retrofit.create(ChainStoreService.class)));
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theOwnerCreatesBranchesAndEntersOne() throws Exception {
        List<ChainShop> shops = loadHome().getChainShopList();
        assertEquals(1, shops.size());
        assertEquals("Corner Cafe, Branch 2", shops.get(0).profile.name);

        CreateBranchTask create = new CreateBranchTask(chainStore, null, null);
        create.setShopName("Riverside");
        create.setAddress(address("5 Le Loi", 1, 4));
        create.setClientShopId(1002);
        long riverside = onMainLooper(create.createObservable());
        assertTrue(riverside > 0);

        PrepareCreateBranchTask prepare = new PrepareCreateBranchTask(chainStore, null, null);
        prepare.setShopName("Old Quarter");
        prepare.setMobileNumber("0900000077");
        assertTrue("the code was sent", onMainLooper(prepare.createObservable()) > 0);
        OwnerInfo manager = new OwnerInfo();
        manager.name = "Lan";
        manager.mobileNo = "0900000077";
        CreateBranchTask withManager = new CreateBranchTask(chainStore, null, null);
        withManager.setShopName("Old Quarter");
        withManager.setAddress(address("9 Hang Bac", 2, 3));
        withManager.setBranchOwner(manager);
        String code = backend.store().lastOtp("branch", "0900000077");
        withManager.setMobileOtp("000000".equals(code) ? "111111" : "000000");
        Throwable refused = onMainLooperError(withManager.createObservable());
        assertTrue(refused instanceof NetworkException);
        withManager.setMobileOtp(code);
        long oldQuarter = onMainLooper(withManager.createObservable());
        assertTrue(oldQuarter > riverside);

        shops = loadHome().getChainShopList();
        assertEquals(3, shops.size());
        assertEquals("Riverside", shopById(shops, riverside).profile.name);
        assertEquals("Lan", shopById(shops, oldQuarter).profile.owner.name);
        assertEquals(2, shopById(shops, oldQuarter).profile.address.regionId);

        LoginChainStoreBranchTask enter = new LoginChainStoreBranchTask(chainStore, new LoginTokenCache(cache, gson, null),
                new UserSessionStore(new CompactSettingRepository(cache, gson,
                        new SettingRequest(retrofit.create(SettingService.class)),
                        new HostInfoRepository(new HostInfoApi(retrofit.create(ShopHostInfoService.class)), cache, gson,
                                null, null, null)), null, null), null, null);
        enter.setShopId(riverside);
        LoginRespWithHostInfoData entered = onMainLooper(enter.createObservable());
        assertNotNull(entered.getLoginResp());
        assertEquals(riverside, entered.getLoginResp().shopId);
        assertFalse("the branch is picked", entered.getLoginResp().isChainOwnerPendingBranch());
        assertNull("the new branch runs no LAN host", entered.getShopHostInfo());
    }

    private ChainStoreUiModel loadHome() throws Exception {
        LoadChainStoreTask load = new LoadChainStoreTask(chainStore,
                new PremiumRepositoryImpl(cache, gson, new PremiumRepository(retrofit.create(PremiumService.class))), null, null);
        load.setLanguage("en");
        return onMainLooper(load.createObservable());
    }

    private static ChainShop shopById(List<ChainShop> shops, long id) {
        for (ChainShop shop : shops) {
            if (shop.id == id) {
                return shop;
            }
        }
        throw new AssertionError("no shop " + id);
    }

    private static Address address(String street, long regionId, long districtId) {
        Address address = new Address();
        address.streetAddress = street;
        address.regionId = regionId;
        address.districtId = districtId;
        return address;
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
        List<Object> result = new ArrayList<>();
        result.add(errors.isEmpty() ? null : errors.get(0));
        assertFalse("no answer", values.isEmpty() && errors.isEmpty());
        result.add(values.isEmpty() ? null : values.get(0));
        return result;
    }
}
