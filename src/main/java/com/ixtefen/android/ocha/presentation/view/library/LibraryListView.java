/*
 * RecyclerView-based list of checkable items with an empty-state panel. Items arrive from
 * LibraryPresenter (setCategory calls loadItems, and the result comes back through setData) or
 * directly through setGridItems and setItemsByCategory. Selection lives both in each GridItem's
 * flag and in the selectedIds and unselectedIds sets, and toggleItem keeps the two in step. The
 * listener hears about single toggles, bulk changes, the all-selected state and emptiness.
 * setupList creates the adapter, so it must run before any method that uses it. The presenter only
 * exists after the view is attached while a user component is present.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.menu.libraryview.LibraryItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class LibraryListView extends RelativeLayout implements LibraryView {

	RecyclerView recyclerView;

	View emptyView;

	ImageView emptyImage;

	TextView emptyTitle;

	TextView emptyDesc;

	public ItemSelectionListener listener;
	private LibraryPresenter presenter;
	private LibraryItemAdapter adapter;
	/**
	 * Empty or "items" means the list is not filtered by category.
	 */
	private String categoryId = "";
	/**
	 * Insertion-ordered cache of items by client id. It is never cleared as a whole, so items from
	 * earlier setData calls that still pass the filters stay listed.
	 */
	private final LinkedHashMap<String, Item> itemsById = new LinkedHashMap<String, Item>();
	/**
	 * Ids may include entries that are not in the current list, since callers pass in their own
	 * collections.
	 */
	private final HashSet<String> selectedIds = new HashSet<>();
	private final HashSet<String> unselectedIds = new HashSet<>();
	private boolean showEmptyDesc = true;

	public LibraryListView(Context context) {
		super(context);
	}

	void setupList() {
		// Reports an empty list before any data arrives.
		if (listener != null) {
			listener.onEmptyChanged(true);
		}
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				getContext());
		recyclerView.setLayoutManager(layoutManager);

		adapter = new LibraryItemAdapter();
		adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<GridItem>() {
			@Override
			public void onItemClick(GridItem item, int position) {
				handleItemClick(item, position);
			}

			public void handleItemClick(GridItem gridItem, int position) {

				// Rows without a client id or an Item are ignored entirely, with no toggle and no
				// callbacks.
				if (gridItem == null || gridItem.getClientId() == null
						|| gridItem.getItem() == null) {
					return;
				}

				toggleItem(gridItem, position);
				if (listener != null) {
					listener.onItemToggled(gridItem);
					listener.onAllSelectedChanged(isAllSelected());
				}
			}
		});
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (OchaApp.getInstance().getUserComponent() == null) {
			return;
		}

		// The presenter is created and injected once and then kept across detach and reattach.
		// onDetachedFromWindow cancels its subscriptions.
		if (presenter == null) {
			presenter = new LibraryPresenter(this);
			OchaApp.getInstance().getUserComponent()
					.inject(presenter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (presenter != null) {
			presenter.unsubscribeAll();
		}
	}

	public void clear() {
		adapter.clearItems();
		emptyView.setVisibility(View.GONE);
		// Passing null empties both selection sets.
		resetSelection(null);
	}

	public void setEditMode(boolean editMode) {
		// Edit mode here only controls whether the adapter reacts to row clicks.
		adapter.clickable = editMode;
	}

	public void setShowPrice(boolean show) {
		adapter.subtitleVisible = show;
	}

	public String getCategoryId() {
		return categoryId;
	}

	/**
	 * @category select all
	 */
	public void selectAll() {

		final int count = adapter.getItemCount();

		// Only unselected rows are toggled, so every row ends up selected. The listener gets one
		// onSelectionChanged for the batch instead of onItemToggled for each row.
		for (int i = 0; i < count; i++) {
			GridItem gridItem = (GridItem) adapter.getItem(i);
			if (gridItem != null && !gridItem.getSelected()) {
				toggleItem(gridItem, i);
			}
		}

		if (listener != null) {
			listener.onSelectionChanged(adapter.getItems());
			listener.onAllSelectedChanged(isAllSelected());
		}
	}

	private boolean isAllSelected() {
		// True only when the list is non-empty and the counts match, for example 5 rows and 5
		// selected ids.
		return selectedIds.size() > 0
				&& adapter.getItems() != null
				&& adapter.getItems().size() == selectedIds.size();
	}

	/**
	 * @category deselect all
	 */
	public void deselectAll() {
		final int count = adapter.getItemCount();

		for (int i = 0; i < count; i++) {
			GridItem gridItem = (GridItem) adapter.getItem(i);

			// Mirror of selectAll: only selected rows are toggled, so every row ends up
			// unselected.
			if (gridItem != null && gridItem.getSelected()) {
				toggleItem(gridItem, i);
			}
		}

		if (listener != null) {
			listener.onSelectionChanged(adapter.getItems());
			listener.onAllSelectedChanged(isAllSelected());
		}
	}

	public void setCategory(String categoryId, Collection<String> selectedIds) {
		resetSelection(selectedIds);

		this.categoryId = categoryId;
		// The "items" pseudo-category is sent to the loader as an empty id, with limit -1 and
		// refresh on. The result comes back through setData.
		presenter.loadItems(categoryId.equals("items") ? "" : categoryId, -1, true);
	}

	// 平台通用的选择，需要覆盖当前 selection
	public void setGridItems(String categoryId, List<GridItem> gridItems) {
		// The selection is rebuilt only from the grid items' own flags, replacing whatever was
		// selected before.
		final Set<String> selectedIds = new HashSet<String>();
		for (GridItem item : gridItems) {
			if (item.getSelected()) {
				selectedIds.add(item.getClientId());
			}
		}
		resetSelection(selectedIds);

		for (String id : selectedIds) {
			if (!this.selectedIds.contains(id)) {
				unselectedIds.add(id);
			}
		}

		this.categoryId = categoryId;
		// The adapter is cleared before the new items are added, so the list shows only gridItems.
		adapter.clearItems();

		submitItems(gridItems);

		showEmptyState(adapter.getItemCount() == 0);
	}

	// 加载并设置 category 下的 items，常用的场景
	public void setItemsByCategory(String categoryId,
			final List<Item> items, Collection<String> selectedIds) {

		// A null list leaves the current rows and selection untouched.
		if (items == null) {
			return;
		}

		resetSelection(selectedIds);

		this.categoryId = categoryId;

		// The sort runs on a copy and uses String.compareTo, which is case-sensitive, so "Zebra"
		// comes before "apple" because upper-case code points are lower.
		ArrayList<Item> sorted = new ArrayList<>(items);
		// sort items by name
		Collections.sort(sorted, new Comparator<Item>() {
			@Override
			public int compare(Item lhs, Item rhs) {
				return compareItems(lhs, rhs);
			}


			public int compareItems(Item lhs, Item rhs) {
				return lhs.name.compareTo(rhs.name);
			}
		});
		setData(sorted);
	}

	private void submitItems(List<GridItem> gridItems) {
		// An empty list adds nothing and skips the all-selected callback.
		if (gridItems.size() > 0) {
			adapter.addItems(gridItems);

			if (listener != null) {
				listener.onAllSelectedChanged(isAllSelected());
			}
		}
	}

	@Override
	public synchronized void setData(List<Item> items) {
		// A null list still clears the rows but returns before the empty state is updated.
		adapter.clearItems();

		if (items == null) {
			return;
		}

		for (Item item : items) {
			// A disabled item is dropped from the cache even if an earlier call had stored it.
			if (!item.enabled) {
				itemsById.remove(item.clientId);
				continue;
			} else if (TextUtils.isEmpty(categoryId)
					|| categoryId.equals("items")) {
				itemsById.put(item.clientId, item);
				continue;
			} else if (item.categoryId.equals(categoryId)) {
				itemsById.put(item.clientId, item);
			} else {
				itemsById.remove(item.clientId);
			}
		}

		List<GridItem> gridItems = new ArrayList<GridItem>();

		// Rows are rebuilt from the whole cache in insertion order, with each row's selected flag
		// taken from selectedIds.
		for (Item item : itemsById.values()) {

			if (item.enabled
					&& (categoryId.equals("items") || TextUtils
							.isEmpty(categoryId) || item.categoryId
							.equals(categoryId))) {
				gridItems.add(new GridItem(item, selectedIds.contains(item.clientId)));
			}

			// Every cached id that is not selected is recorded as unselected, including entries
			// that the category check above filtered out.
			if (!selectedIds.contains(item.clientId)) {
				// 没有被选中的itemid,加到这个set
				unselectedIds.add(item.clientId);
			}
		}

		submitItems(gridItems);

		showEmptyState(adapter.getItemCount() == 0);
	}

	private void toggleItem(GridItem gridItem, int position) {
		Item item = gridItem.getItem();
		if (item != null && item.clientId != null) {
			// The branch depends on the flag before it is flipped below: an unselected row moves
			// to selectedIds, and a selected one moves back.
			if (!gridItem.getSelected()) {
				// 用户选择了
				selectedIds.add(item.clientId);
				unselectedIds.remove(item.clientId);
			} else {
				// An id only moves to unselectedIds if it was actually in selectedIds.
				if (selectedIds.remove(item.clientId)) {
					unselectedIds.add(item.clientId);

				}
			}
		}
		// The row's flag flips even when the item has no client id, so the sets are not updated in
		// that case.
		gridItem.setSelected(!gridItem.getSelected());
		adapter.notifyItemChanged(position);
	}

	private void resetSelection(Collection<String> selectedIds) {
		this.selectedIds.clear();
		this.unselectedIds.clear();

		// A null collection leaves both sets empty.
		if (selectedIds != null) {
			this.selectedIds.addAll(selectedIds);
		}
	}

	private void showEmptyState(boolean empty) {
		if (listener != null) {
			listener.onEmptyChanged(empty);
		}

		// When empty, the panel is filled with the no-items image and texts and the list is
		// hidden. The description shows only if showEmptyDesc is set.
		if (empty) {
			emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_item_dish);
			emptyTitle.setText(R.string.oc_title_no_items);
			emptyDesc.setText(R.string.oc_label_empty_items_hint);
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyDesc.setVisibility(showEmptyDesc ? View.VISIBLE : View.GONE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}
	}

	public void setOnItemSelectedChangeListener(ItemSelectionListener listener) {
		this.listener = listener;
	}

	public void setIsShowEmptyDesc(boolean isShowEmptyDesc) {
		showEmptyDesc = isShowEmptyDesc;
	}

	/**
	 * This method and the three below satisfy LibraryView, and this list does nothing with
	 * discount or stock data.
	 */
	@Override
	public void showDiscounts(List<Discount> discounts) {
		// ignore
	}

	@Override
	public void showDiscountIds(Set<String> discountIds) {
		// ignore
	}

	@Override
	public void showStocks(List<ExtraFee> stocks) {
		// ignore
	}

	@Override
	public void showStockIds(Set<String> stocks) {
		// ignore
	}

	/**
	 * onItemToggled fires for single clicks, onSelectionChanged for selectAll and deselectAll with
	 * the full row list, onAllSelectedChanged after each of these and after rows are added, and
	 * onEmptyChanged whenever the empty state is evaluated.
	 */
	public interface ItemSelectionListener {
		void onItemToggled(GridItem gridItem);
		void onSelectionChanged(List<GridItem> items);
		void onAllSelectedChanged(boolean allSelected);
		void onEmptyChanged(boolean empty);
	}
}
