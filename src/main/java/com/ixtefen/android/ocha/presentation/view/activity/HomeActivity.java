/*
 * Drives the main point-of-sale screen: a paged menu grid, a library panel, a bill panel, a table
 * panel, a lazily inflated NowBillView and a side menu, switched through showPanel so that tab
 * selection, the bill container and the menu grid stay in step. setupHome must run first: it
 * creates and injects HomePresenter before anything else uses it, then inflates the side menu,
 * builds the grid and listeners and starts the settings loads in a fixed order. HomePresenter
 * reports back through the HomeView overrides (grid pages, shop settings, sync, print and order
 * state), and the package-private on... callbacks take result codes and compare them with
 * DialogInterface.BUTTON_POSITIVE. Shared state such as the app-wide edit mode, tableModeEnabled,
 * subscriptionAlertType and hasOfflineData decides which actions may run, and the dual-screen
 * manager is told which customer view to show at each step.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.scheduler.TaskScheduler;
import com.ixtefen.android.ocha.commonui.util.AnimationExtensions;
import com.ixtefen.android.ocha.commonui.util.ClickGuard;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.DividerItemDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.communication.event.NetworkStateEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.category.model.Category;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ShopSettingField;
import com.ixtefen.android.ocha.domain.interactor.extrafee.model.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPageSummary;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridSection;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridState;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.login.model.VersionInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.delivery.DeliveryState;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.setting.ShopSettings;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.domain.interactor.tracking.model.TrackingEvent;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.ShopSettingHelper;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationAction;
import com.ixtefen.android.ocha.framework.service.notificationcentre.UriType;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationModel;
import com.ixtefen.android.ocha.framework.utils.AppLogger;
import com.ixtefen.android.ocha.framework.utils.EnumConfigHelper;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.app.OchaConst.EditMode;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.SubscriptionAlertPrefs;
import com.ixtefen.android.ocha.presentation.service.MidNightService;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanel;
import com.ixtefen.android.ocha.presentation.view.bill.DeleteReasonActivity_;
import com.ixtefen.android.ocha.presentation.view.bill.SelectBillOnTableActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.CashDrawerActivity_;
import com.ixtefen.android.ocha.presentation.view.cashdrawer.drawersession.DrawerSessionCancelListener;
import com.ixtefen.android.ocha.presentation.view.discount.EditDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.dualscreen.DualScreenManager;
import com.ixtefen.android.ocha.presentation.view.extrafee.EditSurchargeActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.InventoryActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.library.LibraryEditPanel;
import com.ixtefen.android.ocha.presentation.view.library.LibraryEditPanel.EditState;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPanel;
import com.ixtefen.android.ocha.presentation.view.login.ConnectHostActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.MembershipActivity_;
import com.ixtefen.android.ocha.presentation.view.menu.AddToMenuActivity_;
import com.ixtefen.android.ocha.presentation.view.menu.EditPageLabelActivity_;
import com.ixtefen.android.ocha.presentation.view.menu.GridMenuPresenter;
import com.ixtefen.android.ocha.presentation.view.menu.PageIconHelper;
import com.ixtefen.android.ocha.presentation.view.notification.NotificationActivity_;
import com.ixtefen.android.ocha.presentation.view.now.bill.NowBillView;
import com.ixtefen.android.ocha.presentation.view.now.setting.NowIntegrationActivity_;
import com.ixtefen.android.ocha.presentation.view.order.OrdersActivity_;
import com.ixtefen.android.ocha.presentation.view.purchase.PurchaseActivity_;
import com.ixtefen.android.ocha.presentation.view.report.ReportActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.PrintQueueActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.ReportIssueActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.SettingActivity_;
import com.ixtefen.android.ocha.presentation.view.staff.StaffsActivity_;
import com.ixtefen.android.ocha.presentation.view.table.BillsPagePresenter;
import com.ixtefen.android.ocha.presentation.view.table.view.BillPanelView;
import com.ixtefen.android.ocha.presentation.view.updatereminder.UpdateReminderActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcMenuGridView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class HomeActivity extends KeyboardDismissActivity implements HomeView {

    View dineInTab;
    View tableTab;
    View nowTab;
    View activityTab;

    RecyclerView menuRecyclerView;
    /**
     * Created in setupGridAdapter, but attached to menuRecyclerView only while in edit mode, so
     * page tiles can be dragged only then. setEditMode detaches it again by attaching to null when
     * leaving edit mode.
     */
    androidx.recyclerview.widget.ItemTouchHelper menuItemTouchHelper;

    LibraryPanel libraryView;

    BillPanel billView;

    LibraryEditPanel editPanel;

    BillPanelView tableView;
    /**
     * Created and injected in setupTableListeners. It remains null if the activity component was
     * missing, and onDestroy checks for that case before unsubscribing.
     */
    private BillsPagePresenter tablePresenter;

    OcMenuGridView menuGrid;
    private GridMenuPresenter gridMenuPresenter;
    /**
     * Page strip adapter. Its selected position mirrors the grid position given to homePresenter,
     * and the snap helper reads its column count to move a whole page per fling.
     */
    private PageMenuAdapter gridAdapter;

    NowBillView nowBillView;
    View billContainer;
    View toolbar;
    View bottomMenu;
    View bottomBar;
    View dragTooltip;
    ViewGroup sideMenuBar;
    ViewGroup sideMenu;
    /**
     * Runs the delayed 24-hour update-reminder task. onDestroy removes all of its callbacks so
     * that the reminder never fires after the activity is gone.
     */
    private Handler handler;
    /**
     * Used only for the e-wallet banner auto-hide. openEWalletOrder and onDestroy clear every
     * pending callback on it, which cancels hideEWalletBarTask.
     */
    private Handler alertHandler;

    View syncButton;
    View syncIcon;
    View offlineStatusBar;
    /**
     * Anchor view passed to PopupWindow.showAtLocation for the cart-changed popup. Only its window
     * token matters, because the popup is placed by absolute gravity and offsets.
     */
    View anchorView;
    OcTextView offlineText;
    View eWalletBar;
    OcTextView eWalletText;
    View loadingView;
    OcTextView nowBadgeText;
    // Print count badge on the bottom bar
    OcTextView pendingPrintBadge;
    // Side menu pending print amount
    OcTextView pendingAmountText;
    // Side menu print queue entry
    View printQueueBadge;
    // Side menu new badge
    View newBadge;
    // New badge on the bottom bar
    View menuNewBadge;
    /**
     * Built lazily on the first showNowOrders call that has something to show, then reused. Its
     * rows are cleared on dismiss, and onDestroy dismisses it while it is still showing.
     */
    private PopupWindow cartChangedPopup;

    /**
     * Last host configuration received through showHostInfo. It may be null, in which case
     * showConnectHost uses a blank host name.
     */
    HostConfig hostInfo;
    /**
     * Sent as the request value of the tracking event that is logged when the notification entry
     * in the side menu is opened.
     */
    String trackingSource = "";

    private HomePresenter homePresenter;
    private DualScreenManager dualScreenManager;

    /**
     * Remembered by showUpdateReminder so that onUpdateReminderResult can reopen the reminder with
     * the same version data a day later.
     */
    private VersionInfo loginInfo;
    /**
     * Set through setHomeLoading. discardTableChanges reads it together with isDineIn to pick the
     * stricter discard message, and it is reset each time the bill is discarded.
     */
    private boolean hasPendingChanges = false;

    /**
     * Tri-state: null means shop settings have not been applied yet. The first setTableModeEnabled
     * call always runs fully, and later calls with an unchanged value return early.
     */
    private Boolean tableModeEnabled = null;

    private Boolean inventoryEnabled = false;

    /**
     * Copied from shop settings in onShopSettingsLoaded and handed to tablePresenter.setGuestCount
     * whenever table mode is switched on.
     */
    private int tableLayoutType;
    /**
     * Last count passed to setPendingPrintCount. setupBottomMenuListeners reads it to show the
     * print-queue entry when the user is logged in.
     */
    private int pendingPrintCount = 0;

    /**
     * Stored together with subscriptionAlertType by the three-argument showSubscriptionAlert. It
     * is saved in the instance state and persisted by onSubscriptionResult.
     */
    private int restrictionType = 0;
    /**
     * Null when no subscription alert applies. interceptWhenRestricted opens the alert screen only
     * when this is non-null.
     */
    private SubscriptionAlertType subscriptionAlertType = null;

    /**
     * Set by handleIntent before the dine-in tab is clicked for an items deep link. While true,
     * showTablePanel returns early so the table panel does not take over; onStepChanged clears it.
     */
    private boolean pendingItemsTab = false;

    /**
     * Whether offline transactions still wait to be synced. Changed only through
     * setHasOfflineData, which refreshes the banner when the value actually flips.
     */
    private boolean hasOfflineData;
    /**
     * Whether the offline banner is currently expanded. updateOfflineTip animates only on a change
     * of this flag, so repeated calls with the same state leave the bar alone.
     */
    private boolean offlineBannerShown = false;

    /**
     * Receives network state events on the main thread (see the subscription at the end of
     * setupHome) and refreshes the offline banner. Completion and errors are ignored. onDestroy
     * unsubscribes it.
     */
    private final rx.Subscriber<NetworkStateEvent> networkStateSubscriber = new rx.Subscriber<NetworkStateEvent>() {
        @Override
        public void onNext(NetworkStateEvent event) {
            AppLog.logInfo("on network state changed. state=" + String.valueOf(event.state));
            updateOfflineTip();
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }
    };

    protected void setupHome() {
        // Runs before the component check, so the navigation bar is hidden and display mode is
        // forced even when the rest of setup is skipped.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        OchaApp.getInstance().setEditMode(EditMode.DISPLAY);
        // Without an activity component nothing can be injected, so setup stops here and no
        // presenter, grid or listener exists.
        if (getActivityComponent() == null)
            return;

        // Notification topics follow the role on every setup: roles that may see notifications
        // subscribe to the broadcast topic and the shop topic, all others are unsubscribed from
        // both.
        if (LoginSession.getRoleType().canSeeNotificationOnPos()) {
            FirebaseMessaging.getInstance().subscribeToTopic("All");
            FirebaseMessaging.getInstance().subscribeToTopic(NetworkUtils.getShopTopic());
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("All");
            FirebaseMessaging.getInstance().unsubscribeFromTopic(NetworkUtils.getShopTopic());
        }
        // The presenter has to exist and be injected before migrateEnumConfig, the dual-screen
        // manager and every later step, because all of them call into it.
        homePresenter = new HomePresenter(this);
        getActivityComponent().inject(homePresenter);

        migrateEnumConfig();

        dualScreenManager = new DualScreenManager(this, homePresenter);
        dualScreenManager.onCreate();

        homePresenter.loadLoginToken();
        homePresenter.checkSystemProperties();

        // Leaving the edit panel returns to display mode, and adding a grid page refreshes the
        // grid items from the presenter.
        editPanel.setOnPanelItemClickListener(new LibraryEditPanel.PanelListener() {
            @Override
            public void onDone() {
                setEditMode(EditMode.DISPLAY);
            }

            @Override
            public void onAddGrid() {
                homePresenter.refreshGridItems();
            }
        });

        // The library starts in the app-wide edit mode that was just forced to DISPLAY; its
        // listener forwards mode changes to setEditMode and keeps editPanel's state matched to the
        // library's.
        libraryView.setEditMode(OchaApp.getInstance().getEditMode());
        libraryView.setLibraryHomeListener(new LibraryPanel.HomeListener() {

            @Override
            public void onEditModeChanged(EditMode newMode) {
                setEditMode(newMode);
            }

            @Override
            public void onEditStateChanged(EditState state) {
                editPanel.setCurrentEditState(state);
            }

            @Override
            public void onCategorySelected(Category category) {
                editPanel.setCurrentEditState(EditState.EDIT_CATEGORY);
                editPanel.setCategory(category);
            }
        });

        ViewStub sideMenuStub = (ViewStub) findViewById(R.id.oc_view_side_menu_stub);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayHeight = displayMetrics.heightPixels;
        float density = displayMetrics.density;

        // The side menu is inflated from its stub here, before setupMenuGrid, because
        // setupBottomMenuListeners (called from setupMenuGrid) looks up side-menu children and
        // would fail without it.
        sideMenuStub.setLayoutResource(R.layout.oc_view_side_menu_small_screen);
        sideMenu = (ViewGroup) sideMenuStub.inflate();
        sideMenuBar = sideMenu.findViewById(R.id.oc_side_menu);
        printQueueBadge = sideMenu.findViewById(R.id.oc_menu_bar_print_queue);
        pendingAmountText = sideMenu.findViewById(R.id.oc_pending_amount);

        newBadge = sideMenu.findViewById(R.id.tvNewBadge);
        // The bottom-bar badge is found through bottomBar, so that view must already be bound when
        // setupHome runs.
        menuNewBadge = bottomBar.findViewById(R.id.tvMenuNewBadge);

        setupMenuGrid();

        bindHostInfo();

        // Counts are loaded only for a logged-in session. Subscription verification, host status
        // and token sync run every time.
        if (OchaApp.getInstance().isLoggedIn()) {
            homePresenter.showCount();
        }
        homePresenter.verifySubscription(getViewContext());
        homePresenter.refreshHostStatus();

        homePresenter.syncFirebaseToken();

        // Schedules the next after-midnight task; onDestroy cancels it.
        scheduleMidnightService();

        lifecycleHelper = new KeyboardHelper(this);
        // The activity tab is shown only with the VIEW_ACTIVITY permission.
        // setupBottomMenuListeners applies the same rule to the side-menu entry.
        activityTab.setVisibility(
                PermissionManager.hasPermission(UserAction.VIEW_ACTIVITY) ? View.VISIBLE : View.GONE);
        homePresenter.loadSyncState();
        if (CommonUtils.isOwnerAccount()) {
            homePresenter.loadPopNotificationList();
        }
        // Handles the launching intent only after the side menu and tabs exist, because deep links
        // are served by clicking those views.
        handleIntent(getIntent());

        // Sets the banner for the current network state once, before subscribing, so it is right
        // even if no network event ever arrives.
        updateOfflineTip();
        OchaApp.getInstance().getAppComponent().eventBus()
                .subscribe(NetworkStateEvent.class, rx.android.schedulers.AndroidSchedulers.mainThread(), rx.android.schedulers.AndroidSchedulers.mainThread(),
                        networkStateSubscriber);
    }

    /**
     * Offline banner logic. Without network the no-network text shows and the sync button is
     * hidden; with network and pending offline data, the sync text and button show; with network
     * and nothing pending, the text is left as it was and the bar collapses. Example: connected,
     * hasOfflineData=false, offlineBannerShown=true gives showOfflineBar=false, so the bar
     * collapses and the flag is set to false.
     */
    private void updateOfflineTip() {
        boolean isConnectedToNetwork = NetworkUtils.isConnected();
        AppLog.logInfo("update offline tip. isConnectedToNetwork=" + isConnectedToNetwork + ", mHasOffline=" + hasOfflineData);

        if (!isConnectedToNetwork) {
            offlineText.setText(R.string.you_have_offline_transactions_when_no_net);
            syncButton.setVisibility(View.INVISIBLE);
        } else if (hasOfflineData) {
            offlineText.setText(R.string.you_have_offline_transactions);
            syncButton.setVisibility(View.VISIBLE);
        }

        boolean showOfflineBar = !isConnectedToNetwork || hasOfflineData;

        if (showOfflineBar && !offlineBannerShown) {
            int h = getResources().getDimensionPixelOffset(R.dimen.oc_offline_data_status_bar_hight);
            CommonUtils.expandToHeight(offlineStatusBar, h, true);
        } else if (!showOfflineBar && offlineBannerShown) {
            CommonUtils.collapseHeight(offlineStatusBar, true);
        }

        offlineBannerShown = showOfflineBar;
    }

    /**
     * A new intent delivered to the running activity goes through the same deep-link handling as
     * the launching intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * One-time migration keyed on the stored enum-config version: any value other than 2 refreshes
     * the subscription and the enum config and then stores 2, so later launches skip it.
     */
    private void migrateEnumConfig() {
        if (EnumConfigHelper.Store.get(getBaseContext()).getVersion() != 2) {
            AppLogger.INSTANCE.log("HomeActivity", "enum config data protocol is updated");
            homePresenter.refreshSubscription(); // refresh once after update
            homePresenter.refreshEnumConfig();
            EnumConfigHelper.Store.get(getBaseContext()).setVersion(2);
        }
    }

    /**
     * Routes deep links by clicking the matching view, so each target goes through its normal
     * click handling. A default-deep-link action opens notifications. Otherwise the data URI is
     * tested for the items, activity and more-tab keys in that order, and the first substring
     * match wins. An intent with no action is ignored.
     */
    private void handleIntent(Intent intent) {
        if (intent.getAction() != null) {
            if (intent.getAction()
                    .equals(NotificationAction.DEEPLINK_TO_DEFAULT.getAction())) {
                sideMenu.findViewById(R.id.oc_menu_bar_notification).performClick();
            } else if (intent.getData() != null) {
                if (intent.getData().toString().contains(UriType.ITEMS.getKey())) {
                    pendingItemsTab = true;
                    dineInTab.performClick();
                } else if (intent.getData().toString().contains(UriType.ACTIVITY_TAB.getKey())) {
                    sideMenu.findViewById(R.id.oc_menu_bar_activity).performClick();
                } else if (intent.getData().toString().contains(UriType.MORE_TAB.getKey())) {
                    sideMenu.findViewById(R.id.oc_menu_bar_setting).performClick();
                }
            }
        }
    }

    /**
     * Delay until the next local midnight plus a random offset below one hour. Example: now at
     * 22:00 with today's start at 00:00 gives 86,400,000 − 79,200,000 = 7,200,000 ms, plus up to
     * 3,599,000 ms. The products fit in int: 3,599 × 1,000 and 24 × 60 × 60 × 1,000 are both far
     * below the int limit.
     */
    private void scheduleMidnightService() {
        long todayStartMillis = TimeUtils.getTodayStartMillis();
        long nowMillis = System.currentTimeMillis();
        Random random = new Random();
        // random delay of up to one hour after midnight
        long delay = random.nextInt(60 * 60) * 1000;
        long nextMidnightMillis = todayStartMillis + 24 * 60 * 60 * 1000 - nowMillis + delay;
        TaskScheduler.scheduleTask(getApplicationContext(), MidNightService.class, nextMidnightMillis);
    }

    private void bindHostInfo() {
        homePresenter.handleHostConfig(hostInfo);
    }

    private void setupMenuGrid() {
        setupGridAdapter();

        // Snap helper that moves a whole page of columns per fling instead of one item.
        androidx.recyclerview.widget.LinearSnapHelper pageSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

                View mSnapView = findSnapView(layoutManager);

                // No snap view means nothing is laid out yet, so the helper returns -1 and no snap
                // happens.
                if (mSnapView == null) {
                    return -1;
                }

                int currentPosition = layoutManager.getPosition(mSnapView);
                int targetPosition = -1;

                // A negative velocityX (fling toward the start) goes back one page of columns,
                // anything else goes forward. The layout manager here is always horizontal, so
                // this branch always runs.
                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = currentPosition - gridAdapter.getColumnCount();
                    } else {
                        targetPosition = currentPosition + gridAdapter.getColumnCount();
                    }
                }

                // Clamps the target to [0, itemCount−1]. Example: current 5 with 3 columns gives 2
                // on a backward fling, or 8 on a forward fling, which is clamped to 5 with six
                // items.
                targetPosition = Math.max(targetPosition, 0);
                return Math.min(layoutManager.getItemCount() - 1, targetPosition);
            }
        };
        pageSnapHelper.attachToRecyclerView(menuRecyclerView);

        // Data loading is posted until after the RecyclerView's first layout pass, so the adapter
        // and snap helper are attached before pages arrive.
        menuRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                homePresenter.loadData();
            }
        });

        setupMenuListeners();

        setupTableListeners();

        // Settings already held are applied to the activity before a fresh load is requested.
        homePresenter.applyShopSettings(this);
        homePresenter.loadShopSettings();

        // Both handlers are created on the main thread that runs setupHome, so the posted
        // runnables touch views on that thread.
        handler = new Handler();
        alertHandler = new Handler();

        setupBottomMenuListeners();
    }

    /**
     * Starts the alert screen for result 1012 using the ordinal of the stored
     * subscriptionAlertType, so that field must be non-null here. The only caller,
     * interceptWhenRestricted, checks it first.
     */
    public void showSubscriptionAlert(SubscriptionAlertType alertType, int restriction) {
        // A quick repeat tap is still held, but the alert it would open again is already on its way.
        if (lockHelper.isFastClick()) {
            return;
        }
        ExtendAlertActivity_.intent(this).subscriptionAlertType(subscriptionAlertType.ordinal())
                .restrictionType(restriction)
                .startForResult(1012);
    }

    private void setupGridAdapter() {
        // Pages scroll horizontally, with dividers between pages but none after the last one.
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.HORIZONTAL, false);
        divider.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_page_divider));
        divider.setDrawLastDivider(false);
        menuRecyclerView.addItemDecoration(divider);
        // The adapter callbacks tie page gestures to the rest of the screen: drag feedback through
        // the tooltip, page moves and renames through the presenter, and page selection through
        // showMenu.
        gridAdapter = new PageMenuAdapter(new AdapterCallback() {
            @Override
            public void onHostStarted() {
                if (OchaApp.getInstance().getEditMode() == EditMode.EDIT) {
                    showDragTooltip();
                } else {
                    hideDragTooltip();
                }
            }

            @Override
            public void onFinished() {
                showDragTooltip();
            }

            @Override
            public void onProgressChanged(int from, int to) {
                // The target page's displayIndex is read from the adapter's items at the
                // destination index and sent with both indexes to the presenter.
                hideDragTooltip();
                GridPageSummary targetPage = (GridPageSummary) gridAdapter.getItems().get(to);
                homePresenter.moveGridItems(from, to, targetPage.displayIndex);
            }

            @Override
            public void onItemMoved(int from, int to) {
                // Moving a page selects the destination page and enters menu editing, so the grid
                // shows the page that was just moved.
                finishWithResult(to);
                setEditMode(EditMode.EDIT);
                editPanel.setCurrentEditState(EditState.EDIT_MENU);
            }

            @Override
            public void onStepChanged(int pos) {
                // Selecting a page shows the bill on the customer screen, closes the side menu and
                // clears the deep-link flag before switching the panel to that page.
                dualScreenManager.showView(DualScreenViewType.BILL.getId());
                hideDragTooltip();
                setSideMenuVisible(false);
                pendingItemsTab = false;
                showMenu(pos);
            }

            @Override
            public boolean isHostMode() {
                // The adapter's host-mode check is routed through the subscription restriction
                // gate, so it reports true whenever the alert screen was opened.
                return interceptWhenRestricted();
            }

            @Override
            public void onItemSwapped(int from, int to) {
                hideDragTooltip();
                finishWithResult(to);
                // Looks up the page at the source index; a null page stops here after the tooltip
                // is hidden and the position has been recorded.
                GridPageSummary targetPage = (GridPageSummary) gridAdapter
                        .getItem(from);
                if (targetPage == null) {
                    return;
                }
                // The page's name, iconType and displayIndex are carried in PageInfo as name,
                // pageNumber and itemCount. onPageInfoResult sends the same three fields back to
                // homePresenter.updateGridItem.
                PageIconHelper.PageInfo pageInfo = new PageIconHelper.PageInfo();
                pageInfo.name = targetPage.name;
                pageInfo.pageNumber = targetPage.iconType;
                pageInfo.itemCount = targetPage.displayIndex;
                EditPageLabelActivity_.createBuilder(HomeActivity.this)
                        .pageInfo(pageInfo)
                        .startForResult(4097);
            }
        });
        // The touch helper is built now but stays detached until setEditMode switches to EDIT.
        menuItemTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(new ItemDragCallback(gridAdapter));
        menuRecyclerView.setAdapter(gridAdapter);
        homePresenter.loadGridItemInfo();
    }

    /**
     * The tooltip stub is inflated on first use only, then reused. The tooltip hides itself when
     * its shake animation ends.
     */
    private void showDragTooltip() {
        if (dragTooltip == null) {
            ViewStub dragTooltipStub = (ViewStub) findViewById(R.id.oc_drag_tooltip_stub);
            dragTooltipStub.setLayoutResource(R.layout.oc_drag_tooltip);
            dragTooltip = dragTooltipStub.inflate();
        }

        dragTooltip.setVisibility(View.VISIBLE);
        // Measuring with 0, 0 (unspecified) gives the tooltip's natural width before it has been
        // laid out, which the centering below needs.
        dragTooltip.measure(0, 0);
        int tooltipWidth = dragTooltip.getMeasuredWidth();

        int itemCenterX = gridAdapter.getSelectedItemCenterX();

        // Centers the tooltip over the selected page tile. Example: center 400 with width 200
        // gives x = 300. A center of 0 or less falls back to the screen center.
        if (itemCenterX > 0) {
            dragTooltip.setX(itemCenterX - tooltipWidth / 2f);
        } else {
            dragTooltip.setX(CommonUtils.getScreenWidth(getViewContext()) / 2f - tooltipWidth / 2f);
        }

        Animation shake = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.oc_vertical_shake);
        AnimationExtensions.INSTANCE.setOnAnimationEnd(shake, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                hideDragTooltip();
                return null;
            }
        });
        dragTooltip.startAnimation(shake);
    }

    /**
     * Safe to call before the tooltip was ever inflated. The animation is cleared so a running
     * shake cannot end later and act on the hidden view.
     */
    private void hideDragTooltip() {
        if (dragTooltip != null) {
            dragTooltip.clearAnimation();
            dragTooltip.setVisibility(View.GONE);
        }
    }

    /**
     * Selects a page in the presenter and forces the menu layout: library hidden, grid and bill
     * visible, table panel dismissed and every tab deselected.
     */
    public void finishWithResult(int page) {
        homePresenter.setGridPosition(page);
        libraryView.setVisibility(View.GONE);
        menuGrid.setVisibility(View.VISIBLE);

        billContainer.setVisibility(View.VISIBLE);
        if (nowBillView != null) {
            nowBillView.hideSearch();
        }
        tableView.dismiss();
        dineInTab.setSelected(false);
        tableTab.setSelected(false);
        nowTab.setSelected(false);
    }

    /**
     * Uses a non-negative target, so showPanel always keeps the grid visible and records the page
     * index.
     */
    public void showMenu(int target) {
        showPanel(menuGrid, target);
    }

    private void setupMenuListeners() {
        // Without a component the grid presenter and all grid listeners are skipped.
        if (getActivityComponent() == null)
            return;

        gridMenuPresenter = new GridMenuPresenter(menuGrid);
        getActivityComponent().inject(gridMenuPresenter);

        menuGrid.setMode(OchaApp.getInstance().getEditMode());
        // A long press enters menu editing only from display mode and never during a bill split.
        // Returning false leaves the event unconsumed.
        menuGrid.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (billView.isSplitMode())
                    return false;

                if (OchaApp.getInstance().getEditMode() == EditMode.DISPLAY) {
                    setEditMode(EditMode.EDIT);
                    editPanel.setCurrentEditState(EditState.EDIT_MENU);
                }
                return false;
            }
        });
        menuGrid.setOnCellClickedListener(new OcMenuGridView.OnCellClickListener() {
            long lastClickTime = 0;

            @Override
            public void onCellClicked(int pageId, Object cell, int cellPos) {
                if (billView.isSplitMode()) {
                    return;
                }

                if (OchaApp.getInstance().getEditMode() == EditMode.DISPLAY) {
                    if (cell == null) {
                        return;
                    }
                    // The one-second debounce applies only when a cash-drawer step may be needed,
                    // so that a quick double tap cannot open the drawer flow twice; otherwise
                    // every tap goes through.
                    if (homePresenter.canOpenSession() || homePresenter.canPayInOut()) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                    }
                    if (cell instanceof Item) {
                        // Clicked on a menu item
                        if (interceptIfNeedsConfirm(cell)) {
                            return;
                        }
                        if (interceptIfCashDrawerBlocking(cell)) {
                            return;
                        }
                        menuGrid.onItemChanged((Item) cell);
                    } else if (cell instanceof Discount) {
                        // Clicked on a discount item
                        if (interceptIfNeedsConfirm(cell)) {
                            return;
                        }
                        if (interceptIfCashDrawerBlocking(cell)) {
                            return;
                        }
                        menuGrid.onDiscountChanged((Discount) cell);
                    } else if (cell instanceof ExtraFee) {
                        if (interceptIfNeedsConfirm(cell)) {
                            return;
                        }
                        if (interceptIfCashDrawerBlocking(cell)) {
                            return;
                        }
                        menuGrid.onPaymentChanged((ExtraFee) cell);
                    }
                } else {
                    // Edit mode: open the editor for the cell, or add to an empty cell
                    if (cell != null) {
                        if (cell instanceof Item) {
                            // Clicked on a menu item
                            EditItemActivity_.intent(getViewContext())
                                    .clientId(((Item) cell).clientId)
                                    .start();
                        } else if (cell instanceof Discount) {
                            // Clicked on discount item
                            EditDiscountActivity_.intent(getViewContext())
                                    .clientId(((Discount) cell).clientId)
                                    .start();

                        } else if (cell instanceof ExtraFee) {
                            // Clicked on extra fee item
                            EditSurchargeActivity_.intent(getViewContext())
                                    .clientId(((ExtraFee) cell).clientId)
                                    .start();
                        }
                    } else {
                        // Passes the number of free cells after the tapped one out of 60. Example:
                        // cellPos 12 gives emptyCells 48. Request code 1002.
                        AddToMenuActivity_.createBuilder(getViewContext())
                                .cellIndex(pageId)
                                .emptyCells(60 - cellPos)
                                .startForResult(1002);
                    }
                }
            }

            @Override
            public void onCellDeleted(int targetPage) {
                // Deleting a cell disables that grid item through the presenter.
                homePresenter.disableGridItem(targetPage);
            }

        });
        menuGrid.setOnPageContentChangeListener(new OcMenuGridView.OnPageContentChangeListener() {
            @Override
            public void onCellMoved(int pageId, int cellCount) {
                // Cell reordering stores the new sequence count for the page.
                homePresenter.setGridSequences(pageId, cellCount);
            }
        });

        gridMenuPresenter.loadGridItems();
    }

    private void setupTableListeners() {
        // Without a component the table presenter and table listeners are not set up.
        if (getActivityComponent() == null)
            return;

        tablePresenter = new BillsPagePresenter(tableView);
        getActivityComponent().inject(tablePresenter);

        tableView.setOnTabClickListener(new BillPanelView.TabClickListener() {
            @Override
            public void onTabSelected(String tab) {
                // Tab changes are blocked by the subscription gate; if the alert opened, the table
                // is not loaded.
                if (interceptWhenRestricted()) {
                    return;
                }
                tablePresenter.loadTable(tab);
            }

            @Override
            public boolean isTabLocked() {
                // While showTablePanel runs, suppressStandby is true, so the lock check is skipped
                // and the panel can refresh without triggering the alert.
                return !suppressStandby && interceptWhenRestricted();
            }
        });
        tableView.setOnActionListener(new BillPanelView.BillActionListener() {
            long lastCartClickTime = 0;

            @Override
            public void onAddRequested() {
                if (interceptWhenRestricted()) {
                    return;
                }
                // Adding a bill from the table panel shows the bill on the customer screen,
                // refreshes the bill panel and jumps to menu page 0.
                dualScreenManager.showView(DualScreenViewType.BILL.getId());
                billView.refresh();
                showTableBills();
            }

            @Override
            public void onCartDeleteRequested(Cart cart) {
                if (cart == null) {
                    return;
                }
                // The cart is stored in the presenter first, because onCartDeleteConfirmed reads
                // it back when the reason screen (request 4100) returns.
                tablePresenter.setSelectedCart(cart);
                DeleteReasonActivity_.intentBuilder(getViewContext()).deleteConfirmation(R.string.oc_button_confirm_delete_bill)
                        .startForResult(4100);
            }

            @Override
            public void onCartSelected(Cart cart) {
                if (cart == null) {
                    return;
                }
                // Taps within one second of the previous cart tap are dropped.
                if (System.currentTimeMillis() - lastCartClickTime < 1000) {
                    return;
                }
                lastCartClickTime = System.currentTimeMillis();
                // The id is captured before the asynchronous drawer flow so the callback loads the
                // same cart's detail.
                final String clientId = cart.clientId;
                // If a drawer session must be opened first, the cart detail is loaded only after a
                // session arrives. Completion and error just hide the loading view, so a failed
                // open does not load the cart.
                if (homePresenter.canOpenSession()) {
                    homePresenter.startEndDrawer(
                            getViewContext(), new rx.Subscriber<CashDrawerSession>() {
                                @Override
                                public void onCompleted() {
                                    setBadgeVisible(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    setBadgeVisible(false);

                                }

                                @Override
                                public void onNext(CashDrawerSession session) {
                                    setBadgeVisible(false);
                                    tablePresenter.loadCartDetail(clientId);
                                }
                            });
                } else {
                    tablePresenter.loadCartDetail(cart.clientId);
                }
            }

            @Override
            public void onCartEditRequested(Cart cart) {
                // A null cart only logs; otherwise the cart opens as a bill with no table.
                if (cart != null) {
                    openBill(null, cart);
                } else {
                    AppLog.logInfo("HomePage can't view this invalid bill as the cart is not exist...");
                }
            }

        });
    }

    /**
     * Guards the subscription alert against repeated taps; interceptWhenRestricted and
     * showSubscriptionAlert both consult it.
     */
    private final ClickGuard lockHelper = new ClickGuard();

    /*** Intercept execution if subscription status is not OK **/
    private boolean interceptWhenRestricted() {
        // The presenter refreshes the alert state first. The three-argument showSubscriptionAlert
        // is where the fields read below are stored.
        if (homePresenter != null) {
            homePresenter.updateSubscriptionAlert();
        }

        // Blocks the caller only when an alert type is set and the guard is not ready; in that
        // case the alert screen is started and true is returned.
        if (subscriptionAlertType != null && !lockHelper.isReady()) {
            showSubscriptionAlert(subscriptionAlertType, restrictionType);
            return true;
        }
        return false;
    }

    /**
     * Both bill openers switch the customer screen to the bill view before asking the presenter to
     * open the bill.
     */
    public void openBill(TableData table, Cart cart) {
        dualScreenManager.showView(DualScreenViewType.BILL.getId());
        homePresenter.openBill(table, cart);
    }

    public void openBillWithName(TableData data, String customer, boolean isCustomer) {
        dualScreenManager.showView(DualScreenViewType.BILL.getId());
        homePresenter.openTableBill(data, customer, isCustomer);
    }


    public void setDineType(int dineType) {
        // Any dine type other than take-away clears the take-away flag.
        billView.setIsTakeAway(dineType == DineType.TAKE_AWAY.id);
    }

    public void onTableOrderUpdated(TableAreaOrderRecord order, boolean edited) {
        billView.selectTable(order, edited);
    }

    public void onTableOrderSelected(TableAreaOrderRecord order) {
        billView.changeTable(order);
        // Changing the order's table also switches to menu page 0.
        showTableBills();
    }

    public void onTableOrderRemoved(TableAreaOrderRecord order) {
        billView.loadTable(order);
    }

    @Override
    public void showGridModelE(GridState gridState) {
        dineInTab.setVisibility(View.VISIBLE);
    }

    @Override
    protected BasePresenter getBasePresenter() {
        return homePresenter;
    }

    @Override
    public void onBackPressed() {
        // In edit mode Back leaves edit mode and does not exit; otherwise it asks for
        // confirmation.
        if (OchaApp.getInstance().getEditMode() == EditMode.EDIT) {
            setEditMode(EditMode.DISPLAY);
            return;
        }
        confirmExit();
    }

    @Override
    public void showSubscriptionAlert(SubscriptionAlertType newAlertType, int newRestrictionType, long time) {
        // Only stores the alert state; interceptWhenRestricted decides later whether to show it.
        this.subscriptionAlertType = newAlertType;
        this.restrictionType = newRestrictionType;
    }

    private void confirmExit() {
        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this).content(R.string.oc_confirm_to_exit_ocha)
                .positiveText(R.string.oc_exit).negativeText(R.string.oc_button_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Calls the superclass Back handling directly, because this class's
                        // onBackPressed override would only show the dialog again.
                        HomeActivity.super.onBackPressed();
                        OchaApp.getInstance().clearPushSession();
                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {

                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).build());
    }

    /**
     * Returns true, swallowing the tap, when a drawer session must be opened first. When a session
     * arrives the cell is applied to the grid by its type; completion or error only hides the
     * loading view.
     */
    private boolean interceptIfNeedsConfirm(Object object) {
        if (!homePresenter.canOpenSession()) {
            return false;
        }
        homePresenter.startEndDrawer(HomeActivity.this, new rx.Subscriber<CashDrawerSession>() {
            @Override
            public void onCompleted() {
                setBadgeVisible(false);
            }

            @Override
            public void onError(Throwable e) {
                setBadgeVisible(false);

            }

            @Override
            public void onNext(CashDrawerSession session) {
                setBadgeVisible(false);
                if (object instanceof Item) {
                    menuGrid.onItemChanged((Item) object);
                } else if (object instanceof Discount) {
                    menuGrid.onDiscountChanged((Discount) object);
                } else if (object instanceof ExtraFee) {
                    menuGrid.onPaymentChanged((ExtraFee) object);
                }
            }
        });
        return true;
    }

    /**
     * Returns true when pay-in/out applies and shows the reminder instead. The cell is applied
     * only when that reminder is cancelled.
     */
    private boolean interceptIfCashDrawerBlocking(Object object) {
        if (!homePresenter.canPayInOut()) {
            return false;
        }
        homePresenter.showReminderDialog(
                getViewContext(), new DrawerSessionCancelListener() {
                    @Override
                    public void onCancel() {
                        if (object instanceof Item) {
                            menuGrid.onItemChanged((Item) object);
                        } else if (object instanceof Discount) {
                            menuGrid.onDiscountChanged((Discount) object);
                        } else if (object instanceof ExtraFee) {
                            menuGrid.onPaymentChanged((ExtraFee) object);
                        }
                    }
                });
        return true;
    }

    public void showTableBills() {
        showMenu(0);
    }

    private boolean suppressStandby = false;

    /**
     * Skipped while a deep link asked for the items tab. suppressStandby is true only around
     * discardTableChanges and refreshSelection, letting them bypass the subscription gate.
     */
    public void showTablePanel() {
        if (pendingItemsTab) {
            return;
        }
        suppressStandby = true;
        discardTableChanges();
        tableView.refreshSelection();
        suppressStandby = false;
    }

    public void showStagingCart(StagingCart stagingCart) {
        // The table panel opens in move mode for the staged cart.
        showPanel(tableView, -1);
        tableView.startMoveMode(stagingCart);
    }

    public void moveStagingCart(StagingCart stagingCart){
        // Selecting a target table needs at least one table; otherwise the user is told to create
        // a table area first.
        if (tableView.hasTables()) {
            showPanel(tableView, -1);
            tableView.startSelectMode(stagingCart);
        } else {
            MessageHelper.showToast(R.string.oc_label_create_table_area_before_moving_on);
        }
    }

    @Override
    public void setHomeLoading(boolean show) {
        // The loading flag only feeds the discard message choice in discardTableChanges.
        hasPendingChanges = show;
    }

    @Override
    protected void onDestroy() {
        AppLogger.INSTANCE.log("HomeActivity", "onDestroy");
        // Presenters may be null if setup stopped early, hence the checks. Clearing both handlers
        // cancels the pending update reminder and the e-wallet hide task.
        if (tablePresenter != null) {
            tablePresenter.unsubscribeAll();
        }

        if (gridMenuPresenter != null) {
            gridMenuPresenter.unsubscribeAll();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (alertHandler != null) {
            alertHandler.removeCallbacksAndMessages(null);
        }

        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (cartChangedPopup != null && cartChangedPopup.isShowing()) {
            cartChangedPopup.dismiss();
        }

        // The midnight task and the network subscription end with the activity, before the
        // superclass teardown.
        TaskScheduler.cancelTask(getApplicationContext(), MidNightService.class);
        OchaApp.getInstance().getAppComponent().eventBus()
                .unsubscribe(NetworkStateEvent.class, networkStateSubscriber);

        super.onDestroy();
    }

    @Override
    public void showPopNotification(PopNotificationModel model) {
        // The server id is captured now so that the confirm click dismisses the same notification.
        int notificationId = model.getServerId();
        MessageHelper.showPopNotification(
                HomeActivity.this, R.layout.ocha_view_alert_dialog, model, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPopNotificationConfirmed(notificationId);
                    }
                });
    }

    private void onPopNotificationConfirmed(int notificationId) {
        homePresenter.dismissPopNotification(notificationId);
    }

    void onCartDeleteConfirmed(int result, String reason) {
        // Acts only on a confirmed result with a non-empty reason, and only if a cart was selected
        // in onCartDeleteRequested.
        if (result == DialogInterface.BUTTON_POSITIVE && !TextUtils.isEmpty(reason)) {
            Cart selected = tablePresenter.getSelectedCart();
            if (selected == null) {
                return;
            }
            // The copy is taken before any change, so mergeCarts receives the cart as it was and
            // the disabled version side by side.
            Cart originCart = new Cart(selected);

            selected.enabled = false;

            // One delete record is added per cart item, each carrying the reason and a timestamp.
            // A cart with null items is only disabled.
            if (selected.cartItems != null) {
                for (CartItem cartItem : selected.cartItems) {
                    CartEditing cartEditing = new CartEditing();
                    cartEditing.uid = LoginSession.getExpiresAt();
                    cartEditing.deviceId = LoginSession.getValidUntil();
                    cartEditing.objectAction = CartObjectActionType.CART_OBJECT_ACTION_DELETE_CART.id;
                    cartEditing.cartId = selected.clientId;
                    cartEditing.clientTime = TimeUtils.now();
                    cartEditing.reason = reason;
                    cartEditing.objectType = CartObjectType.CART_OBJECT_ITEM.id;
                    cartEditing.objectId = cartItem.clientId;
                    selected.addAddition(cartEditing);
                }
            }

            tablePresenter.mergeCarts(this, originCart, selected);
        }
    }

    void onDineTypeResult(int result, int dineIn) {
        // The take-away counter is reset whatever the result code is.
        if (dineIn == DineType.TAKE_AWAY.id) {
            billView.resetTakeAwayNumber();
        }
        // Before settings have been loaded tableModeEnabled is still null, which counts as
        // disabled.
        if (tableModeEnabled == null || !tableModeEnabled) {
            return;
        }
        if (result == DialogInterface.BUTTON_POSITIVE) {
            showTablePanel();
        }
    }

    void onBillSaved(int result, String clientId, int orderNumber, String note,
            boolean clearNote, boolean isEnabled, int tab) {
        // Any result other than positive only refreshes the action buttons.
        if (result != DialogInterface.BUTTON_POSITIVE) {
            billView.updateActionButtons();
            return;
        }
        // With clearNote the take-away number is first reset to orderNumber and then saved;
        // otherwise the take-away data is applied along with isEnabled.
        if (clearNote) {
            billView.resetTakeAwayNumber(orderNumber);
            billView.saveTakeAway(clientId, orderNumber, note, tab);
        } else {
            billView.applyTakeAway(clientId, orderNumber, note, tab, isEnabled);
        }
    }

    void onBillClosed(int result, int billCount, String cartId, boolean hasOrder) {
        // A result of 0 with a cart id looks up the payment of that cart. The BUTTON_POSITIVE
        // branches below are separate.
        if (result == 0 && !StringUtils.isNullOrEmpty(cartId)) {
            homePresenter.loadPayment(cartId);
        }

        billView.updateActionButtons();
        billView.setLoading(false);

        if (billCount == DineType.TAKE_AWAY.id) {
            billView.resetTakeAwayNumber();
        }

        // With table mode on, a positive result returns to the table panel unless the table tab is
        // already selected; with table mode off, a positive result refreshes the bill when there
        // is no order.
        if (tableModeEnabled != null && tableModeEnabled) {
            if (result == DialogInterface.BUTTON_POSITIVE && !tableTab.isSelected()) {
                billView.clearDirty();
                showTablePanel();
            }
        } else {
            if (result == DialogInterface.BUTTON_POSITIVE && !hasOrder) {
                billView.refresh();
            }
        }
        // The customer screen shows the timed standby view when the table tab is selected, and the
        // timed bill view otherwise.
        if (tableTab.isSelected()) {
            dualScreenManager.showTimedView(DualScreenViewType.STANDBY.getId());
        } else {
            dualScreenManager.showTimedView(DualScreenViewType.BILL.getId());
        }
    }

    void onChargeResult(int result, long paymentId, BigDecimal totalAmount, String eWallet,
            BigDecimal outstanding, long orderId) {
        if (result == DialogInterface.BUTTON_POSITIVE) {
            // An empty e-wallet value continues the charge in the bill panel; a non-empty one
            // completes a redemption in the table panel.
            if (StringUtils.isNullOrEmpty(eWallet)) {
                billView.openCharge(paymentId, totalAmount, outstanding, orderId);
            } else {
                tableView.onRedeemComplete(eWallet, paymentId, totalAmount, outstanding);
            }
        } else {
            // On cancel the loading state is cleared and the customer screen falls back to standby
            // or bill depending on the selected tab.
            billView.setLoading(false);
            billView.updateActionButtons();
            if (tableTab.isSelected()) {
                dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
            } else {
                dualScreenManager.showView(DualScreenViewType.BILL.getId());
            }
        }
        billView.updateActionButtons();
    }

    void onMemberSelected(int result, MemberAccountInfo info) {
        if (result == DialogInterface.BUTTON_POSITIVE) {
            billView.selectMember(info);
        }
    }

    void onSelectBillResult(int resultCode, boolean isNewBill, String billNumber, TableData data,
            byte state) {
        // An existing bill name with state 0 opens that bill, and any other state adds it to the
        // table. A new bill with state 0 opens an empty bill on the table, and state 2 moves the
        // bill to the table. Other states only log an error.
        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            if (!isNewBill && !StringUtils.isNullOrEmpty(billNumber)) {
                if (state == 0) {
                    openBillWithName(data, billNumber, true);
                } else {
                    tableView.addOrderToTable(billNumber, data);
                }
            } else if (isNewBill) {
                if (state == 0) {
                    openBill(data, null);
                } else if (state == 2) {
                    tableView.moveBillToTable(data);
                } else {
                    AppLog.logError("Wrong Select Bill State");
                }
            }
        }
    }

    void onPageInfoResult(int result, PageIconHelper.PageInfo pageInfo) {
        // Sends back the fields set when the label editor was started in onItemSwapped.
        if (result == DialogInterface.BUTTON_POSITIVE && pageInfo != null) {
            homePresenter.updateGridItem(pageInfo.itemCount, pageInfo.name,
                    pageInfo.pageNumber);
        }

    }

    void onLabelEdited(int result, int flag, String label, String color, String imageId,
            ArrayList<String[]> opts) {
        if (result != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        // Only the first that is present is used: the item, the discount, the surcharge, then the
        // options.
        if (!StringUtils.isNullOrEmpty(label)) {
            homePresenter.setGridItem(flag, label);
        } else if (!StringUtils.isNullOrEmpty(color)) {
            homePresenter.setGridDiscount(flag, color);
        } else if (!StringUtils.isNullOrEmpty(imageId)) {
            homePresenter.setGridExtraFee(flag, imageId);
        } else if (opts != null && opts.size() > 0) {
            homePresenter.importGridItems(flag, opts);
        }
    }

    void onNoteEdited(int result, String reason) {
        // A non-positive result or an empty note changes nothing.
        if (result != DialogInterface.BUTTON_POSITIVE || TextUtils.isEmpty(reason)) {
            return;
        }
        billView.applyChange(reason);
    }

    void onRefreshResult(int result) {
        // The table panel returns only when the presenter reports the subscription as enabled.
        if (result == DialogInterface.BUTTON_POSITIVE && homePresenter.isSubscriptionEnabled()) {
            showTablePanel();
        }
    }

    void onCustomerEdited(int result, String value) {
        if (result == DialogInterface.BUTTON_POSITIVE) {
            // An empty value is not submitted, but a positive result still returns to a reset
            // table panel when the subscription is enabled.
            if (!TextUtils.isEmpty(value)) {
                billView.submitWithNote(value);
            }
            if (homePresenter.isSubscriptionEnabled()) {
                showPanel(tableView, -1);
                tableView.resetEditState();
                tableView.refreshSelection();
            }
        } else {
            billView.updateActionButtons();
        }
    }

    void onDeliveryResult(int result, String customerSignature, DineType type, int orderNumber,
            String clientId, int amount, String remarks) {
        if (result != DialogInterface.BUTTON_POSITIVE) {
            billView.updateActionButtons();
            return;
        }
        // With no signature the order is saved as dine-in with its details; with one, the
        // signature is submitted as a note.
        if (StringUtils.isNullOrEmpty(customerSignature)) {
            billView.saveDineIn(type, orderNumber, clientId, amount, remarks);
        } else {
            billView.submitWithNote(customerSignature);
        }
    }

    void onRemarkResult(int result, String remarks) {
        // A positive result with remarks deletes the item, and result 0 cancels the deletion. A
        // positive result with empty remarks does neither.
        if (result == DialogInterface.BUTTON_POSITIVE && !TextUtils.isEmpty(remarks)) {
            billView.confirmDeleteItem(remarks);
        } else if (result == 0) {
            billView.cancelDeleteItem();
        }
    }

    void onNowTimeRangeResult(int result, long start, long end, int formatFlag) {
        if (result == DialogInterface.BUTTON_POSITIVE && nowBillView != null) {
            nowBillView.applyPlanTimeRange(start, end, formatFlag);
        }
    }

    void onUpdateReminderResult(int result) {
        if (result == DialogInterface.BUTTON_POSITIVE) {
            // The reminder is shown again 24 hours later; onDestroy removes this task if the
            // activity ends first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpdateReminderActivity_.intent(HomeActivity.this).versionInfo(loginInfo).startForResult(1011);
                }
            }, TimeUnit.HOURS.toMillis(24));
        }
    }

    void onSubscriptionResult(int resultCode) {
        // A confirmed alert stores the current type, the restriction and the current time in the
        // alert preferences.
        if (resultCode == DialogInterface.BUTTON_POSITIVE) {
            SubscriptionAlertPrefs.Companion.get(this).setAlertType(subscriptionAlertType);
            SubscriptionAlertPrefs.Companion.get(this).setRestrictionType(Integer.valueOf(restrictionType));
            SubscriptionAlertPrefs.Companion.get(this).setAlertTimestamp(Long.valueOf(DateTimeUtils.getNowMillis()));
        }
    }

    private void setEditMode(EditMode newMode) {
        // Users without EDIT_MENU permission cannot change modes at all, and setting the current
        // mode again does nothing.
        if (!PermissionManager.hasPermission(UserAction.EDIT_MENU))
            return;

        if (OchaApp.getInstance().getEditMode() == newMode) {
            return;
        }

        OchaApp.getInstance().setEditMode(newMode);
        menuGrid.setMode(newMode);
        libraryView.setEditMode(newMode);
        // Edit mode hides the bill, toolbar and bottom menu, shows the edit panel, recolours the
        // bottom bar, disables the table and NowBillView tabs and attaches the drag helper;
        // display mode reverses each of these and reloads the grid models.
        if (newMode == EditMode.EDIT) {
            billView.setVisibility(View.GONE);
            editPanel.setVisibility(View.VISIBLE);
            toolbar.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            bottomBar.setBackgroundColor(
                    ContextCompat.getColor(HomeActivity.this, R.color.oc_new_green));
            homePresenter.refreshGridLayout();

            tableTab.setEnabled(false);
            nowTab.setEnabled(false);
            editPanel.scrollToTop();
            if (menuItemTouchHelper != null) {
                menuItemTouchHelper.attachToRecyclerView(menuRecyclerView);
            }
        } else {
            billView.setVisibility(View.VISIBLE);
            editPanel.setVisibility(View.GONE);
            gridMenuPresenter.loadGridModels();

            toolbar.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            bottomBar.setBackgroundColor(
                    ContextCompat.getColor(HomeActivity.this, R.color.oc_bg_home_menu_normal));

            tableTab.setEnabled(true);
            nowTab.setEnabled(true);
            if (menuItemTouchHelper != null) {
                menuItemTouchHelper.attachToRecyclerView(null);
            }
        }
    }

    /**
     * Toggles the side menu unless the subscription gate blocks it. When a session can be ended,
     * the reminder dialog is shown as well, with a cancel action that does nothing.
     */
    protected void finishPage() {
        if (interceptWhenRestricted()) {
            return;
        }
        if (homePresenter.canEndSession()) {
            homePresenter.showReminderDialog(getViewContext(), new DrawerSessionCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }
        setSideMenuVisible(sideMenu.getVisibility() != View.VISIBLE);
    }

    protected void onTableTapped() {
        if (interceptWhenRestricted()) {
            return;
        }
        dualScreenManager.showView(DualScreenViewType.BILL.getId());
        showPanel(libraryView, -1);
    }

    public void discardTableChanges() {
        // The side menu is closed before the gate check, so it closes even when the alert blocks
        // the rest.
        setSideMenuVisible(false);
        if (!suppressStandby && interceptWhenRestricted()) {
            return;
        }

        // If the table panel is already showing, only the customer screen is reset to standby.
        if (tableView.getVisibility() == View.VISIBLE) {
            dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
            return;
        }

        if (billView.isSplitMode()) {
            return;
        }

        // With unsaved changes that still have pending parts, the user must confirm before
        // discarding. Unsaved changes without them, or no changes at all, are discarded at once:
        // standby on the customer screen, bill reset, table layout cleared and table panel shown.
        if (billView.hasUnsavedChanges()) {
            if (billView.hasPendingChanges()) {
                // Dine-in plus the loading flag selects the pending-payment message, with OK as
                // the negative button.
                boolean isDineIn = billView.isDineIn() && hasPendingChanges;
                MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this).content(
                        isDineIn ? R.string.oc_label_discard_unsave_changes_with_pending_payment_msg
                                : R.string.oc_label_discard_unsave_changes_msg)
                        .positiveText(isDineIn ? 0 : R.string.oc_button_discard)
                        .negativeText(isDineIn ? R.string.oc_button_ok : R.string.oc_button_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
                        hasPendingChanges = false;
                        billView.reset();
                        showPanel(tableView, -1);
                    }
                }).build());
            } else {
                dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
                hasPendingChanges = false;
                billView.reset();
                tableView.clearTableLayout();
                showPanel(tableView, -1);
            }
        } else {
            dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
            hasPendingChanges = false;
            billView.reset();
            tableView.clearTableLayout();
            showPanel(tableView, -1);
        }
    }

    public void discardNowChanges() {
        if (interceptWhenRestricted()) {
            return;
        }


        // The NowBillView panel is inflated from its stub on first use and starts with its search
        // hidden.
        if (nowBillView == null) {
            nowBillView = (NowBillView) ((ViewStub) findViewById(R.id.oc_view_now_bill_view_stub)).inflate();
            nowBillView.hideSearch();
        }
        // Already showing means nothing to do.
        if (nowBillView.getVisibility() == View.VISIBLE) {
            return;
        }

        if (billView.hasUnsavedChanges()) {
            if (billView.hasPendingChanges()) {
                MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this).content(R.string.oc_label_discard_unsave_changes_msg)
                        .positiveText(R.string.oc_button_discard).negativeText(R.string.oc_button_cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
                        billView.reset();
                        showPanel(nowBillView, -1);
                    }
                }).build());
            } else {
                dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
                billView.reset();
                tableView.clearTableLayout();
                showPanel(nowBillView, -1);
            }
        } else {
            dualScreenManager.showView(DualScreenViewType.STANDBY.getId());
            showPanel(nowBillView, -1);
        }
    }

    @Override
    public void showNowOrders(DeliveryState state) {
        // With auto-accept on, only a toast about unseen orders is shown and the badge and popup
        // are left unchanged. Example: 3 unseen gives the plural message, 1 gives the single
        // message, 0 shows nothing.
        boolean toastOnly = state.isAutoAccept;
        String message = "";
        if (toastOnly) {
            if (state.numberOfUnseenOrder > 1L) {
                message = String.format(getString(R.string.new_orders_from_now), Long.valueOf(state.numberOfUnseenOrder));
            } else if (state.numberOfUnseenOrder > 0L) {
                message = getString(R.string.new_order_from_now);
            }
            if (!StringUtils.isNullOrEmpty(message)) {
                MessageHelper.showCustomToast(message, R.drawable.oc_now_ele_ic_tips);
            }
            return;
        }
        // The badge is hidden at zero pending and capped at "99+". Example: 150 pending shows
        // "99+", 7 shows "7".
        nowBadgeText.setVisibility(state.numberOfPendingOrder > 0L ? View.VISIBLE : View.INVISIBLE);
        if (state.numberOfPendingOrder > 99L) {
            nowBadgeText.setText("99+");
        } else {
            nowBadgeText.setText(String.valueOf(state.numberOfPendingOrder));
        }
        if (state.numberOfUnseenOrder > 1L) {
            message = String.format(getString(R.string.new_orders_from_now), Long.valueOf(state.numberOfUnseenOrder));
        } else if (state.numberOfUnseenOrder > 0L) {
            message = getString(R.string.new_order_from_now);
        }
        // Java groups this as (cancelCarts non-empty) || (message non-empty); either one opens or
        // updates the popup, and neither dismisses it.
        if (state.cancelCarts != null && !state.cancelCarts.isEmpty() || message.length() > 0) {
            if (cartChangedPopup == null) {
                View view = LayoutInflater.from(getViewContext()).inflate(R.layout.oc_now_view_cart_changed, null);
                cartChangedPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                cartChangedPopup.setFocusable(true);
                cartChangedPopup.setOutsideTouchable(true);
                cartChangedPopup.setBackgroundDrawable(new ColorDrawable(0));
                MessageHelper.enterImmersiveMode(cartChangedPopup.getContentView());
                cartChangedPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((ViewGroup) cartChangedPopup.getContentView()).removeAllViews();
                        if (nowBillView != null) {
                            nowBillView.clearSearch();
                        }
                    }
                });
            }
            ViewGroup content = (ViewGroup) cartChangedPopup.getContentView();
            // a row tagged with 1 holds the new-order summary
            int childCount = content.getChildCount();
            // Removes the earlier summary row, so at most one summary is shown.
            for (int i = 0; i < childCount; i++) {
                View child = content.getChildAt(i);
                if (child.getTag() != null && ((Integer) child.getTag()).intValue() == 1) {
                    content.removeView(child);
                    break;
                }
            }
            if (state.cancelCarts != null && !state.cancelCarts.isEmpty()) {
                for (OrderCart orderCart : state.cancelCarts) {
                    OcTextView itemView = (OcTextView) LayoutInflater.from(getViewContext())
                            .inflate(R.layout.oc_now_view_cart_changed_item, content, false);
                    itemView.setText(String.format(getString(R.string.oc_order_is_mark_as), orderCart.getOrderNumber()));
                    content.addView(itemView);
                    // The check runs after each add, so from an empty popup at most five cancel
                    // rows are added; once the container already holds more than four rows, only
                    // one more is added.
                    if (content.getChildCount() > 4) {
                        break;
                    }
                }
            }
            if (!message.isEmpty()) {
                OcTextView itemView = (OcTextView) LayoutInflater.from(getViewContext())
                        .inflate(R.layout.oc_now_view_cart_changed_item, content, false);
                // The summary is tagged 1 so that the next update can find and replace it, and is
                // inserted at index 0 so it stays on top.
                itemView.setTag(Integer.valueOf(1));
                itemView.setText(message);
                content.addView(itemView, 0);
            }
            if (cartChangedPopup.isShowing()) {
                cartChangedPopup.update();
                return;
            }
            // Offset from the top, so the popup sits just above the bottom bar. Example: height
            // 1080, bar 120, density 2 gives 1080 − 120 − 60 = 900.
            int heightPixels = getResources().getDisplayMetrics().heightPixels;
            cartChangedPopup.showAtLocation(anchorView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    (int) (heightPixels - bottomBar.getHeight() - getResources().getDisplayMetrics().density * 30.0F));
            return;
        }
        if (cartChangedPopup != null && cartChangedPopup.isShowing()) {
            cartChangedPopup.dismiss();
        }
    }

    /**
     * Central panel switch. A negative target shows a non-menu panel and hides the grid; a target
     * of zero or more keeps the grid visible on that page. The side menu closes first, even when
     * the switch then returns early.
     */
    private void showPanel(View view, int target) {
        setSideMenuVisible(false);
        // Re-showing an already visible panel with no grid target is a no-op.
        if (view.getVisibility() == View.VISIBLE && target < 0) {
            return;
        }
        // No panel changes are allowed while the bill is being split.
        if (billView.isSplitMode()) {
            return;
        }
        // Each of the three panels is either shown with its tab selected or hidden with its tab
        // deselected. The table and NowBillView panels hide the bill container; the library shows
        // it.
        if (tableView != view) {
            if (tableView.getVisibility() != View.GONE) {
                tableTab.setSelected(false);
                tableView.dismiss();
            }
        } else {
            billContainer.setVisibility(View.GONE);
            tableTab.setSelected(true);
            tableView.setVisibility(View.VISIBLE);
        }
        if (nowBillView != null) {
            if (nowBillView != view) {
                nowTab.setSelected(false);
                nowBillView.hideSearch();
            } else {
                billContainer.setVisibility(View.GONE);
                nowTab.setSelected(true);
                nowBillView.setActive(homePresenter.isServiceChargeEnabled());
            }
        }
        if (libraryView != view) {
            dineInTab.setSelected(false);
            libraryView.setVisibility(View.GONE);
        } else {
            dineInTab.setSelected(true);
            billContainer.setVisibility(View.VISIBLE);
            libraryView.setVisibility(View.VISIBLE);
            // In edit mode the edit panel follows the library's own edit state.
            if (OchaApp.getInstance().getEditMode() == EditMode.EDIT) {
                editPanel.setCurrentEditState(libraryView.getEditState());
            }
        }
        // A negative target clears the grid selection in the presenter and the adapter; otherwise
        // the page is recorded and the grid scrolls back to its start.
        if (target < 0) {
            homePresenter.setGridPosition(-1);
            gridAdapter.resetSelection();
            menuGrid.setVisibility(View.GONE);
        } else {
            homePresenter.setGridPosition(target);
            menuGrid.setVisibility(View.VISIBLE);
            billContainer.setVisibility(View.VISIBLE);
            menuGrid.scrollToPosition(0);
            if (OchaApp.getInstance().getEditMode() == EditMode.EDIT) {
                editPanel.setCurrentEditState(EditState.EDIT_MENU);
            }
        }
    }

    @Override
    public void showGridPages(GridSection section) {
        gridAdapter.setItems(section.pages);
        // section.count is used as the page index: when it differs from the adapter's selection,
        // that page is selected and shown, and the strip then scrolls to the selection.
        if (section.count != gridAdapter.getSelectedPosition()) {
            gridAdapter.setSelectedPosition(section.count);
            showMenu(section.count);
        }
        menuRecyclerView.scrollToPosition(gridAdapter.getSelectedPosition());
    }

    /**
     * Despite the name, this toggles the full loading view; the drawer flows call it with false
     * when they finish.
     */
    @Override
    public void setBadgeVisible(boolean visible) {
        if (visible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setTableModeEnabled(boolean enabled) {
        // The standby mode is passed on every call, before the unchanged-value check.
        dualScreenManager.setStandbyMode(enabled);
        Boolean current = tableModeEnabled;
        if (current == null) {
            tableModeEnabled = enabled;
        } else if (current.booleanValue() == enabled) {
            return;
        }
        tableModeEnabled = enabled;
        // Enabling loads the table list, status, carts and settings and shows the table panel
        // unless it is already visible. Disabling hides the tab and shows menu page 0.
        if (enabled) {
            tableTab.setVisibility(View.VISIBLE);
            tablePresenter.setGuestCount(tableLayoutType);
            tablePresenter.loadTableList();
            tablePresenter.loadTableStatus();
            tablePresenter.loadCartList();
            tablePresenter.loadShopSetting();
            if (tableView.getVisibility() != View.VISIBLE) {
                showTablePanel();
            }
        } else {
            tableTab.setVisibility(View.GONE);
            showMenu(0);
        }
    }

    private void setInventoryEnabled(boolean enabled) {
        // Inventory controls the stock display in the library and the delete button in the grid.
        inventoryEnabled = enabled;
        libraryView.setShowStock(inventoryEnabled);
        menuGrid.setShowDeleteButton(inventoryEnabled);
    }

    @Override
    public void showConnectHost() {
        CommonUtils.hideKeyboard(getCurrentFocus());
        ConnectHostActivity_.ConnectHostBuilder builder = ConnectHostActivity_.createBuilder(this);
        HostConfig hostInfo = this.hostInfo;
        // Opens the host screen in retry-only mode, with a blank name when no host config has been
        // received yet.
        builder.setHostName(hostInfo != null ? hostInfo.hostName : "").setOnlyRetry(true).setHostInfo(this.hostInfo).start();
    }

    @Override
    public void showHostInfo(HostConfig hostInfo) {
        this.hostInfo = hostInfo;
    }

    @Override
    public void showConnectSettingChanged() {
        // The dialog cannot be dismissed by cancel or an outside touch; OK opens the splash screen
        // and finishes this activity.
        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(this).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                presenter.openSplash(HomeActivity.this);
                finish();
            }
        }).content(R.string.oc_alert_connect_setting_change).positiveText(R.string.oc_button_ok).cancelable(false)
                .canceledOnTouchOutside(false).build());
    }

    public void openSelectBill(TableData data, byte state) {
        // Does nothing until the presenter exists. The table, the coupon flag and the mode are
        // sent to the bill picker with request 1008.
        if (homePresenter != null) {
            SelectBillOnTableActivity_.intentBuilder(this).table(data).statusActive(homePresenter.isCoupon())
                    .mode(state).startForResult(1008);
        }
    }

    @Override
    public void setPendingPrintCount(int count) {
        // A positive count shows both print badges with the number; zero or less hides them. The
        // bottom new-badge is then recomputed, because it depends on the print badge.
        pendingPrintCount = count;
        if (pendingPrintCount > 0) {
            pendingPrintBadge.setVisibility(View.VISIBLE);
            pendingPrintBadge.setText("" + pendingPrintCount);
            printQueueBadge.setVisibility(View.VISIBLE);
            pendingAmountText.setText("" + pendingPrintCount);
        } else {
            pendingPrintBadge.setVisibility(View.GONE);
            printQueueBadge.setVisibility(View.GONE);
        }
        updateNotificationBadge();
    }

    void onPrintQueueResult(int result, int pendingCount) {
        setPendingPrintCount(pendingCount);
    }

    void onNotificationResult(int result, int data) {
        // Returning from notifications hides the new badge.
        setOfflineVisible(false);
    }

    private void setupBottomMenuListeners() {
        // Side-menu entries are hidden by permission, by the membership flag and by role. The
        // NowBillView entry and tab are shown when the presenter's flag checked here is off.
        if (!PermissionManager.hasPermission(UserAction.VIEW_ACTIVITY)) {
            sideMenu.findViewById(R.id.oc_menu_bar_activity).setVisibility(View.GONE);
        }
        updateReportVisibility();
        if (!PermissionManager.hasPermission(UserAction.VIEW_INVENTORY)) {
            sideMenu.findViewById(R.id.oc_menu_bar_inventory).setVisibility(View.GONE);
        }
        if (!PermissionManager.hasPermission(UserAction.STAFF_MANAGEMENT)) {
            sideMenu.findViewById(R.id.oc_menu_bar_staff).setVisibility(View.GONE);
        }
        if (homePresenter.isMembershipDisabled()) {
            sideMenu.findViewById(R.id.oc_menu_bar_membership).setVisibility(View.GONE);
        }
        if (!PermissionManager.hasPermission(UserAction.CASHDRAWER_SETTING)) {
            sideMenu.findViewById(R.id.oc_menu_bar_cash_drawer).setVisibility(View.GONE);
        }
        if (!homePresenter.isAirpayEnabled()) {
            sideMenu.findViewById(R.id.oc_menu_bar_now_integration).setVisibility(View.VISIBLE);
            nowTab.setVisibility(View.VISIBLE);
        }
        if (!LoginSession.getRoleType().canSeeNotificationOnPos()) {
            sideMenu.findViewById(R.id.oc_menu_bar_notification).setVisibility(View.GONE);
        }
        if (OchaApp.getInstance().isLoggedIn() && pendingPrintCount > 0) {
            printQueueBadge.setVisibility(View.VISIBLE);
        }
        sideMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSideMenuVisible(false);
            }
        });
        // Only OcTextView, ConstraintLayout and FrameLayout children get the shared click
        // listener; other children of the bar stay without it.
        int childCount = sideMenuBar.getChildCount();
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every entry closes the side menu, opens its screen (notifications with request
                // 1015 plus a tracking event, print queue with 1010) and then resets the table
                // panel's edit state.
                setSideMenuVisible(false);
                switch (v.getId()) {
                    case R.id.oc_menu_bar_activity:
                        OrdersActivity_.intent(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_cash_drawer:
                        CashDrawerActivity_.intentBuilder(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_inventory:
                        InventoryActivity_.intent(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_membership:
                        MembershipActivity_.intentBuilder(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_notification: {
                        setOfflineVisible(false);
                        NotificationActivity_.intent(v.getContext()).startForResult(1015);
                        TrackingEvent event = new TrackingEvent("view", "ocha_noti_center", null, null);
                        event.setRequestValue(trackingSource);
                        getTracker().logEvent(event);
                        break;
                    }
                    case R.id.oc_menu_bar_now_integration:
                        NowIntegrationActivity_.intent(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_print_queue:
                        AppLogger.INSTANCE.log("[Printer Log]", "start PrintQueueActivity...");
                        PrintQueueActivity_.intentBuilder(v.getContext()).startForResult(1010);
                        break;
                    case R.id.oc_menu_bar_report:
                        ReportActivity_.intentBuilder(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_services:
                        PurchaseActivity_.intent(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_setting:
                        SettingActivity_.createIntent(v.getContext()).start();
                        break;
                    case R.id.oc_menu_bar_staff:
                        StaffsActivity_.intentBuilder(v.getContext()).start();
                        break;
                    default:
                        break;
                }
                tableView.resetEditState();
            }
        };
        for (int i = 0; i < childCount; i++) {
            if (sideMenuBar.getChildAt(i) instanceof OcTextView || sideMenuBar.getChildAt(i) instanceof ConstraintLayout
                    || sideMenuBar.getChildAt(i) instanceof FrameLayout) {
                sideMenuBar.getChildAt(i).setOnClickListener(menuClickListener);
            }
        }
    }

    /**
     * Returns false as soon as any report type in the list is permitted, and true when none are,
     * including an empty list.
     */
    private boolean hasNoReportPermission() {
        for (int i = 0; i < PermissionType.getAllReportTypeInPOS().size(); i++) {
            if (hasPermission((PermissionType) PermissionType.getAllReportTypeInPOS().get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The menu fades in only from GONE and fades out only from VISIBLE. The end listener is
     * cleared after hiding, so that a later fade-in cannot set the view to GONE again.
     */
    private void setSideMenuVisible(boolean visible) {
        if (visible) {
            if (sideMenu.getVisibility() == View.GONE) {
                sideMenu.setAlpha(0.0F);
                sideMenu.setVisibility(View.VISIBLE);
                sideMenu.animate().alpha(1.0F);
            }
        } else if (sideMenu.getVisibility() == View.VISIBLE) {
            sideMenu.animate().alpha(0.0F).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    sideMenu.setVisibility(View.GONE);
                    sideMenu.animate().setListener(null);
                }
            });
        }
    }

    @Override
    public void onShopSettingsLoaded(ShopSettings settings) {
        // Missing settings turn table mode and inventory off. Table mode otherwise follows the
        // open-bill settings.
        if (settings != null && settings.getOpenBillSettings() != null) {
            tableLayoutType = settings.getPrintTimesLimit();
            setTableModeEnabled(settings.getOpenBillSettings().tableManagementEnabled);
        } else {
            setTableModeEnabled(false);
        }
        setInventoryEnabled(settings != null && "1".equals(settings.getSettingValue(ShopSettingField.INVENTORY_ENABLED)));
        libraryView.setShowPrice(Boolean.valueOf(ShopSettingHelper.isLibraryOptionEnabled(settings)));
        // When the presenter's flag checked here is on, the NowBillView entry and tab are removed;
        // otherwise the entry shows and the tab depends on the tax flag.
        if (homePresenter.isAirpayEnabled()) {
            sideMenu.findViewById(R.id.oc_menu_bar_now_integration).setVisibility(View.GONE);
            hideNowTab();
        } else {
            sideMenu.findViewById(R.id.oc_menu_bar_now_integration).setVisibility(View.VISIBLE);
            if (homePresenter.isTaxEnabled()) {
                // The tab is made visible in the same step as the reload request, so a later
                // settings callback does not request another reload here.
                if (nowTab.getVisibility() == View.GONE) {
                    homePresenter.loadShopSettings();
                    nowTab.setVisibility(View.VISIBLE);
                }
                if (nowBillView != null && nowBillView.getVisibility() == View.VISIBLE && settings != null) {
                    // Errors from pushing settings into the visible panel are logged and do not
                    // stop the rest of this method.
                    try {
                        nowBillView.updateShopSettings(settings);
                    } catch (Exception e) {
                        AppLog.logException(e);
                    }
                }
                if (nowBillView != null) {
                    nowBillView.pauseAutoRefresh();
                }
            } else {
                hideNowTab();
            }
        }
        if (homePresenter.isMembershipDisabled()) {
            sideMenu.findViewById(R.id.oc_menu_bar_membership).setVisibility(View.GONE);
        } else {
            sideMenu.findViewById(R.id.oc_menu_bar_membership).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The panel's orders are cleared before the tab is hidden, and a visible panel is replaced by
     * the table panel.
     */
    private void hideNowTab() {
        if (nowBillView != null) {
            nowBillView.showOrders(new ArrayList<OrderCart>());
        }
        nowTab.setVisibility(View.GONE);
        if (nowBillView != null && nowBillView.getVisibility() == View.VISIBLE) {
            showPanel(tableView, -1);
        }
    }

    @Override
    public void showUpdateReminder(VersionInfo versionInfo) {
        loginInfo = versionInfo;
        UpdateReminderActivity_.intent(this).versionInfo(versionInfo).startForResult(1011);
    }

    @Override
    public void setHasOfflineData(boolean hasOfflineData) {
        // Acts only when the value changes: the sync spin stops, the flag is stored and the banner
        // is refreshed.
        if (this.hasOfflineData != hasOfflineData) {
            setSyncVisible(false);
            this.hasOfflineData = hasOfflineData;
            updateOfflineTip();
        }
    }

    /**
     * Collapses the e-wallet banner; showAmount posts it 10 seconds after expanding the banner.
     */
    private Runnable hideEWalletBarTask = new Runnable() {
        @Override
        public void run() {
            CommonUtils.collapseHeight(eWalletBar, false);
        }
    };
    /**
     * Reference of the last e-wallet payment; openEWalletOrder opens orders filtered by it.
     */
    private String orderId = "";

    @Override
    public void showAmount(BigDecimal amount, String orderId) {
        this.orderId = orderId;
        eWalletText.setText(
                getString(R.string.oc_label_successful_payment_e_wallet_notification, CurrencyFormatter
                        .formatGroupedAmount(amount), orderId, ShopeePayUtilsKt.getShopeePayLabel(this)));

        // The banner reuses the offline bar's height dimension.
        int h = getResources().getDimensionPixelOffset(R.dimen.oc_offline_data_status_bar_hight);
        CommonUtils.expandToHeight(eWalletBar, h, true);
        if (alertHandler != null) {
            alertHandler.postDelayed(hideEWalletBarTask, 10000);
        }
    }

    @Override
    public void setSyncVisible(boolean isSyncing) {
        // The sync button is disabled while syncing. A new spin starts only if none is running, so
        // repeated calls do not restart it.
        syncButton.setEnabled(!isSyncing);
        if (isSyncing) {
            if (syncIcon.getAnimation() == null) {
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        syncIcon.getPivotX(), syncIcon.getPivotY());
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setDuration(1000);

                syncIcon.startAnimation(rotateAnimation);
            }
        } else {
            syncIcon.clearAnimation();
        }
    }

    void refreshTables() {
        homePresenter.checkOfflineSync();
    }

    void openEWalletOrder() {
        // Opening the order also collapses the banner and cancels the pending auto-hide.
        OrdersActivity_.intent(this).withRefNumber(orderId).start();
        CommonUtils.collapseHeight(eWalletBar, false);
        if (alertHandler != null) {
            alertHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void showErrorReport() {
        String message = String.format(getString(R.string.oc_send_error_report),
                "https://help.example/portal/category/530?source=103");
        // The positive button opens the issue-report screen; cancel only closes the dialog.
        new ConfirmDialogBuilder(this).setMessage(message).setPositiveText(R.string.oc_send_report)
                .setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReportIssueActivity_.intent(getViewContext()).start();
                    }
                }).setPositiveColor(R.color.oc_new_green).setNegativeText(R.string.oc_button_cancel).build().show();
    }

    @Override
    public void restartToLogin() {
        // The activity is finished and the session cleared before the login screen opens.
        finish();
        OchaApp.getInstance().clearSession();
        presenter.openLoginDefault(this);
    }

    @Override
    public void setOfflineVisible(boolean hasPendingChanges) {
        newBadge.setVisibility(hasPendingChanges ? View.VISIBLE : View.GONE);
        updateNotificationBadge();
    }

    private void updateNotificationBadge() {
        // The bottom-bar badge shows only for roles that see notifications, when the side-menu new
        // badge is visible and the print badge is hidden, so the print badge takes precedence.
        boolean showBadge = LoginSession.getRoleType().canSeeNotificationOnPos()
                && newBadge.getVisibility() == View.VISIBLE
                && pendingPrintBadge.getVisibility() == View.GONE;
        menuNewBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHostList(List<String> hosts) {
        // After the host list updates, the delete buttons and the report entry are refreshed,
        // since they depend on the host state.
        super.showHostList(hosts);
        billView.updateDeleteButton();
        tableView.refreshDeleteButton();
        updateReportVisibility();
    }

    @Override
    public void showStatus(int status) {
        dualScreenManager.updateViewByType(status);
    }

    private void updateReportVisibility() {
        // The report entry needs VIEW_REPORT and at least one permitted report type.
        if (PermissionManager.hasPermission(UserAction.VIEW_REPORT) && !hasNoReportPermission()) {
            sideMenu.findViewById(R.id.oc_menu_bar_report).setVisibility(View.VISIBLE);
        } else {
            sideMenu.findViewById(R.id.oc_menu_bar_report).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.INSTANCE.log("HomeActivity", "onSaveInstanceState");
        // Alert state and the customer-screen view type survive recreation under fixed keys that
        // onRestoreInstanceState reads back.
        outState.putSerializable("BUNDLE_KEY_SUBSCRIPTION_ALERT_TYPE", subscriptionAlertType);
        outState.putInt("BUNDLE_KEY_RESTRICTION_TYPE", restrictionType);
        outState
                .putSerializable("BUNDLE_KEY_DUAL_SCREEN_VIEW_TYPE", dualScreenManager.getViewType());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppLogger.INSTANCE.log("HomeActivity", "onRestoreInstanceState");
        // Values missing from the bundle come back as null for the serializable entries and 0 for
        // the restriction.
        subscriptionAlertType = (SubscriptionAlertType) savedInstanceState
                .getSerializable("BUNDLE_KEY_SUBSCRIPTION_ALERT_TYPE");
        restrictionType = savedInstanceState.getInt("BUNDLE_KEY_RESTRICTION_TYPE");
        dualScreenManager.setViewType(
                (DualScreenViewType) savedInstanceState.getSerializable("BUNDLE_KEY_DUAL_SCREEN_VIEW_TYPE"));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The dual-screen manager starts after the superclass onStart and stops before the
        // superclass onStop, so it runs only inside the started window.
        dualScreenManager.onStart();
    }

    @Override
    protected void onStop() {
        AppLogger.INSTANCE.log("HomeActivity", "onStop");
        dualScreenManager.onStop();
        super.onStop();
    }

    public void setDualScreenView(int dualScreenView) {
        dualScreenManager.showView(dualScreenView);
    }

    public void resetDualScreen() {
        dualScreenManager.showChargeView();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean isDualScreen() {
        // Always true: this activity reports itself as dual-screen regardless of the hardware.
        return true;
    }
}
