package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The shop's redeem rule: {@code points} points pay {@code amount} of a bill.
 */
public final class MemberPointRedeemRuleParam {
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("points")
    private Long points;
    @SerializedName("is_active")
    private Boolean isEnabled;

    public MemberPointRedeemRuleParam() {
    }

    public MemberPointRedeemRuleParam(BigDecimal amount, Long points, Boolean isEnabled) {
        this.amount = amount;
        this.points = points;
        this.isEnabled = isEnabled;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public Long getPoints() {
        return points;
    }

    public void setPoints(Long points) {
        this.points = points;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public MemberPointRedeemRuleParam copy() {
        return new MemberPointRedeemRuleParam(amount, points, isEnabled);
    }
}
