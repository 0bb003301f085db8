/*
 * Names an object by client id and type, with the next time it may accept a change, which
 * ItemPrice.applyPendingUpdate reads.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class PendingUpdate extends SyncEntity {

  @SerializedName("object_cid")
  public String objectId;

  @SerializedName("next_change")
  public long nextAcceptChange;

  @SerializedName("object_type")
  public int objectType;
}
