/*
 * Generic RecyclerView adapter that keeps an in-memory item list and one selected index. When a
 * row is bound, the adapter writes the item and its position into view tags. Clicks arrive either
 * through a per-view lambda or through a shared OnItemClickListener that reads those tags back.
 * Insert and remove keep the tags in step through shiftPositionTags, which needs the RecyclerView
 * reference captured on attach. Subclasses must call super.onBindViewHolder, and must set the
 * listener before views are inflated, for tag-based clicks to work.
 */
package com.ixtefen.android.ocha.commonui.drag

import com.ochapos.vn.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.ocha.domain.util.AppLog

abstract class BaseRecyclerAdapter<T, V : RecyclerView.ViewHolder> : RecyclerView.Adapter<V>() {

    private var recyclerView: RecyclerView? = null
    val items: ArrayList<T> = ArrayList<T>()
    /**
     * -1 means no selection. Only getSelectedItem and setSelectedPosition range-check it, and
     * removals do not adjust it, so it can point past the list.
     */
    private var selectedPosition = -1
    private var listener: OnItemClickListener<T>? = null
    protected fun getRecyclerView(): RecyclerView? { return recyclerView }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Subclasses need to call this so the tags read by inflateClickable exist and the selected
     * state is drawn.
     */
    override fun onBindViewHolder(holder: V, position: Int) {
        val data = items[position]
        holder.itemView.setTag(R.id.oc_tag_data, data)
        holder.itemView.setTag(R.id.oc_tag_position, position)
        holder.itemView.isSelected = selectedPosition == position
    }

    fun inflate(@LayoutRes viewId: Int, parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(viewId, parent, false)
    }

    /**
     * The callback gets the item, the previously selected position and the clicked layout
     * position, in that order. Selection then moves without any notify call, so old and new rows
     * keep their drawn state until rebound.
     */
    fun setOnItemClickListener(view: View, holder: RecyclerView.ViewHolder, onItemClick: ((T, Int, Int) -> Unit)?) {
        view.setOnClickListener {
            if (onItemClick != null) {
                onItemClick(items[holder.getLayoutPosition()], selectedPosition, holder.getLayoutPosition())
            }

            selectedPosition = holder.getLayoutPosition()
        }
    }


    fun inflateClickable(@LayoutRes viewId: Int, parent: ViewGroup): View {
        val view = LayoutInflater.from(parent.context).inflate(viewId, parent, false)
        // The listener is checked at inflation time, so views inflated before setListener never
        // get a click handler.
        if (listener != null) {
            view.setOnClickListener {
                try {
                    // A failed cast of either tag is caught and logged rather than thrown.
                    val data: T = view.getTag(R.id.oc_tag_data) as T
                    val position: Int = view.getTag(R.id.oc_tag_position) as Int
                    listener!!.onItemClick(data, position)
                } catch (exception: Exception) {
                    AppLog.logException(exception)
                }
            }
        }
        return view
    }

    fun getItem(position: Int): T {
        return items[position]
    }

    /**
     * Insert and remove do not rebind the other visible views, so their position tags go stale.
     * Every child tagged with position or a later one is shifted by delta. Example:
     * children tagged 0..4 with remove at 2 become 0,1,1,2,3.
     */
    private fun shiftPositionTags(position: Int, delta: Int) {
        // we need to shift tag after the changed index
        val recyclerView = recyclerView ?: return
        // After the first child at or after the position, every later child is shifted without
        // comparing, even if its tag is lower.
        var shifted = false
        for (i in 0 until recyclerView.getChildCount()) {
            val child = recyclerView.getChildAt(i)
            val p: Int = child?.getTag(R.id.oc_tag_position) as Int
            if (shifted) {
                child.setTag(R.id.oc_tag_position, p + delta)
                continue
            }
            if (p >= position) {
                shifted = true
                child.setTag(R.id.oc_tag_position, p + delta)
            }
        }
    }

    /**
     * add single data to the position in first step
     * then update adapter later
     */
    fun addItem(position: Int, data: T) {
        // Null data is ignored, and the position must lie in 0..size or ArrayList.add throws.
        if (data != null) {
            items.add(position, data)
            notifyItemInserted(position)
            shiftPositionTags(position, 1)
        }

    }

    fun removeItem(position: Int) {
        // Out-of-range positions are ignored without notice.
        if (position > -1 && position < itemCount) {
            items.removeAt(position)
            notifyItemRemoved(position)
            shiftPositionTags(position, -1)
        }
    }

    /**
     * The item count is unchanged, so no tag shift is needed. The position is not range-checked.
     */
    fun replaceItem(position: Int, data: T) {
        if (data != null) {
            items[position] = data
            notifyItemChanged(position)
        }
    }

    fun addItems(data: Collection<T>?) {
        if (null != data && !data.isEmpty()) {
            // Example: with 3 items, adding 2 notifies a range starting at 3 with count 2.
            val position = items.size
            items.addAll(data)
            notifyItemRangeInserted(position, data.size)
        }
    }

    /**
     * call when first create
     * or reset adapter
     */
    open fun setItems(data: Collection<T>?) {
        items.clear()
        if (null != data && !data.isEmpty()) {
            items.addAll(data)
        }
        // selectedPosition is left untouched, so it may refer to a row of the new list or lie
        // beyond it.
        notifyDataSetChanged()
    }

    fun setListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }

    /**
     * Both rows are redrawn so the selector moves. Only the old index is range-checked before
     * notifying.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        var last = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(this.selectedPosition)
        if (last > -1 && last < itemCount) {
            notifyItemChanged(last)
        }
    }

    fun getSelectedItem(): T? {
        if (selectedPosition > -1 && selectedPosition < itemCount) {
            return items[selectedPosition]
        }
        return null
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * select index without notifying adapter, for example set select silent the called
     * bindViewHolder will set the selector
     *
     * @param selectedPosition
     */
    fun setSelectionSilently(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The reference lets shiftPositionTags walk the visible children. It is cleared on detach,
        // after which tag shifting is skipped.
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }


    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }

}
