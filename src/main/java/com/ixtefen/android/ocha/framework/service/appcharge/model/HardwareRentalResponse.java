/*
 * Gson-mapped response for the hardware rental endpoint: the ApiResponse fields plus device data
 * under "rental_hardware", exposed through a getter that SubscriptionClient unwraps.
 */
package com.ixtefen.android.ocha.framework.service.appcharge.model;

import com.ixtefen.android.ocha.domain.interactor.base.ApiResponse;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData;
import com.google.gson.annotations.SerializedName;

/**
 * Response body for API '/api/hardware/rental/get/'
 */
public final class HardwareRentalResponse extends ApiResponse {

  @SerializedName("rental_hardware")
  private com.ixtefen.android.ocha.domain.interactor.subscription.model.ImsDeviceData hardwareRental;

  public final ImsDeviceData getHardwareRental() {
    return hardwareRental;
  }
}
