/*
 * Lets the user pick library entries (items, discounts and surcharges) to place into grid cells,
 * or create a new one, and returns the choice to the caller. A two-page ViewPager shows a category
 * list on page 0 and a detail grid on page 1; list clicks, typed searches and the back button move
 * between them. Grid selection events feed updateSelection, which keeps selectionsByCategory and
 * selectedItemsById in step and derives the count, row marks and action-bar title. setupViews must
 * run once views and extras are bound; the Add action then returns CELL_INDEX with BATCH_ITEMS,
 * while a successful create screen returns CELL_INDEX with the new id.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.enumdata.GridLayoutObjectType;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.discount.EditDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.extrafee.EditSurchargeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.library.LibraryGridView;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData;
import com.ixtefen.android.ocha.presentation.view.library.LibraryGridPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras;
import com.ixtefen.android.ocha.presentation.view.menu.libraryview.LibraryDetailView;
import com.ixtefen.android.ocha.presentation.view.menu.libraryview.LibraryDetailViewImpl;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddToMenuBaseActivity extends KeyboardDismissActivity implements LibraryGridView, InventoryView {

    /**
     * Request codes for the three create screens; the subclass's onActivityResult routes each back
     * to the matching on...Edited method.
     */
    static final int REQUEST_CODE_ITEM_EDITED = 1000;
    static final int REQUEST_CODE_DISCOUNT_EDITED = 1001;
    static final int REQUEST_CODE_SURCHARGE_EDITED = 1002;

    /**
     * Passed in by the caller and put back as CELL_INDEX in every result this screen sets.
     */
    int cellIndex;
    // maximum number of grid cells that can be filled at once
    int maxSelection = 60;

    OcActionBar actionBar;
    OcViewPager viewPager;
    OcEditText searchInput;
    View topDivider;
    View selectAllView;
    View selectAllImage;
    View selectAllTitle;
    View menusButtons;
    View clearSearchButton;
    View contentContainer;

    private LibraryMenuAdapter libraryAdapter;
    private LibraryGridPresenter libraryPresenter;
    private LibraryDetailView gridView;
    private InventorySettingPresenter inventoryPresenter;

    /**
     * Kept so a grid view created later by the pager still receives the last value given to
     * setInventoryEnabled.
     */
    private Boolean enabledFlag = false;

    /**
     * Mirrors selectedItemsById.size() after each updateSelection and is reset to 0 by
     * resetSelection.
     */
    private int selectedCount = 0;
    /**
     * Keys are the pseudo categories "items", "discounts" and "surcharges" plus real category
     * client ids. A selected item is stored both under "items" and under its own category id.
     */
    private final HashMap<String, Set<GridItem>> selectionsByCategory = new HashMap<>();
    /**
     * Insertion order keeps BATCH_ITEMS in the order entries were first selected; deselecting and
     * reselecting moves an entry to the end.
     */
    private final LinkedHashMap<String, GridLayoutObjectType> selectedItemsById = new LinkedHashMap<>();
    /**
     * Index of the last clicked list row, -1 until a row is clicked; updateSelection uses it to
     * mark that row.
     */
    private int selectedLibraryPosition = -1;

    /**
     * Both callbacks go through updateSelection, a single item being wrapped in a one-element
     * list.
     */
    private LibraryDetailView.SelectionChangeListener gridSelectionListener = new LibraryDetailView.SelectionChangeListener() {
        @Override
        public void onItemSelected(GridItem gridItem) {
            updateSelection(Collections.singletonList(gridItem));
        }

        @Override
        public void onItemsSelected(List<GridItem> gridItems) {
            updateSelection(gridItems);
        }
    };

    void setupViews() {
        // Without an activity component nothing is set up: presenters stay null and no listeners
        // or adapters are attached.
        if (getActivityComponent() == null) {
            return;
        }

        // Presenters are injected before first use: loadItems runs when the pager builds page 0,
        // and loadInventorySetting runs at the end of this method.
        inventoryPresenter = new InventorySettingPresenter(this);
        libraryPresenter = new LibraryGridPresenter(this);
        getActivityComponent().inject(inventoryPresenter);
        getActivityComponent().inject(libraryPresenter);

        actionBar.setActionLabel(R.string.oc_label_add);
        actionBar.setActionEnabled(false);
        actionBar.showActionButton();
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                // When leaving from the grid page, the grid's selection is cleared before the
                // result list is built.
                if (viewPager.getCurrentItem() != 0) {
                    clearSelection();
                }

                // Each entry becomes a String pair of client id and the id of its
                // GridLayoutObjectType. Example: selecting item A, then discount B yields [[A,
                // GRID_ITEM's id], [B, GRID_DISCOUNT's id]].
                ArrayList<String[]> batchItems = new ArrayList<>();
                for (Map.Entry<String, GridLayoutObjectType> entry : selectedItemsById.entrySet()) {
                    batchItems.add(new String[]{
                            entry.getKey(),
                            String.valueOf(entry.getValue().id)
                    });
                }

                Intent result = new Intent();
                result.putExtra("CELL_INDEX", cellIndex);
                result.putExtra("BATCH_ITEMS", batchItems);
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onBackClick() {
                // On the list page back closes the screen with no result set; on the grid page it
                // returns to the list, leaves search mode and empties the search text.
                if (viewPager.getCurrentItem() == 0) {
                    finish();
                } else {
                    clearSelection();
                    viewPager.setCurrentItem(0, false);
                    setSearchMode(false);
                    searchInput.setText("");
                    // The create buttons come back only when nothing is selected.
                    if (selectedCount > 0) {
                        menusButtons.setVisibility(View.GONE);
                    } else {
                        menusButtons.setVisibility(View.VISIBLE);
                    }

                }
            }

            private void clearSelection() {
                gridView.clearSelection();
            }
        });

        libraryAdapter = LibraryMenuAdapter.create(this);
        libraryAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int index) {
                onLibraryItemClick((LibraryItemData) o, index);
            }

            public void onLibraryItemClick(LibraryItemData item, int pos) {
                // Stored so updateSelection can mark this row when the limit is reached.
                selectedLibraryPosition = pos;

                menusButtons.setVisibility(View.GONE);
                setSearchMode(true);
                CommonUtils.hideKeyboard(searchInput);

                // A row without a category is a pseudo category, and its action picks which grid
                // key to show. Each call passes the stored set for that key, which is null for a
                // real category with nothing selected yet, together with maxSelection and
                // selectedCount.
                if (item.category == null) { //pseudo categories
                    switch (item.action) {
                        case DISCOUNTS:
                            gridView.showItems("discounts", selectionsByCategory.get("discounts"), maxSelection, selectedCount);
                            viewPager.setCurrentItem(1, false);
                            break;
                        case SURCHARGES:
                            gridView.refreshItems("surcharges", selectionsByCategory.get("surcharges"), maxSelection, selectedCount);
                            viewPager.setCurrentItem(1, false);
                            break;
                        case ALL_ITEMS:
                            gridView.showCategoryItems("items", selectionsByCategory.get("items"), maxSelection, selectedCount);
                            viewPager.setCurrentItem(1, false);
                            break;
                    }
                } else {
                    String categoryId = item.category.clientId;
                    gridView.showCategoryItems(categoryId, selectionsByCategory.get(categoryId), maxSelection, selectedCount);
                    viewPager.setCurrentItem(1, false);
                }
            }
        });

        // Seeds the three pseudo keys that updateSelection reads without null checks, and clamps
        // maxSelection.
        resetSelection();

        // With swiping locked, pages change only through the setCurrentItem calls in this class.
        viewPager.setSwipeLocked(true);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    actionBar.setNavIcon(R.drawable.oc_element_icon_nav_close);
                } else {
                    actionBar.setNavIcon(R.drawable.oc_element_icon_nav_back);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                // instantiateItem returns the page view itself as the key, so view and key must be
                // the same object.
                return view.equals(o);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Page 0 is the category list; building it also starts the library load, so a
                // rebuilt page 0 loads again.
                if (position == 0) {
                    RecyclerView recyclerView = new RecyclerView(container.getContext());
                    recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
                    recyclerView.setAdapter(libraryAdapter);
                    recyclerView.setBackgroundColor(Color.WHITE);
                    libraryPresenter.loadItems(); //initial load
                    container.addView(recyclerView);
                    return recyclerView;
                }
                // Each time page 1 is built a new grid replaces gridView, and the selection
                // listener and stored enabled flag are applied to it again.
                gridView = LibraryDetailViewImpl.create(container.getContext());
                gridView.setNeedCheckCashDrawer(false);
                gridView.setOnItemSelectedChangeListener(gridSelectionListener);
                gridView.setSelectionEnabled(enabledFlag);
                container.addView(gridView);
                return gridView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View)object);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Trimmed, so whitespace-only input counts as empty. Non-empty text shows the
                // clear button, moves to the grid page and runs a search whose results come back
                // through showGridItems; empty text ends the search and returns to the list.
                String text = searchInput.getText().toString().trim();
                if (text.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                    if (viewPager.getCurrentItem() != 1) {
                        viewPager.setCurrentItem(1);
                    }
                    libraryPresenter.search(text);
                } else {
                    clearSearchButton.setVisibility(View.GONE);
                    if (libraryPresenter != null) {
                        libraryPresenter.clearSearch();
                    }
                    viewPager.setCurrentItem(0);
                    setSearchMode(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        inventoryPresenter.loadInventorySetting();
    }

    private void updateSelection(List<GridItem> gridItems) {
        // Read before the loop so the items-page check below uses the grid currently shown.
        String categoryId = gridView.getCategoryId();
        for (GridItem gridItem : gridItems) {
            // The entry kind is taken from the first of item, modifier or ingredient that has a
            // client id, mapping to "items", "discounts" and "surcharges". A selected entry of
            // none of these kinds is ignored.
            if (gridItem.getSelected()) {
                if (gridItem.getItem() != null && gridItem.getItem().clientId != null) {
                    selectionsByCategory.get("items").add(gridItem);
                    // A category set is created on first use; on removal a missing set is skipped.
                    Set<GridItem> selectionByCategory = selectionsByCategory.get(gridItem.getItem().categoryId);
                    if (selectionByCategory == null) {
                        selectionByCategory = new HashSet<>();
                        selectionsByCategory.put(gridItem.getItem().categoryId, selectionByCategory);
                    }
                    selectionByCategory.add(gridItem);
                    selectedItemsById.put(gridItem.getClientId(), GridLayoutObjectType.GRID_ITEM);
                } else if (gridItem.getModifier() != null && gridItem.getModifier().clientId != null) {
                    selectionsByCategory.get("discounts").add(gridItem);
                    selectedItemsById.put(gridItem.getClientId(), GridLayoutObjectType.GRID_DISCOUNT);
                } else if (gridItem.getIngredient() != null && gridItem.getIngredient().clientId != null) {
                    selectionsByCategory.get("surcharges").add(gridItem);
                    selectedItemsById.put(gridItem.getClientId(), GridLayoutObjectType.GRID_EXTRA_FEE);
                }
            } else {
                // Removed from the id map before the kind check, so any deselected entry leaves
                // the count.
                selectedItemsById.remove(gridItem.getClientId());
                if (gridItem.getItem() != null && gridItem.getItem().clientId != null) {
                    selectionsByCategory.get("items").remove(gridItem);
                    Set<GridItem> selectionByCategory = selectionsByCategory.get(gridItem.getItem().categoryId);
                    if (selectionByCategory != null) {
                        selectionByCategory.remove(gridItem);
                    }
                } else if (gridItem.getModifier() != null && gridItem.getModifier().clientId != null) {
                    selectionsByCategory.get("discounts").remove(gridItem);
                } else if (gridItem.getIngredient() != null && gridItem.getIngredient().clientId != null) {
                    selectionsByCategory.get("surcharges").remove(gridItem);
                }
            }
        }

        // Example with maxSelection 10: selecting item A of category C gives "items" = {A}, C =
        // {A}, selectedItemsById = {A: GRID_ITEM} and selectedCount 1.
        selectedCount = selectedItemsById.size();

        // Compares the total selection, not one category, with the limit, and the result marks the
        // last clicked row.
        boolean categoryFull = selectedCount == maxSelection;
        if (libraryAdapter.getItem(selectedLibraryPosition) instanceof LibraryItemExtras) {
            ((LibraryItemExtras) libraryAdapter.getItem(selectedLibraryPosition)).selected = categoryFull;
        }
        // When "items" is empty while the items grid is shown, every row except discounts and
        // surcharges loses its mark.
        if (categoryId.equals("items") && (selectionsByCategory.get("items") == null || selectionsByCategory.get("items").isEmpty())) {
            int itemCount = libraryAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (libraryAdapter.getItem(i) instanceof LibraryItemExtras &&
                        ((LibraryItemData) libraryAdapter.getItem(i)).action != LibraryItemData.LibraryAction.DISCOUNTS &&
                        ((LibraryItemData) libraryAdapter.getItem(i)).action != LibraryItemData.LibraryAction.SURCHARGES) {
                    ((LibraryItemExtras) libraryAdapter.getItem(i)).selected = false;
                }
            }
        }
        // Row counts are refreshed from the sets after every change.
        libraryAdapter.updateCountsFromModels(selectionsByCategory);

        // Add is enabled only while something is selected; the title is formatted with the count
        // and limit, e.g. 1 and 10, or falls back to the plain title at zero.
        actionBar.setActionEnabled(selectedCount > 0);
        if (selectedCount > 0) {
            actionBar.setTitle(getString(R.string.oc_label_selected_limit, selectedCount, maxSelection));
        } else {
            actionBar.setTitle(R.string.oc_title_add_to_item_grid);
        }
    }

    @Override
    public void setData(List<Category> models) {
        showLibraryItems(models);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        // Null until setupViews has created it.
        return inventoryPresenter;
    }

    @Override
    public void setInventoryEnabled(Boolean enabled) {
        enabledFlag = enabled;
        if (gridView != null) {
            gridView.setSelectionEnabled(enabled);
        }
    }

    public void showLibraryItems(List<Category> categories) {
        // Reloading categories wipes every selection first, so each row's count comes out as 0
        // unless its client id matches one of the three pseudo keys.
        resetSelection();

        List<LibraryItemExtras> items = new ArrayList<>();
        for (Category category : categories) {
            Set<GridItem> selectionByCategory = selectionsByCategory.get(category.clientId);
            items.add(new LibraryItemExtras(category, selectionByCategory == null ? 0 : selectionByCategory.size()));
        }

        libraryAdapter.setItems(items);
    }

    @Override
    public void showGridItems(List<GridItem> items) {
        // Marks each search result selected when its client id was already chosen, so earlier
        // picks show up in results. The "search" key also keeps updateSelection's items-page reset
        // from running.
        for (GridItem item : items) {
            item.setSelected(selectedItemsById.containsKey(item.getClientId()));
        }
        gridView.restoreSelection("search", items, maxSelection, selectedCount);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when setupViews returned early.
        if (libraryPresenter != null) {
            libraryPresenter.unsubscribeAll();
        }
    }

    private void resetSelection() {
        selectedCount = 0;
        selectionsByCategory.clear();
        selectedItemsById.clear();
        selectionsByCategory.put("discounts", new HashSet<>());
        selectionsByCategory.put("surcharges", new HashSet<>());
        selectionsByCategory.put("items", new HashSet<>());

        // Example: EMPTY_CELLS 0 becomes 1, 75 becomes 60, and 12 stays 12.
        if (maxSelection <= 0) {
            maxSelection = 1; //at least 1 cell has to be passed in
        }
        if (maxSelection >= 60) {
            maxSelection = 60; //anything above max will be treated as max
        }
        selectedCount = 0;
    }

    void openEditItem() {
        // Opens the item editor marked as coming from this screen and carrying the cell index.
        // With CLEAR_TOP plus SINGLE_TOP, an editor already in the task has the activities above
        // it closed and receives the new intent instead of a new instance starting.
        EditItemActivity_.intent(this)
                .fromAddToMenu(true)
                .cellIndex(cellIndex)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .startForResult(REQUEST_CODE_ITEM_EDITED);
        // Called right after starting so the editor slides in from the right with no exit
        // animation for this screen.
        overridePendingTransition(R.anim.oc_slide_in_right, 0);
    }

    void openEditDiscount() {
        EditDiscountActivity_.intent(this)
                .fromAddToMenu(true)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .startForResult(REQUEST_CODE_DISCOUNT_EDITED);
        overridePendingTransition(R.anim.oc_slide_in_right, 0);
    }

    void openEditSurcharge() {
        EditSurchargeActivity_.intent(this)
                .fromAddToMenu(true)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .startForResult(REQUEST_CODE_SURCHARGE_EDITED);
        overridePendingTransition(R.anim.oc_slide_in_right, 0);
    }

    void toggleSelectAll() {
        // Only acts on the grid page.
        if (viewPager.getCurrentItem() != 1) {
            return;
        }

        // Both views selected means everything is selected, so this pass deselects; otherwise
        // selecting all is refused once the count has reached the limit.
        if (selectAllTitle.isSelected() && selectAllImage.isSelected()) {
            gridView.deselectAll();
            selectAllImage.setSelected(false);
            selectAllTitle.setSelected(false);
        } else {
            if (selectedCount >= maxSelection) {
                return;
            }
            gridView.selectAll();
            selectAllImage.setSelected(true);
            selectAllTitle.setSelected(true);
        }
    }

    void clearSearchInput() {
        // Clearing the text fires the TextWatcher, which ends the search and returns to the list.
        searchInput.getText().clear();
        CommonUtils.hideKeyboard(searchInput);
    }

    void onItemEdited(int resultCode, String itemId) {
        // Any non-OK result leaves this screen open with nothing set.
        if (resultCode == RESULT_OK) {
            // The new item's id goes back with the cell index so the caller can place it.
            Intent result = new Intent();
            result.putExtra("CELL_INDEX", cellIndex);
            result.putExtra("ITEM_ID", itemId);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    void onDiscountEdited(int resultCode, String discountId) {
        // Same flow as onItemEdited, with the id under DISCOUNT_ID.
        if (resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("CELL_INDEX", cellIndex);
            result.putExtra("DISCOUNT_ID", discountId);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    void onSurchargeEdited(int resultCode, String surchargeId) {
        // Same flow as onItemEdited, with the id under SURCHARGE_ID.
        if (resultCode == RESULT_OK) {
            Intent result = new Intent();
            result.putExtra("CELL_INDEX", cellIndex);
            result.putExtra("SURCHARGE_ID", surchargeId);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    private void setSearchMode(boolean isSearchMode) {
        // True is used when a grid is opened from the list and hides the search field and divider.
        // Both branches clear the select-all marks, and false also hides the select-all row.
        if (isSearchMode) {
            searchInput.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            setSelectAllState(false);
        } else {
            searchInput.setVisibility(View.VISIBLE);
            topDivider.setVisibility(View.VISIBLE);
            selectAllView.setVisibility(View.GONE);
            setSelectAllState(false);
        }
    }

    public void setSelectAllState(boolean isSelected) {
        selectAllImage.setSelected(isSelected);
        selectAllTitle.setSelected(isSelected);
    }

    public void setSelectAllVisible(boolean visible) {
        selectAllView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
