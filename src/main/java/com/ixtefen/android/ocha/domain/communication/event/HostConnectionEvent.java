/*
 * Carries a HostConnectionStatus as the payload. A null status throws, but only after the base
 * constructor has already received it.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.slave.repo.HostConnectionStatus;

import kotlin.jvm.internal.Intrinsics;

public final class HostConnectionEvent extends CommunicationEvent<HostConnectionStatus> {
    public HostConnectionEvent(HostConnectionStatus status) {
        super(status);
        Intrinsics.checkNotNullParameter(status, "status");
    }
}
