/*
 * Lets the user pick items for a point reward and returns the chosen ids to the caller. A
 * two-page, swipe-locked pager shows a category list on page 0 and a LibraryListView on page 1;
 * page 1 holds one category's items, all items or search results. setupViews must run first,
 * because it creates the presenter, action bar and menu adapter that the pager pages use.
 * setCategoriesAndItems fills the selection state from the loaded data and from preselectedItems.
 * The library view's listener then sends every toggle through updateSelection, which keeps
 * selectedState and the per-category id sets in step, refreshes the menu counts and enables Save.
 */
package com.ixtefen.android.ocha.presentation.view.membership.pointsetting

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixtefen.android.ocha.commonui.util.CommonUtils
import com.ixtefen.android.ocha.domain.interactor.category.model.Category
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem
import com.ixtefen.android.ocha.domain.interactor.item.model.Item
import com.ixtefen.android.ocha.presentation.helper.MessageHelper
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter
import com.ixtefen.android.ocha.presentation.view.library.LibraryItemData
import com.ixtefen.android.ocha.presentation.view.library.LibraryListView
import com.ixtefen.android.ocha.presentation.view.library.LibraryListViewInflated
import com.ixtefen.android.ocha.presentation.view.menu.LibraryMenuAdapter
import com.ixtefen.android.ocha.presentation.view.menu.libraryitem.LibraryItemExtras
import com.ixtefen.android.ocha.presentation.widget.OcActionBar
import com.ochapos.vn.R
import java.io.Serializable

/**
 * editMode and preselectedItems are protected fields that setupViews and setCategoriesAndItems
 * read, so they must be set before those run.
 */
