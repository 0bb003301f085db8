package com.ixtefen.android.ocha.presentation.view.item.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.ocha.commonui.util.ErrorMessages;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The recipe of an item: for each of its prices, how much of each ingredient one sale uses. From
 * the item editor the recipe goes back as ITEM_INGREDIENT (the consumptions as JSON) and is saved
 * with the item; opened on its own the screen loads the item and saves it itself.
 */
public final class ItemManageRecipeActivity_ extends BaseMvpActivity<ItemInventoryPresenter>
        implements ItemInventoryPresenter.RecipeView {

    boolean fromItemEdit;
    boolean isNew;
    String itemId;
    String pricesJson;
    String ingredientsJson;

    private final Gson gson = new Gson();
    private OcActionBar actionBar;
    private Spinner priceSpinner;
    private LinearLayout ingredientRows;
    private ProgressBar loadingView;

    private Item item;
    private final List<ItemPrice> prices = new ArrayList<>();
    private final List<IngredientConsumption> consumptions = new ArrayList<>();
    private final List<IngredientItem> ingredients = new ArrayList<>();
    private int selectedPrice;

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromItemEdit = extras.getBoolean("fromItemEdit");
            isNew = extras.getBoolean("isNew");
            itemId = extras.getString("itemId");
            pricesJson = extras.getString("pricesJson");
            ingredientsJson = extras.getString("ingredientsJson");
        }
        super.onCreate(savedInstanceState);
        setContentView(buildViews());
        setupViews();
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new OcActionBar(this);
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        priceSpinner = new Spinner(this);
        root.addView(priceSpinner);
        loadingView = new ProgressBar(this);
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView);
        ingredientRows = new LinearLayout(this);
        ingredientRows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(ingredientRows);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    void setupViews() {
        actionBar.setTitle(R.string.oc_title_manage_recipe);
        actionBar.setActionLabel(R.string.oc_button_done);
        actionBar.showActionButton();
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                onDone();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });
        if (!TextUtils.isEmpty(pricesJson)) {
            List<ItemPrice> given = gson.fromJson(pricesJson, new TypeToken<List<ItemPrice>>() {}.getType());
            setPrices(given);
        }
        if (!TextUtils.isEmpty(ingredientsJson)) {
            List<IngredientConsumption> given = gson.fromJson(ingredientsJson, new TypeToken<List<IngredientConsumption>>() {}.getType());
            if (given != null) {
                consumptions.addAll(given);
            }
        }
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new ItemInventoryPresenter(this);
        getActivityComponent().inject(presenter);
        presenter.loadIngredients();
        if (!fromItemEdit && !TextUtils.isEmpty(itemId)) {
            presenter.loadItem(itemId);
        }
    }

    private void setPrices(List<ItemPrice> given) {
        prices.clear();
        if (given != null) {
            for (ItemPrice price : given) {
                if (price.enabled && price.isActive && price.isFixedOrVariable()) {
                    prices.add(price);
                }
            }
        }
        List<String> labels = new ArrayList<>();
        for (ItemPrice price : prices) {
            labels.add(TextUtils.isEmpty(price.name) ? String.valueOf(price.price) : price.name);
        }
        priceSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, labels));
        priceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedPrice = position;
                showRows();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * The consumption of one ingredient for one price, null when there is none.
     */
    private IngredientConsumption find(String priceCid, String ingredientCid) {
        for (IngredientConsumption consumption : consumptions) {
            if (TextUtils.equals(priceCid, consumption.objectCid) && TextUtils.equals(ingredientCid, consumption.ingredientCid)) {
                return consumption;
            }
        }
        return null;
    }

    private void showRows() {
        ingredientRows.removeAllViews();
        if (prices.isEmpty()) {
            return;
        }
        final ItemPrice price = prices.get(Math.min(selectedPrice, prices.size() - 1));
        for (final IngredientItem ingredient : ingredients) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(this);
            String unit = ingredient.adjustment == null ? "" : " (" + ingredient.adjustment.name + ")";
            name.setText(ingredient.name + unit);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));
            EditText amount = new EditText(this);
            amount.setSingleLine(true);
            amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            amount.setHint(R.string.oc_hint_amount_used);
            IngredientConsumption existing = find(price.clientId, ingredient.clientId);
            if (existing != null && existing.enabled && existing.amountConsume != null) {
                amount.setText(existing.amountConsume.stripTrailingZeros().toPlainString());
            }
            amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setAmount(price, ingredient, s.toString().trim());
                }
            });
            row.addView(amount, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ingredientRows.addView(row);
        }
    }

    /**
     * An amount above zero makes the ingredient part of the price's recipe; clearing it takes it
     * out (a consumption the server knows is disabled rather than dropped).
     */
    private void setAmount(ItemPrice price, IngredientItem ingredient, String text) {
        BigDecimal amount = null;
        try {
            amount = text.isEmpty() ? null : new BigDecimal(text);
        } catch (NumberFormatException e) {
            amount = null;
        }
        IngredientConsumption consumption = find(price.clientId, ingredient.clientId);
        if (amount == null || amount.compareTo(BigDecimal.ZERO) <= 0) {
            if (consumption != null) {
                if (consumption.serverId > 0) {
                    consumption.enabled = false;
                } else {
                    consumptions.remove(consumption);
                }
            }
            return;
        }
        if (consumption == null) {
            consumption = new IngredientConsumption(amount);
            consumption.itemCid = itemId;
            consumption.objectCid = price.clientId;
            consumption.ingredientCid = ingredient.clientId;
            consumption.ingredientUnitCid = ingredient.unitCid;
            consumption.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
            consumptions.add(consumption);
        }
        consumption.amountConsume = amount;
        consumption.enabled = true;
    }

    void onDone() {
        if (fromItemEdit) {
            Intent data = new Intent();
            data.putExtra("ITEM_INGREDIENT", gson.toJson(consumptions));
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        if (item == null) {
            finish();
            return;
        }
        Item toSave = item.copy();
        toSave.ingredients = new ArrayList<>(consumptions);
        boolean hasRecipe = false;
        for (IngredientConsumption consumption : consumptions) {
            hasRecipe |= consumption.enabled;
        }
        toSave.stockType = hasRecipe ? ItemStockType.ITEM_MANAGE_RECIPE.id : ItemStockType.ITEM_NA.id;
        presenter.saveItem(toSave);
    }

    @Override
    public void showIngredients(List<IngredientItem> loaded) {
        ingredients.clear();
        ingredients.addAll(loaded);
        showRows();
    }

    @Override
    public void showItem(Item loaded) {
        item = loaded;
        itemId = loaded.clientId;
        consumptions.clear();
        if (loaded.ingredients != null) {
            consumptions.addAll(loaded.ingredients);
        }
        setPrices(loaded.prices);
        showRows();
    }

    @Override
    public void onItemSaved(Item saved) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        actionBar.setActionEnabled(!loading);
    }

    @Override
    public void showError(Throwable error) {
        MessageHelper.showToast(ErrorMessages.getErrorMessage(error));
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, ItemManageRecipeActivity_.class);
        }

        public IntentBuilder fromItemEdit(boolean fromItemEdit) {
            return super.extra("fromItemEdit", fromItemEdit);
        }

        public IntentBuilder isNew(boolean isNew) {
            return super.extra("isNew", isNew);
        }

        public IntentBuilder itemId(String itemId) {
            return super.extra("itemId", itemId);
        }

        public IntentBuilder pricesJson(String pricesJson) {
            return super.extra("pricesJson", pricesJson);
        }

        public IntentBuilder ingredientsJson(String ingredientsJson) {
            return super.extra("ingredientsJson", ingredientsJson);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                androidx.core.app.ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
