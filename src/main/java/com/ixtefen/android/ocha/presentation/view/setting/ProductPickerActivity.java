/*
 * A two-page picker for choosing which products are bound to a printer. Page 0 lists categories
 * with counts of selected products, and page 1 shows a product list for one category or for a
 * search. When bonds are loaded, showPrinterBonds seeds two shared structures:
 * selectedIdsByCategory, which maps categories to product ids, and selectedItemStates, which holds
 * selected item ids. The library list callbacks then feed updateSelection, which keeps both
 * structures in step and refreshes the category counts. Save sends the flagged ids to the
 * presenter. Back on page 0 compares a hash sum against the loaded baseline to decide whether to
 * confirm discarding changes.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.printing.interactor.PrinterBondsInfo;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData;
import com.ixtefen.android.ocha.presentation.view.library.LibraryListView;
import com.ixtefen.android.ocha.presentation.view.library.LibraryListViewInflated;
import com.ixtefen.android.ocha.presentation.view.menu.LibraryMenuAdapter;
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterListPresenter;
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

public class ProductPickerActivity extends KeyboardDismissActivity implements GridSettingView {

  /**
   * Key of the pseudo-category holding every selected product id across categories; also the id
   * given to the list for the all-items row.
   */
  private static final String ITEMS_CATEGORY = "items";

  private LibraryMenuAdapter menuAdapter;

  private PrinterListPresenter presenter;

  OcActionBar actionBar;

  OcViewPager viewPager;

  OcEditText searchEditText;

  View emptyView;

  View selectAllButton;

  View selectAllIcon;

  View modeTabsView;

  View loadingView;

  View footerView;

  private LibraryListView libraryView;

  /**
   * Set to selectedItemStates.size() after each updateSelection.
   */
  private int selectedCount; // total selection count
  /**
   * Sum of String.hashCode over the selected ids as loaded. Because it is a sum, order does not
   * matter: loaded {"a","b"} gives 97+98=195, and an unchanged selection gives 195 again, so back
   * finishes without asking.
   */
  private int initialStateHash = 0; // change detection

  void initViews() {

    // Without an activity component the presenter cannot be injected, so the screen is left unset.
    if (getActivityComponent() == null) {
      return;
    }

    presenter = new PrinterListPresenter(this);
    getActivityComponent().inject(presenter);

    actionBar.setActionLabel(R.string.oc_button_save);

    // Save starts disabled until updateSelection enables it.
    actionBar.setActionEnabled(false);

    actionBar.showActionButton();

    actionBar.setActionListener(new OcActionBar.ActionListener() {
      @Override
      public void onActionClick() {
        // On the list page the library view is cleared first.
        if (viewPager.getCurrentItem() != 0) {
          clearLibrarySelection();
        }
        // With nothing selected, the presenter is asked to refresh the printer items instead of
        // saving.
        if (selectedItemStates.isEmpty()) {
          presenter.refreshPrinterItems();
        } else {
          ArrayList<String> clientIds = new ArrayList<>();
          // Only entries flagged true are sent, in insertion order. updateSelection stores false
          // for grid items without a product client id, so those count for change detection but
          // are not saved.
          for (Map.Entry<String, Boolean> billItemClientId : selectedItemStates.entrySet()) {
            if (billItemClientId.getValue()) {
              clientIds.add(billItemClientId.getKey());
            }
          }
          presenter.saveItemOrder(clientIds);
        }
      }

      @Override
      public void onBackClick() {
        if (viewPager.getCurrentItem() == 0) {
          // Recomputes the sum over the current keys to compare with the baseline taken when the
          // bonds loaded.
          int currentStateHash = 0;
          for (String clientId : selectedItemStates.keySet()) {
            currentStateHash += clientId.hashCode();
          }
          if (currentStateHash != initialStateHash) {
            MessageHelper.showConfirmDialog(ProductPickerActivity.this, R.string.oc_label_discard_unsave_changes_msg, new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
                // Confirming discards the changes and closes; the second callback keeps the screen
                // open.
                close();
              }
            }, new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
              }
            });
          } else {
            finish();
          }
        } else {
          // Back on the list page returns to the categories. Clearing the text also fires the
          // watcher's empty-query branch, which cancels any pending search.
          clearLibrarySelection();
          viewPager.setCurrentItem(0, false);
          setSearchMode(false);
          searchEditText.setText("");
        }
      }

      private void clearLibrarySelection() {
        libraryView.clear();
      }
    });

    menuAdapter = LibraryMenuAdapter.createCondensed(this);

    menuAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(Object item, int position) {
        handleItemClick((LibraryItemData) item, position);
      }

      public void handleItemClick(LibraryItemData data, int position) {
        // Tapping a row hides the search field and tabs before the list page opens.
        setSearchMode(true); // enter search mode
        CommonUtils.hideKeyboard(searchEditText);

        // Rows without a category are actions; only ALL_ITEMS opens the list, passing the "items"
        // set, and other actions are ignored.
        if (data.category == null) {
          switch (data.action) {
            case ALL_ITEMS:
              libraryView.setCategory(ITEMS_CATEGORY, selectedIdsByCategory.get(ITEMS_CATEGORY));
              viewPager.setCurrentItem(1, false);
              break;
            default:
              break;
          }
        } else {
          String categoryClientId = data.category.clientId;
          // Passes the category's current set so the list can mark earlier choices; it is null for
          // a category with none yet.
          libraryView.setCategory(categoryClientId, selectedIdsByCategory.get(categoryClientId));
          viewPager.setCurrentItem(1, false);
        }
      }
    });

    // Creates the "items" set, which updateSelection dereferences without checking.
    resetSelections();

    // Swiping is off, so pages change only through code.
    viewPager.setSwipeLocked(true);
    viewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        // Page 0 shows close and Save; page 1 shows back and Done.
        if (position == 0) {
          actionBar.setNavIcon(R.drawable.oc_element_icon_nav_close);
          actionBar.setActionLabel(R.string.oc_button_save);
        } else {
          actionBar.setNavIcon(R.drawable.oc_element_icon_nav_back);
          actionBar.setActionLabel(R.string.oc_button_done);
        }
      }
    });


    viewPager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
      }

      @Override
      public int getCount() {
        return 2;
      }

      @Override
      public Object instantiateItem(ViewGroup parent, int position) {
        if (position == 0) {
          RecyclerView rv = new RecyclerView(parent.getContext());
          rv.setBackgroundColor(Color.WHITE);
          rv.setLayoutManager(new LinearLayoutManager(parent.getContext()));
          rv.setAdapter(menuAdapter);
          // Creating page 0 clears the baseline and asks the presenter to load printer status;
          // showPrinterBonds rebuilds the baseline.
          initialStateHash = 0;
          presenter.loadPrinterStatus();
          parent.addView(rv);
          return rv;
        } else {
          // libraryView is assigned only once page 1 is created; methods that use it depend on
          // that.
          libraryView = LibraryListViewInflated.create(parent.getContext());
          libraryView.setOnItemSelectedChangeListener(libraryListener);
          parent.addView(libraryView);
          return libraryView;
        }
      }

      @Override
      public void destroyItem(ViewGroup parent, int position, Object object) {
        parent.removeView((View) object);
      }
    });

    searchEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // A non-empty trimmed query moves to the list page and loads matches. An empty or blank
        // query such as "  " trims to "", cancels loading and returns to the categories.
        String query = searchEditText.getText().toString().trim();
        if (query.length() > 0) {
          if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
          }
          presenter.loadGridItems(query);
        } else {
          presenter.cancelGridLoad();
          viewPager.setCurrentItem(0);
          setSearchMode(false);
        }
      }

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });

  }

  /**
   * Category client id mapped to selected product client ids; the "items" entry holds all of them.
   */
  private final HashMap<String, Set<String>> selectedIdsByCategory = new HashMap<>();
  /**
   * Selected grid item client id mapped to whether it has a product client id; the insertion order
   * sets the order of the saved ids.
   */
  private final LinkedHashMap<String, Boolean> selectedItemStates = new LinkedHashMap<>();

  private LibraryListView.ItemSelectionListener libraryListener = new LibraryListView.ItemSelectionListener() {
    @Override
    public void onItemToggled(GridItem item) {
      // A single toggle takes the same path as a batch change.
      updateSelection(Collections.singletonList(item));
    }

    @Override
    public void onSelectionChanged(List<GridItem> selected) {
      updateSelection(selected);
    }

    @Override
    public void onAllSelectedChanged(boolean allSelected) {
      setSelectAll(allSelected);
    }

    @Override
    public void onEmptyChanged(boolean empty) {
      setEmptyViewHidden(!empty);
    }
  };

  /**
   * Selected items are added to the state map and, when they carry a product client id, to "items"
   * and to their category's set, which is created on demand. Deselected items are removed from all
   * three. Selecting product p in category c therefore raises both c's count and the total by one.
   */
  private void updateSelection(List<GridItem> selectedGridItems) {
    // Category shown on the list page; used only to decide whether the category marks are reset.
    String category = libraryView.getCategoryId();

    for (GridItem item : selectedGridItems) {
      if (item.getSelected()) {
        // Entries are keyed by the grid item's client id, which for a product is the product's
        // client id that the category sets and the loaded bonds hold.
        selectedItemStates.put(item.getClientId(), item.getItem() != null && item.getItem().clientId != null);
        if (item.getItem() != null && item.getItem().clientId != null) {
          selectedIdsByCategory.get(ITEMS_CATEGORY).add(item.getItem().clientId);
          Set<String> items = selectedIdsByCategory.get(item.getItem().categoryId);
          if (items == null) {
            items = new HashSet<>();
            selectedIdsByCategory.put(item.getItem().categoryId, items);
          }
          items.add(item.getItem().clientId);
        }
      } else {
        selectedItemStates.remove(item.getClientId());
        if (item.getItem() != null && item.getItem().clientId != null) {
          selectedIdsByCategory.get(ITEMS_CATEGORY).remove(item.getItem().clientId);
          Set<String> items = selectedIdsByCategory.get(item.getItem().categoryId);
          if (items != null) {
            items.remove(item.getItem().clientId);
          }
        }
      }
    }
    selectedCount = selectedItemStates.size();

    // nothing selected in "all items": unmark every category except discounts
    if (category.equals(ITEMS_CATEGORY)) {
      if (selectedIdsByCategory.get(ITEMS_CATEGORY) == null || selectedIdsByCategory.get(ITEMS_CATEGORY).isEmpty()) {
        int count = menuAdapter.getItemCount();
        for (int x = 0; x < count; x++) {
          if (menuAdapter.getItem(x) instanceof LibraryItemExtras) {
            if (((LibraryItemData) menuAdapter.getItem(x)).action != LibraryItemData.LibraryAction.DISCOUNTS) {
              ((LibraryItemExtras) menuAdapter.getItem(x)).selected = false;
            }
          }
        }
      }
    }

    // Category rows take their counts from this map.
    menuAdapter.updateCounts(selectedIdsByCategory);
    actionBar.setActionEnabled(selectedCount >= 0 ? true : false);
  }

  @Override
  protected BasePresenter getBasePresenter() {
    return presenter;
  }

  @Override
  public void showPrinterBonds(PrinterBondsInfo printerBondsInfo) {
    // Clears the baseline before loading; if the info or its categories are null, nothing else
    // changes and the baseline stays 0.
    initialStateHash = 0;
    if (printerBondsInfo != null && printerBondsInfo.getCategories() != null) {

      resetSelections();

      if (printerBondsInfo.getBondsMap() != null && !printerBondsInfo.getBondsMap().isEmpty()) {
        // The bonds map is keyed by category client id, and "items" holds every bonded id; its
        // values become the initial selections.
        selectedIdsByCategory.putAll(printerBondsInfo.getBondsMap());
        // Every id in any category's set is marked selected; an id found in several sets is stored
        // once.
        for (Set<String> items : printerBondsInfo.getBondsMap().values()) {
          for (String itemId : items) {
            selectedItemStates.put(itemId, true);
          }
        }
      }
      List<Category> categories = printerBondsInfo.getCategories();
      List<LibraryItemExtras> cats = new ArrayList<>();
      // One row per category, with a count of 0 for categories absent from the bonds.
      for (Category category : categories) {
        Set<String> skuSet = selectedIdsByCategory.get(category.clientId);
        int selectedCount = skuSet == null ? 0 : skuSet.size();
        cats.add(new LibraryItemExtras(category, selectedCount));
      }
      menuAdapter.setItems(cats);
      menuAdapter.updateCounts(selectedIdsByCategory);

      // The baseline is taken after seeding, so an unchanged selection matches it on back.
      for (String clientId : selectedItemStates.keySet()) {
        initialStateHash += clientId.hashCode();
      }
    }
  }

  void toggleSelectAll() {
    // Works only on the list page.
    if (viewPager.getCurrentItem() != 1) {
      return;
    }

    // Deselects only when both the button and the icon are marked; any other state selects all.
    if (selectAllIcon.isSelected() && selectAllButton.isSelected()) {
      libraryView.deselectAll();
      selectAllButton.setSelected(false);
      selectAllIcon.setSelected(false);
    } else {
      libraryView.selectAll();
      selectAllButton.setSelected(true);
      selectAllIcon.setSelected(true);
    }
  }

  @Override
  public void applySearchResults(List<GridItem> items) {
    // Marks results chosen earlier from selectedItemStates, then shows them under the id "search".
    for (GridItem gridItem : items) {
      gridItem.setSelected(selectedItemStates.containsKey(gridItem.getClientId()));
    }

    libraryView.setGridItems("search", items);
  }

  @Override
  public void setLoadingVisible(boolean visible) {
    if (visible) {
      loadingView.setVisibility(View.VISIBLE);
    } else {
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void close() {
    finish();
  }

  /**
   * Clears the category sets and recreates the empty "items" set that updateSelection relies on;
   * selectedItemStates is not touched.
   */
  private void resetSelections() {
    selectedCount = 0;
    selectedIdsByCategory.clear();
    selectedIdsByCategory.put(ITEMS_CATEGORY, new HashSet<String>());
    selectedCount = 0;
  }

  /**
   * Both modes clear select-all; leaving search mode also hides the empty view.
   */
  private void setSearchMode(boolean searchMode) {
    if (searchMode) {
      searchEditText.setVisibility(View.GONE);
      modeTabsView.setVisibility(View.GONE);
      setSelectAll(false);
    } else {
      searchEditText.setVisibility(View.VISIBLE);
      modeTabsView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      setSelectAll(false);
    }
  }

  public void setEmptyViewHidden(boolean hidden) {
    emptyView.setVisibility(hidden ? View.GONE : View.VISIBLE);
  }

  public void setSelectAll(boolean isSelected) {
    selectAllButton.setSelected(isSelected);
    selectAllIcon.setSelected(isSelected);
  }

}
