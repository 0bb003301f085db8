/*
 * Binds the item editor screen onto ItemEditActivity through the AndroidAnnotations view API. It
 * copies launch extras into fields, sets the layout, looks up views, attaches click handlers and
 * routes results from child screens to typed handler methods. onCreate registers this activity as
 * a view-changed listener and reads the extras before the parent's onCreate runs. It then sets the
 * layout, and the setContentView override triggers onViewChanged, which fills the view fields,
 * wires the clicks and finally calls onInitializeDependencyInjector. The static IntentBuilder
 * writes extras under the same keys the extra reader looks for, and starts the screen.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.item.view.DeliveryItemView;
import com.ixtefen.android.ocha.presentation.view.item.view.InventoryItemView;
import com.ixtefen.android.ocha.presentation.view.item.view.ModifierItemView;
import com.ixtefen.android.ocha.presentation.view.item.view.ShopItemView;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Final, so this is the concrete class to launch. HasViews lets the notifier look up views here,
 * and OnViewChangedListener receives the bind callback once a layout is set.
 */
public final class EditItemActivity_ extends ItemEditActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Notifier owned by this activity. It holds the listener registered during onCreate, and each
     * setContentView overload fires it.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier viewHelper = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> instanceCache = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewHelper the static current notifier and returns the one it
        // replaced, so the registration inside initInjection lands in viewHelper.
        org.androidannotations.api.view.OnViewChangedNotifier previousHelper = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewHelper);
        // Extras are copied before super.onCreate, so the parent's onCreate already sees the item
        // id, default category and mode flags. View fields are still null at that point because no
        // layout has been set.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back, so registrations made later elsewhere do not land in
        // this activity's helper.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Goes through the overridden setContentView, which fires onViewChanged once the layout
        // exists.
        setContentView(R.layout.ocha_activity_edit_item);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Serves the notifier's lookups from this activity's content; an id absent from the layout
        // gives null.
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        validateItem();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached means any setContentView call, including one from
        // the parent, rebinds every view field and listener and runs
        // onInitializeDependencyInjector again.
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

    /**
     * Returns a builder bound to the given context; callers chain the extra setters on it and then
     * start the screen.
     */
    public static EditItemActivity_.IntentBuilder intent(Context context) {
        return new EditItemActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each lookup may return null when the layout lacks that id; the listener blocks below
        // check for null, but onInitializeDependencyInjector sees whatever was found.
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        imageView = (ImageView) hasViews.internalFindViewById(R.id.oc_image_item_tile);
        colorView = hasViews.internalFindViewById(R.id.oc_layout_item_tile);
        nameEditText = (OcEditText) hasViews.internalFindViewById(R.id.oc_edit_item_name);
        categoryText = (TextView) hasViews.internalFindViewById(R.id.oc_text_item_category);
        shopTab = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_shop);
        deliveryTab = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_delivery);
        modifierTab = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_modifiers);
        inventoryTab = (OcTextView) hasViews.internalFindViewById(R.id.oc_tab_inventory);
        // The delivery and inventory tabs are shown or hidden as a whole.
        deliveryContainer = deliveryTab;
        inventoryContainer = inventoryTab;
        shopItemView = (ShopItemView) hasViews.internalFindViewById(R.id.oc_layout_shop);
        deliveryItemView = (DeliveryItemView) hasViews.internalFindViewById(R.id.oc_layout_delivery);
        modifierItemView = (ModifierItemView) hasViews.internalFindViewById(R.id.oc_layout_modifier);
        inventoryItemView = (InventoryItemView) hasViews.internalFindViewById(R.id.oc_layout_inventory);
        printerRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_btn_select_printer);
        deleteRow = hasViews.internalFindViewById(R.id.oc_btn_delete_item);
        progressView3 = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        if(shopTab != null) {
            shopTab.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.showShopPanel();
                }
            });
        }
        if(deliveryTab != null) {
            deliveryTab.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.showDeliveryPanel();
                }
            });
        }
        if(modifierTab != null) {
            modifierTab.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.showModifierPanel();
                }
            });
        }
        if(inventoryTab != null) {
            inventoryTab.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.showInventoryPanel();
                }
            });
        }
        // The click for image picking sits on the tile layout around the image, not on imageView
        // itself.
        if(colorView != null) {
            colorView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.onPickImage();
                }
            });
        }
        if(categoryText != null) {
            categoryText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.onPickCategory();
                }
            });
        }
        if(deleteRow != null) {
            deleteRow.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.confirmDelete();
                }
            });
        }
        if(printerRow != null) {
            printerRow.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    EditItemActivity_.this.onPickPrinter();
                }
            });
        }
        // Called last, so every view field and click listener is in place before it runs.
        onInitializeDependencyInjector();
    }

    // Copies the launch intent's extras into the activity fields.
    private void validateItem() {
        // When the intent carries no extras, nothing is read and every field keeps its current
        // value.
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each key is applied only if present. After setIntent with a new intent, fields for
            // absent keys keep their earlier values; for example, an intent carrying only
            // isPickOnly leaves itemClientId unchanged.
            if (extras_.containsKey("itemClientId")) {
                itemClientId = extras_.getString("itemClientId");
            }
            if (extras_.containsKey("itemJson")) {
                // An item handed over as JSON is edited through its client id.
                com.ixtefen.android.ocha.domain.interactor.item.model.Item jsonItem = new com.google.gson.Gson().fromJson(
                        extras_.getString("itemJson"), com.ixtefen.android.ocha.domain.interactor.item.model.Item.class);
                // This runs after the itemClientId check, so a parsed item's client id replaces
                // one passed separately. If parsing yields null the earlier id stays, and
                // malformed JSON makes Gson throw out of onCreate.
                if (jsonItem != null) {
                    itemClientId = jsonItem.clientId;
                }
            }
            if (extras_.containsKey("defaultCategoryId")) {
                defaultCategoryId = extras_.getString("defaultCategoryId");
            }
            if (extras_.containsKey("defaultCategoryName")) {
                defaultCategoryName = extras_.getString("defaultCategoryName");
            }
            // Written by the builder's fromAddToMenu; isDeliveryMode below is written by
            // setDeliveryItem.
            if (extras_.containsKey("isStandalone")) {
                isStandalone = extras_.getBoolean("isStandalone");
            }
            if (extras_.containsKey("isPickOnly")) {
                isPickOnly = extras_.getBoolean("isPickOnly");
            }
            if (extras_.containsKey("isDeliveryMode")) {
                isDeliveryMode = extras_.getBoolean("isDeliveryMode");
            }
            if (extras_.containsKey("pricingMode")) {
                pricingMode = extras_.getInt("pricingMode");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent without clearing fields first, so only the keys it
        // carries change.
        validateItem();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first. The switch then dispatches request codes 1001 to
        // 1010, and any other code reaches only the parent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1001:
                // An empty Bundle is used when the result has no intent or no extras, so the
                // handler still runs with Bundle defaults. For example, a category pick returning
                // no data calls onCategorySelected(resultCode, null, null).
                android.os.Bundle data2 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data2 = data.getExtras();
                }
                onCategorySelected(resultCode, data2.getString("CATEGORY_ID"), data2.getString("CATEGORY_NAME"));
                break;
            case 1002:
                android.os.Bundle data3 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data3 = data.getExtras();
                }
                // A missing tile color comes back from getInt as 0.
                onImagePicked(resultCode, data3.getString("ITEM_IMAGE_PATH"), data3.getInt("ITEM_TILE_COLOR_ID"));
                break;
            case 1003:
                android.os.Bundle data4 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data4 = data.getExtras();
                }
                // Requests 1003 and 1004 read the same ITEM_INGREDIENT key; only the request code
                // picks the handler.
                onRecipeResult(resultCode, data4.getString("ITEM_INGREDIENT"));
                break;
            case 1004:
                android.os.Bundle data5 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data5 = data.getExtras();
                }
                onTrackInventoryResult(resultCode, data5.getString("ITEM_INGREDIENT"));
                break;
            case 1005:
                android.os.Bundle data6 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data6 = data.getExtras();
                }
                // The cast is unchecked. A missing key gives null, while a stored value of another
                // Serializable type throws ClassCastException here.
                onModifiersSelected(resultCode, ((java.util.HashSet<String> ) (data6.getSerializable("SELECTED_OPTION"))));
                break;
            case 1006:
                android.os.Bundle data7 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data7 = data.getExtras();
                }
                onPrinterSelected(resultCode, data7.getString("PRINTER_ID"));
                break;
            case 1007:
                android.os.Bundle data8 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data8 = data.getExtras();
                }
                // Missing long values come back as 0 and missing strings as null.
                onUnitSelected(resultCode, data8.getString("bbb"), data8.getString("aaa"), data8.getLong("ccc"), data8.getLong("ddd"));
                break;
            case 1008:
                android.os.Bundle data9 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data9 = data.getExtras();
                }
                // Requests 1008 and 1009 read the same SELECTED_TIME key, and the request code
                // alone separates start from end time. A missing value arrives as 0.
                onStartTimeSet(resultCode, data9.getLong("SELECTED_TIME"));
                break;
            case 1009:
                android.os.Bundle data10 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data10 = data.getExtras();
                }
                onEndTimeSet(resultCode, data10.getLong("SELECTED_TIME"));
                break;
            case 1010:
                android.os.Bundle data11 = new android.os.Bundle();
                if ((data!= null)&&(data.getExtras()!= null)) {
                    data11 = data.getExtras();
                }
                // Five values come back together: three lists cast from Serializable, each null if
                // absent, and two flags that are false if absent.
                onPriceResult(resultCode, ((java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice> ) (data11.getSerializable("UPDATE_PRICE_LIST"))), ((java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem> ) (data11.getSerializable("UPDATE_INGREDIENT_LIST"))), ((java.util.ArrayList<com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption> ) (data11.getSerializable("UPDATE_ITEM_INGREDIENT_LIST"))), data11.getBoolean("HAS_INGREDIENT"), data11.getBoolean("HAS_ITEM_INGREDIENT"));
                break;
        }
    }

    /**
     * Each setter adds one extra and returns the builder for chaining. The activity's extra reader
     * reads them back under the same keys.
     */
    public static class IntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<EditItemActivity_.IntentBuilder> {
        private androidx.fragment.app.Fragment supportFragment;
        private android.app.Fragment fragment;

        public IntentBuilder(Context context) {
            // Targets EditItemActivity_ itself, so the launched screen runs the binding above.
            super(context, EditItemActivity_.class);
        }

        public EditItemActivity_.IntentBuilder clientId(String itemClientId) {
            return super.extra("itemClientId", itemClientId);
        }

        /**
         * The item as JSON; the screen edits the stored item with its client id.
         */
        public EditItemActivity_.IntentBuilder setItemJson(String itemJson) {
            return super.extra("itemJson", itemJson);
        }

        /**
         * Opened over the add-to-menu page: the screen slides in and out on its own.
         */
        public EditItemActivity_.IntentBuilder fromAddToMenu(boolean isStandalone) {
            return super.extra("isStandalone", isStandalone);
        }

        /**
         * The menu cell the new item is for; it travels with the intent for the caller's own use.
         */
        public EditItemActivity_.IntentBuilder cellIndex(int cellIndex) {
            return super.extra("cellIndex", cellIndex);
        }

        public EditItemActivity_.IntentBuilder setDeliveryItem(boolean isDeliveryMode) {
            return super.extra("isDeliveryMode", isDeliveryMode);
        }

        /**
         * The name offered for a new item; it travels with the intent for the caller's own use.
         */
        public EditItemActivity_.IntentBuilder setItemName(String itemName) {
            return super.extra("itemName", itemName);
        }

        /**
         * Read back into defaultCategoryName.
         */
        public EditItemActivity_.IntentBuilder setCategory(String defaultCategoryName) {
            return super.extra("defaultCategoryName", defaultCategoryName);
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Starts from the most specific caller: a support fragment, then a platform fragment,
            // then an Activity. That way the result is delivered to whichever of them started it.
            if (supportFragment!= null) {
                // This overload takes no options, so lastOptions is not passed on this branch.
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) (context));
                        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so here the
                        // request code is not used and the screen is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new org.androidannotations.api.builder.PostActivityStarter(context);
        }
    }
}
