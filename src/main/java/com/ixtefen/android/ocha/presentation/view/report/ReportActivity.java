/*
 * Runs the report screen. A side list of report tabs is built from the user's permissions, a
 * content area shows one cached report view at a time, and an action bar holds order-type filter
 * tabs. A single ReportFilter holds the time range, settle time and filter type. It is filled by
 * showDateRange, by the time-picker result in onActivityResult, or by the setting listener, and is
 * pushed into the shown ReportView through setFilter. Switching tabs logs a view event for the
 * outgoing tab and stamps a start time for the new one, and onStart and onStop do the same around
 * visibility. A toggle image slides in and out on a ValueAnimator, and tapping it opens a popup.
 */
package com.ixtefen.android.ocha.presentation.view.report;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.AbstractStickyItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs.TabItem;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.tabs.TabItemAdapter;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.stats.model.StatsReport;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingPage;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.FoodyPermissions;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.component.ApplicationInjector;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.view.activity.BaseOchaActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.report.cancelled.CancelledReportLayoutImpl;
import com.ixtefen.android.ocha.presentation.view.report.deleteditems.DeletedItemsReportViewBuilder;
import com.ixtefen.android.ocha.presentation.view.report.sales.CategorySalesTabBuilder;
import com.ixtefen.android.ocha.presentation.view.report.sales.DiscountReportTabView;
import com.ixtefen.android.ocha.presentation.view.report.sales.ItemSalesTabBuilder;
import com.ixtefen.android.ocha.presentation.view.report.sales.ModifierReportTabView;
import com.ixtefen.android.ocha.presentation.view.report.sales.PaymentSummaryTableInflated;
import com.ixtefen.android.ocha.presentation.view.report.sales.SalesSummaryTableInflated;
import com.ixtefen.android.ocha.presentation.view.report.sales.UserSalesTableInflated;
import com.ixtefen.android.ocha.presentation.view.report.summary.SummaryTabInflater;
import com.ixtefen.android.ocha.presentation.view.report.tab.IngredientTabInflater;
import com.ixtefen.android.ocha.presentation.view.report.tab.NetTotalTabInflater;
import com.ixtefen.android.ocha.presentation.view.report.tab2.RefundTabViewImpl;
import com.ixtefen.android.ocha.presentation.view.report.tab2.VoidTabViewImpl;
import com.ixtefen.android.ocha.presentation.view.report.view.OcReportActionBar;
import com.ixtefen.android.ocha.presentation.view.setting.PrintingReportActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Activity Controller for the Report page.
 */
public class ReportActivity extends BaseOchaActivity implements ReportDetailView {

    /**
     * Request code for the time picker; onActivityResult matches it to clear timePickerOpen and to
     * read the picked range.
     */
    public static final int REQUEST_REPORT_SETTING = 111;
    /**
     * Extra keys shared by the intent built in onFilterClick and the result read in
     * onActivityResult; START_DATE and END_DATE carry epoch milliseconds, while the filter keeps
     * seconds.
     */
    public static final String START_DATE = "START_DATE";
    public static final String END_DATE = "END_DATE";
    public static final String START_HOUR = "START_HOUR";
    public static final String START_MIN = "START_MIN";
    public static final String END_HOUR = "END_HOUR";
    public static final String END_MIN = "END_MIN";
    public static final String SELECT_ALL_DAY = "SELECT_ALL_DAY";
    public static final String SHOW_CUSTOM = "SHOW_CUSTOM";
    public static final String DATE_ADDED = "DATE_ADDED";
    public static final String SETTLE_HOUR = "SETTLE_HOUR";
    public static final String SETTLE_MIN = "SETTLE_MIN";
    /**
     * Carries the display text of the picked range; onActivityResult uses the part before the
     * first comma as dateText.
     */
    public static final String TIME_STRING = "TIME_STRING";

    /**
     * Length in milliseconds of one slide of the toggle image, in either direction.
     */
    private static final int ANIM_DURATION = 300;

    private ReportPresenter presenter;
    private Handler handler;
    private ValueAnimator animator;

    private StickyHeaderAdapter stickyHeaderAdapter;

    /**
     * Type of the tab now shown; it decides which filter tabs appear, which header text is used
     * and whether the picker offers custom times.
     */
    private TabViewType tabType = TabViewType.SALES_SUMMARY;
    /**
     * View now attached to contentContainer, which is also the instance stored in viewCache under
     * tabType's id.
     */
    private View currentView;
    /**
     * Tracking page of the shown tab; it is null for the tax tab, so markRequestTime and
     * trackPageView do nothing there.
     */
    private TrackingPage currentRequest;
    /**
     * Tracking page of the tab shown before the last switch, logged by refreshRequests.
     */
    private TrackingPage previousRequest;
    /**
     * Tab label set in selectTab; updateHeader falls back to it when a BaseReportView has a blank
     * title of its own.
     */
    public String title = "";
    /**
     * Cleared by applyTimeRange whenever the picked start or end second differs from the filter's
     * current range.
     */
    public StatsReport reportData;
    /**
     * Header text for tabs outside isCustomTimeTab: today's date from dateFormat, or the text
     * before the first comma of the picker result.
     */
    private String dateText;
    /**
     * Full range text; it is sent to the picker and shown as the header on custom-time tabs.
     */
    private String timeString;
    /**
     * Wall-clock milliseconds at which the tracked page became visible; trackPageView stamps the
     * event with it.
     */
    private long lastResumeTime;
    private long lastRefreshTime;
    /**
     * Hour and minute values handed to the picker; showDateRange sets both ends to the settle
     * time, and applyTimeRange sets them to the picked values.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * True while the animated value is below 130; onToggleImageClick ignores taps in that time.
     */
    private boolean animating = false;
    /**
     * Formats as full weekday name followed by day-month-year, in the app's language.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE dd-MM-yyyy",
            new Locale(OchaApp.getInstance().getLanguage()));
    /**
     * Selects the slide direction read by the update listener: true maps value v to translation
     * 130 - v, so the image moves from 130 to 0; false maps it to v, so it moves from 0 to 130.
     */
    private boolean autoHide = true;
    /**
     * Keeps a second picker from being launched while one is open; onActivityResult clears it for
     * any result code.
     */
    private boolean timePickerOpen;
    /**
     * Mirrors the picker's all-day choice; when true, applyTimeRange sets both window bounds to 0.
     */
    private boolean selectAllDay = true;

