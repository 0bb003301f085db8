/*
 * Shows the kitchen printers as horizontal tabs and, for the selected printer, the menu items
 * routed to it. The user can browse those items by category, filter them by typed text, move
 * selected items to another printer, or disable a printer that has no items. setupViews creates
 * and injects PrinterMenuPresenter and asks it for categories. The presenter then calls back
 * through setPrinters, setItemsForClient, setMenuItems and setLoading. selectedIndex indexes both
 * the sorted printers list and the tab adapter's copy of it, and itemsByClientId caches each
 * printer's items by clientId. itemRecycler switches between the category menu adapter and the
 * selectable item adapter.
 */
package com.ixtefen.android.ocha.presentation.view.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData;
import com.ixtefen.android.ocha.presentation.view.menu.LibraryMenuAdapter;
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras;
import com.ixtefen.android.ocha.presentation.view.setting.presenter.PrinterMenuPresenter;
import com.ixtefen.android.ocha.presentation.view.setting.view.PrinterItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

public class KitchenPrinterItemsActivity extends KeyboardDismissActivity implements MenuSettingView {

    @BindView(R.id.search_container)
    View menuView;
    @BindView(R.id.tv_select_all)
    OcTextView selectAllLabel;
    @BindView(R.id.select_all_container)
    View selectAllView;
    @BindView(R.id.action_bar)
    OcActionBar actionBar;
    @BindView(R.id.search_edit_text)
    OcEditText searchEditText;

    @BindView(R.id.progress_bar)
    View loadingView;
    @BindView(R.id.tab_recycler_view)
    RecyclerView tabRecycler;
    @BindView(R.id.item_recycler_view)
    RecyclerView itemRecycler;
    @BindView(R.id.item_empty_root_view)
    View emptyView;

    @BindView(R.id.bt_move)
    OcTextView moveButton;
    @BindView(R.id.bt_delete)
    OcTextView deleteButton;

    /**
     * Created in setupViews, so it is null until then; getBasePresenter hands this same instance
     * to the base activity.
     */
    private PrinterMenuPresenter presenter50;

    private PrinterTabAdapter tabAdapter;
    private PrinterItemAdapter itemAdapter;
    private LibraryMenuAdapter menuAdapter;

    /**
     * Kept in Printer's natural sort order; the tab adapter copies this list in the same order, so
     * one selectedIndex is valid for both.
     */
    private final List<Printer> printers = new ArrayList<>();
    /**
     * A missing key means that printer's items were never loaded, and showClientItems then asks
     * the presenter for them. An empty list means they were loaded and there are none.
     */
    private final Map<String, List<Item>> itemsByClientId = new HashMap<>();
    private int selectedIndex = 0;

    private boolean loading = false;

    /**
     * Set when a category is opened or text is typed; the back action reads it to decide between
     * leaving search and finishing the activity.
     */
    private boolean searchMode = false;
    /**
     * The base list for the text search; updateEmptyState and filterByCategory replace its
     * contents.
     */
    private List<Item> currentItems = new ArrayList<>();

    @OnClick(R.id.bt_move)
    void onMoveClick() {
        showMoveDialog();
    }

