/*
 * Base for list items. Each item caches the binder it looks up in a pool by its own view type.
 * Items are neither sticky nor selectable unless a subclass overrides that.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import androidx.collection.SparseArrayCompat;

/**
 * template for sticky item
 *
 */
public abstract class AbstractStickyItem implements StickyItemData, ViewTypeProvider {
  private StickyBinder cachedHolder;

  public final StickyBinder getOrCreateHolder(StickyHeaderAdapter adapter,
                                              SparseArrayCompat<? extends StickyBinder> pool,
                                              int viewType) {
    // A missing pool entry leaves the cache null, so the lookup is tried again on the next call.
    if (cachedHolder == null) {
      cachedHolder = pool.get(getViewType(adapter));
    }
    return cachedHolder;
  }

  public boolean isSticky() {
    return false;
  }

  public boolean isSelectable() {
    return false;
  }
}
