/*
 * Shows one delivery order cart as a card. bind() reads the cart's delivery data and fills in the
 * status, name, distance, dish count, price, rider, VAT marker and wallet marker, then calls
 * updateTimeLeft once. updateTimeLeft(now) takes the current time in seconds on every call: it
 * rewrites the minutes-left text only when the whole-minute value changes, and it ticks a per-call
 * confirmation countdown. When that countdown expires on an enabled cart, onTimeout sets the
 * delivery status to 4 and passes the cart to the listener. The child view fields are assigned
 * from outside, and resetViews must run before any binding, because timeLeftValue's tag is read as
 * an int.
 */
package com.ixtefen.android.ocha.presentation.view.now.bill;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.ShopeePayUtilsKt;
import com.ixtefen.android.ocha.commonui.widget.CircleProgressBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;
import com.ixtefen.android.ocha.domain.interactor.order.delivery.DeliveryInfo;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder.ItemBinder;
import com.ochapos.vn.R;

import java.util.Locale;

public class NowOrderItemView extends CardView implements ItemBinder<OrderCart> {

    /**
     * May stay null; onTimeout checks it before calling.
     */
    private NowBillOrderListener listener;

    private OrderCart bill;
    /**
     * The delivery data of bill; null when the cart has no order data or that data has no delivery
     * part.
     */
    private DeliveryInfo order;

    ImageView statusIcon;

    OcTextView statusText;

    OcTextView nameText;

    OcTextView timeText;   // countdown Text

    OcTextView timeLeftLabel;
    OcTextView timeLeftValue;
    OcTextView timeLeftExtra;

    /**
     * The inflated subclass points this at the same view as timeText.
     */
    OcTextView countdownText;

    OcTextView deliveryValue;
    OcTextView deliveryExtra;
    OcTextView deliveryLabel;

    OcTextView dishesValue;
    OcTextView distanceValue;

    OcTextView priceText;
    OcTextView riderText;

    CircleProgressBar timeProgress;

    View requireVatView;
    ImageView airpayIcon;

    View changedContainer;
    OcTextView changedText;

    /**
     * Seconds left before the confirmation deadline, lowered by one on each updateTimeLeft call.
     */
    private int countdownSeconds;
    /**
     * Minutes value last written to timeLeftValue. bind sets it to Integer.MIN_VALUE so the first
     * update always writes.
     */
    private int lastMinutes;

    public NowOrderItemView(Context context) {
        this(context, null);
    }

