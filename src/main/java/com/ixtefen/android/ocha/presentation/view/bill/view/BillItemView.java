/*
 * Draws one row of a bill from a BillItemData: a separator heading, a cart item with its details,
 * or a single labelled amount such as a discount, tax or rounding. Item rows also fill a second,
 * struck-through block for any returned quantity. That block copies the title, modifiers and price
 * name from the main block and is priced by the returned quantity. The view fields are assigned by
 * a subclass after inflation, which also applies the strike-through, so bind must run after that.
 * Rows are reused, so each path resets the views it does not fill.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Locale;

public class BillItemView extends RelativeLayout
    implements BaseViewHolder.ItemBinder<BillItemData> {

  public BillItemView(Context context) {
    super(context);
  }

  // Views are bound in BillItemViewImpl
  OcTextView titleView;

  OcTextView quantityView;

  OcPriceTextView priceView;

  OcTextView priceNameView;

  OcTextView weightView;

  OcTextView modifierView;

  OcTextView noteView;

  View contentLayout;

  OcSectionView separatorView;

  View dividerView;

  View returnedDividerView;

  OcTextView returnedTitleView;

  OcTextView returnedQuantityView;

  OcPriceTextView returnedPriceView;

  OcTextView returnedPriceNameView;

  OcTextView returnedModifierView;

  /**
   * ORs strike-through into the existing paint flags of the returned price, quantity and title,
   * and sets the separator's text colour. Calling it again changes nothing further.
   */
  void strikeReturnedPrices() {
    separatorView.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_bill));
    returnedPriceView.setPaintFlags(returnedPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    returnedQuantityView.setPaintFlags(returnedTitleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    returnedTitleView.setPaintFlags(returnedTitleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
  }

  @Override
  public void bind(BillItemData data, int position) {
    // A separator row shows only the separator view and returns early, leaving the content views
    // as they were last bound.
    if (data.type == BillItemData.BillItemType.SEPARATOR) {
      separatorView.setVisibility(View.VISIBLE);
      contentLayout.setVisibility(View.GONE);
      return;
    }
    separatorView.setVisibility(View.GONE);
    contentLayout.setVisibility(View.VISIBLE);

    // The divider is reset to visible first; only ITEM rows can then hide it, through showDivider.
    dividerView.setVisibility(View.VISIBLE);
    // Every enum value other than SEPARATOR has a case here. A null type passes the separator
    // check above but throws NullPointerException at this switch.
    switch (data.type) {
      case ITEM:
        bindItem(data.item);
        dividerView.setVisibility(data.showDivider ? View.VISIBLE : View.GONE);
        break;
      case DISCOUNT:
      case SURCHARGE:
      case TAX:
      case TAX_INCLUDED:
      case SERVICE_CHARGE:
      case ROUNDING:
        // Charge rows show only a title and a price. Every item-specific view and the whole
        // returned block are hidden, so nothing from an earlier item binding stays visible.
        quantityView.setVisibility(GONE);
        priceNameView.setVisibility(GONE);
        noteView.setVisibility(GONE);
        titleView.setText(data.label);
        priceView.setPrice(data.price);
        priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        modifierView.setVisibility(GONE);
        modifierView.setText("");
        weightView.setVisibility(GONE);
        hideReturnedViews();
        break;
    }
  }

  private void hideReturnedViews() {
    returnedQuantityView.setVisibility(GONE);
    returnedPriceNameView.setVisibility(GONE);
    returnedTitleView.setVisibility(View.GONE);
    returnedPriceView.setVisibility(View.GONE);
    returnedDividerView.setVisibility(View.GONE);
    returnedModifierView.setVisibility(GONE);
  }

  /**
   * Returns false for a null or empty list, and returns true at the first usage that is both
   * enabled and active.
   */
  private boolean hasActiveDiscount(CartItem cartItem) {
    if (cartItem.percentageDiscountUsages != null && !cartItem.percentageDiscountUsages.isEmpty()) {
      for (DiscountUsage d : cartItem.percentageDiscountUsages) {
        if (d.enabled && d.isActive) {
          return true;
        }
      }
    }
    return false;
  }

  private void bindItem(CartItem cartItem) {
    // A null or empty itemName falls back to the custom-amount label, and the returned block then
    // copies whichever title was set.
    if (TextUtils.isEmpty(cartItem.itemName)) {
      titleView.setText(R.string.oc_label_custom_amount);
    } else {
      titleView.setText(cartItem.itemName);
    }
    returnedTitleView.setText(titleView.getText());

    // The discount badge is set or cleared on both price views together, so the main and returned
    // prices always match.
    if (!hasActiveDiscount(cartItem)) {
      priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      returnedPriceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_discount, 0, 0, 0);
      returnedPriceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_discount, 0, 0, 0);
    }

    if (cartItem.isWeighted()) {
      String unitName = cartItem.unitName;
      weightView.setText(String.format("%s %s %s", getContext().getString(R.string.oc_label_weight), CommonUtils.formatDecimal(cartItem.weight), (unitName != null ? unitName : "")));
      // compareTo treats 0 and 0.000 alike, so any zero weight is shown in orange.
      if(BigDecimal.ZERO.compareTo(cartItem.weight) == 0) {
        weightView.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_color_orange));
      } else {
        weightView.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_bill_note));
      }
      weightView.setVisibility(VISIBLE);
    } else {
      weightView.setVisibility(GONE);
    }

    BigDecimal modifierPrice = BigDecimal.ZERO;
    boolean modifierPresent = false;
    if (cartItem.modifierOptionList != null && !cartItem.modifierOptionList.isEmpty()) {
      StringBuilder b = new StringBuilder();
      // Each option becomes one line "<set> - <option> <amount>", with " xN" added when its
      // quantity is above one. The lines are separated by newlines.
      for (CartModifierOption mod : cartItem.modifierOptionList) {
        if (b.length() > 0) {
          b.append("\n");
        }
        b.append(mod.modSetName).append(" - ").append(mod.modOptionName).append(" ").append(CurrencyFormatter.formatGroupedAmount(mod.unitPrice));
        if (mod.modQuantity > 1) {
          b.append(" x").append(mod.modQuantity);
        }
      }
      modifierView.setText(b.toString());
      modifierView.setVisibility(VISIBLE);
      modifierPresent = true;
    } else {
      modifierView.setText("");
      modifierView.setVisibility(GONE);
    }
    // The returned block copies the modifier text built above, so both blocks always list the same
    // options.
    returnedModifierView.setText(modifierView.getText());

    if (TextUtils.isEmpty(cartItem.note)) {
      noteView.setVisibility(GONE);
    } else {
      noteView.setVisibility(VISIBLE);
      noteView.setText(cartItem.note);
    }

    if (cartItem.cartItemPrice != null) {
      if (!TextUtils.isEmpty(cartItem.cartItemPrice.name)) {
        priceNameView.setText(cartItem.cartItemPrice.name);
        // The price-level amount is appended only when modifier lines are present.
        if (modifierPresent)
          priceNameView.append(" " + CurrencyFormatter.formatGroupedAmount(cartItem.cartItemPrice.price));
        priceNameView.setVisibility(VISIBLE);
      } else {
        priceNameView.setVisibility(GONE);
        priceNameView.setText("");
      }
      returnedPriceNameView.setText(priceNameView.getText());
      // Both totals use the same unit price. For a subtotal of 20 with quantity 3 and
      // returnedQuantity 1, the main price shows 60 and the struck-through price shows 20.
      BigDecimal price = modifierPrice.add(cartItem.getSubtotal());
      priceView.setPrice(price.multiply(new BigDecimal(cartItem.quantity)));
      returnedPriceView.setPrice(price.multiply(new BigDecimal(cartItem.returnedQuantity)));
    } else {
      // Without a price level, all price and price-name texts are cleared rather than left over
      // from an earlier bind.
      priceNameView.setVisibility(GONE);
      priceNameView.setText("");
      returnedPriceNameView.setText("");
      priceView.setText("");
      returnedPriceView.setText("");
    }

    // A quantity above one shows a tag such as " × 3"; a quantity of one or less hides it.
    if (cartItem.quantity > 1) {
      quantityView.setVisibility(VISIBLE);
      quantityView.setText(String.format(Locale.ENGLISH, "%s %d", " \u00d7", cartItem.quantity));
    } else {
      quantityView.setVisibility(GONE);
    }

    // The returned block appears only when the returned quantity is positive. Its modifier and
    // price-name lines show only when their copied text is non-empty. Its quantity tag is shown
    // even for a return of one, unlike the main tag.
    if (cartItem.returnedQuantity > 0) {
      if (returnedModifierView.getText().length() > 0) {
        returnedModifierView.setVisibility(View.VISIBLE);
      } else {
        returnedModifierView.setVisibility(View.GONE);
      }
      if (returnedPriceNameView.getText().length() > 0) {
        returnedPriceNameView.setVisibility(View.VISIBLE);
      } else {
        returnedPriceNameView.setVisibility(View.GONE);
      }
      returnedQuantityView.setText(String.format(Locale.ENGLISH, "%s %d", " \u00d7", cartItem.returnedQuantity));
      returnedQuantityView.setVisibility(View.VISIBLE);
      returnedTitleView.setVisibility(View.VISIBLE);
      returnedPriceView.setVisibility(View.VISIBLE);
      returnedDividerView.setVisibility(View.VISIBLE);
    } else {
      hideReturnedViews();
    }
  }
}
