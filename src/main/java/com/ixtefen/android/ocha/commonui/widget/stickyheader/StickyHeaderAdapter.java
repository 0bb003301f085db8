/*
 * Adapts a list of AbstractStickyItem to a RecyclerView, using factories registered by view type
 * to inflate, hold and bind each row. Each item reports its view type, which selects the factory
 * in onCreateViewHolder and is also the layout resource inflated. The item then caches that
 * factory as its binder. onBindViewHolder stores the item and position as view tags, and the click
 * handler reads them to move the single selection and notify the listener. Factories must be added
 * before items of their type are shown.
 */
package com.ixtefen.android.ocha.commonui.widget.stickyheader;

import com.ochapos.vn.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;


/**
 * {@link RecyclerView.Adapter} for {@link AbstractStickyItem}s
 *
 */

public class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Initial capacity of the factory map.
   */
  private static int DEFAULT_POOL_SIZE = 10;

  protected final List<AbstractStickyItem> items;
  private SparseArrayCompat<StickyHeaderFactory> factories;

  private OnItemClickListener itemClickListener;
  private OnBeforeChangeListener beforeChangeListener;

  private int selectedPosition = RecyclerView.NO_POSITION;

  public StickyHeaderAdapter() {
    // Overrides the NO_POSITION initial value, so row 0 starts selected.
    selectedPosition = 0;
    factories = new SparseArrayCompat<>(DEFAULT_POOL_SIZE);
    items = new ArrayList<>();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType(this);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    StickyHeaderFactory<StickyItemData, RecyclerView.ViewHolder> factory = getFactory(viewType);

    View itemView = LayoutInflater.from(parent.getContext()).inflate(factory.getViewType(this),
        parent,
        false);
    // Only holders created after a listener is set get a click handler.
    if(itemClickListener != null) {
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AbstractStickyItem currTag = (AbstractStickyItem)v.getTag(R.id.oc_tag_data);
          int newPos = (int)v.getTag(R.id.oc_tag_position);

          //select the item + call clicklistener
          if(currTag.isSelectable() && newPos != selectedPosition) {
            int oldPos = selectedPosition;
            selectedPosition = newPos;

            // The previous row is rebound to clear its selected state before the new one is
            // marked.
            if (oldPos != RecyclerView.NO_POSITION) {
              notifyItemChanged(oldPos);
            }
            notifyItemChanged(selectedPosition);
            itemClickListener.onItemClick(currTag, newPos);
          }
        }
      });
    }

    return factory.createViewHolder(itemView);
  }

  public StickyHeaderFactory getFactory(int viewType) {
    return factories.get(viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if(items != null && items.size() > position) {
      AbstractStickyItem item = items.get(position);
      if (item.isSelectable()) {
        holder.itemView.setSelected(position == selectedPosition);
      }
      // The item's cached binder, found by the item's own view type, binds the row.
      item.getOrCreateHolder(this, factories, position)//get the factory for current item
          .bind(this, holder, position, item);
      // Tags are refreshed on every bind so a recycled view's click handler sees its current item
      // and position.
      holder.itemView.setTag(R.id.oc_tag_data, item);
      holder.itemView.setTag(R.id.oc_tag_position, position);
    }
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  public void setSelectedPosition(int pos) {
    this.selectedPosition = pos;
  }

  //--- data modifiers

  public AbstractStickyItem getItem(int pos) {
    // An index at or past the end gives null; a negative index is passed on to the list.
    if(pos < getItemSize()) {
      return items.get(pos);
    }
    return null;
  }

  public int indexOfItem(AbstractStickyItem item) {
    return items.indexOf(item);
  }

  public void setItems(List<? extends AbstractStickyItem> items) {
    replaceItems(items);
  }

  public void replaceItems(List<? extends AbstractStickyItem> items) {
    if (items == null) {
      return;
    }
    // The listener runs before the old items are cleared; a null list skips both steps.
    if(beforeChangeListener != null) {
      beforeChangeListener.onBeforeChange();
    }
    this.items.clear();
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  public StickyHeaderAdapter addFactory(StickyHeaderFactory factory) {
    // Registering another factory with the same view type replaces the earlier one.
    factories.put(factory.getViewType(this), factory);
    return this;
  }

  public int getItemSize() {
    return items == null ? 0 : items.size();
  }

  //--- get/set listeners

  void setBeforeChangeListener(OnBeforeChangeListener listener) {
    this.beforeChangeListener = listener;
  }

  public void setItemClickListener(OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  //--- inner listener templates

  public interface OnItemClickListener {
    void onItemClick(AbstractStickyItem item, int position);
  }

  public interface OnBeforeChangeListener {
    void onBeforeChange();
  }
}
