/*
 * Records that an object is unavailable for one delivery type until an end time. The copy
 * constructor makes a record that is enabled only while its source is still unavailable.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.google.gson.annotations.SerializedName;

public class DeliveryUnavailableRecord extends SyncEntity {

  @SerializedName("object_type")
  public int objectType;

  @SerializedName("object_cid")
  public String objectCid;

  @SerializedName("delivery_type")
  public int deliveryType;

  @SerializedName("unavailable_from")
  public long unavailableStartTime;

  @SerializedName("unavailable_to")
  public long unavailableEndTime;

  public DeliveryUnavailableRecord(final DeliveryUnavailableRecord other) {
    super(other);
    if (other != null) {
      objectType = other.objectType;
      objectCid = other.objectCid;
      deliveryType = other.deliveryType;
      unavailableStartTime = other.unavailableStartTime;
      unavailableEndTime = other.unavailableEndTime;
      // The copy is enabled only if the source is enabled and its end time is still in the future,
      // so a record copied after it expires comes out disabled.
      enabled = other.isUnavailableNow();
    } else {
      // A null source gives a disabled record with a newly generated client id.
      enabled = false;
      clientId = LoginSession.generateSessionId();
    }
  }

  public boolean isUnavailableNow() {
    return enabled && unavailableEndTime > TimeUtils.now();
  }
}
