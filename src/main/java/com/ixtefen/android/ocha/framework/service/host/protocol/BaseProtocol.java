package com.ixtefen.android.ocha.framework.service.host.protocol;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.framework.utils.crypto.AesCipher;
import com.google.gson.Gson;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Framing and keys of the LAN host protocol, shared by the host (HostMasterProtocol) and the
 * devices that connect to it (SlaveProtocolHandler).
 * <p>
 * A frame is a 4-byte little-endian length followed by the packet: type (4 bytes), command
 * (4 bytes), request id (8 bytes), all little endian, then the body, the UTF-8 JSON text encrypted
 * with AES under the packet's key. A packet built or read with no key uses the default key: the
 * protocol's built-in key, until the host sets the key derived from a device's login
 * (setSlaveKey). After the password login both sides use the session key the host handed out.
 */
public abstract class BaseProtocol {

    private static final int HEADER_SIZE = 16;

    private static final byte[] BUILT_IN_KEY = Arrays.copyOf(CryptoUtils.sha256("ocha.lan.host.protocol"), 16);

    private final Gson gson;

    private volatile byte[] sessionKey;
    private volatile byte[] pendingKey;
    private volatile byte[] slaveKey;

    protected BaseProtocol(Gson gson) {
        this.gson = gson;
    }

    public Gson getGson() {
        return gson;
    }

    public int getHeaderSize() {
        return HEADER_SIZE;
    }

    // ---- keys

    public byte[] getDefaultKey() {
        return slaveKey != null ? slaveKey : BUILT_IN_KEY;
    }

    /**
     * The key derived from a device's login; packets of that device are read and answered with it
     * until the session key is set.
     */
    public void setSlaveKey(byte[] key) {
        this.slaveKey = key;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(byte[] key) {
        this.sessionKey = key;
    }

    protected final byte[] sessionKey() {
        return sessionKey;
    }

    protected final void updateSessionKey(byte[] key) {
        this.sessionKey = key;
    }

    /**
     * A key a device sets for the one reply it waits for during the login.
     */
    protected final byte[] pendingKey() {
        return pendingKey;
    }

    protected final void updatePendingKey(byte[] key) {
        this.pendingKey = key;
    }

    public final boolean hasSessionKey() {
        return sessionKey != null;
    }

    public AesCipher createCipher(byte[] key) throws Exception {
        AesCipher cipher = new AesCipher();
        cipher.init(key);
        return cipher;
    }

    public AesCipher createDecryptor(byte[] key) throws Exception {
        return createCipher(key);
    }

    // ---- building

    /**
     * The whole frame, length prefix included, ready to be written to the socket.
     */
    public byte[] buildPacket(long requestId, int type, int command, byte[] body, byte[] key) {
        try {
            byte[] payload = createCipher(key != null ? key : getDefaultKey()).encrypt(body);
            ByteBuffer buffer = ByteBuffer.allocate(4 + HEADER_SIZE + payload.length).order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(HEADER_SIZE + payload.length);
            buffer.putInt(type);
            buffer.putInt(command);
            buffer.putLong(requestId);
            buffer.put(payload);
            return buffer.array();
        } catch (Exception e) {
            throw new IllegalStateException("packet of command " + command + " could not be built", e);
        }
    }

    public byte[] buildPacket(long requestId, int type, int command, Object body, byte[] key) {
        return encodePacket(requestId, type, command, body, key);
    }

    /**
     * Serializes the body to JSON and frames it.
     */
    public byte[] encodePacket(long requestId, int type, int command, Object body, byte[] key) {
        return buildPacket(requestId, type, command, gson.toJson(body).getBytes(StandardCharsets.UTF_8), key);
    }

    // ---- reading

    /**
     * Reads a packet (the frame without its length prefix); fails when the packet is too short or
     * its body cannot be decrypted with the key.
     */
    public Packet parsePacket(byte[] packetBuf, byte[] key) throws Exception {
        if (packetBuf == null || packetBuf.length < HEADER_SIZE) {
            throw new IllegalArgumentException("packet shorter than its header: " + (packetBuf == null ? null : packetBuf.length));
        }
        ByteBuffer buffer = ByteBuffer.wrap(packetBuf).order(ByteOrder.LITTLE_ENDIAN);
        int type = buffer.getInt();
        int command = buffer.getInt();
        long requestId = buffer.getLong();
        byte[] body = createDecryptor(key != null ? key : getDefaultKey())
                .decrypt(packetBuf, HEADER_SIZE, packetBuf.length - HEADER_SIZE);
        return new Packet(type, new PacketHeader(command, requestId), new String(body, StandardCharsets.UTF_8));
    }

    /**
     * Like parsePacket, but a packet that cannot be read gives null.
     */
    public Packet decodePacket(byte[] packetBuf, byte[] key) {
        try {
            return parsePacket(packetBuf, key);
        } catch (Exception e) {
            AppLog.logWarning("packet could not be read: %s", e.getMessage());
            return null;
        }
    }
}
