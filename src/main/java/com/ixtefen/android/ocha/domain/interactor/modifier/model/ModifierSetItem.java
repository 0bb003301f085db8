package com.ixtefen.android.ocha.domain.interactor.modifier.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

/**
 * A joining entity that links a ModifierSet and an Item
 * The use case for this is primarily to indicated if an Item is associated with one of the ModifierSet
 */
public class ModifierSetItem extends SyncEntity {

  @SerializedName("item_cid")
  public String itemClientId;

  @SerializedName("mod_set_cid")
  public String modSetClientId;

  @SerializedName("sequence")
  public int sequence;

  @SerializedName("is_active")
  public boolean isActive;

  /**
   * Transient, so Gson neither writes nor reads it; copyFrom also leaves it untouched, so callers
   * must set it again after copying.
   */
  public transient ModifierSet modifierSet;

  public ModifierSetItem() { }

  /**
   * Only the set link is filled; itemClientId stays null until set elsewhere.
   */
  public ModifierSetItem(String modSetClientId) {
    this.modSetClientId = modSetClientId;
  }

  /**
   * Shallow copy from the target object
   * modifierSet reference is not copied
   * @param src object to be copied, ignored if null
   */
  public void copyFrom(ModifierSetItem src) {
    if (src == null) return;
    super.copyFrom(src);
    this.itemClientId = src.itemClientId;
    this.modSetClientId = src.modSetClientId;
    this.sequence = src.sequence;
    this.isActive = src.isActive;
  }
}
