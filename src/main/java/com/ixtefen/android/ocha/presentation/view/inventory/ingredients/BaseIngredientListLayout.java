/*
 * Shows inventory ingredients in a searchable two-tab list backed by a RecyclerView. The presenter
 * is created on first attach and starts the load, then calls back showIngredients, which splits
 * the entries into two lists by whether itemCid is blank. Every data load, tab switch and keyword
 * change goes through filterByKeyword, which picks the selected tab's list, filters it and passes
 * the result to setTabData to fill the adapter and set the empty state. Subclasses must bind the
 * view fields and run setupRecyclerView before the view is attached, because attaching uses
 * searchView and the adapter.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.ingredients;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryActivity;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryUnitUtil;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientActivity_;
import com.ixtefen.android.ocha.presentation.widget.SearchBar;
import com.ixtefen.android.ui.widget.CompatLoadingProgressBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseIngredientListLayout extends FrameLayout implements IngredientListView {

  protected IngredientListPresenter presenter;
  protected IngredientAdapter adapter;
  /**
   * Chooses the list that is shown and filtered: true means itemIngredients, false means
   * otherIngredients.
   */
  protected boolean ingredientTabSelected = true;
  /**
   * Holds the entries with a non-blank itemCid, rebuilt on each showIngredients; otherIngredients
   * holds the rest.
   */
  protected ArrayList<IngredientItem> itemIngredients = new ArrayList<>();
  protected ArrayList<IngredientItem> otherIngredients = new ArrayList<>();

  OcTextView tabIngredients;
  OcTextView tabItemInventory;
  RecyclerView recyclerView;
  OcTextView emptyDescView;
  LinearLayout emptyLayout;

  CompatLoadingProgressBar loadingSpinner;

  SearchBar searchView;

  protected InventoryActivity.InventoryListener inventoryListener;

  public BaseIngredientListLayout(Context context) {
    super(context);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Without a user component nothing is injected, searched or loaded, so the list stays empty
    // until a later attach.
    if (OchaApp.getInstance()
        .getUserComponent() == null) {
      return;
    }
    // The presenter is created once so a reattached view reuses it; detaching only unsubscribes
    // it.
    if (presenter == null) {
      presenter = new IngredientListPresenter(this);
      OchaApp.getInstance()
          .getUserComponent()
          .inject(presenter);
    }
    searchView.setHint(R.string.oc_search_ingredients);
    searchView.setOnKeywordChangeListener(new SearchBar.OnKeywordChangeListener() {
      @Override
      public void onKeywordChanged(String keyword) {
        filterByKeyword(keyword);
      }
    });
    loadData();
  }

  protected void filterByKeyword(String keyword) {
    // A null, empty or whitespace-only keyword shows the whole list of the selected tab.
    if (TextUtils.isEmpty(keyword)
        || keyword.trim()
            .length() == 0) {
      showTabData();
      return;
    }
    // The match is a case-insensitive substring match on the trimmed keyword: " Milk " becomes
    // "milk" and matches "Oat Milk" but not "Tea".
    keyword = keyword.trim().toLowerCase();
    ArrayList<IngredientItem> setData = new ArrayList<>();
    if (ingredientTabSelected) {
      for (IngredientItem ingredient : itemIngredients) {
        if (ingredient.name.toLowerCase().contains(keyword)) {
          setData.add(ingredient);
        }
      }
    } else {
      for (IngredientItem ingredient : otherIngredients) {
        if (ingredient.name.toLowerCase().contains(keyword)) {
          setData.add(ingredient);
        }
      }
    }
    // This goes through setTabData even when nothing matches, so a search with no hits shows the
    // empty layout.
    setTabData(setData);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (presenter != null) {
      presenter.unsubscribeAll();
    }
    searchView.cancelSubscription();
  }

  void setupRecyclerView() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
    Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider);
    divider.setDrawable(drawable);
    recyclerView.addItemDecoration(divider);
    // The adapter must exist before onAttachedToWindow starts a load, because setTabData writes to
    // it.
    adapter = new IngredientAdapter();
    recyclerView.setAdapter(adapter);

    emptyLayout.setVisibility(View.GONE);

    // Only the ingredients tab's selected state is set here; the other tab's state is left as the
    // layout gives it.
    ingredientTabSelected = true;
    tabIngredients.setSelected(true);
  }

  class IngredientAdapter extends RecyclerView.Adapter {
    private List<IngredientItem> items = new ArrayList<>();

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * do not show until the next call.
     */
    void setItems(Collection<IngredientItem> items) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }

    public IngredientViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.ocha_item_ingredient, parent, false);
      final IngredientViewHolder viewHolder = new IngredientViewHolder(view);
      // Permission is read once per inflated holder, so a change affects only holders created
      // afterwards. Without it, the add and reduce buttons keep their space but are hidden.
      if (PermissionManager.hasPermission(UserAction.INVENTORY_EDIT_INGREDIENT)) {
        view.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // The row position comes from the tag set in bindViewHolder. The buttons below ask the
            // holder for its adapter position and ignore clicks on rows that are no longer in the
            // adapter.
            IngredientItem item = items.get((int) v.getTag());
            // ingredientOnly is true when the item has no itemCid, which is the same split the
            // tabs use.
            EditIngredientActivity_.intent(getContext())
                .clientId(item.clientId)
                .ingredientOnly(!StringUtils.isNotBlank(item.itemCid))
                .readOnly(false)
                .start();
          }
        });
        viewHolder.addButton.setVisibility(VISIBLE);
        viewHolder.reduceButton.setVisibility(VISIBLE);
        viewHolder.reduceButton.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            int pos = viewHolder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
              return;
            }
            IngredientItem item = items.get(pos);
            EditAmountActivity_
                .intentBuilder(getContext())
                .isAdd(false)
                .clientId(item.clientId)
                .start();
          }
        });
        viewHolder.addButton.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            int pos = viewHolder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
              return;
            }
            IngredientItem item = items.get(pos);
            EditAmountActivity_
                .intentBuilder(getContext())
                .isAdd(true)
                .clientId(item.clientId)
                .start();
          }
        });
      } else {
        viewHolder.addButton.setVisibility(INVISIBLE);
        viewHolder.reduceButton.setVisibility(INVISIBLE);
      }
      return viewHolder;
    }

    public void bindViewHolder(IngredientViewHolder holder, int position) {
      // Stores the position for the row click listener, which casts it back to an int.
      holder.itemView.setTag(position);
      holder.bindIngredient(items.get(position));
      // Even positions get a fixed opaque background and odd ones are transparent. Both branches
      // are needed because holders are recycled between positions.
      if (position % 2 == 0) {
        holder.itemView.setBackgroundColor(0xFFEBEFF3);
      } else {
        holder.itemView.setBackgroundColor(Color.TRANSPARENT);
      }
    }

    @Override
    public int getItemCount() {
      return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
      bindViewHolder((IngredientViewHolder) holder, i);
    }
  }

  private static class IngredientViewHolder extends RecyclerView.ViewHolder {

    TextView nameText;
    TextView unitText;
    TextView thresholdText;
    TextView amountText;
    View reduceButton;
    View addButton;

    public IngredientViewHolder(View v) {
      super(v);
      nameText = (TextView) v.findViewById(R.id.oc_text_name);
      unitText = (TextView) v.findViewById(R.id.oc_text_unit);
      thresholdText = (TextView) v.findViewById(R.id.oc_text_threshold);
      amountText = (TextView) v.findViewById(R.id.oc_text_amount);
      reduceButton = v.findViewById(R.id.oc_btn_reduce);
      addButton = v.findViewById(R.id.oc_btn_add);
    }

    void bindIngredient(IngredientItem item) {
      nameText.setText(item.name);
      // A missing adjustment gives an empty unit, and missing stock shows 0 for both the threshold
      // and the amount.
      if (item.adjustment != null) {
        unitText.setText(InventoryUnitUtil.toUnitLabel(item.adjustment.name));
      } else {
        unitText.setText("");
      }
      if (item.stock != null) {
        thresholdText.setText(CommonUtils.formatPlainDecimal(item.stock.thresholdLow));
        amountText.setText(CommonUtils.formatPlainDecimal(item.stock.stockRemain));
      } else {
        thresholdText.setText("0");
        amountText.setText("0");
      }

      // The text colour is set in both branches because recycled holders would otherwise keep a
      // previous row's red.
      if (item.getStockStatus() != StockStatus.ENOUGH) {
        // color red
        amountText.setTextColor(ContextCompat.getColor(amountText.getContext(), R.color.oc_red));
      } else {
        amountText.setTextColor(ContextCompat.getColor(amountText.getContext(), R.color.oc_text_dark));
      }
    }
  }

  void selectIngredientsTab() {
    ingredientTabSelected = true;
    tabIngredients.setSelected(true);
    tabItemInventory.setSelected(false);
    // Reapplies the current search text to the newly chosen list.
    filterByKeyword(searchView.getKeyword());

    // The action menu is shown only when editing is allowed; otherwise its visibility is left as
    // it was.
    if (null != inventoryListener && canEditIngredients()) {
      inventoryListener.setActionMenuVisible(true);
    }
  }

  void selectItemInventoryTab() {
    ingredientTabSelected = false;
    tabIngredients.setSelected(false);
    tabItemInventory.setSelected(true);
    filterByKeyword(searchView.getKeyword());

    if (null != inventoryListener) {
      inventoryListener.setActionMenuVisible(false);
    }
  }

  protected void loadData() {
    presenter.loadIngredients();
  }

  protected void setTabData(ArrayList<IngredientItem> setData) {
    // An empty result shows the empty layout and a non-empty one hides it; the adapter is updated
    // either way.
    if (setData.isEmpty()) {
      updateEmptyState();
    } else {
      emptyLayout.setVisibility(View.GONE);
    }
    adapter.setItems(setData);
  }

  protected boolean canEditIngredients() {
    return PermissionManager.hasPermission(UserAction.INVENTORY_EDIT_INGREDIENT);
  }

  private void updateEmptyState() {
    // With no search text the description explains the empty tab. During a search the description
    // is hidden and only the empty layout shows.
    if (TextUtils.isEmpty(searchView.getKeyword())
        || searchView.getKeyword().trim().length() == 0) {
      emptyDescView.setVisibility(VISIBLE);
      if (ingredientTabSelected) {
        emptyDescView.setText(R.string.oc_label_no_ingredient_hint);
      } else {
        emptyDescView.setText(R.string.oc_label_create_track_inventory_hint);
      }
    } else {
      emptyDescView.setVisibility(GONE);
    }
    emptyLayout.setVisibility(VISIBLE);
  }

  @Override
  public void showLoading() {
    loadingSpinner.show();
  }

  @Override
  public void hideLoading() {
    loadingSpinner.hide();
  }

  @Override
  public void showIngredients(List<? extends IngredientItem> items) {
    // A null list keeps the previous split but still refreshes the display with the current
    // keyword.
    if (items != null) {
      itemIngredients.clear();
      otherIngredients.clear();
      for (IngredientItem ingredient : items) {
        // A non-blank itemCid sends the entry to the ingredients tab's list; anything else goes to
        // the other tab.
        if (StringUtils.isNotBlank(ingredient.itemCid)) {
          itemIngredients.add(ingredient);
        } else {
          otherIngredients.add(ingredient);
        }
      }
    }
    filterByKeyword(searchView.getKeyword());
  }

  private void showTabData() {
    if (ingredientTabSelected) {
      setTabData(itemIngredients);
    } else {
      setTabData(otherIngredients);
    }
  }

  @Override
  public void setInProgress(boolean b) {

  }

  public void setInventoryListener(InventoryActivity.InventoryListener listener) {
    this.inventoryListener = listener;
  }
}