    public NowOrderItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NowOrderItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // CardView then adds padding for its shadow on every platform version, so card sizes
        // match.
        setUseCompatPadding(true);
    }

    void resetViews() {
        // the tag holds the colour state of the time-left value; -1 means none applied yet
        timeLeftValue.setTag(-1);

        airpayIcon.setImageDrawable(ShopeePayUtilsKt.getMerchantWalletDrawable(getContext()));
    }

    public void updateTimeLeft(long now) {
        if (order != null) {
            if (order.getDeliveryTime() > 0) {
                // Integer division truncates toward zero. For example, 545 seconds left gives 9
                // minutes, and -59 seconds gives 0, so the overdue branch starts only at -60
                // seconds.
                int minutes = (int) ((order.getDeliveryTime() - now) / 60);

                if (minutes != lastMinutes) {
                    if (minutes < 0) {
                        // The tag records which branch last set the label and colour, so these are
                        // re-applied only when the branch changes.
                        if ((int) timeLeftValue.getTag() != 0) {
                            timeLeftLabel.setText(R.string.oc_label_overdue);
                            timeLeftValue.setTextColor(0xFFDB474D);
                            timeLeftValue.setTag(0);
                        }
                    } else if (minutes < 10) {
                        if ((int) timeLeftValue.getTag() != 1) {
                            timeLeftLabel.setText(R.string.oc_label_time_left);
                            timeLeftValue.setTextColor(0xFFFFA026);
                            timeLeftValue.setTag(1);
                        }
                    } else {
                        if ((int) timeLeftValue.getTag() != 2) {
                            timeLeftLabel.setText(R.string.oc_label_time_left);
                            timeLeftValue.setTextColor(0xFF4F5664);
                            timeLeftValue.setTag(2);
                        }
                    }
                    // Writes the minutes (for example 9) followed by the min label, using the
                    // default locale.
                    timeLeftValue.setText(String.format(Locale.getDefault(), "%d%s", minutes, getContext().getString(R.string.oc_label_min)));

                    lastMinutes = minutes;
                }
            }

            // && binds tighter than ||, so status 1 always ticks, while status 4 ticks only while
            // countdownSeconds is above zero.
            if (order.getDeliveryStatus() == 1 || order.getDeliveryStatus() == 4 && countdownSeconds > 0) {
                countdownSeconds--;

                // A ticking order that is no longer in status 1 times out at once, whatever the
                // countdown shows.
                if (countdownSeconds <= 0 || order.getDeliveryStatus() != 1) {
                    onTimeout();
                } else {
                    countdownText.setText(String.format(Locale.getDefault(), "%ds", countdownSeconds));
                }
            }
        }
    }

    private void onTimeout() {
        // Disabled carts never change status or notify the listener.
        if (bill.enabled) {
            order.setDeliveryStatus(4);
            if (listener != null) {
                listener.onOrderSelected(bill);
            }
        }
    }

    @Override
    public void bind(OrderCart item, int nowBillPosition) {
        // countdownSeconds, lastMinutes and order are reset so a recycled view does not carry over
        // the countdown, time-left text or delivery info of its previous cart.
        bill = item;
        countdownSeconds = 0;
        lastMinutes = Integer.MIN_VALUE;
        order = null;
        // A disabled cart shows the changed banner, labelled from the cart's position.
        if (bill.enabled) {
            changedContainer.setVisibility(GONE);
        } else {
            changedContainer.setVisibility(VISIBLE);
            changedText.setText(CommonUtils.getOrderStatusLabel(getContext(), bill.getPosition()));
        }

        // One timestamp is used for both the countdown and updateTimeLeft, so the two agree.
        long now = TimeUtils.nowSeconds();

        if (bill.getOrderData() != null) {
            order = item.getOrderData().getDeliveryData();
            if (order != null) {
                if (order.getDeliveryStatus() == 1 && bill.enabled) {
                    // For example, a deadline of 1000 with now at 970 leaves 30 seconds.
                    countdownSeconds = (int) (order.getConfirmationDeadline() - now);
                    if (countdownSeconds <= 0) {
                        // If the deadline has already passed when the cart is bound, the cart
                        // times out before its status is drawn.
                        onTimeout();
                    }
                }

                bindStatus();

                // A missing VAT request counts as status 0, which hides the VAT marker.
                int vatPercentage = bill.getOrderData().getExtraFoodyData() != null ? bill.getOrderData().getExtraFoodyData().getFdVatStatus() : 0;

                requireVatView.setVisibility(vatPercentage > 0 ? VISIBLE : GONE);

                // Only the first payment is checked; a null or empty payment list counts as not
                // paid this way.
                boolean isPayFoodyOrder = bill.getOrderData().getPayments() != null && !bill.getOrderData().getPayments().isEmpty() && bill.getOrderData().getPayments().get(0).type == OrderPaymentType.PAY_FOODY_SETTLEMENT.id;

                airpayIcon.setVisibility(isPayFoodyOrder ? View.VISIBLE : View.GONE);

                if (order.hasShipperName()) {
                    riderText.setVisibility(VISIBLE);
                    // The match is exact and case-sensitive after trimming; only that literal is
                    // swapped for the localized label.
                    if (!order.getShipperName().trim().equals("Delivery by merchant")) {
                        riderText.setText(order.getShipperName());
                    } else {
                        riderText.setText(getContext().getString(R.string.oc_label_delivery_by_merchant));
                    }
                } else {
                    riderText.setVisibility(GONE);
                }

                // When the extra data is present, order number 12 gives "#12", then four spaces,
                // then the customer name; otherwise only the name is shown.
                String name = (bill.getOrderData().getExtraFoodyData() != null ? "#" + item.getOrderNumber() + "    " : "") + order.getCustomerName();
                nameText.setText(name);
                distanceValue.setText(order.getCustomerDistance());
                dishesValue.setText(String.format(Locale.getDefault(), "%d", item.countEnabledItemQuantity()));
            }
        }

        // The price is written even when the cart has no order data.
        priceText.setText(CurrencyFormatter.formatGroupedAmount(item.totalPrice));

        // Because lastMinutes was reset, this call always writes the time-left text when a
        // delivery time is set.
        updateTimeLeft(now);
    }

    /**
     * Sets the status label, icon and time fields from bill.getEffectiveStatus(). Status values without a
     * case leave those fields as they were.
     */
    private void bindStatus() {
        if (order != null) {
            // The switch uses the cart's effective status, not order.getDeliveryStatus().
            int status = bill.getEffectiveStatus();
            statusText.setText(CommonUtils.getStatusLabel(getContext(), status));
            DeliveryInfo deliveryInfo = order;

            switch (status) {
                case 7:
                case 8: {
                    bindPickupTime(deliveryInfo.getPickupTimeMillis());
                    bindDeliveryTime(deliveryInfo.getDeliveryTimeMillis());
                    statusIcon.setImageResource(R.drawable.oc_img_tag_foody_card_confirmed);
                }
                break;

                case 5:
                case 6: {
                    timeLeftLabel.setVisibility(GONE);
                    timeLeftValue.setVisibility(GONE);
                    deliveryExtra.setVisibility(GONE);
                    deliveryLabel.setText(R.string.oc_label_cancelled_at);
                    // The cancellation time is in seconds, so it is multiplied by 1000 for the
                    // millisecond formatter.
                    deliveryValue.setText(MessageHelper.timeShort.format(deliveryInfo.getCancellationTime() * 1000L));
                    timeLeftExtra.setVisibility(GONE);
                    statusIcon.setImageResource(R.drawable.oc_img_tag_foody_card_canceled);
                }
                break;

                case 1: {
                    timeLeftLabel.setVisibility(VISIBLE);
                    timeLeftValue.setVisibility(VISIBLE);

                    long now = TimeUtils.nowSeconds();
                    // Status 1 recomputes the countdown here even for disabled carts; bind only
                    // computes it for enabled ones.
                    countdownSeconds = (int) (deliveryInfo.getConfirmationDeadline() - now);

                    bindDeliveryTime(deliveryInfo.getDeliveryTimeMillis());
                    timeLeftExtra.setVisibility(GONE);
                    statusIcon.setImageResource(R.drawable.oc_img_tag_foody_card_pending);
                }
                break;

                case 4: {
                    timeLeftLabel.setVisibility(VISIBLE);
                    timeLeftValue.setVisibility(VISIBLE);

                    bindDeliveryTime(deliveryInfo.getDeliveryTimeMillis());
                    timeLeftExtra.setVisibility(GONE);
                    statusIcon.setImageResource(R.drawable.oc_img_tag_foody_card_timeout);
                }
                break;

                case 2: {
                    timeLeftLabel.setVisibility(VISIBLE);
                    timeLeftValue.setVisibility(VISIBLE);

                    bindDeliveryTime(deliveryInfo.getDeliveryTimeMillis());
                    timeLeftExtra.setVisibility(GONE);
                    statusIcon.setImageResource(R.drawable.oc_img_tag_foody_card_confirming);
                }
                break;

                case 3: {
                    timeLeftLabel.setVisibility(VISIBLE);
                    timeLeftValue.setVisibility(VISIBLE);

                    bindDeliveryTime(deliveryInfo.getDeliveryTimeMillis());
                    timeLeftExtra.setVisibility(GONE);
                    statusIcon.setImageResource(R.drawable.oc_img_tag_foody_card_confirmed);
                }
                break;
            }

            // Only status 1 shows the seconds countdown; every other status hides it.
            if (status == 1) {
                countdownText.setVisibility(VISIBLE);
                countdownText.setText(String.format(Locale.getDefault(), "%ds", countdownSeconds));
            } else {
                countdownText.setVisibility(GONE);
            }
        }
    }

    private void bindDeliveryTime(long timeMillis) {
        deliveryLabel.setText(R.string.oc_label_now);
        deliveryValue.setText(MessageHelper.timeShort.format(timeMillis));

        // A positive day offset is shown as a suffix; for example, 1 gives "+1".
        int diff = TimeUtils.dayOffset(timeMillis);
        if (diff > 0) {
            deliveryExtra.setVisibility(VISIBLE);
            deliveryExtra.setText(String.format("+%d", diff));
        } else {
            deliveryExtra.setVisibility(GONE);
        }
    }

    private void bindPickupTime(long timeMillis) {

        timeLeftLabel.setVisibility(VISIBLE);
        timeLeftValue.setVisibility(VISIBLE);

        timeLeftLabel.setText(R.string.oc_label_pick_up);

        timeLeftValue.setText(MessageHelper.timeShort.format(timeMillis));

        // 3 - Normal
        if ((int) timeLeftValue.getTag() != 3) {
            // Tag 3 is outside the 0–2 values used by updateTimeLeft, so a later minute change
            // there applies its own colour again.
            timeLeftValue.setTextColor(getContext().getResources().getColor(R.color.oc_text_dark));
            timeLeftValue.setTag(3);
        }

        int diff = TimeUtils.dayOffset(timeMillis);

        if (diff > 0) {
            timeLeftExtra.setVisibility(VISIBLE);
            timeLeftExtra.setText(String.format("+%d", diff));
        } else {
            timeLeftExtra.setVisibility(GONE);
        }
    }

    public void setDeliverCartChangeListener(NowBillOrderListener listener) {
        this.listener = listener;
    }

    public boolean isBillEnabled() {
        // Returns false before the first bind, while bill is still null.
        return bill != null && bill.enabled;
    }
}
