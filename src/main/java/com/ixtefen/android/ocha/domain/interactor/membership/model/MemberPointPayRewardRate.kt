package com.ixtefen.android.ocha.domain.interactor.membership.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A preset pay-reward rate offered in the point settings: [points] earned for every [amount] spent.
 */
data class MemberPointPayRewardRate(
    @SerializedName("amount") val amount: BigDecimal?,
    @SerializedName("points") val points: Long?
)
