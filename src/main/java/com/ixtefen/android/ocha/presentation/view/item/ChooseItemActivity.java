/*
 * Lets the user add a menu item to a cart, edit a staged cart item, or mark part of a saved cart
 * item as returned, with the path chosen by mode. setupViews must run first. It creates and
 * injects the presenter, asks it to update the item note, and wires the action bar, the two
 * quantity watchers and the price and discount adapters. showCartItem, called through
 * ItemIngredientView, then fills the quantity or weight, modifier sections and price rows from a
 * CartItem. Price and modifier edits update the shared fields basePrice and modifierTotal, which
 * updateTitle combines into the total shown in the title. On confirm, the action bar listener
 * reads the selected price, discounts, quantity, weight, note and modifiers and hands them to the
 * presenter to add or return the item; onCartUpdated then closes with RESULT_OK.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.KeyboardHelper;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartEditing;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItemPrice;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountSelection;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectActionType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CartObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PermissionType;
import com.ixtefen.android.ocha.domain.interactor.item.model.Item;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.LoginSession;
import com.ixtefen.android.ocha.domain.util.TimeUtils;
import com.ixtefen.android.ocha.presentation.helper.DialogHelper;
import com.ixtefen.android.ocha.presentation.view.activity.KeyboardDismissActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.bill.DeleteReasonActivity_;
import com.ixtefen.android.ocha.presentation.view.item.pick.DiscountListAdapter;
import com.ixtefen.android.ocha.presentation.view.item.pick.ModifierOptionListAdapter;
import com.ixtefen.android.ocha.presentation.view.item.pick.PickPairAdapter;
import com.ixtefen.android.ocha.presentation.view.item.pick.SingleSelectPickAdapter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemIngredientView so the presenter can push the cart item, discounts and completion
 * back to this screen. View fields without initialisers are read by setupViews and showCartItem
 * without null checks, except returnSectionTitle and returnSectionBody, so they must be assigned
 * before setupViews runs.
 */
public class ChooseItemActivity extends KeyboardDismissActivity implements ItemIngredientView {

    OcActionBar actionBar;
    OcSectionView priceSection;
    OcSectionView notesSection;
    View extraSection;
    TextView removeButton;
    LinearLayout modifierContainer;
    LinearLayout singleSelectContainer;
    LinearLayout discountContainer;
    OcEditText noteInput;
    OcTextView selectedPriceLabel;
    OcEditText quantityInput;

    /* available if returning item */
    View returnedIndicator;
    View quantityIndicator;
    OcEditText returnedInput;
    TextView quantityText;
    View removeAllBar;
    View removeAllHint;
    View increaseControl;
    View decreaseControl;
    View priceRow;

    /**
     * orderKey and cartId are passed to the presenter's updateItemNote in setupViews. An empty
     * cartId also hides the remove button through canRemoveItem.
     */
    String orderKey;
    String cartId;
    /**
     * Chooses the confirm branch in onActionClick and which sections setupViews hides. UPDATE is
     * the only mode that shows the return controls, and in that mode showCartItem stops before
     * building modifiers and prices.
     */
    CartItemMode mode;
    /**
     * When non-null, shown in the quantity field in place of cartItem.weight for weighted items.
     */
    BigDecimal weightOverride;
    /** Opened from the library panel (not the menu grid); read from the "fromLibrary" extra. */
    boolean fromLibrary = false;
    /** Title and body of the return section, shown only when returning a saved item (UPDATE). */
    View returnSectionTitle;
    View returnSectionBody;
    private ItemReturnPresenter itemPresenter;
    /**
     * Upper limit for the weight typed into quantityInput for weighted items. A larger entry is
     * replaced by this value, formatted by CommonUtils.formatDecimal.
     */
    private static final BigDecimal MAX_PRICE = new BigDecimal(999.99);
    /**
     * Source item of the cart item, taken from cartItem.itemSource. It may be null, which every
     * price and title path checks before use.
     */
    private Item item;
    private CartItem cartItem;
    private SingleSelectPickAdapter singleSelectAdapter;
    private DiscountListAdapter discountAdapter;
    /**
     * Quantity plus returned quantity at load. The returned field is capped at maxQuantity - 1 so
     * at least one unit stays, and quantityText shows the remainder.
     */
    private int maxQuantity;
    /**
     * Unit price of the selected price row. updateTitle adds modifierTotal to it, and the price
     * listeners overwrite it when a row or an amount is chosen.
     */
    private BigDecimal basePrice = BigDecimal.ZERO;
    /**
     * Sum of the modifier option totals. It is seeded from the cart item in showCartItem and
     * rebuilt from the pickers by recalculateModifierTotal.
     */
    private BigDecimal modifierTotal = BigDecimal.ZERO;
    private String selectedPriceName = "";
    /**
     * One adapter per modifier set shown. The list is read for validation, the running total and
     * the options sent on confirm, and it is cleared at the start of each showCartItem.
     */
    private List<ModifierOptionListAdapter> modifierPickers = new ArrayList<>();

    @Override
    protected BasePresenter getBasePresenter() {
        return itemPresenter;
    }

