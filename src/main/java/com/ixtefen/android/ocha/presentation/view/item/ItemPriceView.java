/*
 * A layout row holding a name field and a price field, exposing their values as a trimmed string
 * and a BigDecimal, with one optional listener that notifyEvent fires.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;

import java.math.BigDecimal;

public class ItemPriceView extends LinearLayout {

  public interface OnEventListener {

    void onEvent();
  }

  public OcEditText nameInput;
  public OcPriceEditText priceInput;
  ImageView imageView;

  private OnEventListener eventListener;

  public ItemPriceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  void limitNameLength() {
    // Caps the name at 255 characters.
    nameInput.setMaxInputLength(255);
  }

  void notifyEvent() {
    // Does nothing when no listener has been set.
    if (eventListener != null) {
      eventListener.onEvent();
    }
  }

  public void setEventListener(OnEventListener eventListener) {
    this.eventListener = eventListener;
  }

  public String getPriceName() {
    // Leading and trailing spaces are stripped, so "  Large " reads as "Large".
    return nameInput.getText().toString().trim();
  }

  public void setPriceName(String priceName) {
    nameInput.setText(priceName);
  }

  public BigDecimal getPrice() {
    return priceInput.getPrice();
  }

  public void setPrice(BigDecimal price) {
    priceInput.setPrice(price);
  }

}
