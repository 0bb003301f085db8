package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Row of table "DBHOST_CART_EXTRA_FEE" (read and written by {@link DBHostCartExtraFeeDao}): an
 * extra fee (service charge, tax ...) of a {@link DBHostCart} (CART_ID), keyed by its client id.
 */
public class DBHostCartExtraFee implements SyncableEntity<DBHostCartExtraFee> {

    private String clientId;
    private long hostId;
    private long serverId;
    /** The UID column: the id of the user who made the row. */
    private long userId;
    private long deviceId;
    private int section;
    private int sequence;
    private String text;
    private String textEn;
    private String percent;
    private int type;
    private String extraFeeId;
    private String value;
    private long updateTime;
    private long addTime;
    private String cartId;
    private String clientData;
    private boolean enabled;
    private boolean dirty;

    public DBHostCartExtraFee() {
    }

    public DBHostCartExtraFee(String clientId, long hostId, long serverId, long userId, long deviceId, int section, int sequence, String text, String textEn, String percent, int type, String extraFeeId, String value, long updateTime, long addTime, String cartId, String clientData, boolean enabled, boolean dirty) {
        this.clientId = clientId;
        this.hostId = hostId;
        this.serverId = serverId;
        this.userId = userId;
        this.deviceId = deviceId;
        this.section = section;
        this.sequence = sequence;
        this.text = text;
        this.textEn = textEn;
        this.percent = percent;
        this.type = type;
        this.extraFeeId = extraFeeId;
        this.value = value;
        this.updateTime = updateTime;
        this.addTime = addTime;
        this.cartId = cartId;
        this.clientData = clientData;
        this.enabled = enabled;
        this.dirty = dirty;
    }

    /**
     * Takes every column of the other copy, unless this row still holds changes not yet sent
     * (dirty) or the other copy is older.
     */
    @Override
    public void mergeFrom(DBHostCartExtraFee other) {
        if (other == null || dirty || other.updateTime < updateTime) {
            return;
        }
        hostId = other.hostId;
        serverId = other.serverId;
        userId = other.userId;
        deviceId = other.deviceId;
        section = other.section;
        sequence = other.sequence;
        text = other.text;
        textEn = other.textEn;
        percent = other.percent;
        type = other.type;
        extraFeeId = other.extraFeeId;
        value = other.value;
        updateTime = other.updateTime;
        addTime = other.addTime;
        cartId = other.cartId;
        clientData = other.clientData;
        enabled = other.enabled;
        dirty = other.dirty;
    }

    /** Nothing is cached. */
    @Override
    public void reset() {
    }

    /** The client id, the row's key. */
    @Override
    public String getUid() {
        return clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextEn() {
        return textEn;
    }

    public void setTextEn(String textEn) {
        this.textEn = textEn;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtraFeeId() {
        return extraFeeId;
    }

    public void setExtraFeeId(String extraFeeId) {
        this.extraFeeId = extraFeeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

}
