package com.ixtefen.android.ocha.domain.interactor.membership.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A preset redeem rate offered in the point settings: [points] points pay [amount] of a bill.
 */
data class MemberPointRedeemForMoneyRate(
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("points") val points: Long?
)
