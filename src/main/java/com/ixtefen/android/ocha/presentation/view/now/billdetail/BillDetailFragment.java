/*
 * Shows one delivery order and lets staff accept, reject, time or annotate it. bindBill fills the
 * header, then rebuilds itemsContainer with item rows, one discount total row and positive
 * extra-fee rows, in that order. While the delivery status is 1, a Handler ticks `counting` down
 * once a second and moves the order to status 4 when it reaches zero. refreshButtons sets the
 * button texts and visibility from the bill's effective status. Item taps collect out-of-stock
 * marks in itemTimeMap, and any mark makes accept and reject send an out-of-stock rejection.
 * initPresenter must run before onStart because it creates the handler that onStart posts to.
 */
package com.ixtefen.android.ocha.presentation.view.now.billdetail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.ItemAvailability;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.DeliveryInfo;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.ExtraFee;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaApp;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.helper.PermissionUtils;
import com.ixtefen.android.ocha.presentation.view.activity.DateTimePickerActivity_;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ixtefen.android.ocha.presentation.view.now.itemstatus.ItemStatusActivity_;
import com.ixtefen.android.ocha.presentation.view.now.rejectreason.RejectReasonsActivity_;
import com.ixtefen.android.ocha.presentation.view.now.reportshipper.ReportShipperActivity_;
import com.ixtefen.android.ocha.presentation.view.now.sendnote.SendNoteActivity_;
import com.ixtefen.android.ocha.presentation.view.now.vat.NowVATActivity_;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import static android.app.Activity.RESULT_OK;
import static android.view.View.GONE;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.ixtefen.android.ocha.commonui.util.CommonUtils.formatDecimal;
import static com.ixtefen.android.ocha.domain.util.StringUtils.isEmpty;
import static com.ixtefen.android.ocha.domain.util.TimeUtils.now;
import static com.ixtefen.android.ocha.presentation.helper.MessageHelper.timeShort;
import static java.math.BigDecimal.ZERO;

/**
 *  foody order状态菜单有User Printer，send to kitchen ，print VAT invoice，<p/>
 *   merchant note重要操作<p/>
 */
public class BillDetailFragment extends BaseFragment implements BillDetailView {

    /**
     * Request code for the reject-reasons screen opened by rejectOrder.
     */
    private static final int REQUEST_CODE_REFUND = 22;
    /**
     * Request code for the date/time picker opened by pickTime; the note editor uses the literal
     * 2011 instead of a constant.
     */
    private static final int REQUEST_CODE_PICK_TIME = 2009;
    /**
     * Request code for the per-item status screen opened by itemClickListener.
     */
    private static final int REQUEST_CODE_ITEM_STATUS = 2010;

    /**
     * `empty` and `content` are toggled as a pair: bindBill shows content, showEmptyState shows
     * empty. menuAnchor is where both popup menus drop down from.
     */
    View empty, content, menuAnchor;
    ImageView icon;
    OcTextView statusText;
    OcTextView title;
    OcTextView customer, merchantNote, foodyNote, rider, totalPrice;
    OcTextView rejectButton;
    OcTextView acceptButton;
    ViewGroup itemsContainer;
    TextView time;
    View delivered_info;
    OcTextView delivered_status;
    ImageView deliveredIcon;
    OcTextView userPrinter;

    /**
     * Both popups are built on first use and then reused, so their click listeners are set only
     * once.
     */
    private PopupWindow orderPendingMenu;
    private PopupWindow foodyOrderDeliveringMenu;

    private BillDetailPresenter presenter;

    /**
     * Each run calls tickCountdown, which posts this same runnable again while time remains, so
     * one post keeps the one-second chain going. The chain ends at zero, when the bill is
     * disabled, or when onStop clears the handler.
     */
    private Runnable callBack = () -> {
        if (this.bill != null && this.bill.enabled) {
            tickCountdown();
        }
    };
    /**
     * Row view of the last tapped item, set by itemClickListener. onItemTimeResult reads the
     * CartItem from its tag and restyles this row.
     */
    private View selectedItemView;
    /**
     * Out-of-stock marks keyed by the cart item's clientId. bindBill replaces it with an empty map
     * for every bill. An empty map means accept confirms the order; a non-empty map means accept
     * and reject send these marks as an out-of-stock rejection.
     */
    private HashMap<String, ItemAvailability> itemTimeMap;
    /**
     * Delivery data of the bound bill, or null when the bill has no order data; most actions
     * return early on null.
     */
    private DeliveryInfo orderDetail;
    private OrderCart bill;

    /**
     * Created in initPresenter; onStart posts to it, so initPresenter has to run before the
     * fragment starts.
     */
    private Handler handler;
    /**
     * Seconds left to accept, derived from the confirmation deadline in bindStatus and decremented
     * once per tick.
     */
    private int counting;
    /**
     * Pickup time in milliseconds chosen in the picker. It stays 0 until the picker returns OK,
     * and confirmOrder divides it by 1000.
     */
    private long pickedTimeInMs;
    /**
     * Merchant note from the note editor, sent along with confirmBill; bindBill resets it to an
     * empty string.
     */
    private String note;

