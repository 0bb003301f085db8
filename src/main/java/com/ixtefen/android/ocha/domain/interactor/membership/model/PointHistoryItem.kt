package com.ixtefen.android.ocha.domain.interactor.membership.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * One change of a member's points as the history lists it: why (a free-text [reason] or a
 * [reasonCode]), where and when ([timestamp] in seconds), the bill it came from, and the balance
 * before and after.
 */
data class PointHistoryItem(
    @SerializedName("reason") var reason: String? = null,
    @SerializedName("reason_code") var reasonCode: Int? = null,
    @SerializedName("branch_name") var branchName: String? = null,
    @SerializedName("timestamp") var timestamp: Long? = null,
    @SerializedName("receipt_number") var receiptNumber: String? = null,
    @SerializedName("bill_amount") var billAmount: BigDecimal? = null,
    @SerializedName("balance") var balance: Long? = null,
    @SerializedName("previous_balance") var previousBalance: Long? = null
)
