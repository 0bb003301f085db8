/*
 * A split-bill row in which the user picks a cart item and how many of its units to take, from 1
 * up to the item's quantity. bind stores the BillItemData as the view tag, and every handler reads
 * the item back from that tag. Row clicks, the add and reduce buttons and typed text all end in
 * updateQuantityViews. That method dims the buttons at the limits and reports to the listener:
 * onQuantityChanged while the row is selected, otherwise onItemSelected. The selected and quantity
 * fields keep state across binds and are set by applyState. Programmatic text changes detach
 * quantityWatcher first so they do not report back.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.util.AppLog;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Locale;

public class SplitBillItemView extends RelativeLayout implements BaseViewHolder.ItemBinder<BillItemData> {

    ImageView selectIcon;
    OcTextView titleText;
    OcTextView priceNameText;
    OcTextView weightText;
    OcTextView modifierText;
    OcTextView noteText;
    OcTextView quantityText;
    OcTextView originalQuantityText;
    LinearLayout quantityContainer;
    ImageView reduceButton;
    ImageView addButton;
    OcEditText amountInput;
    View containerView;
    View dividerView;

    private boolean selected = false;
    private SplitBillItemListener listener;

    /**
     * The value written into the input on render. It changes only through applyState; the buttons
     * and typing change just the input text.
     */
    private int quantity = 1;

    public SplitBillItemView(Context context) {
        super(context);
    }

    public interface SplitBillItemListener {
        public void onItemSelected(String itemClientId);

        public void onQuantityChanged(String itemClientId, int quantity);

    }

    public void setItemClickListener(SplitBillItemListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the subclass once the views are assigned, because it touches amountInput.
     */
    void setupListeners() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles selection first, so the report below goes out as onQuantityChanged when
                // the row becomes selected and as onItemSelected when it becomes unselected.
                selected = !selected;
                selectIcon.setSelected(selected);
                titleText.setSelected(selected);
                originalQuantityText.setSelected(selected);

                if (listener == null) {
                    return;
                }

                if (getTag() instanceof BillItemData) {

                    BillItemData billItemData = ((BillItemData) getTag());
                    // the cart item client id
                    String clientId = billItemData.item.clientId;
                    int qty = billItemData.item.quantity;
                    // A single-unit item has no input shown, so its quantity stays 1. Larger items
                    // take the typed amount.
                    if (qty > 1) {
                        qty = CommonUtils.getIntText(amountInput);
                    }

                    // clamp quantity
                    if (qty > billItemData.item.quantity) {
                        qty = billItemData.item.quantity;
                    }

                    updateQuantityViews(clientId, qty, billItemData.item.quantity);
                }
            }
        });

        amountInput.addTextChangedListener(quantityWatcher);
    }

    private void updateQuantityViews(String clientId, int quantity, int originalQuantity) {

        // With no listener the buttons are not dimmed either, because the whole method is skipped.
        if (listener == null)
            return;

        // min limit
        if (quantity <= 1) {
            reduceButton.setAlpha(0.5f);
        } else {
            reduceButton.setAlpha(1f);
        }

        // max limit
        if (quantity >= originalQuantity) {
            addButton.setAlpha(0.5f);
        } else {
            addButton.setAlpha(1f);
        }

        if (selected) {
            listener.onQuantityChanged(clientId, quantity);
        } else {
            listener.onItemSelected(clientId);
        }

    }

    /**
     * Selects the row if needed, then lowers the typed amount by one, never going below 1. For
     * example, an input of 3 becomes 2 and 2 is reported. The setText call also runs
     * quantityWatcher, which reports the same amount a second time.
     */
    void decreaseQuantity() {

        if (!(getTag() instanceof BillItemData)) {
            return;
        }

        // first time select
        if (!selected) {
            selected = true;
            selectIcon.setSelected(selected);
            titleText.setSelected(selected);
            originalQuantityText.setSelected(selected);
        }

        BillItemData billItemData = ((BillItemData) getTag());
        // the cart item client id
        String clientId = billItemData.item.clientId;
        // maximum value of quantity
        int maximum = billItemData.item.quantity;
        // maximum quantity
        int max = billItemData.item.quantity;

        // An item of one unit (or fewer) cannot change, so its own quantity is reported as is.
        if (max <= 1) {
            updateQuantityViews(clientId, max, maximum);
            return;
        }

        int amount = CommonUtils.getIntText(amountInput);

        if (amount <= 1) {
            // set to minimum 1
            amountInput.setText(CommonUtils.formatInt(1));
            updateQuantityViews(clientId, 1, maximum);
        } else {
            amount -= 1;
            amountInput.setText(CommonUtils.formatInt(amount));
            updateQuantityViews(clientId, amount, maximum);
        }

    }

    /**
     * Selects the row if needed, then raises the typed amount by one up to the item's quantity.
     * For example, with a maximum of 4, an input of 2 becomes 3 and an input of 4 stays at 4 and
     * is reported again.
     */
    void increaseQuantity() {

        if (!(getTag() instanceof BillItemData)) {
            return;
        }

        // first time select
        if (!selected) {
            selected = true;
            selectIcon.setSelected(selected);
            titleText.setSelected(selected);
            originalQuantityText.setSelected(selected);
        }

        BillItemData billItemData = ((BillItemData) getTag());
        // the cart item client id
        String clientId = billItemData.item.clientId;
        // maximum value of quantity
        int maximum = billItemData.item.quantity;
        // maximum quantity
        int max = billItemData.item.quantity;

        int amount = CommonUtils.getIntText(amountInput);

        if (amount >= max) {
            // keep at maximum
            updateQuantityViews(clientId, max, maximum);
        } else {
            amount += 1;
            amountInput.setText(CommonUtils.formatInt(amount));
            updateQuantityViews(clientId, amount, maximum);
        }

    }

    /**
     * Reuses the price-name line for the no-discount message and hides the container, modifier and
     * note lines.
     */
    public void showNoDiscountTips() {
        containerView.setVisibility(GONE);
        priceNameText.setVisibility(VISIBLE);
        modifierText.setVisibility(GONE);
        noteText.setVisibility(GONE);
        priceNameText.setText(R.string.oc_label_split_no_discount_tips);
    }

    /**
     * re-init selection state and quantity input
     */
    public void applyState(boolean selected, int quantity) {

        this.selected = selected;
        this.quantity = quantity;

        this.selectIcon.setSelected(selected);
        this.titleText.setSelected(selected);
        this.originalQuantityText.setSelected(selected);

        // Detaching the watcher while the text is set stops this restore from being reported to
        // the listener as a user change.
        amountInput.removeTextChangedListener(quantityWatcher);
        amountInput.setText(String.valueOf(quantity));
        amountInput.addTextChangedListener(quantityWatcher);
    }

    /**
     * quantity change listener
     */
    private TextWatcher quantityWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            if (!(getTag() instanceof BillItemData)) {
                return;
            }

            BillItemData billItemData = ((BillItemData) getTag());
            // the cart item client id
            String clientId = billItemData.item.clientId;
            // maximum value of quantity
            int maximum = billItemData.item.quantity;

            // Clearing the field deselects the row and reports through onItemSelected; the 0
            // passed only sets the button alpha.
            if (TextUtils.isEmpty(amountInput.getText().toString())) {
                selected = false;
                selectIcon.setSelected(selected);
                titleText.setSelected(selected);
                originalQuantityText.setSelected(selected);
                updateQuantityViews(clientId, 0, maximum);
                return;
            }

            int amount = CommonUtils.getIntText(amountInput);

            // minimum value of quantity
            int minimum = 1;

            // For example, typing 0 rewrites the field to "1" and moves the cursor to the end.
            // That rewrite runs this watcher again with 1, which selects the row and reports 1
            // once more.
            if (amount < minimum) {
                amountInput.setText(String.valueOf(minimum));
                amountInput.setSelection(amountInput.getText().length());
                updateQuantityViews(clientId, minimum, maximum);
            } else if (amount > maximum) {
                amountInput.setText(String.valueOf(maximum));
                amountInput.setSelection(amountInput.getText().length());
                updateQuantityViews(clientId, maximum, maximum);
            } else {
                // Typing a valid amount selects the row implicitly.
                if (!selected) {
                    selected = true;
                    selectIcon.setSelected(selected);
                    titleText.setSelected(selected);
                    originalQuantityText.setSelected(selected);
                }
                updateQuantityViews(clientId, amount, maximum);
            }
        }
    };

    @Override
    public void bind(BillItemData data, int pos) {

        // The tag is set even for null data, so the handlers' instanceof checks fail and they
        // ignore input on an empty row.
        setTag(data);

        if (data == null)
            return;

        switch (data.type) {
            case ITEM:
                renderCartItem(data.item);
                dividerView.setVisibility(data.showDivider ? VISIBLE : GONE);
                // Selection visuals come from the selected field, so callers restore each row's
                // state with applyState.
                selectIcon.setSelected(selected);
                titleText.setSelected(selected);
                originalQuantityText.setSelected(selected);
                break;
            case DISCOUNT:
            case SURCHARGE:
            case TAX:
            case TAX_INCLUDED:
            case SERVICE_CHARGE:
            case ROUNDING:
                // Only cart items are rendered; other row types are logged and left unchanged.
                AppLog.logDebug("SplitBillItemView not support this type...");
                break;
        }
    }

    private void renderCartItem(CartItem item) {

        // render custom item when title is empty
        if (TextUtils.isEmpty(item.itemName)) {
            titleText.setText(R.string.oc_label_custom_amount);
        } else {
            titleText.setText(item.itemName);
        }

        BigDecimal modifierPrice = BigDecimal.ZERO;

        boolean modifierVisible = false;
        if (item.modifierOptionList != null && !item.modifierOptionList.isEmpty()) {
            modifierVisible = true;

            // all modifier options
            StringBuilder modifierStringBuilder = new StringBuilder();

            // Each option becomes one line such as "<set> - <option> <unit price>", with " x2"
            // added when modQuantity is 2.
            for (CartModifierOption o : item.modifierOptionList) {
                if (modifierStringBuilder.length() > 0) {
                    modifierStringBuilder.append("\n");
                }
                modifierStringBuilder.append(o.modSetName)
                        .append(" - ")
                        .append(o.modOptionName)
                        .append(" ")
                        .append(CurrencyFormatter.formatGroupedAmount(o.unitPrice));

                if (o.modQuantity > 1) {
                    modifierStringBuilder.append(" x").append(o.modQuantity);
                }

                // modifiers price
                modifierPrice = modifierPrice.add(o.getTotalPrice());
            }
            modifierText.setText(modifierStringBuilder.toString());
            modifierText.setVisibility(View.VISIBLE);
        } else {
            modifierText.setText("");
            modifierText.setVisibility(View.GONE);
        }

        // notes
        if (TextUtils.isEmpty(item.note)) {
            noteText.setVisibility(View.GONE);
        } else {
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(item.note);
        }

        if (item.cartItemPrice != null) {
            if (TextUtils.isEmpty(item.cartItemPrice.name)) {
                priceNameText.setVisibility(View.GONE);
                priceNameText.setText("");
            } else {
                priceNameText.setText(item.cartItemPrice.name);
                // The price amount is appended only when modifier lines are shown; otherwise just
                // the price name appears.
                if (modifierVisible) {
                    priceNameText.append(" " + CurrencyFormatter.formatGroupedAmount(item.cartItemPrice.price));
                }
                priceNameText.setVisibility(View.VISIBLE);
            }
            modifierPrice.add(item.cartItemPrice.price);
        }

        if (item.isWeighted()) {
            String unitName = item.unitName;

            // weight & unit
            weightText.setText(
                    String.format("%s %s %s", getContext().getString(R.string.oc_label_weight),
                            CommonUtils.formatDecimal(item.weight),
                            unitName == null ? "" : unitName));

            // A zero weight is shown in orange and any other weight in the note colour.
            if (BigDecimal.ZERO.compareTo(item.weight) == 0) {
                weightText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_color_orange));
            } else {
                weightText.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_bill_note));
            }

            weightText.setVisibility(VISIBLE);
        } else {
            weightText.setVisibility(View.GONE);
        }

        // × quantity
        originalQuantityText.setText(String.format(Locale.ENGLISH, "%s %d", " \u00D7", item.quantity));

        // qty > 1 show quantity input layout
        if (item.quantity > 1) {

            originalQuantityText.setVisibility(View.VISIBLE);
            quantityText.setVisibility(View.GONE);
            quantityContainer.setVisibility(View.VISIBLE);
            // Reduce starts dimmed and add at full strength; updateQuantityViews adjusts them on
            // the next change.
            reduceButton.setAlpha(0.5f);
            addButton.setAlpha(1f);

            // The watcher is detached so rendering the stored quantity is not reported as user
            // input.
            amountInput.removeTextChangedListener(quantityWatcher);
            amountInput.setText(String.valueOf(quantity));
            amountInput.addTextChangedListener(quantityWatcher);

            // clear default drawables
            quantityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // has discount
            if (hasActiveDiscount(item)) {
                // For multi-unit items the discount icon sits on the right of the "× N" text.
                originalQuantityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cart_ic_discount, 0);
            } else {
                originalQuantityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            originalQuantityText.setText(String.format(Locale.ENGLISH, "%s %d", " \u00D7", item.quantity));

        } else {

            // hide quantity input layout
            quantityContainer.setVisibility(View.GONE);
            quantityText.setVisibility(View.VISIBLE);

            originalQuantityText.setVisibility(View.GONE);
            // Single-unit items show the quantity field as plain text, with the discount icon on
            // its left.
            quantityText.setText(String.valueOf(quantity));

            // clear default drawables
            originalQuantityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // has discount
            if (hasActiveDiscount(item)) {
                quantityText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_discount, 0, 0, 0);
            } else {
                quantityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    private boolean hasActiveDiscount(CartItem item) {
        // Returns true when any non-null discount usage is both enabled and active. A null or
        // empty list gives false.
        if (item.percentageDiscountUsages != null && !item.percentageDiscountUsages.isEmpty()) {
            for (DiscountUsage discountUsage : item.percentageDiscountUsages) {
                if (discountUsage != null && discountUsage.enabled && discountUsage.isActive) {
                    return true;
                }
            }
        }
        return false;
    }
}
