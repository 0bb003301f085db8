/*
 * Splits a fixed spacing between neighbouring grid cells so every column ends up the same width.
 * It can also add spacing on the outer edges and below each row, which the two-argument
 * constructor leaves out.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingWithEdgeItemDecoration extends RecyclerView.ItemDecoration {

  private int spacing;
  private final int spanCount;
  private boolean includeEdge;

  public GridSpacingWithEdgeItemDecoration(int spacing, int spanCount) {
    this(spacing, spanCount, false);
  }

  public GridSpacingWithEdgeItemDecoration(int spacing, int spanCount, boolean includeEdge) {
    this.spacing = spacing;
    this.spanCount = spanCount;
    this.includeEdge = includeEdge;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % spanCount;

    if (includeEdge) {
      // With spacing 30 and spanCount 3, columns get left/right 30/10, 20/20 and 10/30, so every
      // inner gap and both outer edges are 30.
      outRect.left = spacing - column * spacing / spanCount;
      outRect.right = (column + 1) * spacing / spanCount;

      if (position < spanCount) {
        outRect.top = spacing;
      }
      outRect.bottom = spacing;
    } else {
      // With spacing 30 and spanCount 3, columns get left/right 0/20, 10/10 and 20/0, so inner
      // gaps are 30 and outer edges are 0.
      outRect.left = column * spacing / spanCount;
      outRect.right = spacing - (column + 1) * spacing / spanCount;
      if (position >= spanCount) {
        outRect.top = spacing;
      }
    }
  }
}
