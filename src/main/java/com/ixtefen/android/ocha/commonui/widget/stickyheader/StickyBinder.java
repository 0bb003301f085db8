package com.ixtefen.android.ocha.commonui.widget.stickyheader;

/**
 * Abstraction of sticky binder
 *
 * @param <T> item data
 * @param <VH> viewHolder
 */
public interface StickyBinder<T, VH> extends ViewTypeProvider {
  /**
   * bind data item to holder
   * @param adapter adapter to notify
   * @param holder holder for current item
   * @param position item position
   * @param data item data
   */
  void bind(StickyHeaderAdapter adapter, VH holder, int position, T data);
}
