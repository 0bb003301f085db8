/*
 * Gives each grid cell a left offset that grows with its column, and a fixed top gap on every row
 * after the first. Right and bottom offsets stay zero.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  private int spacing;
  private int topSpacing;
  private int spanCount;

  public GridSpacingItemDecoration(int spanCount, int spacing, int topSpacing) {
    this.spacing = spacing;
    this.topSpacing = topSpacing;
    this.spanCount = spanCount;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int column = position % spanCount;

    // A view with no adapter position gets an empty offset rect.
    if (position == RecyclerView.NO_POSITION) {
      outRect.set(0, 0, 0, 0);
      return;
    }

    // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left offsets 0, 10 and 20.
    outRect.left = column * spacing / spanCount;
    if (position >= spanCount) {
      outRect.top = topSpacing;
    }
    outRect.right = 0;
    outRect.bottom = 0;
  }
}
