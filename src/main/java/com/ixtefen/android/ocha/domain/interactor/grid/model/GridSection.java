/*
 * Pairs a count with a list of page summaries; the count is set separately from the list.
 */
package com.ixtefen.android.ocha.domain.interactor.grid.model;

import java.util.List;

public class GridSection {
  public int count;
  public List<GridPageSummary> pages;
}
