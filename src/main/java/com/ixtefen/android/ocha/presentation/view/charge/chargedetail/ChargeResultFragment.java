/*
 * Holds the state and controls of the charge result screen: tips entry, change display, the
 * tax-invoice switch with its customer name, tax ID and address fields, and the done,
 * done-and-print and next-payment buttons. Each user action is forwarded to the
 * ChargeDetailListener given to setListener, and every callback checks it for null. Views come
 * from getCachedView, which caches lookups by id until onDestroyView clears them. bindListeners
 * needs a live view, while setPrintOnly and setCustomerInfo may run earlier because they store
 * values that are applied later.
 */
package com.ixtefen.android.ocha.presentation.view.charge.chargedetail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.ClickGuard;
import com.ixtefen.android.ocha.commonui.util.CommonUtils;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.presentation.view.base.BaseFragment;
import com.ochapos.vn.R;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

public class ChargeResultFragment extends BaseFragment {

  private ChargeDetailListener listener;

  /**
   * Last change passed to showChange; restoreTips copies it into the tips field.
   */
  private BigDecimal changeAmount = BigDecimal.ZERO;
  /**
   * Customer details from setCustomerInfo, never null; they are written into the fields only when
   * the tax-invoice switch turns on, and only if non-empty.
   */
  private String customerName = "";
  private String taxId = "";
  private String customerAddress = "";

  private boolean printOnly;
  private boolean receiptTypeAvailable;
  private final ClickGuard clickThrottle = new ClickGuard();
  /**
   * True once the three customer-field watchers are attached to the current view tree; reset in
   * onDestroyView so a new tree gets its own watchers.
   */
  private boolean textWatchersAdded;

