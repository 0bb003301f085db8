package com.ixtefen.android.ocha.framework.service.host.helper;

import com.ixtefen.android.ocha.domain.communication.EventBus;

/**
 * Sets the injected field of HostHelper for the user graph.
 */
public final class HostHelperInjector {

    private HostHelperInjector() {
    }

    public static void setHelperService(HostHelper instance, EventBus helperService) {
        instance.helperService = helperService;
    }
}