open class PointRewardItemActivity : KeyboardDismissActivity(), PointSettingView {
    /**
     * Each of these getters calls findViewById on every access, so the view is looked up again
     * each time it is used.
     */
    private val oc_action_bar: OcActionBar get() = findViewById(R.id.oc_action_bar)
    private val oc_search_input: com.ixtefen.android.ocha.commonui.widget.OcEditText get() = findViewById(R.id.oc_search_input)
    private val oc_clear_search: android.widget.ImageView get() = findViewById(R.id.oc_clear_search)
    private val oc_select_all: android.widget.LinearLayout get() = findViewById(R.id.oc_select_all)
    private val oc_image_select_all: android.widget.ImageView get() = findViewById(R.id.oc_image_select_all)
    private val oc_text_title_all: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_text_title_all)
    private val oc_hint_view: com.ixtefen.android.ocha.commonui.widget.OcTextView get() = findViewById(R.id.oc_hint_view)
    private val oc_viewpager_category: com.ixtefen.android.ocha.commonui.widget.OcViewPager get() = findViewById(R.id.oc_viewpager_category)
    private val oc_loading_spinner: android.widget.FrameLayout get() = findViewById(R.id.oc_loading_spinner)
    private val top_divider: View get() = findViewById(R.id.top_divider)


    /**
     * These items start selected and are also recorded as the initial state, so they do not count
     * as changes; null means nothing starts selected.
     */
    @JvmField
    protected var preselectedItems: ArrayList<Item>? = null
    private var menuAdapter: LibraryMenuAdapter? = null
    // not named presenter: that name is BaseOchaActivity's navigator field
    private var pointSettingPresenter: PointSettingPresenter? = null
    private var libraryView: LibraryListView? = null
    private var categoryRecyclerView: RecyclerView? = null
    private var selectedCount: Int = 0
    /**
     * This is the sum of the selectedState key hashCodes taken after loading, which onBackClick
     * compares against. For example, keys "a" (97) and "b" (98) give 195; Int overflow wraps.
     */
    private var selectionHash: Int = 0
    /**
     * When false, the Save button is hidden, the select-all row never shows and the library view
     * is created with edit mode off.
     */
    @JvmField
    protected var editMode = true

    /**
     * Maps a category id to its selected item ids, and the whole map is passed to the menu
     * adapter's updateCounts.
     */
    private val selectedIdsByCategory: HashMap<String, MutableSet<String>> = HashMap()
    /**
     * Items whose categoryId is null are filed under "". The "items" key holds every loaded item.
     */
    private val itemsByCategory: HashMap<String, MutableSet<Item>> = HashMap()
    /**
     * Keyed by grid item client id; the keys are the current selection. Insertion order decides
     * the order of the ids that Save returns.
     */
    private val selectedState: LinkedHashMap<String, Boolean> = LinkedHashMap()
    /**
     * A snapshot of the selection at load time. It only ever holds true values, and hasChanges
     * compares against it.
     */
    private val initialState: LinkedHashMap<String, Boolean> = LinkedHashMap()

    /**
     * Single toggles and batch changes both go through updateSelection. The select-all and
     * empty-state callbacks only update the header row and the hint.
     */
    private val listener = object : LibraryListView.ItemSelectionListener {
        override fun onItemToggled(itemData: GridItem) {
            updateSelection(listOf(itemData))
        }

        override fun onSelectionChanged(itemsChange: List<GridItem>) {
            updateSelection(itemsChange)
        }

        override fun onAllSelectedChanged(allSelected: Boolean) {
            setSelectAllChecked(allSelected)
        }

        override fun onEmptyChanged(empty: Boolean) {
            updateViewVisibility(empty)
        }
    }

    /**
     * The presenter is injected through activityComponent, which setupViews has already checked
     * for null.
     */
    private fun setupPresenter() {
        pointSettingPresenter = PointSettingPresenter(this)
        activityComponent.inject(pointSettingPresenter)
    }

    /**
     * In edit mode Save starts disabled; only updateSelection enables it, once hasChanges reports
     * a difference.
     */
    private fun setupActionBar() {
        if (editMode) {
            oc_action_bar.setActionLabel(R.string.oc_button_save)
            oc_action_bar.setActionEnabled(false)
            oc_action_bar.showActionButton()
        } else {
            oc_action_bar.hideActionButton()
        }
        oc_action_bar.setActionListener(object : OcActionBar.ActionListener {
            override fun onActionClick() {
                // When Save is pressed on the item page, the library view is cleared before the
                // result is returned.
                if (oc_viewpager_category.currentItem != 0) {
                    clearLibraryView()
                }
                // Only keys mapped to true are returned; for example, {a=true, b=false} yields
                // [a].
                val selectedItems = selectedState.keys.filter { selectedState[it] == true }
                val intent = Intent()
                // The caller reads the selected ids under "EXTRA_POINT_REWARD_ITEM".
                intent.putExtra(
                    "EXTRA_POINT_REWARD_ITEM",
                    selectedItems as Serializable
                )

                setResult(Activity.RESULT_OK, intent)
                finish()
            }

            override fun onBackClick() {
                if (oc_viewpager_category.currentItem == 0) {
                    // A differing hash sum means the selection keys changed since loading.
                    // Confirming the dialog calls finishPage, and cancelling does nothing.
                    if (selectedState.keys.sumOf { it.hashCode() } != selectionHash) {
                        MessageHelper.showConfirmDialog(this@PointRewardItemActivity,
                                R.string.oc_label_discard_unsave_changes_msg,
                                { _, _ -> finishPage() },
                                { _, _ -> })
                    } else
                        finish()
                } else {
                    // On the item page, back returns to the category page without animation, shows
                    // the search bar again and empties the search text.
                    clearLibraryView()
                    oc_viewpager_category.setCurrentItem(0, false)
                    updateSearchVisibility(false)
                    oc_search_input.setText("")
                }
            }

            // This relies on libraryView already existing; it is only reached when the pager is
            // off page 0, which means page 1 has been instantiated.
            private fun clearLibraryView() {
                libraryView!!.clear()
            }
        })
    }

    private fun setupMenu() {
        menuAdapter = LibraryMenuAdapter.createLite(this).apply {
            setOnItemClickListener { itemData, position -> onLibraryItemClicked(itemData, position) }
        }
    }

    /**
     * A category entry loads that category's items by its clientId, and ALL_ITEMS loads the
     * "items" set. Both then jump to page 1. Any other action only hides the search bar and the
     * keyboard.
     */
    private fun onLibraryItemClicked(itemData: LibraryItemData, position: Int) {
        updateSearchVisibility(true)
        CommonUtils.hideKeyboard(oc_search_input)
        val category = itemData.category
        if (category != null) {
            val id = category.clientId
            libraryView?.let {
                // The set is copied into a list; the value is null when no items were loaded under
                // that id.
                val items = itemsByCategory[id]?.toList()
                it.setItemsByCategory(id, items, selectedIdsByCategory[id])
            }
            oc_viewpager_category.setCurrentItem(1, false)
        } else if (itemData.action == LibraryItemData.LibraryAction.ALL_ITEMS) {
            libraryView?.let {
                val items = itemsByCategory["items"]?.toList()
                it.setItemsByCategory(
                    "items",
                    items,
                    selectedIdsByCategory["items"]
                )
            }
            oc_viewpager_category.setCurrentItem(1, false)
        }
    }

    /**
     * Each selected grid item is recorded in selectedState and, when it has a backing item with a
     * client id, that id is added to both the "items" set and its category's set. Each deselected
     * one is removed from all three. For example, selecting x in category c adds x under "items"
     * and under c.
     */
    private fun updateSelection(items: List<GridItem>) {
        val categoryId: String? = libraryView?.categoryId

        for (itemData in items) {
            if (itemData.selected) {
                // The value is false when there is no backing item or client id. Such entries
                // still count in selectedCount, but Save does not return them.
                selectedState[itemData.clientId] =
                    itemData.item != null && itemData.item.clientId != null
                if (itemData.item != null && itemData.item.clientId != null) {
                    // The !! relies on resetSelection having created the "items" set.
                    selectedIdsByCategory["items"]!!.add(itemData.item.clientId)
                    // getOrPut creates a category's set on its first selection.
                    selectedIdsByCategory.getOrPut(itemData.item.categoryId) { HashSet() }
                            .add(itemData.item.clientId)
                }
            } else {
                selectedState.remove(itemData.clientId)
                if (itemData.item != null && itemData.item.clientId != null) {
                    selectedIdsByCategory["items"]!!.remove(itemData.item.clientId)
                    selectedIdsByCategory[itemData.item.categoryId]?.remove(itemData.item.clientId)
                }
            }
        }

        selectedCount = selectedState.size

        // While the all-items list is shown and nothing is left selected, every LibraryItemExtras
        // menu entry except DISCOUNTS is unmarked.
        if (categoryId == "items"
                && selectedIdsByCategory["items"]?.isNotEmpty() != true) {
            for (i in 0 until menuAdapter!!.itemCount) {
                if (menuAdapter!!.getItem(i) is LibraryItemExtras
                        && (menuAdapter!!.getItem(i) as LibraryItemData).action != LibraryItemData.LibraryAction.DISCOUNTS) {
                    (menuAdapter!!.getItem(i) as LibraryItemExtras).selected = false
                }
            }
        }

        menuAdapter!!.updateCounts(selectedIdsByCategory)

        oc_action_bar.setActionEnabled(hasChanges())
    }

    /**
     * Sizes are checked first, then both maps are checked against each other. For example, initial
     * {a=true} and current {b=true} have equal sizes, but selectedState["a"] is null, which
     * differs from true, so the result is true.
     */
    private fun hasChanges(): Boolean {
        if (selectedState.size != initialState.size) return true

        for ((id, state) in initialState) {
            if (selectedState[id] != state) return true
        }
        for ((id, state) in selectedState) {
            if (initialState[id] != state) return true
        }
        return false
    }

    override fun getBasePresenter(): BasePresenter<*>? {
        return this.pointSettingPresenter
    }

    /**
     * selectionHash is zeroed before the null check, so a call with null categories leaves it at 0
     * and changes nothing else.
     */
    override fun setCategoriesAndItems(categories: List<Category>?, items: List<Item>?) {
        selectionHash = 0
        if (categories == null) return

        // resetSelection empties only the per-category id sets; selectedState, initialState and
        // itemsByCategory keep any entries they already hold.
        resetSelection()

        preselectedItems?.forEach {
            // The run branch only executes if "items" is missing; after resetSelection it is
            // present.
            selectedIdsByCategory["items"]?.add(it.clientId)
                    ?: run {
                selectedIdsByCategory["items"] = hashSetOf(it.clientId)
            }
            selectedState[it.clientId] = true
            initialState[it.clientId] = true
        }
        // Each item is filed under its category (or "") and under "items". An item already marked
        // true in selectedState also gets its id added to its category's selected set, which gives
        // the menu its starting counts.
        if (items != null) {
            for (item in items) {
                val id = item.categoryId ?: ""
                itemsByCategory[id]?.add(item)
                        ?: run { itemsByCategory[id] = hashSetOf(item) }
                itemsByCategory["items"]?.add(item)
                        ?: run {
                    itemsByCategory["items"] = hashSetOf(item)
                }
                if (selectedState[item.clientId] == true) {
                    selectedIdsByCategory[id]?.add(item.clientId)
                            ?: run { selectedIdsByCategory[id] = hashSetOf(item.clientId) }
                }
            }
        }

        val libraryItems = ArrayList<LibraryItemExtras>()

        // Only categories with a non-null, non-empty item list get a menu entry, carrying their
        // selected and total counts. For example, 5 items with 2 preselected give
        // LibraryItemExtras(category, 2, 5).
        for (category in categories) {
            val selectedIds = selectedIdsByCategory[category.clientId]
            val categoryItems = category.items
            if (categoryItems == null) continue
            if (!categoryItems.isNullOrEmpty()) {
                libraryItems.add(
                    LibraryItemExtras(
                        category,
                        selectedIds?.size ?: 0,
                        categoryItems.size
                    )
                )
            }
        }

        // The page entry gets the total number of loaded items, or 0 when items is null.
        menuAdapter!!.setItemsWithPage(libraryItems, items?.size ?: 0)
        menuAdapter!!.updateCounts(selectedIdsByCategory)

        // The snapshot is taken after preselected ids are recorded, so an unchanged selection
        // matches on back.
        for (key in selectedState.keys) {
            selectionHash += key.hashCode()
        }

    }

    /**
     * Nothing happens when activityComponent is null. The presenter, action bar and menu adapter
     * are created before the pager adapter, because instantiateItem uses menuAdapter and the
     * presenter.
     */
    open fun setupViews() {
        if (activityComponent == null) return

        setupPresenter()
        setupActionBar()
        setupMenu()
        resetSelection()

        // With swiping locked, pages change only from code.
        oc_viewpager_category.setSwipeLocked(true)
        oc_viewpager_category.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}

            // Page 0 shows a close icon, the Save label and the hint; page 1 shows a back icon and
            // the Done label. Both labels trigger the same onActionClick.
            override fun onPageSelected(i: Int) {
                if (i == 0) {
                    oc_action_bar.setNavIcon(R.drawable.oc_element_icon_nav_close)
                    oc_action_bar.setActionLabel(R.string.oc_button_save)
                    oc_hint_view.visibility = View.VISIBLE
                } else {
                    oc_action_bar.setNavIcon(R.drawable.oc_element_icon_nav_back)
                    oc_action_bar.setActionLabel(R.string.oc_button_done)
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
        oc_viewpager_category.setAdapter(object : PagerAdapter() {
            override fun isViewFromObject(view: View, o: Any): Boolean {
                return view == o
            }

            // The category RecyclerView and the library view are each built once and reused. Every
            // instantiation of page 0 zeroes selectionHash and asks the presenter to load data
            // again.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                if (position == 0) {
                    if (categoryRecyclerView == null) {
                        categoryRecyclerView = RecyclerView(container.context).apply {
                            setBackgroundColor(Color.WHITE)
                            layoutManager = LinearLayoutManager(container.context)
                            adapter = menuAdapter
                        }
                    }
                    selectionHash = 0
                    pointSettingPresenter?.loadData()

                    container.addView(categoryRecyclerView)
                    return categoryRecyclerView!!
                }

                if (libraryView == null) {
                    libraryView = LibraryListViewInflated.create(container.context).apply {
                        setEditMode(editMode)
                        setShowPrice(false)
                        setIsShowEmptyDesc(false)
                        setOnItemSelectedChangeListener(listener)
                    }
                }
                container.addView(libraryView)
                return libraryView!!
            }

            // Only the view is removed; the field keeps the instance, so instantiateItem adds the
            // same view back.
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun getCount(): Int {
                return 2
            }
        })

        oc_search_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Characters up to and including space are trimmed. Non-empty text switches to
                // page 1 and searches; empty text clears the search, returns to page 0 and
                // restores the search bar.
                val text = oc_search_input.text.toString().trim { it <= ' ' }
                if (text.isNotEmpty()) {
                    oc_clear_search.visibility = View.VISIBLE
                    if (oc_viewpager_category.currentItem != 1) {
                        oc_viewpager_category.currentItem = 1
                    }
                    pointSettingPresenter?.search(text)
                } else {
                    oc_clear_search.visibility = View.GONE
                    pointSettingPresenter?.clearSearch()
                    oc_viewpager_category.currentItem = 0
                    updateSearchVisibility(false)
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    /**
     * This only works on page 1. The header counts as checked only when both the image and the
     * title are selected; otherwise everything is selected.
     */
    open fun toggleSelectAll() {
        if (oc_viewpager_category.currentItem != 1) return
        if (oc_text_title_all.isSelected && oc_image_select_all.isSelected) {
            libraryView?.deselectAll();
            oc_image_select_all.isSelected = false
            oc_text_title_all.isSelected = false
        } else {
            libraryView?.selectAll();
            oc_image_select_all.isSelected = true
            oc_text_title_all.isSelected = true
        }
    }

    /**
     * Clearing the Editable fires the text watcher's empty-text branch, which returns the pager to
     * page 0.
     */
    open fun clearSearchText() {
        oc_search_input.text?.clear()
        CommonUtils.hideKeyboard(oc_search_input)
    }

    /**
     * A result is marked selected whenever its client id is a key in selectedState, whatever its
     * value is. The results are shown under the "search" key.
     */
    override fun showSearchResults(items: List<GridItem>?) {
        items?.forEach {
            it.selected = selectedState.containsKey(it.clientId)
        }
        libraryView?.setGridItems("search", items)
    }

    override fun showLoading(show: Boolean) {
        if (show) {
            oc_loading_spinner.visibility = View.VISIBLE
        } else {
            oc_loading_spinner.visibility = View.GONE
        }
    }

    /**
     * The discard confirmation in onBackClick calls this, so subclasses can override it.
     */
    open fun finishPage() {
        finish()
    }

    // The "items" entry collects the selected ids across all categories
    private fun resetSelection() {
        // The "items" set is recreated here, and updateSelection's !! lookups depend on it.
        selectedCount = 0
        selectedIdsByCategory.clear()
        selectedIdsByCategory["items"] = HashSet()
        selectedCount = 0
    }

    /**
     * True hides the search bar and divider while a list is open; false shows them and hides the
     * select-all row. Both uncheck select-all.
     */
    private fun updateSearchVisibility(isSelected: Boolean) {
        if (isSelected) {
            oc_search_input.visibility = View.GONE
            top_divider.visibility = View.GONE
            setSelectAllChecked(false)
        } else {
            oc_search_input.visibility = View.VISIBLE
            top_divider.visibility = View.VISIBLE
            oc_select_all.visibility = View.GONE
            setSelectAllChecked(false)
        }
    }

    open fun setSelectAllChecked(checked: Boolean) {
        oc_image_select_all.isSelected = checked
        oc_text_title_all.isSelected = checked
    }

    /**
     * The select-all row shows only for a non-empty list in edit mode, and the hint is hidden
     * while the list is empty.
     */
    open fun updateViewVisibility(empty: Boolean) {
        oc_select_all.visibility =
                if (!empty && editMode) View.VISIBLE else View.GONE
        oc_hint_view.visibility =
                if (empty) View.GONE else View.VISIBLE
    }
}
