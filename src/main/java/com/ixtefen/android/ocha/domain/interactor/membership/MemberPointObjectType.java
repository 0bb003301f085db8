package com.ixtefen.android.ocha.domain.interactor.membership;

/**
 * The kind of object a point rule is attached to.
 */
public enum MemberPointObjectType {
    MEMBER_POINT_OBJECT_TYPE_ITEM(1);

    private final int value;

    MemberPointObjectType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