    /**
     * One mutable filter shared by every report view; each setFilter call passes this same
     * instance.
     */
    private ReportFilter filter = new ReportFilter();

    /**
     * Report views keyed by TabViewType id, so each factory runs once and switching back reuses
     * the view with its state; onDestroy walks this map.
     */
    private HashMap<String, View> viewCache = new HashMap<String, View>();
    /**
     * Posted 5000 ms after the image finishes sliding to 0, or after advertising becomes visible.
     * It sets autoHide to false so the restart slides the image from 0 to 130, and does nothing if
     * a slide is already running.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (animator != null && !animator.isRunning()) {
                autoHide = false;
                animator.start();
            }
        }
    };

    RecyclerView recyclerView;
    OcReportActionBar actionBar;
    FrameLayout contentContainer;
    ImageView toggleImage;
    View printView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created on the thread running onCreate, so posted runnables run on that thread.
        handler = new Handler();
        // The same forward 0 to 130 animation is used for both directions; the listener reverses
        // it by checking autoHide.
        animator = ValueAnimator.ofInt(0, 130);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final int value = (int) animation.getAnimatedValue();
                // Example: at value 30, autoHide gives translation 100, and the hide direction
                // gives translation 30.
                if (autoHide) {
                    toggleImage.setTranslationX(130 - value);
                } else {
                    toggleImage.setTranslationX(value);
                }

                // Reaching 130 marks the end of a slide; after a slide toward 0 the hide is
                // rescheduled, and any pending hide is removed first so only one is queued.
                if (value < 130) {
                    animating = true;
                } else {
                    animating = false;
                    if (autoHide && handler != null) {
                        handler.removeCallbacks(hideRunnable);
                        handler.postDelayed(hideRunnable, 5000);
                    }
                }
            }
        });
    }

    /**
     * Wires the presenter, tab list and action bar, then loads tabs and starts the presenter
     * calls. It dereferences recyclerView, actionBar, toggleImage and printView, so they must be
     * set before it runs. Without an activity component it logs and returns with nothing set up.
     */
    void setupViews() {
        final ApplicationInjector component = getActivityComponent();
        if (component == null) {
            AppLog.logInfo("UserComponent null");
            return;
        }

        presenter = new ReportPresenter(this);
        // Injection happens right after construction, so the presenter has its dependencies before
        // loadSettleTime and checkAdvertisingType run at the end.
        getActivityComponent().inject(presenter);

        stickyHeaderAdapter = new StickyHeaderAdapter().addFactory(new TabItemAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Only TabItem rows switch tabs; clicks on other sticky item kinds are ignored.
        stickyHeaderAdapter.setItemClickListener(new StickyHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final AbstractStickyItem item, final int position) {
                if (item instanceof TabItem) {
                    final TabItem tabItem = (TabItem) item;
                    selectTab(tabItem);
                }
            }
        });
        recyclerView.setAdapter(stickyHeaderAdapter);

        // Reset so the filter button works after setup even if a picker flag was left set.
        timePickerOpen = false;
        actionBar.resetTabs();
        actionBar.setActionListener(new OcReportActionBar.ActionListener() {
            @Override
            public void onFilterClick() {
                // Blocks a second launch until onActivityResult clears the flag.
                if (timePickerOpen == false) {
                    timePickerOpen = true;
                    // Filter times are seconds and the picker takes milliseconds, hence the factor
                    // of 1000; SHOW_CUSTOM lets the picker offer custom times only for tabs in
                    // isCustomTimeTab.
                    ReportTimePickerActivity_
                            .intentBuilder(ReportActivity.this)
                            .extra(START_DATE, filter.getStartTime() * 1000)
                            .extra(END_DATE, filter.getEndTime() * 1000)
                            .extra(START_HOUR, startHour)
                            .extra(START_MIN, startMinute)
                            .extra(END_HOUR, endHour)
                            .extra(END_MIN, endMinute)
                            .extra(TIME_STRING, timeString)
                            .extra(SELECT_ALL_DAY, selectAllDay)
                            .extra(SHOW_CUSTOM, isCustomTimeTab())
                            .extra(DATE_ADDED, filter.getShouldRollBackDate())
                            .extra(SETTLE_HOUR, filter.getSettleHour())
                            .extra(SETTLE_MIN, filter.getSettleMin())
                            .startForResult(REQUEST_REPORT_SETTING);
                }
            }

            @Override
            public void onRefreshClick() {
                // Only shows the loading state of the current view; views that are not ReportView
                // ignore the click.
                if (hasReportView()) {
                    ((ReportView) currentView).showLoading();
                }
            }
        });

