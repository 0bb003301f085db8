/*
 * Keeps one push WebSocket open for a logged-in token and routes its frames. connect tears down
 * the old socket, builds a fresh OkHttpClient, opens the socket, sends a login frame on open
 * unless the token is offline, and starts a periodic PING. Each text frame is decoded into a
 * PushMessage and passed on an io thread to the listener and, unless paused, the handler. A
 * failure or a bare error frame schedules a reconnect with the same login result after a growing
 * delay; disconnect cancels the timers, closes the socket and stops the handler.
 */
package com.ixtefen.android.ocha.framework.service.push;

import android.net.Uri;
import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginToken;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.device.DeviceIdProvider;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.service.login.model.DeviceInfo;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PushWebSocketManager {

    /**
     * Set through PushWebSocketInjector; connect and onMessage use listener and handler without
     * null checks, while disconnect checks handler.
     */
    PushListener listener;
    NowDeliveryManager handler;
    ClearableCookieJar cookieJar;

    private WebSocket socket;
    /**
     * A new client is built on every connect, and disconnect shuts down its dispatcher's executor,
     * so no client is reused after a disconnect.
     */
    private OkHttpClient httpClient;

    /**
     * Each subscription is cancelled and nulled before a new one is stored in its field.
     */
    private Subscription pingSubscription;
    private Subscription retrySubscription;
    /**
     * Step counter for the reconnect delay, advanced by scheduleRetry.
     */
    private int retryCount = 0;

    // decimals are sent as plain strings with six fractional digits
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(BigDecimal.class, new JsonSerializer<BigDecimal>() {
                @Override
                public JsonElement serialize(BigDecimal src, Type typeOfSrc, JsonSerializationContext context) {
                    return new JsonPrimitive(src.setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString());
                }
            })
            .create();

    /**
     * While true, connect does not start the handler and messages go only to the listener.
     */
    private boolean paused;

    public void connect(final GetLoginTokenResponseModel result) {
        // Nothing happens without a token, or with a token id of 0 unless the token is offline;
        // any existing connection is left as it is.
        if (result == null || result.token == null ||
                (result.token.tokenId == 0 && !result.token.isOfflineToken())) {
            return;
        }

        // disconnect stops the handler, so it runs before handler.start(); in the other order the
        // new start would be undone at once.
        disconnect();

        if (!paused) {
            handler.start();
        }

        final LoginToken token = result.token;
        final boolean offline = result.token.isOfflineToken();

        // The socket follows the web URL: wss on its host, or ws with its port when the setting
        // points the app at a plain-http stand-in.
        Uri webUrl = Uri.parse(ServerUrls.EnvUrls.webUrl);
        // The authority keeps any port, while the web URL's own path and query are replaced by
        // /api/push/.
        String wsUrl = ("http".equals(webUrl.getScheme()) ? "ws://" : "wss://") + webUrl.getEncodedAuthority() + "/api/push/";

        AppLog.logInfo("[event][WebSocket] Connect to: " + wsUrl);
        final Request request = new Request.Builder().url(wsUrl).build();

        // Only Android 8.0 (API 26) and up get a 15-second write timeout; older versions keep
        // OkHttp's default.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            httpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .writeTimeout(15L, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        }else{
            httpClient = new OkHttpClient.Builder()
                    .cookieJar(cookieJar)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .build();
        }

        socket = httpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);

                AppLog.logInfo("[event][WebSocket] Open socket successfully... ");

                // An offline token gets no login frame; the socket is only marked connected.
                if (offline) {
                    NetworkUtils.setSocketConnected(true);
                    return;
                }

                WebSocketLoginRequest data = new WebSocketLoginRequest();
                // uid goes out as a string, and the shop id comes from the login result, not the
                // token.
                data.account = String.valueOf(token.uid);
                data.token = token.loginToken;
                data.tokenId = token.tokenId;
                data.branchShopId = result.shopId;

                data.deviceData = new DeviceInfo();
                data.deviceData.deviceKey = Clock.getDeviceKey();
                data.deviceData.deviceName = Clock.getDeviceName();
                data.deviceData.serialNumber = DeviceIdProvider.getSerialNumber();

                data.clientType = ServerUrls.envIndex;
                data.clientVersion = ServerUrls.flavorIndex;
                data.appType = Clock.getAppType();

                String json = gson.toJson(data);
                AppLog.logInfo("[event][WebSocket] successful Connect and send out login data");
                socket.send(json);

                NetworkUtils.setSocketConnected(true);

            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);

                AppLog.logInfo("[event][WebSocket] receive message:   %s", text);

                // Any frame, even an empty one, counts as a sign the link is alive.
                NetworkUtils.setSocketConnected(true);

                if (StringUtils.isEmpty(text)) {
                    return;
                }

                final PushMessage message = gson.fromJson(text, PushMessage.class);

                // Only an error frame with neither request nor reply triggers the reconnect below;
                // error frames that carry either are still dispatched to the listener and handler.
                if (message.errorCode != 0 && StringUtils.isEmpty(message.request) && StringUtils.isEmpty(message.reply)) {
                    // server needs to reconnect
                    disconnect();
                    scheduleRetry();

                    NetworkUtils.setSocketConnected(true);

                    return;
                }

                // Dispatch runs on an io thread so listener and handler work does not block
                // OkHttp's callback; the listener always goes first.
                Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        listener.onPushMessage(message);

                        if (!paused) {
                            handler.onPushCommand(message);
                        }
                        return true;
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .doOnError(new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AppLog.logException(throwable);
                            }
                        })
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean result) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);

                NetworkUtils.setSocketConnected(true);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);

                AppLog.logInfo("[event][WebSocket]Closing: " + reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);

                AppLog.logInfo("[event][WebSocket]Closed:" + reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);

                AppLog.logInfo("[event][WebSocket]Failed");
                if (t != null) {
                    AppLog.logException(t);
                }
                if (response != null) {
                    AppLog.logInfo("[event][WebSocket]Failed Response:" + response.message());
                }

                NetworkUtils.setSocketConnected(false);

                scheduleRetry();
            }

            // Cancels the ping timer and any pending retry, then reconnects after a delay with the
            // login result captured by this connect.
            private void scheduleRetry() {
                if (pingSubscription != null) {
                    pingSubscription.unsubscribe();
                    pingSubscription = null;
                }

                if (retrySubscription != null) {
                    retrySubscription.unsubscribe();
                    retrySubscription = null;
                }

                // The delay depends on retryCount on entry: 0 → 5 s, 1 → 5 s, 2 → 10 s, up to 6 →
                // 30 s, and 7 resets to 1 with 5 s, so successive retries wait 5, 5, 10, 15, 20,
                // 25, 30, 5, 5, 10 seconds.
                int delaySecond = 5;

                if (retryCount == 0) {
                    retryCount++;
                } else if (retryCount > 6) {
                    retryCount = 1;
                } else {
                    delaySecond = 5 * (retryCount);
                    retryCount++;
                }

                // delay runs on RxJava's computation scheduler, so connect(result) is called from
                // that thread.
                retrySubscription = Observable.just(1)
                        .delay(delaySecond, TimeUnit.SECONDS)
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer count) {
                                connect(result);
                            }
                        });

            }
        });

        if (pingSubscription != null) {
            pingSubscription.unsubscribe();
            pingSubscription = null;
        }

        // First PING 15 seconds after connect, then every 16; onBackpressureDrop drops ticks the
        // io observer has not requested instead of failing with MissingBackpressureException.
        pingSubscription = Observable.interval(15L, 16L, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        AppLog.logDebug("[event][WebSocket]Send PING");

                        // socket is read on each tick, so after a reconnect the pings go to the
                        // newest socket.
                        socket.send("PING");
                        NetworkUtils.setSocketConnected(true);
                    }
                });

    }

    /**
     * Cancels both timers, closes the socket with 1000, the WebSocket normal-closure code, shuts
     * down the client's dispatcher threads and stops the handler; each step checks for null, so it
     * can run before the first connect.
     */
    public void disconnect() {
        if (pingSubscription != null) {
            pingSubscription.unsubscribe();
            pingSubscription = null;
        }
        if (retrySubscription != null) {
            retrySubscription.unsubscribe();
            retrySubscription = null;
        }
        if (socket != null) {
            socket.close(1000, "");
        }
        if (httpClient != null) {
            httpClient.dispatcher().executorService().shutdown();
        }
        if (handler != null) {
            handler.stop();
        }
    }
}
