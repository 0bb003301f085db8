/*
 * Lets the user attach recipe ingredients and consumed amounts to each option of a modifier set,
 * and returns them as JSON. A horizontal option list drives a vertical ingredient list: picking an
 * option switches the ingredient adapter to that option's consumption list. The presenter loads
 * the modifier set detail, then setModifier hands the adapter its ingredient items, the existing
 * per-option consumptions and any saved selection. Edits go into the adapter's map keyed by option
 * CID, and the done action serializes that map into the ITEM_INGREDIENT result.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.IngredientUsageObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierSetDetailResult;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryUnitUtil;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ochapos.vn.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifierIngredientActivity extends BaseMvpActivity<ModifierIngredientPresenter> implements ModifierView {

    /**
     * Gson type of the map from option CID to that option's consumption list. It decodes
     * ingredientsJson and selectionJson, and the done action serializes a map of the same shape.
     */
    public static final Type INGREDIENT_MAP_TYPE = new TypeToken<HashMap<String /* Option CID */, ArrayList<IngredientConsumption>>>() {
    }.getType();

    /**
     * The presenter passes this to the task as the modifier set client id, and new consumptions
     * store it as itemCid.
     */
    String itemCid;

    /**
     * Each entry is {option CID, display name}: index 0 keys the ingredient map and index 1 is the
     * option row's label.
     */
    ArrayList<String[]> options;
    /**
     * When this is empty, the load is requested with preSet true. When the loaded result has no
     * map, this JSON is decoded as the fallback.
     */
    String ingredientsJson;
    /**
     * Decoded in setModifier and merged into the adapter's savedIngredients, whose entries are
     * reused before new ones are built.
     */
    String selectionJson;

    OcActionBar actionBar;
    RecyclerView optionList;
    RecyclerView ingredientList;
    OcTextView emptyView;

    View loadingView;

    private PriceAdapter optionAdapter;
    private RecipeIngredientAdapter ingredientAdapter;
    private HashMap<String, ArrayList<IngredientConsumption>> ingredientMap;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the presenter and both lists, wires the action bar and starts the load. The
     * ingredient adapter must exist before the first option CID is set and before the load can
     * reach setModifier.
     */
    void setupViews() {

        // The presenter needs its interactor injected before loadIngredients runs at the end of
        // this method.
        presenter = new ModifierIngredientPresenter(this);
        getActivityComponent().inject(presenter);

        optionList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        optionAdapter = new PriceAdapter();
        // Option 0 starts selected in PriceAdapter, which matches the CID given to the ingredient
        // adapter below.
        optionAdapter.setItems(options);
        optionList.setAdapter(optionAdapter);

        ingredientList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dItem = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dItem.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        ingredientList.addItemDecoration(dItem);
        ingredientAdapter = new RecipeIngredientAdapter();
        ingredientList.setAdapter(ingredientAdapter);

        actionBar.setNavIcon(R.drawable.oc_element_icon_nav_back);
        actionBar.setActionLabel(R.string.oc_button_done);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                Intent data = new Intent();
                // Example: after an amount is typed for one ingredient under option A, the map is
                // {A: [entry]} and is sent as JSON. If no option was ever touched, the map is
                // empty and an empty string is sent. A key whose list has become empty still
                // counts, so JSON is sent in that case.
                if (ingredientAdapter.getIngredientMap() != null && ingredientAdapter.getIngredientMap().size() > 0) {
                    data.putExtra("ITEM_INGREDIENT", gson.toJson(ingredientAdapter.getIngredientMap()));
                } else {
                    data.putExtra("ITEM_INGREDIENT", "");
                }
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onBackClick() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Without options there is nothing to attach ingredients to, so the screen closes before
        // any load starts.
        if (options == null || options.isEmpty()) {
            optionList.setVisibility(View.GONE);
            finish();
            return;
        }
        optionList.setVisibility(View.VISIBLE);
        // The first option's CID, e.g. "opt-1" from {"opt-1", "Large"}, becomes the current key
        // before any data arrives, so setData can pick its list.
        ingredientAdapter.setOptionCid(options.get(0)[0]);
        // preSet is true only when no ingredient JSON was provided; the presenter forwards it to
        // setLoadOptions.
        if (StringUtils.isEmpty(ingredientsJson)) {
            presenter.loadIngredients(itemCid, true);
        } else {
            presenter.loadIngredients(itemCid, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Hardware back reports a cancel, the same as the nav icon.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void setEditable(boolean isLoading) {
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void openIngredientEditor() {
        EditIngredientActivity_.intent(getActivityContext()).deleteEnabled(false).editMode(true).start();
    }

    @Override
    public void setModifier(ModifierSetDetailResult modSetDetailResult) {
        ingredientMap = modSetDetailResult.getIngredientMap();
        HashMap<String, ArrayList<IngredientConsumption>> temp = modSetDetailResult.getIngredientMap();
        HashMap<String, ArrayList<IngredientConsumption>> selection = null;
        // The JSON fallback applies only when the result carries no map; a non-null result map is
        // used even when it is empty.
        if (temp == null && ingredientsJson != null) {
            temp = gson.fromJson(ingredientsJson, INGREDIENT_MAP_TYPE);
        }
        if (selectionJson != null) {
            selection = gson.fromJson(selectionJson, INGREDIENT_MAP_TYPE);
        }

        // The result's option list supplies the ingredient rows. setData uses the option CID set
        // in setupViews to choose the visible consumption list.
        ingredientAdapter.setData(modSetDetailResult.getOptions(), temp, selection);
    }

    public Context getActivityContext() {
        return this;
    }

    private class PriceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.oc_text_name);
        }
    }

    /**
     * Horizontal option selector with one selected position; changing it switches the ingredient
     * adapter to that option's CID.
     */
    private class PriceAdapter extends RecyclerView.Adapter<PriceViewHolder> {

        private ArrayList<String[]> items = new ArrayList<>();

        /**
         * Starts at 0 to match the first option set in setupViews; setItems does not reset it.
         */
        private int selectedPosition = 0;

        public void setItems(ArrayList<String[]> items) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPriceHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(PriceViewHolder holder, int position) {
            bindPrice(holder, position);
        }

        public PriceViewHolder createPriceHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_ingredient_price, parent, false);
            // The click reads the position that bindPrice stores as the tag, because the holder is
            // reused across positions.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int selected = (Integer) v.getTag();
                    // Example: with row 0 selected, tapping row 2 rebinds rows 0 and 2 so only row
                    // 2 shows as selected, and the ingredient list then shows option
                    // items.get(2)[0]. Tapping the already selected row does nothing.
                    if (selected != selectedPosition) {
                        int oldSelected = selectedPosition;
                        selectedPosition = selected;
                        PriceAdapter.this.notifyItemChanged(oldSelected);
                        PriceAdapter.this.notifyItemChanged(selectedPosition);
                        ingredientAdapter.setOptionCid(items.get(selected)[0]);
                    }
                }
            });
            return new PriceViewHolder(itemView);
        }

        public void bindPrice(PriceViewHolder holder, int position) {
            String[] info = items.get(position);
            holder.nameView.setText(info[1]);
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class IngredientViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        EditText amountInput;

        TextView unitView;

        public IngredientViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.oc_text_name);
            amountInput = (EditText) itemView.findViewById(R.id.oc_edit_amount);
            unitView = (TextView) itemView.findViewById(R.id.oc_text_unit);
        }
    }

    /**
     * Ingredient rows for the current option. ingredientMap holds the consumption lists being
     * edited, keyed by option CID, and selectedIngredients is the list for optionCid.
     * savedIngredients holds earlier saved entries that updateIngredient reuses before it creates
     * new ones.
     */
    private class RecipeIngredientAdapter extends RecyclerView.Adapter<IngredientViewHolder> {

        private ArrayList<IngredientConsumption> selectedIngredients;
        private String optionCid;
        private ArrayList<IngredientItem> items = new ArrayList<>();

        private HashMap<String, ArrayList<IngredientConsumption>> ingredientMap = new HashMap<>();
        private HashMap<String, ArrayList<IngredientConsumption>> savedIngredients = new HashMap<>();
        /**
         * True while bindIngredient runs, so the text watcher ignores the setText calls made
         * during binding.
         */
        private boolean binding;

        @Override
        public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createIngredientHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(IngredientViewHolder holder, int position) {
            // Without this flag, filling the amount field would fire afterTextChanged and write
            // the bound amount back through updateIngredient. The finally block clears the flag
            // even if binding throws.
            binding = true;
            try {
                bindIngredient(holder, position);
            } finally {
                binding = false;
            }
        }

        public IngredientViewHolder createIngredientHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_ingredient_recipe, parent, false);
            final IngredientViewHolder holder = new IngredientViewHolder(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row toggles its selection. Enabling keeps the typed amount, or
                    // zero when the field is blank; disabling clears the field.
                    boolean enable = !holder.nameView.isSelected();
                    holder.nameView.setSelected(enable);
                    String origin = holder.amountInput.getText().toString();
                    BigDecimal value = BigDecimal.ZERO;
                    if (enable) {
                        if (!StringUtils.isEmpty(origin)) {
                            value = new BigDecimal(origin);
                        }
                    } else {
                        // Clearing the text fires the watcher, which records the ingredient as
                        // disabled with zero before this handler records the same.
                        holder.amountInput.setText("");
                    }
                    // The position comes from the tag set in bindIngredient.
                    IngredientItem ingredientItem = getItem((Integer) v.getTag());
                    updateIngredient(ingredientItem, value, enable);
                }
            });
            holder.amountInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips text set by bindIngredient, so only user edits are recorded.
                    if (binding) {
                        return;
                    }
                    String origin = s.toString().trim();
                    BigDecimal value = BigDecimal.ZERO;
                    if (!StringUtils.isEmpty(origin)) {
                        // Example: ".5" is rewritten as "0.5" before parsing.
                        if (origin.startsWith(".")) {
                            origin = "0" + origin;
                        }
                        // The listener is detached while the text is rewritten so that setText
                        // does not re-enter this method; the caret is then moved to the end.
                        holder.amountInput.removeTextChangedListener(this);
                        holder.amountInput.setText(origin);
                        holder.amountInput.setSelection(origin.length());
                        holder.amountInput.addTextChangedListener(this);
                        value = new BigDecimal(origin);
                    }
                    // Only a positive amount marks the ingredient as used. "0" or a blank field
                    // deselects the name and records the ingredient as disabled with amount zero.
                    boolean nameSelected = value.compareTo(BigDecimal.ZERO) > 0;

                    holder.nameView.setSelected(nameSelected);
                    // The holder's adapter position is used here because the watcher is attached
                    // once, when the holder is created.
                    IngredientItem ingredientItem = getItem(holder.getAdapterPosition());
                    updateIngredient(ingredientItem, value, nameSelected);
                }
            });
            return holder;
        }

        /**
         * Resets the reused views first, then fills the amount from the current option's list.
         * Only an enabled entry for this ingredient is shown, and a zero amount, formatted as "0",
         * is left blank.
         */
        public void bindIngredient(IngredientViewHolder holder, int position) {
            IngredientItem item = getItem(position);

            holder.itemView.setTag(position);
            holder.nameView.setText(item.name);
            holder.nameView.setSelected(false);
            // The unit label comes from the ingredient's adjustment name; without an adjustment
            // the unit is blank.
            if (item.adjustment != null) {
                holder.unitView.setText(InventoryUnitUtil.toUnitLabel(item.adjustment.name));
            } else {
                holder.unitView.setText("");
            }

            if (selectedIngredients != null) {
                for (IngredientConsumption ingredient : selectedIngredients) {
                    if (item.clientId.equals(ingredient.ingredientCid) && ingredient.enabled) {
                        String st = CommonUtils.formatPlainDecimal(ingredient.amountConsume);
                        if ("0".equals(st)) {
                            holder.amountInput.setText("");
                        } else {
                            holder.amountInput.setText(st);
                        }
                        holder.nameView.setSelected(ingredient.enabled);

                        // Returning here skips the clear below, which otherwise blanks amounts
                        // left over from a recycled row.
                        return;
                    }
                }
            }
            holder.amountInput.setText("");
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces the rows and the editable map with the given mappings; the consumption lists
         * themselves are shared, not copied. The saved map is merged rather than cleared, so
         * entries from earlier calls stay available to updateIngredient.
         */
        void setData(List<IngredientItem> items, HashMap<String, ArrayList<IngredientConsumption>> ingredientMap, HashMap<String, ArrayList<IngredientConsumption>> selectedMap) {
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            this.ingredientMap.clear();
            if (ingredientMap != null) {
                this.ingredientMap.putAll(ingredientMap);
            }
            if (selectedMap != null) {
                savedIngredients.putAll(selectedMap);
            }
            // Uses the optionCid set before the load; this is null when that option has no entries
            // yet.
            selectedIngredients = this.ingredientMap.get(optionCid);
            notifyDataSetChanged();
        }

        IngredientItem getItem(int pos) {
            return items.get(pos);
        }

        /**
         * Switching option rebinds every row from that option's list, which may be null until the
         * first edit.
         */
        void setOptionCid(String optionCid) {
            this.optionCid = optionCid;
            selectedIngredients = this.ingredientMap.get(optionCid);
            notifyDataSetChanged();
        }

        /**
         * Records an amount and enabled flag for one ingredient under the current option, and
         * creates the option's list on first use.
         */
        void updateIngredient(IngredientItem ingredientItem, BigDecimal amount, boolean enabled) {
            if (selectedIngredients == null) {
                selectedIngredients = new ArrayList<>();
                ingredientMap.put(optionCid, selectedIngredients);
            }
            // Example: typing "2" for ingredient X under option A, with nothing saved, adds a new
            // entry with amount 2. Clearing the field then finds that entry and, since it has no
            // positive serverId, removes it, leaving A's list empty.
            boolean found = false;
            for (IngredientConsumption inconsumption : selectedIngredients) {
                if (ingredientItem.clientId.equals(inconsumption.ingredientCid)) {
                    inconsumption.enabled = enabled;
                    inconsumption.amountConsume = amount;
                    found = true;
                    // An entry turned off with no positive serverId is dropped. One with a
                    // positive serverId stays, marked disabled, so it remains in the result. The
                    // break right after remove keeps the for-each loop from throwing
                    // ConcurrentModificationException.
                    if (!enabled && inconsumption.serverId <= 0) {
                        selectedIngredients.remove(inconsumption);
                    }
                    break;
                }
            }
            // A saved entry for this ingredient is reused along with its other fields; otherwise a
            // new entry is built. An ingredient disabled before it was ever listed is still
            // appended, with enabled false.
            if (!found) {
                IngredientConsumption newItem = null;
                if (savedIngredients != null && savedIngredients.containsKey(optionCid)) {
                    for (IngredientConsumption savedItem : savedIngredients.get(optionCid)) {
                        if (ingredientItem.clientId.equals(savedItem.ingredientCid)) {
                            savedItem.enabled = enabled;
                            savedItem.amountConsume = amount;
                            newItem = savedItem;
                            break;
                        }
                    }
                }
                if (newItem == null) {
                    newItem = new IngredientConsumption();
                    newItem.objectType = IngredientUsageObjectType.IngredientUsage_MOD_OPT.id;
                    newItem.objectCid = optionCid;
                    newItem.itemCid = itemCid;
                    newItem.enabled = enabled;
                    newItem.ingredientCid = ingredientItem.clientId;
                    newItem.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
                    // A blank unit CID is stored when the ingredient has no adjustment.
                    newItem.ingredientUnitCid = ingredientItem.adjustment != null ? ingredientItem.adjustment.clientId : "";
                    newItem.amountConsume = amount;
                }
                selectedIngredients.add(newItem);
                ingredientMap.put(optionCid, selectedIngredients);
            }
        }

        /**
         * Returns the live map, which the done action serializes.
         */
        public HashMap<String, ArrayList<IngredientConsumption>> getIngredientMap() {
            return ingredientMap;
        }
    }
}
