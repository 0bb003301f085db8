package com.ixtefen.android.ocha.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixtefen.android.ocha.domain.communication.event.SessionErrorEvent;
import com.ixtefen.android.ocha.domain.exception.BaseRuntimeException;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.presentation.app.OchaApp;

import java.io.InterruptedIOException;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import okhttp3.HttpUrl;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Connectivity checks through ConnectivityManager, the device's LAN address, the server
 * environment, and the handling every server call goes through: it runs on the IO scheduler,
 * a response whose error code is not 0 becomes a NetworkException with that code and message, and
 * a failure of the call itself becomes a NetworkException (-1 no network or unreachable, -2
 * timeout, the HTTP status for an error response, -100 otherwise).
 */
public class NetworkUtils {

    /**
     * Port of the LAN host server that the other devices of the shop connect to.
     */
    private static final int HOST_PORT = 9000;

    /**
     * How many times the server may retry a push to this device.
     */
    private static final int RETRY_LIMIT = 3;

    /**
     * Server environment: 0 live, 1 dev, 2 stage, 3 test, 4 second dev; indexes the URL tables.
     */
    private static final int ENV_INDEX = 0;

    private static final String[] ENVIRONMENT_NAMES = {"live", "dev", "stage", "test", "dev"};

    /**
     * Index of the build's market in the server's flavor list: 0 Thailand, 1 Vietnam.
     */
    private static final int FLAVOR_INDEX = 1;

    private static final NetworkUtils INSTANCE = new NetworkUtils();

    public static String appVersion = "";

