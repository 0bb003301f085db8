package com.ixtefen.android.ocha.presentation.view.item.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the stock of an item price by price: each tracked price has a stock pack (an ingredient
 * of the item) with its stock and low-stock alert. The packs go back to the item editor as
 * ITEM_INGREDIENT (JSON) and are saved with the item.
 */
public final class ItemTrackInventoryActivity_ extends BaseOchaActivity {

    String itemId;
    String pricesJson;
    String ingredientPacksJson;

    private final Gson gson = new Gson();
    private OcActionBar actionBar;
    private final List<ItemPrice> prices = new ArrayList<>();
    private final List<IngredientItem> packs = new ArrayList<>();
    private final List<PackRow> rows = new ArrayList<>();

    private static final class PackRow {
        ItemPrice price;
        CheckBox trackBox;
        EditText stockEdit;
        EditText thresholdEdit;
    }

    public static IntentBuilder intent(Context context) {
        return new IntentBuilder(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            itemId = extras.getString("itemId");
            pricesJson = extras.getString("pricesJson");
            ingredientPacksJson = extras.getString("ingredientPacksJson");
        }
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(pricesJson)) {
            List<ItemPrice> given = gson.fromJson(pricesJson, new TypeToken<List<ItemPrice>>() {}.getType());
            if (given != null) {
                for (ItemPrice price : given) {
                    if (price.enabled && price.isActive) {
                        prices.add(price);
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(ingredientPacksJson)) {
            List<IngredientItem> given = gson.fromJson(ingredientPacksJson, new TypeToken<List<IngredientItem>>() {}.getType());
            if (given != null) {
                packs.addAll(given);
            }
        }
        setContentView(buildViews());
    }

    private IngredientItem packOf(ItemPrice price) {
        for (IngredientItem pack : packs) {
            if (price.clientId != null && price.clientId.equals(pack.objectCid)) {
                return pack;
            }
        }
        return null;
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        actionBar = new OcActionBar(this);
        actionBar.setTitle(R.string.oc_title_track_inventory);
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
        root.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (ItemPrice price : prices) {
            IngredientItem pack = packOf(price);
            PackRow row = new PackRow();
            row.price = price;
            row.trackBox = new CheckBox(this);
            row.trackBox.setText(TextUtils.isEmpty(price.name) ? String.valueOf(price.price) : price.name);
            row.trackBox.setChecked(pack != null && pack.enabled && pack.isActive);
            list.addView(row.trackBox);
            row.stockEdit = decimalEdit(R.string.oc_hint_stock_remain);
            row.thresholdEdit = decimalEdit(R.string.oc_hint_alert_threshold);
            if (pack != null && pack.stock != null) {
                row.stockEdit.setText(plain(pack.stock.stockRemain));
                row.thresholdEdit.setText(plain(pack.stock.thresholdLow));
                // The stock of a saved pack changes through restock and waste, not here.
                row.stockEdit.setEnabled(pack.serverId == 0);
            }
            list.addView(row.stockEdit);
            list.addView(row.thresholdEdit);
            rows.add(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private static String plain(BigDecimal value) {
        return value == null ? "" : value.stripTrailingZeros().toPlainString();
    }

    private EditText decimalEdit(int hint) {
        EditText edit = new EditText(this);
        edit.setSingleLine(true);
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit.setHint(hint);
        return edit;
    }

    private static String amountOf(EditText edit) {
        String text = edit.getText().toString().trim();
        return text.isEmpty() ? "0" : new BigDecimal(text).toPlainString();
    }

    /**
     * A tracked price gets (or keeps) an active pack; an untracked one's pack is set inactive.
     */
    void onDone() {
        try {
            for (PackRow row : rows) {
                IngredientItem pack = packOf(row.price);
                if (row.trackBox.isChecked()) {
                    if (pack == null) {
                        pack = new IngredientItem(row.price.name, null, amountOf(row.stockEdit), amountOf(row.thresholdEdit));
                        pack.itemCid = itemId;
                        pack.objectCid = row.price.clientId;
                        packs.add(pack);
                    } else if (pack.stock == null) {
                        pack.stock = new IngredientStock(pack.clientId, amountOf(row.stockEdit), amountOf(row.thresholdEdit));
                    } else {
                        if (pack.serverId == 0) {
                            pack.stock.stockRemain = new BigDecimal(amountOf(row.stockEdit));
                        }
                        pack.stock.thresholdLow = new BigDecimal(amountOf(row.thresholdEdit));
                    }
                    pack.enabled = true;
                    pack.isActive = true;
                } else if (pack != null) {
                    pack.isActive = false;
                }
            }
        } catch (NumberFormatException e) {
            MessageHelper.showToast(R.string.oc_error_recipe_amount);
            return;
        }
        Intent data = new Intent();
        data.putExtra("ITEM_INGREDIENT", gson.toJson(packs));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<IntentBuilder> {

        public IntentBuilder(Context context) {
            super(context, ItemTrackInventoryActivity_.class);
        }

        public IntentBuilder itemId(String itemId) {
            return super.extra("itemId", itemId);
        }

        public IntentBuilder pricesJson(String pricesJson) {
            return super.extra("pricesJson", pricesJson);
        }

        public IntentBuilder ingredientPacksJson(String ingredientPacksJson) {
            return super.extra("ingredientPacksJson", ingredientPacksJson);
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
