/*
 * Renders one cart line of a bill from a CartItem. bind fills the title, an optional weight,
 * modifier lines, a note, a price name, a total price and a quantity tag, and hides each part that
 * has no data. The view fields start null and are assigned by a subclass once the layout is
 * inflated, so bind may only run after that. Rows may be reused, so each branch sets visibility
 * both ways instead of relying on the previous state.
 */
package com.ixtefen.android.ocha.presentation.view.bill.view;

import android.content.Context;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcPriceTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartModifierOption;
import com.ixtefen.android.ocha.domain.interactor.cart.model.DiscountUsage;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.widget.BaseViewHolder;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.Locale;

public class BillCartItemView extends ConstraintLayout
    implements BaseViewHolder.ItemBinder<CartItem> {

  public BillCartItemView(Context context) {
    super(context);
  }

  // Views are bound in BillCartItemViewImpl
  TextView titleView;

  TextView quantityView;

  OcPriceTextView priceView;

  OcTextView priceNameView;

  OcTextView weightView;

  OcTextView modifierView;

  OcTextView noteView;

  @Override
  public void bind(CartItem cartItem, int position) {
    // A null item leaves the row exactly as it was last bound; nothing is cleared.
    if (cartItem == null) {
      return;
    }

    // An item with a null or empty itemId is shown as a custom amount, whatever its itemName
    // holds.
    String title = StringUtils.isNullOrEmpty(cartItem.itemId) ? getContext().getString(R.string.oc_label_custom_amount) : cartItem.itemName;
    titleView.setText(title);

    if (cartItem.isWeighted()) {
      String unitName = cartItem.unitName;
      weightView.setText(String.format("%s %s %s", getContext().getString(R.string.oc_label_weight), CommonUtils.formatDecimal(cartItem.weight), (unitName != null ? unitName : "")));
      // compareTo is used instead of equals so that a weight of 0.000 also counts as zero. A zero
      // weight is tinted orange; any other weight uses the note colour.
      if(BigDecimal.ZERO.compareTo(cartItem.weight) == 0) {
        weightView.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_color_orange));
      } else {
        weightView.setTextColor(ContextCompat.getColor(getContext(), R.color.oc_text_bill_note));
      }
      weightView.setVisibility(VISIBLE);
    } else {
      weightView.setVisibility(GONE);
    }

    // The discount badge appears when at least one percentage discount usage is both enabled and
    // active.
    if (!hasActiveDiscount(cartItem)) {
      priceView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      priceView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_discount, 0, 0, 0);
    }

    BigDecimal modifierPrice = BigDecimal.ZERO;
    boolean modifierPresent = false;
    if (cartItem.modifierOptionList != null && !cartItem.modifierOptionList.isEmpty()) {
      StringBuilder b = new StringBuilder();
      for (CartModifierOption mod : cartItem.modifierOptionList) {
        if (b.length() > 0) {
          b.append("\n");
        }
        // Each option becomes one line of the form "<set> - <option> <amount>". The lines are
        // joined with newlines.
        b.append(mod.modSetName).append(" - ").append(mod.modOptionName).append(" ").append(CurrencyFormatter.formatGroupedAmount(mod.unitPrice));
        // An option quantity above one adds " xN" to its line; a quantity of one adds nothing.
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

    if (StringUtils.isNullOrEmpty(cartItem.note)) {
      noteView.setVisibility(GONE);
    } else {
      noteView.setVisibility(VISIBLE);
      noteView.setText(cartItem.note);
    }

    if (cartItem.cartItemPrice != null) {
      if (!StringUtils.isNullOrEmpty(cartItem.cartItemPrice.name)) {
        priceNameView.setText(cartItem.cartItemPrice.name);
        // The price-level amount is appended to its name only when modifier lines are listed.
        if (modifierPresent)
          priceNameView.append(" " + CurrencyFormatter.formatGroupedAmount(cartItem.cartItemPrice.price));
        priceNameView.setVisibility(VISIBLE);
      } else {
        priceNameView.setVisibility(GONE);
        priceNameView.setText("");
      }
      // The shown total is the subtotal times quantity; for example, a subtotal of 20 with
      // quantity 3 shows 60. When cartItemPrice is null, the price view keeps its earlier text.
      BigDecimal price = modifierPrice.add(cartItem.getSubtotal());
      priceView.setPrice(price.multiply(new BigDecimal(cartItem.quantity)));
    }

    // A quantity above one shows a tag such as " × 3"; otherwise the tag is hidden. Locale.ENGLISH
    // keeps the digits ASCII.
    if (cartItem.quantity > 1) {
      quantityView.setVisibility(VISIBLE);
      quantityView.setText(String.format(Locale.ENGLISH, "%s %d", " \u00d7", cartItem.quantity));
    } else {
      quantityView.setVisibility(GONE);
    }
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
}
