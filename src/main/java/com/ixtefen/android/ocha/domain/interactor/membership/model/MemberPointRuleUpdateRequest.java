/*
 * Builds the request body for updating point rules: a pay reward, a redeem-for-money rule, a
 * signup reward and an object rule list, each serialized by Gson under its annotated key. Unlike
 * the reply, it carries no version and does not extend ApiResponse. The no-arg constructor passes
 * mask 15, which sets all four fields to null. equals and hashCode compare and fold the four
 * fields null-safely.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleUpdateRequest {
    @SerializedName("pay_reward")
    private final MemberHeader payReward;
    @SerializedName("redeem_for_money")
    private final MemberPointRedeemRuleParam redeemForMoney;
    @SerializedName("signup_reward")
    private final MemberPointRuleSignupReward signupReward;
    @SerializedName("object_rules")
    private List<MemberLabel> objectRules;

    public MemberPointRuleUpdateRequest() {
        this((MemberHeader) null, (MemberPointRedeemRuleParam) null, (MemberPointRuleSignupReward) null, (List) null, 15, (DefaultConstructorMarker) null);
    }

    public MemberPointRuleUpdateRequest(MemberHeader payReward, MemberPointRedeemRuleParam redeemForMoney, MemberPointRuleSignupReward signupReward, List<MemberLabel> objectRules) {
        this.payReward = payReward;
        this.redeemForMoney = redeemForMoney;
        this.signupReward = signupReward;
        this.objectRules = objectRules;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it appear in this request.
     */
    public final List<MemberLabel> getObjectRules() {
        return this.objectRules;
    }

    public MemberPointRuleUpdateRequest(MemberHeader payReward, MemberPointRedeemRuleParam redeemForMoney, MemberPointRuleSignupReward signupReward, List objectRules, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4 and 8 map to payReward, redeemForMoney, signupReward and objectRules, and a
        // set bit nulls that field. Mask 15 sets every bit, so all four become null.
        this((mask & 1) != 0 ? null : payReward, (mask & 2) != 0 ? null : redeemForMoney, (mask & 4) != 0 ? null : signupReward, (mask & 8) != 0 ? null : objectRules);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleUpdateRequest)) {
            return false;
        }
        MemberPointRuleUpdateRequest memberPointRuleUpdateRequest = (MemberPointRuleUpdateRequest) obj;
        return Intrinsics.areEqual(this.payReward, memberPointRuleUpdateRequest.payReward) && Intrinsics.areEqual(this.redeemForMoney, memberPointRuleUpdateRequest.redeemForMoney) && Intrinsics.areEqual(this.signupReward, memberPointRuleUpdateRequest.signupReward) && Intrinsics.areEqual(this.objectRules, memberPointRuleUpdateRequest.objectRules);
    }

    @Override
    public int hashCode() {
        MemberHeader payReward = this.payReward;
        // Each field is folded as (result + hash) * 31 with null counted as 0, so a request with
        // all fields null hashes to 0.
        int result = (payReward == null ? 0 : payReward.hashCode()) * 31;
        MemberPointRedeemRuleParam redeemForMoney = this.redeemForMoney;
        result = (result + (redeemForMoney == null ? 0 : redeemForMoney.hashCode())) * 31;
        MemberPointRuleSignupReward signupReward = this.signupReward;
        result = (result + (signupReward == null ? 0 : signupReward.hashCode())) * 31;
        List<MemberLabel> objectRules = this.objectRules;
        return result + (objectRules == null ? 0 : objectRules.hashCode());
    }

    @Override
    public String toString() {
        return "MemberPointRuleUpdateRequest(payReward=" + this.payReward + ", redeemForMoney=" + this.redeemForMoney + ", signupReward=" + this.signupReward + ", objectRules=" + this.objectRules + ')';
    }
}