    @OnClick(R.id.bt_delete)
    void onDeleteClick() {
        // After confirmation the printer is not removed from the list here: it and its device
        // printer, if any, are marked disabled and the presenter saves it.
        MessageHelper.showStyledConfirmDialog(this, R.string.oc_button_confirm_delete_kitchen_printer,
                R.string.oc_button_yes, R.string.oc_button_no, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The printer is read when the user confirms, so it is whichever tab is
                        // selected at that moment.
                        Printer printer = printers.get(selectedIndex);
                        printer.enabled = false;
                        if (printer.devicePrinter != null) {
                            printer.devicePrinter.enabled = false;
                        }
                        presenter50.savePrinter(printer);
                    }
                },
                null);
    }

    /**
     * The presenter must be created and injected before any listener can reach it, and
     * loadCategories runs last so its callbacks find every adapter already set.
     */
    void setupViews() {
        presenter50 = new PrinterMenuPresenter(this);
        getActivityComponent().inject(presenter50);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onBackClick() {
                if (searchMode) {
                    setSearchMode(false);
                    // Passing null makes submitItems fall back to the selected printer's cached
                    // items, rebuilding the category list.
                    submitItems(null);
                } else {
                    finish();
                }
            }

            @Override
            public void onActionClick() {

            }
        });

        tabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        selectAllLabel.setText(R.string.oc_label_selected_all);
        selectAllView.setSelected(false);
        selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the adapter selection changes here; the checked look of selectAllView
                // follows through the selection listener below.
                if (selectAllView.isSelected()) {
                    itemAdapter.clearSelection();
                } else {
                    itemAdapter.selectAll();
                }
            }
        });

        tabAdapter = new PrinterTabAdapter();
        tabRecycler.setAdapter(tabAdapter);

        itemRecycler.setLayoutManager(new LinearLayoutManager(this));

        itemAdapter = new PrinterItemAdapter();
        itemAdapter.setSelectionListener(new PrinterItemAdapter.SelectionListener() {
            @Override
            public boolean onSelectionCountChanged(int count) {
                // With 3 items, a count of 3 checks select-all and a count of 2 clears it; with 0
                // items it is never checked, even at count 0.
                updateMoveButton(count);
                if (count >= itemAdapter.getItemCount() && itemAdapter.getItemCount() > 0) {
                    selectAllView.setSelected(true);
                } else {
                    selectAllView.setSelected(false);
                }
                return false;
            }
        });

        menuAdapter = LibraryMenuAdapter.createCondensed(this);
        menuAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object itemData, int position) {
                onItemSelected((LibraryItemData) itemData, position);
            }

            // Choosing a category enters search mode and replaces the menu with that category's
            // items.
            public void onItemSelected(LibraryItemData itemData, int position) {
                setSearchMode(true);
                filterByCategory(itemData.category);
            }
        });
        itemRecycler.setAdapter(itemAdapter);

        searchEditText.addTextChangedListener(searchWatcher);

        presenter50.loadCategories();
    }

    /**
     * Switches between browsing (search field, category menu, close icon) and selecting
     * (select-all row, back icon). The flag is stored last, after the views are updated.
     */
    private void setSearchMode(boolean searchMode) {
        if (searchMode) {
            actionBar.setNavIcon(R.drawable.oc_element_icon_nav_back);

            // clear the query without triggering the watcher
            searchEditText.removeTextChangedListener(searchWatcher);
            searchEditText.setText("");
            searchEditText.addTextChangedListener(searchWatcher);

            searchEditText.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
            selectAllLabel.setVisibility(View.VISIBLE);
            selectAllView.setVisibility(View.VISIBLE);
            // Each entry into selecting starts with select-all unchecked, matching a fresh item
            // list.
            selectAllView.setSelected(false);

            CommonUtils.hideKeyboard(searchEditText);
        } else {
            actionBar.setNavIcon(R.drawable.oc_element_icon_nav_close);

            searchEditText.setVisibility(View.VISIBLE);
            selectAllLabel.setVisibility(View.GONE);
            selectAllView.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
        }

        this.searchMode = searchMode;
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter50;
    }

    @Override
    public void setPrinters(List<Printer> printers) {
        // The incoming list is copied and sorted, and the tab index resets to the first printer.
        // setPrinterList then shows that printer's items from the cache or requests them.
        this.printers.clear();
        this.printers.addAll(printers);
        Collections.sort(this.printers);

        this.selectedIndex = 0;
        tabAdapter.setPrinterList(this.printers);
    }

    @Override
    public void setItemsForClient(String clientId, List<? extends Item> items) {
        // A null list is cached as an empty list, so the printer counts as loaded and is not
        // requested again by showClientItems.
        List<Item> timeItems = new ArrayList<>();
        if (items != null) {
            timeItems.addAll(items);
        }
        itemsByClientId.put(clientId, timeItems);

        // Only data for the visible tab refreshes the screen; lists for other printers are just
        // cached for when their tab is chosen.
        if (clientId.equals(printers.get(selectedIndex).clientId)) {
            updateEmptyState(timeItems);
        }
    }

    @Override
    public void loadClientItems(String clientId) {
        // Unlike showClientItems, this always asks the presenter again, even when the printer's
        // items are cached.
        setSearchMode(false);
        presenter50.searchMenus(clientId);
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Hiding the loader rebuilds the category list from the cache.
        if (!loading) {
            finishPage();
        }
    }

    // Once loading ends, the category list is rebuilt for the selected printer's items.
    private void finishPage() {
        submitItems(null);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private class PrinterTabAdapter extends RecyclerView.Adapter {

        private List<Printer> printerList = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            return createTabViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            bindTabViewHolder((PrinterTabViewHolder) viewHolder, position);
        }

        public PrinterTabViewHolder createTabViewHolder(ViewGroup parent, final int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_printer_tab, parent, false);
            return new PrinterTabViewHolder(itemView);
        }

        /**
         * The click handler reads getAdapterPosition when tapped rather than the bound position,
         * and the highlight compares against the activity's selectedIndex.
         */
        public void bindTabViewHolder(final PrinterTabViewHolder vh, final int position) {
            Printer printer = printerList.get(position);
            if (printer == null) {
                return;
            }

            vh.titleText.setText(printer.name);
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(vh.getAdapterPosition());
                }
            });
            vh.itemView.setSelected(vh.getAdapterPosition() == selectedIndex);
        }

        @Override
        public int getItemCount() {
            return printerList.size();
        }

        /**
         * selectedIndex must be set before showClientItems, because updateEmptyState and
         * submitItems read it. notifyDataSetChanged rebinds every tab so the highlight moves.
         */
        private void selectTab(int selectedIdx) {
            selectedIndex = selectedIdx;
            setSearchMode(false);
            showClientItems(printerList.get(selectedIdx).clientId);
            notifyDataSetChanged();
        }

        private void setPrinterList(List<Printer> printers) {
            printerList.clear();
            printerList.addAll(printers);
            // Reads selectedIndex as reset by setPrinters, so the list is expected to hold that
            // index.
            showClientItems(printerList.get(selectedIndex).clientId);
            notifyDataSetChanged();
        }
    }

    private static class PrinterTabViewHolder extends RecyclerView.ViewHolder {

        OcTextView titleText;

        public PrinterTabViewHolder(View itemView) {
            super(itemView);
            titleText = (OcTextView) itemView.findViewById(R.id.oc_text_title);
        }
    }

    /**
     * The size check skips the call when no printer exists at selectedIndex. A non-null list is
     * passed unchanged to the presenter.
     */
    private void submitItems(List<Item> items) {
        if (printers.size() > selectedIndex) {
            // fall back to the cached items of the selected printer
            if (items == null) {
                String clientId = printers.get(selectedIndex).clientId;
                items = itemsByClientId.get(clientId);
            }
            presenter50.showFilteredMenus(items);
        }
    }

    /**
     * Empty text returns to browsing with the category list. Otherwise it keeps the items in
     * currentItems whose localId contains the typed text: with localIds "A12" and "B3", typing "1"
     * keeps only "A12".
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                setSearchMode(false);
                submitItems(null);
            } else {
                List<Item> filterList = new ArrayList<>();
                for (Item item : currentItems) {
                    if (item.localId.contains(s)) {
                        filterList.add(item);
                    }
                }
                itemAdapter.setItems(filterList);
                // The flag is set directly rather than through setSearchMode, so the search field
                // stays visible while typing; only the adapter is switched to the item list.
                if (!searchMode) {
                    searchMode = true;
                    itemRecycler.setAdapter(itemAdapter);
                }
            }
        }
    };

    private void filterByCategory(final Category category) {
        // The items come from the cache of the selected printer; one not loaded yet gives none. A
        // null category keeps every item; otherwise items match when categoryId equals the
        // category's clientId.
        String clientId = printers.get(selectedIndex).clientId;
        List<Item> items = itemsByClientId.get(clientId);
        if (items == null) {
            items = new ArrayList<>();
        }
        // Replacing currentItems scopes any later text search to this category.
        currentItems.clear();
        final ArrayList<Item> filteredItems = new ArrayList<>();
        if (category != null) {
            for (Item item: items) {
                if (item.categoryId.equals(category.clientId)) {
                    filteredItems.add(item);
                }
            }
        } else {
            filteredItems.addAll(items);
        }
        currentItems.addAll(filteredItems);
        itemAdapter.setItems(filteredItems);
        // Swaps the recycler from the category menu to the selectable item list.
        itemRecycler.setAdapter(itemAdapter);
    }

    @Override
    public void setMenuItems(List<LibraryItemExtras> items) {
        // Showing the category menu replaces whatever item list the recycler held.
        menuAdapter.setItems(items);
        itemRecycler.setAdapter(menuAdapter);
    }

    /**
     * With no items, the empty view hides the list, search field, select-all row and menu.
     * Otherwise it returns to browsing and makes these items the search base. Both paths pass the
     * items on and reset the action buttons.
     */
    private void updateEmptyState(List<Item> items) {
        if (items == null || items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            itemRecycler.setVisibility(View.GONE);

            searchEditText.setVisibility(View.GONE);
            selectAllView.setVisibility(View.GONE);
            selectAllLabel.setVisibility(View.GONE);
            menuView.setVisibility(View.GONE);
        } else {
            setSearchMode(false);
            emptyView.setVisibility(View.GONE);
            itemRecycler.setVisibility(View.VISIBLE);

            currentItems.clear();
            currentItems.addAll(items);
        }
        submitItems(items);

        updateDeleteButton(items == null ? 0 : items.size());
        // A new list has no selection yet, so move stays disabled until the selection listener
        // reports a count.
        moveButton.setEnabled(false);
    }

    private void updateMoveButton(int count) {
        // With a single printer there is no target, so move stays disabled whatever is selected.
        moveButton.setEnabled(count > 0 && printers.size() > 1);
    }

    // a printer can only be deleted once it has no items left
    private void updateDeleteButton(int count) {
        deleteButton.setEnabled(count == 0);
    }

    /**
     * A cache hit updates the screen at once; a miss asks the presenter, whose setItemsForClient
     * callback fills the cache later.
     */
    private void showClientItems(String clientId) {
        List<Item> items = itemsByClientId.get(clientId);
        if (items != null) {
            updateEmptyState(items);
        } else {
            presenter50.searchMenus(clientId);
        }
    }

    /**
     * The list of targets is every printer except the selected one. clientIdList runs parallel to
     * nameList, so a dialog index maps straight to a clientId: with printers [A, B, C] and B
     * selected, the names are [A, C] and index 1 gives C's clientId.
     */
    private void showMoveDialog() {
        final List<String> nameList = new ArrayList<>();
        final List<String> clientIdList = new ArrayList<>();
        for (int i = 0; i < printers.size(); i++) {
            if (i != selectedIndex) {
                nameList.add(printers.get(i).name);
                clientIdList.add(printers.get(i).clientId);
            }
        }

        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .items(nameList)
                .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        return false;
                    }
                })
                .positiveText(R.string.oc_button_done)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The choice is read when Done is pressed; with nothing chosen the dialog
                        // just closes.
                        if (dialog.getSelectedIndex() >= 0) {
                            moveItemsTo(clientIdList.get(dialog.getSelectedIndex()));
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .negativeText(R.string.oc_button_cancel)
                .build();

        MessageHelper.showImmersiveDialog(dialog);
    }

    /**
     * The presenter saves the new assignment first; the caches are then patched locally so the
     * screen reflects the move without a reload.
     */
    private void moveItemsTo(final String clientId) {
        List<Item> items = itemAdapter.getSelectedItems();
        // The selected items are passed on as returned by the adapter, before any null or empty
        // check.
        presenter50.saveCategoryMenus(clientId, items);
        if (items != null && !items.isEmpty()) {
            List<String> ids = new ArrayList<>();
            for (Item item : items) {
                ids.add(item.clientId);
            }
            // add the moved items to the target printer's cached list, if it is cached
            List<Item> targetItems = itemsByClientId.get(clientId);
            if (targetItems != null) {
                targetItems.addAll(items);
            }
            // drop the moved items from the current printer's cached list
            String oldKey = printers.get(selectedIndex).clientId;
            List<Item> oldItems = itemsByClientId.get(oldKey);
            // Items are matched by clientId: moving items with ids [x] out of [x, y] leaves [y],
            // so the sizes differ and the cache is rewritten.
            List<Item> filterOldItems = new ArrayList<>();
            for (Item item : oldItems) {
                if (!ids.contains(item.clientId)) {
                    filterOldItems.add(item);
                }
            }
            // The cache is rewritten only if something was actually removed. Because oldKey is the
            // selected printer, setItemsForClient also refreshes the list, the empty state and the
            // buttons. The target printer's cached list, if present, was extended above.
            if (filterOldItems.size() != oldItems.size()) {
                setItemsForClient(oldKey, filterOldItems);
            }
        }
    }

}
