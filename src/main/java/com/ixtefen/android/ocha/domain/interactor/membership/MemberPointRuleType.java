package com.ixtefen.android.ocha.domain.interactor.membership;

/**
 * Bits of a point rule's type mask: a rule may allow earning points on payment, redeeming points
 * for money, or both (3).
 */
public enum MemberPointRuleType {
    MEMBER_POINT_RULE_TYPE_PAY_REWARD(1),
    MEMBER_POINT_RULE_TYPE_REDEEM_FOR_MONEY(2);

    private final int value;

    MemberPointRuleType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
