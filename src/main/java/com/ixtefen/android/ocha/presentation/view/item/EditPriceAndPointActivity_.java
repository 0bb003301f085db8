/*
 * Binds the price-and-points editor onto ItemPriceEditActivity. It reads an item id, a price list,
 * two ingredient lists and a mode flag from launch extras, sets the layout, binds the action bar,
 * the list and its container, and calls setupViews. onCreate registers this activity with its own
 * notifier and reads the extras before the parent's onCreate, restores the earlier notifier, then
 * sets the layout so onViewChanged runs. The IntentBuilder writes each extra under the key the
 * reader expects, and the lists travel as Serializable ArrayLists.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

public final class EditPriceAndPointActivity_ extends ItemPriceEditActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras are in the fields before super.onCreate, so the parent's onCreate can use the
        // lists; the views are not bound yet.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Fires onViewChanged through the override below, binding the three views and calling
        // setupViews.
        setContentView(R.layout.ocha_activity_add_more_price_and_point);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later setContentView call rebinds the views and runs setupViews again.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }

    public static EditPriceAndPointActivity_.IntentBuilder intent(Context context) {
        return new EditPriceAndPointActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_price);
        container = (ViewGroup) hasViews.internalFindViewById(R.id.rl_edit_prices_bg);
        // setupViews runs only after the list and container lookups; either is null if the layout
        // lacks its id.
        setupViews();
    }

    // Copies the launch intent's extras into the activity fields.
    private void readExtras() {
        // With no extras at all, every field keeps its current value.
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("itemCid")) {
                itemId = extras_.getString("itemCid");
            }
            if (extras_.containsKey("itemPrices")) {
                // The casts are unchecked. A stored null gives null, and a stored value of another
                // Serializable type throws ClassCastException here.
                priceList = ((java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice> ) (extras_.getSerializable("itemPrices")));
            }
            if (extras_.containsKey("ingredientDataList")) {
                ingredientList = ((java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem> ) (extras_.getSerializable("ingredientDataList")));
            }
            if (extras_.containsKey("itemIngredientDataList")) {
                itemIngredientList = ((java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption> ) (extras_.getSerializable("itemIngredientDataList")));
            }
            if (extras_.containsKey("isEditMode")) {
                // Read through getSerializable and cast to Boolean, matching the builder's boxed
                // argument, so a null passed to isEditMode arrives as null.
                isSinglePriceMode = (java.lang.Boolean) extras_.getSerializable("isEditMode");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only the keys present in the new intent overwrite fields; the others keep their earlier
        // values.
        readExtras();
    }

    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<EditPriceAndPointActivity_.IntentBuilder> {
        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            super(context, EditPriceAndPointActivity_.class);
        }

        /**
         * Stored as itemCid and read back into itemId.
         */
        public EditPriceAndPointActivity_.IntentBuilder itemId(String itemCid) {
            return super.extra("itemCid", itemCid);
        }

        /**
         * The ArrayList type lets the list travel as a Serializable extra. Its element type is not
         * checked when the list is read back.
         */
        public EditPriceAndPointActivity_.IntentBuilder prices(java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice> itemPrices) {
            return super.extra("itemPrices", itemPrices);
        }

        public EditPriceAndPointActivity_.IntentBuilder ingredientPacks(java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem> ingredientDataList) {
            return super.extra("ingredientDataList", ingredientDataList);
        }

        public EditPriceAndPointActivity_.IntentBuilder ingredients(java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption> itemIngredientDataList) {
            return super.extra("itemIngredientDataList", itemIngredientDataList);
        }

        /**
         * Takes a boxed Boolean, so callers may pass null, which the reader stores as is.
         */
        public EditPriceAndPointActivity_.IntentBuilder isEditMode(java.lang.Boolean editMode) {
            return super.extra("isEditMode", editMode);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then platform fragment, then Activity. A plain
            // context gets startActivity, and no result comes back.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) (context));
                        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
