package com.ixtefen.android.ocha.presentation.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.presentation.view.category.CategorySelectorActivity_;
import com.ixtefen.android.ocha.presentation.view.discount.EditDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.extrafee.EditSurchargeActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManageUnitActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditPriceAndPointActivity_;
import com.ixtefen.android.ocha.presentation.view.item.UpdateItemAvailableActivity_;
import com.ixtefen.android.ocha.presentation.view.item.modifier.EditModifierActivity_;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierManagerActivity_;
import com.ixtefen.android.ocha.presentation.view.menu.AddToMenuActivity_;
import com.ixtefen.android.ocha.presentation.view.menu.EditPageLabelActivity_;
import com.ixtefen.android.ocha.presentation.view.tax.EditTaxActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ixtefen.android.ocha.presentation.widget.OcMenuGridView;
import com.ochapos.vn.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.backend.Backend;

/**
 * G and H (catalogue and inventory) from the home screen against the backend stand-in: the menu
 * grid's edit mode, its empty cell's add-to-menu page and the editors it opens, and the side menu's
 * inventory.
 */
@RunWith(AppStartRunner.class)
@Config(application = OchaApp.class)
public class CatalogueScreensTest {

    private static Backend backend;
    private final AppSession app = new AppSession();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppSession.startBackend();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        AppSession.stopBackend();
    }

    @Before
    @After
    public void newProcess() throws Exception {
        AppSession.newProcess();
    }

    /** An empty cell of the edited grid takes the new item created from it, the next cell an item from the library. */
    @Test
    public void anEmptyGridCellCreatesAnItemAndTakesAnItemFromTheLibrary() throws Exception {
        Activity home = app.home();
        OcMenuGridView grid = home.findViewById(R.id.oc_menu_grid);
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(10).performClick();
        Activity addToMenu = app.follow();
        assertEquals("reached " + app.walker.reached(), AddToMenuActivity_.class, addToMenu.getClass());

        addToMenu.findViewById(R.id.oc_btn_create_item).performClick();
        Activity editItem = app.follow();
        assertEquals(EditItemActivity_.class, editItem.getClass());
        ((TextView) editItem.findViewById(R.id.oc_edit_item_name)).setText("Mango smoothie");
        ((ViewGroup) editItem.findViewById(R.id.oc_layout_shop)).getChildAt(0).performClick();
        Activity prices = app.follow();
        assertEquals(EditPriceAndPointActivity_.class, prices.getClass());
        RecyclerView priceList = prices.findViewById(R.id.oc_recyclerview_price);
        TextView amount = priceList.getChildAt(priceList.getChildCount() - 1).findViewById(R.id.oc_price_type).findViewById(R.id.oc_text_row_edit);
        amount.setText("30000");
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        action(prices).performClick();
        assertEquals(editItem, app.follow());
        action(editItem).performClick();
        assertEquals(home, app.follow());

        JsonObject saved = storedWith("item", "item_packs", "item.name", "Mango smoothie");
        assertNotNull(saved);
        assertEquals(30000, saved.getAsJsonArray("item_prices").get(0).getAsJsonObject().get("price").getAsBigDecimal().intValue());
        assertEquals("Mango smoothie", ((TextView) grid.getChildAt(10).findViewById(R.id.oc_cell_name)).getText().toString());

        grid.getChildAt(11).performClick();
        addToMenu = app.follow();
        ViewPager library = addToMenu.findViewById(R.id.oc_viewpager_category);
        ((RecyclerView) library.getChildAt(0)).getChildAt(2).performClick(); // all items
        app.follow();
        RecyclerView items = library.getChildAt(1).findViewById(R.id.oc_recyclerview_detail);
        byText(items, "Iced coffee").performClick();
        action(addToMenu).performClick();
        assertEquals(home, app.follow());
        assertEquals("Iced coffee", ((TextView) grid.getChildAt(11).findViewById(R.id.oc_cell_name)).getText().toString());

        doneEditing(home);
        JsonObject page = storedWith("grid1", "pages", "client_id", "PAGE-1");
        assertEquals(saved.getAsJsonObject("item").get("client_id").getAsString(), cell(page, 10).get("object_cid").getAsString());
        assertTrue(cell(page, 10).get("enabled").getAsBoolean());
        assertEquals("item-iced-coffee", cell(page, 11).get("object_cid").getAsString());
        // the cells the app did not send stay
        assertEquals("item-iced-coffee", page.getAsJsonArray("cells").get(0).getAsJsonObject().get("object_cid").getAsString());
    }

    /**
     * The page strip's selected page tapped in edit mode opens its label page; a new name and
     * icon (the first icon picked tapped again, which drops it) reach the strip and the stand-in.
     */
    @Test
    public void aMenuPageGetsANewLabelAndIcon() throws Exception {
        Activity home = app.home();
        ((OcMenuGridView) home.findViewById(R.id.oc_menu_grid)).getChildAt(0).performLongClick();
        RecyclerView pages = laidOut(home.findViewById(R.id.oc_recyclerview_page));
        pages.getChildAt(0).performClick();
        Activity label = app.follow();
        if (label == home) {
            pages.getChildAt(0).performClick(); // the first tap selected the page
            label = app.follow();
        }
        assertEquals("reached " + app.walker.reached(), EditPageLabelActivity_.class, label.getClass());
        EditText name = label.findViewById(R.id.oc_page_label_input);
        assertEquals("Menu", name.getText().toString());
        name.setText("Drinks");
        RecyclerView icons = laidOut(label.findViewById(R.id.oc_page_icon_gridview));
        icons.getChildAt(3).performClick();
        icons.getChildAt(3).performClick();
        icons.getChildAt(5).performClick();
        View save = action(label);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals(home, app.follow());
        assertEquals("Drinks", ((TextView) laidOut(pages).getChildAt(0).findViewById(R.id.tvSubTitle)).getText().toString());

        doneEditing(home);
        JsonObject page = storedWith("grid1", "pages", "client_id", "PAGE-1");
        assertEquals("Drinks", page.get("name").getAsString());
        assertEquals(6, page.get("icon_type").getAsInt());
    }

    /**
     * The delivery provider's integration page asks a cashier, who may not edit delivery items,
     * to update one: the app opens the item's delivery availability instead; the item is set
     * unavailable until a time picked and saved at the stand-in.
     */
    @Test
    public void aCashierMarksAnItemUnavailableForDelivery() throws Exception {
        app.loginScreen();
        Activity home = app.staffLogin("cashier", "1111");
        home.findViewById(R.id.oc_menu_now).performClick();
        app.follow();
        ((View) field(home, "nowBillView")).findViewById(R.id.oc_now_setting).performClick();
        Activity integration = app.follow();
        WebView page = integration.findViewById(R.id.oc_now_integration_webview);
        Object bridge = Shadows.shadowOf(page).getJavascriptInterface("Android");
        Method update = bridge.getClass().getMethod("updateDeliveryItem", String.class);
        update.setAccessible(true);
        update.invoke(bridge, "{\"client_id\": \"item-tea\", \"name\": \"Lotus tea\"}");
        Activity status = app.follow();
        assertEquals("reached " + app.walker.reached(), UpdateItemAvailableActivity_.class, status.getClass());
        OcTitleSwitchRowView unavailable = status.findViewById(R.id.now_item_status_switch);
        assertFalse(unavailable.isChecked());
        unavailable.setChecked(true);
        assertEquals(View.VISIBLE, status.findViewById(R.id.now_item_status_end_time).getVisibility());
        status.findViewById(R.id.now_item_status_end_time).performClick();
        Activity picker = app.follow();
        ((NumberPicker) picker.findViewById(R.id.oc_date_picker)).setValue(1);
        picker.findViewById(R.id.now_date_time_done).performClick();
        assertEquals(status, app.follow());
        View save = action(status);
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        assertEquals(integration, app.follow());

        JsonObject record = storedWith("item", "item_packs", "item.client_id", "item-tea").getAsJsonObject("delivery_unavailable_record");
        assertTrue(record.get("enabled").getAsBoolean());
        assertTrue(record.get("unavailable_to").getAsLong() * 1000 > System.currentTimeMillis());
        // linked to the item for delivery, from the time it was saved
        assertEquals(1, record.get("object_type").getAsInt());
        assertEquals("item-tea", record.get("object_cid").getAsString());
        assertEquals(2, record.get("delivery_type").getAsInt());
        assertTrue(Math.abs(record.get("unavailable_from").getAsLong() - System.currentTimeMillis() / 1000) < 600);
    }

    /** A grid item opened in the edited grid, renamed and moved to another category. */
    @Test
    public void anItemOnTheGridIsRenamedAndMovedToAnotherCategory() throws Exception {
        Activity home = app.home();
        OcMenuGridView grid = home.findViewById(R.id.oc_menu_grid);
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(1).performClick();
        Activity editItem = app.follow();
        assertEquals("reached " + app.walker.reached(), EditItemActivity_.class, editItem.getClass());
        TextView name = editItem.findViewById(R.id.oc_edit_item_name);
        TextView category = editItem.findViewById(R.id.oc_text_item_category);
        assertEquals("Lotus tea", name.getText().toString());
        assertEquals("Drinks", category.getText().toString());

        name.setText("Hot lotus tea");
        category.performClick();
        Activity categories = app.follow();
        assertEquals(CategorySelectorActivity_.class, categories.getClass());
        ListView list = find(categories.getWindow().getDecorView(), ListView.class);
        laidOut(list);
        @SuppressWarnings("unchecked") int food = ((ArrayAdapter<String>) list.getAdapter()).getPosition("Food");
        list.performItemClick(list.getChildAt(food), food, food);
        assertEquals(editItem, app.follow());
        assertEquals("Food", category.getText().toString());
        action(editItem).performClick();
        assertEquals(home, app.follow());

        JsonObject saved = storedWith("item", "item_packs", "item.client_id", "item-tea");
        assertEquals("Hot lotus tea", saved.getAsJsonObject("item").get("name").getAsString());
        assertEquals("cat-food", saved.getAsJsonObject("item").get("category_cid").getAsString());
    }

    /** A modifier set with an option created from an item's modifier tab. */
    @Test
    public void anItemsModifierTabCreatesAModifierSet() throws Exception {
        Activity home = app.home();
        OcMenuGridView grid = home.findViewById(R.id.oc_menu_grid);
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(2).performClick();
        Activity editItem = app.follow();
        editItem.findViewById(R.id.oc_tab_modifiers).performClick();
        editItem.findViewById(R.id.oc_btn_edit_modifier).performClick();
        Activity sets = app.follow();
        assertEquals("reached " + app.walker.reached(), ModifierManagerActivity_.class, sets.getClass());
        byText(sets.getWindow().getDecorView(), sets.getString(R.string.oc_button_new_modifier_set)).performClick();
        Activity modifier = app.follow();
        assertEquals(EditModifierActivity_.class, modifier.getClass());
        View form = modifier.getWindow().getDecorView();
        find(form, EditText.class).setText("Sauce");
        byText(form, modifier.getString(R.string.oc_button_add_option)).performClick();
        List<EditText> fields = all(form, EditText.class);
        fields.get(3).setText("Chili");
        fields.get(4).setText("2000");
        action(modifier).performClick();
        assertEquals(sets, app.follow());

        JsonObject saved = storedWith("modifier", "mod_packs", "mod_set.name", "Sauce");
        assertNotNull(saved);
        assertEquals("Chili", saved.getAsJsonArray("mod_opts").get(0).getAsJsonObject().get("name").getAsString());

        // the new set, picked in the list by its check mark, is linked to the item on its save
        View sauce = byText(laidOut((RecyclerView) find(sets.getWindow().getDecorView(), RecyclerView.class)), "Sauce: Chili");
        sauce.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 10, 0));
        action(sets).performClick();
        assertEquals(editItem, app.follow());
        String itemName = ((TextView) editItem.findViewById(R.id.oc_edit_item_name)).getText().toString();
        action(editItem).performClick();
        assertEquals(home, app.follow());
        JsonObject link = storedWith("item", "item_packs", "item.name", itemName).getAsJsonArray("item_mod_sets").get(0).getAsJsonObject();
        assertEquals(saved.getAsJsonObject("mod_set").get("client_id").getAsString(), link.get("mod_set_cid").getAsString());
    }

    /** A discount created from an empty grid cell, a surcharge from another. */
    @Test
    public void emptyGridCellsCreateADiscountAndASurcharge() throws Exception {
        Activity home = app.home();
        OcMenuGridView grid = home.findViewById(R.id.oc_menu_grid);
        grid.getChildAt(0).performLongClick();
        grid.getChildAt(5).performClick();
        Activity addToMenu = app.follow();
        addToMenu.findViewById(R.id.oc_btn_create_discount).performClick();
        Activity discount = app.follow();
        assertEquals("reached " + app.walker.reached(), EditDiscountActivity_.class, discount.getClass());
        ((OcTitleEditRowView) discount.findViewById(R.id.oc_edit_discount_name)).setContent("Happy hour");
        ((TextView) discount.findViewById(R.id.oc_edit_discount_percentage_value)).setText("10");
        action(discount).performClick();
        assertEquals(home, app.follow());

        JsonObject saved = storedWith("discount", "discounts", "name", "Happy hour");
        assertNotNull(saved);
        assertEquals(DiscountType.DISCOUNT_PERCENTAGE.id, saved.get("type").getAsInt());
        assertEquals(10, saved.get("value").getAsBigDecimal().intValue());

        grid.getChildAt(6).performClick();
        addToMenu = app.follow();
        addToMenu.findViewById(R.id.oc_btn_create_surcharge).performClick();
        Activity surcharge = app.follow();
        assertEquals(EditSurchargeActivity_.class, surcharge.getClass());
        find(surcharge.getWindow().getDecorView(), EditText.class).setText("Night fee");
        find(surcharge.getWindow().getDecorView(), OcPercentageEditText.class).setText("5");
        action(surcharge).performClick();
        assertEquals(home, app.follow());

        JsonObject fee = storedWith("extra_fee", "extra_fees", "name", "Night fee");
        assertNotNull(fee);
        assertEquals(5, fee.get("value").getAsBigDecimal().intValue());
        assertEquals("Happy hour", ((TextView) grid.getChildAt(5).findViewById(R.id.oc_cell_name)).getText().toString());
        assertEquals("Night fee", ((TextView) grid.getChildAt(6).findViewById(R.id.oc_cell_name)).getText().toString());

        // placed in those cells alone, and shown there
        doneEditing(home);
        // the grid's upload goes out behind the app's timers
        JsonObject page = null;
        int placed = 0;
        for (long end = System.currentTimeMillis() + 15_000; placed != 2 && System.currentTimeMillis() < end; app.followTimed()) {
            page = storedWith("grid1", "pages", "client_id", "PAGE-1");
            placed = 0;
            for (JsonElement c : page.getAsJsonArray("cells")) {
                String object = c.getAsJsonObject().get("object_cid").getAsString();
                placed += object.equals(saved.get("client_id").getAsString()) || object.equals(fee.get("client_id").getAsString()) ? 1 : 0;
            }
        }
        assertEquals(2, placed);
        assertEquals(saved.get("client_id").getAsString(), cell(page, 5).get("object_cid").getAsString());
        assertTrue(cell(page, 5).get("enabled").getAsBoolean());
        assertEquals(fee.get("client_id").getAsString(), cell(page, 6).get("object_cid").getAsString());
        assertTrue(cell(page, 6).get("enabled").getAsBoolean());
    }

    /** A tax added on the settings' tax tab. */
    @Test
    public void theSettingsTaxTabAddsATax() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_setting).performClick();
        Activity settings = app.follow();
        byText(laidOut(settings.findViewById(R.id.setting_tab_list)), settings.getString(R.string.oc_title_taxes)).performClick();
        app.follow();
        settings.findViewById(R.id.oc_btn_add_tax).performClick();
        Activity tax = app.follow();
        assertEquals("reached " + app.walker.reached(), EditTaxActivity_.class, tax.getClass());
        ((OcTitleEditRowView) tax.findViewById(R.id.oc_edit_tax_name)).setContent("City tax");
        ((TextView) tax.findViewById(R.id.oc_edit_tax_percentage)).setText("8");
        action(tax).performClick();
        assertEquals(settings, app.follow());

        JsonObject saved = storedWith("tax", "taxes", "name", "City tax");
        assertNotNull(saved);
        assertEquals(8, saved.get("percent").getAsBigDecimal().intValue());
        assertEquals(TaxType.VAT.id, saved.get("tax_type").getAsInt());
    }

    /**
     * Inventory switched on from the side menu's inventory screen, an ingredient
     * created with a new stock unit, then restocked from the list.
     */
    @Test
    public void inventoryIsTurnedOnAndAnIngredientCreatedAndRestocked() throws Exception {
        Activity home = app.home();
        home.findViewById(R.id.oc_menu_bar_inventory).performClick();
        Activity inventory = app.follow();
        assertEquals("reached " + app.walker.reached(), InventoryActivity_.class, inventory.getClass());
        RecyclerView tabs = inventory.findViewById(R.id.inventory_tab_list);
        assertEquals(1, laidOut(tabs).getChildCount());

        inventory.findViewById(R.id.oc_switch_inventory).performClick();
        app.follow();

        assertNotNull(byText(laidOut(tabs), inventory.getString(R.string.oc_title_inventory_list)));
        assertNotNull(byText(tabs, inventory.getString(R.string.oc_title_history)));
        String enabled = null;
        for (JsonElement setting : ((JsonObject) field(((Map<?, ?>) field(backend.store(), "shops")).get(1001L), "setting")).getAsJsonArray("misc_settings")) {
            if (setting.getAsJsonObject().get("field").getAsInt() == ShopSettingField.INVENTORY_ENABLED.id) {
                enabled = setting.getAsJsonObject().get("value").getAsString();
            }
        }
        assertEquals("1", enabled);

        // an ingredient with a new stock unit
        byText(tabs, inventory.getString(R.string.oc_title_inventory_list)).performClick();
        app.follow();
        action(inventory).performClick();
        Activity ingredient = app.follow();
        assertEquals("reached " + app.walker.reached(), EditIngredientActivity_.class, ingredient.getClass());
        ((OcTitleEditRowView) ingredient.findViewById(R.id.oc_edit_ingredient_name)).setContent("Milk");
        ((OcTitleEditRowView) ingredient.findViewById(R.id.oc_edit_ingredient_initial_amount)).setContent("10");
        ingredient.findViewById(R.id.oc_spinner_unit).performClick();
        Activity units = app.follow();
        units.findViewById(R.id.oc_btn_manage).performClick();
        Activity manage = app.follow();
        assertEquals(ManageUnitActivity_.class, manage.getClass());
        RecyclerView unitList = laidOut(manage.findViewById(R.id.oc_recyclerview_unit));
        unitList.getChildAt(unitList.getChildCount() - 1).performClick(); // add a unit
        find(laidOut(unitList), EditText.class).setText("litre");
        action(manage).performClick();
        app.follow();
        ((View) field(manage.findViewById(R.id.oc_action_bar), "navView")).performClick();
        assertEquals(units, app.follow());
        byText(units.findViewById(R.id.oc_radio_group), "litre").performClick();
        assertEquals(ingredient, app.follow());
        action(ingredient).performClick();
        assertEquals(inventory, app.follow());
        JsonObject milk = storedWith("ingredient", "ingredient_packs", "ingredient.name", "Milk");
        assertEquals(storedWith("stock_unit", "stock_units", "name", "litre").get("client_id").getAsString(),
                milk.getAsJsonObject("ingredient").get("stock_unit_cid").getAsString());
        String milkId = milk.getAsJsonObject("ingredient").get("client_id").getAsString();
        assertEquals(10, storedWith("stock", "stocks", "ingredient_cid", milkId).get("stock_remain").getAsBigDecimal().intValue());

        // restocked from the list
        byText(laidOut(tabs), inventory.getString(R.string.oc_title_inventory_list)).performClick();
        app.follow();
        inventory.findViewById(R.id.oc_tab_item_inventory).performClick();
        app.follow();
        byText(laidOut(inventory.findViewById(R.id.oc_recyclerview_ingredient)), "Milk").findViewById(R.id.oc_btn_add).performClick();
        Activity restock = app.follow();
        assertEquals(EditAmountActivity_.class, restock.getClass());
        ((OcTitleEditRowView) restock.findViewById(R.id.oc_edit_ingredient_amount)).setContent("5");
        ((ViewGroup) restock.findViewById(R.id.oc_reason_layout)).getChildAt(0).performClick();
        action(restock).performClick();
        assertEquals(inventory, app.follow());
        assertEquals(15, storedWith("stock", "stocks", "ingredient_cid", milkId).get("stock_remain").getAsBigDecimal().intValue());

        // the history tab lists the stock changes the stand-in logged, with the ingredient and its unit
        byText(laidOut(tabs), inventory.getString(R.string.oc_title_history)).performClick();
        app.follow();
        assertNotNull(byText(laidOut(inventory.findViewById(R.id.oc_recyclerview_history)), "Milk"));
        // the recipe tab lists the categories, and a category its items
        byText(laidOut(tabs), inventory.getString(R.string.oc_title_manage_recipe)).performClick();
        app.follow();
        ViewPager recipes = inventory.findViewById(R.id.oc_viewpager_recipe);
        byText(laidOut((RecyclerView) recipes.getChildAt(0)), "Drinks").performClick();
        app.follow();
        assertNotNull(byText(laidOut(recipes.getChildAt(1).findViewById(R.id.oc_recyclerview_detail)), "Iced coffee"));
    }

    // ---- the screens

    /** A list the stand-in layout leaves no height, laid out at a screen's height so its rows exist. */
    private static <T extends View> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list;
    }

    /** The first view of the class under root. */
    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The views of the class under root, in layout order. */
    private static <T extends View> List<T> all(View root, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(root)) {
            out.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) root).getChildAt(i), cls));
            }
        }
        return out;
    }

    /** The first view under root showing the text, or holding a text view that shows it. */
    private static View byText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                View found = byText(child, text);
                if (found != null) {
                    return root instanceof RecyclerView ? child : found;
                }
            }
        }
        return null;
    }

    /** The action button (save, add, confirm) of a screen's action bar, which the user must see. */
    private static View action(Activity screen) throws Exception {
        View bar = screen.findViewById(R.id.oc_action_bar);
        View button = field(bar != null ? bar : find(screen.getWindow().getDecorView(), OcActionBar.class), "actionView");
        assertTrue(screen.getClass().getSimpleName() + " shows its action button", button.isShown());
        return button;
    }

    /** The edit panel's done button, which ends the grid's edit mode. */
    private Activity doneEditing(Activity home) throws Exception {
        ViewGroup panel = (ViewGroup) ((ViewGroup) home.findViewById(R.id.layout_panel_edit_library)).getChildAt(0);
        panel.getChildAt(2).performClick();
        return app.follow();
    }

    /** The cell of a stored grid page at a sequence. */
    private static JsonObject cell(JsonObject page, int sequence) {
        for (JsonElement c : page.getAsJsonArray("cells")) {
            if (c.getAsJsonObject().get("sequence").getAsInt() == sequence) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The row the stand-in holds for shop 1001 in a synced list whose value at a dotted path is the given one. */
    private static JsonObject storedWith(String area, String list, String path, String value) throws Exception {
        Object store = backend.store();
        Object shop = ((Map<?, ?>) field(store, "shops")).get(1001L);
        Method rows = store.getClass().getDeclaredMethod("rows", shop.getClass(), String.class, String.class);
        rows.setAccessible(true);
        for (Object row : (List<?>) rows.invoke(store, shop, area, list)) {
            JsonObject json = field(row, "json");
            JsonElement e = json;
            for (String part : path.split("\\.")) {
                e = e == null || !e.isJsonObject() ? null : e.getAsJsonObject().get(part);
            }
            if (e != null && e.isJsonPrimitive() && value.equals(e.getAsString())) {
                return json;
            }
        }
        return null;
    }
}
