package com.ixtefen.android.ocha.framework.service.appcharge.model;

/**
 * Request body for api '/api/hardware/rental/get/'
 */
public final class HardwareRentalRequest {

}
