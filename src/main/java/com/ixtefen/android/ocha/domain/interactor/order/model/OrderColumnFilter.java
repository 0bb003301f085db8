/*
 * Gson-mapped set of column filters for an order query, each a list of ids or integer codes under
 * its own key. The fields are public, mutable and never initialized, so any list not set by the
 * caller stays null.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class OrderColumnFilter
{
    @SerializedName("order_id_list")
    public List<Long> orderIdList;

    @SerializedName("payment_status_list")
    public List<Integer> paymentStatusList;

    @SerializedName("refund_status_list")
    public List<Integer> refundStatusList;

    @SerializedName("uid_list")
    public List<Long> uidList;

    @SerializedName("payment_type_list")
    public List<Integer> paymentTypeList;

    @SerializedName("status_list")
    public List<Integer> statusList;

    @SerializedName("dine_type_list")
    public List<Integer> dineTypeList;
}
