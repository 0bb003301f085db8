/*
 * Pairs a binder with creating the view holder for an already inflated row. DefaultViewHolder
 * serves rows whose holder needs nothing beyond the item view.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * creates view holder for an inflated item view
 */

public abstract class StickyHeaderFactory<T extends StickyItemData, VH extends RecyclerView.ViewHolder>
  implements StickyBinder<T, VH> {

  public abstract VH createViewHolder(View itemView);

  public static class DefaultViewHolder extends RecyclerView.ViewHolder {

    public DefaultViewHolder(View itemView) {
      super(itemView);
    }
  }

}
