/*
 * A keypad screen for entering a custom amount in one of three modes: a plain price, a unit price,
 * or a weight shown with a unit suffix. The mode comes from setShowWeight and setShowUnitPrice,
 * which must be called before updateVisibility. Key handlers append to the price field and, in
 * weight mode, copy the same characters into the weight text, which keeps the unit at its end.
 * confirm sends the parsed weight or the price field's value to the Listener, and the back action
 * sends onDone. The view fields are null until a subclass binds them after inflation, so no
 * handler may run before that.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.TextFormatter;
import com.ixtefen.android.ocha.presentation.widget.OcActionBar;
import com.ochapos.vn.R;

import java.math.BigDecimal;

public class CustomAmountView extends LinearLayout implements LibraryItemContract {

    /**
     * The view fields below are package-private and never assigned in this class; they stay null
     * until the subclass's onViewChanged fills them.
     */
    OcActionBar actionBar;

    OcPriceEditText priceEdit;

    View addButton;

    View addImage;

    OcTextView amountName;

    OcEditText weightEdit;

    OcTextView doneButton;

    private Listener listener;
    private String title;
    private boolean showWeight = false;
    private boolean showUnitPrice = false;
    /**
     * Unit suffix kept at the end of the weight text; it is also the text the weight field is
     * reset to on clear.
     */
    private String unit = "";

    public CustomAmountView(Context context, String title) {
        super(context);
        this.title = title;
    }

    /**
     * Needs actionBar and priceEdit already bound. The back arrow ends the screen through onDone
     * without confirming any amount, and the action button does nothing.
     */
    void setupActionBar() {
        actionBar.setTitle(title);
        priceEdit.setHint(CurrencyFormatter.formatZero());

        actionBar.setActionListener(
                new OcActionBar.ActionListener() {
                    @Override
                    public void onBackClick() {
                        if (listener != null) {
                            listener.onDone();
                        }
                    }

                    @Override
                    public void onActionClick() {
                    }
                }
        );
    }

    void appendKey(TextView view) {

        // The key label goes into the price field in every mode, even while that field is hidden
        // in weight mode; appendWeightText then copies it only when showWeight is set.
        priceEdit.append(view.getText());

        appendWeightText(view.getText().toString());
    }

    /**
     * Appends the two zeros one at a time to the price field, so a price of 5 becomes 500, then
     * passes the pair to the weight text in weight mode.
     */
    void appendDoubleZero() {
        priceEdit.append("0");
        priceEdit.append("0");

        appendWeightText("00");
    }

    void appendDecimalPoint() {
        // The value checked for an existing point depends on the mode: the weight text without its
        // unit, or the price text. Empty input gets a leading zero, so "" becomes "0.", and a
        // value that already has a point gets nothing, which keeps at most one point.
        String currentStr;
        if (showWeight) {
            currentStr = weightEdit.getText().toString().replace(unit, "");
        } else {
            currentStr = priceEdit.getText().toString();
        }
        if (currentStr.length() == 0) {
            priceEdit.append("0.");
            appendWeightText("0.");
        } else if (!currentStr.contains(".")) {
            priceEdit.append(".");
            appendWeightText(".");
        }
    }

    void deleteDigit() {
        // The currency symbol is removed before the last character is dropped, and
        // withCurrencySymbol adds it back afterwards; for example, "12.5" without its symbol
        // becomes "12.". An empty remainder is written back bare, with no symbol.
        String valLessSymbol = priceEdit.getText().toString().replace(CurrencyFormatter.currencySymbol, "");
        if (!StringUtils.isEmpty(valLessSymbol)) {
            String resText = valLessSymbol.substring(0, valLessSymbol.length() - 1);
            priceEdit.setText(CurrencyFormatter.withCurrencySymbol(resText));
        } else {
            priceEdit.setText(valLessSymbol);
        }

        // The weight text is trimmed at the same time, but only in weight mode.
        deleteWeightDigit();
    }

    /**
     * The weight text is reset to the bare unit rather than left empty, so the suffix stays in
     * place; clearAll does exactly the same.
     */
    void clearAmount() {
        priceEdit.setText("");
        weightEdit.setText(unit);
    }

    void clearAll() {
        priceEdit.setText("");
        weightEdit.setText(unit);
    }

    /**
     * Does nothing without a listener. In weight mode, getWeight yields a numeric string, such as
     * "0" for empty input or "12" for "12.", which BigDecimal then parses. In the other modes the
     * price field's own parsed value is sent.
     */
    void confirm() {
        if (listener != null) {
            BigDecimal amount;
            if (showWeight) {
                amount = new BigDecimal(getWeight());
            } else {
                amount = priceEdit.getPrice();
            }
            listener.onAmountConfirmed(amount);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A positive starting amount is shown without trailing zeros, so 12.50 becomes "12.5" and
     * 100.00 becomes "100". Zero or a negative amount leaves the field empty and greys out the add
     * control at 0.3 alpha.
     */
    public void setInitAmount(BigDecimal ib_amount) {
        if (ib_amount.compareTo(BigDecimal.ZERO) > 0) {
            priceEdit.setText(ib_amount.stripTrailingZeros().toPlainString());
        } else {
            addButton.setEnabled(false);
            addImage.setAlpha(0.3F);
        }
    }

    public void setShowWeight(boolean showWeight) {
        this.showWeight = showWeight;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setShowUnitPrice(boolean showUnitPrice) {
        this.showUnitPrice = showUnitPrice;
    }

    /**
     * Each branch shows the fields for one mode and hides the rest. Every call adds a new text
     * watcher, so this should run once, after the mode setters.
     */
    public void updateVisibility() {
        if (showWeight) {
            // Show weight keypad layout
            weightEdit.setVisibility(View.VISIBLE);
            amountName.setVisibility(View.VISIBLE);
            priceEdit.setVisibility(GONE);
            addImage.setVisibility(GONE);
            doneButton.setVisibility(View.VISIBLE);

            // The hint shows zero followed by the unit, in the same shape as an entered weight.
            weightEdit.setHint("0" + unit);
            weightEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Limits are measured on the text without the unit: 3 characters with no
                    // point, such as "999", and 3 + 4 = 7 with a point, such as "123.456". For
                    // "1.2345" the point is at index 1 and 1 + 3 < 5, so one character is deleted
                    // and the watcher returns early. Longer integer text also triggers the
                    // deletion of one character.
                    String valLessSymbol = editable.toString().replace(unit, "");
                    TextFormatter.Companion.formatInput(editable, valLessSymbol);

                    int maxLength;
                    boolean isNumeric = valLessSymbol.contains(".");
                    if (isNumeric) {
                        maxLength = 3; // up to 3 integer digits

                        int decimalIndex = valLessSymbol.indexOf(".");
                        if ((decimalIndex != -1) && (decimalIndex + 3 < (valLessSymbol.length() - 1))) {
                            editable.delete(valLessSymbol.length() - 1, valLessSymbol.length());
                            return;
                        }

                        maxLength += 4; // 1 decimal point + 3 decimal places
                    } else {
                        maxLength = 3; // 999 for integer
                    }

                    if (valLessSymbol.length() > maxLength) {
                        editable.delete(valLessSymbol.length() - 1, valLessSymbol.length());
                    }
                }

            });
        } else if (showUnitPrice) {
            // Show unit price layout
            weightEdit.setVisibility(GONE);
            amountName.setVisibility(View.VISIBLE);
            priceEdit.setVisibility(View.VISIBLE);
            addImage.setVisibility(GONE);
            doneButton.setVisibility(View.VISIBLE);

            // The label comes from a format string filled in with the unit.
            amountName.setText(getContext().getString(R.string.oc_label_unit_price, unit));

            bindPriceWatcher();
        } else {
            // Show price layout
            weightEdit.setVisibility(GONE);
            amountName.setVisibility(GONE);
            priceEdit.setVisibility(View.VISIBLE);
            addImage.setVisibility(VISIBLE);
            doneButton.setVisibility(GONE);

            bindPriceWatcher();
        }
    }

    /**
     * Enables the add control at full opacity only while the parsed price is above zero. Zero or a
     * negative price disables it again at 0.3 alpha.
     */
    private void bindPriceWatcher() {
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (priceEdit.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                    addButton.setEnabled(true);
                    addImage.setAlpha(1.0F);
                } else {
                    addButton.setEnabled(false);
                    addImage.setAlpha(0.3F);
                }
            }
        });
    }

    /**
     * Rebuilds the weight text as the old digits, then the new characters, then the unit, so the
     * unit always stays last; with unit "kg", "12kg" plus "5" becomes "125kg".
     */
    private void appendWeightText(String str) {
        if (!showWeight) return;

        String valLessSymbol = weightEdit.getText().toString().replace(unit, "");
        valLessSymbol += str;

        valLessSymbol += unit;
        weightEdit.setText(valLessSymbol);
    }

    /**
     * Drops the last digit before the unit and adds the unit back, so "125kg" becomes "12kg"; an
     * empty value stays as just the unit.
     */
    private void deleteWeightDigit() {
        if (!showWeight) return;

        String valLessSymbol = weightEdit.getText().toString().replace(unit, "");
        if (!StringUtils.isEmpty(valLessSymbol)) {
            String resText = valLessSymbol.substring(0, valLessSymbol.length() - 1);
            valLessSymbol = resText;
        }

        valLessSymbol += unit;
        weightEdit.setText(valLessSymbol);
    }

    /**
     * Returns "0" for empty input and drops one trailing point, so "3." gives "3". Any other text
     * is returned as it is, for the caller to parse with BigDecimal.
     */
    private String getWeight() {
        String currentStr = weightEdit.getText().toString().replace(unit, "");
        if (currentStr.isEmpty()) return "0";

        if (currentStr.endsWith(".")) {
            currentStr = currentStr.substring(0, currentStr.length() - 1);
            return currentStr;
        }

        return currentStr;
    }

    /**
     * Reports the screen's two outcomes: leaving through back, or confirming a value that is a
     * weight in weight mode and a price otherwise.
     */
    public interface Listener {
        void onDone();

        void onAmountConfirmed(BigDecimal amount);

    }

}
