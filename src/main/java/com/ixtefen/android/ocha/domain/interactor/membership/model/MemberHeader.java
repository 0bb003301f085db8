package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * The shop's pay-reward rule: a member earns {@code points} for every {@code amount} spent.
 */
public final class MemberHeader {
    @SerializedName("amount")
    private BigDecimal amount;
    @SerializedName("points")
    private Long points;
    @SerializedName("is_active")
    private Boolean isEnabled;

    public MemberHeader() {
    }

    public MemberHeader(BigDecimal amount, Long points, Boolean isEnabled) {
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

    public MemberHeader copy() {
        return new MemberHeader(amount, points, isEnabled);
    }
}
