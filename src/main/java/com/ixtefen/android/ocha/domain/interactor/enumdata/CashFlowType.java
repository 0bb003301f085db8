package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kind of a cash drawer activity (cash flow) recorded in a session.
 */
public enum CashFlowType {
    DRAWER_ACT_NA(0),
    DRAWER_ACT_CASH_SALE(1),
    DRAWER_ACT_CASH_REFUND(2),
    DRAWER_ACT_PAY_IN(3),
    DRAWER_ACT_PAY_OUT(4),
    DRAWER_ACT_TIPS(5),
    DRAWER_ACT_VOID_ORDER(6);

    public final int id;

    CashFlowType(int id) {
        this.id = id;
    }

    /**
     * The type with the given id; an unknown id gives DRAWER_ACT_NA.
     */
    public static CashFlowType convert(int id) {
        for (CashFlowType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return DRAWER_ACT_NA;
    }
}
