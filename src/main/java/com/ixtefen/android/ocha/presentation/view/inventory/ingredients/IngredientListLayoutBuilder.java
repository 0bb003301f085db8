/*
 * Builds an IngredientListLayout from the inventory-list layout resource and wires its views. The
 * constructor registers the view as a listener on its own notifier. build then calls
 * onFinishInflate, which inflates the resource into this view once and notifies. onViewChanged
 * then assigns the inherited tab, list, empty-state, spinner and search fields, attaches tab click
 * handlers and finally calls setupRecyclerView.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.ingredients;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.widget.SearchBar;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IngredientListLayoutBuilder extends IngredientListLayout implements HasViews, OnViewChangedListener {
  private boolean initialized = false;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public IngredientListLayoutBuilder(Context context) {
    super(context);
    init();
  }

  public static IngredientListLayout build(Context context) {
    IngredientListLayoutBuilder viewBuilder = new IngredientListLayoutBuilder(context);
    viewBuilder.onFinishInflate();
    return viewBuilder;
  }

  @Override
  public void onFinishInflate() {
    // Inflating only on the first call prevents duplicate children if this method runs again.
    if (!initialized) {
      initialized = true;
      inflate(getContext(), R.layout.ocha_view_inventory_list, this);
      this.viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init() {
    // The static current notifier is swapped only for the registration below and then restored, so
    // other views keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    this.tabIngredients = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_ingredients);
    this.tabItemInventory = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_item_inventory);
    this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_ingredient);
    this.emptyDescView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_empty_desc);
    this.emptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.oc_layout_empty);
    this.loadingSpinner = (CompatLoadingProgressBar) hasViews.internalFindViewById(R.id.oc_loading_spinner);
    this.searchView = (SearchBar) hasViews.internalFindViewById(R.id.oc_search_holder);

    // A lookup returns null when the inflated layout has no view with that id, so click handlers
    // are attached only to tabs that were found.
    if (this.tabIngredients != null) {
      this.tabIngredients.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          selectIngredientsTab();
        }
      });
    }

    if (this.tabItemInventory != null) {
      this.tabItemInventory.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          selectItemInventoryTab();
        }
      });
    }

    // Called last so the recycler setup sees every bound field.
    setupRecyclerView();
  }
}
