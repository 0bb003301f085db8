/*
 * Links a cart to a member as a sync record. The uid, member id, client time, cart cid and device
 * id are read from and written to JSON under the keys in their annotations. Points earned, money
 * amount, remark and note are transient, so Gson skips them and they exist only in memory. copy,
 * equals, hashCode and toString use only the five serialized fields, so two records that differ
 * only in points or remark are equal.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class CartMemberData extends SyncHostEntity {
    @SerializedName("uid")
    private final Long uid;
    @SerializedName("member_id")
    private final Long memberId;
    @SerializedName("client_time")
    private final Long clientTime;
    @SerializedName("cart_cid")
    private String cartCid;
    @SerializedName("device_id")
    private final Long deviceId;
    private transient Long pointsEarned;
    private transient BigDecimal moneyAmount;
    private transient String remark;
    private transient String note;

    public CartMemberData(Long uid, Long memberId, Long clientTime, String cartCid, Long deviceId) {
        this.uid = uid;
        this.memberId = memberId;
        this.clientTime = clientTime;
        this.cartCid = cartCid;
        this.deviceId = deviceId;
        // The transient values start as zero points, a zero BigDecimal amount and empty strings,
        // so the getters do not return null until a setter stores null.
        this.pointsEarned = 0L;
        this.moneyAmount = BigDecimal.ZERO;
        this.remark = "";
        this.note = "";
    }

    public final Long getUid() {
        return this.uid;
    }

    public final Long getMemberId() {
        return this.memberId;
    }

    public final void setCartCid(String cartCid) {
        this.cartCid = cartCid;
    }

    public final Long getClientTime() {
        return this.clientTime;
    }

    public final String getCartCid() {
        return this.cartCid;
    }

    public final Long getDeviceId() {
        return this.deviceId;
    }

    public final void setPointsEarned(Long pointsEarned) {
        this.pointsEarned = pointsEarned;
    }

    public final Long getPointsEarned() {
        return this.pointsEarned;
    }

    public final void setMoneyAmount(BigDecimal moneyAmount) {
        this.moneyAmount = moneyAmount;
    }

    public final BigDecimal getMoneyAmount() {
        return this.moneyAmount;
    }

    public final void setRemark(String remark) {
        this.remark = remark;
    }

    public final String getRemark() {
        return this.remark;
    }

    public final void setNote(String note) {
        this.note = note;
    }

    public final String getNote() {
        return this.note;
    }

    /** Copies only the serialized fields; the transient ones start from their defaults. */
    public final CartMemberData copy() {
        return new CartMemberData(this.uid, this.memberId, this.clientTime, this.cartCid, this.deviceId);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CartMemberData)) {
            return false;
        }
        CartMemberData cartMemberData = (CartMemberData) obj;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so records
        // whose ids are both null match. The transient fields are not compared.
        return Intrinsics.areEqual(this.uid, cartMemberData.uid) && Intrinsics.areEqual(this.memberId, cartMemberData.memberId) && Intrinsics.areEqual(this.clientTime, cartMemberData.clientTime) && Intrinsics.areEqual(this.cartCid, cartMemberData.cartCid) && Intrinsics.areEqual(this.deviceId, cartMemberData.deviceId);
    }

    @Override
    public int hashCode() {
        Long uid = this.uid;
        // Each field is folded in as (result + fieldHash) * 31, and a null field counts as 0. For
        // example, uid 1 with every other field null gives 1*31*31*31*31 = 923521.
        int result = (uid == null ? 0 : uid.hashCode()) * 31;
        Long memberId = this.memberId;
        result = (result + (memberId == null ? 0 : memberId.hashCode())) * 31;
        Long clientTime = this.clientTime;
        result = (result + (clientTime == null ? 0 : clientTime.hashCode())) * 31;
        String cartCid = this.cartCid;
        result = (result + (cartCid == null ? 0 : cartCid.hashCode())) * 31;
        Long deviceId = this.deviceId;
        return result + (deviceId == null ? 0 : deviceId.hashCode());
    }

    @Override
    public String toString() {
        return "CartMemberData(uid=" + this.uid + ", memberId=" + this.memberId + ", clientTime=" + this.clientTime + ", cartCid=" + this.cartCid + ", deviceId=" + this.deviceId + ')';
    }
}
