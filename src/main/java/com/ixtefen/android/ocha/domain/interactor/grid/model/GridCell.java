/*
 * Holds one cell of a grid page as a sync entity. The cell stores the page id, object id, object
 * type and sequence under the Gson names shown. The dirty flag is transient, so Gson skips it and
 * it stays local. Cells can be created from raw values, copied from another cell, or updated from
 * an incoming cell, where only its non-null fields are taken.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class GridCell extends SyncEntity {

  @SerializedName("page_cid") public String pageId;
  @SerializedName("object_cid") public String itemId;
  @SerializedName("object_type") public Integer itemType;
  @SerializedName("sequence") public Integer sequence;
  private transient boolean dirty;

  public GridCell() {
    super();
  }

  /**
   * sequence is assigned before generateClientId because the id is built from it; itemType is
   * fixed at 1 for cells made this way.
   */
  public GridCell(int buttonIndex, int sequence, String itemId) {
    this.itemId = itemId;
    this.sequence = sequence;
    this.itemType = 1;
    this.generateClientId(buttonIndex);
  }

  /**
   * Leaves itemType, pageId and clientId unset.
   */
  public GridCell(String itemId, int sequence) {
    this.itemId = itemId;
    this.sequence = sequence;
  }

  /**
   * copyFrom handles the inherited sync fields, and the lines after it copy the cell's own fields;
   * dirty is not copied and stays false.
   */
  public GridCell(GridCell source) {
    super();
    copyFrom(source);
    itemId = source.itemId;
    itemType = source.itemType;
    pageId = source.pageId;
    sequence = source.sequence;
  }

  /**
   * Copies only the four cell fields; clientId, the inherited sync fields and dirty are left
   * unchanged.
   */
  public void copyCellFields(GridCell source) {
    itemId = source.itemId;
    itemType = source.itemType;
    pageId = source.pageId;
    sequence = source.sequence;
  }

  /**
   * Builds the client id from 24 hex digits of the page index followed by 24 hex digits of the sequence.
   */
  public void generateClientId(int pageIndex) {
    // Both values are offset by one. For example, pageIndex 0 and sequence 2 give 23 zeros and "1"
    // followed by 23 zeros and "3", 48 characters in all. sequence must be non-null here or
    // unboxing fails.
    this.clientId = String.format(Locale.US, "%024X%024X", pageIndex + 1, sequence + 1);
  }

  public void setClientId(String clientId) {
    this.clientId = clientId;
  }

  public void setDirty(boolean dirty) {
    this.dirty = dirty;
  }

  public boolean getDirty() {
    return this.dirty;
  }

  @Override
  public void mergeByUpdTime(SyncEntity other) {
    super.mergeByUpdTime(other);

    if (other == null) {
      return;
    }

    // The cast requires other to be a GridCell; any other SyncEntity throws ClassCastException.
    GridCell cell = (GridCell) other;

    // Each field is overwritten only when the incoming value is non-null, so a partial incoming
    // cell updates only the fields it carries.
    if (cell.itemId != null) {
      this.itemId = cell.itemId;
    }

    if (cell.itemType != null) {
      this.itemType = cell.itemType;
    }

    if (cell.pageId != null) {
      this.pageId = cell.pageId;
    }

    if (cell.sequence != null) {
      this.sequence = cell.sequence;
    }
  }
}