    /**
     * Returns without creating the presenter or handler when there is no user component. Otherwise
     * it injects the presenter before loadData, so the presenter's dependencies are set when
     * loading starts.
     */
    void initPresenter() {
        if (OchaApp.getInstance().getUserComponent() == null) return;
        presenter = new BillDetailPresenter(this);
        OchaApp.getInstance().getUserComponent().inject(presenter);
        handler = new Handler();
        presenter.loadData();
    }

    /**
     * Acts only while the delivery status is 1. Trace with counting 3: the next ticks leave 2
     * (label "2s Accept"), then 1, each posting another tick; the third tick leaves 0, sets status
     * 4 and refreshes the buttons.
     */
    private void tickCountdown() {
        if (orderDetail != null && orderDetail.getDeliveryStatus() == 1) {
            counting--;
            if (counting > 0) {
                handler.postDelayed(callBack, 1000);
                // The accept label is rewritten only while no item is marked, so the "update" text
                // set by onItemTimeResult is not overwritten. Clearing the last mark restores the
                // countdown label on the next tick.
                if (itemTimeMap.values().isEmpty())
                    acceptButton.setText(String.format(Locale.getDefault(), "%ds %s", counting, getString(R.string.oc_label_accept)));
            } else {
                // countdown expired: the order times out
                orderDetail.setDeliveryStatus(4);
                refreshButtons();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the tick chain that onStop cut off; tickCountdown ignores the tick unless the
        // status is still 1.
        handler.postDelayed(callBack, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message, which stops the countdown while
        // the fragment is not visible.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // presenter is null when initPresenter found no user component.
        if (presenter != null) presenter.unsubscribeAll();
    }

    /**
     * Ignored when the fragment is detached or has no view. bindStatus runs first because it sets
     * orderDetail, which bindItems reads to decide whether to show the availability icon.
     * bindItems clears the container, so the discount and extra-fee rows appended afterwards
     * follow the items.
     */
    public void bindBill(OrderCart bill) {
        if (!isAdded() || getView() == null) return;
        this.bill = bill;
        empty.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        itemTimeMap = new HashMap<>();
        pickedTimeInMs = 0;
        note = "";
        bindStatus(bill);
        bindItems(bill);
        bindDiscounts(bill);
        bindPromotions(bill);
    }

    /**
     * Hides every action button together with the content, so none remain usable without a bill.
     */
    public void showEmptyState() {
        empty.setVisibility(View.VISIBLE);
        userPrinter.setVisibility(GONE);
        content.setVisibility(View.GONE);
        rejectButton.setVisibility(GONE);
        acceptButton.setVisibility(GONE);
    }

    /**
     * For a disabled bill, the banner label comes from its position. Positions 3 and 7 get the
     * confirmed icon, 5 and 6 the rejected/cancelled icon, 8 the picked icon, and any other
     * position a transparent image.
     */
    private void bindStatus(OrderCart bill) {
        if (bill.enabled) {
            delivered_info.setVisibility(GONE);
        } else {
            delivered_info.setVisibility(View.VISIBLE);
            delivered_status.setText(CommonUtils.getOrderStatusLabel(getContext(), bill.getPosition()));
            if (bill.getPosition() == 3 || bill.getPosition() == 7) {
                deliveredIcon.setImageResource(R.drawable.oc_foody_cart_confirmed);
            } else if (bill.getPosition() == 5 || bill.getPosition() == 6) {
                deliveredIcon.setImageResource(R.drawable.oc_foody_cart_rejected_cancelled);
            } else if (bill.getPosition() == 8) {
                deliveredIcon.setImageResource(R.drawable.oc_foody_cart_picked);
            } else {
                deliveredIcon.setImageResource(android.R.color.transparent);
            }
        }
        // Reset first so that a bill without order data does not keep the previous bill's delivery
        // data.
        orderDetail = null;
        if (bill.getOrderData() != null) {
            orderDetail = bill.getOrderData().getDeliveryData();
        }
        // Hidden by default; it is shown again further down only when the delivery status is not
        // 1.
        userPrinter.setVisibility(GONE);
        if (orderDetail != null) {
            refreshButtons();
            time.setText(timeShort.format(orderDetail.getPickupTimeMillis()));
            customer.setText(orderDetail.getCustomerName());
            // The customer's note goes into the merchantNote view behind a label and is hidden
            // when empty.
            if (isEmpty(orderDetail.getCustomerNote())) {
                merchantNote.setVisibility(View.GONE);
            } else {
                merchantNote.setVisibility(View.VISIBLE);
                merchantNote.setText(String.format("%s %s", getString(R.string.oc_customer_note), orderDetail.getCustomerNote()));
            }
            if (isEmpty(orderDetail.getProviderNote())) {
                foodyNote.setVisibility(GONE);
            } else {
                foodyNote.setVisibility(View.VISIBLE);
                foodyNote.setText(String.format("%s %s", getString(R.string.oc_foody_note), orderDetail.getProviderNote()));
            }
            // A shipper name that trims to the fixed merchant-delivery text is replaced by the
            // localized label. The name is then followed by a space and the contact number, or
            // just the space when there is no number. With no shipper, the "no rider assigned"
            // label is used.
            String riderInfo;
            if (isEmpty(orderDetail.getShipperName())) {
                riderInfo = getString(R.string.oc_label_no_rider_assigned);
            } else {
                riderInfo = ((orderDetail.getShipperName().trim().equals("Delivery by merchant")) ? getString(R.string.oc_label_delivery_by_merchant) : orderDetail.getShipperName()) +
                        " " + (isEmpty(orderDetail.getShipperContactNumber()) ? "" : orderDetail.getShipperContactNumber());
            }
            rider.setText(riderInfo);
            // The right arrow is added only when a rider is named, next to the rider icon that is
            // always shown.
            if (isEmpty(orderDetail.getShipperName())) {
                rider.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_ele_ic_cater_rider, 0, 0, 0);
            } else {
                rider.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_ele_ic_cater_rider, 0, R.drawable.element_icon_list_right, 0);
            }
            totalPrice.setText(CurrencyFormatter.formatGroupedAmount(bill.totalPrice));
            // With extra provider data the title is "#", the order number, four spaces and then
            // the reference code; order number 12 and code ABC give "#12    ABC". Without extra
            // data it is just the reference code.
            String orderTitle = "";
            if (bill.getOrderData().getExtraFoodyData() != null) {
                orderTitle = "#" + bill.getOrderNumber() + "    ";
            }
            orderTitle += orderDetail.getProviderReferenceCode();
            title.setText(orderTitle);
            // Drops any pending tick before restarting. Without this, binding a second bill would
            // run two chains that each decrement counting, making the countdown run twice as fast.
            handler.removeCallbacks(callBack);
            long currentTime = now() / 1000;
            // The accept deadline minus the current time (both in seconds) is cast to int and used as the tick
            // count. A deadline already passed gives zero or less, and the tick below then moves
            // the order straight to status 4.
            counting = (int) (orderDetail.getConfirmationDeadline() - currentTime);
            // Runs the first tick immediately. This decrements once, posts the next tick, and if
            // the deadline has already passed switches the order to status 4 at once.
            tickCountdown();
            if (orderDetail.getDeliveryStatus() != 1) {
                userPrinter.setVisibility(View.VISIBLE);
                userPrinter.setText(getString(R.string.oc_label_user));
                userPrinter.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.oc_cart_ic_user_printer, 0, 0);
            }
        }

    }

