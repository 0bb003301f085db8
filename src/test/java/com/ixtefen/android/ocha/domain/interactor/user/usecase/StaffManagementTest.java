package com.ixtefen.android.ocha.domain.interactor.user.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.enumdata.UserRoleType;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.user.Employee;
import com.ixtefen.android.ocha.domain.thread.JobExecutor;
import com.ixtefen.android.ocha.domain.thread.SchedulerProvider;
import com.ixtefen.android.ocha.framework.db.DbModule;
import com.ixtefen.android.ocha.framework.eventbus.EventBus;
import com.ixtefen.android.ocha.framework.service.login.LoginPrepareRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginRepository;
import com.ixtefen.android.ocha.framework.service.login.LoginService;
import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import com.ixtefen.android.ocha.framework.service.staff.StaffRepository;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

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
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import stub.backend.Backend;

/**
 * Staff management through the tasks the staff screens run: the owner of shop 1001 lists the staff, adds
 * a waiter (a user name already taken is refused first) and changes the waiter's password; the
 * login then takes the waiter with the new password.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffManagementTest {

    private Backend backend;
    private StaffRepository staff;

    @Before
    public void logInAsOwner() throws Exception {
        backend = Backend.start(0, Paths.get(Backend.DEFAULT_DATA));
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        Retrofit retrofit = retrofit(backend.url());
        logIn(retrofit, "owner", "123456");
        staff = new StaffRepository(new DbModule(RuntimeEnvironment.getApplication(), "1001", "chain-1001").session,
                new EventBus(), new StaffApi(retrofit.create(StaffService.class)));
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theOwnerAddsAWaiterAndChangesThePassword() throws Exception {
        List<Employee> listed = onMainLooper(staff.syncStaffList());
        assertEquals(2, listed.size());

        UpdateUser update = new UpdateUser(JOBS, MAIN, staff);
        Results<Employee> refused = new Results<>();
        update.executeWith(waiter("cashier"), refused);
        assertTrue(refused.error() instanceof NetworkException);

        Results<Employee> added = new Results<>();
        update.executeWith(waiter("minh"), added);
        Employee saved = added.value();
        assertNotNull(saved);
        assertTrue(saved.serverId > 0);
        GetAllUsers all = new GetAllUsers(JOBS, MAIN, staff);
        List<String> names = new ArrayList<>();
        for (Employee employee : onMainLooper(all.createObservable())) {
            names.add(employee.fullName);
        }
        assertTrue(names.contains("Minh"));
        assertEquals(3, names.size());

        FindUser changePassword = new FindUser(JOBS, MAIN, staff);
        Results<Employee> changed = new Results<>();
        changePassword.executeWith(saved.serverId, CryptoUtils.md5("5555"), changed);
        assertEquals(saved.serverId, changed.value().serverId);

        GetLoginTokenResponseModel waiterLogin = logIn(retrofit(backend.url()), "minh", "5555");
        assertEquals(UserRoleType.SHOP_WAITER.id, waiterLogin.userRole);
    }

    private static Employee waiter(String userName) {
        Employee employee = new Employee();
        employee.clientId = "staff-" + userName;
        employee.enabled = true;
        employee.userName = userName;
        employee.fullName = "Minh";
        employee.staffRole = UserRoleType.SHOP_WAITER.id;
        employee.pwdMd5 = CryptoUtils.md5("2222");
        return employee;
    }

    /** The tasks' threads: a background thread, results on the main looper. */
    private static final JobExecutor JOBS = command -> new Thread(command).start();
    private static final SchedulerProvider MAIN = AndroidSchedulers::mainThread;

    /** What a presenter's subscriber receives, waited for on the main looper. */
    private static final class Results<T> extends Subscriber<T> {
        final List<T> values = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();

        @Override
        public void onNext(T value) {
            values.add(value);
        }

        @Override
        public void onError(Throwable e) {
            errors.add(e);
        }

        @Override
        public void onCompleted() {
        }

        T value() throws Exception {
            waitForAnswer();
            if (!errors.isEmpty()) {
                throw new AssertionError(errors.get(0));
            }
            return values.get(0);
        }

        Throwable error() throws Exception {
            waitForAnswer();
            assertFalse("the call was refused", errors.isEmpty());
            return errors.get(0);
        }

        private void waitForAnswer() throws Exception {
            long until = System.currentTimeMillis() + 10000;
            while (values.isEmpty() && errors.isEmpty() && System.currentTimeMillis() < until) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertFalse("no answer", values.isEmpty() && errors.isEmpty());
        }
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

    /** A login on shop 1001's phone, as the login screen does it (prepare, then log in). */
    private static GetLoginTokenResponseModel logIn(Retrofit retrofit, String account, String password) throws Exception {
        LoginService service = retrofit.create(LoginService.class);
        onMainLooper(new LoginPrepareRepository(service).preparePasswordLogin("0900000001", account));
        return onMainLooper(new LoginRepository(service).loginWithPassword(password, "", "0900000001"));
    }

    /** The network and database calls deliver on other threads: run the looper until the answer. */
    private static <T> T onMainLooper(Observable<T> call) throws Exception {
        List<Object> result = run(call);
        if (result.get(0) instanceof Throwable) {
            throw new AssertionError((Throwable) result.get(0));
        }
        @SuppressWarnings("unchecked") T value = (T) result.get(1);
        return value;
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
