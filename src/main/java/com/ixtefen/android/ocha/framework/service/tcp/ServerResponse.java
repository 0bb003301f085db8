/*
 * Immutable value pairing a request id with the Packet received for it, where the packet may be
 * null. equals and hashCode cover both fields, so two responses with the same id are equal only
 * when their packets are equal too.
 */
package com.ixtefen.android.ocha.framework.service.tcp;

import com.ixtefen.android.ocha.framework.service.host.protocol.Packet;

import kotlin.jvm.internal.Intrinsics;

public final class ServerResponse {
    private final Packet packet;
    private final long requestId;

    public final long getRequestId() {
        return this.requestId;
    }

    public final Packet getPacket() {
        return this.packet;
    }

    public ServerResponse(long requestId, Packet packet) {
        this.requestId = requestId;
        this.packet = packet;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ServerResponse)) {
            return false;
        }
        ServerResponse serverResponse = (ServerResponse) obj;
        if (this.requestId != serverResponse.requestId) {
            return false;
        }
        return Intrinsics.areEqual(this.packet, serverResponse.packet);
    }

    public int hashCode() {
        int hashCode = Long.hashCode(this.requestId) * 31;
        Packet packet = this.packet;
        // A null packet contributes 0, so requestId 5 with no packet hashes to Long.hashCode(5) *
        // 31 = 155.
        return hashCode + (packet == null ? 0 : packet.hashCode());
    }

    public String toString() {
        return "ServerResponse(requestId=" + this.requestId + ", packet=" + this.packet + ')';
    }
}
