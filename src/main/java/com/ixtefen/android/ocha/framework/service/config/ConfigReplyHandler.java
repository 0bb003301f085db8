/*
 * Handles a loaded client config by copying its free trial settings into the SyncStatusHelper
 * instance for the stored context. Only the enabled flag and the duration are read, and each is
 * written only when the reply carries it.
 */
package com.ixtefen.android.ocha.framework.service.config;

import android.content.Context;

import com.ixtefen.android.ocha.domain.interactor.config.model.ClientConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.config.model.FreeTrialConfig;
import com.ixtefen.android.ocha.domain.interactor.config.service.ConfigListener;
import com.ixtefen.android.ocha.framework.utils.SyncStatusHelper;

public final class ConfigReplyHandler implements ConfigListener {
    /**
     * Context used only to look up the SyncStatusHelper instance each time a value is written.
     */
    private final Context appContext;

    public ConfigReplyHandler(Context context) {
        this.appContext = context;
    }

    @Override
    public void onConfigLoaded(ClientConfigResponse reply) {
        FreeTrialConfig freeTrialConfig = reply.freeTrial;
        // A reply with no freeTrial block writes nothing, so settings stored earlier stay as they
        // were.
        if (freeTrialConfig != null) {
            Boolean enabled = freeTrialConfig.getEnabled();
            if (enabled != null) {
                // The unboxing happens only after the null check, so a missing flag can never
                // cause a NullPointerException.
                boolean it = ((Boolean) enabled).booleanValue();
                SyncStatusHelper.Companion.getInstance(this.appContext).setFreeTrialEnabled(it);
            }
            Integer freeTrialDuration = freeTrialConfig.getDuration();
            // The duration is handled on its own, so a block that carries only the flag updates
            // just the flag.
            if (freeTrialDuration != null) {
                int duration = ((Number) freeTrialDuration).intValue();
                SyncStatusHelper.Companion.getInstance(this.appContext).setFreeTrialDuration(duration);
            }
        }
    }
}
