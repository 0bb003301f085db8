/*
 * Carries the signup reward rule of the point system (chain id, shop id, uid, points and an active
 * flag) as a sync entity mapped to JSON by its annotated keys. The no-arg constructor passes mask
 * 31 to the mask constructor. copy builds a new instance from explicit values. copyFields$default
 * lets a caller supply only some values and takes the rest from an existing reward, chosen by bit.
 * equals and hashCode use all five fields, including the mutable points and isActive.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleSignupReward extends SyncEntity {
    @SerializedName("chain_id")
    private final Long chainId;
    @SerializedName("shop_id")
    private final Long shopId;
    @SerializedName("uid")
    private final Long uid;
    /**
     * points and isActive are the only non-final fields. setPoints and setActive change them in
     * place, and so change the results of equals and hashCode.
     */
    @SerializedName("points")
    private Long points;
    @SerializedName("is_active")
    private Boolean isActive;

    public MemberPointRuleSignupReward(Long chainId, Long shopId, Long uid, Long points, Boolean isActive) {
        this.chainId = chainId;
        this.shopId = shopId;
        this.uid = uid;
        this.points = points;
        this.isActive = isActive;
    }

    /** Fills every field whose bit is set in the mask with 0 or false. */
    public MemberPointRuleSignupReward(Long chainId, Long shopId, Long uid, Long points, Boolean isActive, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is chainId, 2 is shopId, 4 is uid, 8 is points and 16 is isActive. For example,
        // mask 12 zeroes uid and points and keeps the other three arguments as given.
        this((mask & 1) != 0 ? Long.valueOf(0L) : chainId, (mask & 2) != 0 ? Long.valueOf(0L) : shopId, (mask & 4) != 0 ? Long.valueOf(0L) : uid, (mask & 8) != 0 ? Long.valueOf(0L) : points, (mask & 16) != 0 ? Boolean.valueOf(false) : isActive);
    }

    public final Long getPoints() {
        return this.points;
    }

    public final void setPoints(Long points) {
        this.points = points;
    }

    public final void setActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public final Boolean getIsActive() {
        return this.isActive;
    }

    public MemberPointRuleSignupReward() {
        // Mask 31 is 1+2+4+8+16, so every null argument is replaced and the result is (0, 0, 0, 0,
        // false).
        this((Long) null, (Long) null, (Long) null, (Long) null, (Boolean) null, 31, (DefaultConstructorMarker) null);
    }

    /** Copies the reward, taking the current value for every field whose bit is set in the mask. */
    public static MemberPointRuleSignupReward copyFields$default(MemberPointRuleSignupReward reward, Long chainId, Long shopId, Long uid, Long points, Boolean isActive, int mask, Object marker) {
        // The marker argument is never read. For example, mask 23 (1+2+4+16) with points 50 keeps
        // the reward's chain, shop, uid and active flag and sets points to 50.
        if ((mask & 1) != 0) {
            chainId = reward.chainId;
        }
        if ((mask & 2) != 0) {
            shopId = reward.shopId;
        }
        if ((mask & 4) != 0) {
            uid = reward.uid;
        }
        if ((mask & 8) != 0) {
            points = reward.points;
        }
        if ((mask & 16) != 0) {
            isActive = reward.isActive;
        }
        // The source reward is left unchanged. A new instance is always returned, even when every
        // bit is set.
        return reward.copy(chainId, shopId, uid, points, isActive);
    }

    public final MemberPointRuleSignupReward copy(Long chainId, Long shopId, Long uid, Long points, Boolean isActive) {
        return new MemberPointRuleSignupReward(chainId, shopId, uid, points, isActive);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleSignupReward)) {
            return false;
        }
        MemberPointRuleSignupReward memberPointRuleSignupReward = (MemberPointRuleSignupReward) obj;
        return Intrinsics.areEqual(this.chainId, memberPointRuleSignupReward.chainId) && Intrinsics.areEqual(this.shopId, memberPointRuleSignupReward.shopId) && Intrinsics.areEqual(this.uid, memberPointRuleSignupReward.uid) && Intrinsics.areEqual(this.points, memberPointRuleSignupReward.points) && Intrinsics.areEqual(this.isActive, memberPointRuleSignupReward.isActive);
    }

    @Override
    public int hashCode() {
        Long chainId = this.chainId;
        // Fields are folded as (result + hash) * 31 with null counted as 0, so an all-null reward
        // hashes to 0.
        int result = (chainId == null ? 0 : chainId.hashCode()) * 31;
        Long shopId = this.shopId;
        result = (result + (shopId == null ? 0 : shopId.hashCode())) * 31;
        Long uid = this.uid;
        result = (result + (uid == null ? 0 : uid.hashCode())) * 31;
        Long points = this.points;
        result = (result + (points == null ? 0 : points.hashCode())) * 31;
        Boolean isActive = this.isActive;
        return result + (isActive == null ? 0 : isActive.hashCode());
    }

    @Override
    public String toString() {
        return "MemberPointRuleSignupReward(chainId=" + this.chainId + ", shopId=" + this.shopId + ", uid=" + this.uid + ", points=" + this.points + ", isActive=" + this.isActive + ')';
    }
}
