/*
 * Builds and drives the main point-of-sale screen on top of HomeActivity, using the
 * AndroidAnnotations view-notification library to bind views, click handlers and launch extras.
 * During onCreate the class registers itself with its own notifier and reads the launch extras.
 * After the superclass has run, it loads the main layout. Loading that layout fires onViewChanged,
 * which looks up every view field, attaches click listeners and then calls setupHome. Results from
 * activities it started come back through onActivityResult, which unpacks each request code's
 * extras into typed arguments for one HomeActivity handler. The nested builder creates the launch
 * intent and picks how to start it.
 */
package com.ixtefen.android.ocha.presentation.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.host.model.HostConfig;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableData;
import com.ixtefen.android.ocha.presentation.view.bill.BillPanel;
import com.ixtefen.android.ocha.presentation.view.library.LibraryEditPanel;
import com.ixtefen.android.ocha.presentation.view.library.LibraryPanel;
import com.ixtefen.android.ocha.presentation.view.menu.PageIconHelper;
import com.ixtefen.android.ocha.presentation.view.table.view.BillPanelView;
import com.ixtefen.android.ocha.presentation.widget.OcMenuGridView;
import com.ochapos.vn.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves as its own view source (HasViews) and as the listener that fills HomeActivity's view
 * fields once a layout is set.
 */
