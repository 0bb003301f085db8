package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;

import java.util.List;

/**
 * The shop's point rules as the server holds them: the pay-reward and redeem rules, the signup
 * reward and the per-item rules, and the member rule data version they stand at.
 */
public final class MemberPointRuleInfoResponse extends ApiResponse {
    @SerializedName("member_data_version")
    private long dataVersion;
    @SerializedName("pay_reward")
    private MemberHeader pointRule;
    @SerializedName("redeem_for_money")
    private MemberPointRedeemRuleParam redeemRule;
    @SerializedName("signup_reward")
    private MemberPointRuleSignupReward signupReward;
    @SerializedName("object_rules")
    private List<MemberLabel> objectRules;

    public long getDataVersion() {
        return dataVersion;
    }

    public MemberHeader getPointRule() {
        return pointRule;
    }

    public MemberPointRedeemRuleParam getRedeemRule() {
        return redeemRule;
    }

    public MemberPointRuleSignupReward getSignupReward() {
        return signupReward;
    }

    public List<MemberLabel> getObjectRules() {
        return objectRules;
    }
}
