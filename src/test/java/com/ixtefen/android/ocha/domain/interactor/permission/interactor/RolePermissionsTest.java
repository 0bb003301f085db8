package com.ixtefen.android.ocha.domain.interactor.permission.interactor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.permission.PermissionManager;
import com.ixtefen.android.ocha.framework.service.permission.PermissionRemoteDataSource;
import com.ixtefen.android.ocha.framework.service.permission.PermissionService;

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
import rx.android.schedulers.AndroidSchedulers;
import stub.backend.Backend;

/**
 * The permissions of the logged-in role come from the server through the permission list the
 * screens watch; a cashier gets the sales summary but not the deletion of a bill, which the owner
 * gets (BaseOchaActivity.hasPermission checks the key in this list).
 */
@RunWith(RobolectricTestRunner.class)
public class RolePermissionsTest {

    private static final JobExecutor JOBS = command -> new Thread(command).start();
    private static final SchedulerProvider MAIN = AndroidSchedulers::mainThread;

    private Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aCashierCannotDeleteABillButTheOwnerCan() throws Exception {
        List<String> cashier = permissionsOf("cashier", "1111", "1001-cashier");
        assertTrue(cashier.contains(PermissionType.REPORT_SALE_SUMMARY.key));
        assertFalse(cashier.contains(PermissionType.ORDER_DELETE_BILL.key));

        List<String> owner = permissionsOf("owner", "123456", "1001-owner");
        assertTrue(owner.contains(PermissionType.ORDER_DELETE_BILL.key));
    }

    /** Logs the account in, then loads the permissions as HostPresenter.loadPermissionList does. */
    private List<String> permissionsOf(String account, String password, String database) throws Exception {
        Retrofit retrofit = retrofit(backend.url());
        LoginService service = retrofit.create(LoginService.class);
        await(new LoginPrepareRepository(service).preparePasswordLogin("0900000001", account));
        await(new LoginRepository(service).loginWithPassword(password, "", "0900000001"));

        PermissionManager store = new PermissionManager(
                new DbModule(RuntimeEnvironment.getApplication(), database, "chain-" + database).session,
                new EventBus(), new Gson(), new PermissionRemoteDataSource(retrofit.create(PermissionService.class)));
        PermissionListInteractor watch = new PermissionListInteractor(store, JOBS, MAIN);
        watch.setRefresh(true);
        final List<List<String>> seen = new ArrayList<>();
        watch.subscribe(new rx.Subscriber<List<String>>() {
            @Override
            public void onNext(List<String> permissions) {
                seen.add(permissions);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        });
        waitFor(seen, 1);
        List<String> loaded = await(store.loadPermissions());
        waitFor(seen, 2);
        watch.cancel();
        assertTrue("the watched list follows the server's", seen.size() >= 2 && seen.get(seen.size() - 1).equals(loaded));
        return loaded;
    }

    private static void waitFor(List<?> seen, int count) throws Exception {
        long until = System.currentTimeMillis() + 10000;
        while (seen.size() < count && System.currentTimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static Retrofit retrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()))).build();
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static <T> T await(Observable<T> call) throws Exception {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        call.subscribeOn(rx.schedulers.Schedulers.io()).subscribe(values::add, errors::add);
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
}
