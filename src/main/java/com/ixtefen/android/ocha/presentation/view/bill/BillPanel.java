/*
 * Renders the current cart as a side panel and turns taps into cart actions: it lists saved and
 * staged items with summary rows, shows table, take-away, member and guest-count headers, and
 * offers charge, save, split, merge, move and delete actions. Cart state comes in through setData
 * and the other BillDetailView callbacks from a BillPanelPresenter, which this view creates and
 * subscribes on attach and unsubscribes on detach. Most actions go back out as presenter calls, or
 * as activities started for a result. The update methods all read shared state: currentCart, the
 * items list used by both adapters, and flags such as billEnabled and pendingTakeAway. The chosen
 * dine type lives in the tag on dineTypeIcon. setupViews must run before setData because it
 * creates the adapters and the swipe helper, and the popups are built lazily and only once the
 * panel has a width.
 */
package com.ixtefen.android.ocha.presentation.view.bill;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtefen.android.ocha.commonui.util.ClickGuard;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcButton;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.CartChangeCalculator;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartExtraFee;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.entity.CashDrawerSession;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.bill.model.DualScreenViewType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DeliveryProvider;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DineType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.membership.model.CartMemberData;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberRedeemData;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionManager;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.setting.OpenBillSettings;
import com.ixtefen.android.ocha.domain.interactor.tablearea.model.TableAreaOrderRecord;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.HomeActivity;
import com.ixtefen.android.ocha.presentation.view.bill.data.BillsPageMode;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillItemData;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillItemView;
import com.ixtefen.android.ocha.presentation.view.bill.view.BillItemViewImpl;
import com.ixtefen.android.ocha.presentation.view.bill.view.SplitBillItemView;
import com.ixtefen.android.ocha.presentation.view.bill.view.SplitBillItemViewImpl;
import com.ixtefen.android.ocha.presentation.view.charge.ChargeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.ChooseItemActivity;
import com.ixtefen.android.ocha.presentation.view.item.ChooseItemActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.RedeemPointsActivity_;
import com.ixtefen.android.ocha.presentation.view.membership.memberlist.MemberSelectionActivity_;
import com.ixtefen.android.ocha.presentation.widget.BaseListAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ixtefen.android.ocha.presentation.widget.SwipeActionCallback;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implements BillDetailView so the presenter can push cart state, settings and flags into the
 * panel. The only cart it holds is currentCart, which setData replaces whole on every update.
 */
public class BillPanel extends RelativeLayout implements BillDetailView {

    OcTextView tableNameText;

    OcTextView memberText;

    OcTextView itemQtyText;

    OcTextView clearButton;

    OcTextView chargeButton;

    OcTextView payButton;

    OcTextView toggleButton;

    OcTextView splitTitle;

    View outdatedWarning;

    OcTextView warningText;

    RecyclerView recyclerView;

    ImageView menuButton;

    OcTextView customerCountText;

    ImageView dineTypeIcon;

    View customerLayout;

    View dineTypeLayout;

    View billListLayout;

    View tableLayout;

    View orderLayout;

    View noteLayout;

    OcTextView takeAwayInfoText;

    View takeAwayLayout;

    ImageView dropdownArrow;

    OcTextView noteText;

    OcPriceTextView totalPriceText;

    View tableArrow;

    View checkoutButton;

    /**
     * Created on the first attach that finds a user component, and kept across later detach and
     * reattach. Methods that call it without a null check require that first attach to have
     * happened.
     */
    BillPanelPresenter presenter;
    /**
     * The cart last passed to setData, read by nearly every handler. Handlers such as
     * onTakeAwayClick, onNoteClick and onChargeButtonClick dereference it directly, so they
     * require setData to have run first.
     */
    StagingCart currentCart;
    /**
     * Normal list adapter. It is detached while split mode is on and reattached by
     * setSplitMode(false).
     */
    BillDetailAdapter adapter;
    /**
     * Selection adapter swapped in for split mode. It reads the panel's own items list and adds
     * one footer row after it.
     */
    BillItemAdapter splitAdapter;
    /**
     * More-actions popup, built once by initMoreMenu. Its buttons are kept in the fields below,
     * and updateMoreMenu reads them.
     */
    PopupWindow moreItemPopUp;

    private SwipeActionCallback swipeDeleteHelper;
    private PopupWindow taPopupWin;
    private OcTextView kitchenBtn;
    private OcTextView moveToTableBtn;
    private OcTextView deleteBtn;
    private View startTimeLayout;
    private OcTextView startTimeText;
    private View durationLayout;
    private OcTextView durationText;
    private OcTextView mergeBillBtn;
    private OcTextView splitBillBtn;
    private OcTextView noteBtn;
    private OcTextView toCurrentOrderBtn;
    private View lastDivider;

    /**
     * Set by setBillEnabled. It selects which of the three button layouts updateActionButtons
     * applies and is also read by updateMenuButton's caller path.
     */
    private boolean billEnabled = false;
    private boolean kitchenEnabled = false;
    /**
     * One of the four conditions in canCheckout. setPayEnabled updates only the checkout button,
     * not the other action buttons.
     */
    private boolean payEnabled = false;
    /**
     * Read by updateMoreMenu: while it is on, split and merge are offered only for dine-in carts.
     */
    private boolean queueNumberEnabled = false;
    /**
     * Minute ticker for the duration text. startDurationTimer replaces it, updateDuration stops
     * the old one first, and onDetachedFromWindow stops it.
     */
    private Subscription subscription;
    /**
     * Saved item waiting for a delete reason. onItemRemove sets it, confirmDeleteItem uses it, and
     * cancelDeleteItem clears it.
     */
    private CartItem selectedItem;
    private PopupWindow customerCountPop;
    private OcTextView customerCountInput;
    /**
     * True right after the guest-count popup opens, so the first digit typed replaces the shown
     * count; onNumpadClick clears it after the first digit.
     */
    private boolean freshInput = true;

    /**
     * The clickable flag from setMemberVisible. It is passed to member selection as pointEnabled
     * and gates the member-points path in startCharge.
     */
    private boolean memberSelectable = false;
    private String takeAwayTableName = "";
    private int takeAwayNumber;
    /**
     * True once applyTakeAway has stored take-away details. onChargeButtonClick and startCharge
     * then use the stored name and number instead of opening TakeAwayActivity. resetTakeAwayNumber
     * and reset clear it.
     */
    private boolean pendingTakeAway = false;
    private OpenBillSettings openBillSetting;
    /**
     * One guard shared by the table name, pay, take-away and member handlers; a tap is dropped
     * whenever isBlocked reports true.
     */
    private ClickGuard clickGuard = new ClickGuard();
    /**
     * Copy of the cart's dirty flag taken in setData. clearDirty can reset it without touching the
     * cart, and hasUnsavedChanges reports it.
     */
    private boolean dirty;

    /**
     * Rows shown by both adapters. setData clears this list and refreshItems refills it, and the
     * same list object is handed to the adapters each time, so it is reused rather than replaced.
     */
    private List<BillItemData> items = new ArrayList<>();

    public BillPanel(Context context) {
        super(context);
    }

    public BillPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the adapters, the swipe-to-delete helper and the click listeners. It dereferences
     * the view fields directly, so they must already be assigned when it runs.
     */
    void setupViews() {
        setBackgroundResource(R.drawable.oc_bg_left_divider_trans);
        // The charge button is shown only with the CHARGE permission; updateActionButtons and
        // setSplitMode apply the same rule again later.
        chargeButton.setVisibility(PermissionManager.hasPermission(UserAction.CHARGE) ? View.VISIBLE : View.GONE);
        itemQtyText.setText(getContext().getString(R.string.oc_label_total_item_qty, 0));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new BillDetailAdapter();
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                handleItemClick((BillItemData) data, position);
            }

            // Item rows open the item editor: staged rows (showContent true) in staging-update
            // mode, saved rows in plain update mode. Discount and surcharge rows open their
            // managers for the whole cart. Other row types, such as tax or rounding, do nothing on
            // tap.
            private void handleItemClick(BillItemData item, int position) {
                switch (item.type) {
                    case ITEM:
                        ChooseItemActivity_
                                .builder(BillPanel.this.getContext())
                                .itemId(item.item.itemId)
                                .clientId(item.item.clientId)
                                .mode(item.showContent ? ChooseItemActivity.CartItemMode.UPDATE_STAGING
                                        : ChooseItemActivity.CartItemMode.UPDATE)
                                .start();
                        break;
                    case DISCOUNT:
                        ManageDiscountActivity_
                                .intentBuilder(BillPanel.this.getContext())
                                .cartId(currentCart.clientId)
                                .start();
                        break;
                    case SURCHARGE:
                        ManageSurchargeActivity_
                                .intentBuilder(BillPanel.this.getContext())
                                .cartId(currentCart.clientId)
                                .start();
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setScrollBarFadeDuration(0);

        splitAdapter = new BillItemAdapter();

        // The helper allows swipes in both directions, but getSwipeDirs narrows this per row and
        // onSwiped acts only on a left swipe.
        swipeDeleteHelper = new SwipeActionCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                getContext(), recyclerView, getResources().getString(R.string.oc_button_delete)) {
            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // When the split adapter is attached, every row returns 0, so nothing can be
                // swiped in split mode.
                if (recyclerView.getAdapter() != null && !(recyclerView.getAdapter() instanceof BillItemAdapter)) {
                    int position = viewHolder.getAdapterPosition();
                    BillItemData orderItem = (BillItemData) BillPanel.this.adapter.getItem(position);
                    // only items may be swiped; saved items also need the remove permission
                    if (orderItem != null && (orderItem.type != BillItemData.BillItemType.ITEM
                            || !orderItem.showContent && !((HomeActivity) BillPanel.this.getContext())
                            .hasPermission(PermissionType.ORDER_REMOVE_ITEM))) {
                        return 0;
                    }
                    return super.getSwipeDirs(recyclerView, viewHolder);
                }
                return 0;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // A right swipe returns before super.onSwiped, so only the left direction reaches
                // the removal path.
                if (direction != ItemTouchHelper.LEFT) {
                    return;
                }

                // The position is read before super.onSwiped runs, because super may change the holder's
                // state.
                int position = viewHolder.getAdapterPosition();
                super.onSwiped(viewHolder, direction);
                // onItemRemove decides between asking for a delete reason (saved row) and removing
                // a staged row at once.
                BillItemData orderItem = (BillItemData) BillPanel.this.adapter.getItem(position);
                onItemRemove(orderItem);
            }
        };

        tableNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuard.isBlocked()) {
                    return;
                }
                onTableNameClick();
            }
        });

        payButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickGuard.isBlocked()) {
                    return;
                }

                // Pay is ignored until setData has supplied a cart, because onChargeButtonClick
                // dereferences it.
                if (currentCart == null) {
                    return;
                }

                onChargeButtonClick();
            }
        });

        // The member label is truncated at its start or its end depending on the common flag.
        memberText.setEllipsize(CommonUtils.isEnabledFlag() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a user component no presenter is made and nothing is loaded, so later presenter
        // calls in this class would have nothing to call.
        if (OchaApp.getInstance().getUserComponent() == null) {
            return;
        }
        if (presenter == null) {
            presenter = new BillPanelPresenter(this);
            OchaApp.getInstance().getUserComponent().inject(presenter);
        }
        // Settings and the cart subscription are requested on every attach, matching
        // unsubscribeAll on detach. The presenter object itself is created only once.
        presenter.loadShopSettings();
        presenter.loadPrinterSettings();
        presenter.subscribeCartUpdates();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // All three popups are dismissed so none stays open over a window this panel has left.
        if (moreItemPopUp != null) {
            moreItemPopUp.dismiss();
        }
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        if (taPopupWin != null) {
            taPopupWin.dismiss();
        }

        if (customerCountPop != null) {
            customerCountPop.dismiss();
        }

        // The duration ticker is stopped so it no longer writes to durationText after detach.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Checkout needs all four conditions: payEnabled, a cart, a saved cart, and the cart's own
     * canCheckout.
     */
    private boolean canCheckout() {
        return payEnabled
                && (null != currentCart)
                && currentCart.isPersisted()
                && (currentCart.canCheckout());
    }

    void onCheckoutClick() {

        // The click is ignored while the checkout button is disabled, so its enabled state, set
        // from canCheckout, is the gate.
        if (!checkoutButton.isEnabled()) {
            return;
        }

        if (currentCart != null && currentCart.isPersisted()) {
            PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
                // A dirty cart is reloaded from the pending order rather than printed, so
                // printAndFinish runs only on a cart with no unsaved edits.
                if (!currentCart.dirty) {
                    presenter.printAndFinish();
                } else {
                    presenter.reloadPendingOrder();
                }
                return null;
            }, null);
        }
    }

    /**
     * Picks one of three button layouts. In bill mode, a saved cart (or a dirty cart holding
     * staged items) gets an enabled pay button, plus a charge button enabled when the cart allows
     * checkout. In bill mode without such a cart, disabled pay and charge are shown when table
     * management is on; when it is off, only the bills toggle is shown. Outside bill mode, the
     * CHARGE permission decides between the charge button and a disabled pay button. Split mode
     * owns these buttons, so nothing changes while it is active.
     */
    public void updateActionButtons() {
        if (isSplitMode()) {
            return;
        }

        if (billEnabled && currentCart != null && (currentCart.isPersisted() || currentCart.dirty && currentCart.hasStagingItems())) {
            payButton.setVisibility(VISIBLE);
            payButton.setEnabled(true);
            toggleButton.setVisibility(GONE);
            chargeButton.setVisibility(PermissionManager.hasPermission(UserAction.CHARGE) ? View.VISIBLE : View.GONE);
            chargeButton.setEnabled(currentCart != null && currentCart.canCheckout());

        } else if (billEnabled) {
            // This branch reads openBillSetting directly, so bill mode without a cart expects
            // settings to have arrived through setOpenBillSetting.
            if (openBillSetting.tableManagementEnabled) {
                toggleButton.setVisibility(GONE);
                payButton.setVisibility(VISIBLE);
                chargeButton.setVisibility(PermissionManager.hasPermission(UserAction.CHARGE) ? View.VISIBLE : View.GONE);
                payButton.setEnabled(false);
                chargeButton.setEnabled(false);
            } else {
                toggleButton.setVisibility(VISIBLE);
                payButton.setVisibility(GONE);
                chargeButton.setVisibility(GONE);
            }
        } else {
            toggleButton.setVisibility(GONE);
            chargeButton.setVisibility(PermissionManager.hasPermission(UserAction.CHARGE) ? View.VISIBLE : View.GONE);
            if (PermissionManager.hasPermission(UserAction.CHARGE)) {
                payButton.setVisibility(GONE);
                chargeButton.setEnabled(currentCart != null && currentCart.canCheckout());
            } else {
                payButton.setVisibility(VISIBLE);
                payButton.setEnabled(false);
            }
        }

        // The checkout button is refreshed in every layout, except in split mode, which returned
        // above.
        updateCheckoutButton();
    }


    private void updateCheckoutButton() {

        if (checkoutButton != null) {
            checkoutButton.setEnabled(canCheckout());
        }

    }


    void onChargeButtonClick() {
        // Carts with more than 128 enabled item lines are refused with a toast naming the limit;
        // exactly 128 lines pass.
        int cartItemLimit = 128;
        if (currentCart.countEnabledItems() > cartItemLimit) {
            MessageHelper.showCustomToast(getContext().getString(R.string.oc_error_save_cart_with_many_item_lines, cartItemLimit), R.drawable.oc_ele_popup_notification);
            return;
        }

        if (currentCart.isPersisted()) {
            //If any new item to add
            if ((currentCart.stagingItems != null && !currentCart.stagingItems.isEmpty())) {
                chargeButton.setEnabled(false);
                final String tableName = getTableName();
                // Staged items on a saved cart are added through AddOrderToCartActivity, which
                // gets the cart id, its name and the label from getTableName.
                AddOrderToCartActivity_.intentBuilder(getContext())
                        .cartId(currentCart.clientId)
                        .takeAwayName(currentCart.name)
                        .tableName(tableName)
                        .startForResult(1005);
                return;
            }

            // Nothing to save: no cart additions, not dirty, and totalPrice equal to totalDisplay
            // by compareTo, so amounts that differ only in scale, such as 10.0 and 10.00, still
            // count as equal. The panel then refreshes and goes back to tables.
            if ((currentCart.cartAdditions == null || currentCart.cartAdditions.isEmpty())
                    && !currentCart.dirty && null != currentCart.totalPrice && currentCart.totalDisplay != null && currentCart.totalPrice.compareTo(currentCart.totalDisplay) == 0) {
                refresh();
                returnToTables();
                return;
            }

            // Other changes to a saved cart are saved by the presenter once the Bluetooth scan
            // requirement is met.
            PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
                presenter.saveCart();
                return null;
            }, null);
            return;
        }

        // New carts branch on the dine type stored in the dineTypeIcon tag, not on
        // currentCart.dineType.
        if (getSelectedDineType() == DineType.DINE_IN.id) {
            if (currentCart != null && currentCart.stagingTable != null) {
                PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
                    // An empty newCustomerCount counts as one guest, so "" gives 1 and "4" gives
                    // 4. The note is newNote when it is set and the saved note otherwise, the same
                    // fallback used throughout this class.
                    presenter.addDineInOrderFromTable(currentCart.stagingTable,
                            StringUtils.isEmpty(currentCart.newCustomerCount) ? 1 : Integer.parseInt(currentCart.newCustomerCount),
                            currentCart.newNote == null?currentCart.note:currentCart.newNote);
                    return null;
                }, null);
                return;
            }
            // With table management on and no staging table chosen, the whole staging cart is
            // handed to HomeActivity to be placed on a table.
            if (isOpenBillEnabled() && currentCart != null) {
                ((HomeActivity) getContext()).moveStagingCart(currentCart);
                return;
            }

            chargeButton.setEnabled(false);
            // Otherwise the open-bills screen opens in save-bill mode, prefilled with the note and
            // guest count worked out the same way as above.
            OpenBillActivity_
                    .intentBuilder(getContext())
                    .mode(BillsPageMode.SAVE_BILL)
                    .note(currentCart.newNote == null?currentCart.note:currentCart.newNote)
                    .customerCount(!StringUtils.isEmpty(currentCart.newCustomerCount) ? Integer.parseInt(currentCart.newCustomerCount) : 1)
                    .startForResult(1007);
        } else {
            // Take-away without applied details asks for them first, in create mode, prefilled
            // with the stored name, number, note and provider.
            if (!pendingTakeAway){
                chargeButton.setEnabled(false);
                TakeAwayActivity_
                        .intentBuilder(getContext())
                        .createMode(true)
                        .tableName(takeAwayTableName)
                        .number(takeAwayNumber)
                        .note(currentCart.newNote == null?currentCart.note:currentCart.newNote)
                        .provider(currentCart.provider)
                        .startForResult(1014);
            } else {
                // With take-away details already applied, the stored number is restored through
                // the presenter and the order is saved directly with the stored name and number.
                resetTakeAwayNumber(takeAwayNumber);
                saveTakeAway(takeAwayTableName, takeAwayNumber,
                        currentCart.newNote == null?currentCart.note:currentCart.newNote, currentCart.provider);
            }
        }
    }

    /**
     * Builds the table label passed to the charge and add-order screens. An active table record
     * without a number gives "area, table" from that record, with blank parts if the record is
     * null. A staging table gives the same format from the staging table. A positive table number
     * gives the numbered label. Otherwise the cart name is used. For example, tableNumber 7 with
     * no table records gives the numbered label for 7.
     */
    private String getTableName() {
        String tableName = currentCart.name;
        if (currentCart.hasTableInfoWithoutNumber()) {
            TableAreaOrderRecord tableAreaOrderRecord = currentCart.getActiveTableInfo();
            tableName = getResources().getString(R.string.oc_label_table_name_w_area_x,
                    tableAreaOrderRecord != null ? tableAreaOrderRecord.areaName : "",
                    tableAreaOrderRecord != null ? tableAreaOrderRecord.tableName : "");
        } else if (currentCart.stagingTable != null) {
            TableAreaOrderRecord table = currentCart.stagingTable;
            tableName = getResources().getString(R.string.oc_label_table_name_w_area_x, table.areaName, table.tableName);
        } else if (currentCart.tableNumber > 0) {
            tableName = getResources().getString(R.string.oc_label_table_x, currentCart.tableNumber);
        }
        return tableName;
    }

    /**
     * In split mode the toggle confirms the split. Otherwise it opens the table panel when table
     * management is on, or the open-bills screen when it is off.
     */
    void onToggleButtonClick() {
        if (splitTitle.getVisibility() == View.VISIBLE) {
            Map<String, Integer> counts = splitAdapter.getSelectedItems();
            // An empty selection leaves split mode on, so the user can keep choosing.
            if (counts != null && !counts.isEmpty()) {
                // The counts are copied first, because setSplitMode(false) calls
                // setSelectionLimit(0), which clears the same map that getSelectedItems returned.
                presenter.splitBill(new HashMap<>(counts));
                setSplitMode(false);
            }
        } else {
            if (isOpenBillEnabled()) {
                ((HomeActivity) getContext()).showTablePanel();
            } else {
                OpenBillActivity_.intentBuilder(getContext())
                        .mode(BillsPageMode.OPEN_BILL)
                        .start();
            }
        }
    }

    void cancelSplit() {
        setSplitMode(false);
    }

    void onTableNameClick() {
        if (currentCart == null) {
            return;
        }

        // A saved dine-in cart with no table at all can be moved onto a table from the table
        // panel, but only when table management is on and the context is HomeActivity.
        if (currentCart.isPersisted() && currentCart.dineType == DineType.DINE_IN.id && !currentCart.hasTableInfoWithoutNumber() && currentCart.tableNumber == 0) {
            if (isOpenBillEnabled() && getContext() instanceof HomeActivity) {
                OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", "table_name", "move_table");
                ((HomeActivity) getContext()).showStagingCart(currentCart);
                return;
            }
        }

        if (isOpenBillEnabled()) {
            // A saved cart that already has a numbered table cannot be moved from here; any other
            // cart is shown on the table panel.
            if (currentCart != null && currentCart.tableNumber > 0 && currentCart.isPersisted()) {
                return;
            }
            OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", "table_name", "move_table");
            ((HomeActivity) getContext()).showStagingCart(currentCart);
        }
    }

    void onTakeAwayClick() {
        if (clickGuard.isBlocked())
            return;

        // Only an unsaved cart can edit its take-away details. TakeAwayActivity opens in edit mode
        // (createMode false), prefilled with the stored name, number, note and provider.
        if (!currentCart.isPersisted()) {
            TakeAwayActivity_
                    .intentBuilder(getContext())
                    .createMode(false)
                    .tableName(takeAwayTableName)
                    .number(takeAwayNumber)
                    .note(currentCart.newNote == null?currentCart.note:currentCart.newNote)
                    .provider(currentCart.provider)
                    .startForResult(1014);
        }
    }

    void onMenuClick() {
        // The menu stays closed for a new cart with no rows that is neither a dine-in order nor
        // tied to a table.
        if (currentCart == null || (!currentCart.isPersisted() && this.items.isEmpty() && !currentCart.isDineInOrder() && !currentCart.hasTableInfoWithoutNumber())) {
            return;
        }
        // The menu button's screen rectangle decides whether the popup fits above it.
        final Rect targetRect = CommonUtils.getViewRect(menuButton);

        if (moreItemPopUp == null) {
            // The first open builds the popup. initMoreMenu does nothing while the panel width is
            // 0, so this path needs a laid-out panel.
            initMoreMenu();

            updateMoreMenu();
            // The popup is right-aligned to the screen: its x is the screen width minus the popup
            // width.
            int moreItemX = CommonUtils.getScreenWidth(OchaApp.getInstance().getApplicationContext()) - moreItemPopUp.getWidth();

            // Measuring against the full screen size gives the content height used to place the
            // popup vertically.
            moreItemPopUp.getContentView().measure(CommonUtils.getScreenWidth(OchaApp.getInstance().getApplicationContext()), CommonUtils.getScreenHeight(OchaApp.getInstance().getApplicationContext()));
            int popContentHieght = moreItemPopUp.getContentView().getMeasuredHeight();

            int moreItemY;
            // If the popup does not fit above the menu button, it is centred vertically in the
            // screen height minus the home menu height, with a different background. For example,
            // with the button top at 300 and content 400 tall, 300 - 400 is below 0, so y =
            // (screenHeight - 400 - menuHeight) / 2. With the top at 900, y = 900 - 400 = 500,
            // just above the button.
            if (targetRect.top - popContentHieght < 0) {
                moreItemY = (int) ((CommonUtils.getScreenHeight(OchaApp.getInstance().getApplicationContext()) - popContentHieght - getResources().getDimension(R.dimen.oc_home_menu_height)) / 2);
                moreItemPopUp.getContentView().setBackgroundResource(R.drawable.oc_cart_pop_up_selection);
            } else {
                moreItemY = targetRect.top - popContentHieght;
                moreItemPopUp.getContentView().setBackgroundResource(R.drawable.oc_bottom_pop_up_selection);
            }


            moreItemPopUp.showAtLocation(this, Gravity.NO_GRAVITY, moreItemX, moreItemY);
            // The kitchen printer is checked each time the menu is shown.
            presenter.checkKitchenPrinter();
        } else {
            // A second tap on the menu button closes an open popup; otherwise its contents are
            // refreshed and it is placed again.
            if (moreItemPopUp.isShowing()) {
                moreItemPopUp.dismiss();
            } else {
                updateMoreMenu();
                // Focusable is turned off before showing and back on after, with update() applying
                // each change. The dine-type and guest-count popups use the same sequence.
                moreItemPopUp.setFocusable(false);
                moreItemPopUp.update();
                int moreItemX = CommonUtils.getScreenWidth(OchaApp.getInstance().getApplicationContext()) - moreItemPopUp.getWidth();
                moreItemPopUp.getContentView().measure(CommonUtils.getScreenWidth(OchaApp.getInstance().getApplicationContext()), CommonUtils.getScreenHeight(OchaApp.getInstance().getApplicationContext()));
                int popContentHieght = moreItemPopUp.getContentView().getMeasuredHeight();

                int moreItemY;
                if (targetRect.top - popContentHieght < 0) {
                    moreItemY = (int) ((CommonUtils.getScreenHeight(OchaApp.getInstance().getApplicationContext()) - popContentHieght - getResources().getDimension(R.dimen.oc_home_menu_height)) / 2);
                    moreItemPopUp.getContentView().setBackgroundResource(R.drawable.oc_cart_pop_up_selection);
                } else {
                    moreItemY = targetRect.top - popContentHieght;
                    moreItemPopUp.getContentView().setBackgroundResource(R.drawable.oc_bottom_pop_up_selection);
                }
                moreItemPopUp.showAtLocation(this, Gravity.NO_GRAVITY, moreItemX, moreItemY);
                moreItemPopUp.setFocusable(true);
                moreItemPopUp.update();
                presenter.checkKitchenPrinter();
            }
        }
    }

    void onDineTypeClick() {
        if (currentCart == null) {
            return;
        }

        if (taPopupWin == null) {
            initDineTypeMenu();
            // The popup drops down from the dine-type header. The arrow points up while the popup
            // is shown, and the dismiss listener turns it back down.
            taPopupWin.showAsDropDown(dineTypeLayout);
            dropdownArrow.setImageResource(R.drawable.cart_ic_dropdown_up_small);
        } else {
            if (taPopupWin.isShowing()) {
                taPopupWin.dismiss();
            } else {
                taPopupWin.setFocusable(false);
                taPopupWin.update();
                taPopupWin.showAsDropDown(dineTypeLayout);
                dropdownArrow.setImageResource(R.drawable.cart_ic_dropdown_up_small);
                taPopupWin.setFocusable(true);
                taPopupWin.update();
            }
        }
    }

    void onCustomerCountClick() {
        if (currentCart == null) {
            return;
        }
        // freshInput is reset so the first digit typed replaces the count shown instead of
        // extending it.
        freshInput = true;
        if (customerCountPop == null) {
            initCustomerCountMenu();
            String countStr = customerCountText.getText().toString();
            // The input is seeded from the header text parsed as an integer, so "03" becomes 3; an
            // empty header gives 1.
            int count = !StringUtils.isEmpty(countStr) ? Integer.valueOf(countStr) : 1;
            customerCountInput.setText(String.valueOf(count));
            customerCountPop.showAsDropDown(customerLayout);
            customerCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_ic_dropdown_up_small, 0);
        } else {
            if (customerCountPop.isShowing()) {
                customerCountPop.dismiss();
            } else {
                customerCountPop.setFocusable(false);
                customerCountPop.update();
                String countStr = customerCountText.getText().toString();
                int count = !StringUtils.isEmpty(countStr) ? Integer.valueOf(countStr) : 1;
                customerCountInput.setText(String.valueOf(count));
                customerCountPop.showAsDropDown(customerLayout);
                customerCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_ic_dropdown_up_small, 0);
                customerCountPop.setFocusable(true);
                customerCountPop.update();
            }
        }
    }

    void onMemberClick() {
        if (clickGuard.isBlocked()) {
            return;
        }
        Long memberId = null;
        if (currentCart != null) {
            // A staging member takes priority even when it is disabled: then no member is
            // preselected, and the saved membership is not consulted. Without a staging member, an
            // enabled saved membership is preselected.
            if (currentCart.stagingMember != null) {
                if (currentCart.stagingMember.enabled) {
                    memberId = currentCart.stagingMember.getMemberId();
                }
            } else if (currentCart.membership != null && currentCart.membership.enabled) {
                memberId = currentCart.membership.getMemberId();
            }
        }
        // pointEnabled carries the clickable flag from setMemberVisible, and the chosen member
        // comes back as an activity result.
        MemberSelectionActivity_.intent(getContext())
                .pointEnabled(memberSelectable)
                .selectedMemberId(memberId)
                .startForResult(1013);
    }

    void onClearAllClick() {
        OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", null, "revert_all");
        // Reverting asks the presenter to load the cart again. refreshItems labels this same
        // button revert-all or clear-all.
        presenter.loadCart();
    }

    void onNoteClick(){
        if (currentCart == null){
            return;
        }

        // The notes screen is prefilled with the unsaved note if there is one, else the saved
        // note.
        BillNotesActivity_.intentBuilder(getContext()).note(currentCart.newNote == null?currentCart.note:currentCart.newNote).start();
    }

    void onDineTypeSelected() {
        // Reads the choice from the dineTypeIcon tag, which setIsTakeAway has just set. Any id
        // other than take-away is sent as dine-in.
        boolean selectedIsTakeAway = getSelectedDineType() == DineType.TAKE_AWAY.id;
        presenter.setDineType(selectedIsTakeAway ? DineType.TAKE_AWAY : DineType.DINE_IN);
    }

    @Override
    public void setCheckoutVisible(boolean enabled) {
        if (checkoutButton != null) {
            // The button's visibility is separate from its enabled state, which only canCheckout
            // drives.
            checkoutButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setBillEnabled(boolean enable) {
        // Both the menu button and the action buttons depend on this flag, so both are refreshed.
        this.billEnabled = enable;
        updateMenuButton();
        updateActionButtons();
    }

    @Override
    public void setPayEnabled(boolean enable) {
        // Only the checkout button depends on payEnabled, through canCheckout.
        this.payEnabled = enable;
        updateCheckoutButton();
    }

    @Override
    public void setKitchenEnabled(boolean enable) {
        kitchenEnabled = enable;
        // kitchenBtn exists only after initMoreMenu, and refreshItems applies the same rule once
        // it does. The button needs the flag, a cart, and valid items.
        if (kitchenBtn != null) {
            kitchenBtn.setVisibility(kitchenEnabled && currentCart != null && currentCart.hasValidItems() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setMemberVisible(boolean selected, boolean clickable) {
        // selected controls whether the member label shows; clickable is kept for onMemberClick
        // and startCharge.
        memberText.setVisibility(selected ? View.VISIBLE : View.GONE);
        this.memberSelectable = clickable;
    }

    @Override
    public void setMemberInfo(MemberAccountInfo member) {
        // Only an enabled member changes the label. Otherwise the label keeps whatever setData or
        // selectMember last set.
        if (member != null && member.enabled) {
            memberText.setText(member.getName());
            memberText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_white));
            memberText.setSelected(true);
            memberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_member_selected, 0, 0, 0);
        }
    }

    @Override
    public void setMemberPointInfo(MemberRedeemData data) {
        // The staging member takes priority over the saved membership for the member id passed to
        // redemption.
        CartMemberData cartMemberData = currentCart.hasStagingMember() ? currentCart.stagingMember : currentCart.membership;
        // Redemption is offered only when the rule exists and is enabled, the member has a
        // positive point total, and the redeemable money is above zero. Failing any one of these
        // goes straight to the charge screen.
        if (data != null && data.getRedeemRule() != null && Boolean.TRUE.equals(data.getRedeemRule().getIsEnabled()) && data.getMemberAccountInfo() != null && data.getMemberAccountInfo().getTotalPoint() > 0 && data.getMoneyRedeemable().compareTo(BigDecimal.ZERO) > 0) {
            ((HomeActivity) getContext()).setDualScreenView(DualScreenViewType.BILL.getId());
            RedeemPointsActivity_.intentBuilder(getContext())
                    .memberId(cartMemberData.getMemberId().longValue())
                    .redeemInfo(data)
                    .moneyPayable(currentCart.totalDisplay)
                    .cartId(currentCart.clientId)
                    .startForResult(4105);
        } else {
            // The cart is handed to ChargeActivity through the staging holder as a new StagingCart built
            // from currentCart, rather than through the intent.
            com.ixtefen.android.ocha.presentation.helper.StagingCart.stage("EXTRA_STAGING_CART", new StagingCart(currentCart));
            ChargeActivity_.intentBuilder(getContext())
                    .cartKey(currentCart.getMembershipId())
                    .total(currentCart.totalDisplay)
                    .canSplit(currentCart.hasMultipleItems())
                    .tableName(getTableName())
                    .startForResult(1026);
        }
    }

    @Override
    public void setQueueNumberEnable(boolean enabled) {
        queueNumberEnabled = enabled;
        // Menu visibility depends on this flag, so the menu is refreshed at once.
        updateMoreMenu();
    }

    @Override
    public void showOutdatedWarning(int items) {
        // The warning layout is inflated from its ViewStub on first use.
        inflateOutdatedWarning();
        outdatedWarning.setVisibility(View.VISIBLE);
        // Singular only for exactly 1: items = 1 picks the singular text, while 0, 2 and above
        // pick the plural.
        if(items != 0 && items < 2){
            warningText.setText(getResources().getString(R.string.oc_label_warning_delete_outdated_bill_singular, String.valueOf(items)));
        }else {
            warningText.setText(getResources().getString(R.string.oc_label_warning_delete_outdated_bill_plural, String.valueOf(items)));
        }
    }

    @Override
    public void hideOutdatedWarning() {
        // Does nothing if the warning was never inflated or is already hidden.
        if (outdatedWarning != null && outdatedWarning.getVisibility() == View.VISIBLE) {
            outdatedWarning.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the charge screen to continue an existing payment, passing its id and the amount
     * already paid, with splitting turned off. The cart travels through the staging holder as a
     * new StagingCart copy, as in the other charge paths.
     */
    public void openCharge(long paymentId, BigDecimal paidAmount, BigDecimal total, long cartKey) {
        com.ixtefen.android.ocha.presentation.helper.StagingCart.stage("EXTRA_STAGING_CART", new StagingCart(currentCart));
        ChargeActivity_.intentBuilder(getContext())
                .total(total)
                .cartKey(cartKey)
                .paidAmount(paidAmount)
                .paymentId(paymentId)
                .canSplit(false)
                .tableName(getTableName())
                .startForResult(1026);
    }

    @Override
    public void setLoading(boolean enable) {
        // Loading is shown as the HomeActivity badge, and is skipped when the context is anything
        // else.
        if (getContext() instanceof HomeActivity) {
            ((HomeActivity) getContext()).setBadgeVisible(enable);
        }
    }

    @Override
    public void setData(StagingCart stagingCart) {
        // hasUnsavedChanges reads this copy of the flag, which clearDirty can later clear without
        // touching the cart.
        dirty = stagingCart.dirty;
        currentCart = stagingCart;
        updateCheckoutButton();

        if (currentCart.stagingMember != null) {
            if (!memberText.getText().equals(getContext().getString(R.string.oc_label_member))) {
                presenter.loadMemberInfo(currentCart.stagingMember.getMemberId());
            }
        } else {
            // With no staging member, an enabled saved membership is loaded; a missing or disabled
            // one resets the label to its default text, colour and icon.
            if (currentCart.membership != null && currentCart.membership.enabled) {
                presenter.loadMemberInfo(currentCart.membership.getMemberId());
            } else {
                memberText.setText(R.string.oc_label_member);
                memberText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_more_button_text));
                memberText.setSelected(false);
                memberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_member_normal, 0, 0, 0);
            }
        }

        // A new dine-in cart with no guest count gets "1" written into the passed cart itself, so
        // later saves see one guest.
        if (!stagingCart.isPersisted() && stagingCart.isDineInOrder() && StringUtils.isEmpty(stagingCart.newCustomerCount)) {
            stagingCart.newCustomerCount = "1";
        }

        // items is emptied here and refilled only by refreshItems, so the early-return path below
        // shows an empty list.
        items.clear();
        updateTableName();

        // The tag records the cart's dine type for getSelectedDineType. The icon shows dine-in for
        // both dine-in and DINE_NA.
        dineTypeIcon.setTag(stagingCart.dineType);
        if (stagingCart.dineType == DineType.DINE_IN.id) {
            dineTypeIcon.setImageResource(R.drawable.cart_ic_dine_in);
        } else if (stagingCart.dineType == DineType.TAKE_AWAY.id) {
            dineTypeIcon.setImageResource(R.drawable.cart_ic_take_away);
            // A new take-away cart with no take-away name yet asks the presenter for an order
            // number.
            if (!currentCart.isPersisted() && StringUtils.isEmpty(takeAwayTableName)) {
                presenter.loadTakeAwayOrderNumber();
            }
        } else if (stagingCart.dineType == DineType.DINE_NA.id) {
            dineTypeIcon.setImageResource(R.drawable.cart_ic_dine_in);
        }

        boolean emptyCart = (currentCart.cartItems == null || currentCart.cartItems.isEmpty())
                && (currentCart.cartCharges == null || currentCart.cartCharges.isEmpty())
                && (currentCart.stagingExtraFees == null || currentCart.stagingExtraFees.isEmpty())
                && (currentCart.stagingItems == null || currentCart.stagingItems.isEmpty())
                && currentCart.tableNumber != 0;

        if (emptyCart) {
            // The reset binds the just-cleared items list, so the adapter shows no rows, and any
            // half-swiped row is restored.
            itemAdapterReset();

            swipeDeleteHelper.reset();
            totalPriceText.setPrice(BigDecimal.ZERO);

            updateActionButtons();
            updateMenuButton();
            return;
        }

        // In split mode the guest header stays hidden, as setSplitMode left it.
        if (!isSplitMode()) {
            customerLayout.setVisibility(currentCart.dineType == DineType.DINE_IN.id ? View.VISIBLE : View.GONE);
        }
        // The guest count is shown with two digits. A new cart with no count shows "01", and a
        // saved cart shows its stored count, e.g. 3 as "03". A typed count of "7" gains a leading
        // zero to become "07", while "12" is left as is.
        if (StringUtils.isEmpty(currentCart.newCustomerCount)) {
            if (currentCart.isPersisted()) {
                customerCountText.setText(String.format(Locale.getDefault(), "%02d", currentCart.customerCount));
            } else {
                customerCountText.setText(String.format(Locale.getDefault(), "%02d", 1));
            }
        } else {
            String content = currentCart.newCustomerCount;
            if (content.length() < 2) {
                content = "0" + content;
            }
            customerCountText.setText(content);
        }
        noteText.setVisibility(!StringUtils.isEmpty(currentCart.note)
                && (currentCart.newNote == null) || !StringUtils.isEmpty(currentCart.newNote) ? View.VISIBLE : View.GONE);
        // The note shown is the unsaved note if set, else the saved note.
        noteText.setText(currentCart.newNote == null?currentCart.note:currentCart.newNote);

        // The popups are built here if they were not built before. Each call does nothing once its
        // popup exists, or while the panel width is still 0.
        initMoreMenu();
        initDineTypeMenu();
        initCustomerCountMenu();

        itemQtyText.setText(getContext().getString(R.string.oc_label_total_item_qty, currentCart.getTotalQuantity()));
        // An issued-bill icon follows the quantity when the cart has a first issue time above 0;
        // otherwise the end drawable is removed.
        itemQtyText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, currentCart.getFirstIssueBillTime() > 0 ? R.drawable.bills_ic_issued : 0, 0);
        // The total uses the cart's display total, not totalPrice.
        totalPriceText.setPrice(currentCart.totalDisplay);

        refreshItems();
    }

    private void itemAdapterReset() {
        // Rebinds the adapter to the shared items list and redraws every row.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    public void updateMenuButton() {
        // The menu is offered for any cart tied to a table, a dine-in order, or a cart with staged
        // or saved items.
        boolean menuVisible = currentCart != null
                && (currentCart.hasTableInfoWithoutNumber()
                || currentCart.isDineInOrder()
                || currentCart.tableNumber != 0
                || currentCart.hasStagingItems()
                || (currentCart.cartItems != null && !currentCart.cartItems.isEmpty()));
        // Split mode always hides the menu, whatever the cart holds.
        menuVisible &= !isSplitMode();
        menuButton.setVisibility(menuVisible ? View.VISIBLE : View.GONE);
    }

    private void inflateOutdatedWarning() {
        // Inflates the ViewStub once and wires its keep-bill button. Later calls find
        // outdatedWarning set and do nothing.
        if (outdatedWarning == null) {
            outdatedWarning = ((ViewStub) findViewById(R.id.warning_outdated_bill)).inflate();

            outdatedWarning.findViewById(R.id.oc_btn_keep_bill).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeping the bill needs a network connection. Offline, an error dialog is
                    // shown and the warning stays visible.
                    if (!NetworkUtils.isConnected()) {
                        MessageHelper.showDialog(getContext(), R.string.oc_error_network);
                        return;
                    }
                    outdatedWarning.setVisibility(View.GONE);
                    // Online, the warning hides and the presenter reloads the bill detail for the
                    // current cart.
                    presenter.loadBillDetail((Cart) currentCart);
                }
            });

            warningText = (OcTextView) outdatedWarning.findViewById(R.id.oc_tv_warning);
        }
    }

    private void updateTableName() {
        // Chooses the header in priority order: numbered table, active table record, staging
        // table, saved named cart, then defaults for new carts. The first, second and fourth cases
        // lock dine-type selection, and the default case unlocks it. Nothing happens without a
        // cart.
        if (currentCart != null) {
            if (currentCart.tableNumber > 0) {
                tableNameText.setText(getContext().getString(R.string.oc_label_table_x, currentCart.tableNumber));
                disableDineTypeSelection();
            } else if (currentCart.hasTableInfoWithoutNumber()) {
                TableAreaOrderRecord tableAreaOrderRecord = currentCart.getActiveTableInfo();
                // A table record that resolves to null leaves the previous header text in place.
                if (tableAreaOrderRecord != null) {
                    tableNameText.setText(getContext().getString(R.string.oc_label_table_name_w_area_x, tableAreaOrderRecord.areaName, tableAreaOrderRecord.tableName));
                }
                disableDineTypeSelection();
            } else if (currentCart.stagingTable != null) {
                // A staging table shows "area, table" but leaves dine-type selection as it was.
                tableNameText.setText(getContext().getString(R.string.oc_label_table_name_w_area_x, currentCart.stagingTable.areaName, currentCart.stagingTable.tableName));
            } else if (!StringUtils.isEmpty(currentCart.name) && currentCart.isPersisted()) {
                // A saved named take-away cart shows its name and queue number in the take-away
                // layout. Other saved named carts show the name as the title.
                if (currentCart.dineType == DineType.TAKE_AWAY.id) {
                    showTakeAwayInfo(currentCart.name, currentCart.getQueueNumber());
                } else {
                    tableNameText.setText(currentCart.name);
                }
                disableDineTypeSelection();
            } else {
                enableDineTypeSelection();
                // With table management off, or open bill off, a new cart shows its take-away
                // number if it has one; otherwise it shows a current-sale title when it holds
                // anything and a no-sale title when it holds nothing. In every other case,
                // including when no settings have arrived, the header asks to choose a table
                // unless a take-away number exists.
                if (openBillSetting != null && (!openBillSetting.tableManagementEnabled || !openBillSetting.enabled)) {
                    if (currentCart.dineType == DineType.TAKE_AWAY.id && takeAwayNumber > 0) {
                        showTakeAwayInfo(takeAwayTableName, takeAwayNumber);
                    } else if (currentCart.cartItems != null && !currentCart.cartItems.isEmpty()
                            || currentCart.cartCharges != null && !currentCart.cartCharges.isEmpty()
                            || currentCart.stagingExtraFees != null && !currentCart.stagingExtraFees.isEmpty()
                            || currentCart.stagingItems != null && !currentCart.stagingItems.isEmpty()) {
                        tableNameText.setText(R.string.oc_title_current_sale);
                    } else {
                        tableNameText.setText(R.string.oc_title_no_sale);
                    }
                }else {
                    if (currentCart.dineType == DineType.TAKE_AWAY.id) {
                        if (takeAwayNumber > 0) {
                            showTakeAwayInfo(takeAwayTableName, takeAwayNumber);
                        } else {
                            tableNameText.setText(R.string.oc_label_choose_table);
                        }
                    } else {
                        tableNameText.setText(R.string.oc_label_choose_table);
                    }
                }
            }
            // A take-away cart that is saved or has a number swaps the table title for the
            // take-away layout. Only an unsaved one stays tappable and shows the arrow.
            if (currentCart.dineType == DineType.TAKE_AWAY.id && (currentCart.isPersisted() || takeAwayNumber > 0)) {
                takeAwayLayout.setVisibility(VISIBLE);
                tableNameText.setVisibility(GONE);
                if (currentCart.isPersisted()){
                    takeAwayLayout.setEnabled(false);
                    tableArrow.setVisibility(GONE);
                }else{
                    takeAwayLayout.setEnabled(true);
                    tableArrow.setVisibility(VISIBLE);
                }
            } else {
                takeAwayLayout.setVisibility(GONE);
                tableNameText.setVisibility(VISIBLE);
            }
        }
    }

    private void showTakeAwayInfo(String takeAwayTableName, int ordinal) {
        // The ticket code is built from server time and the number, and is used only to compare
        // against the given name.
        String codeStr = CommonUtils.formatTicketCode(LoginSession.getServerTime(), ordinal);
        String numberStr = getContext().getString(R.string.oc_label_number);
        String tableStr = CommonUtils.formatTableNumber(getContext(), ordinal, true);

        // The name is appended in brackets only when it is non-empty and differs from that ticket
        // code, so a name equal to the generated code is not shown twice.
        String showStr = !codeStr.equals(takeAwayTableName) && !TextUtils.isEmpty(takeAwayTableName) ? String.format("%s (%s)", tableStr, takeAwayTableName) : tableStr;

        SpannableString showSpan = new SpannableString(showStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.oc_text_dark_2));
        // The first characters, as many as the number label has, are drawn in a darker colour.
        showSpan.setSpan(colorSpan, 0, numberStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        takeAwayInfoText.setText(showSpan);
    }

    private void initMoreMenu() {
        // Builds the more-actions popup once, and only after the panel has a width. Its buttons
        // are kept in fields for updateMoreMenu, and each button dismisses the popup before
        // acting.
        if (moreItemPopUp == null && getWidth() > 0) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.ocha_view_menu_bill, null);
            kitchenBtn = (OcTextView) v.findViewById(R.id.oc_btn_kitchen);
            kitchenBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", null, "send_kitchen");
                    moreItemPopUp.dismiss();
                    // Sending to the kitchen prints the bill through the presenter once the
                    // Bluetooth scan requirement is met.
                    PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
                        presenter.printBill();
                        return null;
                    }, null);
                }
            });
            moveToTableBtn = (OcTextView) v.findViewById(R.id.oc_btn_move_table);
            moveToTableBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreItemPopUp.dismiss();
                    OchaApp.getInstance().getModuleHelper().trackEvent("click", "ocha_pos_cart", "more_button", "move_table");
                    // With table management on, a saved cart on a numbered table stays put. Any
                    // other cart is shown on the table panel to pick a new table.
                    if (isOpenBillEnabled()) {
                        if (currentCart != null && currentCart.tableNumber > 0 && currentCart.isPersisted()) {
                            return;
                        }
                        ((HomeActivity) getContext()).showStagingCart(currentCart);
                        return;
                    }

                    // Without table management, only a cart on a numbered table can edit its guest
                    // count and note, through EditTableActivity. The count falls back to the saved
                    // count, or to 1 for a new cart.
                    if (currentCart != null && currentCart.tableNumber > 0) {
                        int customerCount = StringUtils.isEmpty(currentCart.newCustomerCount) ?
                                (currentCart.isPersisted() ? currentCart.customerCount : 1)
                                : Integer.parseInt(currentCart.newCustomerCount);

                        // Without settings the tap only closes the menu.
                        if (openBillSetting != null) {
                            EditTableActivity_.intentBuilder(getContext())
                                    .onlyMoveTableWithMagtOff(openBillSetting.tableManagementEnabled)
                                    .customerNo(customerCount)
                                    .note(currentCart.newNote == null?currentCart.note:currentCart.newNote)
                                    .onlyUpdateCount(true)
                                    .cartId(currentCart.clientId)
                                    .start();
                        }
                    }
                }
            });

            deleteBtn = (OcTextView) v.findViewById(R.id.oc_btn_delete_bill);
            deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreItemPopUp.dismiss();
                    if (currentCart != null) {
                        // The bill is deleted only after a reason comes back as the result of this
                        // screen.
                        DeleteReasonActivity_.intentBuilder(getContext()).deleteConfirmation(R.string.oc_button_confirm_delete_bill).startForResult(1003);
                    }
                }
            });
            startTimeLayout = v.findViewById(R.id.oc_start_time_layout);
            startTimeText = (OcTextView) v.findViewById(R.id.oc_text_start_time);
            durationLayout = v.findViewById(R.id.oc_duration_layout);
            durationText = (OcTextView) v.findViewById(R.id.oc_text_duration);

            toCurrentOrderBtn = (OcTextView) v.findViewById(R.id.oc_btn_add_bill_to_current_table);
            toCurrentOrderBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreItemPopUp.dismiss();
                    // Adding the bill to the current table applies only to carts with a table
                    // record and no number.
                    if (currentCart == null || !currentCart.hasTableInfoWithoutNumber()) {
                        return;
                    }
                    // With unsaved edits, the dialog warns that they are discarded, and the bill
                    // is added only on the positive answer.
                    if (currentCart.dirty) {
                        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(getContext())
                                .content(R.string.oc_label_discard_unsave_changes_msg)
                                .positiveText(R.string.oc_button_discard)
                                .negativeText(R.string.oc_button_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        presenter.addBillFromCart(currentCart);
                                    }
                                }).build());
                        return;
                    }
                    presenter.addBillFromCart(currentCart);
                }
            });

            splitBillBtn = (OcTextView) v.findViewById(R.id.oc_btn_split_bill);
            splitBillBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreItemPopUp.dismiss();
                    // Split is available only for saved carts.
                    if (currentCart == null || !currentCart.isPersisted()) {
                        return;
                    }

                    // setSplitMode(true) runs first to swap the buttons. setSelectionLimit then
                    // clears old choices and sets the limit to the cart's total quantity, and the
                    // split adapter takes the current rows.
                    setSplitMode(true);
                    splitAdapter.setSelectionLimit(currentCart.getTotalQuantity());
                    splitAdapter.setItems(items);
                    recyclerView.setAdapter(splitAdapter);
                }
            });
            mergeBillBtn = (OcTextView) v.findViewById(R.id.oc_btn_merge_bill);
            mergeBillBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreItemPopUp.dismiss();
                    if (currentCart == null || !currentCart.isPersisted()) {
                        return;
                    }

                    // With unsaved edits, merging also needs a discard confirmation.
                    if (currentCart.dirty) {
                        MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(getContext())
                                .content(R.string.oc_label_discard_unsave_changes_msg)
                                .positiveText(R.string.oc_button_discard)
                                .negativeText(R.string.oc_button_cancel)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        dialog.dismiss();
                                        // After discarding, the staging cart is loaded again and
                                        // the merge picker opens when a value arrives. A load
                                        // error shows a database toast instead.
                                        presenter.loadStagingCart(new rx.Subscriber<StagingCart>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                MessageHelper.showToast(R.string.oc_error_database);
                                            }

                                            @Override
                                            public void onNext(StagingCart stagingCart) {
                                                openMergeSelect(stagingCart);
                                            }

                                            private void openMergeSelect(StagingCart stagingCart) {
                                                MergeCartSelectActivity_.intentBuilder(getContext())
                                                        .start();
                                            }
                                        });
                                    }
                                }).build());

                    } else {
                        List<CartExtraFee> surcharges = currentCart.getActiveExtraFees();
                        // A cart with an active discount or an active surcharge triggers a yes/no
                        // warning before the merge picker opens; answering no leaves the cart
                        // unchanged.
                        if (currentCart.hasActiveDiscount() || (surcharges != null && !surcharges.isEmpty())) {
                            MessageHelper.showImmersiveDialog(new MaterialDialog.Builder(BillPanel.this.getContext())
                                    .content(R.string.oc_label_merge_no_discount_tips)
                                    .positiveText(R.string.oc_button_yes)
                                    .negativeText(R.string.oc_button_no)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                            MergeCartSelectActivity_.intentBuilder(getContext())
                                                    .start();
                                        }
                                    }).build());
                        } else {
                            MergeCartSelectActivity_.intentBuilder(getContext())
                                    .start();
                        }
                    }
                }
            });
            noteBtn = (OcTextView)v.findViewById(R.id.oc_btn_bill_notes);
            noteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreItemPopUp.dismiss();
                    // The notes screen gets the same note fallback as onNoteClick.
                    BillNotesActivity_.intentBuilder(getContext()).note(currentCart.newNote == null?currentCart.note:currentCart.newNote).start();
                }
            });
            lastDivider = v.findViewById(R.id.last_divider);
            if (moreItemPopUp != null) {
                moreItemPopUp.dismiss();
            }
            // Fixed width of 260 dp, converted to pixels with the display density; the height
            // wraps the content.
            moreItemPopUp = new PopupWindow(v, (int) (260 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
            moreItemPopUp.setFocusable(true);
            // Touches outside close the popup, and a transparent background drawable is set on it.
            moreItemPopUp.setOutsideTouchable(true);
            moreItemPopUp.setBackgroundDrawable(new ColorDrawable(0));
            // The popup content is put into the same immersive mode used by the other popups in
            // this class.
            MessageHelper.enterImmersiveMode(moreItemPopUp.getContentView());
        }
    }

    public boolean isOpenBillEnabled() {
        // Only the table-management flag counts here. resetTakeAwayNumber and updateTableName also
        // look at openBillSetting.enabled.
        return openBillSetting != null && openBillSetting.tableManagementEnabled;
    }

    @Override
    public void setOpenBillSetting(OpenBillSettings settings) {
        // A null settings object is ignored, keeping the last settings. A new one redraws the
        // header, whose defaults depend on it.
        if (settings == null) {
            return;
        }
        openBillSetting = settings;
        updateTableName();
    }

    private void updateDuration() {
        // Times here are in seconds: the difference from clientTime is compared with 86400 per
        // day.
        long now = TimeUtils.now();
        long seconds = now - currentCart.clientTime;
        int oneDaySeconds = 86400;
        // Past one day the text shows whole days and no ticker is started. Within a day, any
        // running ticker is stopped and a fresh one starts from clientTime.
        if (seconds > oneDaySeconds) {
            // Whole days are truncated, so anything from 172800 to 259199 seconds reads as 2 days.
            int day = (int) (seconds / oneDaySeconds);
            if (day == 1) {
                durationText.setText(getContext().getString(R.string.oc_label_x_day_singular, 1));
            } else {
                durationText.setText(getContext().getString(R.string.oc_label_x_day_plural, day));
            }
        } else {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            startDurationTimer(currentCart.clientTime);
        }
    }

    /**
     * Formats the time elapsed since startTime as days, or within a day as two-digit hours and
     * minutes, dropping the seconds. For example, 3725 seconds gives hour 1 ("01", singular text)
     * with 125 seconds left, so min is 2 ("02", plural text), and the two are joined by a space.
     */
    private static String formatDuration(long startTime) {
        long now = TimeUtils.now();
        String text;
        long seconds = now - startTime;
        int oneDaySeconds = 86400;
        if (seconds > oneDaySeconds) {
            int day = (int) (seconds / oneDaySeconds);
            if (day == 1) {
                text = OchaApp.getInstance().getString(R.string.oc_label_x_day_singular, 1);
            } else {
                text = OchaApp.getInstance().getString(R.string.oc_label_x_day_plural, day);
            }
        } else {
            long hour = 0;
            int oneHourSeconds = 3600;
            if (seconds >= oneHourSeconds) {
                hour = seconds / oneHourSeconds;
                seconds = seconds - oneHourSeconds * hour;
            }
            long min = 0;
            if (seconds >= 60) {
                min = seconds / 60;
            }

            String hourText = "";

            if (hour == 1) {
                hourText = OchaApp.getInstance().getString(R.string.oc_label_x_hour_singular_string,  "01");
            } else if (hour > 0) {
                hourText = OchaApp.getInstance().getString(R.string.oc_label_x_hour_plural_string,  String.format("%02d", hour));
            }

            String minText = "";
            // Zero and one minute both use the singular text, so 59 seconds reads as the "00"
            // minute text alone.
            if (min <= 1) {
                minText = OchaApp.getInstance().getString(R.string.oc_label_x_min_singular_string, String.format("%02d",min));
            } else {
                minText = OchaApp.getInstance().getString(R.string.oc_label_x_min_plural_string, String.format("%02d",min));
            }

            // With no whole hour only the minute text is returned.
            if(hour == 0){
                text = minText;
            }else{
                text =  (hourText + " " +minText);
            }
        }
        return text;
    }

    /**
     * Shows the duration now, then refreshes it on a minute ticker stored in subscription. Callers
     * stop any previous ticker first, as updateDuration does.
     */
    private void startDurationTimer(long startTime) {
        long now = TimeUtils.now();
        long seconds = now - startTime;
        // Beyond a day no ticker is started and the text is left as it was.
        if (seconds > 86400) {
            return;
        }

        if (seconds >= 60) {
            // seconds becomes the part of the current minute already passed, e.g. 125 becomes 5,
            // so the first tick comes after 55 seconds. Values under 60 are kept, e.g. 20 gives a
            // 40-second delay.
            seconds = seconds - (seconds / 60) * 60;
        }

        durationText.setText(formatDuration(startTime));

        // first tick on the next full minute, then every minute
        long delay = 60 - seconds;
        // Observable.interval emits off the main thread. observeOn moves each tick to the main
        // thread before durationText is touched, and onBackpressureDrop discards ticks that pile
        // up.
        subscription = Observable.interval(delay, 60, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        durationText.setText(formatDuration(startTime));
                    }
                });
    }

    private void updateMoreMenu() {
        // Sets each menu button's visibility from the current cart and the settings. It reads the
        // button fields that initMoreMenu creates.
        if (currentCart == null) {
            return;
        }
        boolean persisted = currentCart.isPersisted();
        // Move-table shows for a new dine-in order, or for a saved cart whose type is dine-in.
        moveToTableBtn.setVisibility(!persisted && currentCart.isDineInOrder() || persisted && currentCart.dineType == DineType.DINE_IN.id ? View.VISIBLE : View.GONE);
        // Delete shows only for a saved cart when the user holds the delete-bill permission.
        deleteBtn.setVisibility(canDeleteBill() ? View.VISIBLE : View.GONE);

        boolean showMoveToCurrentOrderBtn = isOpenBillEnabled();
        // Add-to-current-order needs table management and a saved cart on a table, numbered or
        // not.
        toCurrentOrderBtn.setVisibility(showMoveToCurrentOrderBtn && persisted && (currentCart.hasTableInfoWithoutNumber() || currentCart.tableNumber > 0) ? View.VISIBLE : View.GONE);

        //only show start time and duration for persisted cart
        if (openBillSetting != null && openBillSetting.showDuration && currentCart.isPersisted()) {

            lastDivider.setVisibility(persisted ? VISIBLE : GONE);
            startTimeLayout.setVisibility(persisted ? VISIBLE : GONE);
            durationLayout.setVisibility(persisted ? VISIBLE : GONE);

            // clientTime is multiplied by 1000 because formatDate takes milliseconds.
            startTimeText.setText(DateTimeUtils.formatDate(MessageHelper.dateTimeDashed, currentCart.clientTime * 1000));
            // The duration is refreshed each time the menu content is updated, restarting the
            // ticker within the first day.
            updateDuration();
        } else {
            lastDivider.setVisibility(GONE);
            startTimeLayout.setVisibility(GONE);
            durationLayout.setVisibility(GONE);
        }

        // Split needs table management, a saved cart with more than one item, no membership and no
        // delivery provider, plus dine-in unless queue numbers are off. Merge uses the same rules
        // except the item count. For example, a saved take-away cart with two items can be split
        // only while queue numbers are disabled.
        boolean splitBillEnabled = isOpenBillEnabled()
                && currentCart.isPersisted()
                && currentCart.hasMultipleItems()
                && !currentCart.hasMembership()
                && (currentCart.dineType == DineType.DINE_IN.id || !queueNumberEnabled)
                && currentCart.provider == DeliveryProvider.DELIVERY_PROVIDER_NA.id;
        splitBillBtn.setVisibility(splitBillEnabled ? View.VISIBLE :
                View.GONE);

        boolean mergeBillEnabled = isOpenBillEnabled()
                && currentCart.isPersisted()
                && !currentCart.hasMembership()
                && (currentCart.dineType == DineType.DINE_IN.id || !queueNumberEnabled)
                && currentCart.provider == DeliveryProvider.DELIVERY_PROVIDER_NA.id;
        mergeBillBtn.setVisibility(mergeBillEnabled ? View.VISIBLE :
                View.GONE);

    }

    /**
     * Adapter used in split mode. Each row reports a chosen quantity per item clientId into
     * selectedItems, and the confirm button is enabled only for a valid selection. A footer row
     * after the items shows the no-discount tip.
     */
    class BillItemAdapter extends BaseListAdapter {

        private HashMap<String, Integer> selectedItems = new HashMap<>();
        private int selectionLimit = 0;

        @Override
        protected SplitBillItemView createItemView(ViewGroup parent, int viewType) {
            final SplitBillItemView itemView = SplitBillItemViewImpl.create(parent.getContext());
            // The footer gets no listener and shows the tip. Item rows report quantity changes and
            // deselection.
            if (viewType == 1) {
                itemView.setItemClickListener(null);
                itemView.showNoDiscountTips();
            } else {
                itemView.setItemClickListener(new SplitBillItemView.SplitBillItemListener() {
                    @Override
                    public void onQuantityChanged(String id, int value) {
                        // A quantity change stores the value under the item's clientId, replacing
                        // any earlier value, and then rechecks the selection.
                        selectedItems.put(id, value);
                        setConfirmEnabled(hasValidSelection());
                    }

                    @Override
                    public void onItemSelected(String id) {
                        // onItemSelected removes the id, so that item is no longer part of the
                        // split.
                        selectedItems.remove(id);
                        setConfirmEnabled(hasValidSelection());
                    }
                });
            }
            return itemView;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions are compared with the panel's items list, which is the list passed to
            // setItems.
            return (position >= items.size()) ? 1 : 0; // 1 for the footer
        }

        @Override
        public BillItemData getItem(int position) {
            // The footer position has no data and returns null, which onBindViewHolder handles.
            if (position >= items.size()) {
                return null;
            }
            return (BillItemData) super.getItem(position);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            BillItemData data = getItem(position);
            ((SplitBillItemView) holder.getView()).setTag(null);
            // Each bind restores the row from selectedItems: a selected row gets its stored
            // quantity, and any other row shows unselected with 1.
            if (data != null && data.item != null && selectedItems.containsKey(data.item.clientId)) {
                ((SplitBillItemView) holder.getView()).applyState(true, selectedItems.get(data.item.clientId));
            } else {
                ((SplitBillItemView) holder.getView()).applyState(false, 1);
            }
            super.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // One extra row for the footer.
            return items.size() + 1;
        }

        public HashMap<String, Integer> getSelectedItems() {
            // Returns the live map, not a copy; setSelectionLimit clears it.
            return selectedItems;
        }

        public void setSelectionLimit(int limit) {
            // Clearing here means every new limit starts with no choices. setSplitMode(false)
            // passes 0 to reset.
            selectedItems.clear();
            this.selectionLimit = limit;
            notifyDataSetChanged();
        }

        public void setConfirmEnabled(boolean enable) {
            // In split mode the toggle button is the split confirmation, so enabling it enables
            // confirming.
            toggleButton.setEnabled(enable);
        }

        // a split must move something, but not everything
        private boolean hasValidSelection() {
            // selectionLimit is the cart's total quantity. With a limit of 5, lines at 2 and 2 sum
            // to 4 and pass, while 3 and 2 sum to 5 and fail. Choosing as many lines as the limit
            // fails even before summing.
            int count = 0;
            if (selectedItems.isEmpty()) {
                return false;
            }

            if (selectedItems.size() >= this.selectionLimit) {
                return false;
            }

            for (int i : selectedItems.values()) {
                count += i;
            }
            if (count >= this.selectionLimit) {
                return false;
            }
            // A total of 0 or less is refused, for example when every stored quantity is 0.
            return count > 0;
        }
    }

    class BillDetailAdapter extends BaseListAdapter {

        @Override
        protected BillItemView createItemView(ViewGroup parent, int viewType) {
            // Each row is a BillItemView built from the parent's context.
            return BillItemViewImpl.create(parent.getContext());
        }
    }

    /**
     * Split mode is recorded only by splitTitle's visibility, which isSplitMode and
     * onToggleButtonClick read. Turning it on hides the headers and checkout buttons and turns the
     * toggle into a disabled split-confirm button. Turning it off clears the selection, restores
     * the layout, and reattaches the normal adapter.
     */
    final void setSplitMode(boolean enabled) {
        if (enabled) {
            splitTitle.setVisibility(View.VISIBLE);
            menuButton.setVisibility(GONE);
            billListLayout.setVisibility(View.GONE);
            toggleButton.setVisibility(VISIBLE);
            toggleButton.setText(R.string.oc_button_split);
            toggleButton.setEnabled(false);
            chargeButton.setVisibility(GONE);
            payButton.setVisibility(GONE);
            customerLayout.setVisibility(GONE);
            tableLayout.setVisibility(GONE);
            dineTypeLayout.setVisibility(GONE);
            orderLayout.setVisibility(GONE);
            noteLayout.setVisibility(GONE);
            noteText.setVisibility(GONE);
        } else {
            splitAdapter.setSelectionLimit(0);
            splitTitle.setVisibility(View.GONE);
            updateMenuButton();
            billListLayout.setVisibility(View.VISIBLE);
            toggleButton.setVisibility(GONE);
            toggleButton.setText(R.string.oc_button_bills);
            toggleButton.setEnabled(true);
            // Leaving split mode shows pay unconditionally and charge by permission; the next
            // updateActionButtons call applies the full rules.
            chargeButton.setVisibility(PermissionManager.hasPermission(UserAction.CHARGE) ? VISIBLE : GONE);
            payButton.setVisibility(VISIBLE);
            customerLayout.setVisibility(currentCart != null && currentCart.dineType == DineType.DINE_IN.id ? VISIBLE : GONE);
            tableLayout.setVisibility(VISIBLE);
            dineTypeLayout.setVisibility(VISIBLE);
            orderLayout.setVisibility(VISIBLE);
            noteLayout.setVisibility(VISIBLE);
            if(currentCart != null) {
                // The note stays hidden only when both the saved and the unsaved note are empty.
                noteText.setVisibility(StringUtils.isEmpty(currentCart.note) && StringUtils.isEmpty(currentCart.newNote) ? GONE : View.VISIBLE);
            }
            recyclerView.setAdapter(adapter);
        }
    }

    public boolean isSplitMode() {
        return splitTitle.getVisibility() == View.VISIBLE;
    }

    private void initDineTypeMenu() {
        // Builds the dine-type popup (160 dp wide) once the panel has a width. Each choice closes
        // the popup, sets the icon tag, and tells the presenter.
        if (taPopupWin == null && getWidth() > 0) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.ocha_view_menu_dine_type, null);
            ((OcTextView) v.findViewById(R.id.oc_dine_in)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taPopupWin.dismiss();
                    setIsTakeAway(false);
                    onDineTypeSelected();
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_take_away)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    taPopupWin.dismiss();
                    setIsTakeAway(true);
                    onDineTypeSelected();
                }
            });
            if (taPopupWin != null) {
                taPopupWin.dismiss();
            }
            taPopupWin = new PopupWindow(v, (int) (160 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
            taPopupWin.setFocusable(true);
            taPopupWin.setOutsideTouchable(true);
            taPopupWin.setBackgroundDrawable(new ColorDrawable(0));
            taPopupWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The dismiss listener resets the arrow, however the popup was closed.
                    dropdownArrow.setImageResource(R.drawable.cart_ic_dropdown_down_small);
                }
            });
            MessageHelper.enterImmersiveMode(taPopupWin.getContentView());
        }
    }

    private int getSelectedDineType() {
        // Defaults to dine-in when the icon or its tag is missing. The tag holds an Integer id,
        // unboxed by the cast.
        int selectType = DineType.DINE_IN.id;
        if (dineTypeIcon != null && dineTypeIcon.getTag() != null) {
            selectType = (int) dineTypeIcon.getTag();
        }
        return selectType;
    }

    public void setIsTakeAway(boolean isTakeAway) {
        // The tag is what getSelectedDineType and onChargeButtonClick read; the icon only mirrors
        // it.
        if (isTakeAway) {
            dineTypeIcon.setTag(DineType.TAKE_AWAY.id);
            dineTypeIcon.setImageResource(R.drawable.cart_ic_take_away);
        } else {
            dineTypeIcon.setTag(DineType.DINE_IN.id);
            dineTypeIcon.setImageResource(R.drawable.cart_ic_dine_in);
        }
    }

    private void initCustomerCountMenu() {
        // Builds the guest-count keypad popup once the panel has a width.
        if (customerCountPop == null && getWidth() > 0) {

            View v = LayoutInflater.from(getContext()).inflate(R.layout.ocha_view_no_customer, null);
            // Tapping the popup background closes it without saving.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customerCountPop.dismiss();
                }
            });
            customerCountInput = (OcTextView) v.findViewById(R.id.oc_input_no_customer);
            customerCountInput.setText("");
            OcButton done = (OcButton) v.findViewById(R.id.oc_btn_done);
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customerCountPop.dismiss();
                    String countStr = customerCountInput.getText().toString();
                    // An empty input or 0 is saved as 1 guest. The header then shows the value
                    // with two digits, e.g. 5 as "05".
                    int value = !StringUtils.isEmpty(countStr) ? Integer.valueOf(countStr) : 1;
                    if (value == 0) {
                        value = 1;
                    }
                    presenter.setGuestCount(value);
                    customerCountText.setText(String.format(Locale.getDefault(), "%02d", value));
                }
            });
            ((ImageView) v.findViewById(R.id.oc_btn_del)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String countStr = customerCountInput.getText().toString();
                    // Deletes the last digit. An empty field stays empty, and Done then treats it
                    // as 1.
                    if (!StringUtils.isEmpty(countStr)) {
                        customerCountInput.setText(countStr.substring(0, countStr.length() - 1));
                    }
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each digit key passes itself to onNumpadClick, which takes the digit from
                    // the view's tag.
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_2)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_3)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_4)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_5)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_6)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_7)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_8)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_9)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            ((OcTextView) v.findViewById(R.id.oc_amount_0)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onNumpadClick(view);
                }
            });
            if (customerCountPop != null) {
                customerCountPop.dismiss();
            }
            customerCountPop = new PopupWindow(v, (int) (260 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
            customerCountPop.setFocusable(true);
            customerCountPop.setOutsideTouchable(true);
            customerCountPop.setBackgroundDrawable(new ColorDrawable(0));
            customerCountPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    customerCountText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_ic_dropdown_down_small, 0);
                }
            });
            MessageHelper.enterImmersiveMode(customerCountPop.getContentView());
        }
    }

    private void onNumpadClick(View v) {
        // Keys without a tag, or with a tag outside 0 to 9, are ignored.
        if (v.getTag() == null) {
            return;
        }
        int num = Integer.valueOf((String) v.getTag());
        if (num < 0 || num > 9) {
            return;
        }
        // the first digit after opening replaces the shown count
        String currentCount = freshInput ? "" : customerCountInput.getText().toString();
        freshInput = false;
        String newCount = currentCount + String.valueOf(num);
        // Results are clamped to 1..99. With "5" shown and input not fresh, pressing 3 gives "53";
        // pressing 7 next gives 537, shown as "99". A fresh 0 gives 0, shown as "1".
        int number = !StringUtils.isEmpty(newCount) ? Integer.valueOf(newCount) : 0;
        if (number > 99) {
            customerCountInput.setText(String.valueOf(99));
        } else if (number <= 0) {
            customerCountInput.setText(String.valueOf(1));
        } else {
            customerCountInput.setText(newCount);
        }
    }

    /**
     * Appends rows for the current cart to items, which setData has just cleared, in a fixed
     * order: enabled saved items, then a separator and enabled staged items, then discount,
     * included-tax, service-charge, surcharge, added-tax and rounding rows, each only when
     * non-empty or non-zero. It then updates the menu, kitchen and clear buttons, rebinds the
     * adapter, and refreshes the action buttons.
     */
    private void refreshItems() {
        if (currentCart.cartItems != null) {
            // Sorting is done in place on the cart's own list, using CartItem's natural order.
            Collections.sort(currentCart.cartItems);
            for (CartItem item : currentCart.cartItems) {
                if (item.enabled) {
                    BillItemData data = new BillItemData();
                    data.type = BillItemData.BillItemType.ITEM;
                    data.item = item;
                    // showContent false marks saved rows. The click handler, the swipe rule and
                    // onItemRemove all branch on it.
                    data.showContent = false;
                    items.add(data);
                }
            }
        }
        if (currentCart.stagingItems != null && !currentCart.stagingItems.isEmpty()) {

            // The separator is added only when saved rows exist, and the last saved row's divider
            // is turned off before it.
            if (!items.isEmpty()) {
                items.get(items.size() - 1).showDivider = false;
                BillItemData separator = new BillItemData();
                separator.type = BillItemData.BillItemType.SEPARATOR;
                items.add(separator);
            }
            for (CartItem item : currentCart.stagingItems) {
                if (item.enabled) {
                    BillItemData data = new BillItemData();
                    data.type = BillItemData.BillItemType.ITEM;
                    data.item = item;
                    // showContent true marks staged rows, which can be swiped away without the
                    // remove permission.
                    data.showContent = true;
                    items.add(data);
                }
            }
        }

        List cartItemDiscounts = currentCart.getCartItemList();
        if (cartItemDiscounts != null && !cartItemDiscounts.isEmpty()) {
            BillItemData discountData = new BillItemData();
            discountData.type = BillItemData.BillItemType.DISCOUNT;
            discountData.label = getContext().getString(R.string.oc_label_discounts);

            int size = cartItemDiscounts.size();
            // The label gets a count only for more than one entry: three discounts give the
            // discounts label followed by "(3)", and one gives the plain label.
            if (size > 1) {
                discountData.label += "(" + size + ")";
            }
            discountData.price = currentCart.discountsDisplay;
            items.add(discountData);
        }

        // Amounts are tested with compareTo, so 0.00 is skipped just like 0.
        if (currentCart.includedTaxDisplay != null && currentCart.includedTaxDisplay.compareTo(BigDecimal.ZERO) != 0) {
            BillItemData vatData = new BillItemData();
            vatData.type = BillItemData.BillItemType.TAX;
            vatData.label = getContext().getString(R.string.oc_label_tax_included);
            vatData.price = currentCart.includedTaxDisplay;
            items.add(vatData);
        }

        if (this.currentCart.addedServiceChargeDisplay != null && this.currentCart.addedServiceChargeDisplay.compareTo(BigDecimal.ZERO) != 0) {
            final BillItemData serviceChargeData = new BillItemData();
            serviceChargeData.type = BillItemData.BillItemType.SERVICE_CHARGE;
            serviceChargeData.label = this.getContext().getString(R.string.oc_label_service_charge);
            serviceChargeData.price = this.currentCart.addedServiceChargeDisplay;
            items.add(serviceChargeData);
        }


        List extraFeeList = currentCart.getActiveExtraFees();
        if (extraFeeList != null && !extraFeeList.isEmpty()) {
            BillItemData discountData = new BillItemData();
            discountData.type = BillItemData.BillItemType.SURCHARGE;
            discountData.label = getContext().getString(R.string.oc_label_surcharges);

            int size = extraFeeList.size();
            // Surcharges follow the same count rule as discounts, and the row shows the cart's
            // extra-fee display total.
            if (size > 1) {
                discountData.label += "(" + size + ")";
            }
            discountData.price = currentCart.extraFeeDisplay;
            items.add(discountData);
        }

        if (currentCart.addedTaxDisplay != null && currentCart.addedTaxDisplay.compareTo(BigDecimal.ZERO) != 0) {
            BillItemData vatEnData = new BillItemData();
            vatEnData.type = BillItemData.BillItemType.TAX_INCLUDED;
            vatEnData.label = getContext().getString(R.string.oc_label_tax);
            vatEnData.price = currentCart.addedTaxDisplay;
            items.add(vatEnData);
        }

        if (currentCart.roundingDisplay != null && currentCart.roundingDisplay.compareTo(BigDecimal.ZERO) != 0) {
            BillItemData pointData = new BillItemData();
            pointData.type = BillItemData.BillItemType.ROUNDING;
            pointData.label = getContext().getString(R.string.oc_title_rounding);
            pointData.price = currentCart.roundingDisplay;
            items.add(pointData);
        }

        // Menu visibility is refreshed only if the menu exists, because updateMoreMenu reads its
        // button fields.
        if (moreItemPopUp != null){
            updateMoreMenu();
        }

        if(kitchenBtn != null) {
            kitchenBtn.setVisibility(kitchenEnabled && currentCart != null && currentCart.hasValidItems() ? View.VISIBLE : View.GONE);
        }

        if (currentCart.isPersisted()) {
            clearButton.setText(R.string.oc_button_revert_all);
        } else {
            clearButton.setText(R.string.oc_label_clear_all);
        }
        // Clear is enabled only for a dirty cart that is revertable or has a new note different
        // from the saved one. The icon switches to match.
        clearButton.setEnabled((currentCart.revertable || currentCart.newNote != null && !currentCart.newNote.equals(currentCart.note)) && currentCart.dirty);
        if (clearButton.isEnabled()) {
            clearButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_ic_revert, 0, 0, 0);
        } else {
            clearButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_ic_revert_disable, 0, 0, 0);
        }

        updateCheckoutButton();

        adapter.setItems(items);
        adapter.notifyDataSetChanged();

        // Any row left half-swiped is restored after the rebind.
        swipeDeleteHelper.reset();

        // Scrolls toward the end so the newest rows and the summary rows come into view.
        recyclerView.smoothScrollToPosition(adapter.getItemCount());

        updateActionButtons();
        updateMenuButton();
    }

    public void refresh() {
        BillPanelPresenter presenter = this.presenter;
        // Does nothing before the presenter exists, that is, before the first attach with a user
        // component.
        if (presenter == null) {
            return;
        }
        this.presenter.refreshOrderPanel();
    }

    @Override
    public void clearDirty() {
        // Only the panel's copy is cleared; currentCart.dirty is left unchanged.
        dirty = false;
    }

    private void onItemRemove(BillItemData orderItem) {
        // Rows without an item, such as summary rows or the separator, are ignored.
        if (orderItem == null || orderItem.item == null) {
            return;
        }

        // Saved rows need a delete reason: the item is remembered in selectedItem and the reason
        // screen opens, and confirmDeleteItem or cancelDeleteItem finish the flow. Staged rows are
        // saved as a change with no editing record.
        if (!orderItem.showContent) {
            selectedItem = orderItem.item;
            DeleteReasonActivity_.intentBuilder(getContext()).deleteConfirmation(R.string.oc_button_confirm_remove_item).startForResult(1006);

        } else {
            presenter.saveItemChange(orderItem.item, null);
        }
    }

    /**
     * Builds a delete-item edit record for selectedItem with the given reason, the current time
     * and the item's ids, then saves it through the presenter. Nothing happens when no item is
     * pending.
     */
    public void confirmDeleteItem(String reason) {
        if (selectedItem == null) {
            return;
        }

        CartEditing editing = new CartEditing();
        editing.objectAction = CartObjectActionType.CART_OBJECT_ACTION_DELETE_ITEM.id;
        editing.cartId = selectedItem.cartKey;
        editing.clientTime = TimeUtils.now();
        editing.objectId = selectedItem.clientId;
        editing.objectType = CartObjectType.CART_OBJECT_ITEM.id;
        editing.uid = LoginSession.getExpiresAt();
        editing.deviceId = LoginSession.getValidUntil();
        editing.reason = reason;

        // Returned quantity is folded back first, so the record covers the whole line: quantity 2
        // with 1 returned becomes 3, with 0 returned.
        if(selectedItem.returnedQuantity > 0) {
            selectedItem.quantity += selectedItem.returnedQuantity;
            selectedItem.returnedQuantity = 0;
        }

        // Weighted items record their unit factor as the quantity; other items record the
        // whole-number quantity as a BigDecimal.
        if (selectedItem.isWeighted()) {
            editing.quantity = selectedItem.unitFactor;
        } else {
            editing.quantity = new BigDecimal(selectedItem.quantity);
        }

        presenter.saveItemChange(selectedItem, editing);
    }

    public void cancelDeleteItem() {
        // Forgets the pending item, then restores the swiped row and redraws the list.
        selectedItem = null;
        swipeDeleteHelper.reset();
        adapter.notifyDataSetChanged();
    }

    public void submitWithNote(final String note) {
        // The note is submitted inside requireBluetoothScan's callback, like the other save and
        // print paths in this class.
        PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
            presenter.submitNote(note);
            return null;
        }, null);
    }

    public boolean hasUnsavedChanges() {
        // Reports the copy set by setData and cleared by clearDirty.
        return dirty;
    }

    public boolean isDineIn() {
        return !currentCart.isPersisted();
    }

    public boolean hasPendingChanges() {
        return (currentCart.isPersisted()
                || !currentCart.dirty
                || (currentCart.stagingItems != null && !currentCart.stagingItems.isEmpty())
                || (currentCart.stagingExtraFees != null && !currentCart.stagingExtraFees.isEmpty())
                || (currentCart.percentDiscountUsageList != null && !currentCart.percentDiscountUsageList.isEmpty())
                || (currentCart.priceDiscountUsageList != null && !currentCart.priceDiscountUsageList.isEmpty())
                || currentCart.hasStagingMember());
    }

    @Override
    public void returnToTables() {
        // Does nothing without table management.
        if (isOpenBillEnabled()) {
            ((HomeActivity) getContext()).showTablePanel();
        }
    }

    @Override
    public void setTakeAwayInfo(String tableName, int customerCount, boolean dirty) {
        // The second argument is stored as the take-away number, and the header is redrawn.
        takeAwayTableName = tableName;
        takeAwayNumber = customerCount;
        updateTableName();
    }

    public void resetTakeAwayNumber() {
        resetTakeAwayNumber(takeAwayNumber);
    }

    public void resetTakeAwayNumber(int restoreNumber) {
        // exitAfterCheckout is true when settings exist and either table management or open bill
        // is off.
        boolean exitAfterCheckout = openBillSetting != null && (!openBillSetting.tableManagementEnabled || !openBillSetting.enabled);
        // pendingTakeAway is cleared so the next charge asks for take-away details again.
        this.pendingTakeAway = false;
        takeAwayNumber =  restoreNumber;
        presenter.loadTakeAwayNumber(restoreNumber, exitAfterCheckout);
    }

    public void updateDeleteButton() {
        if (deleteBtn != null) {
            // The button exists only after initMoreMenu; before that the call does nothing.
            deleteBtn.setVisibility(canDeleteBill() ? View.VISIBLE : View.GONE);
        }
    }

    private boolean canDeleteBill() {
        // The permission check casts the context to HomeActivity, as the other permission and
        // popup paths do.
        return currentCart != null
                && currentCart.isPersisted()
                && ((HomeActivity) getContext()).hasPermission(PermissionType.ORDER_DELETE_BILL);
    }

    public void selectMember(MemberAccountInfo member) {
        // An enabled member is shown and saved. Null clears the label and saves no member. A
        // disabled member changes nothing.
        if (member != null && member.enabled) {
            memberText.setText(member.getName());
            memberText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_white));
            memberText.setSelected(true);
            memberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_member_selected, 0, 0, 0);
            presenter.saveMember(member);
        } else if (member == null) {
            memberText.setText(R.string.oc_label_member);
            memberText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_more_button_text));
            memberText.setSelected(false);
            memberText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_cart_member_normal, 0, 0, 0);
            presenter.saveMember(null);
        }
    }

    public void checkPayment() {
        presenter.checkPayment();
    }

    @Override
    public void showPrintLimitError() {
        MessageHelper.showToast(R.string.oc_error_out_of_limit_printing_time);
    }

    public void selectTable(TableAreaOrderRecord table, boolean isResumeOrder) {
        // Opening a table order goes through the presenter once the Bluetooth scan requirement is
        // met.
        PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
            presenter.openTableOrder(table, isResumeOrder);
            return null;
        }, null);
    }

    public void loadTable(TableAreaOrderRecord table) {
        // Loading a table order needs no scan check and calls the presenter directly.
        presenter.loadTableOrder(table);
    }

    public void changeTable(TableAreaOrderRecord table) {
        PermissionUtils.requireBluetoothScan((HomeActivity) getContext(),
                () -> {
                    presenter.selectTable(table);
                    return null;
                }, null);

    }

    /**
     * The presenter gets the name through the lambda's captured parameter. takeAwayTableName is
     * cleared after the call is handed to requireBluetoothScan.
     */
    public void saveTakeAway(String tableName, int customerCount, String note, int provider) {
        PermissionUtils.requireBluetoothScan((HomeActivity) getContext(),
                () -> {
                    presenter.addTakeAwayOrder(tableName, customerCount, note, provider);
                    return null;
                }, null);
        takeAwayTableName = "";
    }

    /**
     * Stores take-away details and marks them pending, so onChargeButtonClick and startCharge use
     * them without reopening TakeAwayActivity. With settle, the details are also written onto
     * currentCart and charging starts.
     */
    public void applyTakeAway(final String takeAwayTableName, final int takeAwayNumber, final String note, final int provider, boolean settle) {
        pendingTakeAway = true;
        this.takeAwayTableName = takeAwayTableName;
        this.takeAwayNumber = takeAwayNumber;
        currentCart.newNote = note;
        updateTableName();
        presenter.setTakeAwayName(takeAwayTableName);
        presenter.setCustomerCount(takeAwayNumber);
        presenter.setCustomerNote(note);
        presenter.setTableNumber(provider);
        if (settle) {
            currentCart.name = takeAwayTableName;
            currentCart.setQueueNumber(takeAwayNumber);
            currentCart.setNewNote(note);
            currentCart.provider = provider;
            startCharge();
        }
    }

    public void saveDineIn(DineType dineType, int customerCount, String tableLabel, int dineInQueueNumberId, String note) {
        PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
            presenter.addDineInOrder(dineType, customerCount, tableLabel, dineInQueueNumberId, note);
            return null;
        }, null);

    }

    public void applyChange(String change) {
        // A Cart copy is taken before cancelCartAsCurrentUser is given currentCart, so the
        // presenter receives the earlier state together with currentCart.
        Cart cart = new Cart(currentCart);
        CartChangeCalculator.cancelCartAsCurrentUser(currentCart, change);
        PermissionUtils.requireBluetoothScan((HomeActivity) getContext(), () -> {
            presenter.updateCart(cart, currentCart);
            return null;
        }, null);
    }

    public void reset() {
        // Leaves split mode and forgets any take-away details before the presenter reloads the
        // panel.
        setSplitMode(false);
        takeAwayTableName = "";
        takeAwayNumber = 0;
        pendingTakeAway = false;
        if (presenter != null) {
            presenter.reloadOrderPanel();
        }
    }

    /**
     * Opens charging for the cart. More than 128 enabled lines is refused. An unsaved take-away
     * cart without pending details first collects them in TakeAwayActivity in charge mode. When a
     * cash-drawer session can be opened, the drawer flow runs first and the charge step follows on
     * its result; otherwise loading is shown and the charge step runs at once.
     */
    void startCharge() {
        if (currentCart.countEnabledItems() > 128) {
            MessageHelper.showCustomToast(getContext().getString(R.string.oc_error_save_cart_with_many_item_lines, 128), R.drawable.oc_ele_popup_notification);
            return;
        }
        // The charge button is disabled here. Within this method, only the drawer flow's
        // completion or error re-enables it.
        chargeButton.setEnabled(false);

        if (!pendingTakeAway && currentCart != null && currentCart.dineType == DineType.TAKE_AWAY.id && !currentCart.isPersisted()) {
            TakeAwayActivity_
                    .intentBuilder(getContext())
                    .createMode(false)
                    .chargeMode(true)
                    .tableName(takeAwayTableName)
                    .number(takeAwayNumber)
                    .note(currentCart.newNote == null?currentCart.note:currentCart.newNote)
                    .provider(currentCart.provider)
                    .startForResult(1014);
            return;
        }

        // The table label is worked out before the drawer flow starts, and the subscriber uses
        // that value.
        final String tableName = getTableName();
        if (presenter.canOpenSession()) {
            presenter.startEndDrawer(getContext(), new rx.Subscriber<CashDrawerSession>() {
                @Override
                public void onCompleted() {
                    setLoading(false);
                    // Completion and error both clear loading and re-enable charging; only onNext
                    // continues to payment.
                    chargeButton.setEnabled(true);
                }

                @Override
                public void onError(Throwable e) {
                    setLoading(false);
                    chargeButton.setEnabled(true);
                }

                @Override
                public void onNext(CashDrawerSession cashDrawerSession) {
                    handlePaymentResult(cashDrawerSession);
                }

                private void handlePaymentResult(CashDrawerSession cashDrawerSession) {
                    setLoading(true);
                    // With a membership and selectable members, member points are loaded instead
                    // of opening the charge screen. A member without an id stops here.
                    if (currentCart.hasMembership() && memberSelectable) {
                        final CartMemberData cartMemberData = currentCart.hasStagingMember() ? currentCart.stagingMember : currentCart.membership;
                        if (cartMemberData.getMemberId() != null) {
                            presenter.loadMemberPoints(cartMemberData.getMemberId().longValue());
                        }
                    } else {
                        // Otherwise the cart is staged as a StagingCart copy and the charge screen
                        // opens with the same arguments as setMemberPointInfo uses.
                        com.ixtefen.android.ocha.presentation.helper.StagingCart.stage("EXTRA_STAGING_CART", new StagingCart(currentCart));
                        ChargeActivity_.intentBuilder(getContext())
                                .cartKey(currentCart.getMembershipId())
                                .total(currentCart.totalDisplay)
                                .canSplit(currentCart.hasMultipleItems())
                                .tableName(tableName)
                                .startForResult(1026);
                    }
                }
            });
            return;
        }
        setLoading(true);

        // The same member-or-charge choice as in the drawer subscriber, taken at once when no
        // session needs opening.
        if (currentCart.hasMembership() && memberSelectable) {
            final CartMemberData cartMemberData = currentCart.hasStagingMember() ? currentCart.stagingMember : currentCart.membership;
            if (cartMemberData.getMemberId() != null) {
                presenter.loadMemberPoints(cartMemberData.getMemberId().longValue());
            }
        } else {
            com.ixtefen.android.ocha.presentation.helper.StagingCart.stage("EXTRA_STAGING_CART", new StagingCart(currentCart));
            ChargeActivity_.intentBuilder(getContext())
                    .cartKey(currentCart.getMembershipId())
                    .total(currentCart.totalDisplay)
                    .canSplit(currentCart.hasMultipleItems())
                    .tableName(tableName)
                    .startForResult(1026);
        }
    }

    private void disableDineTypeSelection() {
        // Locking hides the dropdown arrow along with disabling the header.
        dineTypeLayout.setEnabled(false);
        dropdownArrow.setVisibility(GONE);
    }

    private void enableDineTypeSelection() {
        // Unlocking shows the arrow again so the dine type can be changed.
        dineTypeLayout.setEnabled(true);
        dropdownArrow.setVisibility(VISIBLE);
    }
}
