package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * Header of a packet of the LAN host protocol: the command and the id of the request it belongs
 * to (ProtocolConstants.getSpecialCode() for a push from the host).
 */
public final class PacketHeader {

    private final int commandCode;
    private final long requestId;

    public PacketHeader(int commandCode, long requestId) {
        this.commandCode = commandCode;
        this.requestId = requestId;
    }

    public int getCommandCode() {
        return commandCode;
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PacketHeader)) {
            return false;
        }
        PacketHeader that = (PacketHeader) other;
        return commandCode == that.commandCode && requestId == that.requestId;
    }

    @Override
    public int hashCode() {
        return 31 * commandCode + Long.hashCode(requestId);
    }

    @Override
    public String toString() {
        return "PacketHeader(commandCode=" + commandCode + ", requestId=" + requestId + ")";
    }
}
