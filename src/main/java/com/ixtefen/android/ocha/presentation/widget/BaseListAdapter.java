/*
 * A generic RecyclerView adapter that keeps its rows in one list and lets each row view bind
 * itself. Subclasses create the row view in createItemView. onBindViewHolder stores the item and
 * its position as view tags, then calls bind. The click handler added in onCreateViewHolder reads
 * those tags back to report the click. Each method that changes the list sends the matching notify
 * call, so the RecyclerView redraws the affected rows.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T, V extends View & BaseViewHolder.ItemBinder<T>> extends RecyclerView.Adapter<BaseViewHolder<T, V>> {
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    protected final List<T> items = new ArrayList<>();
    protected OnItemClickListener<T> onItemClickListener;

    @Override
    public BaseViewHolder<T, V> onCreateViewHolder(ViewGroup parent, int viewType) {
        V itemView = createItemView(parent, viewType);
        // The click handler is attached only if a listener exists when the view is created, so
        // setOnItemClickListener has to be called before the list first creates its rows. Views
        // created earlier never report clicks.
        if (onItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Both values come from the tags set in onBindViewHolder. The item cast is
                        // unchecked, and a missing position tag fails on unboxing; either failure
                        // is logged instead of crashing the tap.
                        onItemClickListener.onItemClick((T) v.getTag(R.id.oc_tag_data), (Integer) v.getTag(R.id.oc_tag_position));
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
            });
        }
        return new BaseViewHolder<>(itemView);
    }

    protected abstract V createItemView(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(BaseViewHolder<T, V> holder, int position) {
        V view = holder.getView();
        T item = getItem(position);
        // The tags are rewritten on every bind because recycled views move between positions, and
        // the click handler must see the current item.
        view.setTag(R.id.oc_tag_data, item);
        view.setTag(R.id.oc_tag_position, position);
        view.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        // An out-of-range position gives null rather than an exception. For example, position 5 in
        // a five-item list returns null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void addItem(T item) {
        if (item == null) return;
        items.add(item);
        // After the add, the new item sits at index size - 1, which is the single row announced as
        // inserted.
        notifyItemInserted(items.size() - 1);
    }

    public void addItems(Collection<T> items) {
        if (items == null || items.isEmpty()) return;
        // The start index is taken before addAll so the range begins at the first new row. For
        // example, 3 existing items plus 2 new ones gives notifyItemRangeInserted(3, 2). On the
        // next lines, the parameter hides the field, so items.size() is the count of the items
        // being added.
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public List<T> getItems() {
        // Returns the backing list itself. Changes made through it send no notify call, so the
        // caller must refresh the adapter.
        return items;
    }

    public void setItems(Collection<T> items) {
        this.items.clear();
        // A null or empty collection simply leaves the list cleared, which still triggers the full
        // refresh below.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        onItemClickListener = itemClickListener;
    }
}
