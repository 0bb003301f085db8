package com.ixtefen.android.ocha.framework.service.host.protocol;

/**
 * A decoded packet: its type, its header and its body, the JSON text of the request or reply.
 */
public final class Packet {

    private final int type;
    private final PacketHeader header;
    private String body;

    public Packet(int type, PacketHeader header, String body) {
        this.type = type;
        this.header = header;
        this.body = body;
    }

    public int getType() {
        return type;
    }

    public PacketHeader getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Packet)) {
            return false;
        }
        Packet that = (Packet) other;
        return type == that.type
                && (header == null ? that.header == null : header.equals(that.header))
                && (body == null ? that.body == null : body.equals(that.body));
    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (header == null ? 0 : header.hashCode());
        return 31 * result + (body == null ? 0 : body.hashCode());
    }

    @Override
    public String toString() {
        return "Packet(type=" + type + ", header=" + header + ", body=" + body + ")";
    }
}
