/*
 * Holds preset lists of pay-reward rates and redeem-for-money rates as a sync entity, each read
 * from JSON under its annotated key. The no-arg constructor passes mask 3, so both lists start
 * null. Both fields are final, but the getters return the stored ArrayList objects themselves.
 * Edits a caller makes to either list therefore change this object, its equality and its hash.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPresetData extends SyncEntity {
    @SerializedName("pay_reward_rates")
    private final ArrayList<MemberPointPayRewardRate> payRewardRates;
    @SerializedName("redeem_for_money_rates")
    private final ArrayList<MemberPointRedeemForMoneyRate> redeemForMoneyRates;

    public MemberPresetData() {
        this((ArrayList) null, (ArrayList) null, 3, (DefaultConstructorMarker) null);
    }

    public MemberPresetData(ArrayList<MemberPointPayRewardRate> payRewardRates, ArrayList<MemberPointRedeemForMoneyRate> redeemForMoneyRates) {
        this.payRewardRates = payRewardRates;
        this.redeemForMoneyRates = redeemForMoneyRates;
    }

    public final ArrayList<MemberPointPayRewardRate> getPayRewardRates() {
        return this.payRewardRates;
    }

    public final ArrayList<MemberPointRedeemForMoneyRate> getRedeemForMoneyRates() {
        return this.redeemForMoneyRates;
    }

    public MemberPresetData(ArrayList<MemberPointPayRewardRate> payRewardRates, ArrayList<MemberPointRedeemForMoneyRate> redeemForMoneyRates, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls payRewardRates and bit 2 nulls redeemForMoneyRates. Mask 3 sets both bits.
        this((mask & 1) != 0 ? null : payRewardRates, (mask & 2) != 0 ? null : redeemForMoneyRates);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPresetData)) {
            return false;
        }
        MemberPresetData memberPresetData = (MemberPresetData) obj;
        // ArrayList equality compares elements in order, so two presets with the same rates in a
        // different order are not equal.
        return Intrinsics.areEqual(this.payRewardRates, memberPresetData.payRewardRates) && Intrinsics.areEqual(this.redeemForMoneyRates, memberPresetData.redeemForMoneyRates);
    }

    @Override
    public int hashCode() {
        ArrayList<MemberPointPayRewardRate> payRewardRates = this.payRewardRates;
        // A null list counts as 0. With both lists null the hash is 0*31 + 0 = 0.
        int result = (payRewardRates == null ? 0 : payRewardRates.hashCode()) * 31;
        ArrayList<MemberPointRedeemForMoneyRate> redeemForMoneyRates = this.redeemForMoneyRates;
        return result + (redeemForMoneyRates == null ? 0 : redeemForMoneyRates.hashCode());
    }

    @Override
    public String toString() {
        return "MemberPresetData(payRewardRates=" + this.payRewardRates + ", redeemForMoneyRates=" + this.redeemForMoneyRates + ')';
    }
}
