/*
 * Draws one row of two pickable entries, left and right, each with a title, a price or quantity
 * stepper, and a stock hint. It can be bound from an ItemPrice or a CartModifierOption. Every
 * public method picks one side's set of child views and runs shared code on it. A null item hides
 * that side. The listener set by the adapter receives item clicks and quantity steps. The child
 * view fields start unset and are filled by the subclass once its layout is inflated, so binding
 * before that point has no views to act on.
 */
package com.ixtefen.android.ocha.presentation.view.item.pick;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemPriceType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.modifier.model.ModifierSet;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class PickPairItemView extends RelativeLayout {

    /**
     * Package-private so PickPairItemViewImpl can assign them from the inflated layout; each has a
     * left and right twin.
     */
    OcPriceTextView leftPrice;

    OcTextView leftTitle;

    OcTextView leftHint;

    OcPriceTextView rightPrice;

    OcTextView rightTitle;

    OcTextView rightHint;

    ImageView leftReduceButton;

    OcTextView leftQuantity;

    ImageView leftAddButton;

    ImageView rightReduceButton;

    OcTextView rightQuantity;

    ImageView rightAddButton;

    View leftQuantityLayout;

    View rightQuantityLayout;

    View leftItemLayout;

    View rightItemLayout;

    /**
     * Read only when a click happens, so a listener set after binding still receives it. Item
     * clicks are dropped while it is null.
     */
    private PickPairAdapter.PickPairListener listener;

    /*******************************************************************************
     *     The constructors
     *******************************************************************************/

    public PickPairItemView(Context context) {
        // Does not inflate anything; the child views exist only after the subclass's inflation
        // step.
        super(context);
    }

    /*******************************************************************************
     *     The public binding methods
     *******************************************************************************/

    public void bindLeftCart(CartModifierOption item, int position, ModifierSet modifierSet) {
        bindCartSide(true, item, modifierSet, position);
    }

    public void bindRightCart(CartModifierOption item, int position, ModifierSet modifierSet) {
        bindCartSide(false, item, modifierSet, position);
    }

    public void bindLeft(ItemPrice itemPrice, int position) {
        bindSide(true, itemPrice, position);
    }

    public void bindRight(ItemPrice itemPrice, int position) {
        bindSide(false, itemPrice, position);
    }

    /**
     * Either side may be null, which hides that half and leaves the other bound.
     */
    public void bindPair(ItemPrice leftItemPrice, int leftPosition, ItemPrice rightItemPrice, int rightPosition) {
        bindLeft(leftItemPrice, leftPosition);
        bindRight(rightItemPrice, rightPosition);
    }

    public void bindCartPair(CartModifierOption leftItem, int leftPosition, CartModifierOption rightItem, int rightPosition, ModifierSet modifierSet) {
        bindLeftCart(leftItem, leftPosition, modifierSet);
        bindRightCart(rightItem, rightPosition, modifierSet);
    }

    public void setClickListener(PickPairAdapter.PickPairListener listener) {
        this.listener = listener;
    }

    /*******************************************************************************
     *     The helper methods
     *******************************************************************************/

    private void bindSide(boolean left, final ItemPrice itemPrice, final int position) {
        OcTextView titleView = left ? leftTitle : rightTitle;
        OcTextView hintView = left ? leftHint : rightHint;
        OcPriceTextView priceView = left ? leftPrice : rightPrice;
        View itemLayout = left ? leftItemLayout : rightItemLayout;

        // INVISIBLE rather than GONE keeps the empty half's space, so a lone left item stays in
        // the left column; the click listener is cleared so the hidden area does nothing.
        if (itemPrice == null) {
            itemLayout.setVisibility(View.INVISIBLE);
            itemLayout.setOnClickListener(null);
            return;
        } else {
            itemLayout.setVisibility(View.VISIBLE);
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(itemPrice, position);
                    }
                }
            });
        }

        // Unnamed prices get a generated title: the delivery label for the delivery type, the
        // regular label at position 0, otherwise the numbered label, so position 3 is formatted
        // with 3.
        if (TextUtils.isEmpty(itemPrice.name)) {
            if (itemPrice.priceType == ItemPriceType.ITEM_PRICE_DELIVERY_NOW.id) {
                titleView.setText(R.string.oc_label_delivery_price);
            } else if (position == 0) {
                titleView.setText(R.string.oc_label_regular_price);
            } else {
                titleView.setText(getContext().getString(R.string.oc_label_price_x, position));
            }
        } else {
            titleView.setText(itemPrice.name);
        }

        // a variable price without an amount shows a label instead of a price
        if (itemPrice.priceType == ItemPriceType.ITEM_PRICE_VARIABLE.id
                && itemPrice.price.compareTo(BigDecimal.ZERO) == 0) {
            priceView.setText(R.string.oc_label_variable);
        } else {
            priceView.setPrice(itemPrice.price);
        }

        // Each branch sets both visibility and text, so a reused row never keeps a hint from its
        // previous item.
        if (itemPrice.ingredientPack != null) {
            StockStatus status = itemPrice.ingredientPack.getStockStatus();
            if (status == StockStatus.NO_STOCK) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.oc_label_out_of_stock);
            } else if (status == StockStatus.LOW_STOCK) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.oc_label_low_stock);
            } else {
                hintView.setVisibility(View.GONE);
                hintView.setText("");
            }
        } else {
            hintView.setVisibility(View.GONE);
            hintView.setText("");
        }
    }

    /**
     * Binds one side from a cart modifier option. Unlike bindSide, it also wires the side's minus
     * and plus buttons, which step the number shown in the quantity text.
     */
    public void bindCartSide(boolean left, final CartModifierOption item, final ModifierSet modifierSet, final int position) {
        OcTextView titleView = left ? leftTitle : rightTitle;
        OcTextView hintView = left ? leftHint : rightHint;
        OcPriceTextView priceView = left ? leftPrice : rightPrice;
        final ImageView reduceButton = left ? leftReduceButton : rightReduceButton;
        final ImageView addButton = left ? leftAddButton : rightAddButton;
        final OcTextView quantityView = left ? leftQuantity : rightQuantity;
        View itemLayout = left ? leftItemLayout : rightItemLayout;

        if (item == null) {
            itemLayout.setVisibility(View.INVISIBLE);
            itemLayout.setOnClickListener(null);
            return;
        } else {
            itemLayout.setVisibility(View.VISIBLE);
            itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item, position);
                    }
                }
            });
        }

        // change quantity
        reduceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity is read back from the text view, so an empty text (no
                // quantity shown) makes the button do nothing.
                String text = quantityView.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                int quantity = Integer.parseInt(text);
                // 1 is the floor: at or below it the button is dimmed and the value is left
                // unchanged.
                if (quantity <= 1) {
                    reduceButton.setAlpha(0.5f);
                    return;
                }
                quantity = quantity - 1;
                // The listener is asked only when the modifier set allows multiple quantity; a
                // refusal leaves the text and listener untouched.
                if (modifierSet.allowMultipleQuantity && !listener.canChangeQuantity(quantity, position)) {
                    return;
                }
                quantityView.setText(String.valueOf(quantity));
                listener.onQuantityChanged(quantity, position);
            }
        });

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = quantityView.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                int quantity = Integer.parseInt(text);
                // 99 is the ceiling, matching the quantity < 99 check in the update methods.
                if (quantity >= 99) {
                    addButton.setAlpha(0.5f);
                    return;
                }
                quantity = quantity + 1;

                // A refused increase also dims the add button, unlike a refused decrease.
                if (modifierSet.allowMultipleQuantity &&!listener.canChangeQuantity(quantity, position)) {
                    addButton.setAlpha(0.5f);
                    return;
                }

                quantityView.setText(String.valueOf(quantity));
                listener.onQuantityChanged(quantity, position);
            }
        });

        // An option with no name falls back to the generic option label.
        if (TextUtils.isEmpty(item.modOptionName)) {
            titleView.setText(R.string.oc_label_option);
        } else {
            titleView.setText(item.modOptionName);
        }

        // A missing unit price is shown as zero rather than left blank.
        if (item.unitPrice == null) {
            priceView.setPrice(BigDecimal.ZERO);
        } else {
            priceView.setPrice(item.unitPrice);
        }

        // Same stock-hint rules as bindSide, using the option's source ingredient.
        if (item.sourceIngredient != null) {
            StockStatus status = item.sourceIngredient.getStockStatus();
            if (status == StockStatus.NO_STOCK) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.oc_label_out_of_stock);
            } else if (status == StockStatus.LOW_STOCK) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(R.string.oc_label_low_stock);
            } else {
                hintView.setVisibility(View.GONE);
                hintView.setText("");
            }
        } else {
            hintView.setVisibility(View.GONE);
            hintView.setText("");
        }
    }

    /**
     * The selected state drives the item layout's own selected drawable state and switches the
     * title and price between bold and regular font.
     */
    public void setLeftSelected(boolean isSelected) {
        leftItemLayout.setSelected(isSelected);
        Typeface typeface = isSelected ? ResourcesCompat.getFont(getContext(), R.font.roboto_bold) : ResourcesCompat.getFont(getContext(), R.font.roboto_regular);
        leftTitle.setTypeface(typeface);
        leftPrice.setTypeface(typeface);
    }

    public void setRightSelected(boolean isSelected) {
        rightItemLayout.setSelected(isSelected);
        Typeface typeface = isSelected ? ResourcesCompat.getFont(getContext(), R.font.roboto_bold) : ResourcesCompat.getFont(getContext(), R.font.roboto_regular);
        rightTitle.setTypeface(typeface);
        rightPrice.setTypeface(typeface);
    }

    /**
     * Starts from the plain state (price shown, stepper hidden, quantity area shown only when
     * selected) and switches to the stepper only when the set allows multiple quantity, the side
     * is selected, maxQuantity is not 1, and either isPositiveQuantity(quantity - 1) holds or the
     * quantity was not just changed. Reduce is dimmed when isPositiveQuantity(quantity - 1) fails.
     * Add is dimmed unless isWithinMaxQuantity(position + 1) holds and quantity is below 99.
     */
    public void updateLeftQuantity(boolean isSelected, boolean isChanged, int quantity, ModifierSet modifierSet, int position) {
        setLeftSelected(isSelected);
        leftPrice.setVisibility(VISIBLE);
        leftQuantityLayout.setVisibility(isSelected ? VISIBLE : GONE);
        leftReduceButton.setVisibility(View.GONE);
        leftAddButton.setVisibility(View.GONE);
        leftQuantity.setVisibility(View.GONE);
        if (modifierSet.allowMultipleQuantity && isSelected && modifierSet.maxQuantity != 1 && (modifierSet.isPositiveQuantity(quantity - 1) || !isChanged)) {
            leftQuantity.setVisibility(View.VISIBLE);
            leftQuantity.setText(String.valueOf(quantity));
            leftPrice.setVisibility(View.GONE);
            leftReduceButton.setVisibility(View.VISIBLE);
            leftAddButton.setVisibility(View.VISIBLE);
            leftReduceButton.setAlpha(modifierSet.isPositiveQuantity(quantity - 1) ? 1f : 0.5f);
            leftAddButton.setAlpha(modifierSet.isWithinMaxQuantity(position + 1) && quantity < 99 ? 1f : 0.5f);
        }
    }

    /**
     * Right-side twin of updateLeftQuantity with the same conditions and dimming.
     */
    public void updateRightQuantity(boolean isSelected, boolean isChanged, int quantity, ModifierSet modifierSet, int position) {
        setRightSelected(isSelected);
        rightPrice.setVisibility(VISIBLE);
        rightQuantityLayout.setVisibility(isSelected ? VISIBLE : GONE);
        rightReduceButton.setVisibility(View.GONE);
        rightAddButton.setVisibility(View.GONE);
        rightQuantity.setVisibility(View.GONE);
        if (modifierSet.allowMultipleQuantity && isSelected && modifierSet.maxQuantity != 1 && (modifierSet.isPositiveQuantity(quantity - 1) || !isChanged)) {
            rightQuantity.setVisibility(View.VISIBLE);
            rightQuantity.setText(String.valueOf(quantity));
            rightPrice.setVisibility(View.GONE);
            rightReduceButton.setVisibility(View.VISIBLE);
            rightAddButton.setVisibility(View.VISIBLE);
            rightReduceButton.setAlpha(modifierSet.isPositiveQuantity(quantity - 1) ? 1f : 0.5f);
            rightAddButton.setAlpha(modifierSet.isWithinMaxQuantity(position + 1) && quantity < 99 ? 1f : 0.5f);
        }
    }
}
