/*
 * Gson model for a busy period: a total in minutes plus start and end timestamps, where the field
 * starTime holds the start_time key.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusyInfo implements Serializable {

  @SerializedName(value = "total_minute")
  public int totalMinute;

  @SerializedName(value = "start_time")
  public long starTime;

  @SerializedName(value = "end_time")
  public long endTime;

}
