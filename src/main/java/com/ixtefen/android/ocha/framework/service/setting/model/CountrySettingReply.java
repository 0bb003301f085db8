/*
 * Reply whose "country" key is parsed into the Currency type.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.setting.Currency;
import com.google.gson.annotations.SerializedName;

public class CountrySettingReply extends ApiResponse {
    @SerializedName("country")
    public Currency country;
}
