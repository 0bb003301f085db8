/*
 * Shows the enabled items of a category, sorted by name, or an empty-state panel when there are
 * none. search stores the filter and asks the presenter to load. setData merges the results into a
 * map keyed by clientId and rebuilds the adapter from that map. Tapping an item opens its recipe
 * editor. The child views exist only after RecipeItemListLayoutImpl inflates them.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemManageRecipeActivity_;
import com.ixtefen.android.ocha.presentation.view.library.LibraryAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class RecipeItemListLayout extends RelativeLayout implements RecipeItemView {

    RecyclerView recyclerView;

    View emptyView;

    ImageView emptyImage;

    TextView emptyTitle;

    TextView emptyDesc;

    LibraryAdapter adapter;
    /**
     * An empty filter means all categories. setData reads this field, so search sets it before
     * starting the load.
     */
    private String categoryFilter = "";
    private ItemSearchPresenter presenter;

    public RecipeItemListLayout(Context context) {
        super(context);
    }

    void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setEditMode(true);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                handleItemClick((Item)obj, position);
            }

            public void handleItemClick(Item item, int position) {

                if (item != null) {
                    // With CLEAR_TOP and SINGLE_TOP, an editor already in the task has the
                    // activities above it cleared and receives this intent, rather than a second
                    // copy starting.
                    ItemManageRecipeActivity_.intent(getContext())
                            .isNew(false)
                            .itemId(item.clientId)
                            .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .start();
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (OchaApp.getInstance().getUserComponent() == null) return;
        if (presenter == null) {
            presenter = new ItemSearchPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
    }

    public void showEmptyState(boolean showEmpty, int category) {

        if (showEmpty) {
            // Only category 1 sets the image and texts; for any other value the panel keeps
            // whatever content it last held.
            if (category == 1) {
                emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_item_dish);
                emptyTitle.setText(R.string.oc_title_no_items);
                emptyDesc.setText(R.string.oc_label_empty_items_hint);
            }

            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void clearItems() {
        adapter.clearItems();
        // The empty panel is hidden as well, so a cleared list shows neither rows nor the no-items
        // message until the next setData.
        emptyView.setVisibility(GONE);
        itemsById.clear();
    }

    public void search(String categoryFilter) {
        this.categoryFilter = categoryFilter;
        // The presenter exists only after attach with a user component, so calling this earlier
        // throws a NullPointerException.
        presenter.search(categoryFilter);
    }

    /**
     * The map persists across setData calls, so items from an earlier load stay listed until a
     * later load removes them or clearItems empties the map.
     */
    private HashMap<String, Item> itemsById = new HashMap<>();

    @Override
    public synchronized void setData(List<Item> items) {
        adapter.clearItems();
        List<Item> itemsList = null;

        // keep only enabled items that match the current category filter
        for (Item item : items) {
            // Example: with the filter "c1", an enabled item in c1 is added; a disabled item, or
            // an enabled item in "c2", is removed. An item absent from this load keeps its earlier
            // entry.
            if (!item.enabled) {
                itemsById.remove(item.clientId);
            } else if (TextUtils.isEmpty(categoryFilter)) {
                itemsById.put(item.clientId, item);
            } else if (item.categoryId.equals(categoryFilter)) {
                itemsById.put(item.clientId, item);
            } else {
                itemsById.remove(item.clientId);
            }
        }

        // Sorting a copy of the map's values gives a fixed name order, because HashMap iteration
        // order is unspecified.
        if (itemsById.size() > 0) {
            itemsList = new ArrayList<>(itemsById.size());
            itemsList.addAll(itemsById.values());
            Collections.sort(itemsList, nameComparator);
            adapter.addItems(itemsList);
        }
        if (!(recyclerView.getAdapter() instanceof LibraryAdapter)) {
            recyclerView.setAdapter(adapter);
        }

        // The empty state follows the adapter count, so a load whose items are all filtered out
        // shows the no-items panel.
        showEmptyState(adapter.getItemCount() == 0, 1);
    }

    private static Comparator<Item> nameComparator = new Comparator<Item>() {

        @Override
        public int compare(Item lhs, Item rhs) {
            // This is plain String order, so "b" sorts after "Z", and a null name on the left-hand
            // item throws.
            return lhs.name.compareTo(rhs.name);
        }
    };
}
