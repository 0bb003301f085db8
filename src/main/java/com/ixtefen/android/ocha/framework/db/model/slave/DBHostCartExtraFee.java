package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.SyncableEntity;

/**
 * Payment row of an order, merged from remote copies by version.
 */
public class DBHostCartExtraFee implements SyncableEntity<DBHostCartExtraFee> {

    private String key;
    private long localTime;
    private long serverTime;
    private long paidAmount;
    private long changeAmount;
    private int paymentType;
    private int sequence;
    private String reference;
    private String cardNumber;
    private String authCode;
    private int channel;
    private String bank;
    private String memo;
    private long version;
    private long revision;
    private String provider;
    private String receiptNo;
    private boolean modified;
    private boolean locked;

    public DBHostCartExtraFee(String key, long localTime, long serverTime, long paidAmount, long changeAmount, int paymentType, int sequence, String reference, String cardNumber, String authCode, int channel, String bank, String memo, long version, long revision, String provider, String receiptNo, boolean modified, boolean locked) {
        this.key = key;
        this.localTime = localTime;
        this.serverTime = serverTime;
        this.paidAmount = paidAmount;
        this.changeAmount = changeAmount;
        this.paymentType = paymentType;
        this.sequence = sequence;
        this.reference = reference;
        this.cardNumber = cardNumber;
        this.authCode = authCode;
        this.channel = channel;
        this.bank = bank;
        this.memo = memo;
        this.version = version;
        this.revision = revision;
        this.provider = provider;
        this.receiptNo = receiptNo;
        this.modified = modified;
        this.locked = locked;
    }

    public DBHostCartExtraFee() {
    }

    /**
     * Applies the remote copy only when its version is strictly higher and this row is unlocked or
     * locally modified. A null entity or a stale version is a no-op.
     */
    @Override
    public void mergeFrom(DBHostCartExtraFee entity) {
        // take the newer remote copy unless this one is locked without local changes
        if (entity != null && version < entity.version && (!locked || modified)) {
            serverTime = entity.serverTime;
            // This merge copies localTime unconditionally, so a zero remote value overwrites it.
            // The other entity types skip zero.
            localTime = entity.localTime;
            paidAmount = entity.paidAmount;
            changeAmount = entity.changeAmount;
            paymentType = entity.paymentType;
            sequence = entity.sequence;
            reference = entity.reference;
            cardNumber = entity.cardNumber;
            authCode = entity.authCode;
            channel = entity.channel;
            bank = entity.bank;
            // Only version is taken here; revision and locked keep their local values.
            version = entity.version;
            provider = entity.provider;
            receiptNo = entity.receiptNo;
            modified = entity.modified;
            memo = entity.memo;
        }
    }

    /**
     * Nothing is cached, so reset has nothing to clear.
     */
    @Override
    public void reset() {
    }

    @Override
    public String getUid() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getLocalTime() {
        return localTime;
    }

    public void setLocalTime(long localTime) {
        this.localTime = localTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(long paidAmount) {
        this.paidAmount = paidAmount;
    }

    public long getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(long changeAmount) {
        this.changeAmount = changeAmount;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getRevision() {
        return revision;
    }

    public void setRevision(long revision) {
        this.revision = revision;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

}
