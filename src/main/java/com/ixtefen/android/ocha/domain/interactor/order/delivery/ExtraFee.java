/*
 * Holds one extra fee line of an order, parsed by Gson, with a numeric object type, localized
 * texts and a BigDecimal value. DeliveryOrder splits a pack's fees on getObjectType: entries with
 * type 2 become FoodyFee objects, and all others are summed by getExtraFeesTotal. Only text,
 * textEn, value and objectType have getters.
 */
package com.ixtefen.android.ocha.domain.interactor.order.delivery;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ExtraFee extends SyncEntity {
  @SerializedName("object_type")
  private int objectType;
  @SerializedName("section")
  private int section;
  @SerializedName("sequence")
  private int sequence;
  @SerializedName("object_reference")
  private String objectReference;
  @SerializedName("text")
  private String text;
  @SerializedName("text_en")
  private String textEn;
  /**
   * Summed with BigDecimal.add in DeliveryOrder, so a fee that parsed with no value makes that sum
   * throw NullPointerException.
   */
  @SerializedName("value")
  private BigDecimal value;
  @SerializedName("uid")
  private long uid;
  @SerializedName("device_id")
  private long deviceId;


  public final String getText() {
    return text;
  }

  public final BigDecimal getValue() {
    return value;
  }

  public final int getObjectType() {
    return objectType;
  }

  public final String getTextEn() {
    return textEn;
  }
}