public final class HomeActivity_ extends HomeActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during onCreate and is told about every content change by the
     * setContentView overloads below.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> components = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes injector the current notifier so that the registration done in initInjection lands
        // on it. The previous notifier is put back right after super.onCreate, so other screens'
        // notifiers are left as they were.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
        // Extras are read before super.onCreate, so hostInfo and trackingSource are already set
        // when the superclass onCreate runs; the view fields are still null at that point.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // This call is what fires onViewChanged, so views, click listeners and setupHome are only
        // ready after this line.
        setContentView(R.layout.ocha_activity_owner_main_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged for every lookup; returns null when the id is absent from the
        // current layout.
        return findViewById(id);
    }

    private void initInjection(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which is injector only because onCreate
        // swapped it in just before this call.
        OnViewChangedNotifier.registerOnViewChangedListener(( OnViewChangedListener ) this);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super means listeners see the new hierarchy; each overload re-binds all
        // views and re-runs setupHome every time content is replaced.
        injector.notifyViewChanged(( HasViews ) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(( HasViews ) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(( HasViews ) this);
    }

    /**
     * Entry point for launching this screen; callers chain extras such as shopHostInfo and then
     * start it.
     */
    public static HomeActivityBuilder builder(Context context) {
        return new HomeActivityBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and a view of another class than
        // the cast expects throws ClassCastException here.
        bottomBar = hasViews.internalFindViewById(R.id.oc_layout_bottom_menu);
        menuRecyclerView = ( RecyclerView ) hasViews.internalFindViewById(R.id.oc_recyclerview_page);
        toolbar = hasViews.internalFindViewById(R.id.oc_menu_navigation);
        bottomMenu = hasViews.internalFindViewById(R.id.oc_divider_left);
        dineInTab = hasViews.internalFindViewById(R.id.oc_menu_library);
        menuGrid = ( OcMenuGridView ) hasViews.internalFindViewById(R.id.oc_menu_grid);
        libraryView = ( LibraryPanel ) hasViews.internalFindViewById(R.id.oc_view_library_home);
        billView = ( BillPanel ) hasViews.internalFindViewById(R.id.layout_panel_bill);
        editPanel = ( LibraryEditPanel ) hasViews.internalFindViewById(R.id.layout_panel_edit_library);
        tableView = ( BillPanelView ) hasViews.internalFindViewById(R.id.oc_open_bill_container);
        billContainer = hasViews.internalFindViewById(R.id.oc_menu_grid_container);
        tableTab = hasViews.internalFindViewById(R.id.oc_menu_open_bill);
        nowTab = hasViews.internalFindViewById(R.id.oc_menu_now);
        nowBadgeText = ( OcTextView ) hasViews.internalFindViewById(R.id.number_of_new_deli_orders);
        loadingView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        anchorView = hasViews.internalFindViewById(R.id.home_root_view);
        pendingPrintBadge = ( OcTextView ) hasViews.internalFindViewById(R.id.oc_bottom_pending_amount);
        offlineStatusBar = hasViews.internalFindViewById(R.id.offline_data_status_bar);
        eWalletBar = hasViews.internalFindViewById(R.id.payment_status_bar);
        offlineText = ( OcTextView ) hasViews.internalFindViewById(R.id.oc_offline_transactions_message);
        activityTab = hasViews.internalFindViewById(R.id.oc_btn_checking);
        eWalletText = ( OcTextView ) hasViews.internalFindViewById(R.id.oc_epayment_message);
        syncIcon = hasViews.internalFindViewById(R.id.oc_icon_uploading);
        syncButton = hasViews.internalFindViewById(R.id.oc_btn_uploading);
        // Each listener is attached only if its view exists, so a layout without one of these ids
        // just loses that click action instead of failing.
        if (toolbar != null) {
            toolbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.finishPage();
                }
            });
        }
        if (dineInTab != null) {
            dineInTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.onTableTapped();
                }
            });
        }
        if (tableTab != null) {
            tableTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.discardTableChanges();
                }
            });
        }
        if (nowTab != null) {
            nowTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.discardNowChanges();
                }
            });
        }
        if (syncButton != null) {
            syncButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.refreshTables();
                }
            });
        }
        if (activityTab != null) {
            activityTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeActivity_.this.openEWalletOrder();
                }
            });
        }
        // Called last so that every field and listener above is already in place when home setup
        // starts.
        setupHome();
    }

    private void readIntentExtras() {
        Bundle extras__ = getIntent().getExtras();
        // A launch intent without extras leaves hostInfo and trackingSource at their current
        // values.
        if (extras__ == null) {
            return;
        }
        // A field changes only when its key is present, so a later intent without
        // "notification_id" keeps the previous trackingSource.
        if (extras__.containsKey("shopHostInfo")) {
            hostInfo = (HostConfig) extras__.getSerializable("shopHostInfo");
        }
        if (extras__.containsKey("notification_id")) {
            trackingSource = extras__.getString("notification_id");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so the fields follow the replacement intent rather than the one the
        // activity was created with.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; a request code not listed below gets no further
        // handling.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1026:
                // Falling back to an empty Bundle turns missing result data into defaults: a
                // result with no data for 1026 calls onBillClosed(resultCode, 0, null, false).
                Bundle dialogResult__drcfin = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                boolean isCartSaved = dialogResult__drcfin.getBoolean("EXTRA_IS_CART_SAVED");
                int type = dialogResult__drcfin.getInt("EXTRA_DINE_TYPE");
                String cid = dialogResult__drcfin.getString("EXTRA_CART_ID");
                onBillClosed(resultCode, type, cid, isCartSaved);
                return;
            case 1025:
                // With no data, the empty Bundle's getInt yields 0, so onDineTypeResult receives
                // type 0.
                int type1 = (data != null && data.getExtras() != null) ? data.getExtras().getInt("EXTRA_DINE_TYPE") : new Bundle().getInt("EXTRA_DINE_TYPE");
                onDineTypeResult(resultCode, type1);
                return;
            case 1015:
                Bundle dialogResult__drcfin5 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int total = dialogResult__drcfin5.getInt("total");
                onNotificationResult(resultCode, total);
                return;
            case 1014:
                Bundle dialogResult__drcfin6 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // Each extra is fetched through its own null-checked expression, but all read the
                // same result Bundle; missing strings come back null, ints 0 and booleans false.
                String shippingName = dialogResult__drcfin6.getString("EXTRA_TAKEAWAY_NAME");
                Bundle dialogResult__drcfin7 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int queue = dialogResult__drcfin7.getInt("EXTRA_TAKEAWAY_QUEUE_NO");
                Bundle dialogResult__drcfin8 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String shippingNote = dialogResult__drcfin8.getString("EXTRA_TAKEAWAY_NOTE");
                Bundle dialogResult__drcfin9 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                boolean needSave = dialogResult__drcfin9.getBoolean("EXTRA_NEED_SAVE_BILL");
                Bundle dialogResult__drcfin10 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                boolean isCharge = dialogResult__drcfin10.getBoolean("EXTRA_IS_CHARGE");
                Bundle dialogResult__drcfin11 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int provider = dialogResult__drcfin11.getInt("EXTRA_DELIVERY_PROVIDER");
                onBillSaved(resultCode, shippingName, queue, shippingNote, needSave, isCharge, provider);
                return;
            case 1013:
                Bundle dialogResult__drcfin12 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // Null when the member extra is absent; a value of another class throws
                // ClassCastException on this cast.
                MemberAccountInfo selectedInfo = (MemberAccountInfo) dialogResult__drcfin12.getSerializable("EXTRA_MEMBER_DATA");
                onMemberSelected(resultCode, selectedInfo);
                return;
            case 1010:
                Bundle dialogResult__drcfin13 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int printingFailedCount = dialogResult__drcfin13.getInt("FAILED_PRINTING_COUNT");
                onPrintQueueResult(resultCode, printingFailedCount);
                return;
            case 1008:
                Bundle dialogResult__drcfin14 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                TableData tableData = (TableData) dialogResult__drcfin14.getSerializable("KEY_TABLE_DATA");
                Bundle dialogResult__drcfin15 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // Missing byte defaults to 0, the same as a missing int.
                byte billAction = dialogResult__drcfin15.getByte("KEY_BILL_CHOOSE_STATE");
                Bundle dialogResult__drcfin16 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                boolean createNew = dialogResult__drcfin16.getBoolean("KEY_IS_CREATE_NEW");
                Bundle dialogResult__drcfin17 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String selectedCartId = dialogResult__drcfin17.getString("KEY_SELECT_CART_ID");
                onSelectBillResult(resultCode, createNew, selectedCartId, tableData, billAction);
                return;
            case 1007:
                Bundle dialogResult__drcfin18 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int customerCount = dialogResult__drcfin18.getInt("EXTRA_CUSTOMER_COUNT");
                Bundle dialogResult__drcfin19 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String note = dialogResult__drcfin19.getString("EXTRA_TAKEAWAY_NOTE");
                Bundle dialogResult__drcfin20 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // For this code EXTRA_DINE_TYPE is read as a Serializable DineType, while codes
                // 1025 and 1026 read the same key as an int, so the sender must put the matching
                // type for each code.
                DineType dineType = (DineType) dialogResult__drcfin20.getSerializable("EXTRA_DINE_TYPE");
                Bundle dialogResult__drcfin21 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int numberId = dialogResult__drcfin21.getInt("EXTRA_TABLE_NUMBER");
                Bundle dialogResult__drcfin22 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String name = dialogResult__drcfin22.getString("EXTRA_TAKEAWAY_NAME");
                Bundle dialogResult__drcfin23 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String cid2 = dialogResult__drcfin23.getString("CART_ID");
                onDeliveryResult(resultCode, cid2, dineType, numberId, name, customerCount, note);
                return;
            case 1006:
                Bundle dialogResult__drcfin24 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String deleteReason = dialogResult__drcfin24.getString("CART_EDIT_DELETE_REASON");
                onRemarkResult(resultCode, deleteReason);
                return;
            case 1005:
                Bundle dialogResult__drcfin25 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String cartId = dialogResult__drcfin25.getString("CART_ID");
                onCustomerEdited(resultCode, cartId);
                return;
            case 1004:
                // Codes 1004, 1011 and 1012 pass only resultCode; any returned data is ignored.
                onRefreshResult(resultCode);
                return;
            case 1003:
                Bundle dialogResult__drcfin26 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String deleteReason1 = dialogResult__drcfin26.getString("CART_EDIT_DELETE_REASON");
                onNoteEdited(resultCode, deleteReason1);
                return;
            case 1002:
                Bundle dialogResult__drcfin27 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int cellIndex = dialogResult__drcfin27.getInt("CELL_INDEX");
                Bundle dialogResult__drcfin28 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String itemId = dialogResult__drcfin28.getString("ITEM_ID");
                Bundle dialogResult__drcfin29 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String discountId = dialogResult__drcfin29.getString("DISCOUNT_ID");
                Bundle dialogResult__drcfin30 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String surchargeId = dialogResult__drcfin30.getString("SURCHARGE_ID");
                Bundle dialogResult__drcfin31 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // Read as a raw ArrayList, so the element type is not checked here and a wrong
                // element type only fails where onLabelEdited uses the items.
                ArrayList batchItems = (ArrayList) dialogResult__drcfin31.getSerializable("BATCH_ITEMS");
                onLabelEdited(resultCode, cellIndex, itemId, discountId, surchargeId, batchItems);
                return;
            case 1011:
                onUpdateReminderResult(resultCode);
                return;
            case 1012:
                onSubscriptionResult(resultCode);
                return;
            case 4105:
                Bundle dialogResult__drcfin33 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                long redeemPoints1 = dialogResult__drcfin33.getLong("EXTRA_REDEEM_POINTS");
                Bundle dialogResult__drcfin34 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // BigDecimal extras come back null when absent, while the long extras default to
                // 0.
                BigDecimal redeemMoney1 = (BigDecimal) dialogResult__drcfin34.getSerializable("EXTRA_REDEEM_MONEY");
                Bundle dialogResult__drcfin35 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String cid3 = dialogResult__drcfin35.getString("EXTRA_CART_CID");
                Bundle dialogResult__drcfin36 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                BigDecimal priceAfter1 = (BigDecimal) dialogResult__drcfin36.getSerializable("EXTRA_PRICE_AFTER_REDEMPTION");
                Bundle dialogResult__drcfin37 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                long memberId1 = dialogResult__drcfin37.getLong("EXTRA_MEMBER_ID");
                onChargeResult(resultCode, redeemPoints1, redeemMoney1, cid3, priceAfter1, memberId1);
                return;
            case 4100:
                Bundle dialogResult__drcfin38 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                String deleteReason2 = dialogResult__drcfin38.getString("CART_EDIT_DELETE_REASON");
                onCartDeleteConfirmed(resultCode, deleteReason2);
                return;
            case 4097:
                Bundle dialogResult__drcfin39 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // PageInfo travels as a Parcelable, not as a Serializable like the other objects.
                PageIconHelper.PageInfo pageInfo = (PageIconHelper.PageInfo) dialogResult__drcfin39.getParcelable("PAGE_INFO");
                onPageInfoResult(resultCode, pageInfo);
                return;
            case 23:
                Bundle dialogResult__drcfin40 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                // Missing start or end times become 0, so onNowTimeRangeResult must treat 0 as
                // unset.
                long starttime = dialogResult__drcfin40.getLong("START_TIME");
                Bundle dialogResult__drcfin41 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                long endtime = dialogResult__drcfin41.getLong("END_TIME");
                Bundle dialogResult__drcfin42 = (data != null && data.getExtras() != null) ? data.getExtras() : new Bundle();
                int statusType = dialogResult__drcfin42.getInt("STATUS_TYPE");
                onNowTimeRangeResult(resultCode, starttime, endtime, statusType);
                return;
        }
    }

    /**
     * Wraps an intent aimed at HomeActivity_ and adds typed setters for the extras that
     * readIntentExtras reads.
     */
    public static class HomeActivityBuilder extends ActivityIntentBuilder<HomeActivityBuilder> {

        private Fragment fragment;

        private androidx.fragment.app.Fragment supportFragment;

        public HomeActivityBuilder(Context context) {
            super(context, HomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch targets are tried in a fixed order: support fragment, then framework
            // fragment, then an Activity context, so the first one set receives the result.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                Activity activity = ( Activity ) context;
                ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
            } else {
                // When the context is not an Activity, a plain startActivity is used; the request
                // code is dropped and no result comes back.
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        public HomeActivityBuilder shopHostInfo(HostConfig shopHostInfo) {
            // Writes the same "shopHostInfo" key that readIntentExtras reads back into hostInfo.
            return super.extra("shopHostInfo", shopHostInfo);
        }
    }

}