    /**
     * Returns early, leaving the presenter null, when no activity component exists. Otherwise the
     * presenter is injected before updateItemNote is called on it, because that call needs the
     * injected dependencies.
     */
    void setupViews() {
        if (getActivityComponent() == null) {
            return;
        }

        this.itemPresenter = new ItemReturnPresenter(this);
        this.getActivityComponent().inject(itemPresenter);

        this.itemPresenter.updateItemNote(orderKey, cartId);

        actionBar.setActionListener(new OcActionBar.ActionListener() {

            @Override
            public void onActionClick() {
                // Nothing can be confirmed until showCartItem has stored a cart item.
                if (cartItem == null) return;
                // Price, discounts, quantity and weight are read once here and shared by all three
                // mode branches.
                ItemPrice selectedItemPrice = singleSelectAdapter.getItem(singleSelectAdapter.getSelectedPosition());
                List<Discount> discountList = discountAdapter.getSelectedItems();
                // Rewrites an empty or below-one count to 1 first, so getQuantityValue can parse
                // it. Weighted items are left as they are.
                resetQuantityIfInvalid();
                int quantity = getQuantityValue();
                // For counted items getQuantityText returns "1", so the weight is 1. For weighted
                // items a trailing point is dropped, so "2." becomes 2.
                BigDecimal weight = new BigDecimal(getQuantityText());
                switch (mode) {
                    case ADD:
                        itemPresenter.addItem(item, selectedItemPrice, discountList, quantity, weight,
                                noteInput.getText().toString().trim(), collectModifierOptions());
                        break;
                    case UPDATE:
                        // In UPDATE, quantityText holds the kept count. When it is positive, the
                        // kept and returned counts replace the cart item's values. For example,
                        // maxQuantity 5 with 2 returned stores quantity 3 and returnedQuantity 2.
                        int returned = CommonUtils.getIntText(quantityText);
                        if (returned > 0) {
                            cartItem.returnedQuantity = CommonUtils.getIntText(returnedInput);
                            cartItem.quantity = returned;
                        }
                        cartItem.weight = weight;
                        // The false flag separates this branch from the staging branch below,
                        // which passes true.
                        itemPresenter.returnItem(cartItem, discountList, false);
                        break;
                    case UPDATE_STAGING:
                        // Staging writes copies made by cloneModifier into the cart item. ADD
                        // passes the options from getSelectedOptions without copying them.
                        cartItem.modifierOptionList = collectModifierOptionsForStaging();
                        cartItem.quantity = quantity;
                        cartItem.weight = weight;
                        cartItem.note = noteInput.getText().toString().trim();
                        // The third argument is true only when the source item exists and reports
                        // multiple valid prices.
                        cartItem.cartItemPrice = new CartItemPrice(cartItem.clientId, selectedItemPrice, item != null && item.hasMultipleValidPrices());
                        itemPresenter.returnItem(cartItem, discountList, true);
                        break;
                }
            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        returnedInput.addTextChangedListener(new TextWatcher() {
            // Set just before a setText made by the watcher itself, so the callback that this
            // setText raises is skipped once.
            boolean skipNext = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (skipNext) {
                    skipNext = false;
                    return;
                }

                final String input = editable.toString();
                if (input.length() > 0) {
                    try {
                        int val = Integer.parseInt(input);

                        // Keeps at least one unit in the cart. With maxQuantity 4, typing 7 is
                        // replaced by 3, and typing a negative number gives 0.
                        if (val > maxQuantity - 1) {
                            skipNext = true;
                            returnedInput.setText(CommonUtils.formatInt(maxQuantity - 1));
                        } else if (val < 0) {
                            skipNext = true;
                            returnedInput.setText("0");
                        }
                    } catch (Exception ex) {
                        // Non-numeric input, or a number too large for an int, falls back to "0".
                        // skipNext is not set here, so the watcher runs again for "0" and then
                        // passes it.
                        returnedInput.setText("0");
                    }
                    // Reads the corrected text, so with maxQuantity 4 and 3 returned, quantityText
                    // shows 1.
                    int returned = CommonUtils.getIntText(returnedInput);
                    quantityText.setText(CommonUtils.formatInt(maxQuantity - returned));
                    // Keeps the cursor at the end after a replacement.
                    returnedInput.setSelection(returnedInput.getText().length());
                } else {
                    // An empty field counts as nothing returned, so all maxQuantity units show as
                    // kept.
                    quantityText.setText(CommonUtils.formatInt(maxQuantity));
                }
                updateReturnIndicators();
            }
        });
        quantityInput.addTextChangedListener(new TextWatcher() {
            boolean skipNext = false;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (skipNext) {
                    skipNext = false;
                    return;
                }
                final String input = editable.toString();
                if (input.length() > 0) {
                    // Weighted items accept a decimal weight up to MAX_PRICE. Counted items accept
                    // a whole number from 1 to 999.
                    if (cartItem != null && cartItem.isWeighted()) {
                        // A leading point becomes "0." so the text can be parsed as a BigDecimal.
                        if (input.startsWith(".")) {
                            skipNext = true;
                            quantityInput.setText("0.");
                        } else {
                            int dotIndex = input.indexOf(".");
                            // Trims the last character once more than three digits follow the
                            // decimal point. Example: "1.2345" has its point at index 1, and 1 + 3
                            // < 5, so it becomes "1.234". The check uses input, the text from before
                            // the delete.
                            if (dotIndex != -1 && dotIndex + 3 < input.length() - 1) {
                                editable.delete(input.length() - 1, input.length());
                            }
                            // This parses input, the text from before any trim above, so the
                            // comparison with MAX_PRICE uses the untrimmed value.
                            BigDecimal decimalAmount = new BigDecimal(input);
                            if (decimalAmount.compareTo(MAX_PRICE) > 0) {
                                skipNext = true;
                                quantityInput.setText(CommonUtils.formatDecimal(MAX_PRICE));
                            }
                        }
                    } else {
                        // A count of 0 becomes "1" and a count of 1500 becomes "999", each through
                        // a skipped callback.
                        int val = Integer.parseInt(input);
                        if (val > 999) {
                            skipNext = true;
                            quantityInput.setText(Integer.toString(999));
                        } else if (val < 1) {
                            skipNext = true;
                            quantityInput.setText(Integer.toString(1));
                        }
                    }
                    // Keeps the cursor at the end, also after a replacement or a trimmed digit.
                    quantityInput.setSelection(quantityInput.getText().length());
                }
                // Runs after any correction above, so the title reflects the corrected text.
                // Skipped callbacks return before this line.
                updateTitle();
            }
        });
        quantityInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Masks the action bits so IME_ACTION_DONE is matched even when it is combined
                // with flags. Returning false lets the default editor handling run as well.
                if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_DONE) {
                    resetQuantityIfInvalid();
                }
                updateTitle();
                return false;
            }
        });

        // Both adapters are created here, so showCartItem and onActionClick depend on setupViews
        // having run first.
        singleSelectAdapter = new SingleSelectPickAdapter(singleSelectContainer);
        discountAdapter = new DiscountListAdapter(discountContainer);

        switch (mode) {
            // ADD starts with confirm disabled. showCartItem and the price and modifier listeners
            // enable it once a price and valid modifiers are chosen.
            case ADD:
                actionBar.setActionLabel(R.string.oc_button_add);
                actionBar.setActionEnabled(false);
                break;
            // UPDATE only edits the returned counts and discounts, so the price, modifier, notes
            // and extra sections are hidden.
            case UPDATE:
                actionBar.setActionLabel(R.string.oc_button_save);
                priceSection.setVisibility(View.GONE);
                singleSelectContainer.setVisibility(View.GONE);
                modifierContainer.setVisibility(View.GONE);
                notesSection.setVisibility(View.GONE);
                extraSection.setVisibility(View.GONE);
                break;
            case UPDATE_STAGING:
                actionBar.setActionLabel(R.string.oc_button_save);
                break;
        }

        // Evaluated again in showHostList, because hasPermission feeds this check.
        removeButton.setVisibility(canRemoveItem() ? View.VISIBLE : View.GONE);
        // The return section is visible only in UPDATE. Both views may be absent, hence the null
        // checks.
        int returnVisibility = mode == CartItemMode.UPDATE ? View.VISIBLE : View.GONE;
        if (returnSectionTitle != null) {
            returnSectionTitle.setVisibility(returnVisibility);
        }
        if (returnSectionBody != null) {
            returnSectionBody.setVisibility(returnVisibility);
        }

        this.lifecycleHelper = new KeyboardHelper(this);
    }

    public void onBackAction() {
        finish();
    }

    /**
     * Only counted items are checked. An empty field or a value below 1 becomes "1", and the title
     * is refreshed.
     */
    private void resetQuantityIfInvalid() {
        if (cartItem != null && cartItem.isWeighted()) {
            //noop
        } else {
            String qStr = quantityInput.getText().toString();
            if (qStr.length() == 0 || Integer.parseInt(qStr) < 1) {
                quantityInput.setText(Integer.toString(1));
            }
            updateTitle();
        }
    }

    /**
     * Title is the item name followed by a total. For counted items the total is (basePrice +
     * modifierTotal) × quantity; for weighted items it is basePrice × weight + modifierTotal, with
     * modifiers added once. Example: price 2.00, modifiers 0.50 and quantity 3 give 7.50, while
     * weight 1.5 gives 3.50.
     */
    private void updateTitle() {
        String itemName;
        if (item != null) {
            itemName = item.name;
        } else if (cartItem != null) {
            // A cart item without an itemId is a custom amount and is titled with the custom
            // amount label.
            if (TextUtils.isEmpty(cartItem.itemId)) {
                itemName = getString(R.string.oc_label_custom_amount);
            } else {
                itemName = cartItem.itemName;
            }

        } else {
            itemName = "";
        }
        BigDecimal actualPrice = basePrice.add(modifierTotal);
        // Quantity stays 1 when the field is empty, no cart item is loaded, or the item is
        // weighted.
        BigDecimal qty = new BigDecimal(1);
        if (quantityInput.getText().length() > 0 && cartItem != null && !cartItem.isWeighted()) {
            qty = new BigDecimal(quantityInput.getText().toString());
        }
        // Names longer than 50 characters are cut to their first 49 characters plus "...".
        if (itemName.length() > 50) {
            itemName = itemName.substring(0, 49) + "...";
        }

        if (cartItem != null && cartItem.isWeighted()) {
            BigDecimal wtQty = new BigDecimal(getQuantityText());
            BigDecimal wtTotal = basePrice.multiply(wtQty).add(modifierTotal);
            actionBar.setTitle(itemName + "  " + CurrencyFormatter.formatAmountSigned(wtTotal, false));
        } else {
            BigDecimal total = actualPrice.multiply(qty);
            actionBar.setTitle(itemName + "  " + CurrencyFormatter.formatAmountSigned(total, false));
        }
    }

    /**
     * Returns the weight as text: "1" for counted items, "0" for an empty field, otherwise the
     * field text without a trailing point, so "2." gives "2". With no cart item loaded, the field
     * text is used.
     */
    private String getQuantityText() {
        if (cartItem != null && !cartItem.isWeighted()) {
            return "1";
        }
        String txt = quantityInput.getText().toString();
        if (txt.isEmpty()) {
            return "0";
        } else if (txt.endsWith(".")) {
            return txt.substring(0, txt.length() - 1);
        }
        return txt;
    }

    /**
     * Weighted items always count as 1 unit. Counted items parse the field, so
     * resetQuantityIfInvalid must run first to avoid parsing an empty string.
     */
    private int getQuantityValue() {
        if (cartItem != null && cartItem.isWeighted()) {
            return 1;
        }
        String txt = quantityInput.getText().toString();
        return Integer.parseInt(txt);
    }

    @Override
    public void showCartItem(CartItem newItem) {
        this.cartItem = newItem;
        this.item = newItem.itemSource;

        // For example, 3 in the cart with 2 already returned gives maxQuantity 5.
        maxQuantity = cartItem.quantity + cartItem.returnedQuantity;
        modifierContainer.removeAllViews();
        singleSelectContainer.removeAllViews();
        discountContainer.removeAllViews();
        modifierPickers.clear();

        // These lines only raise the indicators to full opacity. Dimming happens in
        // updateReturnIndicators.
        if (cartItem.returnedQuantity > 0) {
            returnedIndicator.setAlpha(1);
        }
        if (cartItem.quantity > 1) {
            quantityIndicator.setAlpha(1);
        }

        // Setting returnedInput runs its watcher, which writes maxQuantity minus returned into
        // quantityText. That is the same value the next line writes.
        returnedInput.setText(CommonUtils.formatInt(cartItem.returnedQuantity));
        quantityText.setText(CommonUtils.formatInt(cartItem.quantity));
        boolean canRemoveAll = canRemoveAll();
        if (canRemoveAll) {
            removeAllBar.setVisibility(View.VISIBLE);
            removeAllHint.setVisibility(View.VISIBLE);
            removeButton.setText(getString(R.string.oc_button_remove_all_item));
        }

        // Weighted items edit a decimal weight in quantityInput, so the step buttons are disabled
        // and the price row is hidden. The note is read-only in UPDATE.
        if (cartItem.isWeighted()) {
            noteInput.setEnabled(mode != CartItemMode.UPDATE);
            increaseControl.setEnabled(false);
            decreaseControl.setEnabled(false);

            notesSection.setVisibility(View.VISIBLE);
            notesSection.setTitle(getString(R.string.oc_label_notes_and_weight_cap));
            extraSection.setVisibility(View.VISIBLE);

            selectedPriceLabel.setVisibility(View.VISIBLE);
            // The label shows the source item's stock info name, or stays empty when stockInfo is
            // null.
            selectedPriceName = (cartItem.itemSource.stockInfo != null ? cartItem.itemSource.stockInfo.name : "");
            selectedPriceLabel.setText(selectedPriceName);

            if (weightOverride == null) {
                quantityInput.setText(CommonUtils.formatDecimal(cartItem.weight));
            } else {
                quantityInput.setText(CommonUtils.formatDecimal(weightOverride));
            }
            // The decimal keyboard is set after the text, and the quantity watcher limits the
            // digits after the point.
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            priceRow.setVisibility(View.GONE);
        } else {
            noteInput.setEnabled(true);
            increaseControl.setEnabled(true);
            decreaseControl.setEnabled(true);

            selectedPriceLabel.setVisibility(View.GONE);

            // Counted items show the whole quantity and use a digits-only keyboard.
            quantityInput.setText(String.valueOf(cartItem.quantity));
            quantityInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            notesSection.setTitle(getString(R.string.oc_label_notes_and_quantity_cap));
            priceRow.setVisibility(View.VISIBLE);
        }

        // basePrice keeps its earlier value when the cart item carries no price.
        if (cartItem.cartItemPrice != null) {
            basePrice = newItem.cartItemPrice.price;
        }
        modifierTotal = BigDecimal.ZERO;
        if (cartItem.modifierOptionList != null) {
            for (CartModifierOption curMod : cartItem.modifierOptionList) {
                // modifierTotal is reset before this loop, so a second call starts from zero.
                modifierTotal = modifierTotal.add(curMod.getTotalPrice());
            }
        }
        updateTitle();

        // UPDATE stops here. Modifiers, note and price rows are not built because their sections
        // are hidden in that mode.
        if (mode == CartItemMode.UPDATE) {
            return;
        }
        if (item != null) {
            // pendingUpdates holds the item's active modifier sets with their options, filled by
            // CartDetailTask (modSets holds only the links).
            if (item.pendingUpdates != null && item.pendingUpdates.size() > 0) {
                for (final ModifierSet modSubGrp : item.pendingUpdates) {
                    // A set without options gets no section.
                    if (modSubGrp.options == null || modSubGrp.options.isEmpty()) {
                        continue;
                    }
                    final OcSectionView section = new OcSectionView(this);
                    section.setTextSize(16);
                    section.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    // The section title is the set name followed by the presenter's quantity hint.
                    String quantityHint = itemPresenter.getQuantityHint(this, modSubGrp);
                    section.setTitle(modSubGrp.name + quantityHint);
                    modifierContainer.addView(section);

                    LinearLayout modifierListContainer = new LinearLayout(modifierContainer.getContext());
                    modifierListContainer.setOrientation(LinearLayout.VERTICAL);
                    modifierListContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    final ModifierOptionListAdapter adapter = new ModifierOptionListAdapter(modifierListContainer);
                    adapter.setListener(new PickPairAdapter.PickPairListener<CartModifierOption>() {
                        @Override
                        public void onItemClick(CartModifierOption item, int position) {
                            // Each change recomputes this picker's total, then the sum over all
                            // pickers, then the validity of every set and the price, and then the
                            // title. The order matters because updateTitle reads modifierTotal.
                            adapter.selectOption(item.modOptionClientId, position);
                            adapter.refreshSelection();
                            adapter.calculateTotal();
                            recalculateModifierTotal();
                            // Uses the activity's item field; the parameter named item here is the
                            // modifier option.
                            actionBar.setActionEnabled(allModifiersValid() && hasSelectedPrice(ChooseItemActivity.this.item));
                            updateTitle();

                        }

                        @Override
                        public boolean canChangeQuantity(int rowPosition, int qtyOptionChange) {
                            // The adapter decides whether a quantity step is allowed for this row.
                            return adapter.canAddQuantity(rowPosition, qtyOptionChange);
                        }

                        @Override
                        public void onQuantityChanged(int position, int qtyOptionChange) {
                            adapter.setOptionQuantity(position, qtyOptionChange);
                            adapter.refreshSelection();
                            adapter.calculateTotal();
                            recalculateModifierTotal();
                            actionBar.setActionEnabled(allModifiersValid() && hasSelectedPrice(ChooseItemActivity.this.item));
                            updateTitle();
                        }
                    });
                    // Added to modifierPickers so that allModifiersValid, recalculateModifierTotal
                    // and both collect methods include this set.
                    modifierPickers.add(adapter);
                    modifierContainer.addView(modifierListContainer);
                    // Passes the cart item's current options together with the set.
                    adapter.setOptions(cartItem.modifierOptionList, modSubGrp);
                }
            }
        }

        noteInput.setText(cartItem.note);

        // A cart item without an itemId is a custom amount. It gets one variable price row,
        // editable through the amount dialog and preselected.
        if (TextUtils.isEmpty(cartItem.itemId)) {
            /* custom price */
            priceSection.setTitle(R.string.oc_label_price);
            singleSelectAdapter.setListener(new PickPairAdapter.PickPairListener<ItemPrice>() {
                @Override
                public void onItemClick(final ItemPrice item, final int position) {
                    DialogHelper.showAmountDialog(
                            ChooseItemActivity.this,
                            getString(R.string.oc_label_custom_amount),
                            item.price,
                            new DialogHelper.AmountCallback() {
                                @Override
                                public void onConfirm(BigDecimal newAmount) {
                                    // Updates the row's price object and basePrice together, so
                                    // the title and the confirmed price agree.
                                    item.price = newAmount;
                                    singleSelectAdapter.updateItem(position, item, true);
                                    ChooseItemActivity.this.basePrice = newAmount;
                                    updateTitle();
                                }
                            });
                }

                @Override
                public boolean canChangeQuantity(int curCount, int changeDelta) {
                    // Price rows have no quantity steps.
                    return false;
                }

                @Override
                public void onQuantityChanged(int rowPosition, int qtyOptionChange) {
                }
            });

            ItemPrice newPrice = new ItemPrice();
            newPrice.clientId = "";
            newPrice.priceType = ItemPriceType.ITEM_PRICE_VARIABLE.id;
            // Seeds the row with the stored cart price.
            newPrice.price = cartItem.cartItemPrice.price;
            newPrice.itemId = "";
            newPrice.sequence = 0;
            singleSelectAdapter.addItem(newPrice, true);
            singleSelectAdapter.setSelectedPosition(0);
            // Returns so that setupCustomPrice is not reached.
            return;

        } else if (item != null) {
            // The source item's valid prices decide the layout: several rows get the base price
            // title, one row gets the price title, and none gives a single variable row.
            List<ItemPrice> prices = item.getValidPrices();
            if (prices != null && !prices.isEmpty()) {
                if (prices.size() > 1) {
                    priceSection.setTitle(R.string.oc_title_base_price);
                } else {
                    priceSection.setTitle(R.string.oc_label_price);
                    // A single fixed or delivery-now price is preselected, and confirm then
                    // depends only on the modifiers.
                    if (prices.get(0) != null && prices.get(0).isFixedOrDeliveryNow()) {
                        singleSelectAdapter.setSelectedPosition(0);
                        actionBar.setActionEnabled(allModifiersValid());
                    }
                }
                singleSelectAdapter.setListener(new PickPairAdapter.PickPairListener<ItemPrice>() {
                    @Override
                    public void onItemClick(final ItemPrice curItem, final int position) {
                        final int prevSelection = singleSelectAdapter.getSelectedPosition();
                        // A variable price opens the amount dialog, and the selection moves only
                        // when the user confirms an amount.
                        if (curItem.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id) {

                            DialogHelper.showAmountDialog(
                                    ChooseItemActivity.this,
                                    getString(R.string.oc_label_custom_amount),
                                    curItem.price,
                                    new DialogHelper.AmountCallback() {
                                        @Override
                                        public void onConfirm(BigDecimal newAmount) {
                                            curItem.price = newAmount;
                                            singleSelectAdapter.updateItem(position, curItem, true);
                                            singleSelectAdapter.setSelectedPosition(position);
                                            ChooseItemActivity.this.basePrice = newAmount;
                                            updateTitle();
                                            actionBar.setActionEnabled(allModifiersValid());
                                        }
                                    });
                        } else if (position != prevSelection) {
                            singleSelectAdapter.setSelectedPosition(position);
                            ChooseItemActivity.this.basePrice = curItem.price;
                            updateTitle();
                            actionBar.setActionEnabled(allModifiersValid());
                        }
                    }

                    @Override
                    public boolean canChangeQuantity(int curCount, int changeDelta) {
                        return false;
                    }

                    @Override
                    public void onQuantityChanged(int rowPosition, int qtyOptionChange) {
                    }
                });


                // The list is copied, but its elements are the same ItemPrice objects that
                // getValidPrices returned. The stored price written below and any dialog amounts
                // therefore change those objects.
                List<ItemPrice> addPriceList = new ArrayList<>(prices);
                // With a stored cart price, the row whose clientId equals itemPriceId is selected
                // and takes the stored amount. With no match, nothing is selected.
                if (cartItem.cartItemPrice != null) {
                    int selectIdx = 0;
                    for (ItemPrice cPrice : addPriceList) {
                        if (cPrice.clientId.equals(cartItem.cartItemPrice.itemPriceId)) {
                            singleSelectAdapter.setSelectedPosition(selectIdx);
                            cPrice.price = cartItem.cartItemPrice.price;
                            break;
                        }
                        selectIdx++;
                    }
                } else if (addPriceList.size() == 1) {
                    this.basePrice = addPriceList.get(0).price;
                    updateTitle();
                }

                // Rows are shown in ADD, or whenever a row was matched. Otherwise control falls
                // through to setupCustomPrice.
                if (mode == CartItemMode.ADD || singleSelectAdapter.getSelectedPosition() != -1) {
                    singleSelectAdapter.setItems(addPriceList);
                    return;
                }

            } else {
                /* default to 0 */
                priceSection.setTitle(R.string.oc_title_base_price);

                singleSelectAdapter.setListener(new PickPairAdapter.PickPairListener<ItemPrice>() {
                    @Override
                    public void onItemClick(final ItemPrice item, final int position) {
                        // A null price opens the dialog at zero.
                        BigDecimal amount = item.price == null ? BigDecimal.ZERO : item.price;
                        DialogHelper.showAmountDialog(
                                ChooseItemActivity.this,
                                getString(R.string.oc_label_custom_amount),
                                amount,
                                new DialogHelper.AmountCallback() {
                                    @Override
                                    public void onConfirm(BigDecimal newAmount) {
                                        item.price = newAmount;
                                        singleSelectAdapter.updateItem(position, item, true);
                                        ChooseItemActivity.this.basePrice = newAmount;
                                        updateTitle();
                                        actionBar.setActionEnabled(allModifiersValid());
                                    }
                                });
                    }

                    @Override
                    public boolean canChangeQuantity(int curCount, int changeDelta) {
                        return false;
                    }

                    @Override
                    public void onQuantityChanged(int rowPosition, int qtyOptionChange) {
                    }
                });

                ItemPrice newPrice = new ItemPrice(BigDecimal.ZERO);
                newPrice.clientId = "";
                newPrice.priceType = ItemPriceType.ITEM_PRICE_VARIABLE.id;
                // Starts from the stored cart price, or null when there is none.
                newPrice.price = cartItem.cartItemPrice != null ? cartItem.cartItemPrice.price : null;
                newPrice.itemId = "";
                newPrice.sequence = 0;
                singleSelectAdapter.addItem(newPrice, true);
                singleSelectAdapter.setSelectedPosition(0);
                return;
            }
        }
        // This runs when no price list is shown, adding the stored price as a row and disabling
        // confirm. cartItemPrice is read without a null check here.
        setupCustomPrice();
    }

    /**
     * True when no pickers exist, or when every picker's selected quantity passes its set's
     * isValidQuantity check. The first failing set returns false.
     */
    private boolean allModifiersValid() {
        if (modifierPickers == null || modifierPickers.isEmpty()) {
            return true;
        }

        for (ModifierOptionListAdapter adapter : modifierPickers) {
            if (!adapter.getModifierSet().isValidQuantity(adapter.getSelectedQuantity())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called only from modifier listeners, which are built only when item is non-null.
     */
    private boolean hasSelectedPrice(Item item) {
        // The selected index is matched against getValidPrices, the same list the adapter rows
        // come from. The check only passes when the index is in range and the price
        // is set and zero or more.
        List<ItemPrice> validPrices = item.getValidPrices();
        if (validPrices == null || validPrices.isEmpty()) return false;
        int selectedIndex = singleSelectAdapter.getSelectedPosition();
        return selectedIndex != -1 && validPrices.size() > selectedIndex && validPrices.get(selectedIndex).price != null && validPrices.get(selectedIndex).price.compareTo(BigDecimal.ZERO) >= 0;
    }

    /**
     * Selects position 0, adds the stored cart price as the only row under the price title, and
     * leaves confirm disabled.
     */
    private void setupCustomPrice() {
        priceSection.setTitle(R.string.oc_label_price);
        ItemPrice newPrice = new ItemPrice();
        newPrice.clientId = "";
        newPrice.name = cartItem.cartItemPrice.name;
        newPrice.price = cartItem.cartItemPrice.price;
        newPrice.sequence = 0;
        singleSelectAdapter.setSelectedPosition(0);
        singleSelectAdapter.addItem(newPrice, true);
        actionBar.setActionEnabled(false);
    }

    /**
     * Sums getTotal over all pickers. With no pickers the total is zero.
     */
    private void recalculateModifierTotal() {
        if (modifierPickers == null || modifierPickers.isEmpty()) {
            modifierTotal = BigDecimal.ZERO;
            return;
        }

        BigDecimal total = BigDecimal.ZERO;
        for (ModifierOptionListAdapter adapter : modifierPickers) {
            total = total.add(adapter.getTotal());
        }
        modifierTotal = total;
    }

    /**
     * Returns null rather than an empty list when no modifier sets are shown. Otherwise it returns
     * every picker's selected options in picker order, which can be an empty list.
     */
    private List<CartModifierOption> collectModifierOptions() {
        if (modifierPickers == null || modifierPickers.isEmpty()) return null;

        List<CartModifierOption> modifierList = new ArrayList<>();
        for (ModifierOptionListAdapter curPicker : modifierPickers) {
            List<CartModifierOption> curChoices = curPicker.getSelectedOptions(false);
            if (curChoices != null && !curChoices.isEmpty()) {
                modifierList.addAll(curChoices);
            }
        }
        return modifierList;

    }

    /**
     * Same selection as collectModifierOptions, but each option is copied with cloneModifier
     * before it is added.
     */
    private List<CartModifierOption> collectModifierOptionsForStaging() {
        if (modifierPickers == null || modifierPickers.isEmpty()) return null;

        List<CartModifierOption> modifierList = new ArrayList<>();
        for (ModifierOptionListAdapter curPicker : modifierPickers) {
            List<CartModifierOption> curChoices = curPicker.getSelectedOptions(false);
            if (curChoices != null && !curChoices.isEmpty()) {
                List<CartModifierOption> stagedChoices = new ArrayList<>();
                for (CartModifierOption curChoice : curChoices) {
                    stagedChoices.add(curChoice.cloneModifier());
                }
                modifierList.addAll(stagedChoices);
            }
        }
        return modifierList;
    }

    /**
     * Chosen by the caller. Each value picks a confirm branch in onActionClick and the sections
     * hidden in setupViews.
     */
    public enum CartItemMode {
        ADD, UPDATE, UPDATE_STAGING;
    }

    @Override
    public boolean isDualScreen() {
        return true;
    }

    @Override
    public String getItemName() {
        return getString(R.string.oc_returned_item);
    }

    @Override
    public String getWeightReductionReason() {
        return getString(R.string.oc_label_weight_reduced);
    }

    @Override
    public void onCartUpdated() {
        // the cart took the change: back to the bill
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showDiscounts(List<DiscountSelection> result) {
        if (result == null || result.isEmpty()) {
            discountContainer.setVisibility(View.GONE);
        } else {
            discountContainer.setVisibility(View.VISIBLE);
            discountAdapter.setItems(result);
        }
    }

    @Override
    public void showHostList(List<String> hostList) {
        super.showHostList(hostList);
        removeButton.setVisibility(canRemoveItem() ? View.VISIBLE : View.GONE);
        removeAllBar.setVisibility(canRemoveAll() ? View.VISIBLE : View.GONE);
        removeAllHint.setVisibility(canRemoveAll() ? View.VISIBLE : View.GONE);
        if (canRemoveAll()) {
            removeButton.setText(getString(R.string.oc_button_remove_all_item));
        } else {
            removeButton.setText(getString(R.string.oc_button_remove_item));
        }
    }

    private boolean canRemoveItem() {
        // Needs a non-empty cart id. In UPDATE the ORDER_REMOVE_ITEM permission is also required.
        return !TextUtils.isEmpty(cartId) && (mode != CartItemMode.UPDATE || hasPermission(PermissionType.ORDER_REMOVE_ITEM));
    }

    private boolean canRemoveAll() {
        // Remove-all applies only in UPDATE, with the remove permission and more than one unit in
        // total, returned units included.
        return (cartItem != null
                && cartItem.quantity + cartItem.returnedQuantity > 1
                && mode == CartItemMode.UPDATE
                && hasPermission(PermissionType.ORDER_REMOVE_ITEM));
    }

    /**
     * Steps down but not below 1. An empty field is reset to 1 instead.
     */
    void decrementQuantity() {
        if (quantityInput.getText().toString().length() == 0) {
            resetQuantityIfInvalid();
        } else {
            int quantity = Integer.parseInt(quantityInput.getText().toString());
            if (quantity > 1) {
                quantity--;
            }
            quantityInput.setText(String.valueOf(quantity));
            updateTitle();
        }
    }

    /**
     * Steps up but not past 999, the same cap the quantity watcher applies.
     */
    void incrementQuantity() {
        if (quantityInput.getText().toString().length() == 0) {
            resetQuantityIfInvalid();
        } else {
            int quantity = Integer.parseInt(quantityInput.getText().toString());
            if (quantity < 999) {
                quantity++;
            }
            quantityInput.setText(String.valueOf(quantity));
            updateTitle();
        }
    }

    /**
     * Moves one unit from returned back to kept. Nothing happens when nothing is returned.
     */
    void decrementReturned() {
        int returned = CommonUtils.getIntText(returnedInput);
        if (returned == 0) {
            return; //do nothing if we get called when we haven't returned anything;
        }
        int quantity = CommonUtils.getIntText(quantityText);
        returned--;
        quantity++;
        returnedInput.setText(CommonUtils.formatInt(returned));
        quantityText.setText(CommonUtils.formatInt(quantity));
        updateReturnIndicators();
    }

    /**
     * Moves one unit from kept to returned, stopping when one unit is left. For example, kept 2
     * and returned 0 give kept 1 and returned 1.
     */
    void incrementReturned() {
        int returned = CommonUtils.getIntText(returnedInput);
        int quantity = CommonUtils.getIntText(quantityText);
        if (quantity == 1) {
            return; //at least one item has to stay in the cart
        }
        returned++;
        quantity--;
        returnedInput.setText(CommonUtils.formatInt(returned));
        quantityText.setText(CommonUtils.formatInt(quantity));
        updateReturnIndicators();
    }

    /**
     * Each indicator is at full opacity when something is returned, or when more than one unit is
     * kept, and at half opacity otherwise.
     */
    void updateReturnIndicators() {
        int returned = CommonUtils.getIntText(returnedInput);
        int quantity = CommonUtils.getIntText(quantityText);
        if (returned > 0) {
            returnedIndicator.setAlpha(1);
        } else {
            returnedIndicator.setAlpha(0.5f);
        }
        if (quantity > 1) {
            quantityIndicator.setAlpha(1);
        } else {
            quantityIndicator.setAlpha(0.5f);
        }
    }

    void onDeleteReasonResult(int resultCode, String reasonText) {
        // Only a confirmed result with a non-empty reason builds a delete edit for the cart item.
        if (resultCode == RESULT_OK && !TextUtils.isEmpty(reasonText)) {
            CartEditing cartEditing = new CartEditing();
            cartEditing.objectAction = CartObjectActionType.CART_OBJECT_ACTION_DELETE_ITEM.id;
            cartEditing.cartId = cartItem.cartKey;
            cartEditing.clientTime = TimeUtils.now();
            cartEditing.objectId = cartItem.clientId;
            cartEditing.objectType = CartObjectType.CART_OBJECT_ITEM.id;
            cartEditing.uid = LoginSession.getExpiresAt();
            cartEditing.deviceId = LoginSession.getValidUntil();
            cartEditing.reason = reasonText;

            // Returned units are folded back into quantity, so the delete covers every unit. For
            // example, 3 kept and 2 returned give a delete of 5.
            if (cartItem.returnedQuantity > 0) {
                cartItem.quantity = cartItem.quantity + cartItem.returnedQuantity;
                cartItem.returnedQuantity = 0;
            }

            // Weighted items record unitFactor as the edit quantity, and counted items record
            // their unit count.
            if (cartItem.isWeighted()) {
                cartEditing.quantity = cartItem.unitFactor;
            } else {
                cartEditing.quantity = new BigDecimal(cartItem.quantity);
            }

            itemPresenter.updateCartObject(cartItem, cartEditing);
        }
    }

    void onRemoveClick() {

        if (cartItem != null) {
            // In UPDATE, a reason screen is started for a result. Other modes pass null as the
            // edit record to updateCartObject.
            if (mode == CartItemMode.UPDATE) {
                DeleteReasonActivity_.intentBuilder(this).deleteConfirmation(R.string.oc_button_confirm_remove_item).startForResult(21650);
            } else {
                itemPresenter.updateCartObject(cartItem, null);
            }
        }
    }
}
