/*
 * Concrete editable ingredient list that inflates the inventory list layout into itself, binds the
 * base class's view fields by id and wires the two tab clicks. create is the entry point: it
 * builds the view and runs onFinishInflate, whose first call inflates the layout and notifies the
 * helper. The helper then calls back onViewChanged, which binds the views and sets up the
 * RecyclerView.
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

public final class IngredientListLayoutImpl extends BaseIngredientListLayout
    implements HasViews, OnViewChangedListener {

  /**
   * Keeps the layout from being inflated twice when onFinishInflate runs both from create and
   * again later.
   */
  private boolean layoutInflated = false;

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  public IngredientListLayoutImpl(final Context context) {
    super(context);
    init();
  }

  public static BaseIngredientListLayout create(Context context) {
    IngredientListLayoutImpl view = new IngredientListLayoutImpl(context);
    view.onFinishInflate();
    return view;
  }

  @Override
  public void onFinishInflate() {
    if (!layoutInflated) {
      layoutInflated = true;
      inflate(getContext(), R.layout.ocha_view_inventory_list, this);
      annotationHelper.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init() {
    // Registration goes to whichever notifier is current, so this view's own notifier is installed
    // briefly and the previous one is restored so other views keep theirs.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    tabIngredients = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_ingredients);
    tabItemInventory = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_item_inventory);
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_ingredient);
    emptyDescView = (OcTextView) hasViews.internalFindViewById(R.id.oc_text_empty_desc);
    emptyLayout = (LinearLayout) hasViews.internalFindViewById(R.id.oc_layout_empty);
    loadingSpinner = (CompatLoadingProgressBar) hasViews.internalFindViewById(R.id.oc_loading_spinner);
    searchView = (SearchBar) hasViews.internalFindViewById(R.id.oc_search_holder);
    // Listeners are attached only when the layout has the tab views. setupRecyclerView below still
    // needs the recycler, the empty layout and the ingredients tab to be present.
    if (tabIngredients != null) {
      tabIngredients.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IngredientListLayoutImpl.this.selectIngredientsTab();
        }

      });
    }
    if (tabItemInventory != null) {
      tabItemInventory.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IngredientListLayoutImpl.this.selectItemInventoryTab();
        }

      });
    }
    setupRecyclerView();
  }

}
