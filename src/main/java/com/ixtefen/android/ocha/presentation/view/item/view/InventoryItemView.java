/*
 * A vertical panel where the user chooses how an item's stock is handled: by recipe, by tracking
 * stock per enabled price, or neither. setItem derives the selected state of the recipe check, the
 * recipe-detail button and the track button from the item's stockType, and loads its enabled
 * prices into an inner list. That list is visible only while track is selected and at least one
 * enabled price exists. Button and row clicks share one 1-second debounce and either toggle the
 * selection locally or ask the InventoryItemListener to open a detail screen. setItem must come
 * first, because setIngredientData dereferences stockItem; validateItem then prunes the item's
 * packs and ingredients in place.
 */
package com.ixtefen.android.ocha.presentation.view.item.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InventoryItemView extends LinearLayout {
    private View checkManageRecipe;
    private OcTextView btnRecipeDetail;
    private OcTextView btnTrackItem;
    private RecyclerView priceRecyclerView;

    private PriceOptionAdapter priceAdapter;
    private InventoryItemListener listener;
    private Item stockItem;
    private Context context;
    /**
     * Time of the last accepted click, from SystemClock.elapsedRealtime. The three buttons and
     * every price row share it, so an accepted click on any of them blocks all the others for 1000
     * ms.
     */
    private long lastClickTime = 0L;
    /**
     * Enabled prices of the current item, rebuilt by setItem. The adapter keeps its own copy, and
     * listener callbacks receive this list.
     */
    private List<ItemPrice> priceList = new ArrayList<>();

    public interface InventoryItemListener {
        void onRecipeDetailClick(List<ItemPrice> itemPrices);

        void onTrackStockClick(List<ItemPrice> itemPrices);
    }

    public InventoryItemView(Context context) {
        this(context, null);
    }

    public InventoryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InventoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.ocha_view_inventory_item, this);
        setOrientation(LinearLayout.VERTICAL);
        setDividerDrawable(getResources().getDrawable(R.drawable.oc_line_divider));
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        bindViews();
    }

    /**
     * A null item is stored and the method returns early, so the button states and the price rows
     * from the previous item stay on screen.
     */
    public void setItem(Item stockItem) {
        this.stockItem = stockItem;
        if (this.stockItem == null) {
            return;
        }

        // Recipe mode selects the check and the detail button only when the item has at least one
        // ingredient. With none, all three controls end up unselected.
        if (stockItem.stockType == ItemStockType.ITEM_MANAGE_RECIPE.id) {
            if ((this.stockItem.ingredients == null) || this.stockItem.ingredients.isEmpty()) {
                checkManageRecipe.setSelected(false);
                btnRecipeDetail.setSelected(false);
            } else {
                checkManageRecipe.setSelected(true);
                btnRecipeDetail.setSelected(true);
            }
            btnTrackItem.setSelected(false);
            priceRecyclerView.setVisibility(GONE);
        } else if (stockItem.stockType == ItemStockType.ITEM_TRACK_STOCK.id) {
            checkManageRecipe.setSelected(false);
            btnRecipeDetail.setSelected(false);
            btnTrackItem.setSelected(true);
        } else {
            checkManageRecipe.setSelected(false);
            btnRecipeDetail.setSelected(false);
            btnTrackItem.setSelected(false);
            priceRecyclerView.setVisibility(GONE);
        }
        // A fresh list is built on each call, so a list handed earlier to the listener is not
        // changed here. For example, prices A (enabled), B (disabled) and C (enabled) give [A, C].
        priceList = new ArrayList<>();
        for (ItemPrice price : this.stockItem.prices) {
            if (price.enabled) {
                priceList.add(price);
            }
        }
        // Visibility is settled once the branches have run. A track-stock item whose prices are
        // all disabled keeps the list hidden.
        if (btnTrackItem.isSelected()) {
            priceRecyclerView.setVisibility(priceList.size() > 0 ? VISIBLE : GONE);
        } else {
            priceRecyclerView.setVisibility(GONE);
        }
        priceAdapter.setPriceList(priceList);
    }

    public void setInventoryItemListener(InventoryItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the adapter's pack map and forces stockItem into track-stock mode, which changes
     * how validateItem treats packs. The buttons are not updated here.
     */
    public void setIngredientData(List<IngredientItem> ingredientItems) {
        priceAdapter.setIngredients(ingredientItems);
        stockItem.stockType = ItemStockType.ITEM_TRACK_STOCK.id;
    }

    /**
     * Only the checked case clears track and hides the prices. Unchecking leaves the track button
     * as it is.
     */
    public void setManageRecipeChecked(boolean isChecked) {
        if (isChecked) {
            checkManageRecipe.setSelected(true);
            btnRecipeDetail.setSelected(true);
            btnTrackItem.setSelected(false);
            priceRecyclerView.setVisibility(GONE);
        } else {
            checkManageRecipe.setSelected(false);
            btnRecipeDetail.setSelected(false);
        }
    }

    /**
     * Only the checked case deselects the recipe controls. Unchecking leaves them untouched.
     */
    public void setTrackStockChecked(boolean isChecked) {
        if (isChecked) {
            btnTrackItem.setSelected(true);
            checkManageRecipe.setSelected(false);
            btnRecipeDetail.setSelected(false);
            priceRecyclerView.setVisibility(priceList.size() > 0 ? VISIBLE : GONE);
        } else {
            btnTrackItem.setSelected(false);
            priceRecyclerView.setVisibility(GONE);
        }
    }

    /**
     * Reads the on-screen selection rather than stockItem.stockType, and the two can differ after
     * clicks. If both controls were selected, recipe would win.
     */
    public int getStockType() {
        if (checkManageRecipe.isSelected()) {
            return ItemStockType.ITEM_MANAGE_RECIPE.id;
        } else if (btnTrackItem.isSelected()) {
            return ItemStockType.ITEM_TRACK_STOCK.id;
        } else {
            return ItemStockType.ITEM_NA.id;
        }
    }

    /**
     * Mutates stockItem's packs, ingredients and possibly stockType according to
     * stockItem.stockType, not getStockType. Returns an error message for an overlong price name;
     * otherwise, and for a null item, it returns "".
     */
    public String validateItem() {
        if (stockItem == null) return "";

        boolean isValid = false;
        Map<String, Boolean> ingredientMap = new HashMap<>();
        Map<String, Boolean> priceMap = new HashMap<>();

        if (stockItem.ingredientPacks != null) {
            Iterator<IngredientItem> iterator = stockItem.ingredientPacks.iterator();
            while (iterator.hasNext()) {
                IngredientItem packItem = iterator.next();
                // Each pack gets the item's unit and stock info before the mode is checked, even a
                // pack that is about to be removed.
                packItem.unitCid = stockItem.unitCid;
                packItem.adjustment = stockItem.stockInfo;
                // In track mode an enabled pack makes the item valid. Its clientId is recorded to
                // match ingredients later, and its objectCid to match price clientIds.
                if (stockItem.stockType == ItemStockType.ITEM_TRACK_STOCK.id) {
                    if (packItem.enabled) {
                        isValid = true;
                        ingredientMap.put(packItem.clientId, true);
                        priceMap.put(packItem.objectCid, true);
                    } else if (packItem.serverId == 0) {
                        iterator.remove();
                    }
                } else {
                    // already saved on the server: disable it
                    if (packItem.serverId > 0) {
                        packItem.enabled = false;
                    } else {
                        // just remove it
                        iterator.remove();
                    }
                }
            }
        }

        if (priceList != null) {
            for (ItemPrice price : priceList) {
                if (priceMap.get(price.clientId) != null) {
                    // Only prices linked to an enabled pack are checked. A 12-character price name
                    // with a 240-character item name gives 252 > 250, so the error is returned. At
                    // that point the packs are already mutated, and the ingredient pass and the
                    // stockType reset are skipped.
                    if (price.name.length() + stockItem.name.length() > 250) {
                        return getContext().getString(R.string.oc_error_item_price_name_too_long);
                    }
                }
            }
        }

        if (stockItem.ingredients != null) {
            Iterator<IngredientConsumption> iterator = stockItem.ingredients.iterator();
            while (iterator.hasNext()) {
                IngredientConsumption itemIngredient = iterator.next();
                // In recipe mode any enabled ingredient makes the item valid, and disabled unsaved
                // ones are removed.
                if (stockItem.stockType == ItemStockType.ITEM_MANAGE_RECIPE.id) {
                    if (itemIngredient.enabled) {
                        isValid = true;
                    } else if (itemIngredient.serverId == 0) {
                        iterator.remove();
                    }
                } else {
                    // In other modes an ingredient survives unchanged only if its ingredientCid
                    // equals an enabled pack's clientId. Outside track mode ingredientMap is
                    // empty, so every ingredient is disabled (if saved) or removed.
                    if (ingredientMap.get(itemIngredient.ingredientCid) == null) {
                        if (itemIngredient.serverId > 0) {
                            itemIngredient.enabled = false;
                        } else {
                            //just remove it
                            iterator.remove();
                        }
                    }
                }
            }
        }

        // For example, track mode with every pack disabled falls back to ITEM_NA.
        if (!isValid) {
            stockItem.stockType = ItemStockType.ITEM_NA.id;
        }
        return "";
    }

    /**
     * Must run from the constructor: priceAdapter is created here, and setItem uses it.
     */
    private void bindViews() {
        checkManageRecipe = findViewById(R.id.oc_check_manage_recipe);
        btnRecipeDetail = (OcTextView) findViewById(R.id.oc_btn_recipe_detail);
        btnTrackItem = (OcTextView) findViewById(R.id.oc_btn_track_item);
        priceRecyclerView =  findViewById(R.id.oc_recyclerview_inventory_price);

        btnRecipeDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The debounce time is updated even when no listener is set, so a click then still
                // opens the 1-second window.
                if ((stockItem == null) || (SystemClock.elapsedRealtime() - lastClickTime < 1000L)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                if (listener != null) {
                    listener.onRecipeDetailClick(priceList);
                }
            }
        });

        checkManageRecipe.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((listener == null) || (stockItem == null) || (SystemClock.elapsedRealtime() - lastClickTime < 1000L)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // A selected check is cleared locally with no callback. An unselected one only
                // asks the listener, and the selection changes only if the caller later calls
                // setManageRecipeChecked.
                if (checkManageRecipe.isSelected()) {
                    checkManageRecipe.setSelected(false);
                    btnRecipeDetail.setSelected(false);
                } else {
                    listener.onRecipeDetailClick(priceList);
                }
            }
        });

        btnTrackItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((listener == null) || (stockItem == null) || (SystemClock.elapsedRealtime() - lastClickTime < 1000L)) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();

                // A non-null but empty pack list goes to the listener with no local change. A null
                // list or any packs toggles track locally and, when turning on, deselects the
                // recipe controls.
                if ((stockItem.ingredientPacks != null) && (stockItem.ingredientPacks.isEmpty())) {
                    listener.onTrackStockClick(priceList);
                } else {
                    if (btnTrackItem.isSelected()) {
                        btnTrackItem.setSelected(false);
                        priceRecyclerView.setVisibility(GONE);
                    } else {
                        btnTrackItem.setSelected(true);
                        checkManageRecipe.setSelected(false);
                        btnRecipeDetail.setSelected(false);
                        priceRecyclerView.setVisibility(priceList.size() > 0 ? VISIBLE : GONE);
                    }
                }
            }
        });

        DividerItemDecoration divider = new DividerItemDecoration(context, 1,
            false);
        divider.setDivider(ContextCompat.getDrawable(context, R.drawable.oc_line_divider));

        priceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        priceRecyclerView.addItemDecoration(divider);
        priceAdapter = new PriceOptionAdapter();
        priceRecyclerView.setAdapter(priceAdapter);
    }

    /**
     * Keeps its own copy of the prices plus a map from pack objectCid to pack. It reads the outer
     * view's stockItem, listener, debounce time and buttons.
     */
    private class PriceOptionAdapter extends RecyclerView.Adapter<PriceOptionViewHolder> {
        // keyed by the price's client id
        private Map<String, IngredientItem> ingredientByCid = new HashMap<>();
        private List<ItemPrice> priceList = new ArrayList<>();


        @NonNull
        @Override
        public PriceOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ocha_item_modifier_option_selection, parent, false);
            PriceOptionViewHolder holder = new PriceOptionViewHolder(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stockItem == null || SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
                        return;
                    }
                    lastClickTime = SystemClock.elapsedRealtime();
                    // The position comes from the tag set in onBindViewHolder.
                    int position = (Integer) v.getTag();
                    ItemPrice price = priceList.get(position);
                    IngredientItem priceIngredient = ingredientByCid.get(price.clientId);
                    // A price with no matching pack asks the listener. Otherwise the shared
                    // IngredientItem's isActive is flipped in place, and the buttons are
                    // recomputed.
                    if (priceIngredient == null) {
                        if (listener != null) {
                            listener.onTrackStockClick(InventoryItemView.this.priceList);
                        }
                    } else {
                        priceIngredient.isActive = !priceIngredient.isActive;
                        holder.nameText.setSelected(priceIngredient.isActive);
                        updateSelectionState();
                    }
                }
            });
            return holder;
        }

        /**
         * Any active pack selects track and deselects the detail button. If none is active, track
         * is deselected and the list hidden. The recipe check is never touched here.
         */
        private void updateSelectionState() {
            Boolean show = false;
            for (IngredientItem item : ingredientByCid.values()) {
                if (item.isActive) {
                    show = true;
                    break;
                }
            }
            if (show) {
                btnTrackItem.setSelected(true);
                btnRecipeDetail.setSelected(false);
            } else {
                btnTrackItem.setSelected(false);
                priceRecyclerView.setVisibility(GONE);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull PriceOptionViewHolder holder, int position) {
            ItemPrice price = priceList.get(position);
            holder.nameText.setText(price.name);
            IngredientItem priceIngredient = ingredientByCid.get(price.clientId);
            // Rows without a matching pack are shown unselected.
            boolean selected = priceIngredient != null && priceIngredient.isActive;
            holder.nameText.setSelected(selected);
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return priceList.size();
        }


        /**
         * Null is ignored and the old rows stay. The contents are copied, so later edits to the
         * caller's list don't reach the adapter.
         */
        void setPriceList(List<ItemPrice> priceList) {
            if (priceList != null) {
                this.priceList.clear();
                this.priceList.addAll(priceList);
                notifyDataSetChanged();
            }
        }

        /**
         * Null keeps the old map but still refreshes the rows. A later pack with the same
         * objectCid replaces an earlier one.
         */
        void setIngredients(List<IngredientItem> list) {
            if (list != null) {
                ingredientByCid.clear();
                for (IngredientItem item : list) {
                    ingredientByCid.put(item.objectCid, item);
                }
            }
            notifyDataSetChanged();
        }
    }

    private class PriceOptionViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public PriceOptionViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.oc_text_selection_name);
        }
    }
}