    /**
     * Adds one freshly inflated row per enabled item. Because each row is new, its layout params
     * start from the layout file, and the branch below only adjusts the price alignment.
     */
    private void bindItems(OrderCart bill) {
        itemsContainer.removeAllViews();
        if (bill.getOrderData() == null) return;
        List<CartItem> items = bill.orderData.getItems();
        if (items == null || items.isEmpty()) return;
        for (CartItem item : items) {
            if (!item.enabled)
                continue;
            View view = getLayoutInflater().inflate(R.layout.oc_view_now_bill_item, itemsContainer, false);
            OcTextView title = (OcTextView) view.findViewById(R.id.oc_text_bill_item_title_quantity);
            OcPriceTextView price = (OcPriceTextView) view.findViewById(R.id.oc_text_bill_item_price);
            OcTextView priceName = (OcTextView) view.findViewById(R.id.oc_text_bill_item_price_name);
            OcTextView weightText = (OcTextView) view.findViewById(R.id.oc_text_bill_item_weight);
            OcTextView modifierText = (OcTextView) view.findViewById(R.id.oc_text_bill_item_modifier);
            OcTextView note = (OcTextView) view.findViewById(R.id.oc_text_bill_item_note);
            ImageView unavailableIcon = (ImageView) view.findViewById(R.id.oc_icon_bill_item_set_available);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) price.getLayoutParams();
            // In status 1 the availability icon shows and the price sits to its start; otherwise
            // the icon is gone and the price is pinned to the parent's end.
            if (orderDetail != null && orderDetail.getDeliveryStatus() == 1) {
                unavailableIcon.setVisibility(View.VISIBLE);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                lp.addRule(RelativeLayout.START_OF, R.id.oc_icon_bill_item_set_available);
                price.setLayoutParams(lp);
            } else {
                unavailableIcon.setVisibility(GONE);
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                price.setLayoutParams(lp);
            }
            // An item with an empty name is a custom amount and is shown under that label.
            String itemName = StringUtils.isEmpty(item.itemName) ? getString(R.string.oc_label_custom_amount) : item.itemName;
            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(itemName);
            // A quantity of 1 or less shows no suffix; quantity 3 appends " × 3" to the name.
            if (item.quantity > 1) {
                String quantityStr = String.format(Locale.ENGLISH, "%s %d", " " + "\u00D7", item.quantity);
                SpannableStringBuilder quantityBuilder = new SpannableStringBuilder(quantityStr);
                quantityBuilder.setSpan(
                        new StyleSpan(android.graphics.Typeface.BOLD),
                        0,
                        quantityStr.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleBuilder.append(quantityBuilder);
            }
            title.setText(titleBuilder);
            // Weighted items show the weight label, the formatted weight and the unit name, or
            // nothing when the unit name is null. compareTo treats 0 and 0.00 as equal, so any
            // zero weight turns orange.
            if (item.isWeighted()) {
                String unitDescription = item.unitName;
                weightText.setText(String.format("%s %s %s",
                        getContext().getString(R.string.oc_label_weight),
                        formatDecimal(item.weight),
                        (unitDescription != null) ? unitDescription : ""));
                if (ZERO.compareTo(item.weight) == 0) {
                    weightText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_color_orange));
                } else {
                    weightText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_dark_70));
                }
                weightText.setVisibility(View.VISIBLE);
            } else {
                weightText.setVisibility(GONE);
            }
            BigDecimal additionalFee = ZERO;
            // Each enabled modifier takes one line: "set - option price", plus " xN" when its
            // quantity is above 1, so a quantity of 2 ends the line with " x2".
            List<CartModifierOption> modifiers = item.getEnabledModifiers();
            final boolean hasModifiers = modifiers != null && !modifiers.isEmpty();
            if (hasModifiers) {
                StringBuilder modifiersString = new StringBuilder();
                for (CartModifierOption modifierOption : modifiers) {
                    if (modifiersString.length() > 0) modifiersString.append("\n");
                    modifiersString.append(modifierOption.modSetName).append(" - ").append(modifierOption.modOptionName).append(" ").append(CurrencyFormatter.formatGroupedAmount(modifierOption.unitPrice));
                    if (modifierOption.modQuantity > 1) {
                        modifiersString.append(" x").append(modifierOption.modQuantity);
                    }
                }
                modifierText.setText(modifiersString.toString());
                modifierText.setVisibility(View.VISIBLE);
            } else {
                modifierText.setText("");
                modifierText.setVisibility(GONE);
            }
            // The price name row is hidden when empty. When the item has modifiers, the base price
            // is added after the name so it can be told apart from the modifier prices. The row's
            // price is set only when cartItemPrice exists, as subtotal times quantity: subtotal
            // 20000 and quantity 3 give 60000.
            if (item.cartItemPrice != null) {
                if (TextUtils.isEmpty(item.cartItemPrice.name)) {
                    priceName.setVisibility(GONE);
                    priceName.setText("");
                } else {
                    priceName.setText(item.cartItemPrice.name);
                    if (hasModifiers) {
                        priceName.append(" " + CurrencyFormatter.formatGroupedAmount(item.cartItemPrice.price));
                    }
                    priceName.setVisibility(View.VISIBLE);
                }
                price.setPrice(additionalFee.add(item.getSubtotal()).multiply(new BigDecimal(item.quantity)));
            }

            // A note that is empty after trimming stays hidden; otherwise it is shown untrimmed.
            if (item.note != null && !StringUtils.isEmpty(item.note.trim())) {
                note.setVisibility(View.VISIBLE);
                note.setText(item.note);
            } else {
                note.setVisibility(GONE);
            }

            // The tag carries the CartItem, so itemClickListener and onItemTimeResult can get the
            // item back from the row.
            view.setTag(item);
            view.setOnClickListener(itemClickListener);

            itemsContainer.addView(view);
        }
    }

    /**
     * Adds a row for each extra fee whose value is above zero. The app language "en" picks the
     * English text, any other language the default text. Object type 2 is shown negated: a value
     * of 10000 is shown as -10000.
     */
    private void bindPromotions(OrderCart bill) {
        if (bill.getOrderData() == null) return;
        List<ExtraFee> extraFees = bill.getOrderData().getExtraFees();
        if (extraFees == null || extraFees.isEmpty()) return;
        for (ExtraFee extraFee : extraFees) {
            if (extraFee.getValue().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            View v = getLayoutInflater().inflate(R.layout.oc_view_now_bill_discount, itemsContainer, false);
            TextView nameText = (TextView) v.findViewById(R.id.oc_now_bill_item_name);
            if (OchaApp.getInstance().getLanguage().equals("en")) {
                nameText.setText(extraFee.getTextEn());
            } else {
                nameText.setText(extraFee.getText());
            }
            TextView valueText = (TextView) v.findViewById(R.id.oc_bill_now_item_value);
            if (extraFee.getObjectType() == 2) {
                valueText.setText(CurrencyFormatter.formatGroupedAmount(extraFee.getValue().negate()));
            } else {
                valueText.setText(CurrencyFormatter.formatGroupedAmount(extraFee.getValue()));
            }
            itemsContainer.addView(v);
        }
    }

    /**
     * Sums every enabled discount into one "Discounts" row shown as a negative amount; discounts
     * of 5000 and 3000 show as -8000. No row is added when no discount is enabled.
     */
    private void bindDiscounts(OrderCart bill) {
        if (bill.getOrderData() == null) return;
        List<CartDiscount> discounts = bill.getOrderData().getDiscounts();
        if (discounts == null || discounts.isEmpty()) return;
        List<CartDiscount> enabledDiscounts = new ArrayList<>();
        for (CartDiscount discount : discounts) {
            if (discount.enabled) {
                enabledDiscounts.add(discount);
            }
        }

        if (!enabledDiscounts.isEmpty()) {
            View v = getLayoutInflater().inflate(R.layout.oc_view_now_bill_discount, itemsContainer, false);
            ((TextView) v.findViewById(R.id.oc_now_bill_item_name)).setText(R.string.oc_label_discounts);
            BigDecimal total = BigDecimal.ZERO;
            for (CartDiscount discount : enabledDiscounts) {
                total = total.add(discount.discountedValue);
            }
            ((TextView) v.findViewById(R.id.oc_bill_now_item_value)).setText(CurrencyFormatter.formatGroupedAmount(total.negate()));
            itemsContainer.addView(v);
        }
    }

    /**
     * Status 3 opens the delivering menu and any other status opens the pending menu. Nothing
     * opens before orderDetail is bound, which both menu builders rely on.
     */
    void showMenu() {
        if (this.orderDetail != null) {
            if (this.orderDetail.getDeliveryStatus() == 3) {
                showFoodyOrderDeliveringMenu();
            } else {
                showOrderPendingMenu();
            }
        }
    }

    /**
     * In status 1 with no marks, it confirms with the picked time in whole seconds (0 when none
     * was picked; 90500 ms becomes 90) and the current note. With marks, it rejects those items as
     * out of stock.
     */
    void confirmOrder() {
        if (this.orderDetail == null) return;
        if (this.orderDetail.getDeliveryStatus() == 1) {
            if (itemTimeMap.values().isEmpty()) {
                presenter.confirmBill(getActivity(), this.bill, pickedTimeInMs / 1000, note);
            } else {
                presenter.rejectOutOfStock(this.bill, new ArrayList<>(itemTimeMap.values()));
            }
        } else {
            // Outside status 1 the same button opens the cash drawer and completes the order, but
            // only once delivery has finished.
            if (bill != null && bill.isDeliveryFinished()) {
                presenter.completeOrder(bill);
            }
        }
    }

    /**
     * A refund-eligible bill first asks for confirmation, then either opens the reject-reasons
     * screen with the order data or, when items are marked, rejects them as out of stock.
     * Otherwise the same choice is made directly, but only in status 1.
     */
    void rejectOrder() {
        if (bill.isEligibleForRefund()) {
            MessageHelper.showConfirmDialog(getContext(), R.string.oc_label_cancel_order_confirm, R.string.oc_button_yes, R.string.oc_button_no, v -> {
                if (itemTimeMap.values().isEmpty()) {
                    RejectReasonsActivity_.intentBuilder(this)
                            .deliveryCartPack(bill.orderData)
                            .startForResult(BillDetailFragment.REQUEST_CODE_REFUND);
                } else {
                    presenter.rejectOutOfStock(this.bill, new ArrayList<>(itemTimeMap.values()));
                }
            }, null);
        } else {
            if (this.orderDetail == null) return;
            if (this.orderDetail.getDeliveryStatus() == 1) {
                if (itemTimeMap.values().isEmpty()) {
                    RejectReasonsActivity_.intentBuilder(this)
                            .deliveryCartPack(bill.orderData)
                            .startForResult(BillDetailFragment.REQUEST_CODE_REFUND);
                } else {
                    presenter.rejectOutOfStock(this.bill, new ArrayList<>(itemTimeMap.values()));
                }
            }
        }
    }

    /**
     * Opens the picker only in status 1. The shown time text is split on ':' ("14:30" gives hour
     * 14 and minute 30) and applied to today. The allowed window runs from that time to 24 hours
     * later. A text that fails to parse is logged, and the window then starts now with hour and
     * minute passed as -1.
     */
    void pickTime() {
        if (orderDetail != null && orderDetail.getDeliveryStatus() == 1) {
            int expectHour = -1, expectMinute = -1;
            Calendar calendar = Calendar.getInstance();
            String time = this.time.getText().toString();
            if (!isEmpty(time)) {
                try {
                    String[] shippingTimePart = time.split(":");
                    expectHour = Integer.valueOf(shippingTimePart[0]);
                    expectMinute = Integer.valueOf(shippingTimePart[1]);
                    calendar.set(Calendar.HOUR_OF_DAY, expectHour);
                    calendar.set(Calendar.MINUTE, expectMinute);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
            long currentTime = calendar.getTimeInMillis();
            calendar.add(Calendar.HOUR_OF_DAY, 24);
            long nextDayTime = calendar.getTimeInMillis();
            DateTimePickerActivity_.intent(this)
                    .hideDate(false)
                    .hour(expectHour)
                    .minute(expectMinute)
                    .maxDay(2)
                    .minTime(currentTime)
                    .maxTime(nextDayTime)
                    .startForResult(REQUEST_CODE_PICK_TIME);
        }
    }

    /**
     * Built once, as wide as the fragment's view less two margins. Being focusable and touchable
     * outside with a transparent background lets a touch elsewhere close it. The note entry opens
     * the editable note screen with the current note under request code 2011, and the printer
     * entry prints after the Bluetooth scan permission is granted.
     */
    private void showOrderPendingMenu() {
        if (orderPendingMenu == null) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.oc_view_bill_detail_menu, null);
            int width = getView().getWidth() - getResources().getDimensionPixelOffset(R.dimen.oc_now_margin) - getResources().getDimensionPixelOffset(R.dimen.oc_minor_margin);
            int height = WRAP_CONTENT;
            orderPendingMenu = new PopupWindow(root, width, height);
            orderPendingMenu.setFocusable(true);
            orderPendingMenu.setOutsideTouchable(true);
            orderPendingMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) root.findViewById(R.id.now_bill_call_foody_cs))
                    .setText(String.format(getString(R.string.oc_label_call_foody_customer_service), "000 00000 000."));
            MessageHelper.enterImmersiveMode(orderPendingMenu.getContentView());
            root.findViewById(R.id.oc_now_bill_detail_pending_menu).setOnClickListener(v -> {
                SendNoteActivity_.builder(this).setOldNote(note).setEditable(true).startForResult(2011);
                orderPendingMenu.dismiss();
            });
            root.findViewById(R.id.now_bill_user_printer).setOnClickListener(v -> {
                PermissionUtils.requireBluetoothScan(getActivity(), this::action, null);
                orderPendingMenu.dismiss();
            });
        }
        View root = orderPendingMenu.getContentView();
        // The note entry is visible only in status 1; this runs on every show because the menu is
        // reused across status changes.
        if (orderDetail.getDeliveryStatus() == 1) {
            root.findViewById(R.id.oc_now_bill_detail_pending_menu).setVisibility(View.VISIBLE);
        } else {
            root.findViewById(R.id.oc_now_bill_detail_pending_menu).setVisibility(GONE);
        }
        orderPendingMenu.showAsDropDown(menuAnchor, getResources().getDimensionPixelOffset(R.dimen.oc_now_margin), 0);
    }

    /**
     * Built once like the pending menu. It offers the order's stored note read-only, the VAT
     * screen, and a kitchen ticket printed only after the Bluetooth scan permission is granted.
     */
    private void showFoodyOrderDeliveringMenu() {
        if (foodyOrderDeliveringMenu == null) {
            View root = LayoutInflater.from(getContext()).inflate(R.layout.oc_view_bill_detail_completed_menu, null);
            int width = getView().getWidth() - getResources().getDimensionPixelOffset(R.dimen.oc_now_margin) - getResources().getDimensionPixelOffset(R.dimen.oc_minor_margin);
            int height = WRAP_CONTENT;
            foodyOrderDeliveringMenu = new PopupWindow(root, width, height);
            foodyOrderDeliveringMenu.setFocusable(true);
            foodyOrderDeliveringMenu.setOutsideTouchable(true);
            foodyOrderDeliveringMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            ((TextView) root.findViewById(R.id.now_bill_call_foody_cs_2))
                    .setText(String.format(getString(R.string.oc_label_call_foody_customer_service), "000 00000 000."));

            MessageHelper.enterImmersiveMode(foodyOrderDeliveringMenu.getContentView());

            root.findViewById(R.id.now_bill_merchant_note).setOnClickListener(v -> {
                SendNoteActivity_.builder(this).setOldNote(orderDetail.getNote()).setEditable(false).start();
                foodyOrderDeliveringMenu.dismiss();
            });

            root.findViewById(R.id.now_bill_print_vat_invoice).setOnClickListener(v -> {
                NowVATActivity_.intent(this).start();
                foodyOrderDeliveringMenu.dismiss();
            });

            root.findViewById(R.id.now_bill_send_to_kitchen).setOnClickListener(v -> {
                PermissionUtils.requireBluetoothScan(getActivity(), this::sendToKitchen, null);
                foodyOrderDeliveringMenu.dismiss();
            });
        }
        foodyOrderDeliveringMenu.showAsDropDown(menuAnchor, getResources().getDimensionPixelOffset(R.dimen.oc_now_margin), 0);
    }

    /**
     * Returns Void so it fits the callback that PermissionUtils.requireBluetoothScan takes; it
     * prints the receipt with argument 1, the same call doAccept makes.
     */
    private Void action() {
        presenter.printReceipt(bill, 1);
        return null;
    }

    private Void sendToKitchen() {
        presenter.printKitchenTicket(getActivity(), bill);
        return null;
    }

    /**
     * Only an OK result changes anything. The formatted time is written back into the label that
     * pickTime parses next time, and the raw milliseconds are kept for confirmOrder.
     */
    void onTimeSet(int resultCode, long time) {
        if (resultCode == RESULT_OK) {
            this.time.setText(timeShort.format(time));
            this.pickedTimeInMs = time;
        }
    }

    /**
     * Cancels only when the result is OK, a status was returned and the bill is still enabled.
     */
    void onStatusResult(int resultCode, OrderSyncResponse status) {
        if (resultCode == RESULT_OK && status != null && bill.enabled) {
            presenter.cancelBill(bill, status);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Writes the note both into the delivery data and into the field that confirmOrder sends; a
     * cancelled editor leaves both unchanged.
     */
    void onNoteResult(int resultCode, String note) {
        if (resultCode != RESULT_OK) return;
        orderDetail.setNote(note);
        this.note = note;
    }

    /**
     * An unsaved result removes the item's mark. A saved result creates or updates its entry with
     * the window converted to seconds: 3600500 ms becomes 3600. The buttons then follow the map:
     * with no marks reject is shown again, with any mark reject is hidden and accept reads
     * "update".
     */
    void onItemTimeResult(int resultCode,
                          boolean saved,
                          long fromTime,
                          long toTime) {
        if (resultCode != RESULT_OK) return;
        CartItem item = (CartItem) selectedItemView.getTag();
        if (item == null) return;
        if (!saved) {
            itemTimeMap.remove(item.clientId);
        } else {
            ItemAvailability itemAvailability = itemTimeMap.get(item.clientId);
            if (itemAvailability == null) {
                itemAvailability = new ItemAvailability();
                itemAvailability.cartItem = item;
                itemTimeMap.put(item.clientId, itemAvailability);
            }
            itemAvailability.startTime = fromTime / 1000;
            itemAvailability.endTime = toTime / 1000;
        }
        if (itemTimeMap.values().isEmpty()) {
            rejectButton.setVisibility(View.VISIBLE);
            rejectButton.setText(R.string.oc_label_reject);
        } else {
            rejectButton.setVisibility(GONE);
            acceptButton.setText(R.string.oc_button_update);
        }
        OcTextView title = (OcTextView) selectedItemView.findViewById(R.id.oc_text_bill_item_title_quantity);
        OcPriceTextView price = (OcPriceTextView) selectedItemView.findViewById(R.id.oc_text_bill_item_price);
        OcTextView priceName = (OcTextView) selectedItemView.findViewById(R.id.oc_text_bill_item_price_name);
        OcTextView weightText = (OcTextView) selectedItemView.findViewById(R.id.oc_text_bill_item_weight);
        OcTextView modifierText = (OcTextView) selectedItemView.findViewById(R.id.oc_text_bill_item_modifier);
        ImageView unavailableIcon = (ImageView) selectedItemView.findViewById(R.id.oc_icon_bill_item_set_available);

        // Setting or clearing the strike-through bit with OR and AND-NOT leaves the other paint
        // flags intact, and repeated results give the same look. The icon dims to 0.3 alpha while
        // marked.
        if (saved) {
            title.setPaintFlags(title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            price.setPaintFlags(price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            priceName.setPaintFlags(priceName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            weightText.setPaintFlags(weightText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            modifierText.setPaintFlags(modifierText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            unavailableIcon.setAlpha(0.3f);
        } else {
            title.setPaintFlags(title.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            price.setPaintFlags(price.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            priceName.setPaintFlags(priceName.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            weightText.setPaintFlags(weightText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            modifierText.setPaintFlags(modifierText.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            unavailableIcon.setAlpha(1f);
        }
    }

    /**
     * Changed and refreshed bills are handled the same way: store the bill, then refresh the
     * buttons without rebuilding the rows.
     */
    @Override
    public void onBillChanged(OrderCart bill) {
        updateBill(bill);
    }

    @Override
    public void onBillRefreshed(OrderCart bill) {
        updateBill(bill);
    }

    /**
     * Asks the user before reloading. The refresh button loads the delivery cart for the given
     * type once the Bluetooth scan permission is granted.
     */
    @Override
    public void onRefreshRequested(int type) {
        MessageHelper.showConfirmDialog(getContext(), null,
                getString(R.string.oc_label_delivery_order_detail_has_been_changed),
                R.string.oc_label_refresh, R.color.oc_now_color, 0, 0,
                v -> PermissionUtils.requireBluetoothScan(getActivity(), () -> refresh(type), null),
                null);
    }

    private Void refresh(int type) {
        presenter.loadDeliveryCart(getActivity(), bill, type);
        return null;
    }

    /**
     * Stores the bill and its delivery data and hides accept, but rebinds no views. It expects
     * order data to be present.
     */
    @Override
    public void onBillLoaded(OrderCart bill) {
        this.bill = bill;
        this.orderDetail = bill.getOrderData().getDeliveryData();
        acceptButton.setVisibility(View.GONE);
    }

    /**
     * Expects the bill to carry order data, since its delivery data is read right away; only the
     * buttons and status are redrawn.
     */
    private void updateBill(OrderCart bill) {
        this.bill = bill;
        this.orderDetail = bill.getOrderData().getDeliveryData();
        refreshButtons();
    }

    /**
     * Everything here follows the bill's effective status. Status 1 adds the time arrow that marks
     * the time as pickable and shows both buttons with the countdown. Statuses 3, 7 and 8 leave
     * accept to updateCashDrawerButton, and 3 and 7 offer cancel when refund-eligible. Statuses 2,
     * 4, 5 and 6 hide both buttons. Any other status only updates the text and the time icon.
     */
    private void refreshButtons() {
        if (bill != null) {
            int status = bill.getEffectiveStatus();
            statusText.setText(CommonUtils.getStatusLabel(getContext(), status));
            if (status == 1) {
                time.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.element_icon_list_right, 0);
            } else {
                time.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            switch (status) {
                case 1:
                    rejectButton.setVisibility(View.VISIBLE);
                    acceptButton.setVisibility(View.VISIBLE);
                    rejectButton.setText(R.string.oc_label_reject);
                    acceptButton.setText(String.format(Locale.getDefault(), "%ds %s", counting, getString(R.string.oc_label_accept)));
                    icon.setImageResource(R.drawable.ele_ic_cart_pending);
                    break;
                case 2:
                    rejectButton.setVisibility(GONE);
                    acceptButton.setVisibility(GONE);
                    icon.setImageResource(R.drawable.ele_ic_cart_comfirming);
                    break;
                case 3:
                    if (this.bill.isEligibleForRefund()) {
                        rejectButton.setText(R.string.oc_label_cancel_order);
                        rejectButton.setVisibility(View.VISIBLE);
                    } else {
                        rejectButton.setVisibility(View.GONE);
                    }
                    updateCashDrawerButton();
                    icon.setImageResource(R.drawable.ele_ic_cart_confirmed);
                    break;
                case 4:
                    rejectButton.setVisibility(GONE);
                    acceptButton.setVisibility(GONE);
                    icon.setImageResource(R.drawable.ele_ic_cart_timeout);
                    break;
                case 5:
                    rejectButton.setVisibility(GONE);
                    acceptButton.setVisibility(GONE);
                    icon.setImageResource(R.drawable.ele_ic_cart_canceled);
                    break;
                case 6:
                    rejectButton.setVisibility(GONE);
                    acceptButton.setVisibility(GONE);
                    icon.setImageResource(R.drawable.ele_ic_cart_canceled);
                    break;
                case 7:
                    if (this.bill.isEligibleForRefund()) {
                        rejectButton.setText(R.string.oc_label_cancel_order);
                        rejectButton.setVisibility(View.VISIBLE);
                    } else {
                        rejectButton.setVisibility(View.GONE);
                    }
                    updateCashDrawerButton();
                    icon.setImageResource(R.drawable.ele_ic_cart_confirmed);
                    break;
                case 8:
                    rejectButton.setVisibility(View.GONE);
                    updateCashDrawerButton();
                    icon.setImageResource(R.drawable.ele_ic_cart_confirmed);
                    break;
            }
        }
    }

    /**
     * Shows accept as "open cash drawer" when the presenter says the bill is confirmable.
     */
    @Override
    public void updateCashDrawerButton() {
        if (presenter.isConfirmable(bill)) {
            acceptButton.setVisibility(View.VISIBLE);
            acceptButton.setText(R.string.oc_label_open_cash_drawer);
        } else {
            // When the drawer cannot be opened, the accept button is hidden except at status 1
            // (pending). There its current visibility is left unchanged.
            if (bill != null && bill.getEffectiveStatus() != 1) {
                acceptButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Acts only in status 1. The item's existing mark, if any, is passed along so the status
     * screen opens with that window; otherwise only the item is sent.
     */
    private final OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (orderDetail == null || orderDetail.getDeliveryStatus() != 1)
                return;
            selectedItemView = v;
            CartItem item = (CartItem) selectedItemView.getTag();
            ItemAvailability availability = null;
            if (item != null) availability = itemTimeMap.get(item.clientId);
            if (availability != null) {
                ItemStatusActivity_.intent(BillDetailFragment.this)
                        .availability(availability)
                        .item(item)
                        .startForResult(REQUEST_CODE_ITEM_STATUS);
            } else {
                ItemStatusActivity_.intent(BillDetailFragment.this)
                        .item(item)
                        .startForResult(REQUEST_CODE_ITEM_STATUS);
            }
        }
    };


    /**
     * Prints with argument 1 after the Bluetooth scan permission is granted; onRejectClick does
     * the same with 0.
     */
    void onAcceptClick() {
        PermissionUtils.requireBluetoothScan(getActivity(), this::doAccept, null);
    }

    private Void doAccept() {
        presenter.printReceipt(bill, 1);
        return null;
    }

    void onRejectClick() {
        PermissionUtils.requireBluetoothScan(getActivity(), this::doReject, null);
    }

    private Void doReject() {
        presenter.printReceipt(bill, 0);
        return null;
    }

    /**
     * Only starts the shipper report screen; no field of this fragment is changed.
     */
    void clearState() {
        startActivity(new Intent(getContext(), ReportShipperActivity_.class));
    }
}
