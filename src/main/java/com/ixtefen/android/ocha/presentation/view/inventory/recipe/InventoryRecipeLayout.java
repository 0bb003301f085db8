/*
 * Inventory screen with two pages: a swipe-locked pager whose first page lists categories and
 * whose second lists the items of the chosen one. Building page 0 starts the category load, and
 * the results come back through showRecipes into the adapter. Tapping a row makes the item list
 * search by category id, or by an empty filter for all items. It then moves to page 1 and, if a
 * listener is set, updates the title and shows back. resetPage returns to page 0.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.recipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryActivity;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.List;

public class InventoryRecipeLayout extends FrameLayout implements RecipeListView {

    /**
     * Assigned in InventoryRecipeLayoutImpl's constructor, which runs before setupViewPager uses
     * it.
     */
    InventoryLibraryAdapter recipeAdapter;

    OcViewPager viewPager;
    private InventoryPresenter presenter;
    private InventoryActivity.InventoryListener inventoryListener;
    /**
     * Assigned only when page 1 is instantiated; row clicks and resetPage dereference it, so they
     * depend on that page having been built.
     */
    private RecipeItemListLayout recipeItemList;

    public InventoryRecipeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // With no user component there is no injection, so the presenter stays null.
        if (OchaApp.getInstance().getUserComponent() == null) return;
        // The null check keeps one presenter across detach and attach cycles, so re-attaching
        // reuses it instead of injecting a new one.
        if (presenter == null) {
            presenter = new InventoryPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The attach step creates the presenter only when a user component exists.
        if (presenter != null) presenter.unsubscribeAll();
    }

    void setupViewPager() {
        // Pages here change only through setCurrentItem: a row tap goes to page 1 and resetPage
        // goes back to 0.
        viewPager.setSwipeLocked(true);
        // page 0 lists the categories, page 1 the items of the chosen category
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object obj) {
                return view.equals(obj);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                if (position == 0) {
                    RecyclerView view = new RecyclerView(getContext());
                    view.setLayoutManager(new LinearLayoutManager(getContext()));
                    view.setAdapter(recipeAdapter);
                    // The category list starts loading only once page 0 is built, and only when the
                    // presenter exists.
                    view.setItemAnimator(null);
                    if (presenter != null) presenter.loadInventory();

                    container.addView(view);
                    return view;
                } else {
                    // Every instantiation of page 1 makes a new item list and replaces the field.
                    // Its presenter exists only after it is attached.
                    recipeItemList = RecipeItemListLayoutImpl.create(getContext());
                    container.addView(recipeItemList);
                    return recipeItemList;
                }
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This works for both pages because instantiateItem always returns the very view
                // it added.
                container.removeView((View)object);
            }
        });

        recipeAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj, int position) {
                handleItemClick((LibraryItemData)obj, position);
            }

            public void handleItemClick(LibraryItemData data, int position) {
                // Rows without a category are action entries. Only ALL_ITEMS is handled, and any
                // other action is ignored without navigating.
                if (data.category == null) {
                    switch (data.action) {
                        case ALL_ITEMS:
                            // An empty filter makes the item list keep every enabled item.
                            recipeItemList.search("");
                            viewPager.setCurrentItem(1);
                            if (inventoryListener != null) {
                                inventoryListener.setTitle(getContext().getString(R.string.oc_title_all_items));
                                inventoryListener.setBackVisible(true);
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Category rows filter by the category's clientId, which the item list
                    // compares with each item's categoryId.
                    recipeItemList.search(data.category.clientId);
                    viewPager.setCurrentItem(1);
                    if (inventoryListener != null) {
                        inventoryListener.setTitle(data.category.name);
                        inventoryListener.setBackVisible(true);
                    }
                }
            }
        });
    }

    @Override
    public void showRecipes(List<Category> categoryList) {
        // This rebuilds the whole list, so the all-items row is re-added at the top each time
        // categories arrive.
        recipeAdapter.setItems(categoryList);
    }

    @Override
    public void setInProgress(boolean isInProgress) {

    }

    public void setInventoryListener(InventoryActivity.InventoryListener inventoryListener) {
        this.inventoryListener = inventoryListener;
    }

    public void resetPage() {
        // Clearing before the switch leaves no stale items for the next category.
        recipeItemList.clearItems();
        viewPager.setCurrentItem(0);
    }
}
