/*
 * Concrete read-only ingredient list that inflates the shared inventory list layout, binds the
 * base fields by id and routes tab clicks to the base tab switching. Build it through create,
 * which runs onFinishInflate once. That call inflates the layout and fires the notifier, which
 * reaches onViewChanged to bind the views and call setupRecyclerView before any attach loads data.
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

public final class IngredientListReadOnlyLayoutImpl extends IngredientListReadOnlyLayout
    implements HasViews, OnViewChangedListener {

  /**
   * Limits the inflate-and-notify step to a single run, even if onFinishInflate is called again.
   */
  private boolean layoutInflated = false;

  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  public IngredientListReadOnlyLayoutImpl(final Context context) {
    super(context);
    init();
  }

  public static IngredientListReadOnlyLayout create(Context context) {
    IngredientListReadOnlyLayoutImpl view = new IngredientListReadOnlyLayoutImpl(context);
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
    // This view's own notifier is swapped in so the listener registers on it, and the old notifier
    // is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
        .replaceNotifier(this.annotationHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: the caller chooses the view type, and a mismatch surfaces at the
    // caller's assignment.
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
    // Each tab gets a click listener only if it exists in the layout. A click calls the base tab
    // selection, which refilters the list with the current keyword.
    if (tabIngredients != null) {
      tabIngredients.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IngredientListReadOnlyLayoutImpl.this.selectIngredientsTab();
        }

      });
    }
    if (tabItemInventory != null) {
      tabItemInventory.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          IngredientListReadOnlyLayoutImpl.this.selectItemInventoryTab();
        }

      });
    }
    // Runs last so the recycler, the empty layout and the ingredients tab are already bound.
    setupRecyclerView();
  }

}
