/*
 * Gson-mapped extra fee with a name, an integer type and a BigDecimal value, carrying the sync
 * fields of SyncEntity.
 */
package com.ixtefen.android.ocha.domain.interactor.extrafee.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ExtraFee extends SyncEntity {
  @SerializedName(value = "name")
  public String name;

  @SerializedName(value = "type")
  public int type;

  /** Value of extra fee */
  @SerializedName(value = "value")
  public BigDecimal value;

  public ExtraFee() {
    // New fees start with type 4; JSON that carries a type overwrites it.
    type = 4;
  }

  /** Data duplicate constructor */
  public ExtraFee(ExtraFee source) {
    // The value reference is shared with the source, but BigDecimal is immutable, so neither
    // object can change the other's amount.
    super(source);
    this.name = source.name;
    this.type = source.type;
    this.value = source.value;
  }
}
