/*
 * Gathers what is known about point rewards: the member point rule list, whether points are
 * enabled for the shop and whether the pay reward is active. setMemberPointRuleList, applySettings
 * and withPointReward each overwrite only their own field and return this, so they can be chained
 * in any order, for example
 * setMemberPointRuleList(list).applySettings(settings).withPointReward(header). The no-arg
 * constructor passes mask 7, so the list starts null and both flags start false.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberRewardData {
    private List<MemberLabel> memberPointRuleList;
    private boolean isPointEnabled;
    private boolean isPointRewardEnable;

    public MemberRewardData() {
        this((List) null, false, false, 7, (DefaultConstructorMarker) null);
    }

    public MemberRewardData(List<MemberLabel> memberPointRuleList, boolean isPointEnabled, boolean isPointRewardEnable) {
        this.memberPointRuleList = memberPointRuleList;
        this.isPointEnabled = isPointEnabled;
        this.isPointRewardEnable = isPointRewardEnable;
    }

    public final List<MemberLabel> getMemberPointRuleList() {
        return this.memberPointRuleList;
    }

    public final boolean isPointEnabled() {
        return this.isPointEnabled;
    }

    public final boolean isPointRewardEnable() {
        return this.isPointRewardEnable;
    }

    public final MemberRewardData setMemberPointRuleList(List<MemberLabel> memberPointRuleList) {
        this.memberPointRuleList = memberPointRuleList;
        return this;
    }

    /** Points are enabled only when both the membership and its point system are switched on ("1"). */
    public final MemberRewardData applySettings(ShopSettings shopSettings) {
        // "1" is passed as the first argument, so a null setting value gives false instead of
        // failing. Any other value, such as "0" or "true", also gives false. shopSettings itself
        // must not be null.
        boolean enabled = Intrinsics.areEqual("1", shopSettings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_ENABLED)) && Intrinsics.areEqual("1", shopSettings.getSettingValue(ShopSettingField.SETTING_MEMBERSHIP_POINT_SYSTEM_ENABLED));
        this.isPointEnabled = enabled;
        return this;
    }

    /** The reward is enabled when a rate is set and the points are not explicitly zero. */
    public final MemberRewardData withPointReward(MemberHeader memberHeader) {
        boolean enabled;
        // If the header is null or its amount is null, the reward is off. If amount is set and
        // points is null, the reward is on. If amount is set and points is 0, the reward is off.
        // If amount is set and points is 5, the reward is on.
        if ((memberHeader == null ? null : memberHeader.getAmount()) != null) {
            Long points = memberHeader.getPoints();
            enabled = points == null || points.longValue() != 0L;
        } else {
            enabled = false;
        }
        this.isPointRewardEnable = enabled;
        return this;
    }

    public MemberRewardData(List memberPointRuleList, boolean isPointEnabled, boolean isPointRewardEnable, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls the rule list, and bits 2 and 4 reset isPointEnabled and isPointRewardEnable
        // to false.
        this((mask & 1) != 0 ? null : memberPointRuleList, (mask & 2) != 0 ? false : isPointEnabled, (mask & 4) != 0 ? false : isPointRewardEnable);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberRewardData)) {
            return false;
        }
        MemberRewardData memberRewardData = (MemberRewardData) obj;
        return Intrinsics.areEqual(this.memberPointRuleList, memberRewardData.memberPointRuleList) && this.isPointEnabled == memberRewardData.isPointEnabled && this.isPointRewardEnable == memberRewardData.isPointRewardEnable;
    }

    @Override
    public int hashCode() {
        List<MemberLabel> list = this.memberPointRuleList;
        int result = (list == null ? 0 : list.hashCode()) * 31;
        // Each flag adds 1 when true and 0 when false before the multiply. A null list with both
        // flags true hashes to (0*31 + 1)*31 + 1 = 32.
        result = (result + (this.isPointEnabled ? 1 : 0)) * 31;
        return result + (this.isPointRewardEnable ? 1 : 0);
    }

    @Override
    public String toString() {
        return "MemberRewardData(memberPointRuleList=" + this.memberPointRuleList + ", isPointEnabled=" + this.isPointEnabled + ", isPointRewardEnable=" + this.isPointRewardEnable + ')';
    }
}
