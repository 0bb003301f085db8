/*
 * Carries a HostConfig as the payload. A null config throws from the check, which runs after the
 * base constructor.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;

import kotlin.jvm.internal.Intrinsics;

public final class ShopInfoEvent extends CommunicationEvent<HostConfig> {
    public ShopInfoEvent(HostConfig info) {
        super(info);
        Intrinsics.checkNotNullParameter(info, "info");
    }
}
