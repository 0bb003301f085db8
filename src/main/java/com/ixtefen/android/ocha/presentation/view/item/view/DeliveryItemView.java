/*
 * Edits an Item's delivery-now price, its description and a delivery-unavailable time window.
 * setItem loads the item into the rows and builds a working DeliveryUnavailableRecord in
 * availability. The price and description listeners then write edits straight into the item. The
 * window stays in availability until applyAvailability validates it and attaches it to the item.
 * Window times are held in seconds and multiplied by 1000 for display and for the time listener.
 * setItem must run before the time setters, which dereference availability, and editMode should be
 * set before the delivery switch is turned off, since it decides what happens to the price entry.
 */
package com.ixtefen.android.ocha.presentation.view.item.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.DateTimeUtils;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitlePriceEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.item.model.DeliveryUnavailableRecord;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.presentation.helper.MessageHelper;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * View for show delivery price
 */

public class DeliveryItemView extends LinearLayout {

    /**
     * Turning this off hides the description, price and unavailable rows and disables the delivery
     * price entry.
     */
    private OcTitleSwitchRowView deliveryTypeSwitch;

    private OcTitlePriceEditRowView priceRow;

    private OcTitleEditRowView descriptionRow;

    private LinearLayout startTimeRow;

    private LinearLayout endTimeRow;

    private TextView startTimeValue;

    private TextView endTimeValue;

    private OcTitleSwitchRowView unavailableSwitch;

    /**
     * When true, switching delivery off only deactivates the price entry; when false, the entry is
     * removed and the fields are cleared.
     */
    private boolean editMode;

    private Item item;

    private OnTimeClickListener listener;

    private Context context;

    /**
     * Working window record; null until setItem is called with a non-null item.
     */
    private DeliveryUnavailableRecord availability;

    /**
     * Delivery price as loaded, put back on the entry when delivery is switched off in edit mode.
     */
    private BigDecimal originalPrice;

    public DeliveryItemView(Context context) {
        this(context, null);
    }

    public DeliveryItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeliveryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate(context, R.layout.ocha_view_delivery_item, this);
        setOrientation(LinearLayout.VERTICAL);
        deliveryTypeSwitch = (OcTitleSwitchRowView) findViewById(R.id.now_item_delivery_type_switch);
        priceRow = (OcTitlePriceEditRowView) findViewById(R.id.oc_row_delivery_price);
        descriptionRow = (OcTitleEditRowView) findViewById(R.id.oc_row_description);
        startTimeRow = (LinearLayout) findViewById(R.id.now_item_status_start_time);
        endTimeRow = (LinearLayout) findViewById(R.id.now_item_status_end_time);
        startTimeValue = (TextView) findViewById(R.id.now_item_status_start_time_value);
        endTimeValue = (TextView) findViewById(R.id.now_item_status_end_time_value);
        unavailableSwitch = (OcTitleSwitchRowView) findViewById(R.id.now_item_status_switch);
        setupListeners();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setItem(Item item) {
        this.item = item;
        refreshViews();
    }

