/*
 * Gson-mapped staff sales report: per-user totals keyed by uid, with StaffUser details in a
 * separate list.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.ixtefen.android.ocha.domain.interactor.stats.model.page.StaffUser;
import com.google.gson.annotations.SerializedName;
import java.math.BigDecimal;
import java.util.List;

public class UserSalesReport extends ReportBase {

    /**
     * Rows carry only uid; any name or other details must be found by matching uid against
     * userInfo.
     */
    @SerializedName("users")
    public List<UserSalesRow> users;
    @SerializedName("user_info")
    public List<StaffUser> userInfo;

    /**
     * One user's sales as an exact decimal, plus that user's transaction count.
     */
    public static class UserSalesRow {
        @SerializedName("uid")
        public long uid;
        @SerializedName("sales")
        public BigDecimal sales;
        @SerializedName("transaction_count")
        public int transactionCount;
    }
}
