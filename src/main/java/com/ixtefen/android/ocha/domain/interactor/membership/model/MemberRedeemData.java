/*
 * Groups a member account, the redeem rule that applies and the money amount that can be redeemed.
 * All three can be changed through setters. It implements Serializable and has no JSON key
 * annotations, so it travels by Java serialization rather than by Gson mapping. The no-arg
 * constructor passes mask 7, so the account and rule start null and moneyRedeemable starts at
 * BigDecimal.ZERO.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.io.Serializable;
import java.math.BigDecimal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberRedeemData implements Serializable {
    private MemberAccountInfo memberAccountInfo;
    private MemberPointRedeemRuleParam redeemRule;
    /**
     * BigDecimal.equals also compares scale. An amount of 1.0 and one of 1.00 make two otherwise
     * identical records unequal.
     */
    private BigDecimal moneyRedeemable;

    public MemberRedeemData() {
        this((MemberAccountInfo) null, (MemberPointRedeemRuleParam) null, (BigDecimal) null, 7, (DefaultConstructorMarker) null);
    }

    public MemberRedeemData(MemberAccountInfo memberAccountInfo, MemberPointRedeemRuleParam redeemRule, BigDecimal moneyRedeemable) {
        this.memberAccountInfo = memberAccountInfo;
        this.redeemRule = redeemRule;
        this.moneyRedeemable = moneyRedeemable;
    }

    public final MemberAccountInfo getMemberAccountInfo() {
        return this.memberAccountInfo;
    }

    public final void setMemberAccountInfo(MemberAccountInfo memberAccountInfo) {
        this.memberAccountInfo = memberAccountInfo;
    }

    public final void setRedeemRule(MemberPointRedeemRuleParam redeemRule) {
        this.redeemRule = redeemRule;
    }

    public final void setMoneyRedeemable(BigDecimal moneyRedeemable) {
        this.moneyRedeemable = moneyRedeemable;
    }

    public final MemberPointRedeemRuleParam getRedeemRule() {
        return this.redeemRule;
    }

    public final BigDecimal getMoneyRedeemable() {
        return this.moneyRedeemable;
    }

    public MemberRedeemData(MemberAccountInfo memberAccountInfo, MemberPointRedeemRuleParam redeemRule, BigDecimal moneyRedeemable, int mask, DefaultConstructorMarker marker) {
        // Bits 1 and 2 null the account and the rule. Bit 4 sets moneyRedeemable to
        // BigDecimal.ZERO instead of null.
        this((mask & 1) != 0 ? null : memberAccountInfo, (mask & 2) != 0 ? null : redeemRule, (mask & 4) != 0 ? BigDecimal.ZERO : moneyRedeemable);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberRedeemData)) {
            return false;
        }
        MemberRedeemData memberRedeemData = (MemberRedeemData) obj;
        return Intrinsics.areEqual(this.memberAccountInfo, memberRedeemData.memberAccountInfo) && Intrinsics.areEqual(this.redeemRule, memberRedeemData.redeemRule) && Intrinsics.areEqual(this.moneyRedeemable, memberRedeemData.moneyRedeemable);
    }

    @Override
    public int hashCode() {
        MemberAccountInfo memberAccountInfo = this.memberAccountInfo;
        int result = (memberAccountInfo == null ? 0 : memberAccountInfo.hashCode()) * 31;
        MemberPointRedeemRuleParam redeemRule = this.redeemRule;
        // moneyRedeemable is hashed without a null check, so hashCode expects it to be non-null.
        // The default of BigDecimal.ZERO meets that, but setMoneyRedeemable(null) would not.
        return ((result + (redeemRule == null ? 0 : redeemRule.hashCode())) * 31) + this.moneyRedeemable.hashCode();
    }

    @Override
    public String toString() {
        return "MemberRedeemData(memberAccountInfo=" + this.memberAccountInfo + ", redeemRule=" + this.redeemRule + ", moneyRedeemable=" + this.moneyRedeemable + ')';
    }
}
