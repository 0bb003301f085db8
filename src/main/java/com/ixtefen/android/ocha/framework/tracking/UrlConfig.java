/*
 * Picks the tracking API URL and the lite config URL for the current environment. Each one comes
 * from a five-entry table indexed by NetworkUtils.getEnvIndex(), is passed through
 * NetworkUtils.serverUrl, and is resolved once when the class loads. Callers reach the values
 * through the singleton instance.
 */
package com.ixtefen.android.ocha.framework.tracking;

import com.ixtefen.android.ocha.framework.utils.NetworkUtils;

public final class UrlConfig {

    public static final UrlConfig instance = new UrlConfig();

    private static String[] apiUrls = new String[]{
            "https://c-api-bit.tracking.example/vn/tr",
            "https://c-api-bit.test.tracking.example/vn/tr",
            "https://c-api-bit.staging.tracking.example/vn/tr",
            "https://c-api-bit.uat.tracking.example/vn/tr",
            "https://c-api-bit.test.tracking.example/vn/tr"
    };

    /**
     * Computed once during class initialization; an index outside 0..4 makes class loading fail
     * with ArrayIndexOutOfBoundsException, and a later change of environment index is not picked
     * up.
     */
    private static final String apiUrl = NetworkUtils.serverUrl(apiUrls[NetworkUtils.getEnvIndex()]);

    private static String[] liteConfigUrls = new String[]{
            "https://live.pos.example/img/email/lite_config.json",
            "https://test.pos.example/img/email/lite_config.json",
            "https://test.pos.example/img/email/lite_config.json",
            "https://test.pos.example/img/email/lite_config.json",
            "https://dev.pos.example/img/email/lite_config.json"
    };

    private static final String liteConfigUrl = NetworkUtils.serverUrl(liteConfigUrls[NetworkUtils.getEnvIndex()]);

    private UrlConfig() {
    }

    public final String getApiUrl() {
        return apiUrl;
    }

    public final String getLiteConfigUrl() {
        return liteConfigUrl;
    }
}
