/*
 * Drives the library sidebar: a two-page pager with swiping locked. The first page lists
 * categories and special entries; the second is a detail panel for a category, discounts,
 * surcharges, all items or search results. The presenter is created and injected when the panel
 * attaches, loads categories when the first page is built, and is unsubscribed on detach. Typing
 * in the search box moves to the second page and searches, and clearing it returns to the first.
 * Taps on list entries switch the detail panel and title, record an edit state and report it to
 * the HomeListener.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcViewPager;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.app.OchaConst;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionCancelListener;
import com.ixtefen.android.ocha.presentation.view.library.LibraryEditPanel.EditState;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ochapos.vn.R;

import java.util.List;

public class LibraryPanel extends LinearLayout implements LibraryGridView {
    /**
     * These views and the adapter are not assigned in this class. They must be set before
     * setupViews runs, because it uses all of them.
     */
    OcViewPager pager;
    TextView titleText;
    View contentPanel;
    View editButton;
    OcEditText searchInput;
    View searchClear;
    View homePanel;
    protected long totalVisibleTime;
    LibraryCategoryAdapter adapter;
    /**
     * Created when the pager instantiates page 1, and null before that.
     */
    private LibraryDetailPanel categoryPanel;
    /**
     * Created in onAttachedToWindow only when a user component exists, so it can stay null.
     */
    private LibraryGridPresenter presenter;
    private HomeListener homeListener;
    /**
     * Time in milliseconds when the panel last became visible; 0 until first set.
     */
    private long visibleSince;
    /**
     * The part of the library on screen. It is reported to the HomeListener and returned by
     * getEditState.
     */
    private EditState editState = EditState.EDIT_HOME;
    /**
     * Passed to the detail panel both when it is created and whenever the setters run: showStock
     * goes to setHighlightSelected and showPrice to setDimSelected.
     */
    private Boolean showStock;
    private Boolean showPrice;

    @Override
    public void setData(List<Category> data) {
        showLibraryItems(data);
    }

    public LibraryPanel(Context context) {
        this(context, null);
    }

    public LibraryPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LibraryPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both start false, so a detail panel created before the setters run still gets a value.
        showStock = false;
        showPrice = false;
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.oc_bg_right_divider);

    }

    /**
     * Must run after the child views and adapter are assigned. It sets up the pager pages, the
     * search watcher and the list click handling.
     */
    void setupViews() {
        titleText.setText(R.string.oc_title_library);

        // The edit button shows only for users with the edit-menu permission.
        if (PermissionManager.hasPermission(UserAction.EDIT_MENU)) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.GONE);
        }

        // Swiping is locked so that only code moves between the list page and the detail page.
        pager.setSwipeLocked(true);
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object item) {
                // Each page's key is the page view itself, so identity between view and key
                // decides the match.
                return view.equals(item);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Page 0 is the category list. The other position, 1, is a new detail panel that
                // takes the current edit mode and the stock and price flags.
                if (position == 0) {
                    RecyclerView recyclerView = new RecyclerView(getContext());
                    // Padding is applied on the left and top only.
                    recyclerView.setPadding(getResources().getDimensionPixelOffset(R.dimen.oc_button_padding), getResources().getDimensionPixelOffset(R.dimen.oc_button_padding), 0, 0);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    recyclerView.setAdapter(adapter);

                    // Categories load when page 0 is instantiated, once onAttachedToWindow has
                    // created the presenter.
                    if (presenter != null) {
                        presenter.loadItems();
                    }
                    container.addView(recyclerView);
                    return recyclerView;

                } else {
                    categoryPanel = LibraryDetailView.create(getContext());
                    container.addView(categoryPanel);
                    categoryPanel.setEditMode(OchaApp.getInstance().getEditMode());
                    categoryPanel.setHighlightSelected(showStock);
                    categoryPanel.setDimSelected(showPrice);
                    return categoryPanel;
                }
            }


            @Override
            public void destroyItem(ViewGroup container, int position, Object item) {
                // A destroyed page is removed; if page 1 is needed again, a new detail panel is
                // built and replaces categoryPanel.
                container.removeView((View) item);
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Tracks a typing event only when the text was empty before the change, that is,
                // on the first character of a new search.
                if (TextUtils.isEmpty(s)) {
                    OchaApp.getInstance().getModuleHelper().trackEvent("action_typing", "ocha_pos_library_tab", null, "search_library");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear button, moves to the detail page, resets it and
                // searches. Empty text cancels the search, resets the panel and returns to the
                // list.
                if (s.length() > 0) {
                    searchClear.setVisibility(VISIBLE);
                    // Avoids setting the page again on every keystroke.
                    if (pager.getCurrentItem() != 1) {
                        pager.setCurrentItem(1);
                    }
                    if (categoryPanel != null) {
                        categoryPanel.reset();
                    }
                    if (presenter != null) {
                        presenter.search(s.toString());
                    }
                } else {
                    if (presenter != null) {
                        presenter.clearSearch();
                    }
                    if (categoryPanel != null) {
                        categoryPanel.reset();
                    }
                    pager.setCurrentItem(0);
                    searchClear.setVisibility(GONE);
                }
            }
        });

        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            // Time of the last accepted custom-amount tap for this listener, used to drop taps
            // less than 1000 ms apart.
            long lastClickTime = 0L;

            @Override
            public void onItemClick(Object data, int position) {
                handleItemClick((LibraryItemData) data, position);

            }

            public void handleItemClick(LibraryItemData data, int position) {
                // A null category marks a special entry, whose action picks the behaviour;
                // otherwise a real category is opened.
                if (data.category == null) { // special tab
                    switch (data.action) {

                        case ADD_CUSTOM_AMOUNT:
                            // The 1000 ms guard applies only when a drawer session can be opened
                            // or a pay-in/out reminder applies. For example, after a tap at 0 ms,
                            // a second at 600 ms is dropped and a third at 1200 ms passes.
                            if (presenter.canOpenSession() || presenter.canPayInOut()) {
                                if (System.currentTimeMillis() - lastClickTime < 1000) {
                                    return;
                                }
                                lastClickTime = System.currentTimeMillis();
                            }
                            // If a session can be opened, the custom-amount dialog is requested
                            // after that flow ends, on either a session or an error. If a reminder
                            // applies, it is requested when the reminder is cancelled. Otherwise
                            // it is requested at once.
                            if (presenter.canOpenSession()) {
                                presenter.startEndDrawer(getContext(), new rx.Subscriber<CashDrawerSession>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        presenter.setupSearchDebounce();
                                    }

                                    @Override
                                    public void onNext(CashDrawerSession data) {
                                        handleSessionEnd(data);
                                    }

                                    public void handleSessionEnd(CashDrawerSession data) {
                                        presenter.setupSearchDebounce();
                                    }
                                });
                            } else if (presenter.canPayInOut()) {
                                presenter.showReminderDialog(getContext(), new DrawerSessionCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        presenter.setupSearchDebounce();
                                    }
                                });
                            } else {
                                presenter.setupSearchDebounce();
                            }
                            break;

                        case DISCOUNTS:
                            // Each special entry hides the home panel, fills the detail panel,
                            // sets the title and moves to page 1. The edit state is stored and
                            // reported only when a HomeListener is set.
                            homePanel.setVisibility(GONE);
                            CommonUtils.hideKeyboard(searchInput);
                            categoryPanel.showDiscounts();
                            titleText.setText(R.string.oc_title_discounts);
                            pager.setCurrentItem(1);
                            contentPanel.setVisibility(VISIBLE);
                            if (homeListener != null) {
                                editState = EditState.EDIT_DISCOUNT;
                                homeListener.onEditStateChanged(editState);
                            }
                            break;

                        case SURCHARGES:
                            homePanel.setVisibility(GONE);
                            categoryPanel.showSurcharges();
                            titleText.setText(R.string.oc_label_surcharges);
                            pager.setCurrentItem(1);
                            contentPanel.setVisibility(VISIBLE);
                            if (homeListener != null) {
                                editState = EditState.EDIT_SURCHARGE;
                                homeListener.onEditStateChanged(editState);
                            }
                            break;
                        case ALL_ITEMS:
                            homePanel.setVisibility(GONE);
                            CommonUtils.hideKeyboard(searchInput);
                            // An empty category id asks the detail panel for all items.
                            categoryPanel.showItemsForCategory("");
                            titleText.setText(R.string.oc_title_all_items);
                            pager.setCurrentItem(1);
                            contentPanel.setVisibility(VISIBLE);
                            if (homeListener != null) {
                                editState = EditState.EDIT_ITEM;
                                homeListener.onEditStateChanged(editState);
                            }
                            break;
                    }
                } else { // category
                    homePanel.setVisibility(GONE);
                    CommonUtils.hideKeyboard(searchInput);
                    categoryPanel.showItemsForCategory(data.category.clientId);
                    titleText.setText(data.category.name);
                    pager.setCurrentItem(1);
                    contentPanel.setVisibility(VISIBLE);
                    if (homeListener != null) {
                        editState = EditState.EDIT_CATEGORY;
                        // A category reports onCategorySelected rather than onEditStateChanged,
                        // though editState is still set to EDIT_CATEGORY.
                        homeListener.onCategorySelected(data.category);
                    }
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // Only real changes are tracked, and INVISIBLE is not. On GONE with no earlier VISIBLE,
        // visibleSince is first set to now; the logged view event carries visibleSince.
        if (visibility != getVisibility()) {
            switch (visibility) {
                case View.VISIBLE:
                    visibleSince = System.currentTimeMillis();
                    break;
                case View.GONE:
                    if (visibleSince == 0l) {
                        visibleSince = System.currentTimeMillis();
                    }
                    totalVisibleTime = totalVisibleTime < visibleSince ? visibleSince : totalVisibleTime;
                    TrackingEvent trackingEvent = new TrackingEvent("view", "ocha_pos_library_tab", null, null, visibleSince);
                    OchaApp.getInstance().getModuleHelper().logEvent(trackingEvent);
                    break;
            }
        }
        // The super call runs for every value, whether or not it changed.
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Creates and injects the presenter at most once per panel, and only when a user component
        // exists; without one, no categories load.
        if (presenter == null) {
            if (OchaApp.getInstance().getUserComponent() != null) {
                presenter = new LibraryGridPresenter(this);
                OchaApp.getInstance().getUserComponent().inject(presenter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (presenter != null) {
            // The presenter object is kept, so attaching again reuses it instead of creating and
            // injecting a new one.
            presenter.unsubscribeAll();
        }
    }

    /**
     * Returns to the category list and reports EDIT_HOME. categoryPanel must already exist, since
     * reset is called on it without a check.
     */
    void showHome() {
        homePanel.setVisibility(VISIBLE);
        contentPanel.setVisibility(GONE);
        categoryPanel.reset();
        pager.setCurrentItem(0);
        titleText.setText(R.string.oc_title_library);
        if (homeListener != null) {
            homeListener.onEditStateChanged(EditState.EDIT_HOME);
            editState = EditState.EDIT_HOME;
        }
    }

    void clearSearchText() {
        // Clearing the text fires onTextChanged with empty text, which cancels the search and
        // returns to page 0.
        searchInput.getText().clear();
        CommonUtils.hideKeyboard(searchInput);
    }

    void notifyEditMode() {
        // Reports EDIT mode first, then the current editState.
        if (homeListener != null) {
            homeListener.onEditModeChanged(OchaConst.EditMode.EDIT);
            homeListener.onEditStateChanged(editState);
        }
    }

    public void setLibraryHomeListener(HomeListener listener) {
        this.homeListener = listener;
    }

    public void setEditMode(OchaConst.EditMode editMode) {
        // Without the edit-menu permission nothing changes, including the detail panel. With it,
        // the edit button hides in EDIT mode and shows in DISPLAY mode.
        if (PermissionManager.hasPermission(UserAction.EDIT_MENU)) {
            switch (editMode) {

                case EDIT:
                    editButton.setVisibility(View.GONE);
                    break;
                case DISPLAY:
                    editButton.setVisibility(View.VISIBLE);
                    break;
            }

            // Refreshes the first row of the category list after a mode change.
            adapter.notifyItemChanged(0);

            if (categoryPanel != null) {
                categoryPanel.setEditMode(editMode);
            }
        }
    }

    public void setShowStock(Boolean showStock) {
        this.showStock = showStock;

        if (categoryPanel != null) {
            categoryPanel.setHighlightSelected(this.showStock);
        }
    }

    public void setShowPrice(Boolean showPrice) {
        this.showPrice = showPrice;

        if (categoryPanel != null) {
            categoryPanel.setDimSelected(showPrice);
        }
    }

    @Override
    public void showGridItems(List<GridItem> data) {
        categoryPanel.showGridItems(data);
    }

    public void showLibraryItems(List<Category> data) {
        adapter.setCategories(data);
    }

    public EditState getEditState() {
        return editState;
    }

    /**
     * Implemented by the host screen. Its methods are called from list taps, showHome and
     * notifyEditMode, and only when a listener is set.
     */
    public interface HomeListener {

        void onCategorySelected(Category category);

        void onEditModeChanged(OchaConst.EditMode editMode);

        void onEditStateChanged(EditState state);
    }
}
