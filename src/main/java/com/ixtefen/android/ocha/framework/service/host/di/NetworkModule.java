/*
 * Builds the networking stack: a persistent cookie jar that also copies cookies into the WebView
 * store, an OkHttpClient on that jar with logging, header and debugging interceptors, a Retrofit
 * over that client, and a Gson with fixed BigDecimal output. Each method builds new objects on
 * every call.
 */
package com.ixtefen.android.ocha.framework.service.host.di;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.ixtefen.android.ocha.domain.util.SerializationIgnoreStrategy;
import com.ixtefen.android.ocha.framework.apm.HamsterHolder;
import com.ixtefen.android.ocha.framework.di.modules.DefaultInterceptor;
import com.ixtefen.android.ocha.framework.di.modules.OcHttpLoggingInterceptor;
import com.ixtefen.android.ocha.framework.monitor.FileLogger;
import com.ixtefen.android.ocha.framework.service.ServerUrls;
import com.ixtefen.android.ocha.framework.utils.Clock;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkModule {
    public NetworkModule(){

    }

    ClearableCookieJar provideCookieJar(final Context context) {
        // Cookies live in an in-memory SetCookieCache backed by SharedPreferences through the
        // given context, so they survive restarts of the process.
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context)){
            @Override
            public synchronized void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> cookies) {
                // The jar is updated first, so OkHttp requests keep the cookies even when the
                // WebView copy below is skipped or throws.
                super.saveFromResponse(url, cookies);
                // Mirror the received cookies into the WebView cookie store
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // Before Lollipop, CookieSyncManager must exist before CookieManager can be
                    // used and synced.
                    CookieSyncManager.createInstance(context);
                }
                CookieManager cookieManager = CookieManager.getInstance();
                List<String> cookieStringList = new ArrayList<>();
                // Each cookie is kept as its own string, since the WebView store takes one cookie
                // per call.
                for(okhttp3.Cookie cookie: cookies) {
                    cookieStringList.add(cookie.toString());
                }
                // Every cookie is written under this one base URL rather than under the url of the
                // response.
                String baseUrl = ImageUrlProvider.getBaseUrl();
                // With an empty or null base URL no cookie reaches the WebView, yet the sync or
                // flush below still runs.
                if (!TextUtils.isEmpty(baseUrl)) {
                    for (String cookieString : cookieStringList) {
                        cookieManager.setCookie(baseUrl, cookieString);
                    }
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            }
        };
    }

    /**
     * Application interceptors run in the order added: BASIC logging, then DefaultInterceptor,
     * then any that HamsterHolder adds, then the header interceptor, so the logger sees requests
     * before those headers exist.
     */
    OkHttpClient provideOkHttpClient(final ClearableCookieJar cookieJar) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new OcHttpLoggingInterceptor(new FileLogger()).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new DefaultInterceptor());

        OkHttpClient.Builder httpClient = HamsterHolder.INSTANCE.attachInterceptors(builder);
        httpClient.addInterceptor(new okhttp3.Interceptor() {
            // Header values are read on each request, so a changed app type or version code
            // applies to the next call; addHeader appends rather than replaces.
            @Override
            public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
                // Request customization: add request headers
                return chain.proceed(chain.request().newBuilder()
                        .addHeader("X-Ocha-Client-Type", "ANDROID_GOOGLE_PLAY")
                        .addHeader("X-Ocha-App-Type", String.valueOf(Clock.getAppType()))
                        .addHeader("X-Ocha-Client-Version", String.valueOf(NetworkUtils.getVersionCode()))
                        .build());
            }
        });
        // As a network interceptor, Stetho sees the request as sent on the wire, including the
        // headers added above.
        httpClient.addNetworkInterceptor(new StethoInterceptor());

        return httpClient.build();
    }

    Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
        // The base URL is read when this method runs; Retrofit rejects a null or malformed URL and
        // one whose path does not end in a slash.
        String webUrl = ServerUrls.EnvUrls.webUrl;
        return new Retrofit.Builder().baseUrl(webUrl).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    Gson provideGson() {
        // The BigDecimal serializer and the exclusion strategy both affect serialization only;
        // reading JSON into BigDecimal uses Gson's default handling.
        return new com.google.gson.GsonBuilder().registerTypeAdapter(BigDecimal.class, new com.google.gson.JsonSerializer<BigDecimal>() {

            @Override
            public com.google.gson.JsonElement serialize(BigDecimal src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
                return serializeDecimal(src, typeOfSrc, context);
            }

            /**
             * Serializes decimal value as plain string
             *
             * @param src
             *         decimal value to serialize
             * @param typeOfSrc
             *         type of src
             * @param context
             *         context
             * @return json primitive of decimal value
             */
            public com.google.gson.JsonElement serializeDecimal(BigDecimal src, Type typeOfSrc, com.google.gson.JsonSerializationContext context) {
                // Rounds to six decimals with half-up and writes a JSON string, not a number:
                // 1.2345675 becomes "1.234568", 2 becomes "2.000000" and 1E+3 becomes
                // "1000.000000".
                return new com.google.gson.JsonPrimitive(src.setScale(6, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
        }).addSerializationExclusionStrategy(new SerializationIgnoreStrategy()).create();
    }
}
