/*
 * Holds a row view that is both a View and an ItemBinder, so the adapter can call bind on it
 * without a cast.
 */
package com.ixtefen.android.ocha.presentation.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T, V extends View & BaseViewHolder.ItemBinder<T>> extends RecyclerView.ViewHolder {
    public interface ItemBinder<T> {
        void bind(T item, int position);
    }

    /**
     * This keeps the view's full type V, unlike the plain View that the superclass field holds.
     */
    private final V view;

    public BaseViewHolder(V itemView) {
        super(itemView);
        this.view = itemView;
    }

    public V getView() {
        return view;
    }
}