    private static Context appContext;
    private static volatile boolean enabled = true;
    private static volatile boolean socketConnected;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the receiver for connectivity changes, so it hears when the network comes back.
     */
    @SuppressWarnings("deprecation")
    public static void register(BroadcastReceiver receiver) {
        if (appContext != null && receiver != null) {
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * While disabled, isNetworkAvailable reports no network, so the app works offline.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * Set by the push web socket once it has logged in or received a frame.
     */
    public static void setSocketConnected(boolean connected) {
        socketConnected = connected;
    }

    public static boolean isSocketConnected() {
        return socketConnected;
    }

    /**
     * True when the active network is connected. Without an initialised context it answers false.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        if (appContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return enabled && isConnected();
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    /**
     * Local service mode: the device reaches the servers over its own network connection, so
     * changes that need the server (purchases, items with modifier sets) can go there directly.
     */
    public static boolean isLocalServiceMode() {
        return isNetworkAvailable();
    }

    /**
     * Throws NetworkException(-1) when there is no network.
     */
    public static void checkNetwork() {
        if (!isNetworkAvailable()) {
            throw new NetworkException(-1, "no network");
        }
    }

    /**
     * Fails at once with NetworkException(-1) when there is no network, else handles the call.
     */
    public static <T> Observable<T> checkNetwork(Observable<T> request) {
        if (!isNetworkAvailable()) {
            return Observable.error(new NetworkException(-1, "no network"));
        }
        return handleResponse(request);
    }

    /**
     * The default market is any region other than Thailand; it gets English by default.
     */
    public static boolean isDefaultRegion() {
        return !"TH".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /**
     * The device's IPv4 address on the LAN, or null when it has none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static String getIpAddress() {
        return getLocalIpAddress();
    }

    public static String getLocalIp() {
        return getLocalIpAddress();
    }

    public static String getHostIp() {
        return getLocalIpAddress();
    }

    public static int getLocalPort() {
        return HOST_PORT;
    }

    public static int getHostPort() {
        return HOST_PORT;
    }

    public static int getDefaultHostPort() {
        return HOST_PORT;
    }

    public static int getEnvIndex() {
        return ENV_INDEX;
    }

    public static int getServerIndex() {
        return ENV_INDEX;
    }

    public static int getFlavorIndex() {
        return FLAVOR_INDEX;
    }

    public static String getEnvironmentName() {
        return ENVIRONMENT_NAMES[ENV_INDEX];
    }

    /**
     * A server address as the setting wants it: with the system property ocha.backend set (the
     * base URL of a stand-in backend, such as http://127.0.0.1:8765/), its scheme, host and port
     * replace the address's own and the path stays; unset, the address stays as it is.
     */
    public static String serverUrl(String url) {
        String backend = System.getProperty("ocha.backend");
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(backend);
        return HttpUrl.get(url).newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build().toString();
    }

    /**
     * The app's version code, as the tracker reports it; appVersion holds the version name.
     */
    public static int getAppVersion() {
        return getVersionCode();
    }

    public static int getVersionCode() {
        if (appContext == null) {
            return 0;
        }
        try {
            PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getRetryLimit() {
        return RETRY_LIMIT;
    }

    /**
     * Push topic of the logged-in shop.
     */
    public static String getShopTopic() {
        return "shop_" + LoginSession.getIssuedAt();
    }

    /**
     * Push topic of this device: its device id.
     */
    public static String getDeviceId() {
        return String.valueOf(LoginSession.getValidUntil());
    }

    /**
     * Runs the call on the IO scheduler and maps error codes and failures as handleResponse does;
     * the task that subscribes delivers the result on its own thread, so the steps chained after
     * the call (token caches on disk) stay off the main thread.
     */
    public static <T> Observable<T> applySchedulers(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> applySchedulersAlt(Observable<T> request) {
        return applySchedulers(request);
    }

    /**
     * Runs the call on the IO scheduler, turns a response with an error code into a
     * NetworkException, and a failed call into a NetworkException too.
     */
    public static <T> Observable<T> handleResponse(Observable<T> request) {
        return mapErrors(request.map(new Func1<T, T>() {
            @Override
            public T call(T response) {
                if (response instanceof ApiResponse && !((ApiResponse) response).isSuccess()) {
                    ApiResponse apiResponse = (ApiResponse) response;
                    // 4: the server no longer knows this login; the screens' session monitor
                    // (AutoLogoutUseCase) logs out
                    if (apiResponse.errorCode == 4 && LoginSession.isInitialized() && appContext instanceof OchaApp) {
                        ((OchaApp) appContext).getAppComponent().eventBus().post(new SessionErrorEvent(apiResponse.errorCode));
                    }
                    throw new NetworkException(apiResponse.errorCode, apiResponse.errorMessage);
                }
                return response;
            }
        }));
    }

    /**
     * Like handleResponse, but the response is passed on whatever its error code, so the caller
     * checks isSuccess itself; only a failed call becomes a NetworkException.
     */
    public static <T> Observable<T> handleLoginResponseObservable(Observable<T> request) {
        return mapErrors(request);
    }

    public static <T> Observable<T> handleResponseObservable(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> handleAuthResponseObservable(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> handlePosMallResponseObservable(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> wrapRequest(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> wrap(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> wrapApiCall(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> handleApiCall(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> composeRequest(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> composeQrRequest(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> toObservable(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> unwrap(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> handle(Observable<T> request) {
        return handleResponse(request);
    }

    public static <T> Observable<T> prepare(Observable<T> request) {
        return handleResponse(request);
    }

    private static <T> Observable<T> mapErrors(Observable<T> request) {
        return request.subscribeOn(Schedulers.io()).onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                return Observable.error(toNetworkException(throwable));
            }
        });
    }

    /**
     * An app exception stays as it is; a failed call is mapped by its cause.
     */
    static Throwable toNetworkException(Throwable throwable) {
        if (throwable instanceof NetworkException) {
            return throwable;
        }
        if (throwable instanceof HttpException) {
            int status = ((HttpException) throwable).code();
            return new NetworkException(status, throwable.getMessage(), status);
        }
        if (throwable instanceof InterruptedIOException) {
            return new NetworkException(-2, throwable.getMessage());
        }
        if (throwable instanceof IOException) {
            return new NetworkException(-1, throwable.getMessage());
        }
        if (throwable instanceof BaseRuntimeException) {
            return throwable;
        }
        return new NetworkException(-100, throwable.getMessage());
    }
}
