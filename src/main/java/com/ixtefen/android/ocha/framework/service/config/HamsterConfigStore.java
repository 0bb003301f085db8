/*
 * Fetches the performance monitor config through ConfigService. The enabled flag and sampling
 * value are stored in the SamplingConfig instance for the stored context, and the config is then
 * emitted. The request is built fresh on each call from false, 1 and null.
 */
package com.ixtefen.android.ocha.framework.service.config;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfig;
import com.ixtefen.android.ocha.domain.interactor.config.model.HamsterConfigGetRequest;
import com.ixtefen.android.ocha.domain.interactor.config.service.HamsterConfigService;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.SamplingConfig;

import rx.Observable;

public final class HamsterConfigStore implements HamsterConfigService {
    private final ConfigService configService;
    /**
     * Used only to look up the SamplingConfig instance when a value is written.
     */
    private final Context context;

    public HamsterConfigStore(ConfigService configRequest, Context context) {
        this.configService = configRequest;
        this.context = context;
    }

    @Override
    public Observable<HamsterConfig> getHamsterConfig() {
        // The raw service Observable is mapped directly, without the
        // NetworkUtils.handleResponseObservable wrapping that FreeTrialConfigStore uses.
        return this.configService.getHamsterConfig(new HamsterConfigGetRequest(false, 1, null))
                .map(response -> applyHamsterConfig(this, response));
    }

    // Stores the performance monitor settings locally and passes the config on.
    private static HamsterConfig applyHamsterConfig(HamsterConfigStore store, ClientConfigResponse response) {
        // A reply without performanceMonitor writes nothing, and the map then emits null.
        HamsterConfig config = response.performanceMonitor;
        if (config != null) {
            // Logs both values under the tag HamsterConfigDataStore, including ones that are null.
            AppLogger.INSTANCE.debug("HamsterConfigDataStore",
                    "HamsterConfig, enable: " + config.getEnabled() + ", sampling: " + config.getSampling());
            Boolean enabled = config.getEnabled();
            // The flag and the sampling value are each written only when present, so a partial
            // config leaves the other setting as it was stored.
            if (enabled != null) {
                boolean it = enabled.booleanValue();
                SamplingConfig.Companion.getInstance(store.context).setEnabled(it);
            }

            Long sampling = config.getSampling();
            if (sampling != null) {
                // The boxed Long is unboxed only after the null check.
                long samplingValue = ((Number) sampling).longValue();
                SamplingConfig.Companion.getInstance(store.context).setSampling(samplingValue);
            }
        }

        // Reads the same field as config, so this is the same object that the writes above were
        // based on.
        return response.performanceMonitor;
    }
}
