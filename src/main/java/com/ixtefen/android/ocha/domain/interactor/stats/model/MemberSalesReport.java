/*
 * Gson-mapped report of sales per member, one row per member account.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class MemberSalesReport {

    @SerializedName("sales_by_members")
    public List<MemberSalesRow> salesByMembers;

    /**
     * Pairs the member's account info with that member's sales total as an exact decimal and a
     * transaction count.
     */
    public static class MemberSalesRow {
        @SerializedName("member")
        public MemberAccountInfo member;
        @SerializedName("sales")
        public BigDecimal sales;
        @SerializedName("transactions")
        public int transactions;
    }
}
