/*
 * Holds an item's display tile: name, color, image sync data and version. copy builds a new image
 * operation, but mergeFrom adopts the other tile's image object and name as they are and leaves
 * color, version and itemId unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.google.gson.annotations.SerializedName;

public class ItemTile extends SyncEntity {

  @SerializedName("name")
  public String name;

  @SerializedName("image_data")
  public SyncOperation imageData;

  @SerializedName("color")
  public int color;

  @SerializedName("version")
  public long version;

  @SerializedName("item_cid")
  public String itemId;

  /**
   * The name starts empty here, while the SyncEntity-based constructor leaves it null.
   */
  public ItemTile() {
    this.name = "";
  }

  public ItemTile(SyncEntity entity) {
    super(entity);
  }

  public ItemTile copy() {
    ItemTile copy = new ItemTile(this);
    copy.name = name;
    if (imageData != null) {
      copy.imageData = new SyncOperation();
      copy.imageData.copyFrom(imageData);
    }
    copy.color = color;
    copy.version = version;
    copy.itemId = itemId;
    return copy;
  }

  public void mergeFrom(final ItemTile other) {
    super.updateFrom(other);
    imageData = other.imageData;
    name = other.name;
  }
}
