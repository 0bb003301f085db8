/*
 * Holds a page's name, icon type and display index; a null icon type or display index on the
 * source page becomes 0.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

public class GridPageSummary {

  public String name;
  public int iconType;
  public int displayIndex;

  public GridPageSummary() {
  }

  public GridPageSummary(GridPage gridPage) {
    this.name = gridPage.name;
    this.iconType = gridPage.iconType == null ? 0 : gridPage.iconType;
    this.displayIndex = gridPage.displayIndex == null ? 0 : gridPage.displayIndex;
  }
}
