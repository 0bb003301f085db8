/*
 * Holds the server's reply to a point-rule update. It carries the member data version, the pay
 * reward, the redeem-for-money rule, the signup reward and the object rule list, each read from
 * JSON by its annotated key. The no-arg constructor passes mask 31, so a reply built that way
 * starts with version 0 and every other field null. Only objectRules can be replaced after
 * construction. equals and hashCode cover all five fields: the primitive version is compared by
 * value and the rest are compared null-safely.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointRuleUpdateReply extends ApiResponse {
    @SerializedName("member_data_version")
    private final long dataVersion;
    @SerializedName("pay_reward")
    private final MemberHeader payReward;
    @SerializedName("redeem_for_money")
    private final MemberPointRedeemRuleParam redeemForMoney;
    @SerializedName("signup_reward")
    private final MemberPointRuleSignupReward signupReward;
    /**
     * The getter returns the stored list itself, not a copy, so a caller that edits the list
     * changes this reply and its hash. setObjectRules swaps the whole reference.
     */
    @SerializedName("object_rules")
    private List<MemberLabel> objectRules;

    public MemberPointRuleUpdateReply() {
        this(0L, (MemberHeader) null, (MemberPointRedeemRuleParam) null, (MemberPointRuleSignupReward) null, (List) null, 31, (DefaultConstructorMarker) null);
    }

    public MemberPointRuleUpdateReply(long dataVersion, MemberHeader payReward, MemberPointRedeemRuleParam redeemForMoney, MemberPointRuleSignupReward signupReward, List<MemberLabel> objectRules) {
        this.dataVersion = dataVersion;
        this.payReward = payReward;
        this.redeemForMoney = redeemForMoney;
        this.signupReward = signupReward;
        this.objectRules = objectRules;
    }

    public final long getDataVersion() {
        return this.dataVersion;
    }

    public final MemberHeader getPayReward() {
        return this.payReward;
    }

    public final MemberPointRedeemRuleParam getRedeemForMoney() {
        return this.redeemForMoney;
    }

    public final MemberPointRuleSignupReward getSignupReward() {
        return this.signupReward;
    }

    public final void setObjectRules(List<MemberLabel> objectRules) {
        this.objectRules = objectRules;
    }

    public final List<MemberLabel> getObjectRules() {
        return this.objectRules;
    }

    public MemberPointRuleUpdateReply(long dataVersion, MemberHeader payReward, MemberPointRedeemRuleParam redeemForMoney, MemberPointRuleSignupReward signupReward, List objectRules, int mask, DefaultConstructorMarker marker) {
        // Bit 1 resets dataVersion to 0. Bits 2, 4, 8 and 16 null payReward, redeemForMoney,
        // signupReward and objectRules in turn. For example, mask 24 clears only signupReward and
        // objectRules.
        this((mask & 1) != 0 ? 0 : dataVersion, (mask & 2) != 0 ? null : payReward, (mask & 4) != 0 ? null : redeemForMoney, (mask & 8) != 0 ? null : signupReward, (mask & 16) != 0 ? null : objectRules);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointRuleUpdateReply)) {
            return false;
        }
        MemberPointRuleUpdateReply memberPointRuleUpdateReply = (MemberPointRuleUpdateReply) obj;
        // The version is compared with == because it is a primitive. The four object fields go
        // through null-safe Intrinsics.areEqual.
        return this.dataVersion == memberPointRuleUpdateReply.dataVersion && Intrinsics.areEqual(this.payReward, memberPointRuleUpdateReply.payReward) && Intrinsics.areEqual(this.redeemForMoney, memberPointRuleUpdateReply.redeemForMoney) && Intrinsics.areEqual(this.signupReward, memberPointRuleUpdateReply.signupReward) && Intrinsics.areEqual(this.objectRules, memberPointRuleUpdateReply.objectRules);
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit version into an int. For version 5 that is 5, so the
        // running result starts at 5*31 = 155.
        int result = Long.hashCode(this.dataVersion) * 31;
        MemberHeader payReward = this.payReward;
        result = (result + (payReward == null ? 0 : payReward.hashCode())) * 31;
        MemberPointRedeemRuleParam redeemForMoney = this.redeemForMoney;
        result = (result + (redeemForMoney == null ? 0 : redeemForMoney.hashCode())) * 31;
        MemberPointRuleSignupReward signupReward = this.signupReward;
        result = (result + (signupReward == null ? 0 : signupReward.hashCode())) * 31;
        List<MemberLabel> objectRules = this.objectRules;
        return result + (objectRules == null ? 0 : objectRules.hashCode());
    }

    @Override
    public String toString() {
        return "MemberPointRuleUpdateReply(version=" + this.dataVersion + ", payReward=" + this.payReward + ", redeemForMoney=" + this.redeemForMoney + ", signupReward=" + this.signupReward + ", objectRules=" + this.objectRules + ')';
    }
}