    public void setDeliveryItemListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Every listener returns early while no item is set, so changes to the widgets before setItem
     * touch no data.
     */
    private void setupListeners() {
        deliveryTypeSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (item == null)
                    return;

                descriptionRow.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                priceRow.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                unavailableSwitch.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // The time rows need both the delivery switch and the unavailable switch to be on.
                startTimeRow.setVisibility(isChecked && unavailableSwitch.isChecked() ? View.VISIBLE : View.GONE);
                endTimeRow.setVisibility(isChecked && unavailableSwitch.isChecked() ? View.VISIBLE : View.GONE);
                applyEnabledState(isChecked);
            }
        });

        priceRow.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (item == null) return;
                // Price edits count only while delivery is on.
                if (deliveryTypeSwitch.isChecked()) {
                    // update delivery price
                    if (!TextUtils.isEmpty(s.toString())) {
                        updateDeliveryPrice(priceRow.getPrice());
                    } else { // price cleared, disable delivery price
                        // Clearing the text does not uncheck the switch; it disables the entry,
                        // which outside edit mode removes it from item.prices.
                        applyEnabledState(false);
                    }
                }
            }
        });

        descriptionRow.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (item == null) return;
                // update desc
                item.description = s.toString();
            }
        });

        unavailableSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (item == null) return;
                // The unavailable switch's visibility stands in for the delivery switch being on.
                startTimeRow.setVisibility(isChecked && unavailableSwitch.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                endTimeRow.setVisibility(isChecked && unavailableSwitch.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                // Only the enabled flag changes here; the times already held are kept.
                availability.enabled = isChecked;
            }
        });

        startTimeValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) return;
                // The listener gets milliseconds; a stored 90 seconds is passed as 90000.
                if (listener != null)
                    listener.onStartTimeClick(availability.unavailableStartTime * 1000);
            }
        });

        endTimeValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item == null) return;
                if (listener != null)
                    listener.onEndTimeClick(availability.unavailableEndTime * 1000);
            }
        });
    }

    /**
     * Loads the item's values into the rows; row visibility is left to the switch listeners set up
     * earlier.
     */
    private void refreshViews() {
        if (item == null) return;

        originalPrice = item.getDeliveryNowPrice();
        deliveryTypeSwitch.setChecked(item.hasDeliveryNowPrice());
        descriptionRow.setContent(item.description);
        priceRow.setPrice(item.getDeliveryNowPrice());
        // Built from the item's record; applyAvailability later compares the two to detect a
        // change.
        availability = new DeliveryUnavailableRecord(item.deliveryUnavailable);
        unavailableSwitch.setChecked(availability.isUnavailableNow());

        // Times are shown only when a start time exists and the record is unavailable now;
        // otherwise both are zeroed and the switch is turned off, which disables the record, so an
        // old window is not kept.
        if (availability.unavailableStartTime > 0 && availability.isUnavailableNow()) {
            startTimeValue.setText(DateTimeUtils.formatDateOrToday(context, availability.unavailableStartTime * 1000));
            endTimeValue.setText(DateTimeUtils.formatDateOrToday(context, availability.unavailableEndTime * 1000));
        } else {
            availability.unavailableStartTime = 0;
            availability.unavailableEndTime = 0;
            unavailableSwitch.setChecked(false);
        }
    }

    /**
     * Expects seconds, the same unit as the record, and needs setItem to have run first.
     */
    public void setUnavailableStartTime(long time) {
        availability.unavailableStartTime = time;
        startTimeValue.setText(DateTimeUtils.formatDateOrToday(context, availability.unavailableStartTime * 1000));
    }

    public void setUnavailableEndTime(long time) {
        availability.unavailableEndTime = time;
        endTimeValue.setText(DateTimeUtils.formatDateOrToday(context, availability.unavailableEndTime * 1000));
    }

    /**
     * Reuses the delivery-now entry if one exists, re-enabling and activating it. Otherwise it
     * appends a new entry for this item. In both cases an empty name gets the default delivery
     * price label.
     */
    private void updateDeliveryPrice(BigDecimal price) {
        if (item == null) return;
        if (item.prices == null)
            item.prices = new ArrayList<>();
        ItemPrice deliveryPrice = item.getDeliveryNowPriceEntry();
        if (deliveryPrice != null) {
            deliveryPrice.enabled = true;
            deliveryPrice.isActive = true;
            deliveryPrice.price = price;
            if (TextUtils.isEmpty(deliveryPrice.name))
                deliveryPrice.name = context.getString(R.string.oc_label_delivery_price);
        } else {
            deliveryPrice = new ItemPrice();
            deliveryPrice.itemId = item.clientId;
            deliveryPrice.priceType = ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id;
            deliveryPrice.price = price;
            deliveryPrice.name = context.getString(R.string.oc_label_delivery_price);
            item.prices.add(deliveryPrice);
        }
    }

    /**
     * Does nothing when the item has no delivery-now entry, so switching on before any price is
     * typed creates nothing.
     */
    private void applyEnabledState(boolean isChecked) {
        if (item == null) return;

        if (item.prices == null)
            item.prices = new ArrayList<>();
        ItemPrice deliveryPrice = item.getDeliveryNowPriceEntry();
        if (deliveryPrice == null) return;

        if (isChecked) {
            deliveryPrice.isActive = true;
        } else {
            if (editMode) {
                deliveryPrice.isActive = false;
                if(originalPrice != null) //restore original price
                    deliveryPrice.price =originalPrice;
            } else {
                // The price field is cleared only if it holds text.
                if (!TextUtils.isEmpty(priceRow.getContent()))
                    priceRow.setContent("");
                descriptionRow.setContent("");
                item.prices.remove(deliveryPrice); //remove delivery price data
            }
        }
    }

    /**
     * Returns false only when an enabled window fails validation, after showing a toast. Otherwise
     * it returns true in three cases: nothing changed, a new disabled record is dropped from the
     * item, or availability is attached to the item.
     */
    public boolean applyAvailability(Item item) {
        if (availability == null || item == null) return true;
        // This counts as unchanged only if both times are non-zero and the enabled flag and both
        // times match the item's record.
        if (item.deliveryUnavailable != null && item.deliveryUnavailable.enabled == availability.enabled
                && item.deliveryUnavailable.unavailableStartTime != 0 && item.deliveryUnavailable.unavailableEndTime != 0
                && item.deliveryUnavailable.unavailableStartTime == availability.unavailableStartTime
                && item.deliveryUnavailable.unavailableEndTime == availability.unavailableEndTime) {
            return true;
        } else if (!availability.enabled && availability.serverId == 0) {
            // new record, not enabled, should clear
            item.deliveryUnavailable = null;
            return true;
        }

        if(availability.enabled){
            long startTime = availability.unavailableStartTime;
            long endTime = availability.unavailableEndTime;

            // Both sides are whole minutes: start seconds divided by 60 against milliseconds
            // divided by 60000. A start at 120 seconds is minute 2, and a clock at 150000 ms is
            // also minute 2, so a start within the current minute passes.
            if(startTime/60 < System.currentTimeMillis()/60000){
                MessageHelper.showToast(R.string.oc_msg_invalid_start_time);
                return false;
            }
            // Equal start and end times are rejected as well.
            if(endTime <= startTime ){
                MessageHelper.showToast(R.string.oc_msg_invalid_end_time);
                return false;
            }
        }

        // The working record itself is attached rather than a new one, so later edits in this view
        // also change the item's record.
        DeliveryUnavailableRecord newUnavailable = availability;
        newUnavailable.objectType = 1;
        newUnavailable.objectCid = item.clientId;
        newUnavailable.deliveryType = 2;
        item.deliveryUnavailable = newUnavailable;
        return true;
    }


    /**
     * Reflects only whether the price field has text, not whether item.prices holds an entry.
     */
    public boolean hasPrice() {
        return !TextUtils.isEmpty(priceRow.getContent());
    }

    /**
     * Receives the current time in milliseconds when a time value is tapped; the setters above
     * take seconds.
     */
    public interface OnTimeClickListener {

        void onStartTimeClick(long time);

        void onEndTimeClick(long time);
    }
}