        // The same flag also decides in showOmaPopup whether a QR code or a send button is shown.
        if (CommonUtils.isDisabledFlag()) {
            toggleImage.setImageResource(R.drawable.pic_popup_round);
        } else {
            toggleImage.setImageResource(R.drawable.pic_popup_round_vn);
        }

        // Print button visibility follows a permission; onPermissionsUpdated reapplies the same
        // rule when permissions arrive.
        printView.setVisibility(hasPermission(PermissionType.OTHERS_PRINT_SUMMARY_REPORT) ? View
                .VISIBLE : View.GONE);
        // loadTabs runs before the presenter calls, so the first permitted tab's view exists when
        // their results come back.
        loadTabs();
        setupTabClicks();
        presenter.loadSettleTime();
        presenter.checkAdvertisingType();
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return presenter;
    }

    void close() {
        finish();
    }

    void printSalesSummary() {
        PrintingReportActivity_.intentBuilder(this).trackingPage(new TrackingPage("ocha_pos_report_tab",
                null, "print_sales_summary")).start();
    }

    /**
     * Ignored mid-slide. When autoHide is set, the image is in its shown state and a tap opens the
     * popup. Otherwise the image slides back toward 0, and the end of that slide re-arms the hide
     * timer.
     */
    void onToggleImageClick() {
        if (animating) {
            return;
        }
        if (autoHide) {
            showOmaPopup();
        } else {
            autoHide = true;
            animator.start();
        }
    }

    /**
     * Rebuilds the tab list (with a current view this only moves the highlight to row 0), records
     * in the filter whether delivery ordering is ready, and sets the filter tab row.
     */
    @Override
    public void showSettleTime(final ShopSettings shopSettings) {
        loadTabs();
        final boolean isDeliveryEnabled = FoodyPermissions.isFoodyOrderingReady(shopSettings);
        filter.setEnableDelivery(isDeliveryEnabled);
        // Tabs are hidden and disabled for tabs outside isFilterTab, and for every tab except
        // sales summary when delivery is not ready. Example: BEST_SELLER with delivery off hides
        // them, and SALES_SUMMARY with delivery off shows the summary tabs.
        if (!isFilterTab() || (!isDeliveryEnabled && tabType != TabViewType.SALES_SUMMARY)) {
            actionBar.hideTabs();
            actionBar.setTabsEnabled(false);
        } else {
            if (tabType == TabViewType.SALES_SUMMARY) {
                actionBar.showSummaryTabs();
            } else {
                actionBar.showOtherTabs();
            }
        }
    }

    @Override
    public void setAdvertisingVisible(final boolean isVisible) {
        if (isVisible) {
            toggleImage.setVisibility(View.VISIBLE);
            // Starts the five-second countdown after which hideRunnable slides the image out.
            handler.postDelayed(hideRunnable, 5000);
        } else {
            toggleImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the five filter tabs sets its highlight. Only when the filter type actually changes
     * does it store the new type and push the filter, so tapping the active tab causes no reload.
     */
    private void setupTabClicks() {
        actionBar.setOnAllTabClick(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                actionBar.selectAllTab();
                // Type 0 stands for the all tab; the other tabs use the ids of DineType and
                // OrderType values.
                if (filter.getFilterType() != 0) {
                    filter.setFilterType(0);
                    if (hasReportView()) {
                        ((ReportView) currentView).setFilter(filter);
                    }
                }
            }
        });
        actionBar.setOnDineInTabClick(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                actionBar.selectDineInTab();
                if (filter.getFilterType() != DineType.DINE_IN.id) {
                    filter.setFilterType(DineType.DINE_IN.id);
                    if (hasReportView()) {
                        ((ReportView) currentView).setFilter(filter);
                    }
                }
            }
        });
        actionBar.setOnTakeAwayTabClick(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                actionBar.selectTakeAwayTab();
                if (filter.getFilterType() != DineType.TAKE_AWAY.id) {
                    filter.setFilterType(DineType.TAKE_AWAY.id);
                    if (hasReportView()) {
                        ((ReportView) currentView).setFilter(filter);
                    }
                }
            }
        });
        actionBar.setOnShopTabClick(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                actionBar.selectShopTab();
                if (filter.getFilterType() != OrderType.ORDER_TYPE_OCHA.id) {
                    filter.setFilterType(OrderType.ORDER_TYPE_OCHA.id);
                    if (hasReportView()) {
                        ((ReportView) currentView).setFilter(filter);
                    }
                }
            }
        });
        actionBar.setOnDeliveryTabClick(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                actionBar.selectDeliveryTab();
                if (filter.getFilterType() != OrderType.ORDER_TYPE_DELIVERY.id) {
                    filter.setFilterType(OrderType.ORDER_TYPE_DELIVERY.id);
                    if (hasReportView()) {
                        ((ReportView) currentView).setFilter(filter);
                    }
                }
            }
        });
    }

    /**
     * Same visibility rule as showSettleTime, but it reads the delivery flag stored in the filter
     * and does not change the tabs' enabled state.
     */
    private void updateTabVisibility() {
        if (!isFilterTab() || (!filter.getEnableDelivery() && tabType != TabViewType.SALES_SUMMARY)) {
            actionBar.hideTabs();
        } else {
            if (tabType == TabViewType.SALES_SUMMARY) {
                actionBar.showSummaryTabs();
            } else {
                actionBar.showOtherTabs();
            }
        }
    }

    /**
     * Tabs that support the order-type filter row; SALES_BY_MEMBER, DELETED_ITEM, VOID_TRANSACTION
     * and REFUNDS_GIVEN are custom-time tabs that are not in this set.
     */
    private boolean isFilterTab() {
        return tabType != null && (tabType == TabViewType.SALES_SUMMARY
                || tabType == TabViewType.PAYMENT_METHODS
                || tabType == TabViewType.SALES_BY_USER
                || tabType == TabViewType.SALES_BY_CATEGORY
                || tabType == TabViewType.BEST_SELLER
                || tabType == TabViewType.ITEM_MODIFIER
                || tabType == TabViewType.DISCOUNT_APPLIED
                || tabType == TabViewType.CANCELLED_ORDERS);
    }

    /**
     * Tabs whose header shows timeString and whose picker offers custom times; SERVICE_CHARGE_TAX,
     * INVENTORY and CASH_DRAWER fall outside both this set and isFilterTab.
     */
    private boolean isCustomTimeTab() {
        return tabType != null && (tabType == TabViewType.SALES_SUMMARY
                || tabType == TabViewType.PAYMENT_METHODS
                || tabType == TabViewType.SALES_BY_USER
                || tabType == TabViewType.SALES_BY_MEMBER
                || tabType == TabViewType.SALES_BY_CATEGORY
                || tabType == TabViewType.BEST_SELLER
                || tabType == TabViewType.ITEM_MODIFIER
                || tabType == TabViewType.DISCOUNT_APPLIED
                || tabType == TabViewType.DELETED_ITEM
                || tabType == TabViewType.VOID_TRANSACTION
                || tabType == TabViewType.REFUNDS_GIVEN
                || tabType == TabViewType.CANCELLED_ORDERS);
    }

    /**
     * Stores the range in seconds using integer division, so 1,700,000,000,123 ms becomes
     * 1,700,000,000. Start and end hour and minute are both set to the settle time. The dateText
     * parameter becomes timeString, while the field dateText is today's date from the device
     * clock.
     */
    @Override
    public void showDateRange(final long startTime, final long endTime, final int settleHour,
                              final int settleMin, final String dateText) {
        this.filter.setStartTime(startTime / 1000);
        this.filter.setEndTime(endTime / 1000);
        this.endHour = settleHour;
        this.startHour = settleHour;
        this.filter.setSettleHour(settleHour);
        this.endMinute = settleMin;
        this.startMinute = settleMin;
        this.filter.setSettleMin(settleMin);
        this.timeString = dateText;

        Calendar calendar = Calendar.getInstance();
        long currentTime = calendar.getTimeInMillis();
        this.dateText = dateFormat.format(currentTime);
        // Only the shown view is updated here; a cached view receives the filter in
        // showCurrentView when its tab is selected again.
        if (hasReportView()) {
            ((ReportView) currentView).setDateText(this.dateText);
            ((ReportView) currentView).setFilter(filter);
        }
    }

    /**
     * instanceof already yields false for null, so the null check does not change the result.
     */
    public boolean hasReportView() {
        return currentView != null && currentView instanceof ReportView;
    }

    /**
     * A BaseReportView may supply its own title and nav-icon state; any other view gets the tab
     * title and no nav icon. Custom-time tabs show the range text and others show dateText.
     */
    public void updateHeader() {
        if (currentView instanceof BaseReportView) {
            final String mTitle = ((BaseReportView) currentView).getMTitle();
            actionBar.setTitle(StringUtils.isBlank(mTitle) ? title : mTitle);
            if (((BaseReportView) currentView).getMIsShowNavIcon()) {
                actionBar.showNavIcon();
            } else {
                actionBar.hideNavIcon();
            }
        } else {
            actionBar.setTitle(title);
            actionBar.hideNavIcon();
        }
        if (hasReportView()) {
            ((ReportView) currentView).setDateText(isCustomTimeTab() ? timeString : dateText);
        }
    }

    /**
     * Builds tab rows in a fixed order, adding each only if the user holds its permission;
     * CASH_DRAWER never gets a row.
     */
    public void loadTabs() {
        final List<AbstractStickyItem> items = new ArrayList<>();
        if (hasPermission(PermissionType.REPORT_SALE_SUMMARY)) {
            items.add(new TabItem(TabViewType.SALES_SUMMARY.getId(),
                    R.drawable.side_bar_ic_report_summary_default,
                    R.drawable.side_bar_ic_report_summary_active,
                    getString(R.string.oc_label_report_sales)));
        }
        if (hasPermission(PermissionType.REPORT_PAYMENT_METHODS)) {
            items.add(new TabItem(TabViewType.PAYMENT_METHODS.getId(),
                    R.drawable.side_bar_ic_report_payment_default,
                    R.drawable.side_bar_ic_report_payment_active,
                    getString(R.string.oc_label_report_payment)));
        }
        if (hasPermission(PermissionType.REPORT_SALES_BY_USER)) {
            items.add(new TabItem(TabViewType.SALES_BY_USER.getId(),
                    R.drawable.side_bar_ic_report_sales_user_default,
                    R.drawable.side_bar_ic_report_sales_user_active,
                    getString(R.string.oc_label_report_sales_by_user)));
        }
        if (hasPermission(PermissionType.REPORT_SALES_BY_MEMBER)) {
            items.add(new TabItem(TabViewType.SALES_BY_MEMBER.getId(),
                    R.drawable.side_bar_ic_report_sales_member_default,
                    R.drawable.side_bar_ic_report_sales_member_active,
                    getString(R.string.oc_label_report_sales_by_member)));
        }
        if (hasPermission(PermissionType.REPORT_TAX_AND_OTHER_FEES)) {
            items.add(new TabItem(TabViewType.SERVICE_CHARGE_TAX.getId(),
                    R.drawable.side_bar_ic_report_service_tax_default,
                    R.drawable.side_bar_ic_report_service_tax_active,
                    getString(R.string.oc_label_tax_and_other_fees)));
        }
        if (hasPermission(PermissionType.REPORT_SALES_BY_CATEGORY)) {
            items.add(new TabItem(TabViewType.SALES_BY_CATEGORY.getId(),
                    R.drawable.side_bar_ic_report_sales_category_default,
                    R.drawable.side_bar_ic_report_sales_category_active,
                    getString(R.string.oc_label_report_category)));
        }
        if (hasPermission(PermissionType.REPORT_BEST_SELLER)) {
            items.add(new TabItem(TabViewType.BEST_SELLER.getId(),
                    R.drawable.side_bar_ic_report_best_seller_default,
                    R.drawable.side_bar_ic_report_best_seller_active,
                    getString(R.string.oc_label_report_bestseller)));
        }
        if (hasPermission(PermissionType.REPORT_ITEM_MODIFIERS)) {
            items.add(new TabItem(TabViewType.ITEM_MODIFIER.getId(),
                    R.drawable.side_bar_ic_report_item_modifier_default,
                    R.drawable.side_bar_ic_report_item_modifier_active,
                    getString(R.string.oc_label_report_modifier)));
        }
        if (hasPermission(PermissionType.REPORT_DISCOUNT_APPLIED)) {
            items.add(new TabItem(TabViewType.DISCOUNT_APPLIED.getId(),
                    R.drawable.side_bar_ic_report_discount_default,
                    R.drawable.side_bar_ic_report_discount_active,
                    getString(R.string.oc_label_report_discount)));
        }
        if (hasPermission(PermissionType.REPORT_INVENTORY)) {
            items.add(new TabItem(TabViewType.INVENTORY.getId(),
                    R.drawable.side_bar_ic_inventory_default,
                    R.drawable.side_bar_ic_inventory_active,
                    getString(R.string.oc_label_report_inventory)));
        }
        if (hasPermission(PermissionType.REPORT_REFUNDS_GIVEN)) {
            items.add(new TabItem(TabViewType.REFUNDS_GIVEN.getId(),
                    R.drawable.side_bar_ic_report_refund_default,
                    R.drawable.side_bar_ic_report_refund_active,
                    getString(R.string.oc_label_report_refund)));
        }
        if (hasPermission(PermissionType.REPORT_VOID_TRANSACTIONS)) {
            items.add(new TabItem(TabViewType.VOID_TRANSACTION.getId(),
                    R.drawable.side_bar_ic_void_default,
                    R.drawable.side_bar_ic_void_active,
                    getString(R.string.oc_label_report_void)));
        }
        if (hasPermission(PermissionType.REPORT_DELETED_ITEM)) {
            items.add(new TabItem(TabViewType.DELETED_ITEM.getId(),
                    R.drawable.side_bar_ic_delete_item_default,
                    R.drawable.side_bar_ic_delete_item_active,
                    getString(R.string.oc_label_report_deleted)));
        }
        if (hasPermission(PermissionType.REPORT_CANCELLED_ORDERS)) {
            items.add(new TabItem(TabViewType.CANCELLED_ORDERS.getId(),
                    R.drawable.side_bar_ic_canceled_order_default,
                    R.drawable.side_bar_ic_canceled_order_active,
                    getString(R.string.oc_label_cancelled_orders)));
        }
        // With no permitted tab the adapter keeps its old items and no view is selected.
        if (!items.isEmpty()) {
            stickyHeaderAdapter.setItems(items);
            // On the first load the first permitted tab is opened. On later loads only the
            // highlight moves to row 0, and the shown view is not changed.
            if (currentView == null) {
                selectTab((TabItem) items.get(0));
                actionBar.selectAllTab();
            } else {
                stickyHeaderAdapter.setSelectedPosition(0);
                stickyHeaderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Swaps the content view for the tapped tab. The old view is removed first, and an id that
     * fromId does not know leaves tabType null and nothing attached.
     */
    private void selectTab(final TabItem tabItem) {
        contentContainer.removeView(currentView);
        tabType = TabViewType.fromId(tabItem.getKey());
        if (tabType != null) {
            title = tabItem.getText();
            actionBar.setTitle(title);
            actionBar.hideNavIcon();
            // The outgoing page is kept so refreshRequests can log its view before stamping the
            // new start time.
            previousRequest = currentRequest;
            // A cached view is reused; each factory below runs only on the tab's first visit.
            currentView = viewCache.get(tabType.getId());
            switch (tabType) {
                case SALES_SUMMARY:
                    if (currentView == null) {
                        currentView = SalesSummaryTableInflated.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_sale_summary_report",
                            null, null);
                    break;
                case PAYMENT_METHODS:
                    if (currentView == null) {
                        currentView = PaymentSummaryTableInflated.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_payment_method_report",
                            null, null);
                    break;
                case SALES_BY_CATEGORY:
                    if (currentView == null) {
                        currentView = CategorySalesTabBuilder.build(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_sales_category_report",
                            null, null);
                    break;
                case BEST_SELLER:
                    if (currentView == null) {
                        currentView = ItemSalesTabBuilder.build(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_best_seller_report",
                            null, null);
                    break;
                case SALES_BY_USER:
                    if (currentView == null) {
                        currentView = UserSalesTableInflated.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_sales_user_report", null, null);
                    break;
                case SALES_BY_MEMBER:
                    if (currentView == null) {
                        currentView = SummaryTabInflater.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_sales_user_report", null, null);
                    break;
                case SERVICE_CHARGE_TAX:
                    if (currentView == null) {
                        currentView = NetTotalTabInflater.create(this);
                    }
                    currentRequest = null;
                    break;
                case DISCOUNT_APPLIED:
                    if (currentView == null) {
                        currentView = DiscountReportTabView.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_discount_report", null, null);
                    break;
                case REFUNDS_GIVEN:
                    if (currentView == null) {
                        currentView =  RefundTabViewImpl.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_refund_report", null, null);
                    break;
                case VOID_TRANSACTION:
                    if (currentView == null) {
                        currentView =  VoidTabViewImpl.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_void_report", null, null);
                    break;
                case INVENTORY:
                    if (currentView == null) {
                        currentView = IngredientTabInflater.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_inventory_report", null, null);
                    break;
                case DELETED_ITEM:
                    if (currentView == null) {
                        currentView =  DeletedItemsReportViewBuilder.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_deleted_items_report", null, null);
                    break;
                case CANCELLED_ORDERS:
                    if (currentView == null) {
                        currentView =  CancelledReportLayoutImpl.build(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_cancelled_orders_report", null, null);
                    break;
                case ITEM_MODIFIER:
                    if (currentView == null) {
                        currentView = ModifierReportTabView.create(this);
                    }
                    currentRequest = new TrackingPage("ocha_pos_item_modifiers_report", null, null);
                    break;
                default:
                    break;
            }
            // For a type with no case, such as CASH_DRAWER, the cache holds null and nothing is
            // shown.
            viewCache.put(tabType.getId(), currentView);
            // Order matters: visibility reads the new tabType, tracking closes the old page before
            // the new one starts, and the view is attached last.
            updateTabVisibility();
            refreshRequests();
            showCurrentView();
        }
    }

    /**
     * Attaches the chosen view and resets the filter type to all, so an order-type choice never
     * carries over between tabs.
     */
    private void showCurrentView() {
        if (currentView != null) {
            // Index 0 places the report view before any other child of contentContainer in drawing
            // order.
            contentContainer.addView(currentView, 0);
        }

        actionBar.selectAllTab();
        this.filter.setFilterType(0);

        // Until the filter has a time range, the header and filter are not applied here;
        // showDateRange pushes the filter once the range is known.
        if (hasReportView() && this.filter.hasTimeRange()) {
            updateHeader();
            final ReportView reportView = (ReportView) currentView;
            reportView.setReportListener(reportListener);
            reportView.setFilter(filter);
        }
        // Setting views get the listener that turns shop setting changes into a new daily range.
        if (currentView != null && currentView instanceof ReportSettingView) {
            ((ReportSettingView) currentView).setSettingListener(settingListener);
        }

        // Hides any keyboard left open by the previous tab's view.
        CommonUtils.hideKeyboard(getCurrentFocus());
    }

    /**
     * The picker flag is cleared even on cancel, so the filter button works again.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_REPORT_SETTING) {
            timePickerOpen = false;
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_REPORT_SETTING) {
            final Long startDate = data.getLongExtra(START_DATE, 0);
            final int startHour = data.getIntExtra(START_HOUR, 0);
            final int startMin = data.getIntExtra(START_MIN, 0);
            final Long endDate = data.getLongExtra(END_DATE, 0);
            // If the picker sends no end time, the end defaults to 23:59.
            final int endHour = data.getIntExtra(END_HOUR, 23);
            final int endMin = data.getIntExtra(END_MIN, 59);
            this.selectAllDay = data.getBooleanExtra(SELECT_ALL_DAY, false);
            this.filter.setShouldRollBackDate(data.getBooleanExtra(DATE_ADDED, false));
            this.timeString = data.getStringExtra(TIME_STRING);
            // Example: a time string "A, B" gives dateText "A"; without a comma the whole string
            // is used.
            final int index = timeString.indexOf(",");
            if (index != -1) {
                this.dateText = timeString.substring(0, index);
            } else {
                this.dateText = timeString;
            }
            // Range first, then header, then the filter push, so the view sees the new range and
            // the new header text together.
            applyTimeRange(startDate, startHour, startMin, endDate, endHour, endMin, this.selectAllDay);
            updateHeader();
            if (hasReportView()) {
                ((ReportView) currentView).setFilter(filter);
            }
        }
    }

    /**
     * Combines each picked day with the picked hour and minute in the device time zone, with
     * seconds and milliseconds zeroed, and converts to epoch seconds. Example: start hour 8 and
     * minute 30 give that day at 08:30:00.000.
     */
    private void applyTimeRange(final Long startDate, final int startHour, final int startMin,
                                final Long endDate, final int endHour, final int endMin, final boolean selectAll) {
        Calendar startCal = Calendar.getInstance();
        startCal.setTimeInMillis(startDate);
        startCal.set(Calendar.HOUR_OF_DAY, startHour);
        startCal.set(Calendar.MINUTE, startMin);
        startCal.set(Calendar.SECOND, 0);
        startCal.set(Calendar.MILLISECOND, 0);
        Calendar endCal = Calendar.getInstance();
        endCal.setTimeInMillis(endDate);
        endCal.set(Calendar.HOUR_OF_DAY, endHour);
        endCal.set(Calendar.MINUTE, endMin);
        endCal.set(Calendar.SECOND, 0);
        endCal.set(Calendar.MILLISECOND, 0);
        final long startTime = startCal.getTimeInMillis() / 1000;
        final long endTime = endCal.getTimeInMillis() / 1000;
        // Cached report data is dropped only when the start or end second actually changes.
        if (startTime != this.filter.getStartTime() || endTime != this.filter.getEndTime()) {
            reportData = null;
        }
        this.filter.setStartTime(startTime);
        this.filter.setEndTime(endTime);
        this.startHour = startHour;
        this.startMinute = startMin;
        this.endHour = endHour;
        this.endMinute = endMin;
        // A partial-day choice copies the range into the window bounds; an all-day choice sets
        // both to 0.
        if (!selectAll) {
            this.filter.setStartWnd(this.filter.getStartTime());
            this.filter.setEndWnd(this.filter.getEndTime());
        } else {
            this.filter.setEndWnd(0);
            this.filter.setStartWnd(0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Starts timing the visible page when the screen comes back into view.
        if (currentRequest != null) {
            markRequestTime(currentRequest);
        }
    }

    @Override
    protected void onStop() {
        // Logs the page view before stopping, stamped with the time recorded at start or at the
        // last tab switch.
        if (currentRequest != null) {
            trackPageView(currentRequest);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every cached report view, including those not attached, has its loading state hidden.
        for (final View view : viewCache.values()) {
            if (view instanceof ReportView) {
                ((ReportView) view).hideLoading();
            }
        }
        if (handler != null) {
            // A null token removes every pending callback, including a queued hideRunnable.
            handler.removeCallbacksAndMessages(null);
        }
        if (animator != null) {
            // Cancelling stops the update listener from touching toggleImage after destroy.
            animator.cancel();
        }
    }

    /**
     * Helper method to refresh the event tracker with new time.
     */
    private void refreshRequests() {
        // The outgoing page is logged with the start time it was given. If the new page is null,
        // the start time is not replaced.
        if (previousRequest != null) {
            trackPageView(previousRequest);
        }
        markRequestTime(currentRequest);
    }

    /**
     * Helper method to track view events.
     */
    private void trackPageView(final TrackingPage request) {
        if (request != null) {
            // If no start time was ever stamped, the current time is used.
            if (lastResumeTime == 0) {
                lastResumeTime = System.currentTimeMillis();
            }
            // Keeps lastRefreshTime no earlier than the page's start time.
            if (lastRefreshTime < lastResumeTime) {
                lastRefreshTime = lastResumeTime;
            }
            final TrackingEvent event = new TrackingEvent("view", request,
                    lastResumeTime);
            getTracker().logEvent(event);
        }
    }

    /**
     * Helper method to mark event and time.
     */
    private void markRequestTime(final TrackingPage request) {
        // A null page leaves the last start time unchanged.
        if (request != null) {
            lastResumeTime = System.currentTimeMillis();
        }
    }

    /**
     * Displays the OCHA Manager (Oma) Popup.
     */
    private void showOmaPopup() {
        // The dialog can only be closed with its close icon or the send button, because outside
        // taps do not cancel it.
        final View customView = LayoutInflater.from(this).inflate(R.layout.oc_view_oma_popup, null);
        final androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.OcPopupAlertTheme)
                .setView(customView)
                .create();
        dialog.setCanceledOnTouchOutside(false);

        // Get views
        final OcTextView titleTextView =
                (OcTextView) customView.findViewById(R.id.oc_text_oma_popup_title);
        final OcTextView contentTextView =
                (OcTextView) customView.findViewById(R.id.oc_text_oma_popup_content);
        final ImageView imageView =
                (ImageView) customView.findViewById(R.id.oc_image_qrcode);
        final OcTextView qrCodeTextView =
                (OcTextView) customView.findViewById(R.id.oc_text_qrcode);
        final ImageView closeImageView =
                (ImageView) customView.findViewById(R.id.oc_image_close);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
            }
        });
        final OcTextView buttonOk = (OcTextView) customView.findViewById(R.id.oc_btn_send_sms);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismisses before asking the presenter to send the SMS.
                dialog.dismiss();
                presenter.sendSms();
            }
        });

        // The same flag as the toggle image decides between showing the QR code with its caption
        // and showing the send button.
        if (CommonUtils.isDisabledFlag()) {
            titleTextView.setText(getString(R.string.oc_label_oma_popup_title, "Ocha Manager"));
            contentTextView.setText(getString(R.string.oc_label_oma_popup_content, "Ocha Manager"));
            imageView.setVisibility(View.VISIBLE);
            qrCodeTextView.setVisibility(View.VISIBLE);
            buttonOk.setVisibility(View.GONE);
        } else {
            titleTextView.setText(getString(R.string.oc_label_oma_popup_title, "Ocha Boss"));
            contentTextView.setText(getString(R.string.oc_label_oma_popup_content, "Ocha Boss"));
            buttonOk.setText(getString(R.string.oc_label_oma_popup_button, LoginSession.getAccessToken()));
            imageView.setVisibility(View.GONE);
            qrCodeTextView.setVisibility(View.GONE);
            buttonOk.setVisibility(View.VISIBLE);
        }

        // Shown through MessageHelper's immersive path rather than dialog.show().
        MessageHelper.showImmersiveDialog(dialog);
    }

    /**
     * Reached through reportListener.onDataRefreshed when a report view finishes reloading.
     */
    public void markDataRefreshed() {
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void showHostList(final List<String> permissions) {
        // After the base handling, the print button's permission-based visibility is reapplied.
        super.showHostList(permissions);
        onPermissionsUpdated(permissions);
    }

    public void onPermissionsUpdated(final List<String> permissions) {
        printView.setVisibility(hasPermission(PermissionType.OTHERS_PRINT_SUMMARY_REPORT) ? View
                .VISIBLE : View.GONE);
    }

    /**
     * Given to views that are ReportSettingView so they can report changed shop settings back
     * here.
     */
    public interface SettingListener {

        void onSettingChanged(ShopSettings shopSettings);
    }

    /**
     * Handles the UI events from the report detail view to this activity.
     */
    public interface ReportListener {
        void onHeaderUpdate(); // Update the action bar header.
        /**
         * Sets the action bar title directly, bypassing the fallback logic in updateHeader.
         */
        void onTitleChanged(final String title);
        void onNavIconChanged(final boolean showNav);
        /**
         * Records when the view last reloaded its data.
         */
        void onDataRefreshed();
    }

    /**
     * Enum value to determine active tabs.
     */
    private enum TabViewType {
        /**
         * Each id is the key stored in a TabItem and in viewCache, and fromId maps it back.
         */
        SALES_SUMMARY("SALES_SUMMARY"),
        PAYMENT_METHODS("PAYMENT_METHODS"),
        SALES_BY_CATEGORY("SALES_BY_CATEGORY"),
        BEST_SELLER("BEST_SELLER"),
        SALES_BY_USER("SALES_BY_USER"),
        SALES_BY_MEMBER("SALES_BY_MEMBER"),
        SERVICE_CHARGE_TAX("SERVICE_CHARGE_TAX"),
        DISCOUNT_APPLIED("DISCOUNT_APPLIED"),
        REFUNDS_GIVEN("REFUNDS_GIVEN"),
        VOID_TRANSACTION("VOID_TRANSACTION"),
        INVENTORY("INVENTORY"),
        DELETED_ITEM("DELETED_ITEM"),
        /**
         * Its id string differs from the constant name; tab rows and the cache both go through
         * getId, so the two stay matched.
         */
        CANCELLED_ORDERS("CANCELLED_ORDER"),
        ITEM_MODIFIER("ITEM_MODIFIER"),
        /**
         * Has no tab row in loadTabs and no case in selectTab.
         */
        CASH_DRAWER("CASH_DRAWER");

        private final String mId;

        TabViewType(final String id) {
            this.mId = id;
        }

        /**
         * Gets the ID of the tab item.
         *
         * @return the id of the tab item.
         */
        public String getId() {
            return mId;
        }

        /**
         * Helper function to get the {@link TabViewType} given the ID.
         *
         * @return null if invalid ID.
         */
        public static TabViewType fromId(final String id) {
            // Linear scan over all values; a null or unknown id returns null.
            for (final TabViewType tabViewType : values()) {
                if (tabViewType.getId().equals(id)) {
                    return tabViewType;
                }
            }
            return null;
        }
    }

    /**
     * Lets the shown report view change the action bar title or nav icon, recompute the whole
     * header, or stamp a refresh time.
     */
    private ReportListener reportListener = new ReportListener() {
        @Override
        public void onTitleChanged(final String title) {
            actionBar.setTitle(title);
        }

        @Override
        public void onNavIconChanged(final boolean showNav) {
            if (showNav) {
                actionBar.showNavIcon();
            } else {
                actionBar.hideNavIcon();
            }
        }

        @Override
        public void onHeaderUpdate() {
            updateHeader();
        }

        @Override
        public void onDataRefreshed() {
            markDataRefreshed();
        }
    };

    private SettingListener settingListener = new SettingListener() {

        @Override
        public void onSettingChanged(ShopSettings shopSettings) {
            // Formats today's date from the device clock as the first part of the header text.
            final long currentTime = Calendar.getInstance().getTimeInMillis();
            final String currentTimeString = dateFormat.format(currentTime);

            // Start of the current daily report period in milliseconds, with its hour and minute
            // taken from the shop settings.
            final long startTime = DateTimeUtils.getDailyReportTimeMillis(shopSettings);
            final Pair<Integer, Integer> dailyReportTime = DateTimeUtils.getDailyReportTimeParts(shopSettings);
            // Window bounds are set to 0, as for an all-day choice.
            filter.setStartWnd(0);
            filter.setEndWnd(0);
            // The end is exactly 86,400,000 ms, or 24 hours, after the start.
            final long endTime = startTime + 24 * 60 * 60 * 1000;
            // Goes through showDateRange, so the range, the settle time and the header text for
            // the shown view are all updated.
            showDateRange(startTime, endTime,
                    dailyReportTime.first,
                    dailyReportTime.second,
                    currentTimeString + " " + DateTimeUtils.getDailyReportTimeRange(shopSettings));
        }

    };

    /**
     * Always reports a dual-screen setup.
     */
    @Override
    public boolean isDualScreen() {
        return true;
    }

}
