package com.ixtefen.android.ocha.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtefen.android.ocha.framework.service.ServerUrls;

/**
 * Base URLs that the server's client config hands out: the image (GFS) server that relative image
 * paths are resolved against, the report and device rental pages, and the delivery integration
 * pages. They are kept in preferences, so they are known from the start of the next launch;
 * until the server has sent them the environment's web URL stands in.
 */
public final class ImageUrlProvider {

    private static final String PREFS_NAME = "OCHA_SERVICE_URIS";
    private static final String KEY_GFS_URI = "GFS_URI";
    private static final String KEY_REPORT_URI = "REPORT_URI";
    private static final String KEY_DEVICE_RENTAL_URI = "DEVICE_RENTAL_URI";
    private static final String KEY_FOODY_INTEGRATION_ENDPOINT = "FOODY_INTEGRATION_ENDPOINT";

    private static SharedPreferences prefs;
    private static String gfsUri;
    private static String reportUri;
    private static String deviceRentalUri;
    private static String foodyIntegrationEndpoint;

    private ImageUrlProvider() {
    }

    public static synchronized void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        gfsUri = prefs.getString(KEY_GFS_URI, null);
        reportUri = prefs.getString(KEY_REPORT_URI, null);
        deviceRentalUri = prefs.getString(KEY_DEVICE_RENTAL_URI, null);
        foodyIntegrationEndpoint = prefs.getString(KEY_FOODY_INTEGRATION_ENDPOINT, null);
    }

    public static synchronized void setGfsUri(String uri) {
        gfsUri = uri;
        save(KEY_GFS_URI, uri);
    }

    public static synchronized void setReportUri(String uri) {
        reportUri = uri;
        save(KEY_REPORT_URI, uri);
    }

    public static synchronized void setDeviceRentalUri(String uri) {
        deviceRentalUri = uri;
        save(KEY_DEVICE_RENTAL_URI, uri);
    }

    public static synchronized void setFoodyIntegrationEndpoint(String endpoint) {
        foodyIntegrationEndpoint = endpoint;
        save(KEY_FOODY_INTEGRATION_ENDPOINT, endpoint);
    }

    /**
     * Base URL of the image server.
     */
    public static synchronized String getBaseUrl() {
        return gfsUri != null ? gfsUri : ServerUrls.EnvUrls.webUrl;
    }

    public static String getImageBaseUrl() {
        return getBaseUrl();
    }

    /**
     * Base URL of the delivery integration pages.
     */
    public static synchronized String getWebBaseUrl() {
        return foodyIntegrationEndpoint != null ? foodyIntegrationEndpoint : ServerUrls.EnvUrls.webUrl;
    }

    private static void save(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
