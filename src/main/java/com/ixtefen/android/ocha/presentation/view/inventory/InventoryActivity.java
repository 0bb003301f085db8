/*
 * Hosts the inventory screen: a tab list on the side and a container that shows one page at a time
 * for the selected tab. At start, setupViews builds the presenter and asks it for the shop
 * setting, and the presenter then calls back setSettingEnabled, setLoading, the two flag setters
 * and loadTabs, in that order. switchTab swaps the page in detailContainer and updates the action
 * bar, and detailView holds the page currently shown. Pages reach back through InventoryListener
 * to change the title, back button and action menu, or to fall back to the first tab.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.AbstractStickyItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs.TabItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs.TextTabItemAdapter;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.history.StockHistoryLayoutBuilder;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListLayout;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListLayoutBuilder;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListLayoutImpl;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.BaseIngredientListLayout;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListReadOnlyLayout;
import com.ixtefen.android.ocha.presentation.view.inventory.ingredients.IngredientListReadOnlyLayoutImpl;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipeLayout;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipeLayoutImpl;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingLayout;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingLayoutInjected;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.EditIngredientActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.List;

public class InventoryActivity extends KeyboardDismissActivity implements InventoryContract {

    /**
     * This field and the next three views are not set here; InventoryActivity_ assigns them in
     * onViewChanged before it calls setupViews.
     */
    RecyclerView recyclerView;

    OcActionBar actionBar;

    View loadingView;

    FrameLayout detailContainer;

    private InventoryPresenter presenter;

    /**
     * Shared by the list, disabled, low-stock and recipe pages, so any of them can change the
     * action bar or make the screen fall back to its first tab.
     */
    private InventoryListener listener = new InventoryListener() {

        @Override
        public void setTitle(String title) {
            actionBar.setTitle(title);
        }

        @Override
        public void setBackVisible(boolean visible) {
            if (visible) {
                actionBar.showBackButton();
            } else {
                actionBar.hideBackButton();
            }
        }

        @Override
        public void setActionMenuVisible(boolean visible) {
            if (visible) {
                actionBar.showActionMenu();
            } else {
                actionBar.hideActionMenu();
            }
        }

        @Override
        public void onTabRemoved() {
            // Only reacts while an editable ingredient list is shown. It falls back to item 0,
            // which exists once loadTabs has run because LIST is always added first.
            if (detailView != null && detailView instanceof IngredientListLayout) {
                detailContainer.removeView(detailView);
                switchTab((TabItem) tabAdapter.getItem(0));
                tabAdapter.setSelectedPosition(0);
                tabAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDetailRemoved() {
            // Same fallback as onTabRemoved, but only for the read-only low-stock page.
            if (detailView != null && detailView instanceof IngredientListReadOnlyLayout) {
                detailContainer.removeView(detailView);
                switchTab((TabItem) tabAdapter.getItem(0));
                tabAdapter.setSelectedPosition(0);
                tabAdapter.notifyDataSetChanged();
            }

        }
    };
    /**
     * The page currently in detailContainer, or null before the first switchTab. Its type decides
     * what back clicks, tab reselection and finishWithResult do.
     */
    private View detailView;
    private StickyHeaderAdapter tabAdapter;

    /**
     * Stops early when no activity component is available, which leaves the presenter null.
     * Injection must happen before loadInventorySetting, because that call uses the injected use
     * cases.
     */
    void setupViews() {
        if (getActivityComponent() == null) return;

        presenter = new InventoryPresenter(this);
        getActivityComponent().inject(presenter);

        // setup tabs
        tabAdapter = new StickyHeaderAdapter().addFactory(new TextTabItemAdapter());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        tabAdapter.setItemClickListener(new StickyHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AbstractStickyItem inventoryItem, int position) {
                if (inventoryItem instanceof TabItem) {
                    TabItem item = (TabItem) inventoryItem;
                    switchTab(item);
                }
            }
        });
        recyclerView.setAdapter(tabAdapter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onActionClick() {
                EditIngredientActivity_.intent(InventoryActivity.this)
                        .editMode(false)
                        .fromRecipe(false)
                        .start();
            }

            // Back only does something on a recipe page, which resets to its first level and hides
            // the button again.
            @Override
            public void onBackClick() {
                if (detailView instanceof InventoryRecipeLayout) {
                    ((InventoryRecipeLayout) detailView).resetPage();
                    actionBar.hideBackButton();
                }
            }
        });

        // Starts the chain that ends in setSettingEnabled and, when inventory is enabled,
        // loadTabs.
        presenter.loadInventorySetting();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    void closeScreen() {
        finish();
    }

    @Override
    public void setLoading(boolean inProgress) {
        // markSessionStart runs each time loading ends, so a screen that loads twice calls it
        // twice.
        if (!inProgress) {
            markSessionStart();
        }

        loadingView.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Both flags start false and are only read by loadTabs, so they must be set before loadTabs
     * runs.
     */
    private boolean disabledInventoryEnabled;
    private boolean lowStockEnabled;

    @Override
    public void setSettingEnabled(boolean settingEnabled) {

        List<AbstractStickyItem> tabItemList = new ArrayList<>();
        // When inventory is on, the tabs are built later by loadTabs, after the stock flags
        // arrive. When it is off, the only tab is Setting: it opens directly if no page is shown
        // yet, or otherwise becomes selected at position 0, the size of the one-item list minus
        // one.
        if (settingEnabled) {
            presenter.loadIngredients();
        } else {
            tabItemList.add(new TabItem(TabViewType.SETTING.getId(), R.drawable.oc_side_bar_setting_default, R.drawable.oc_side_bar_setting_active, getString(R.string.oc_label_inventory_setting)));
            tabAdapter.setItems(tabItemList);

            if (detailView == null) {
                switchTab((TabItem) tabItemList.get(0));
            } else {
                tabAdapter.setSelectedPosition(tabItemList.size() - 1);
                tabAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void setLowStockEnabled(boolean hasLowInventory) {
        this.lowStockEnabled = hasLowInventory;
    }

    @Override
    public void setDisabledEnabled(boolean hasDisabledInventory) {
        this.disabledInventoryEnabled = hasDisabledInventory;
    }

    @Override
    public void loadTabs() {
        // Tabs are always ordered LIST, DISABLED, LOW, RECIPE, HISTORY, SETTING, and the optional
        // ones are skipped. With both flags on and both permissions, that makes six tabs; with no
        // flags and no permissions it is just LIST and HISTORY.
        List<AbstractStickyItem> tabItemList = new ArrayList<>();

        tabItemList.add(new TabItem(TabViewType.LIST.getId(), R.drawable.oc_side_bar_inventory_list_default, R.drawable.oc_side_bar_inventory_list_active, getString(R.string.oc_title_inventory_list)));
        if (disabledInventoryEnabled) {
            tabItemList.add(new TabItem(TabViewType.DISABLED.getId(), R.drawable.oc_side_bar_disable_inventory_default, R.drawable.oc_side_bar_disable_inventory_active, getString(R.string.oc_title_disabled_inventory)));
        }
        if (lowStockEnabled) {
            tabItemList.add(new TabItem(TabViewType.LOW.getId(), R.drawable.oc_side_bar_inventory_low_stock_default, R.drawable.oc_side_bar_inventory_low_stock_active, getString(R.string.oc_title_low_stock)));
        }
        if (PermissionManager.hasPermission(UserAction.INVENTORY_EDIT_INGREDIENT)) {
            tabItemList.add(new TabItem(TabViewType.RECIPE.getId(), R.drawable.oc_side_bar_inventory_recipe_default, R.drawable.oc_side_bar_inventory_recipe_active, getString(R.string.oc_title_manage_recipe)));
        }
        tabItemList.add(new TabItem(TabViewType.HISTORY.getId(), R.drawable.oc_side_bar_history_default, R.drawable.oc_side_bar_history_active, getString(R.string.oc_title_history)));
        if (PermissionManager.hasPermission(UserAction.INVENTORY_TURN_ON_OFF)) {
            tabItemList.add(new TabItem(TabViewType.SETTING.getId(), R.drawable.oc_side_bar_setting_default, R.drawable.oc_side_bar_setting_active, getString(R.string.oc_label_inventory_setting)));

        }
        tabAdapter.setItems(tabItemList);
        // The first load opens the first tab, LIST. If a settings page is already shown, the last
        // position is selected instead; for the full six-tab list that is position 5.
        if (detailView == null) {
            switchTab((TabItem) tabItemList.get(0));
        } else if (detailView instanceof InventorySettingLayout) {
            tabAdapter.setSelectedPosition(tabItemList.size() - 1);
            tabAdapter.notifyDataSetChanged();
        }
    }

    void finishWithResult(int resultCode) {
        // Called for results of request code 14664. Only RESULT_OK reaches a shown settings page.
        if (resultCode == Activity.RESULT_OK) {
            if (detailView instanceof InventorySettingLayout) {
                ((InventorySettingLayout) detailView).onEmailReady();
            }
        }
    }

    /**
     * Each id is the key stored in a TabItem, and fromId maps the key back to its type.
     */
    private enum TabViewType {
        LIST("LIST"), HISTORY("HISTORY"), RECIPE("RECIPE"), SETTING("SETTING"), DISABLED("DISABLED"), LOW("LOW");
        private final String mId;

        TabViewType(String id) {
            mId = id;
        }

        public static TabViewType fromId(String id) {
            for (TabViewType type : values()) {
                if (type.getId().equals(id)) {
                    return type;
                }
            }

            // Unknown keys give null, and switchTab then builds no new page.
            return null;
        }

        public String getId() {
            return mId;
        }

    }

    /**
     * Tab clicks are ignored while the loading spinner is visible. That is why the presenter hides
     * the spinner before it calls loadTabs, so the first tab can open.
     */
    private void switchTab(TabItem tab) {
        // do not change tab while loading data in progress
        if (loadingView.getVisibility() == View.VISIBLE) return;

        // remove previous page
        detailContainer.removeView(detailView);

        // create new view
        TabViewType type = TabViewType.fromId(tab.getKey());
        if (type != null) {
            actionBar.setTitle(tab.getText());
            actionBar.hideBackButton();
            switch (type) {
                case LIST:
                    BaseIngredientListLayout listView = IngredientListLayoutImpl.create(this);
                    listView.setInventoryListener(listener);
                    detailView = listView;
                    // The add-ingredient action menu only appears on the main list, and only for
                    // users allowed to edit ingredients; every other page hides it.
                    if (PermissionManager.hasPermission(UserAction.INVENTORY_EDIT_INGREDIENT)) {
                        actionBar.showActionMenu();
                    } else {
                        actionBar.hideActionMenu();
                    }
                    break;
                case DISABLED:
                    IngredientListLayout disabledView = IngredientListLayoutBuilder.build(this);
                    disabledView.setInventoryListener(listener);
                    detailView = disabledView;
                    actionBar.hideActionMenu();
                    break;
                case LOW:
                    IngredientListReadOnlyLayout stockView = IngredientListReadOnlyLayoutImpl.create(this);
                    stockView.setInventoryListener(listener);
                    detailView = stockView;
                    actionBar.hideActionMenu();
                    break;
                case RECIPE:
                    InventoryRecipeLayout recipeLayout = InventoryRecipeLayoutImpl.create(this);
                    recipeLayout.setInventoryListener(listener);
                    detailView = recipeLayout;
                    actionBar.hideActionMenu();
                    break;
                case HISTORY:
                    // The history page is the only one that gets no InventoryListener.
                    detailView = StockHistoryLayoutBuilder.build(this);
                    actionBar.hideActionMenu();
                    break;
                case SETTING:
                    InventorySettingLayout settingLayout = InventorySettingLayoutInjected.create(this);
                    // The settings page receives the activity itself, not the listener.
                    settingLayout.setInventoryView(this);
                    detailView = settingLayout;
                    actionBar.hideActionMenu();
                    break;

            }
            if (detailView != null) {
                // add new page
                detailContainer.addView(detailView, 0);
            }

            // Each real tab switch hides the keyboard, using whatever view currently has focus.
            CommonUtils.hideKeyboard(getCurrentFocus());
        }
    }

    @Override
    public TrackingPage getTrackingSession() {
        return new TrackingPage("ocha_pos_inventory_tab", null, null);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Callbacks from the pages back to this activity; the only implementation here is the listener
     * field.
     */
    public static interface InventoryListener {
        void setTitle(String title);

        void setBackVisible(boolean visible);

        void setActionMenuVisible(boolean visible);

        void onTabRemoved();

        void onDetailRemoved();
    }

}