  /**
   * Attaches the switch and button handlers to the current views and reapplies the stored
   * print-only state; it relies on getCachedView finding the views, so the root view must exist.
   */
  public void bindListeners() {
    ((OcTitleSwitchRowView) getCachedView(R.id.oc_receipt_type)).setSwitchListener((buttonView, isChecked) -> {
      // The listener hears every toggle before the fields are shown or hidden.
      if (listener != null) {
        listener.onNextPaymentToggled(isChecked);
      }
      // Watchers are added only on the first check for a view tree, so each keystroke reports once.
      if (isChecked) {
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_name)).setVisibility(View.VISIBLE);
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_tax_id)).setVisibility(View.VISIBLE);
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).setVisibility(View.VISIBLE);
        if (!textWatchersAdded) {
        textWatchersAdded = true;
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_name)).addTextWatcher(new TextWatcher() {
          @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
              listener.onCustomerNameChanged(s);
            }
          }

          @Override public void afterTextChanged(Editable s) {
          }
        });
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_tax_id)).addTextWatcher(new TextWatcher() {
          @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
              listener.onTaxIdChanged(s);
            }
          }

          @Override public void afterTextChanged(Editable s) {
          }
        });
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).addTextWatcher(new TextWatcher() {
          @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (listener != null) {
              listener.onAddressChanged(s);
            }
          }

          @Override public void afterTextChanged(Editable s) {
          }
        });
        }
        // Stored values overwrite a field only when non-empty, so turning the switch on with
        // nothing stored keeps whatever was already typed.
        if (customerName.length() > 0) {
          ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_name)).setContent(customerName);
        }
        if (taxId.length() > 0) {
          ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_tax_id)).setContent(taxId);
        }
        if (customerAddress.length() > 0) {
          ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).setContent(customerAddress);
        }
      } else {
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_name)).setVisibility(View.GONE);
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_tax_id)).setVisibility(View.GONE);
        ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).setVisibility(View.GONE);
      }
    });

    ((OcTextView) getCachedView(R.id.oc_btn_done)).setOnClickListener(v -> {
      // A tap that the guard judges too fast is dropped, and all three buttons share that one
      // guard. The keyboard is hidden before the tips price is read and passed on with printNow
      // false.
      if (clickThrottle.isFastClick()) return;
      CommonUtils.hideKeyboard(getCachedView(R.id.oc_edit_tips));
      if (listener != null) {
        listener.onChargeRequested(((OcPriceEditText) getCachedView(R.id.oc_edit_tips)).getPrice(), false);
      }
    });
    ((OcTextView) getCachedView(R.id.oc_btn_done_print)).setOnClickListener(v -> {
      if (clickThrottle.isFastClick()) return;
      CommonUtils.hideKeyboard(getCachedView(R.id.oc_edit_tips));
      if (listener != null) {
        // Same request as done, except printNow is true.
        listener.onChargeRequested(((OcPriceEditText) getCachedView(R.id.oc_edit_tips)).getPrice(), true);
      }
    });
    ((OcTextView) getCachedView(R.id.oc_btn_next_payment)).setOnClickListener(v -> {
      if (clickThrottle.isFastClick()) return;
      CommonUtils.hideKeyboard(getCachedView(R.id.oc_edit_tips));
      if (listener != null) {
        // Sends the same request as done; print-only mode decides which of the two buttons is
        // visible.
        listener.onChargeRequested(((OcPriceEditText) getCachedView(R.id.oc_edit_tips)).getPrice(), false);
      }
    });

    // Reapplies the print-only state, which may have been set before the view existed.
    setPrintOnly(this.printOnly);
  }

  public void setListener(ChargeDetailListener listener) {
    this.listener = listener;

  }

  public void setPrintOnly(boolean printOnly) {
    // The flag is stored before the isAdded check, so a call made while detached still takes
    // effect when bindListeners runs.
    this.printOnly = printOnly;
    if (!isAdded()) return;
    // Rerun so the receipt-type switch is hidden whenever print-only is on.
    setReceiptTypeAvailable(receiptTypeAvailable);
    if (printOnly) {
      ((OcTextView) getCachedView(R.id.oc_btn_done_print)).setVisibility(View.GONE);
      ((OcTextView) getCachedView(R.id.oc_btn_done)).setVisibility(View.GONE);
      ((OcTextView) getCachedView(R.id.oc_btn_next_payment)).setVisibility(View.VISIBLE);
    } else {
      ((OcTextView) getCachedView(R.id.oc_btn_done_print)).setVisibility(View.VISIBLE);
      ((OcTextView) getCachedView(R.id.oc_btn_done)).setVisibility(View.VISIBLE);
      ((OcTextView) getCachedView(R.id.oc_btn_next_payment)).setVisibility(View.GONE);
    }
  }

  public void clearInputs() {
    // Does nothing while detached; stored customer info is kept, so it returns to the fields the
    // next time the switch turns on.
    if (!isAdded()) return;
    ((OcPriceEditText) getCachedView(R.id.oc_edit_tips)).setText("");
    ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_name)).setContent("");
    ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_tax_id)).setContent("");
    ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).setContent("");
    ((OcTitleSwitchRowView) getCachedView(R.id.oc_receipt_type)).setChecked(false);
  }

  public void setReceiptTypeAvailable(boolean receiptTypeAvailable) {
    // The switch is visible only when it is available and print-only is off; for example,
    // available true with printOnly true leaves it hidden.
    this.receiptTypeAvailable = receiptTypeAvailable;
    ((OcTitleSwitchRowView) getCachedView(R.id.oc_receipt_type))
        .setVisibility(receiptTypeAvailable && !printOnly ? View.VISIBLE : View.GONE);
  }

  public void showChange(String changeStr, BigDecimal change, boolean printOnly) {
    // The printOnly argument here controls only the tips row, which shows when it is true, and
    // does not change the stored printOnly field.
    changeAmount = change;
    ((OcTextView) getCachedView(R.id.oc_text_charge_change)).setText(changeStr);
    ((LinearLayout) getCachedView(R.id.oc_layout_tips)).setVisibility(printOnly ? View.VISIBLE : View.GONE);
  }

  /**
   * Returns an empty string when the switch is off or every check passes. Otherwise it returns the
   * message for the first failed check, taken in the order name, tax ID, address.
   */
  public String validateTaxInvoice() {
    if (((OcTitleSwitchRowView) getCachedView(R.id.oc_receipt_type)).isChecked()) {
      // The empty check uses the trimmed name, but the 100-character limit counts the raw field
      // content, spaces included.
      if (getCustomerName().isEmpty()) {
        return getString(R.string.oc_tax_invoice_missing_name);
      }
      if (((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_name)).getContent().length() > 100) {
        return String.format(getString(R.string.oc_tax_invoice_long_name), 100);
      }
      if (((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_tax_id)).getContent().isEmpty()) {
        return getString(R.string.oc_tax_invoice_missing_tax_id);
      }
      // The tax ID is trimmed before its length is checked, so " 1234567890 " passes as 10
      // characters, while 11 or 12 characters fail.
      int length = getTaxId().length();
      if (length != 10 && length != 13) {
        return getString(R.string.oc_tax_invoice_invalid_tax_id);
      }
      if (((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).getContent().isEmpty()) {
        return getString(R.string.oc_tax_invoice_missing_address);
      }
      if (((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).getContent().length() > 180) {
        return String.format(getString(R.string.oc_tax_invoice_long_address), 180);
      }
    }
    return "";
  }

  public BigDecimal getTips() {
    return ((OcPriceEditText) getCachedView(R.id.oc_edit_tips)).getPrice();
  }


  public boolean isTaxInvoiceRequested() {
    return ((OcTitleSwitchRowView) getCachedView(R.id.oc_receipt_type)).isChecked();
  }

  public String getCustomerName() {
    // The result of StringsKt.trim is returned as a String.
    return kotlin.text.StringsKt.trim((CharSequence) ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_name)).getContent()).toString();
  }

  public String getTaxId() {
    return kotlin.text.StringsKt.trim((CharSequence) ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_tax_id)).getContent()).toString();
  }

  public String getCustomerAddress() {
    return kotlin.text.StringsKt.trim((CharSequence) ((OcTitleEditRowView) getCachedView(R.id.oc_charge_customer_address)).getContent()).toString();
  }

  public void setCustomerInfo(String customerName, String customerTaxId, String customerAddress) {
    // Null arguments become empty strings, so later length checks never see null.
    this.customerName = customerName != null ? customerName : "";
    this.taxId = customerTaxId != null ? customerTaxId : "";
    this.customerAddress = customerAddress != null ? customerAddress : "";
  }

  /**
   * Fills the tips field with the last change amount, or zero if showChange was never called.
   */
  public void restoreTips() {
    ((OcPriceEditText) getCachedView(R.id.oc_edit_tips)).setPrice(changeAmount);
  }

  /**
   * Lookup cache keyed by view id, kept in insertion order; only views that were found are stored.
   */
  public Map<Integer, View> views = new LinkedHashMap<>();

  // Finds a view under the fragment's root and caches it once found.
  public View getCachedView(int viewId) {
    View view = views.get(viewId);
    // A miss with no root view or no matching id returns null and caches nothing, so a later call
    // made after the view exists retries the lookup.
    if (view == null) {
      View rootView = getView();
      if (rootView == null) {
        view = null;
      } else {
        View view2 = rootView.findViewById(viewId);
        if (view2 == null) {
          view = null;
        } else {
          views.put(viewId, view2);
          view = view2;
        }
      }
    }
    return view;
  }

  public void clearViewCache() {
    views.clear();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cached views and the watcher flag belong to the destroyed tree, so both are reset before a
    // new view is made.
    clearViewCache();
    textWatchersAdded = false;
  }
}
