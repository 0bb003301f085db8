/*
 * Runs the screen that creates or edits a sales item. An empty itemClientId builds a fresh Item,
 * ItemTile and Category locally; otherwise the presenter loads the item and showItem binds it. The
 * activity keeps item, itemExtra and category as its working copy, and bindItemToViews hands that
 * same Item object to the shop, delivery, modifier and inventory panels. Sub-screens for category,
 * tile image, unit, prices, recipe, stock tracking, modifier sets, printer and delivery times are
 * started for a result, and the on...Result and on...Selected handlers fold their answers back
 * into the working copy. save runs its checks in order, copies the name, tile and stock type onto
 * the item, and passes it to presenter.bindItem; showItemDetail and closePage are the view
 * callbacks that end the screen.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.domain.interactor.base.SyncOperation;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImageDataAction;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemTile;
import com.ixtefen.android.ocha.domain.interactor.modifier.upload.ModifierLoadResult;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.framework.utils.ImageUrlProvider;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.StagingCart;
import com.ixtefen.android.ocha.presentation.view.activity.BaseMvpActivity;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.view.category.CategorySelectorActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemManageRecipeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemTrackInventoryActivity_;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierManagerActivity_;
import com.ixtefen.android.ocha.presentation.view.item.view.DeliveryItemView;
import com.ixtefen.android.ocha.presentation.view.item.view.InventoryItemView;
import com.ixtefen.android.ocha.presentation.view.item.view.ModifierItemView;
import com.ixtefen.android.ocha.presentation.view.item.view.ShopItemView;
import com.ixtefen.android.ocha.presentation.view.setting.PrinterSelectorActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ochapos.vn.R;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ItemEditActivity extends BaseMvpActivity<ItemPresenter> implements ItemEditView {

    /**
     * Gson needs these TypeTokens to rebuild generic lists from JSON, because a plain List.class
     * loses the element type; the recipe and stock-tracking result handlers use recipeListType and
     * inventoryListType.
     */
    public static Type priceListType = new TypeToken<List<ItemPrice>>() {}.getType();
    public static Type recipeListType = new TypeToken<List<IngredientConsumption>>() {}.getType();
    public static Type inventoryListType = new TypeToken<List<IngredientItem>>() {}.getType();

    // view
    OcActionBar actionBar;

    ImageView imageView;

    View colorView;

    OcEditText nameEditText;

    TextView categoryText;

    OcTextView shopTab;

    OcTextView deliveryTab;

    OcTextView modifierTab;

    OcTextView inventoryTab;

    View deliveryContainer;

    ShopItemView shopItemView;

    DeliveryItemView deliveryItemView;

    ModifierItemView modifierItemView;

    InventoryItemView inventoryItemView;

    View inventoryContainer;

    OcTitleContentRowView printerRow;

    View deleteRow;

    /**
     * Shown when setSaveEnabled(true) is called and hidden on false.
     */
    View progressView3;

    // param
    boolean isStandalone = false;

    boolean isPickOnly = false;

    boolean isDeliveryMode = false;

    /**
     * Passed unchanged to presenter.bindItem on every save path.
     */
    int pricingMode = -1;

    // data
    private boolean isEditMode;

    private Item item;

    private Category category;

    private ItemTile itemExtra;

    private OcTextView selectedTab;

    private View selectedPanel;

    /**
     * Returned by isEditable() and written only by setSaveEnabled, so it follows the progress
     * view's visibility.
     */
    private boolean recipeEnabled = false;

    private Gson gson = new Gson();

    /**
     * Shared by onPickImage, onPickCategory and onPickPrinter. A tap on any of them within 1000 ms
     * of an accepted tap on another is also ignored.
     */
    private long lastClickTime = 0L;

    /**
     * Filled and sorted by showPrinters. Index 0 is the default printer wherever the item has no
     * printer config.
     */
    private List<Printer> printers = new ArrayList<>();

    /**
     * Empty or null means create mode; otherwise it is the id the presenter loads in edit mode.
     */
    String itemClientId;

    String defaultCategoryId;

    String defaultCategoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isStandalone flag must already be set when onCreate runs, because it is read right
        // after super.onCreate.
        if (isStandalone) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    void onInitializeDependencyInjector() {
        // Without an activity component, no presenter is created and none of the setup below runs.
        if (getActivityComponent() == null) {
            return;
        }
        presenter = new ItemPresenter(this);
        getActivityComponent().inject(presenter);
        if(isStandalone) {
            actionBar.setNavIcon(R.drawable.oc_element_icon_nav_back);
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                save();
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayout.VERTICAL, false);
        divider.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));

        // Create mode builds the item in memory before anything is loaded. Edit mode shows the
        // delete row and waits for showItem to bind the loaded item.
        if (TextUtils.isEmpty(itemClientId)) {
            createNewItem();

            actionBar.setTitle(R.string.oc_title_create_item);
            deleteRow.setVisibility(View.GONE);
            // New items load their modifier sets here; edited items once shown (showItem).
            presenter.loadItemStock(item.clientId);
            isEditMode = false;
            deliveryItemView.setEditMode(false);
            shopItemView.setEditMode(false);
        } else {
            // The Item is bound later, in showItem. Until then, item stays null in edit mode, so
            // the panels are first shown with a null item.
            presenter.loadItem(itemClientId);

            actionBar.setTitle(R.string.oc_title_edit_item);

            deleteRow.setVisibility(View.VISIBLE);
            isEditMode = true;
            deliveryItemView.setEditMode(true);
            shopItemView.setEditMode(true);
        }
        // These two loads run in both modes. The printer row and default printer config are
        // settled when showPrinters answers.
        presenter.loadShopSettings();
        presenter.loadPrinters();

        lifecycleHelper = new KeyboardHelper(this);
        // Selecting the initial panel goes through selectTab, which also sets up the panel's click
        // listener.
        if (isDeliveryMode) {
            showDeliveryPanel();
        } else {
            showShopPanel();
        }
        nameEditText.setMaxInputLength(255);
    }

    /**
     * Returns an empty string when the item passes, or the message for the first failed check.
     * Checks run in this order: name, at least one active price, category when delivery has a
     * price, fixed prices having a value.
     */
    private String validateItem() {
        String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return getString(R.string.oc_item_missing_name);
        }

        // With no active prices, a visible delivery tab lets a delivery-now price entry stand in.
        // For example, zero active prices plus a delivery entry passes, while zero active prices
        // with the delivery tab hidden always fails with the shop-price message.
        if (item.countActivePrices() == 0) {
            if (deliveryTab.getVisibility() == View.VISIBLE) {
                if (item.getDeliveryNowPriceEntry() == null) {
                    return getString(R.string.oc_item_missing_price);
                }
            } else {
                return getString(R.string.oc_item_missing_shop_price);
            }
        }

        // A category with an empty clientId counts as no category, matching what bindCategory
        // stores for the none choice.
        if ((category == null || TextUtils.isEmpty(category.clientId)) && deliveryItemView.hasPrice()) {
            return getString(R.string.oc_category_required_for_delivery);
        }

        if (item.prices != null && !item.prices.isEmpty()) {
            for (ItemPrice price : item.prices) {
                // Only enabled fixed-value prices are checked. A disabled price or another price
                // type may have a null price.
                if (price.enabled && price.priceType == ItemPriceType.ITEM_PRICE_FIXED_VALUE.id && price.price == null) {
                    return getString(R.string.oc_item_price_invalid);
                }
            }
        }

        return "";
    }

    /**
     * Gives the new item a generated client id, then derives the tile and printer config from that
     * id, so the id has to be set first.
     */
    private void createNewItem() {
        item = new Item();
        item.name = "";
        item.clientId = LoginSession.generateSessionId();
        category = new Category();
        // Empty defaults still yield a Category object with empty id and name, so category is
        // non-null in create mode.
        category.clientId = TextUtils.isEmpty(defaultCategoryId) ? "" : defaultCategoryId;
        category.name = TextUtils.isEmpty(defaultCategoryName) ? "" : defaultCategoryName;

        bindCategory(category);

        // init default printer
        if (!printers.isEmpty()) {
            ItemPrinter config = new ItemPrinter();
            config.itemCid = item.clientId;
            config.printerCid = printers.get(0).clientId;
            config.enabled = true;
            item.printerConfig = config;
        }

        itemExtra = newItemExtra();
        itemExtra.name = "";

        // Start with empty lists, not null. onEditPrice copies these lists, and showIngredients
        // clears one of them, so both need a list to work on.
        item.prices = new ArrayList<>();

        item.ingredientPacks = new ArrayList<>();
        item.ingredients = new ArrayList<>();
        bindItemToViews(item);
    }

    /**
     * The tile gets its own generated id and is linked to the item through itemId. item must
     * already be set.
     */
    private ItemTile newItemExtra() {
        ItemTile itemExtras = new ItemTile();
        itemExtras.clientId = LoginSession.generateSessionId();
        itemExtras.itemId = item.clientId;
        return itemExtras;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (itemExtra != null) {
            outState.putInt("ITEM_COLOR_ID", itemExtra.color);
        }
        if (category != null) {
            outState.putString("CATEGORY_NAME", category.name);
            outState.putString("CATEGORY_ID", category.clientId);
        }
        // The tile is attached to the item before it is serialized, so onRestoreInstanceState can
        // take it back from item.tile.
        if (item != null && itemExtra != null) {
            item.tile = itemExtra;
        }
        outState.putSerializable("EXTRA_ITEM", item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key reads as 0, which is then applied as the tile color.
        int colorId = savedInstanceState.getInt("ITEM_COLOR_ID");

        String categoryName = savedInstanceState.getString("CATEGORY_NAME", "");
        String categoryId = savedInstanceState.getString("CATEGORY_ID", "");
        // The rebuilt Category goes through bindCategory, so a saved "NONE_CLIENT_ID" would become
        // an empty id again.
        Category category = new Category();
        category.clientId = categoryId;
        category.name = categoryName;
        bindCategory(category);

        item = (Item) savedInstanceState.getSerializable("EXTRA_ITEM");
        if (item != null) {
            // The tile carried in the saved item is restored; a fresh ItemTile with a new client
            // id is used only when none was saved, and the color saved under ITEM_COLOR_ID is
            // applied to it.
            itemExtra = item.tile != null ? item.tile : newItemExtra();
            bindItemExtra(itemExtra);
            // Restoring reuses finishWithResult to reapply the saved tile color once the restored
            // tile is in place.
            finishWithResult(colorId);
            shopItemView.setItem(item);
            deliveryItemView.setItem(item);
        } else {
            // No saved item means the screen can't rebuild its state, so it closes.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isStandalone) {
            overridePendingTransition(0, R.anim.oc_slide_out_right);
        }
    }

    /**
     * Only one tab and panel are active at a time. The previous tab reverts to the regular font
     * and its panel is hidden before the new pair is marked selected with the medium font.
     */
    private void selectTab(OcTextView tab, View panel) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            selectedTab.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_regular));
        }
        if (selectedPanel != null) {
            selectedPanel.setVisibility(View.GONE);
        }
        selectedTab = tab;
        selectedPanel = panel;
        selectedTab.setSelected(true);
        selectedTab.setTypeface(ResourcesCompat.getFont(getContext(), R.font.roboto_medium));
        selectedPanel.setVisibility(View.VISIBLE);
    }

    void showShopPanel() {
        selectTab(shopTab, shopItemView);
        // The item is handed over again each time the tab is shown, so the panel reflects changes
        // made while another tab was open.
        shopItemView.setItem(item);
        shopItemView.setShopItemListener(new ShopItemView.ShopItemListener() {
            @Override
            public void onUnitClick() {
                onPickUnit();
            }

            @Override
            public void onAddPriceClick() {
                onEditPrice();
            }
        });
    }

    void showDeliveryPanel() {
        selectTab(deliveryTab, deliveryItemView);
        // Both time taps open a date-time picker prefilled from the given time. Request code 1008
        // is for the start time and 1009 for the end time.
        deliveryItemView.setDeliveryItemListener(new DeliveryItemView.OnTimeClickListener() {

            @Override
            public void onStartTimeClick(long time) {
                showUnavailableStartPicker(time);
            }

            @Override
            public void onEndTimeClick(long time) {
                showUnavailableEndPicker(time);
            }
        });
    }

    void showModifierPanel() {
        selectTab(modifierTab, modifierItemView);

        modifierItemView.setModifierItemListener(new ModifierItemView.ModifierItemListener() {
            @Override
            public void onModifierSetsSelected(HashSet<String> modSets) {
                // The currently selected modifier set ids go to the manager screen, and its answer
                // is started under request code 1005.
                ModifierManagerActivity_.intent(ItemEditActivity.this)
                    .modifierSetIds(modSets)
                    .startForResult(1005);
            }
        });
    }

    void showInventoryPanel() {
        selectTab(inventoryTab, inventoryItemView);
        inventoryItemView.setItem(item);
        inventoryItemView.setInventoryItemListener(new InventoryItemView.InventoryItemListener() {
            @Override
            public void onRecipeDetailClick(List<ItemPrice> prices) {
                if(item == null) {
                    return;
                }
                // At least one active price is needed before recipes can be managed. The prices
                // and current ingredients travel to the recipe screen as JSON strings.
                if (item.countActivePrices() < 1) {
                    MessageHelper.showToast(R.string.oc_mgs_price_require_to_manage_recipe);
                    return;
                }
                ItemManageRecipeActivity_
                        .intent(ItemEditActivity.this).fromItemEdit(true)
                        .itemId(item.clientId)
                        .pricesJson(gson.toJson(prices))
                        .ingredientsJson(gson.toJson(item.ingredients))
                        .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .startForResult(1003);
                overridePendingTransition(R.anim.oc_slide_in_right, 0);
            }

            @Override
            public void onTrackStockClick(List<ItemPrice> prices) {
                if(item == null) {
                    return;
                }
                // Stock tracking likewise needs an active price. The ingredient packs travel to
                // the tracking screen as JSON.
                if (item.countActivePrices() < 1) {
                    MessageHelper.showToast(R.string.oc_mgs_price_require_to_track_as_inven);
                    return;
                }
                ItemTrackInventoryActivity_
                        .intent(ItemEditActivity.this)
                        .itemId(item.clientId)
                        .pricesJson(gson.toJson(prices))
                        .ingredientPacksJson(gson.toJson(item.ingredientPacks))
                        .startForResult(1004);
            }
        });
    }

    /**
     * A missing tile is created on demand, so the tile editor always gets a color and an image
     * path. The path is empty when there is no image data.
     */
    public void onPickImage() {
        long curClickTime = SystemClock.elapsedRealtime();
        if ((curClickTime - lastClickTime) < 1000) { // avoid double click
            return;
        }
        lastClickTime = curClickTime;

        if (itemExtra == null) {
            itemExtra = newItemExtra();
        }

        EditItemTileActivity_.intent(this)
                .color(itemExtra.color)
                .imagePath(itemExtra.imageData == null ? "" : itemExtra.imageData.path)
                .startForResult(1002);
    }

    public void onPickCategory() {
        long curClickTime = SystemClock.elapsedRealtime();
        if ((curClickTime - lastClickTime) < 1000) { // avoid double click
            return;
        }
        lastClickTime = curClickTime;

        // With no category chosen, the selector opens blank. Otherwise it gets the current id,
        // plus the pending name only when the id is the "NEW_CLIENT_ID" marker.
        if (category == null || TextUtils.isEmpty(category.clientId)) {
            CategorySelectorActivity_.intent(this).startForResult(1001);
        } else {
            String newName = "NEW_CLIENT_ID".equals(category.clientId) ? category.name : "";
            CategorySelectorActivity_.intent(this).categoryId(category.clientId).newCategoryName(newName)
                .startForResult(1001);
        }
    }

    public void onPickUnit() {
        // When item.stockInfo is null, the unit id sent is null too.
        UnitSelectActivity_.intent(this).stockUnit(item.stockInfo)
            .unitId(item.stockInfo != null ? item.stockInfo.clientId : null)
            .startForResult(1007);
    }

    /**
     * Both id and name must be non-empty to set a unit. Any other OK result clears stockInfo and
     * sets unitCid to an empty string.
     */
    void onUnitSelected(int resultCode, String clientId, String name, long ingredientUsage, long itemUsage) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(name)) {
            if (item.stockInfo == null) {
                // An existing StockUnit is updated in place rather than replaced.
                item.stockInfo = new StockUnit();
            }
            item.stockInfo.clientId = clientId;
            item.unitCid = clientId;
            item.stockInfo.name = name;
            item.stockInfo.itemUsage = itemUsage;
            item.stockInfo.ingredientUsage = ingredientUsage;
        } else {
            item.stockInfo = null;
            item.unitCid = "";
        }
        shopItemView.setItem(item);
    }

    public void onEditPrice() {
        // The lists are handed over as new ArrayLists, so the price screen does not share the
        // item's list objects. The item only changes when onPriceResult accepts the answer.
        EditPriceAndPointActivity_.intent(this).itemId(item.clientId)
            .prices(new ArrayList<>(item.prices))
            .ingredientPacks(new ArrayList<>(item.ingredientPacks))
            .ingredients(new ArrayList<>(item.ingredients))
            .isEditMode(isEditMode)
            .startForResult(1010);
    }

    /**
     * On an OK result, the three lists from the price screen replace the item's lists.
     */
    void onPriceResult(int resultCode, ArrayList<ItemPrice> prices,
                       ArrayList<IngredientItem> ingredientItems,
                       ArrayList<IngredientConsumption> consumptions,
                       boolean trackInventory, boolean manageRecipe) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        item.prices = prices;
        item.ingredientPacks = ingredientItems;
        item.ingredients = consumptions;
        shopItemView.setItem(item);

        // These flags can only clear the inventory checkboxes here; a true flag leaves the current
        // state as it is.
        if (!manageRecipe) {
            inventoryItemView.setManageRecipeChecked(false);
        }

        if (!trackInventory) {
            inventoryItemView.setTrackStockChecked(false);
        }
    }

    @Override
    public void showPromotion(ModifierLoadResult result) {
        // In edit mode this can be called before showItem has bound the item. In that case the
        // result is dropped.
        if (item == null) {
            return;
        }
        item.pendingUpdates = result.getModifierSets();
        item.modSets = result.getItems();
        modifierItemView.setItem(item);
    }

    @Override
    public void showItem(Item item) {
        if (item == null) {
            return;
        }

        // Binding order matters. bindItem sets this.item before bindCategory and bindItemExtra
        // run, and updatePrinterLabel then needs both the item and the printer list.
        bindItem(item);
        bindCategory(item.variation);
        bindItemExtra(item.tile);
        updatePrinterLabel();
        // For edited items the stock load starts only here, after the item is bound.
        presenter.loadItemStock(item.clientId);
    }

    /**
     * Records what should happen to the tile image on save. An empty path marks a previously
     * stored image for DELETE and hides the preview. A non-empty path is marked UPDATE and loaded
     * from the local file.
     */
    private void setImage(String imagePath) {
        if (itemExtra.imageData == null) {
            itemExtra.imageData = new SyncOperation();
        }
        if (TextUtils.isEmpty(imagePath)) {
            // If there was no image before, clearing leaves the action unchanged, so nothing is
            // flagged for deletion.
            if (!TextUtils.isEmpty(itemExtra.imageData.path)) {
                itemExtra.imageData.action = ImageDataAction.DELETE.id;
                itemExtra.imageData.path = "";
            }
            imageView.setVisibility(View.GONE);
        } else {
            itemExtra.imageData.action = ImageDataAction.UPDATE.id;
            itemExtra.imageData.path = imagePath;
             Glide.with(this).load(new File(imagePath)).dontTransform().into(imageView);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDiscount(Category discount) {
        this.category = discount;
    }

    /**
     * A non-OK result keeps both the current image and the current color.
     */
    void onImagePicked(int resultCode, String imagePath, int bgColor) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        setImage(imagePath);
        finishWithResult(bgColor);
    }

    void onCategorySelected(int resultCode, String clientId, String name) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The selector's answer replaces the category object rather than editing it. bindCategory
        // then maps the "NONE_CLIENT_ID" marker to an empty id and an empty label.
        Category category = new Category();
        category.clientId = clientId;
        category.name = name;
        bindCategory(category);
    }

    void onModifiersSelected(int resultCode, HashSet<String> modSets) {
        // A null set, even with RESULT_OK, leaves the panel's current selection untouched.
        if (resultCode != Activity.RESULT_OK || modSets == null) {
            return;
        }
        modifierItemView.setModifierSetList(modSets);
    }

    void confirmDelete() {
        // Items with a delivery-now price get a titled dialog naming the item, the
        // delivery-specific message and Delete/Cancel buttons. Other items get the plain confirm
        // text with Yes/No.
        MessageHelper.showCustomConfirmDialog(this,
            0,
            item.hasDeliveryNowPrice() ?
                String.format(getString(R.string.oc_button_confirm_delete_delivery_item_title), item.name) : null,
            0,
            getString(item.hasDeliveryNowPrice() ?
                R.string.oc_button_confirm_delete_delivery_item : R.string.oc_button_confirm_delete),
            null,
            item.hasDeliveryNowPrice() ? R.string.oc_button_delete : R.string.oc_button_yes,
            R.color.oc_color_orange,
            R.font.roboto_medium,
            item.hasDeliveryNowPrice() ? R.string.oc_button_cancel : R.string.oc_button_no,
            0,
            0,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting is sent as a disabled item. showItemDetail later reports it as
                    // EXTRA_IS_DELETED because enabled is false.
                    item.enabled = false;
                    presenter.showItem(item, null, isPickOnly);
                }
            },
            null);
    }

    /**
     * Stores colorId on the tile and paints colorView with the matching tile color. Nothing
     * happens while there is no tile yet.
     */
    public void finishWithResult(int colorId) {
        if (itemExtra == null) {
            return;
        }
        itemExtra.color = colorId;
        colorView.setBackgroundColor(CommonUtils.getTileColor(this, colorId));
    }

    @Override
    public Context getContext() {
        return this;
    }

    private void bindCategory(Category category) {
        if (category == null) {
            return;
        }

        this.category = category;
        // "NONE_CLIENT_ID" is kept as an empty id with a blank label, and validateItem and save
        // treat an empty id as no category.
        if ("NONE_CLIENT_ID".equals(this.category.clientId)) { // none
            this.category.clientId = "";
            categoryText.setText("");
        } else {
            categoryText.setText(category.name);
        }
    }

    private void bindItem(Item item) {
        if (item == null) {
            return;
        }
        // Null lists are replaced with empty ones before binding, because showIngredients and
        // onEditPrice work on these lists directly.
        if (item.ingredientPacks == null) {
            item.ingredientPacks = new ArrayList<>();
        }
        if (item.ingredients == null) {
            item.ingredients = new ArrayList<>();
        }
        this.item = item;
        bindItemToViews(item);
        nameEditText.setText(item.name);
    }

    private void bindItemToViews(Item item){
        shopItemView.setItem(item);
        deliveryItemView.setItem(item);
        modifierItemView.setItem(item);
        inventoryItemView.setItem(item);
    }

    private void bindItemExtra(ItemTile extra) {
        if (extra == null) {
            return;
        }
        this.itemExtra = extra;
        // The tile name is always blanked when a tile is bound.
        itemExtra.name = "";
        // Without image data, only the color is applied. With image data but an empty path, the
        // image is hidden and the color is painted directly.
        if (itemExtra.imageData == null) {
            finishWithResult(extra.color);
        } else {
            String imagePath = itemExtra.imageData.path;
            if (TextUtils.isEmpty(imagePath)) {
                imageView.setVisibility(View.GONE);
                int bgColor = CommonUtils.getTileColor(this, itemExtra.color);
                colorView.setBackgroundColor(bgColor);
            } else {
                // server side item image, complete url
                if (!imagePath.startsWith("http") && !imagePath.startsWith("/")) {
                    imagePath = ImageUrlProvider.getBaseUrl() + imagePath;
                }
                Glide.with(this).load(imagePath).dontTransform().into(imageView);
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void save() {
        // The first validation runs before any field is copied onto the item, so a rejected save
        // leaves item.name and item.tile as they were.
        String validation = validateItem();
        if (!TextUtils.isEmpty(validation)) {
            MessageHelper.showDialog(this, (CharSequence) validation);
            return;
        }
        // If the delivery panel refuses to apply availability, the save stops without a message
        // from this method.
        if (deliveryItemView != null && !deliveryItemView.applyAvailability(item)) {
            return;
        }
        item.name = nameEditText.getText().toString().trim();
        item.tile = itemExtra;
        // The stock type is copied from the inventory panel before that panel validates, so this
        // assignment also happens when its validation then fails.
        item.stockType = inventoryItemView.getStockType();
        validation = inventoryItemView.validateItem();
        if (!TextUtils.isEmpty(validation)) {
            MessageHelper.showDialog(this, (CharSequence) validation);
            return;
        }
        modifierItemView.syncModifierSets();
        // Modifier sets only block the save when the app is not in local service mode. In that
        // case a network error is shown and setSaveEnabled(false) is called.
        if (item.modSets != null  && item.modSets.size() > 0 && !NetworkUtils.isLocalServiceMode()) {
            MessageHelper.showDialog(this, R.string.oc_error_network);
            setSaveEnabled(false);
            return;
        }

        if (category != null) {
            // A pending new category is sent as a fresh Category carrying only the name.
            // item.categoryId takes whatever clientId that new Category has after construction.
            if ("NEW_CLIENT_ID".equals(category.clientId)) {
                Category newCategory = new Category();
                newCategory.name = category.name;
                item.categoryId = newCategory.clientId;
                presenter.bindItem(item, newCategory, isPickOnly, pricingMode);
            } else {
                item.categoryId = category.clientId;
                presenter.bindItem(item, null, isPickOnly, pricingMode);
            }
        } else { // remove item from category
            item.categoryId = "";
            presenter.bindItem(item, null, isPickOnly, pricingMode);
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showItemDetail(Item item) {
        // ITEM_ID is always returned. The staged cart JSON and the deleted flag are added only
        // when the screen is not pick-only.
        Intent data = new Intent();
        data.putExtra("ITEM_ID", item.clientId);
        if (!isPickOnly) {
            data.putExtra("EXTRA_ITEM", gson.toJson(StagingCart.prepareCartRequest(item)));
            data.putExtra("EXTRA_IS_DELETED", !item.enabled);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean isEditable() {
        return recipeEnabled;
    }

    @Override
    public void setSaveEnabled(boolean isEnabled) {
        this.recipeEnabled = isEnabled;
        progressView3.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showIngredients(List<? extends IngredientItem> ingredients) {
        // The pack list is refilled in place, so any panel holding the same list object sees the
        // new contents. A null argument leaves it untouched.
        if (ingredients != null) {
            item.ingredientPacks.clear();
            item.ingredientPacks.addAll(ingredients);
            inventoryItemView.setIngredientData(item.ingredientPacks);
        }
    }

    @Override
    public void showPrinters(List<Printer> printerList) {
        printers.clear();
        printers.addAll(printerList);
        // Sorting uses Printer's natural order, which decides which printer sits at index 0 and
        // becomes the default.
        Collections.sort(printers);

        // The printer row is shown only when there are at least two printers to choose from.
        printerRow.setVisibility(printers.size() > 1 ? View.VISIBLE : View.GONE);
        updatePrinterLabel(); // refresh printer name
    }

    private void updatePrinterLabel() {
        // Nothing happens until both the item and at least one printer are present. A missing or
        // empty config is first replaced by one pointing at the first printer.
        if (item != null && printers.size() > 0) {
            if (item.printerConfig == null || TextUtils.isEmpty(item.printerConfig.printerCid)) { // init default selection
                ItemPrinter config = new ItemPrinter();
                config.itemCid = item.clientId;
                config.printerCid = printers.get(0).clientId;
                config.enabled = true;
                item.printerConfig = config;
            }

            String configId = item.printerConfig.printerCid;
            for (Printer printer : printers) { // find name
                if (printer.clientId.equals(configId)) {
                    printerRow.setContent(printer.name);
                    // A matched printer is shown in black.
                    printerRow.setContentTextColor(getResources().getColor(R.color.oc_black));
                    return;
                }
            }

            // configId = invalid, use default selection
            printerRow.setContent(printers.get(0).name);
            // When the config names a printer that is not in the list, the first printer's name is
            // shown in grey, but item.printerConfig keeps the unmatched id.
            printerRow.setContentTextColor(getResources().getColor(R.color.oc_grey));
        }
    }

    public void onPickPrinter() {
        long curClickTime = SystemClock.elapsedRealtime();
        if ((curClickTime - lastClickTime) < 1000) { // avoid double click
            return;
        }
        lastClickTime = curClickTime;
        // The picker only opens once updatePrinterLabel or createNewItem has given the item a
        // config, so it always gets a current printer id.
        if (item == null || item.printerConfig == null) {
            return;
        }

        PrinterSelectorActivity_.intentBuilder(this).setPrinterId(item.printerConfig.printerCid)
                .startForResult(1006);
        overridePendingTransition(R.anim.oc_slide_in_right, 0);
    }

    void onPrinterSelected(int resultCode, String printerClientId) {
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(printerClientId)) {
            return;
        }

        // A fresh config replaces the old one rather than editing it, and is always enabled.
        ItemPrinter config = new ItemPrinter();
        config.itemCid = item.clientId;
        config.printerCid = printerClientId;
        config.enabled = true;
        item.printerConfig = config;
        updatePrinterLabel();
    }

    @Override
    public void setDeleteEnabled(boolean isDeliveryEnabled) {
        // The same flag shows or hides both the inventory tab and its container.
        inventoryTab.setVisibility(isDeliveryEnabled ? View.VISIBLE : View.GONE);
        inventoryContainer.setVisibility(isDeliveryEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setAddEnabled(boolean isShopEnabled) {
        deliveryTab.setVisibility(isShopEnabled ? View.VISIBLE : View.GONE);
        deliveryContainer.setVisibility(isShopEnabled ? View.VISIBLE : View.GONE);
        // Without the delivery tab, the shop tab is labelled as price.
        if (isShopEnabled) {
            shopTab.setText(getString(R.string.oc_label_shop));
        } else {
            if (selectedPanel instanceof DeliveryItemView) {
                showShopPanel();
            }
            shopTab.setText(getString(R.string.oc_label_price));
        }
    }

    /**
     * The parsed list replaces item.ingredients, and the stock type becomes manage-recipe even
     * when no consumption is enabled. The checkbox is ticked at the first enabled consumption and
     * cleared otherwise.
     */
    void onRecipeResult(int resultCode, String result) {
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(result)) {
            return;
        }

        item.ingredients = gson.fromJson(result, recipeListType);
        item.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
        for (IngredientConsumption consumption : item.ingredients) {
            if (consumption.enabled) {
                inventoryItemView.setManageRecipeChecked(true);
                return;
            }
        }
        inventoryItemView.setManageRecipeChecked(false);
    }

    void onTrackInventoryResult(int resultCode, String result) {
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(result)) {
            return;
        }

        // The ingredient data is set before the loop, so the panel has the new packs whichever way
        // the checkbox ends up.
        item.ingredientPacks = gson.fromJson(result, inventoryListType);
        inventoryItemView.setIngredientData(item.ingredientPacks);
        for (IngredientItem consumption : item.ingredientPacks) {
            if (consumption.isActive) {
                inventoryItemView.setTrackStockChecked(true);
                return;
            }
        }
        inventoryItemView.setTrackStockChecked(false);
        inventoryItemView.setIngredientData(item.ingredientPacks);
    }

    /**
     * A time of 0 or less sends -1 for every field, leaving the picker without a preset.
     * Calendar.MONTH is zero-based, so January (0) is sent as 1.
     */
    private void showUnavailableStartPicker(long time) {
        int month = -1;
        int day = -1;
        int hour = -1;
        int minute = -1;
        if (time > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        DateTimePickerActivity_.intent(this).month(month).day(day).hour(hour).minute(minute).startForResult(1008);
    }

    /**
     * Mirrors the start picker but is started under request code 1008's partner, 1009. A time of 0
     * or less again sends -1 for every field.
     */
    private void showUnavailableEndPicker(long time) {
        int month = -1;
        int day = -1;
        int hour = -1;
        int minute = -1;
        if (time > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
        }
        DateTimePickerActivity_.intent(this).month(month).day(day).hour(hour).minute(minute).startForResult(1009);
    }

    void onStartTimeSet(int resultCode, long timestamp) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The picker returns milliseconds while the delivery panel takes whole seconds. Integer
        // division drops the remainder, for example 90,500 ms becomes 90 s.
        final long timeInSeconds = timestamp / 1000;
        deliveryItemView.setUnavailableStartTime(timeInSeconds);
    }

    void onEndTimeSet(int resultCode, long timestamp) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The same millisecond-to-second truncation as the start time applies, for example 1,999
        // ms becomes 1 s.
        final long timeInSeconds = timestamp / 1000;
        deliveryItemView.setUnavailableEndTime(timeInSeconds);
    }

}
