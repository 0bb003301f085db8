/*
 * Feeds a library menu list whose first rows are fixed shortcuts (discounts, surcharges, all
 * items), followed by caller-supplied entries. The factory methods decide whether the discount and
 * surcharge shortcuts appear, and the constructors build the shortcut rows at once. setItems and
 * setItemsWithPage rebuild the whole list. The two count methods then fill each row's quantity
 * from a map keyed by shortcut name or category clientId.
 */
package com.ixtefen.android.ocha.presentation.view.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemView;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemViewImpl;
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class LibraryMenuAdapter extends BaseListAdapter<LibraryItemData, LibraryItemView> {

  private Context context;

  /**
   * Both hide flags are read only when shortcut rows are built, so they must be set before
   * addDefaultItems runs.
   */
  private boolean hideDiscounts = false;

  private boolean hideSurcharges = false;


  @Override
  protected LibraryItemView createItemView(ViewGroup parent, int viewType) {
    return createLibraryViewHolder(parent, viewType);
  }

  private LibraryMenuAdapter(Context context) {
    this.context = context;
    addDefaultItems();
  }

  private LibraryMenuAdapter(Context context, boolean hideDiscounts, boolean hideSurcharges) {
    this.context = context;
    this.hideDiscounts = hideDiscounts;
    this.hideSurcharges = hideSurcharges;
    // Runs after the flags are assigned; in the reverse order both shortcut rows would be added
    // regardless of the flags.
    addDefaultItems();
  }

  public static LibraryMenuAdapter create(Context context) {
    LibraryMenuAdapter basicMenuAdapter = new LibraryMenuAdapter(context);
    return basicMenuAdapter;
  }

  public static LibraryMenuAdapter createCondensed(Context context) {
    LibraryMenuAdapter basicMenuAdapter = new LibraryMenuAdapter(context, true, true);
    return basicMenuAdapter;
  }

  /**
   * Builds the same configuration as createCondensed: only the all-items shortcut row.
   */
  public static LibraryMenuAdapter createLite(Context context) {
    LibraryMenuAdapter basicMenuAdapter = new LibraryMenuAdapter(context, true, true);
    return basicMenuAdapter;
  }



  /**
   * Adds shortcuts in the fixed order discounts, surcharges, all items. With both flags false that
   * is three rows, while condensed and lite adapters get only the all-items row.
   */
  private void addDefaultItems() {

    if (!hideDiscounts)
      items.add(new LibraryItemExtras(R.drawable.icon_lib_discounts, R.string.oc_title_discounts, LibraryItemData.LibraryAction.DISCOUNTS));
    if (!hideSurcharges)
      items.add(new LibraryItemExtras(R.drawable.icon_lib_surcharges, R.string.oc_label_surcharges, LibraryItemData.LibraryAction.SURCHARGES));
    items.add(new LibraryItemExtras(R.drawable.icon_lib_all_items, R.string.oc_title_all_items, LibraryItemData.LibraryAction.ALL_ITEMS));
  }

  /**
   * Same rows as addDefaultItems, except the all-items row also carries the given page number.
   */
  private void addDefaultItemsWithPage(int pageNumber) {

    if (!hideDiscounts)
      items.add(
        new LibraryItemExtras(R.drawable.icon_lib_discounts, R.string.oc_title_discounts, LibraryItemData.LibraryAction.DISCOUNTS));
    if (!hideSurcharges)
      items.add(
        new LibraryItemExtras(
          R.drawable.icon_lib_surcharges, R.string.oc_label_surcharges, LibraryItemData.LibraryAction.SURCHARGES));
    items.add(
      new LibraryItemExtras(
        R.drawable.icon_lib_all_items,
        R.string.oc_title_all_items,
        LibraryItemData.LibraryAction.ALL_ITEMS,
        pageNumber));
  }

  /**
   * Replaces the whole list with shortcut rows first, then the supplied entries, then one refresh.
   * A full adapter given two entries ends with five rows; a condensed one ends with three.
   */
  public void setItems(List<LibraryItemExtras> items) {
    this.items.clear();
    addDefaultItems();
    this.items.addAll(items);
    notifyDataSetChanged();

  }

  /**
   * Like setItems, but the all-items shortcut records pageNumber.
   */
  public void setItemsWithPage(List<LibraryItemExtras> items, int pageNumber) {
    this.items.clear();
    addDefaultItemsWithPage(pageNumber);
    this.items.addAll(items);
    notifyDataSetChanged();

  }

  /**
   * Sets each extras row's quantity to the size of its matching set, then refreshes once. Shortcut
   * rows look up "discounts", "surcharges" and "items", and any other row uses its category's
   * clientId. A missing key gives 0, so with a map holding only "items" with three ids, the
   * all-items row shows 3 and the discount row shows 0.
   */
  public void updateCounts(HashMap<String, Set<String>> categoryIdItemsMap) {
    for (LibraryItemData library : this.items) {
      if (library instanceof LibraryItemExtras) {
        if (library.action == LibraryItemData.LibraryAction.DISCOUNTS) {
          Set<String> discounts = categoryIdItemsMap.get("discounts");
          ((LibraryItemExtras) library).quantity = discounts == null ? 0 : discounts.size();
        }else if (library.action == LibraryItemData.LibraryAction.SURCHARGES) {
          Set<String> surcharges = categoryIdItemsMap.get("surcharges");
          ((LibraryItemExtras) library).quantity = surcharges == null ? 0 : surcharges.size();
        }else if (library.action == LibraryItemData.LibraryAction.ALL_ITEMS) {
          Set<String> items = categoryIdItemsMap.get("items");
          ((LibraryItemExtras) library).quantity = items == null ? 0 : items.size();
        }else {
          Set<String> items = categoryIdItemsMap.get(library.category.clientId);
          ((LibraryItemExtras) library).quantity = items == null ? 0 : items.size();
        }
      }

    }
    notifyDataSetChanged();
  }


  /**
   * Same key mapping as updateCounts, but counts sets of GridItem models instead of id strings.
   */
  public void updateCountsFromModels(HashMap<String, Set<GridItem>> categoryIdItemsMap) {
    for (LibraryItemData library : this.items) {
      if (library instanceof LibraryItemExtras) {
        if (library.action == LibraryItemData.LibraryAction.DISCOUNTS) {
          Set<GridItem> discounts = categoryIdItemsMap.get("discounts");
          ((LibraryItemExtras) library).quantity = discounts == null? 0 : discounts.size();
        }else if (library.action == LibraryItemData.LibraryAction.SURCHARGES) {
          Set<GridItem> surcharges = categoryIdItemsMap.get("surcharges");
          ((LibraryItemExtras) library).quantity = surcharges == null? 0 : surcharges.size();
        }else if (library.action == LibraryItemData.LibraryAction.ALL_ITEMS) {
          Set<GridItem> items = categoryIdItemsMap.get("items");
          ((LibraryItemExtras) library).quantity = items == null? 0 : items.size();
        } else {
          Set<GridItem> items = categoryIdItemsMap.get(library.category.clientId);
          ((LibraryItemExtras) library).quantity = items == null? 0 : items.size();
        }
      }
    }
    notifyDataSetChanged();
  }

  /**
   * viewType is ignored, so every row gets a new LibraryItemViewImpl built with the parent's
   * Context. createItemView delegates to this protected hook, so subclasses can replace it.
   */
  protected LibraryItemView createLibraryViewHolder(ViewGroup parent, int viewType) {
    return LibraryItemViewImpl.build(parent.getContext());
  }

}
