/*
 * Holds one grid page as a sync entity: its name, sequence, display index, icon type, active flag
 * and list of cells, under the Gson names shown. The copy constructor also copies every cell, so
 * changing a copy's cells leaves the source untouched. setSequence derives the clientId from the
 * sequence. mergeByUpdTime takes non-null incoming fields and merges incoming cells into local
 * cells that have the same id. The transient dirty flag is local only and starts false.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import com.ixtefen.android.ocha.domain.interactor.base.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class GridPage extends SyncEntity {

  @SerializedName("name") public String name;
  @SerializedName("sequence") public Integer sequence;
  /**
   * Initialised to an empty list, but Gson can set it to null when the JSON carries a null value
   * for "cells", which is why the code below checks for null.
   */
  @SerializedName("cells") public List<GridCell> pageContent = new ArrayList<>();
  @SerializedName("display_index") public Integer displayIndex;
  @SerializedName("icon_type") public Integer iconType;
  @SerializedName("is_active") public Boolean isActive;
  private transient boolean dirty;

  public GridPage() {
    super();
    dirty = false;
  }

  public GridPage(GridPage source) {
    super();
    copyFrom(source);

    this.name = source.name;
    this.sequence = source.sequence;

    if (source.pageContent != null) {
      for (GridCell cell : source.pageContent) {
        // Each cell goes through GridCell's copy constructor, so the copy's cells are separate
        // objects.
        this.pageContent.add(new GridCell(cell));
      }
    }

    this.displayIndex = source.displayIndex;
    this.iconType = source.iconType;
    this.isActive = source.isActive;
    // Always cleared, even when the source page is dirty.
    this.dirty = false;
  }

  public void setSequence(int sequence) {
    this.sequence = sequence;
    // The id is the sequence plus one, in 48 hex digits; for example, sequence 0 gives 47 zeros
    // followed by "1". Calling this replaces any existing clientId.
    this.clientId = String.format(Locale.US, "%048X", sequence + 1);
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

    // other must be a non-null GridPage: the cast and the field reads below depend on it.
    GridPage page = (GridPage) other;

    if (page.name != null) {
      this.name = page.name;
    }

    if (page.sequence != null) {
      this.sequence = page.sequence;
    }

    if (page.displayIndex != null) {
      this.displayIndex = page.displayIndex;
    }

    // isActive is not taken from the incoming page; only name, sequence, displayIndex and iconType
    // are.
    if (page.iconType != null) {
      this.iconType = page.iconType;
    }

    List<GridCell> li = page.pageContent;

    // A null or empty incoming cell list leaves every local cell as it is.
    if (li == null || li.isEmpty()) {
      return;
    }

    HashMap<String, GridCell> map = new HashMap<>();
    for (GridCell cell : li) {
      // Keys are upper-cased so ids match regardless of letter case; if two incoming cells share
      // an id, the later one wins.
      map.put(cell.clientId.toUpperCase(), cell);
    }

    if (pageContent == null) {
      return;
    }

    // Only local cells that have a matching incoming cell are merged. Incoming cells with no local
    // match are not added, and local cells missing from the incoming page are kept.
    for (GridCell cell : pageContent) {
      GridCell incoming = map.get(cell.clientId.toUpperCase());
      if (incoming != null) {
        cell.mergeByUpdTime(incoming);
      }
    }
  }
}
